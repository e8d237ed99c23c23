package com.aspose.tasks;

import com.aspose.tasks.private_.io.FixedRecord;

import java.util.Comparator;

/**
 * Base of the calendar writers: one fixed record per calendar and the calendar fields as
 * variable data keyed by calendar UID.
 */
abstract class MPPCalendarWriter extends ProjectDataWriter
{
	/**
	 * Day types of the seven week day records, Sunday (1) to Saturday (7).
	 */
	static final int[] dayTypes = { 1, 2, 3, 4, 5, 6, 7 };

	protected MPPCalendarWriter(Project project, ProjectTables tables)
	{
		super(project, tables);
	}

	@Override
	void writeAll()
	{
		// writeAll only delegates, so all output comes from the subclass's writeCalendars.
		writeCalendars();
	}

	abstract void writeCalendars();

	/**
	 * Calendar records vary in length (the leading header records are shorter or longer than a
	 * calendar record), so each data block keeps its own length.
	 */
	@Override
	protected void writeFixedBlocks(FixedRecord[] rows)
	{
		BlockSplitter s = new BlockSplitter(rows, fixedIndexA, -1);
		fixedMeta.write(s.getMeta());
		fixedData.write(s.getData());
	}

	/**
	 * Orders week days by day type, Sunday first.
	 */
	static class WeekDaysComparer implements Comparator<WeekDay>
	{
		@Override
		public int compare(WeekDay x, WeekDay y)
		{
			// Integer.compare cannot overflow, as subtracting the two day types could.
			return Integer.compare(x.getDayType(), y.getDayType());
		}
	}
}
