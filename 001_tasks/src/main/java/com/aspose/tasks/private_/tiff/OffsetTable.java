/*
 * Builds a table of itemsCount + 1 offsets stepping by minDiff from 0, with the last entry
 * replaced by maxOffset, and binary-searches it to map an offset to its slot.
 */
package com.aspose.tasks.private_.tiff;

class OffsetTable
{
	public OffsetTable(int maxOffset, int itemsCount, int minDiff)
	{
		offsets = new int[itemsCount + 1];

		for (int i = 0; i < itemsCount; i++)
			offsets[i + 1] = offsets[i] + minDiff;

		offsets[offsets.length - 1] = maxOffset;
	}

	private final int[] offsets;

	public int size()
	{
		return offsets.length;
	}

	public int get(int i)
	{
		return offsets[i];
	}

	// binary search for the last offset not greater than the given one
	public int findIndex(int offset)
	{
		// For [0, 10, 20, 100], findIndex(25) narrows to index 2, and 100 or more gives 3.
		int i0 = 0;
		int i1 = offsets.length;

		while (i1 - i0 > 1)
		{
			int median = (i1 + i0) >> 1;
			if (offset == offsets[median])
			{
				return median;
			}
			else if (offset < offsets[median])
			{
				i1 = median;
			}
			else
			{
				i0 = median;
			}
		}

		return i0;
	}
}
