/*
 * Builds binary blocks from timephased data. toWorkBytes and toCumulativeBytes take an entry list
 * and a calendar, and write one 20-byte record per entry. The three contour methods pull filtered
 * timephased data from a ResourceAssignment and write a record for each change in the ratio of
 * work to calendar working time. Every method writes a header (count at offset 0, then layout
 * constants), accumulates running totals while walking the entries in order, and ends with a
 * closing record holding the grand totals. Each returns null for an empty entry list.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

class TimephasedBytes
{
	/**
	 * Date encoded into the final four bytes of the work and cumulative blocks, after every
	 * record.
	 */
	private static final DateTime maxDate;
	/**
	 * Eight fixed bytes copied unchanged into the header: at offset 28 in work blocks and at
	 * offset 24 in cumulative blocks.
	 */
	private static final byte[] trailer;

	static
	{
		maxDate = new DateTime(2049, 12, 31, 23, 59, 6);
		trailer = new byte[] { -115, -19, -75, -96, -9, -58, -80, -66 };
	}

	/**
	 * Encodes the list as a header, one 20-byte record per entry and a closing record; the
	 * calendar only supplies the working time totalled into the header. The early null return also
	 * keeps get_Item(count - 1) below from running on an empty list.
	 */
	static byte[] toWorkBytes(ObjectList<TimephasedData> timephasedData, Calendar calendar)
	{
		int count = timephasedData.size();
		if (count == 0)
		{
			return null;
		}

		// Size is 28 + 20 * (count + 2), and the count written next includes those two extra
		// slots. With count = 1 the buffer is 88 bytes: the entry record at 44, the closing record
		// at 64 and the end date at 84.
		final byte[] result = new byte[28 + 20 * (count + 2)];
		int offset = 44;
		BinaryUtil.writeInt16(count + 2, result, 0); // Count
		BinaryUtil.writeInt16(16, result, 2);
		BinaryUtil.writeInt16(28, result, 4);
		BinaryUtil.writeInt16(1, result, 40); // Constant

		DurationSpan totalWork = new DurationSpan();
		DurationSpan totalWties = new DurationSpan();
		for (int i = 0; i < count; i++)
		{
			TimephasedData item = timephasedData.get_Item(i);

			DurationSpan w = item.getDurationValue().copy();
			DurationSpan.add(totalWork, w).copyTo(totalWork);
			// Calendar working time inside each entry's span, summed only for the header slot at
			// offset 20.
			DurationSpan.add(totalWties, calendar.computeWorkBetween(item.getStartInternal()
					.copy(), item.getFinishInternal().copy())
					.getDuration()).copyTo(totalWties);
			// Record layout: start time at +0, running work total at +4, this entry's own work in
			// minutes at +12, and the int 1 at +16.
			BinaryUtil.copyBytes(BinaryUtil.encodeTimeFromDate(item.getStartInternal().copy()), result,
					offset);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), result, offset + 4);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(w.copy()), result,
					offset + 12);
			BinaryUtil.writeInt32(1, result, offset + 16);
			offset += 20;
		}

		// The closing record reuses the last entry's finish and the final work total. Its +16 slot
		// is filled by the write at length - 8, since offset + 16 equals length - 8 here.
		BinaryUtil.copyBytes(BinaryUtil.encodeTimeFromDate(timephasedData.get_Item(count - 1).getFinishInternal().copy()), result, offset);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), result,
				offset + 4);
		BinaryUtil.writeInt32(1, result, SystemArray.wrap(result).getLength() - 8); // Constant
		BinaryUtil.copyBytes(BinaryUtil.encodeTimeFromDate(maxDate.copy()), result, SystemArray.wrap(result).getLength() - 4);
		// Header totals are written last because they need the sums from the whole loop.
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), result, 8);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(totalWties.copy()), result,
				20);
		BinaryUtil.copyBytes(trailer, result, 28);
		return result;
	}

	/**
	 * Encodes a cumulative series in which each record carries an entry's start date, running
	 * calendar working time and the running sum of numeric values. A closing block follows, based
	 * on the last entry's finish.
	 */
	static byte[] toCumulativeBytes(ObjectList<TimephasedData> timephasedData, Calendar calendar)
	{
		int count = timephasedData.size();
		if (count == 0)
		{
			return null;
		}

		// Size is 56 + 20 * count, so records start at 32 and 24 bytes remain after the loop for
		// the closing block. With count = 2 the buffer is 96 bytes and the closing block begins at
		// 72.
		final byte[] result = new byte[56 + 20 * count];
		int offset = 32;
		BinaryUtil.writeInt16(count + 2, result, 0); // Count
		BinaryUtil.writeInt16(4, result, 2);
		BinaryUtil.writeInt16(16, result, 4);

		double totalWork = 0.0;
		DurationSpan totalWties = new DurationSpan();
		for (int i = 0; i < count; i++)
		{
			TimephasedData item = timephasedData.get_Item(i);
			// Running total of the numeric values, written into every record and again in the
			// closing block.
			totalWork += item.getNumericValue();
			DurationSpan.add(totalWties, calendar.computeWorkBetween(item.getStartInternal()
					.copy(), item.getFinishInternal().copy())
					.getDuration()).copyTo(totalWties);
			// Encodes the start's getDate() value, unlike toWorkBytes, which encodes the full
			// start.
			BinaryUtil.copyBytes(BinaryUtil.encodeTimeFromDate(item.getStartInternal().getDate().copy()), result,
					offset); // Date
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(totalWties.copy()), result,
					offset + 4);
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(totalWork), result, offset + 12);
			offset += 20;
		}

		TimephasedData prototype = timephasedData.get_Item(count - 1);
		BinaryUtil.copyBytes(BinaryUtil.encodeTimeFromDate(prototype.getFinishInternal().copy()), result, offset);
		BinaryUtil.copyBytes(BinaryUtil.encodeDouble(totalWork), result, offset + 12);
		BinaryUtil.copyBytes(BinaryUtil.encodeTimeFromDate(prototype.getFinishInternal().copy()), result,
				offset + 20);
		// Closing-block offsets are counted from the end. length - 20 is offset + 4 and length -
		// 18 is offset + 6, so the constant and the fixed four bytes sit between the finish time
		// and the total at offset + 12.
		BinaryUtil.writeInt16(1, result, SystemArray.wrap(result).getLength() - 20); // Constant
		BinaryUtil.copyBytes(new byte[] { -46, 2, 88, 7 }, result,
				SystemArray.wrap(result).getLength() - 18);
		// The end date takes the last four bytes of the buffer.
		BinaryUtil.copyBytes(BinaryUtil.encodeTimeFromDate(maxDate.copy()), result, SystemArray.wrap(result).getLength() - 4);
		BinaryUtil.copyBytes(trailer, result, 24);
		return result;
	}

	/**
	 * Encodes the assignment's type 2 entries as a contour. The result holds a header with the
	 * final contour and totals, one 20-byte record each time the work-to-working-time ratio
	 * changes, and a closing record.
	 */
	static byte[] toContourBytes(ResourceAssignment assignment)
	{
		// The calendar is resolved from the task's project before the emptiness check, so this
		// happens even when null is returned.
		if (assignment.getWorkCalendar() == null)
		{
			assignment.resolveCalendar(assignment.getTask().getParentProject());
		}

		ObjectList<TimephasedData> data = ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeFilter(2));
		int count = 1;
		if (data.size() == 0)
		{
			return null;
		}

		// The buffer starts as a 36-byte header plus room for two records. Each contour change
		// adds 20 bytes, so n changes give 76 + 20n bytes and a final count of n + 1.
		byte[] buffer = new byte[76];
		int offset = 36;
		BinaryUtil.writeInt16(24, buffer, 2);
		BinaryUtil.writeInt16(offset, buffer, 4);
		DurationSpan totalWties = DurationSpan.ZERO.copy();
		DurationSpan totalWork = DurationSpan.ZERO.copy();
		DurationSpan all = DurationSpan.ZERO.copy();
		DurationSpan timeScaledWties = new DurationSpan();
		// The first contour is compared against the units, so a first entry whose ratio equals the
		// units adds no record.
		double lastContour = assignment.getUnits();
		double contour = lastContour;
		// Work contour 0 or -1 skips the per-entry walk. The buffer is resized to 56 bytes (header
		// plus one record), both filled from the units and the actual work buffer.
		if (assignment.getWorkContour() == 0 || assignment.getWorkContour() == -1)
		{
			{
				final byte[][] resized = { buffer };
				ArrayUtils.resize(resized,
						56);
				buffer = resized[0];
			}

			BinaryUtil.writeInt16(count, buffer, 0); // Count
			// Units are scaled by 10000 here and in every contour slot. Actual work is written in
			// hours and, with eight times its ticks, in minutes, both in the header (8, 16, 24)
			// and in the record at 36 (+8, +0, +16).
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(assignment.getUnits() * 10000), buffer, 8);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(assignment.actualWorkBuffer().copy()), buffer, 16);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(DurationSpan.fromTicks(assignment.actualWorkBuffer().getTicks() * 8L).copy()), buffer, 24);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(assignment.actualWorkBuffer().copy()), buffer, 36);
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(assignment.getUnits() * 10000), buffer, 44);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(DurationSpan.fromTicks(assignment.actualWorkBuffer().getTicks() * 8L).copy()), buffer, 52);
		}
		else
		{
			for (TimephasedData item : data)
			{

				DurationSpan workingDuration = assignment.getWorkCalendar().computeWorkBetween(item.getStartInternal().copy(), item.getFinishInternal().copy())
						.getDuration().copy();
				DurationSpan timeScaledWork = item.getDurationValue().copy();
				assignment.getWorkCalendar().getWorkingDuration(item.getStartInternal().copy()).copyTo(timeScaledWties);
				// The division is done in double, so 0/0 gives NaN and work over zero working time
				// gives infinity. Both, and any ratio above the units, fall back to the units.
				// Example: 4 h of work in an 8 h working span with units 1.0 gives 0.5.
				contour = (double) timeScaledWork.getTicks() / workingDuration.getTicks();
				if (contour > assignment.getUnits() || Double.isNaN(contour))
				{
					contour = assignment.getUnits();
				}

				DurationSpan.add(totalWork, timeScaledWork).copyTo(totalWork);
				DurationSpan.add(totalWties, workingDuration).copyTo(totalWties);
				DurationSpan.add(all, timeScaledWties).copyTo(all);
				// Totals already include the current entry, so a record marks cumulative work
				// through it. Example: ratios 0.5, 0.5, 1.0 with units 1.0 write records after the
				// first and third entries, and count ends at 3.
				if (contour != lastContour && !Double.isNaN(contour))
				{
					count++;
					{
						final byte[][] resized = { buffer };
						ArrayUtils.resize(resized,
								20 + SystemArray.wrap(buffer).getLength());
						buffer = resized[0];
					}

					BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), buffer, offset);
					BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(totalWties.getTicks() * 8L)), buffer, offset + 16);
					BinaryUtil.copyBytes(BinaryUtil.encodeDouble(contour * 10000), buffer, offset + 8);
					lastContour = contour;
					offset += 20;
				}
			}

			// After the loop, the header and the closing record both take the last contour and the
			// grand totals. count is written last because it grew during the loop.
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(contour * 10000), buffer, 8);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), buffer, 16);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(totalWties.getTicks() * 8L)), buffer, 24);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), buffer, offset);
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(contour * 10000), buffer, offset + 8);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(totalWties.getTicks() * 8L)), buffer, offset + 16);
			BinaryUtil.writeInt16(count, buffer, 0); // Count
		}

		return buffer;
	}

	/**
	 * Works like toContourBytes, but on type 3 entries and without capping at the units. A record
	 * is written when the ratio changes, and it holds the totals of the entries before the change
	 * along with the previous contour.
	 */
	static byte[] toFlatContourBytes(ResourceAssignment assignment)
	{
		if (assignment.getWorkCalendar() == null)
		{
			assignment.resolveCalendar(assignment.getTask().getParentProject());
		}

		ObjectList<TimephasedData> data = ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeFilter(3));
		if (data.size() == 0)
		{
			return null;
		}

		int offset = 36;
		byte[] result = new byte[offset + 20];
		BinaryUtil.writeInt16(24, result, 2);
		BinaryUtil.writeInt16(offset, result, 4);
		DurationSpan totalWork = new DurationSpan();
		DurationSpan totalWties = new DurationSpan();
		// NaN means no contour has been seen yet, so the first entry always enters the branch
		// below and sets count to 1 without writing a record.
		double lastContour = Double.NaN;
		int count = 0;
		for (TimephasedData item : data)
		{
			DurationSpan wties = assignment.getWorkCalendar()
					.computeWorkBetween(item.getStartInternal().copy(), item.getFinishInternal().copy())
					.getDuration().copy();
			DurationSpan lastWork = item.getDurationValue().copy();
			// 0/0 gives NaN, which is never counted as a change once a contour has been set.
			double contour = (double) lastWork.getTicks() / wties.getTicks();
			if (contour != lastContour && !Double.isNaN(contour) || Double.isNaN(lastContour))
			{
				count++;
				if (!Double.isNaN(lastContour))
				{
					{
						final byte[][] resized = { result };
						ArrayUtils.resize(resized,
								20 + SystemArray.wrap(result).getLength());
						result = resized[0];
					}

					// Totals are added only after this block, so the record closes the run before
					// the current entry. Example: ratios 0.5, 0.5, 1.0 write one record with the
					// first two entries' totals and 5000. The closing record then carries all
					// three entries and 10000.
					BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), result, offset);
					BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(totalWties.getTicks() * 8L)), result, offset + 16);
					BinaryUtil.copyBytes(BinaryUtil.encodeDouble(lastContour * 10000), result, offset + 8);
					offset += 20;
				}

				lastContour = contour;
			}

			DurationSpan.add(totalWork, lastWork).copyTo(totalWork);
			DurationSpan.add(totalWties, wties).copyTo(totalWties);
		}

		BinaryUtil.copyBytes(BinaryUtil.encodeDouble(lastContour * 10000), result, 8);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), result, 16);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(totalWties.getTicks() * 8L)), result, 24);
		BinaryUtil.writeInt32(51, result, 28);
		// A single contour run wrote no record in the loop, so one is added here; the result then
		// holds it plus an identical closing record.
		if (count == 1)
		{
			{
				final byte[][] resized = { result };
				ArrayUtils.resize(resized,
						20 + SystemArray.wrap(result).getLength());
				result = resized[0];
			}

			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), result, offset);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(totalWties.getTicks() * 8L)), result, offset + 16);
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(lastContour * 10000), result, offset + 8);
			offset += 20;
		}

		// The closing record fills the last 20 bytes. The buffer began with one spare slot, and
		// each record written grew it by 20.
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(totalWork.copy()), result, offset);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(totalWties.getTicks() * 8L)), result, offset + 16);
		BinaryUtil.copyBytes(BinaryUtil.encodeDouble(lastContour * 10000), result, offset + 8);
		BinaryUtil.writeInt16(count, result, 0); // Count
		return result;
	}

	/**
	 * Encodes type 1 entries as 28-byte records: cumulative work at +0, the overtime value at +8,
	 * and eight times the working time, in minutes, at +24. Also returns null when the remaining
	 * work buffer is zero.
	 */
	static byte[] toExtendedContourBytes(ResourceAssignment assignment)
	{
		if (assignment.getWorkCalendar() == null)
		{
			assignment.resolveCalendar(assignment.getTask().getParentProject());
		}

		int count = 0;
		ObjectList<TimephasedData> data = ValueUtils.filter(assignment.computeTimephasedData(), new TimephasedData.TypeFilter(1));
		if (assignment.remainingWorkBuffer().getTicks() == 0L || data.size() == 0)
		{
			return null;
		}

		// The 44-byte header is followed by one 28-byte slot, and every record written first grows
		// the buffer by 28.
		int offset = 44;
		byte[] result = new byte[offset + 28];
		BinaryUtil.writeInt16(32, result, 2);
		BinaryUtil.writeInt16(offset, result, 4);
		DurationSpan work = new DurationSpan();
		DurationSpan workingTime = new DurationSpan();
		DurationSpan overtime = new DurationSpan();
		// Contour 0 or -1 uses only the first and last entries. Working time spans first start to
		// last finish, and work is the remaining work buffer. Overtime is the first start's
		// working hours times units divided by 3.0, truncated by the int cast; for example, 8 h at
		// units 1.0 gives 2 h.
		if (assignment.getWorkContour() == 0 || assignment.getWorkContour() == -1)
		{
			TimephasedData first = null;
			TimephasedData last = null;
			first = data.get_Item(0);
			last = data.get_Item(data.size() - 1);
			assignment.getWorkCalendar().computeWorkBetween(first.getStartInternal().copy(), last.getFinishInternal().copy())
					.getDuration().copyTo(workingTime);
			assignment.remainingWorkBuffer().copyTo(work);
			DurationSpan.getDurationHours((int) (assignment.getWorkCalendar().getWorkingDuration(first.getStartInternal().copy())
					.getTotalWorkHours() * assignment.getUnits() / 3.0)).copyTo(overtime);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(overtime.copy()), result, 8);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(work.copy()), result, 16);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(workingTime.getTicks() * 8L)), result, 24);
			// count stays 0 in this branch; the shared tail below still appends one closing
			// record.
			BinaryUtil.writeInt32(1, result, 32);
		}
		else
		{
			assignment.getUnits();
			// Walks all entries but the last, which is handled after the loop. Entries starting at
			// a non-working time add nothing to the totals.
			for (int i = 0; i < data.size() - 1; i++)
			{
				TimephasedData item = data.get_Item(i);
				DurationSpan workInterval = getTimephasedValue(item, assignment).copy();
				DurationSpan timeScaledWties = item.getDurationValue().copy();
				if (assignment.getWorkCalendar().isWorkingAt(item.getStartInternal().copy()))
				{
					double contour = (double) timeScaledWties.getTicks() / workInterval.getTicks();
					// overtime is replaced here, not accumulated. Since contour * interval gives
					// back the entry's work, the result is about the entry's work times the units.
					DurationSpan.fromTicks((long) (contour * workInterval.getTicks() * assignment.getUnits())).copyTo(overtime);
					DurationSpan.add(work, timeScaledWties).copyTo(work);
					DurationSpan.add(workingTime, workInterval).copyTo(workingTime);
					// The next entry's ratio decides whether the current run ends. The empty loop
					// below moves past following entries whose ratio is NaN, stopping at the last
					// entry.
					double nextContour = (double) data.get_Item(i + 1).getDurationValue().getTicks() / getTimephasedValue(data.get_Item(i + 1), assignment)
							.getTicks();
					// Skip following entries whose contour is undefined
					for (int contourIndex = i + 1; Double.isNaN(nextContour) && contourIndex < data.size() - 1; contourIndex++, nextContour = (double) data
							.get_Item(contourIndex).getDurationValue().getTicks()
							/ getTimephasedValue(data.get_Item(contourIndex), assignment).getTicks())
					{
					}

					// Example: ratios 0.5, 0.5, 1.0, 1.0 write one record in the loop, after the
					// second entry, holding the first two entries' totals.
					if ((item.getValue() != null || item.getDurationValue().getTicks() != 0L) && contour != nextContour
							&& !Double.isNaN(contour))
					{
						count++;
						{
							final byte[][] resized = { result };
							ArrayUtils.resize(resized,
									28 + SystemArray.wrap(result).getLength());
							result = resized[0];
						}

						BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(work.copy()), result, offset);
						BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(workingTime.getTicks() * 8L)), result, offset + 24);
						BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(overtime.copy()), result, offset + 8);
						offset += 28;
					}
				}
			}

			// The last entry is always added. Unlike the loop, its overtime is added as a third of
			// its working hours, and it always writes a record, so count is at least 1 here.
			TimephasedData lastItem = data.get_Item(data.size() - 1);
			DurationSpan.add(work, lastItem.getDurationValue()).copyTo(work);
			DurationSpan workInterval = getTimephasedValue(lastItem, assignment).copy();
			DurationSpan.add(workingTime, workInterval).copyTo(workingTime);
			DurationSpan.add(overtime, DurationSpan.getDurationHours(workInterval.getTotalWorkHours() / 3.0)).copyTo(overtime);
			count++;
			{
				final byte[][] resized = { result };
				ArrayUtils.resize(resized,
						28 + SystemArray.wrap(result).getLength());
				result = resized[0];
			}

			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(work.copy()), result, offset);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(workingTime.getTicks() * 8L)), result, offset + 24);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(overtime.copy()), result, offset + 8);
			offset += 28;
		}

		{
			final byte[][] resized = { result };
			ArrayUtils.resize(resized,
					28 + SystemArray.wrap(result).getLength());
			result = resized[0];
		}

		// The shared tail appends a record with the final totals and rewrites the header totals at
		// 8, 16 and 24. In the contour 0 or -1 branch this repeats the values already there.
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(work.copy()), result, offset);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(workingTime.getTicks() * 8L)), result, offset + 24);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(overtime.copy()), result, 8);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(new DurationSpan(workingTime.getTicks() * 8L)), result, 24);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(work.copy()), result, 16);
		BinaryUtil.writeInt16(count, result, 0); // Count
		// Work contour values other than 8 and 0, including -1, are stored at header offset 28.
		int workContour = assignment.getWorkContour();
		if (workContour != 8 && workContour != 0)
		{
			BinaryUtil.writeInt16(workContour, result, 28);
		}

		return result;
	}

	/**
	 * Calendar working time between an entry's start and finish. It is the denominator of every
	 * ratio in toExtendedContourBytes, including the lookahead ratios.
	 */
	private static DurationSpan getTimephasedValue(TimephasedData data, ResourceAssignment assignment)
	{
		return assignment.getWorkCalendar().computeWorkBetween(data.getStartInternal().copy(), data.getFinishInternal().copy())
				.getDuration();
	}

}
