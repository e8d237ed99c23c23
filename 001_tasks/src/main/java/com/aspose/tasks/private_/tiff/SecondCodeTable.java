package com.aspose.tasks.private_.tiff;

class SecondCodeTable
{
	/**
	 * Part 2 of 4 of the 13-bit lookup table of the black run codes.
	 */
	static int[] entries = CodeTables.lookupPart(TerminatingCodeTable.entries, true, 13, 1, 4);
}
