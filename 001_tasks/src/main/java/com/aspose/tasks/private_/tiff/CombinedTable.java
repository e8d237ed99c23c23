/*
 * Builds one static array of ExtraCodeTableA's entries followed by ExtraCodeTableB's, filled once
 * at class initialisation, so B's entries start at A's length.
 */
package com.aspose.tasks.private_.tiff;

class CombinedTable
{
	static int[] entries = buildEntries();

	private static int[] buildEntries()
	{
		int[] newEntries = new int[ExtraCodeTableA.entries.length + ExtraCodeTableB.entries.length];

		for (int i = 0; i < ExtraCodeTableA.entries.length; i++)
			newEntries[i] = ExtraCodeTableA.entries[i];

		for (int i = 0; i < ExtraCodeTableB.entries.length; i++)
			newEntries[i + ExtraCodeTableA.entries.length] = ExtraCodeTableB.entries[i];

		return newEntries;
	}
}
