package com.aspose.tasks;

import java.util.Arrays;

/**
 * Byte array helpers; resize and truncate replace the array held in holder[0].
 */
final class ArrayUtils
{
	private ArrayUtils()
	{
	}

	/**
	 * Array.Resize: a new array of the given length holding the old bytes, cut or zero-padded;
	 * a null array becomes a zero-filled one.
	 */
	static void resize(byte[][] holder, int length)
	{
		// A negative length throws NegativeArraySizeException in both branches. Growing the array
		// pads it with zero bytes.
		holder[0] = holder[0] == null ? new byte[length] : Arrays.copyOf(holder[0], length);
	}

	/**
	 * Cuts the array to the given length.
	 */
	static void truncate(byte[][] holder, int length)
	{
		// This never grows the array. A 10-byte array cut to 4 keeps 4 bytes, and cut to 20 it
		// stays at 10. A null array becomes an empty one.
		resize(holder, Math.min(length, holder[0] == null ? 0 : holder[0].length));
	}

	/**
	 * The bytes of first followed by those of second.
	 */
	static byte[] concat(byte[] first, byte[] second)
	{
		// Neither input is changed, and a null input throws NullPointerException.
		byte[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
