package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.collections.KeyValueMap;

/** 
 Maps color codes to Color values.
*/
class TimeUnitMapper
{
	/**
	 * 17 codes are mapped. Codes 2 and 16 both give yellow.
	 */
	private static KeyValueMap<Byte, Color2> typeMap = new KeyValueMap<Byte, Color2>(16);


	static
	{
		typeMap.add((byte)4, Color2.aqua().copy());
		typeMap.add((byte)0, Color2.black().copy());
		typeMap.add((byte)5, Color2.blue().copy());
		typeMap.add((byte)16, Color2.yellow().copy());
		typeMap.add((byte)6, Color2.fuchsia().copy());
		typeMap.add((byte)14, Color2.gray().copy());
		typeMap.add((byte)9, Color2.green().copy());
		typeMap.add((byte)3, Color2.lime().copy());
		typeMap.add((byte)8, Color2.maroon().copy());
		typeMap.add((byte)11, Color2.navy().copy());
		typeMap.add((byte)10, Color2.olive().copy());
		typeMap.add((byte)12, Color2.purple().copy());
		typeMap.add((byte)1, Color2.red().copy());
		typeMap.add((byte)15, Color2.silver().copy());
		typeMap.add((byte)13, Color2.teal().copy());
		typeMap.add((byte)7, Color2.white().copy());
		typeMap.add((byte)2, Color2.yellow().copy());
	}

	public static Color2 fromCode(byte value)
	{
		if (!typeMap.containsKey(value))
		{
			// Unknown codes fall back to black.
			return Color2.black();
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
		// The cast keeps the low 8 bits, e.g. 260 maps to code 4 (aqua), and -1 is unknown, giving
		// black.
		return fromCode((byte)val);
	}
}
