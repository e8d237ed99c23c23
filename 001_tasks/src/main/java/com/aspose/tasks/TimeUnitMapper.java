package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.collections.KeyValueMap;

/** 
 Maps color codes to Color values.
*/
class TimeUnitMapper
{
	private static KeyValueMap<Byte, Color2> typeMap = new KeyValueMap<Byte, Color2>(16);


	static
	{
		typeMap.add((byte)4, Color2.knownColor30().copy());
		typeMap.add((byte)0, Color2.knownColor35().copy());
		typeMap.add((byte)5, Color2.knownColor37().copy());
		typeMap.add((byte)16, Color2.knownColor166().copy());
		typeMap.add((byte)6, Color2.knownColor73().copy());
		typeMap.add((byte)14, Color2.knownColor78().copy());
		typeMap.add((byte)9, Color2.knownColor79().copy());
		typeMap.add((byte)3, Color2.knownColor104().copy());
		typeMap.add((byte)8, Color2.knownColor108().copy());
		typeMap.add((byte)11, Color2.knownColor123().copy());
		typeMap.add((byte)10, Color2.knownColor125().copy());
		typeMap.add((byte)12, Color2.knownColor140().copy());
		typeMap.add((byte)1, Color2.knownColor141().copy());
		typeMap.add((byte)15, Color2.knownColor150().copy());
		typeMap.add((byte)13, Color2.knownColor158().copy());
		typeMap.add((byte)7, Color2.knownColor164().copy());
		typeMap.add((byte)2, Color2.knownColor166().copy());
	}

	public static Color2 fromCode(byte value)
	{
		if (!typeMap.containsKey(value))
		{
			return Color2.knownColor35();
		}

		return typeMap.get(value);
	}


	/** 
	 Gets Color value by its type code.
	 
	 @param val
	 The type code.
	 
	 @return Returns color value that corresponds selected custom color.
	*/
	public static Color2 fromCode(int val)
	{
		return fromCode((byte)val);
	}
}
