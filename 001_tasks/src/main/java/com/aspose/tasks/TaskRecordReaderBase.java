package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.IndexOutOfRangeException;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;

/** 
 Common data and methods for readers.
*/
class TaskRecordReaderBase
{
	/**
	 * The maps are built once when the class loads, so the getters below never return null.
	 */
	static
	{
		initMaps();
	}
	/** 
	 Single Project instance.
	*/
	protected Project project;

	/** 
	 Ctor from existing project instance.
	 
	 @param project Project instance.
	*/
	public TaskRecordReaderBase(Project project)
	{
		// Kept for subclasses; the static helpers below take the task directly and do not use it.
		this.project = project;
	}

	/** 
	 Various indecies maps init.
	*/
	private static void initMaps()
	{
		// 0 1 2
		identityMapSmall = new IntegerMap();
		// Task type codes 0 to 2 map to themselves; getTaskTypeMap returns this map.
		identityMapSmall.add(0, 0);
		identityMapSmall.add(1, 1);
		identityMapSmall.add(2, 2);

		// 1 3 2 0
		permutedMap = new IntegerMap();
		// Keys map to positions: 1 to 0, 3 to 1, 2 to 2, 0 to 3.
		permutedMap.add(1, 0);
		permutedMap.add(3, 1);
		permutedMap.add(2, 2);
		permutedMap.add(0, 3);

		// 0 1 2 3 4 5 6 7
		identityMapLarge = new IntegerMap();
		// Constraint type codes 0 to 7 map to themselves; getConstraintTypeMap returns this map.
		identityMapLarge.add(0, 0);
		identityMapLarge.add(1, 1);
		identityMapLarge.add(2, 2);
		identityMapLarge.add(3, 3);
		identityMapLarge.add(4, 4);
		identityMapLarge.add(5, 5);
		identityMapLarge.add(6, 6);
		identityMapLarge.add(7, 7);

		// field to index
		fieldIdIndexMap = new IntegerMap();
		// The same runs as the XML duration format table, but keyed by int: 3 gives 0, 36 gives
		// 14, 52 gives 24.
		fieldIdIndexMap.add(3, 0);
		fieldIdIndexMap.add(4, 1);
		fieldIdIndexMap.add(5, 2);
		fieldIdIndexMap.add(6, 3);
		fieldIdIndexMap.add(7, 4);
		fieldIdIndexMap.add(8, 5);
		fieldIdIndexMap.add(9, 6);
		fieldIdIndexMap.add(10, 7);
		fieldIdIndexMap.add(11, 8);
		fieldIdIndexMap.add(12, 9);
		fieldIdIndexMap.add(19, 10);
		fieldIdIndexMap.add(20, 11);
		fieldIdIndexMap.add(21, 12);
		fieldIdIndexMap.add(35, 13);
		fieldIdIndexMap.add(36, 14);
		fieldIdIndexMap.add(37, 15);
		fieldIdIndexMap.add(38, 16);
		fieldIdIndexMap.add(39, 17);
		fieldIdIndexMap.add(40, 18);
		fieldIdIndexMap.add(41, 19);
		fieldIdIndexMap.add(42, 20);
		fieldIdIndexMap.add(43, 21);
		fieldIdIndexMap.add(44, 22);
		fieldIdIndexMap.add(51, 23);
		fieldIdIndexMap.add(52, 24);

		// Field ids 21 and 53 both map to index 12, so this map cannot be inverted.
		fieldIdIndexMap.add(53, 12);
	}

	/**
	 * These declarations must stay without initializers: the static block above runs first, and an
	 * initializer here would overwrite the maps it built.
	 */
	private static IntegerMap fieldIdIndexMap;

	private static IntegerMap permutedMap;

	private static IntegerMap identityMapSmall;

	private static IntegerMap identityMapLarge;

	/** 
	 Reads task hyperlink data.
	 
	 @param t Task instance.
	 @param hype Hyperlink data.
	*/
	static void readHyperlinks(Task t, byte[] hype)
	{
		// A null array leaves all three hyperlink fields as they were.
		if (hype != null)
		{
			// The first string starts at byte 24, which is 12 plus a 12-byte gap.
			int pos = 12;
			String text, address, subAddress;

			pos += 12;
			try
			{
				text = BinaryUtil.decodeUnicodeRange(hype, pos, SystemArray.wrap(hype).getLength());
				// Each string is UTF-16 with a two-byte terminator and is followed by a 12-byte
				// gap; a 2-character text at 24 puts address at 24 + 6 + 12 = 42.
				pos += (text.length() + 1) * 2;
			}
			catch (IndexOutOfRangeException e)
			{
				// A failed read leaves pos where it was, so the next string is sought 12 bytes
				// further on.
				text = null;
			}

			pos += 12;
			try
			{
				address = BinaryUtil.decodeUnicodeRange(hype, pos, SystemArray.wrap(hype).getLength());
				pos += (address.length() + 1) * 2;
			}
			catch (IndexOutOfRangeException e)
			{
				address = null;
			}

			pos += 12;
			try
			{
				subAddress = BinaryUtil.decodeUnicodeRange(hype, pos, SystemArray.wrap(hype).getLength());
			}
			catch (IndexOutOfRangeException e)
			{
				subAddress = null;
			}

			// Composing hyperlink strings
			t.setHyperlink(text);
			t.setHyperlinkAddress(address);
			t.setHyperlinkSubAddress(subAddress);
		}
	}

	/** 
	 Reads task baselines data.
	 
	 @param t Task instance.
	*/
	protected static void readBaselines(Task t)
	{
		ObjectList<TaskBaseline> lst = t.getBaselinesRaw();
		int cnt = lst == null ? 0 : lst.size();

		if (lst != null && lst.size() > 0)
		{
			TaskBaseline tsv;

			// At most 11 baselines are filled; cnt counts down the remaining entries, so each pass
			// reads the next one in list order.
			for (int i = 0; i < 11 && cnt != 0; --cnt, ++i)
			{
				// With 3 entries cnt goes 3, 2, 1, giving indices 0, 1, 2; a 15-entry list stops
				// after index 10.
				tsv = lst.get(lst.size() - cnt);
				// The raw data maps are keyed by baseline number, not by the entry's position in
				// the list.
				int loc = tsv.getBaselineNumber();

				// A baseline only gets the stored timephased work and cost its number has raw data
				// for; otherwise it keeps its earlier values.
				if (t.getBaselinesWorkRawTD().containsKey(loc))
				{
					tsv.baselineStartTimephasedDataSeg0a = (byte[])t.getBaselinesWorkRawTD().getItem(loc);
					tsv.timeSpanValue = BaselineParser.parseTimeSpans(tsv.baselineStartTimephasedDataSeg0a);
					tsv.parentTask = t;
				}

				if (t.getBaselinesCostRawTD().containsKey(loc))
				{
					tsv.baselineStartTimephasedDataSeg0b = (byte[])t.getBaselinesCostRawTD().getItem(loc);
					tsv.zeroValueUnit = BaselineParser.parseZeroUnits(tsv.baselineStartTimephasedDataSeg0b);
					tsv.parentTask = t;
				}
			}
		}
	}

	/** 
	 Updates total slack.
	 
	 @param t Current readed task.
	*/
	static void computeTotalSlack(Task t)
	{
		// Without a late start the start slack means nothing: the total slack is the larger of
		// finish and free slack.
		if (Duration.isEqual(t.getLateStartRaw(), Duration.ZERO))
		{
			// Example: finish slack 3 and free slack 5 give a total slack of 5.
			t.setTotalSlack(DurationMath.max(t.getFinishSlack(), t.getFreeSlack()));
		}
		else
		{
			// Otherwise the smaller of start and finish slack is used, except on a tie with
			// positive free slack on a non-critical task.
			if (t.getStartSlack() < t.getFinishSlack())
			{
				t.setTotalSlack(t.getStartSlack());
			}
			else
			{
				if (t.getStartSlack() == t.getFinishSlack() && t.getFreeSlack() > 0 && !t.isCritical())
				{
					// Example: start and finish slack 2, free slack 4, not critical, gives a total
					// slack of 4.
					t.setTotalSlack(DurationMath.max(t.getFreeSlack(), t.getStartSlack()));
				}
				else
				{
					// Fallback
					t.setTotalSlack(t.getFinishSlack());
				}
			}
		}
	}

	/** 
	 Returns field id to int set index map.
	 
	 @return Field id to int set index map.
	*/
	static IntegerMap getFieldIdIndexMap()
	{
		// These getters return the shared static maps themselves, so a change made through one
		// caller is seen by every other caller.
		return fieldIdIndexMap;
	}

	/** 
	 Returns identity map
	 
	 @return Identity map.
	*/
	static IntegerMap getIdentityMapSmall()
	{
		return identityMapSmall;
	}

	static IntegerMap getIdentityMapLarge()
	{
		return identityMapLarge;
	}

	/** 
	 Permuted map getter.
	 
	 @return Permuted map.
	*/
	static IntegerMap getPermutedMap()
	{
		return permutedMap;
	}

	/**
	 * The stored codes of the fields: duration units to TimeUnitType, task type, constraint type
	 * and fixed cost accrual (1 start, 3 prorated, 2 end).
	 */
	static IntegerMap getDurationFormatMap()
	{
		// This is the same instance that getFieldIdIndexMap returns.
		return fieldIdIndexMap;
	}

	static IntegerMap getTaskTypeMap()
	{
		return identityMapSmall;
	}

	static IntegerMap getConstraintTypeMap()
	{
		return identityMapLarge;
	}

	static IntegerMap getCostAccrualMap()
	{
		// Here code 0 gives 3; the XML reader's accrual table has no "0" key.
		return permutedMap;
	}

	/** 
	 Recalculates the start and finish variances (they need a calendar to count working time)
	 and the work and cost variances against baseline 0.
	 
	 @param t Task instance.
	*/
	static void recalcDates(Task t)
	{
		// Without a calendar, the start and finish variances keep their old values; the cost
		// variance and totals are updated either way.
		if (t.getCalendar() != null)
		{
			t.updateBaselineVariances();
		}

		t.updateBaselineCostVariance();
		t.updateBaselineCostTotals();
	}
}
