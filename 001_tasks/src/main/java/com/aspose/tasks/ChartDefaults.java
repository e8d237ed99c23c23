/*
 * Assigns fixed numbers to the inherited TaskLayout fields in its constructor and does nothing
 * else, so every instance carries the same values.
 */
package com.aspose.tasks;

class ChartDefaults extends TaskLayout
{
	public ChartDefaults()
	{

		levelBase = 1;
		calendarOffset = 3;
		parentOffset = 3;
		outlineOffset = 2;
		wbsOffset = 8;
		constraintOffset = 20;
		dataSize = 0x1a4;
		reserved = 0;

		typeOffset = 2;
		baselineStride = 4;
		extraOffset = 8;

		extendedOffset = 6;
		notesOffset = 0x4e;

		auxOffset = 0x58;
		auxSize = 0x5c;

		flagsOffset = 0x48;

		sizeBlock = 12;
		dateOffset = 24;
	}
}
