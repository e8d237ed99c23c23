package com.aspose.tasks.private_.tiff;

class ExtraCodeTableB
{
	/**
	 * Part 2 of 2 of the 12-bit lookup table of the white run codes.
	 */
	static int[] entries = CodeTables.lookupPart(MakeupCodeTable.entries, false, 12, 1, 2);
}
