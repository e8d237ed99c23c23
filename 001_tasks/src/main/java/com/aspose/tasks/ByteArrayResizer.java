/*
 * Returns a byte array of the requested length, read as an unsigned 32-bit value. It returns the
 * same array when sizes match, a padded copy when growing and a truncated copy when shrinking.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.SystemArray;

final class ByteArrayResizer
{
	static byte[] resize(byte[] input, long length)
	{
		if (SystemArray.wrap(input).getLength() == (length & 0xffffffffL))
		{
			return input;
		}
		if (SystemArray.wrap(input).getLength() < (length & 0xffffffffL))
		{
			byte[] result = new byte[(int)((length & 0xffffffffL))];
			SystemArray.copy(SystemArray.wrap(input), SystemArray.wrap(result), SystemArray.wrap(input).getLength());
			// Bytes past the original length are filled with 0x36 instead of being left at zero.
			for (int i = SystemArray.wrap(input).getLength(); i < (length & 0xffffffffL); i++)
			{
				result[i] = 0x36;
			}
			return result;
		}
		byte[] result = new byte[(int)((length & 0xffffffffL))];
		SystemArray.copy(SystemArray.wrap(input), SystemArray.wrap(result), (length & 0xffffffffL));
		return result;
	}
}
