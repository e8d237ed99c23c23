/*
 * Concatenates the four code tables, in the order First, Second, Third, Fourth, into one static
 * array built once at class initialisation. Each table's entries start at the summed lengths of
 * the tables before it.
 */
package com.aspose.tasks.private_.tiff;

class CombinedCodeTable
{
	static int[] entries = buildEntries();

	private static int[] buildEntries()
	{
		int[] newEntries = new int[FirstCodeTable.entries.length + SecondCodeTable.entries.length
				+ ThirdCodeTable.entries.length + FourthCodeTable.entries.length];

		for (int i = 0; i < FirstCodeTable.entries.length; i++)
			newEntries[i] = FirstCodeTable.entries[i];

		for (int i = 0; i < SecondCodeTable.entries.length; i++)
			newEntries[i + FirstCodeTable.entries.length] = SecondCodeTable.entries[i];

		for (int i = 0; i < ThirdCodeTable.entries.length; i++)
		{
			// The offset is the combined length of the first two tables; e.g. lengths 10 and 20
			// put Third's entry 0 at index 30.
			newEntries[i + FirstCodeTable.entries.length
					+ SecondCodeTable.entries.length] = ThirdCodeTable.entries[i];
		}

		for (int i = 0; i < FourthCodeTable.entries.length; i++)
		{
			newEntries[i + FirstCodeTable.entries.length + SecondCodeTable.entries.length
					+ ThirdCodeTable.entries.length] = FourthCodeTable.entries[i];
		}

		return newEntries;
	}
}
