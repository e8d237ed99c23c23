package com.aspose.tasks.private_.tiff;

/**
 * Bit tables for fill order handling and bit packing.
 */
final class ByteInversionTable
{
	private ByteInversionTable()
	{
	}

	/** Each byte value with its bit order reversed, for fill order 2. */
	static final byte[] table = new byte[256];

	/** masks[n] keeps the lowest n bits. */
	static final int[] masks = new int[33];

	static
	{
		for (int i = 0; i < 256; i++)
			table[i] = (byte) (Integer.reverse(i) >>> 24);
		for (int n = 0; n < 32; n++)
			masks[n] = (1 << n) - 1;
		// Java masks shift counts to five bits, so 1 << 32 would give 1 and the mask 0.
		masks[32] = -1;
	}
}
