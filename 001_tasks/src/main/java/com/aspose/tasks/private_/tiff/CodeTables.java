package com.aspose.tasks.private_.tiff;

import java.util.Arrays;

/**
 * The fax code tables. The run code lists (length, code, run) serve the encoder; the decoder
 * looks codes up by the next bits of the stream, first bit lowest, in tables of (type, length,
 * run) triples built from those lists.
 */
final class CodeTables
{
	private CodeTables()
	{
	}

	private static final int[] ELEMENT_SIZES = { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8 };

	/** Byte size of one value of each TIFF field type, indexed by the type. */
	static int[] elementSizes()
	{
		// Returns the shared array, so callers must not write to it.
		return ELEMENT_SIZES;
	}

	static int[] whiteRunCodes()
	{
		return MakeupCodeTable.entries;
	}

	static int[] blackRunCodes()
	{
		return TerminatingCodeTable.entries;
	}

	/** The makeup codes both colours share, for runs of 1792 to 2560. */
	static int[] makeupCodes()
	{
		// Copies triples 91 to 103, thirteen in all, so callers may change the result.
		return Arrays.copyOfRange(MakeupCodeTable.entries, 91 * 3, 104 * 3);
	}

	/** Mode codes of two-dimensional coding, looked up by the next 7 bits. */
	static int[] getModeCodes()
	{
		return LookupTable.entries;
	}

	/** White run codes, looked up by the next 12 bits. */
	static int[] getWhiteCodes()
	{
		return CombinedTable.entries;
	}

	/** Black run codes, looked up by the next 13 bits. */
	static int[] getBlackCodes()
	{
		return CombinedCodeTable.entries;
	}

	/**
	 * Builds one of {@code parts} equal parts of the lookup table for a run code list: the entry
	 * at each index describes the code that the low bits of the index, read first bit lowest,
	 * begin with.
	 */
	static int[] lookupPart(int[] codes, boolean black, int bits, int part, int parts)
	{
		// Example: 13 bits in 4 parts give 2048 indexes per part, which is 6144 ints.
		int count = (1 << bits) / parts;
		int[] result = new int[count * 3];
		for (int i = 0; i < codes.length; i += 3)
		{
			int length = codes[i];
			int run = codes[i + 2];
			// The list holds codes first bit highest. Reversing the low length bits matches a
			// stream read first bit lowest. Example: code 0b011 of length 3 becomes 0b110.
			int reversed = Integer.reverse(codes[i + 1]) >>> (32 - length);
			int type;
			if (run == -1)
				type = 12;
			else if (run < 0)
				type = 0;
			else if (i < 64 * 3)
				type = black ? 8 : 7;
			else if (run >= 1792)
				type = 11;
			else
				type = black ? 10 : 9;
			for (int index = part * count; index < (part + 1) * count; index++)
			{
				// Every index whose low length bits equal the code gets the entry, so one code
				// fills 2^(bits - length) slots. A later matching code overwrites an earlier one,
				// and unmatched slots stay zero.
				if ((index & ((1 << length) - 1)) != reversed)
					continue;
				int at = (index - part * count) * 3;
				result[at] = type;
				result[at + 1] = length;
				// Negative runs are stored as 0.
				result[at + 2] = run < 0 ? 0 : run;
			}
		}
		return result;
	}
}
