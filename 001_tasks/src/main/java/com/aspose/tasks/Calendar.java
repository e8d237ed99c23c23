package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.PropertyName;
import com.aspose.tasks.private_.collections.ViewColumnList;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

/** 
 Represents the Calendar entity of the Microsoft Project Data Model.
*/
public class Calendar
{
	/** 
	 Holds the baseline calendar flag.
	*/
	BooleanFlag baselineFlag = new BooleanFlag(false,false);
	/** 
	 Work weeks in the calendar.
	*/
	private ViewColumnList workWeeks;
	/** 
	 The owner resource, if any.
	*/
	private Resource resource;
	int sortOrder;
	/** 
	 Calendar this calendar is based on; null for a base calendar.
	*/
	private Calendar baseCalendar;
	/** 
	 Working and non-working days of the week.
	*/
	private ObjectList<WeekDay> weekDays;
	/** 
	 Exceptions in the working/ nonworking days in the calendar.
	*/
	private ObjectList<CalendarException> exceptions;
	/** 
	 Name of calendar.
	*/
	private String name;
	/**
	 * Lazily computed by is24HourCalendar; it is reset when the week day list is replaced or
	 * filled by the static makers.
	 */
	private Boolean is24HourCache = null;
	/** 
	 Unique calendar identifier.
	*/	
	private int uid;

	/** 
	 Initializes a new instance of the Calendar class.
	*/
	public Calendar()
	{
		this.weekDays = new ObjectList<WeekDay>();
		this.exceptions = new ObjectList<CalendarException>();
		this.workWeeks = new ViewColumnList();
	}

	/** 
	 Initializes a new instance of the Calendar class with the specified unique identifier.
	 
	 @param id Unique identifier.
	*/
	public Calendar(int id)
	{
		this();
		this.uid = id;
	}

	/** 
	 Initializes a new instance of the Calendar class with the specified name.
	 
	 @param name Name of the Calendar.
	*/
	public Calendar(String name)
		{this();
		this.name = name;
	}

	ViewColumnList getWorkWeekStore()
	{
		return this.workWeeks;
	}

	/** 
	 Gets the work weeks of the calendar.
	 
	 @return Work weeks of the calendar.
	*/
	public java.util.List getWorkWeeks()
	{
		return ViewColumnList.toJavaList(getWorkWeekStore());
	}
	void setWorkWeekStore(ViewColumnList value)
	{
		this.workWeeks = value;
	}
	/** 
	 Sets the work weeks of the calendar.
	 
	 @param value Work weeks of the calendar.
	*/
	public void setWorkWeeks(java.util.List value)
	{
		setWorkWeekStore(ViewColumnList.fromJavaList(value));
	}
	/** 
	 Gets the name of the calendar.
	 
	 @return Name of the calendar.
	*/
	@PropertyName(name = "Name")
	public String getName()
	{
		return this.name;
	}
	/** 
	 Sets the name of the calendar.
	 
	 @param value Name of the calendar.
	*/
	@PropertyName(name = "Name")
	public void setName(String value)
	{
		this.name = value;
	}
	/** 
	 Gets the unique identifier of the calendar.
	 
	 @return Unique identifier of the calendar.
	*/
	@PropertyName(name = "Uid")
	public int getUid()
	{
		return this.uid;
	}
	/** 
	 Sets the unique identifier of the calendar.
	 
	 @param value Unique identifier of the calendar.
	*/
	@PropertyName(name = "Uid")
	public void setUid(int value)
	{
		this.uid = value;
	}

	ObjectList<WeekDay> getWeekDayStore()
	{
		return this.weekDays;
	}

	/** 
	 Gets the working and non-working days of the week.
	 
	 @return Working and non-working days of the week.
	*/
	public java.util.List<WeekDay> getDays()
	{
		return ObjectList.toJavaList(getWeekDayStore());
	}
	void setWeekDayStore(ObjectList<WeekDay> value)
	{
		this.weekDays = value;
		this.is24HourCache = null;
	}
	/** 
	 Sets the working and non-working days of the week.
	 
	 @param value Working and non-working days of the week.
	*/
	public void setDays(java.util.List<WeekDay> value)
	{
		setWeekDayStore(ObjectList.fromJavaList(value));
	}
	ObjectList<CalendarException> getExceptionStore()
	{
		return this.exceptions;
	}

	/** 
	 Gets the exceptions stored for this calendar.
	 
	 @return Exceptions stored for this calendar.
	*/
	public java.util.List<CalendarException> getExceptions()
	{
		return ObjectList.toJavaList(getExceptionStore());
	}
	void setExceptionStore(ObjectList<CalendarException> value)
	{
		this.exceptions = value;
	}
	/** 
	 Sets the exceptions stored for this calendar.
	 
	 @param value Exceptions stored for this calendar.
	*/
	public void setExceptions(java.util.List<CalendarException> value)
	{
		setExceptionStore(ObjectList.fromJavaList(value));
	}
	/** 
	 Gets a value indicating whether this is base calendar. Base calendar does not depend on another calendar.
	*/
	@PropertyName(name = "IsBaseCalendar")
	public boolean isBaseCalendar()
	{
		return this.baseCalendar == null;
	}

	/** 
	 Gets calendar on which this calendar depends. Returns null to show that the calendar does not depend on another calendar.
	*/
	@PropertyName(name = "BaseCalendar")
	public Calendar getBaseCalendar()
	{
		return baseCalendar;
	}

	/** 
	 Sets calendar on which this calendar depends. Null means that the calendar does not depend on another calendar.
	*/
	@PropertyName(name = "BaseCalendar")
	public void setBaseCalendar(Calendar value)
	{
		baseCalendar = value;
	}

	/** 
	 Gets a value indicating whether this calendar is a baseline calendar.
	*/
	@PropertyName(name = "IsBaselineCalendar")
	public boolean isBaselineCalendar()
	{
		return this.baselineFlag.getValue();
	}

	/** 
	 Sets a value indicating whether this calendar is a baseline calendar.
	*/
	@PropertyName(name = "IsBaselineCalendar")
	public void isBaselineCalendar(boolean value)
	{
		this.baselineFlag.setValue(value);
	}

	private CalendarException findExceptionFor(Duration moment)
	{
		if (this.exceptions != null)
		{
			for (CalendarException ce : this.exceptions)
			{
				// The first matching exception wins, so with overlapping exceptions list order
				// decides the result.
				if (ce.matchesDate(moment.copy()))
				{
					return ce;
				}
			}
		}

		return null;
	}

	private WeekDay findWeekDayFor(Duration moment)
	{
		if (this.weekDays == null)
		{
			return null;
		}

		for (WeekDay wd : this.weekDays)
		{
			// Matches on the day type derived from the moment's day of week; if several WeekDay
			// entries share a type, the first one in the list is used.
			if (wd.getDayType() == WeekDay.castToDayType(moment.getDayOfWeek()))
			{
				return wd;
			}
		}

		return null;
	}

	/**
	 * Derived calendars delegate wholly to the base calendar, so their own exceptions and week
	 * days are not consulted here. Exceptions take priority over week days; a day with neither
	 * counts as non-working.
	 */
	boolean isWorkingAt(Duration moment)
	{
		if (!isBaseCalendar())
		{
			return this.baseCalendar.isWorkingAt(moment.copy());
		}

		// first check calendar exceptions.
		CalendarException ce = findExceptionFor(moment.copy());
		if (ce != null)
		{
			return ce.getDayWorking();
		}

		WeekDay wd = findWeekDayFor(moment.copy());
		if (wd != null)
		{
			return wd.getDayWorking();
		}

		return false;
	}

	/** 
	 Answers true if the given day is a working day in this calendar.
	*/
	public boolean isDayWorking(Date dt)
	{
		return isWorkingAt(Duration.fromDate(dt));
	}

	/**
	 * Iterates weekDays without a null check, so it throws if the week day list was set to
	 * null.
	 */
	private boolean allDaysWorking()
	{
		for (WeekDay wd : this.weekDays)
		{
			if (!wd.getDayWorking())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums working time between start and finish by building per-day working blocks from each
	 * day's intervals and clipping the first and last against start and finish.
	 */
	WorkUnit computeWorkBetween(Duration start, Duration finish)
	{
		// 24 hour calendar without exceptions: work equals the elapsed time
		if (is24HourCalendar() && getExceptionStore().size() == 0 && allDaysWorking())
		{
			WorkUnit quickWork = new WorkUnit(start.copy(), finish.copy());
			quickWork.setWorkSpan(Duration.difference(finish,start).copy());
			return quickWork;
		}

		ObjectList<WorkingTime> blocks = new ObjectList<WorkingTime>();
		// Both bounds are truncated to midnight so the loop visits every calendar day touched by
		// the range, inclusive of the finish day.
		Duration currentDay = new Duration(start.getYear(), start.getMonth(), start.getDay(),0,0,0);
		Duration endDay = new Duration(finish.getYear(), finish.getMonth(), finish.getDay(),0,0,0);


		while (Duration.lessOrEqual(currentDay, endDay))
		{
			// Stops when finish falls exactly at midnight of the current day, so that day
			// contributes no blocks.
			if (Duration.difference(finish,currentDay).getTicks() == 0)
			{
				break;
			}

			for (WorkingTime wt : new ObjectList<WorkingTime>(getWorkingTimes(currentDay.copy())))
			{
				WorkingTime blockForDay = new WorkingTime();
				// Interval times come from the week day template; only hour, minute and second are
				// kept and placed onto the current date.
				blockForDay.setFromMoment(new Duration(currentDay.getYear(), currentDay.getMonth(), currentDay.getDay(),wt.getFromMoment().getHour(), wt.getFromMoment().getMinute(), wt.getFromMoment().getSecond()));
				blockForDay.setToMoment(new Duration(currentDay.getYear(), currentDay.getMonth(), currentDay.getDay(),wt.getToMoment().getHour(), wt.getToMoment().getMinute(), wt.getToMoment().getSecond()));

				// Blocks starting at or after finish cannot contribute work and are dropped.
				if (Duration.lessThan(blockForDay.getFromMoment(), finish))
				{
					blocks.addItem(blockForDay);
				}
			}

			currentDay.addDays(1.0).copyTo(currentDay);
		}

		WorkUnit result = new WorkUnit(start.copy(), finish.copy());
		for (WorkingTime wt : blocks)
		{
			// Both start and finish lie strictly inside one block: the whole requested span is
			// work.
			if (Duration.greaterThan(start, wt.getFromMoment()) && Duration.lessThan(finish, wt.getToMoment()))
			{
				result.setWorkSpan(result.getWorkSpan().add(Duration.difference(finish, start).copy()).copy());
				result.setStartMoment(start.copy());
				result.setFinishMoment(finish.copy());
			}
			// start lies inside the interval
			else if (Duration.greaterThan(start, wt.getFromMoment()) && Duration.lessThan(start, wt.getToMoment()))
			{
				result.setWorkSpan(result.getWorkSpan().add(Duration.difference(wt.getToMoment() , start).copy()).copy());
				result.setStartMoment(start.copy());
			}
			// finish lies inside the interval
			else if (Duration.lessThan(finish, wt.getToMoment()) && Duration.greaterThan(finish, wt.getFromMoment()))
			{
				result.setWorkSpan(result.getWorkSpan().add(Duration.difference(finish, wt.getFromMoment()).copy()).copy());
				result.setFinishMoment(finish.copy());
			}
			// whole interval working
			else if (Duration.lessOrEqual(start,wt.getFromMoment()) && Duration.greaterOrEqual(finish, wt.getToMoment()))
			{
				// interval with equal start and finish
				if (Duration.areEqual(wt.getToMoment(), wt.getFromMoment()))
				{
					// An interval whose start equals its end is treated as a full 24-hour working
					// day, capped at finish; e.g. a block at 00:00 with finish at 10:00 the same
					// day adds 10 hours.
					if (Duration.lessOrEqual(Duration.sum(wt.getToMoment(), new DurationSpan(24,0,0)), finish))
					{
						result.setWorkSpan(result.getWorkSpan().add(new DurationSpan(24,0,0)).copy());
					}
					else
					{
						result.setWorkSpan(result.getWorkSpan().add(Duration.difference(finish,wt.getToMoment()).copy()).copy());
					}
				}
				else
				{
					// A negative span means the interval wraps past midnight, e.g. 23:00 to 00:00;
					// adding a day to the end makes it 1 hour.
					if (Duration.difference(wt.getToMoment(),wt.getFromMoment()).getTicks() < 0)
					{
						wt.setToMoment(wt.getToMoment().addDays(1.0).copy());
					}
					result.setWorkSpan(result.getWorkSpan().add(Duration.difference(wt.getToMoment(),wt.getFromMoment()).copy()).copy());
				}

				// Start moment is taken from the first whole block only if the WorkUnit was
				// created with MIN_VALUE as its start.
				if (Duration.areEqual(result.getStartMoment(), Duration.MIN_VALUE))
				{
					result.setStartMoment(wt.getFromMoment().copy());
				}
				result.setFinishMoment(wt.getToMoment().copy());
			}
			// intervals
			else if (Duration.areEqual(wt.getFromMoment(), wt.getToMoment()))
			{
				if (Duration.lessOrEqual(finish, wt.getToMoment().addHours(24.0)))
				{
					result.setWorkSpan(result.getWorkSpan().add(Duration.difference(finish,start).copy()).copy());
					result.setFinishMoment(finish.copy());
				}
				else
				{
					result.setWorkSpan(Duration.difference(wt.getToMoment().addHours(24.0), start).copy());
				}
				result.setFinishMoment(wt.getToMoment().copy());
			}
		}
		return result;
	}

	/** 
	 Returns the work which could be done on this calendar between the two specified dates
	 
	 @param start Start date
	 @param finish Finish date
	 @return Work
	*/
	public WorkUnit getWorkingHours(Date start, Date finish)
	{
		return computeWorkBetween(Duration.fromDate(start), Duration.fromDate(finish));
	}

	/**
	 * Returns the working time of the given day; the loop visits the day and the next one but
	 * every block is rebased onto the given day, and duplicates are skipped.
	 */
	WorkUnit computeWorkOnDay(Duration day)
	{
		ObjectList<WorkingTime> blocks = new ObjectList<WorkingTime>();
		Duration currentDay = day.copy();
		ObjectList<WorkingTime> fullDayIntervals = new ObjectList<WorkingTime>();
		while (Duration.lessOrEqual(currentDay, day.addDays(1.0)))
		{
			for (WorkingTime wt : new ObjectList<WorkingTime>(getWorkingTimes(currentDay.copy())))
			{
				WorkingTime blockForDay = new WorkingTime();
				// Counts whole days between the interval's from and to dates, so a block ending at
				// 00:00 of the following template day ends on the next real day.
				DurationSpan intervalSpan = Duration.difference(new Duration(wt.getToMoment().getYear(), wt.getToMoment().getMonth(), wt.getToMoment().getDay()),
					new Duration(wt.getFromMoment().getYear(), wt.getFromMoment().getMonth(), wt.getFromMoment().getDay())).copy();
				blockForDay.setFromMoment(new Duration(day.getYear(), day.getMonth(), day.getDay(), wt.getFromMoment().getHour(), wt.getFromMoment().getMinute(), wt.getFromMoment().getSecond()));
				blockForDay.setToMoment(new Duration(day.getYear(), day.getMonth(), day.getDay(), wt.getToMoment().getHour(), wt.getToMoment().getMinute(), wt.getToMoment().getSecond()));
				// an interval may end on a later date, e.g. at 00:00 of the next day
				blockForDay.setToMoment(blockForDay.getToMoment().addDays((double) intervalSpan.getDays()).copy());

				// contains relies on WorkingTime equality; identical blocks produced from the
				// second day are not counted twice.
				if (!fullDayIntervals.contains(blockForDay))
				{
					blocks.addItem(blockForDay);
					fullDayIntervals.addItem(blockForDay);
				}
			}

			currentDay.addDays(1.0).copyTo(currentDay);
		}

		WorkUnit dailyWork = new WorkUnit(day.copy(), day.addDays(1.0).copy());
		for (WorkingTime wt : blocks)
		{
			dailyWork.setWorkSpan(dailyWork.getWorkSpan().add(Duration.difference(wt.getToMoment(), wt.getFromMoment()).copy()).copy());
		}
		return dailyWork;
	}


	/**
	 * Returns the moment reached after consuming the given amount of working time from start,
	 * walking forward interval by interval and day by day.
	 */
	Duration addWorkDuration(Duration start, DurationSpan amountDuration)
	{
		if (!isBaseCalendar())
		{
			return getBaseCalendar().addWorkDuration(start.copy(), amountDuration.copy());
		}

		// With no working intervals on any week day the loop below could never consume work, so
		// start is returned unchanged.
		if (hasNoWorkingTime())
		{
			return start;
		}

		Duration current = start.copy();
		DurationSpan amount = amountDuration.copy();

		if (is24HourCalendar() && getExceptionStore().size() == 0 && allDaysWorking())
		{
			return start.add(amountDuration.copy());
		}

		while (amount.getTicks() > 0)
		{
			ObjectList<WorkingTime> ordered = new ObjectList<WorkingTime>(getWorkingTimes(current.copy()));
			// Intervals are walked in order of start time so work is consumed chronologically
			// within the day.
			ordered.sortWith(new WorkingTimeComparator());

			for (WorkingTime interval : ordered)
			{
				// bounds of the interval on the current day
				Duration startOfInterval = current.getDate().add(interval.getFromMoment().getTimeOfDay().copy()).copy();
				Duration endOfInterval = current.getDate().add(interval.getToMoment().getTimeOfDay().copy()).copy();
				// an interval whose end lies on a later date (e.g. 00:00) ends on the next day
				if (Duration.greaterThan(interval.getToMoment().getDate(), interval.getFromMoment().getDate()))
				{
					endOfInterval.addDays(1.0).copyTo(endOfInterval);
				}

				// now current is before the beginning of the interval
				if (Duration.lessOrEqual(current, startOfInterval))
				{
					DurationSpan possibleWorkingTimeBeforeInterval = ((endOfInterval.subtractDate(startOfInterval.copy()))).copy();

					// an empty interval counts as a whole day
					if (possibleWorkingTimeBeforeInterval.getTicks() == 0)
					{
						possibleWorkingTimeBeforeInterval = new DurationSpan(24, 0, 0);
					}

					// if all work is included in this interval
					if (!(DurationSpan.greaterThan(amount, possibleWorkingTimeBeforeInterval)))
					{
						// than add rest amount of work to the beginning of the interval
						current = startOfInterval.add(amount.copy());
						// return nothing
						amount = new DurationSpan();
						break;
					}
					else // work extends beyond end of interval
					{
						// the work is finished beyond end of this interval.
						current = endOfInterval;
						// subtract the work done
						amount.subtract(possibleWorkingTimeBeforeInterval.copy()).copyTo(amount);
					}
				}
				// if we are inside working time
				else if (Duration.greaterOrEqual(current, startOfInterval) && Duration.lessThan(current, endOfInterval))
				{
					// if all work is included in this interval
					if (!(DurationSpan.greaterThan(amount, endOfInterval.subtractDate(current.copy()))))
					{
						current = current.add(amount.copy());
						// return nothing
						amount = new DurationSpan();
						break;
					}
					else // work extends beyond end of interval
					{
						// subtract the work done up to the end of this interval
						amount.subtract(endOfInterval.subtractDate(current.copy()).copy()).copyTo(amount);
						// the work is finished beyond end of this interval.
						current = endOfInterval;
					}
				}
				else if (Duration.greaterOrEqual(current, startOfInterval) && Duration.areEqual(startOfInterval, endOfInterval)) // we are after an interval with equal start and end
				{
					current = current.add(amount.copy());
					amount.subtract((current.subtractDate(startOfInterval.copy())).copy()).copyTo(amount);
				}
				// if work is entirely consumed, stop going forward.
				if (amount.getTicks() == 0)
				{
					break;
				}

				// else work continues to the next interval.
			}

			// if work remains, move to the beginning of next day and walk again
			// do not update date if working at 24hour basis
			if (amount.getTicks() > 0 && !is24HourCalendar())
			{
				current.getDate().addDays(1.0).copyTo(current);
			}
		}

		return current;
	}

	/** 
	 Returns Finish date which should be applied to a task with specified Start date and Work
	 
	 @param start Task start date
	 @param work Task work
	 @return Task finish date
	*/
	public Date getFinishDateByStartAndWork(Date start, long work)
	{
		return Duration.toDate(addWorkDuration(Duration.fromDate(start), DurationSpan.fromMinutes(work)));
	}

	/**
	 * Advances from start by workTime measured in whole working days; the remainder is then added
	 * with addWorkDuration.
	 */
	Duration advanceByWork(Duration start, DurationSpan workTime, boolean startAtBeginningOfNonworkingTime,
	                       boolean lookForPartialAssignmentBeforeStart)
	{
		Duration current = start.copy();
		DurationSpan pastTime = new DurationSpan();

		// Skips forward over non-working days, accumulating elapsed time; if that equals workTime
		// the non-working gap alone covers it.
		if (lookForPartialAssignmentBeforeStart)
		{
			while (!isWorkingAt(current.copy()))
			{
				Duration tmpFirstTime = moveToFirstWorkingTime(current.copy());
				DurationSpan.sum(pastTime, Duration.difference(tmpFirstTime, current)).copyTo(pastTime);
				moveToFirstWorkingTime(current.copy()).copyTo(current);
			}

			if (DurationSpan.areEqual(pastTime, workTime))
			{
				return current;
			}
		}

		DurationSpan amount = new DurationSpan();
		while (DurationSpan.lessThan(amount, workTime))
		{
			DurationSpan offset = new DurationSpan();
			if (isWorkingAt(current.copy()))
			{
				// initial day
				if (Duration.areEqual(current, start))
				{
					// On the first day only the work left after start counts: day total minus work
					// already done before start.
					DurationSpan hoursSinceBeginningOfDay = getWorkingDuration(current.copy());
					DurationSpan hoursSinceStart = getWorkBeforeOnDay(current.copy());
					DurationSpan.difference(hoursSinceBeginningOfDay, hoursSinceStart).copyTo(offset);
				}
					// another day
				else
				{
					getWorkingDuration(current.copy()).copyTo(offset);
				}
			}

			DurationSpan.sum(amount, offset).copyTo(amount);

			// at this point amount is sum of current work time.
			if (DurationSpan.greaterOrEqual(amount, workTime))
			{
				// step back to the work done before this day
				DurationSpan.difference(amount, offset).copyTo(amount);
				break;
			}

			moveToFirstWorkingTime(current.copy()).copyTo(current);
		}

		// add the rest of the work from the current point
		{
			addWorkDuration(current.copy(), DurationSpan.difference(workTime, amount).copy()).copyTo(current);
		}

		// Optionally pulls a finish sitting at a day start or in non-working time back to the
		// previous working end.
		if (startAtBeginningOfNonworkingTime && (isStartOfDay(current.copy()) || !isWorkingAt(current.copy())))
		{
			findPreviousWorkingFinish(current.copy()).copyTo(current);
		}

		return current;
	}

	// compute work done on a day before given time
	DurationSpan getWorkBeforeOnDay(Duration date)
	{
		DurationSpan result = new DurationSpan();
		ObjectList<WorkingTime> workingTimesOfDay = new ObjectList<WorkingTime>(getWorkingTimes(date.copy()));
		workingTimesOfDay.sortWith(new WorkingTimeComparator());

		for (int i = 0; i < workingTimesOfDay.size(); i++)
		{
			WorkingTime wt = workingTimesOfDay.getItem(i);
			// A time at or before the first interval's start means no work has been done yet that
			// day.
			if (i == 0 && DurationSpan.lessOrEqual(date.getTimeOfDay(), wt.getFromMoment().getTimeOfDay()))
			{
				return result;
			}

			// if interval contains our time, adding difference between time and beginning of interval and return
			if (DurationSpan.greaterThan(wt.getToMoment().getTimeOfDay(), date.getTimeOfDay()) && (DurationSpan.lessOrEqual(wt.getFromMoment().getTimeOfDay(), date.getTimeOfDay())))
			{
				return DurationSpan.sum(DurationSpan.difference(date.getTimeOfDay(), wt.getFromMoment().getTimeOfDay()), result);
			}
			// adding whole working time
			else
			{
				DurationSpan.sum(result, Duration.difference(wt.getToMoment(), wt.getFromMoment())).copyTo(result);
			}
		}

		return result;
	}

	/**
	 * Returns MIN_VALUE for a null task, a task without start or a summary task. With fewer than
	 * two split parts the work runs continuously from the start.
	 */
	Duration computeTaskFinish(Task task, DurationSpan work)
	{
		if (task == null || Duration.areEqual(task.getStartMoment(), Duration.MIN_VALUE) ||
				task.isSummary())
		{
			return Duration.MIN_VALUE;
		}

		SplitPartCollection taskSplits = task.getSplitParts();

		if (taskSplits == null || taskSplits.getCount() < 2)
		{
			return addWorkDuration(task.getStartMoment().copy(), work.copy());
		}


		task.getStartMoment().copy();
		Duration lastFinish = task.getStartMoment().copy();
		DurationSpan amount = work.copy();

		// since there is at least one split
		for (int j = 0; j < taskSplits.getCount(); j++)
		{
			SplitPart split = taskSplits.get_Item(j);

			// the work on this interval
			DurationSpan workAmountDS = computeWorkBetween(lastFinish.copy(), split.getFinishMoment().copy()).getWorkSpan().copy();

			if (DurationSpan.lessOrEqual(amount, workAmountDS))
			{
				// we are in this interval, the finish will be found by advancing amount beyond lastFinish
				return addWorkDuration(lastFinish.copy(), amount.copy());
			}

			// subtract work that is done on this interval from the amount;
			DurationSpan.difference(amount, workAmountDS).copyTo(amount);

			// jump to the next interval or the final day.
			if (j == taskSplits.getCount() - 1)
			{
				split.getFinishMoment().copyTo(lastFinish);
			}
			else
			{
				taskSplits.get_Item(j + 1).getStartMoment().copyTo(lastFinish);
			}
		}

		// there is more work than the interval.
		return addWorkDuration(lastFinish.copy(), amount.copy());
	}

	/** 
	 Returns a finish date which should be applied to a task with specified Duration (working time)
	 
	 @param task Task instance
	 @param duration Work time
	 @return Task finish date
	*/
	public Date getTaskFinishDateFromDuration(Task task, long duration)
	{
		return Duration.toDate(computeTaskFinish(task, DurationSpan.fromMinutes(duration)));
	}

	// this function differs from ComputeTaskFinish because it finds
	// the finish date from a given beginning date, instead of task start date
	Duration computeTaskFinishFrom(Task realTask, Duration startDate, DurationSpan work)
	{
		if (realTask == null || Duration.areEqual(startDate, Duration.MIN_VALUE) || realTask.isSummary())
		{
			return Duration.MIN_VALUE;
		}

		SplitPartCollection taskSplits = realTask.getSplitParts();

		if (taskSplits == null || taskSplits.getCount() < 2)
		{
			return addWorkDuration(startDate.copy(), work.copy());
		}

		Duration lastFinish = startDate.copy();
		DurationSpan amount = work.copy();

		// since there is at least one split
		for (int j = 0; j < taskSplits.getCount(); j++)
		{
			SplitPart split = taskSplits.get_Item(j);

			// the work on this interval
			DurationSpan workAmountDS = computeWorkBetween(lastFinish.copy(), split.getFinishMoment().copy()).getWorkSpan().copy();

			if (DurationSpan.lessOrEqual(amount, workAmountDS))
			{
				// we are in this interval, the finish will be found by advancing amount beyond lastFinish
				return addWorkDuration(lastFinish.copy(), amount.copy());
			}

			// subtract work that is done on this interval from the amount;
			DurationSpan.difference(amount, workAmountDS).copyTo(amount);

			// jump to the next interval or the final day.
			if (j == taskSplits.getCount() - 1)
			{
				split.getFinishMoment().copyTo(lastFinish);
			}
			else
			{
				taskSplits.get_Item(j + 1).getStartMoment().copyTo(lastFinish);
			}
		}

		// there is more work than the interval.
		return addWorkDuration(lastFinish.copy(), amount.copy());
	}

	// computing back: given finishdate and work, compute start
	// date.
	Duration computeTaskStartFrom(Task realTask, Duration finishDate, DurationSpan work)
	{
		// MIN_VALUE is rejected with an exception here, while a null or summary task only yields
		// MIN_VALUE.
		if (Duration.areEqual(finishDate, Duration.MIN_VALUE))
		{
			throw new ArgumentOutOfRangeException("finishDate", "finishDate cannot be MinValue");
		}
		if (realTask == null || realTask.isSummary())
		{
			return Duration.MIN_VALUE;
		}

		SplitPartCollection taskSplits = realTask.getSplitParts();

		if (taskSplits == null || taskSplits.getCount() < 2)
		{
			return subtractWorkDuration(finishDate.copy(), work.copy());
		}

		// Uses the task's own calendar to find the working finish before finishDate.
		Duration lastInterval = realTask.getCalendar().findPreviousWorkingFinish(finishDate.copy()).copy();

		// keep the previous working finish only when there is no work between it and the finish date
		if (realTask.getCalendar().computeWorkBetween(lastInterval.copy(), finishDate.copy()).getWorkSpan().getTotalMinutes() != 0.0)
		{
			lastInterval = finishDate.copy();
		}

		DurationSpan amount = work.copy();



		// Walks split parts from the last towards the first; j never reaches 0 inside the loop.
		for (int j = taskSplits.getCount() - 1; j > 0; j--)
		{
			SplitPart split = taskSplits.get_Item(j);

			// the work on this interval
			DurationSpan workAmountDS = computeWorkBetween(split.getStartMoment().copy(), split.getFinishMoment().copy()).getWorkSpan().copy();

			if (DurationSpan.lessOrEqual(amount, workAmountDS))
			{
				// we are in this interval
				return subtractWorkDuration(lastInterval.copy(), amount.copy());
			}

			// subtract work that is done on this interval from the amount;
			DurationSpan.difference(amount, workAmountDS).copyTo(amount);

			// jump to the next interval or the final day.
			if (j == 0)
			{
				subtractWorkDuration(lastInterval.copy(), workAmountDS.copy()).copyTo(lastInterval);
			}
			else
			{
				// move back by the distance between the finishes of this split and the previous one
				lastInterval.addMinutes(-Duration.difference(taskSplits.get_Item(j).getFinishMoment(), taskSplits.get_Item(j - 1).getFinishMoment()).getTotalMinutes()).copyTo(lastInterval);
			}
		}

		// there is more work than the interval.
		return subtractWorkDuration(lastInterval.copy(), amount.copy());
	}

	/** Is24HourCalendar property: true when the week days sum up to 168 working hours.
	 */
	@PropertyName(name = "Is24HourCalendar")
	boolean is24HourCalendar()
	{
		// The cache is only filled for a base calendar; a derived calendar forwards every call to
		// its base and never stores a value of its own.
		if (this.is24HourCache == null)
		{			
			if (!isBaseCalendar())
			{
				return this.baseCalendar.is24HourCalendar();
			}

			// null weekDays means we have own calendar, but the weekdays
			// values were just not set. Therefore we need to check for that
			if (getWeekDayStore() == null)
			{
				return false;
			}

			double totalHours = 0;
			for (WeekDay wd : getWeekDayStore())
			{
				totalHours += wd.getWorkDuration().getTotalHours();
			}
			// 168 is 24 hours times 7 days; the tolerance absorbs floating point error from
			// summing seven getTotalHours values, e.g. 7 x 24.0 compares equal even if each day
			// carries a tiny rounding error.
			this.is24HourCache = (DurationMath.abs(totalHours - (24 * 7.0)) < 0.0000001);				
		}
		return this.is24HourCache.booleanValue();
	}

	/**
	 * Checks day type 2 for 1 hour, type 7 for 7 hours and day types 3 to 6 for 8 hours.
	 */
	boolean isContinuousWeek()
	{
		if (!isBaseCalendar())
		{
			return this.baseCalendar.isContinuousWeek();
		}

		if (getWeekDayStore() == null)
		{
			return false;
		}

		for (WeekDay wd : getWeekDayStore())
		{
			if (wd.getDayType() == 2 && DurationSpan.notEqual(wd.getWorkDuration(), new DurationSpan(1, 0, 0)))
			{
				return false;
			}
			if (wd.getDayType() == 7 && DurationSpan.notEqual(wd.getWorkDuration(), new DurationSpan(7, 0, 0)))
			{
				return false;
			}
			if (wd.getDayType() > 2 && wd.getDayType() < 7 && DurationSpan.notEqual(wd.getWorkDuration(), new DurationSpan(8, 0, 0)))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Working time of the moment's day: exception first, then week day, else zero.
	 */
	DurationSpan getWorkingDuration(Duration moment)
	{
		if (!isBaseCalendar())
		{
			return this.baseCalendar.getWorkingDuration(moment.copy());
		}

		// first check calendar exceptions.
		CalendarException ce = findExceptionFor(moment.copy());
		if (ce != null)
		{
			// A non-working exception yields zero regardless of its intervals.
			return ce.getDayWorking() ? ce.computeWorkingTime() : new DurationSpan(0, 0, 0);
		}

		WeekDay wd = findWeekDayFor(moment.copy());
		if (wd != null)
		{
			return wd.getWorkDuration();
		}

		return new DurationSpan(0, 0, 0);
	}

	/** 
	 Answers the amount of working time for a specified day 
	 
	 @param dt Day
	*/
	public long getWorkingHours(Date dt)
	{
		return (DurationSpan.toMinutes(getWorkingDuration(Duration.fromDate(dt))));
	}

	/** 
	 Returns the working intervals of a day of the calendar
	*/
	ObjectList<WorkingTime> getWorkingTimes(Duration moment)
	{
		if (!isBaseCalendar())
		{
			return this.baseCalendar.getWorkingTimes(moment.copy());
		}

		// first check calendar exceptions.
		CalendarException ce = findExceptionFor(moment.copy());
		if (ce != null)
		{
			return ce.getDayWorking() ? ce.getWorkingTimesRaw() : new ObjectList<WorkingTime>();
		}

		WeekDay wd = findWeekDayFor(moment.copy());
		if (wd != null)
		{
			return wd.getWorkingTimeStore();
		}

		return new ObjectList<WorkingTime>();
	}

	/** 
	 Returns working times of a day of the calendar
	 
	 @param dt Day
	*/
	public java.util.List<WorkingTime> getWorkingTimes(Date dt)
	{
		return ObjectList.toJavaList(getWorkingTimes(Duration.fromDate(dt)));
	}

	/** 
	 Makes a standard calendar with default name "Standard".
	*/
	public static Calendar makeStandardCalendar()
	{
		return makeStandardCalendar(new Calendar());
	}

	/** 
	 Fills the given calendar with the standard working week.
	 
	 @param calendar Calendar object
	 @return same object with the standard week days.
	*/
	public static Calendar makeStandardCalendar(Calendar calendar)
	{
		// Appends to any existing week days rather than replacing them.
		if (calendar.getWeekDayStore() == null)
		{
			calendar.setWeekDayStore(new ObjectList<WeekDay>());
		}
		calendar.getWeekDayStore().addItem(WeekDay.createDefaultWorkingDay(2));
		calendar.getWeekDayStore().addItem(WeekDay.createDefaultWorkingDay(3));
		calendar.getWeekDayStore().addItem(WeekDay.createDefaultWorkingDay(4));
		calendar.getWeekDayStore().addItem(WeekDay.createDefaultWorkingDay(5));
		calendar.getWeekDayStore().addItem(WeekDay.createDefaultWorkingDay(6));
		// add default non working days for saturday and sunday.
		calendar.getWeekDayStore().addItem(new WeekDay(7));
		calendar.getWeekDayStore().addItem(new WeekDay(1));
		calendar.is24HourCache = null;

		if (calendar.getName() == null)
		{
			calendar.setName("Standard");
		}

		return calendar;
	}

	/**
	 * Returns the end of the last working interval on an earlier day, scanning back at most 367
	 * days; MIN_VALUE if none is found.
	 */
	Duration findPreviousWorkingFinish(Duration dt)
	{
		if (Duration.areEqual(dt.getDate(),Duration.MIN_VALUE))
		{
			throw new ArgumentOutOfRangeException("date", "Date cannot be DateTime.MinValue");
		}

		if (!isBaseCalendar())
		{
			return getBaseCalendar().findPreviousWorkingFinish(dt.copy());
		}

		// don't scan more than one year.
		Duration currentDate = dt.copy();
		for (int i = 0; i <= 366; i++)
		{
			currentDate.addDays(-1.0).copyTo(currentDate);

			// if we are not working on this day, move to the next day.
			if (!isWorkingAt(currentDate.copy()))
			{
				continue;
			}


			// get time spans of the current day.
			ObjectList<WorkingTime> spans = new ObjectList<WorkingTime>(getWorkingTimes(currentDate.copy()));

			if (spans.size() == 0)
			{
				continue;
			}


			spans.sortWith(new WorkingTimeComparator());
			WorkingTime wt = spans.getItem(spans.size() - 1);


			// An interval ending at 00:00 ends at midnight of the following day, so the date is
			// moved forward one day first.
			if (DurationSpan.areEqual(wt.getToMoment().getTimeOfDay(), new DurationSpan()))
			{
				// 00:00, the beginning of the day is actually the end of the previous
				currentDate.addDays(1.0).copyTo(currentDate);
			}

			// move to the end of the last working interval of the day
			currentDate = currentDate.getDate().addTicks(wt.getToMoment().getTimeOfDay().getTicks());

			return currentDate;
		}

		return Duration.MIN_VALUE;
	}

	/** 
	 Answers the last working day's end before a given date.
	*/
	public Date getPreviousWorkingDayEnd(Date date)
	{
		return Duration.toDate(findPreviousWorkingFinish(Duration.fromDate(date)));
	}

	// returns next working time start date/time.
	Duration findNextWorkingStart(Duration dt)
	{
		if (Duration.areEqual(dt,Duration.MIN_VALUE))
		{
			return Duration.MAX_VALUE;
		}

		if (!isBaseCalendar())
		{
			return getBaseCalendar().findNextWorkingStart(dt.copy());
		}

		// don't scan more than one year.
		Duration currentDate = dt.copy();
		for (int i = 0; i <= 366; i++)
		{
			currentDate.addDays(1.0).copyTo(currentDate);

			if (!isWorkingAt(currentDate.copy()))
			{
				continue;
			}

			ObjectList<WorkingTime> spans = new ObjectList<WorkingTime>(getWorkingTimes(currentDate.copy()));

			if (spans.size() == 0)
			{
				continue;
			}

			spans.sortWith(new WorkingTimeComparator());
			WorkingTime wt = spans.getItem(0);

			{
				currentDate = currentDate.getDate().addTicks(wt.getFromMoment().getTimeOfDay().getTicks());
			}

			return currentDate;
		}

		return Duration.MAX_VALUE;
	}

	/** 
	 Returns the start of the next working day after the given date.
	 
	 @param date Date
	 @return Start of the next working day
	*/
	public Date getNextWorkingDayStart(Date date)
	{
		return Duration.toDate(findNextWorkingStart(Duration.fromDate(date)));
	}

	// performs if dt time is inside non-working time
	Duration roundUpToWorking(Duration dt)
	{
		ObjectList<WorkingTime> dayIntervals = new ObjectList<WorkingTime>(getWorkingTimes(dt.copy()));
		dayIntervals.sortWith(new WorkingTimeComparator());

		DurationSpan dateTime = dt.getTimeOfDay().copy();

		for (WorkingTime interval : dayIntervals)
		{
			// if work interval starts and ends at the time
			if (DurationSpan.areEqual(interval.getFromMoment().getTimeOfDay(), dateTime) && DurationSpan.areEqual(interval.getToMoment().getTimeOfDay(), dateTime) ||
				// if this interval includes the time
				(DurationSpan.lessOrEqual(interval.getFromMoment().getTimeOfDay(), dateTime) && (DurationSpan.lessThan(dateTime, interval.getToMoment().getTimeOfDay()))))
			{
				return dt;
			}
			else if (DurationSpan.lessThan(dateTime, interval.getFromMoment().getTimeOfDay()))
			{
				// the time lies before this interval, so rounding up to its start
				return dt.getDate().addTicks(interval.getFromMoment().getTimeOfDay().getTicks());
			}
		}

		return findNextWorkingStart(dt.copy());
	}

	/**
	 * Searches intervals in reverse start order; from the interval containing dt's time it returns
	 * the end of the next item in that order on dt's date.
	 */
	Duration findWorkingBreakEnd(Duration dt)
	{
		if (Duration.areEqual(dt,Duration.MIN_VALUE))
		{
			throw new ArgumentOutOfRangeException("date", "date cannot be DateTime.MinValue");
		}
		ObjectList<WorkingTime> dayIntervals = new ObjectList<WorkingTime>(getWorkingTimes(dt.copy()));
		dayIntervals.sortWith(new WorkingTimeComparator());

		dayIntervals.reverse();

		Duration currentTime = new Duration().addHours((double) dt.getHour()).addMinutes((double) dt.getMinute()).addSeconds(dt.getSecond()).copy();

		for (int i = 0; i < dayIntervals.size() - 1; i++)
		{
			WorkingTime thisInterval = dayIntervals.getItem(i);
			WorkingTime nextInterval = dayIntervals.getItem(i + 1);

			Duration thisEnd = new Duration().addHours((double) thisInterval.getToMoment().getHour()).addMinutes((double) thisInterval.getToMoment().getMinute()).addSeconds(thisInterval.getToMoment().getSecond()).copy();
			Duration thisStart = new Duration().addHours((double) thisInterval.getFromMoment().getHour()).addMinutes((double) thisInterval.getFromMoment().getMinute()).addSeconds(thisInterval.getFromMoment().getSecond()).copy();
			if (Duration.greaterThan(thisEnd, currentTime) &&
				Duration.lessOrEqual(thisStart, currentTime))
			{
				return new Duration(dt.getYear(), dt.getMonth(), dt.getDay(), nextInterval.getToMoment().getHour(), nextInterval.getToMoment().getMinute(), nextInterval.getToMoment().getSecond());
			}
		}

		return findPreviousWorkingFinish(dt.copy());
	}

	boolean isEndOfDay(Duration dt)
	{
		ObjectList<WorkingTime> dayIntervals = new ObjectList<WorkingTime>(getWorkingTimes(dt.copy()));

		if (dayIntervals.size() > 0)
		{
			dayIntervals.sortWith(new WorkingTimeComparator());
			dayIntervals.reverse();
			WorkingTime endInterval = dayIntervals.getItem(0);
			// if the finish is at the end of a working interval, and this interval is not long 24hours.
			if (endInterval.getToMoment().getHour() ==
				dt.getHour() && endInterval.getToMoment().getMinute() ==
				dt.getMinute() && Duration.difference(endInterval.getToMoment(), endInterval.getFromMoment()).getTotalHours() != 24)
			{
				return true;
			}
		}
		return false;
	}

	boolean isStartOfDay(Duration dt)
	{
		// This list is not copied, so sorting it reorders the stored intervals of the week day or
		// exception.
		ObjectList<WorkingTime> dayIntervals = getWorkingTimes(dt.copy());

		if (dayIntervals.size() > 0)
		{
			dayIntervals.sortWith(new WorkingTimeComparator());

			WorkingTime startInterval = dayIntervals.getItem(0);

			if (startInterval.getFromMoment().getHour() == dt.getHour())
			{
				if (startInterval.getFromMoment().getMinute() == dt.getMinute())
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * For a 24-hour calendar this returns the negation of isWorkingAt.
	 */
	boolean isNonWorkingMoment(Duration moment)
	{
		if (is24HourCalendar())
		{
			return !isWorkingAt(moment.copy());
		}

		if (!isWorkingAt(moment.copy()))
		{
			return true;
		}
		else
		{
			// since is working, we have at least one interval in "working times"
			ObjectList<WorkingTime> dayIntervals = new ObjectList<WorkingTime>(getWorkingTimes(moment.copy()));

			// if exactly one interval
			if (dayIntervals.size() == 1)
			{
				WorkingTime wt = dayIntervals.getItem(0);

				// A single 24-hour interval means every moment of the day is working.
				if (Duration.difference(wt.getToMoment(), wt.getFromMoment()).getTotalHours() == 24)
				{
					return false;
				}

			}

			if (dayIntervals.size() > 0)
			{
				dayIntervals.sortWith(new WorkingTimeComparator());
				WorkingTime firstInterval = dayIntervals.getItem(0);
				WorkingTime endInterval = dayIntervals.getItem(dayIntervals.size() - 1);

				Duration startTime = new Duration().addHours((double) firstInterval.getFromMoment().getHour()).addMinutes((double) firstInterval.getFromMoment().getMinute()).addSeconds(firstInterval.getFromMoment().getSecond()).copy();
				Duration endTime = new Duration().addHours((double) endInterval.getToMoment().getHour()).addMinutes((double) endInterval.getToMoment().getMinute()).addSeconds(endInterval.getToMoment().getSecond()).copy();

				Duration currentTime = new Duration().addHours((double) moment.getHour()).addMinutes((double) moment.getMinute()).addSeconds(moment.getSecond()).copy();

				// if the moment is before or after the working intervals
				if (Duration.greaterThan(startTime, currentTime) || Duration.lessOrEqual(endTime, currentTime))
				{
					return true;
				}

				// if the moment is between two working intervals
				for (int i = 0; i < dayIntervals.size() - 1; i++)
				{
					WorkingTime thisInterval = dayIntervals.getItem(i);
					WorkingTime nextInterval = dayIntervals.getItem(i + 1);

					Duration thisEndTime = new Duration().addHours((double) thisInterval.getToMoment().getHour()).addMinutes((double) thisInterval.getToMoment().getMinute()).addSeconds(thisInterval.getToMoment().getSecond()).copy();
					Duration nextStartTime = new Duration().addHours((double) nextInterval.getFromMoment().getHour()).addMinutes((double) nextInterval.getFromMoment().getMinute()).addSeconds(nextInterval.getFromMoment().getSecond()).copy();

					if (Duration.lessOrEqual(thisEndTime, currentTime) && Duration.greaterThan(nextStartTime, currentTime))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	boolean isStartOfWorkingTime(Duration moment)
	{
		ObjectList<WorkingTime> dayIntervals = new ObjectList<WorkingTime>(getWorkingTimes(moment.copy()));
		if (dayIntervals.size() > 0)
		{
			dayIntervals.sortWith(new WorkingTimeComparator());

			for (WorkingTime interval : dayIntervals)
			{
				if (interval.getFromMoment().getHour() == moment.getHour())
				{
					if (interval.getFromMoment().getMinute() == moment.getMinute())
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	// moves to the next day at the start time of the first working interval of the given day
	Duration moveToFirstWorkingTime(Duration dt)
	{
		ObjectList<WorkingTime> dayIntervals = new ObjectList<WorkingTime>(getWorkingTimes(dt.copy()));

		dayIntervals.sortWith(new WorkingTimeComparator());
		if (dayIntervals.size() > 0)
		{
			WorkingTime interval = dayIntervals.getItem(0);
			return new Duration(dt.addDays(1.0).getYear(), dt.addDays(1.0).getMonth(), dt.addDays(1.0).getDay(),
				interval.getFromMoment().getHour(), interval.getFromMoment().getMinute(), interval.getFromMoment().getSecond());
		}
		else
		{
			return dt.addDays(1.0);
		}
	}

	int countWorkingDays(Duration startDate, Duration finishDate)
	{
		int result = 0;

		Duration date = startDate.copy();

		while (Duration.lessThan(date, finishDate))
		{
			if (isWorkingAt(date.copy()))
			{
				result++;
			}
			date.addDays(1.0).copyTo(date);
		}
		return result;
	}

	/** 
	 Makes a 24 hour calendar with default name "24 Hours".
	*/
	public static Calendar make24HourCalendar()
	{
		Calendar result = new Calendar();
		result.setName("24 Hours");
		addFullWorkingDays(result);

		return result;
	}

	/** 
	 Adds full working days for given calendar. So all days are 24 hours working
	 
	 @param calendar Calendar object
	 @return same object with all 24 hour days.
	*/
	public static Calendar make24HourCalendar(Calendar calendar)
	{
		// Throws on a calendar whose week day list was set to null.
		calendar.getWeekDayStore().clear();
		calendar.is24HourCache = null;
		addFullWorkingDays(calendar);
		return calendar;
	}

	/** 
	 Creates default Night Shift calendar.
	*/
	public static Calendar makeNightShiftCalendar()
	{
		Calendar result = new Calendar();
		result.setName("Night shift");
		addNightShiftDays(result);
		return result;
	}

	/** 
	 Fills the given calendar with night shift days.
	*/
	public static Calendar makeNightShiftCalendar(Calendar calendar)
	{
		calendar.getWeekDayStore().clear();
		calendar.is24HourCache = null;
		addNightShiftDays(calendar);
		return calendar;
	}

	private static void addFullWorkingDays(Calendar c)
	{
		Iterator iterator = DayType.values().iterator();
		while (iterator.hasNext())
		{
			long day = (Long) iterator.next();
			// Day type value 0 is skipped, so one week day is added per remaining DayType value.
			if (day == 0L)
			{
				continue;
			}

			WeekDay wd = new WeekDay();
			wd.setDayType((int) day);
			wd.setDayWorking(true);

			WorkingTime wt = new WorkingTime();
			// Start 00:00 on day 1 and end 00:00 on day 2 encodes a full 24-hour interval.
			wt.setFromMoment(new Duration(1, 1, 1, 0, 0, 0));
			wt.setToMoment(new Duration(1, 1, 2, 0, 0, 0));
			wd.getWorkingTimeStore().addItem(wt);

			c.getWeekDayStore().addItem(wd);
		}
	}

	private static void addNightShiftDays(Calendar c)
	{
		Iterator iterator = DayType.values().iterator();
		while (iterator.hasNext())
		{
			long day = (Long) iterator.next();

			if (day == 0L)
			{
				continue;
			}

			WeekDay wd = new WeekDay();
			wd.setDayType((int) day);
			wd.setDayWorking(true);

			switch ((int)day)
			{
				case 1:
				{
					wd.setDayWorking(false);
					break;
				}
				case 2:
				{
					// working from 23:00 to 00:00
					WorkingTime wt = new WorkingTime();
					// The 23:00 start on day 1 with end on day 2 makes a 1-hour interval running
					// to midnight.
					wt.setFromMoment(new Duration(1, 1, 1, 23, 0, 0));
					wt.setToMoment(new Duration(1, 1, 2, 0, 0, 0));
					wd.getWorkingTimeStore().addItem(wt);
					break;
				}
				case 7:
				{
					// from 0:00 to 3:00
					WorkingTime wt = new WorkingTime();
					wt.setFromMoment(new Duration(1, 1, 2, 0, 0, 0));
					wt.setToMoment(new Duration(1, 1, 2, 3, 0, 0));
					wd.getWorkingTimeStore().addItem(wt);
					// from 4:00 to 8:00;
					WorkingTime wt2 = new WorkingTime();
					wt2.setFromMoment(new Duration(1, 1, 2, 4, 0, 0));
					wt2.setToMoment(new Duration(1, 1, 2, 8, 0, 0));
					wd.getWorkingTimeStore().addItem(wt2);
					break;
				}
				default:
				{
					// from 0:00 to 3:00
					WorkingTime wt = new WorkingTime();
					wt.setFromMoment(new Duration(1, 1, 2, 0, 0, 0));
					wt.setToMoment(new Duration(1, 1, 2, 3, 0, 0));
					wd.getWorkingTimeStore().addItem(wt);
					// from 4:00 to 8:00;
					WorkingTime wt2 = new WorkingTime();
					wt2.setFromMoment(new Duration(1, 1, 2, 4, 0, 0));
					wt2.setToMoment(new Duration(1, 1, 2, 8, 0, 0));
					wd.getWorkingTimeStore().addItem(wt2);
					// from 23:00 to 00:00
					WorkingTime wt3 = new WorkingTime();
					wt3.setFromMoment(new Duration(1, 1, 1, 23, 0, 0));
					wt3.setToMoment(new Duration(1, 1, 2, 0, 0, 0));
					wd.getWorkingTimeStore().addItem(wt3);
					break;
				}
			}

			c.getWeekDayStore().addItem(wd);
		}
	}

	/**
	 * Converts running-total parts into timephased records; each part's work is its total minus
	 * the previous total.
	 */
	ObjectList<TimephasedData> getTimephasedNodes(TimeSpanValue node, int uid, int type)
	{
		ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();

		if (node == null)
		{
			return result;
		}

		DurationSpan sumPrevious = new DurationSpan();

		// for each part, one or more timephasedData records are produced.
		for (int i = 0; i < node.entries.size(); i++)
		{
			TimeSpanValue interv = Cast.castTo(node.entries.getItem(i), TimeSpanValue.class);
			Duration intervalStart = interv.startTime.copy();
			DurationSpan currentTotal = interv.timeValue.copy();
			// the part holds a running total, so its own duration is the difference to the previous total
			DurationSpan desiredDuration = DurationSpan.difference(currentTotal, sumPrevious).copy();

			Duration intervalEnd = addWorkDuration(intervalStart.copy(), desiredDuration.copy()).copy();
			currentTotal.copyTo(sumPrevious);

			// True once the running total equals the node's total, i.e. this is the final part.
			boolean actuallyInSpecifiedWorkTime = DurationSpan.areEqual(sumPrevious, node.timeValue);

			if (Duration.areEqual(intervalStart, intervalEnd) && DurationSpan.areEqual(desiredDuration, new DurationSpan()) &&
				actuallyInSpecifiedWorkTime)
			{
				return result;
			}
				// zero duration part: fill the days up to the next part with empty records
			else if (DurationSpan.areEqual(desiredDuration, new DurationSpan()) && Duration.areEqual(intervalStart, intervalEnd) &&
				!actuallyInSpecifiedWorkTime)
			{
				// Zero-work parts emit one empty daily record per day until the next part starts.
				result.addItem(new TimephasedData(uid, intervalStart.copy(), intervalStart.addDays(1.0).copy(), new DurationSpan(), 4, type));

				// adding timephased data up to the next interval.
				Duration currentTime = intervalStart.addDays(1.0).copy();

				Duration nextIntervalStart = currentTime.copy();
				if (i + 1 < node.entries.size())
				{
					nextIntervalStart = Cast.castTo(node.entries.getItem(i + 1), TimeSpanValue.class).startTime.copy();
				}
				while (Duration.lessThan(currentTime, nextIntervalStart))
				{
					result.addItem(new TimephasedData(uid, currentTime.copy(), currentTime.addDays(1.0).copy(), new DurationSpan(), 4, type));
					currentTime.addDays(1.0).copyTo(currentTime);
				}
			}
			else
			{
				// if the interval ends at the end of a day, shift it to the next working start time.
				if (isEndOfDay(intervalEnd.copy()) && !actuallyInSpecifiedWorkTime)
				{
					moveToFirstWorkingTime(intervalEnd.copy()).copyTo(intervalEnd);
				}

				ObjectList<TimephasedData> timeIntervals = timephasedForSpan(intervalStart.copy(), intervalEnd.copy(), desiredDuration.copy(), uid, type, actuallyInSpecifiedWorkTime);
				result.addRange((ValueSource)timeIntervals );
			}

		}

		return result;
	}

	/**
	 * Splits the span into daily, hourly or minute records, each scaled by desired work over
	 * calendar work.
	 */
	ObjectList<TimephasedData> timephasedForSpan(Duration intervalStart, Duration intervalEnd,
	                                             DurationSpan desiredDuration, int uid, int type,
	                                             boolean actuallyInSpecifiedWorkTime)
	{
		ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();
		Duration currentTime = new Duration(intervalStart.getTicks());
		WorkUnit totalDay = computeWorkBetween(intervalStart.copy(), intervalEnd.copy());
		double multiplier = 0;
		if (totalDay.getWorkSpan().getTicks() > 0)
		{
			// Multiplier is desired work per unit of calendar work; e.g. 4h desired over 8h
			// available gives 0.5.
			multiplier = desiredDuration.getTicks() / (double)totalDay.getWorkSpan().getTicks();
		}

		DurationSpan remainingSpan = desiredDuration.copy();
		// until we get past end of interval.
		while (Duration.greaterThan(intervalEnd, currentTime) && (Duration.difference(intervalEnd, currentTime).getTotalMinutes() > 1))
		{
			DurationSpan remainingTime = Duration.difference(intervalEnd, currentTime).copy();

			// the rest fits into one day: put all remaining work into one record
			if (actuallyInSpecifiedWorkTime && DurationSpan.lessOrEqual(remainingTime, new DurationSpan(24,0,0)))
			{
				result.addItem(new TimephasedData(uid, currentTime.copy(), intervalEnd.copy(), remainingSpan.copy(), 4, type));
				break;
			}
			else if (DurationSpan.greaterThan(remainingTime, new DurationSpan(24,0,0)))
			{
				Duration dayEnd = Duration.sum(currentTime, new DurationSpan(24, 0, 0)).copy();
				DurationSpan periodDuration = new DurationSpan((long)(computeWorkBetween(currentTime.copy(), dayEnd.copy()).getWorkSpan().getTicks() * multiplier));
				// special handling for last minute non-working time on the task.
				if (Duration.lessThan(intervalEnd, Duration.sum(dayEnd, new DurationSpan(0,1,0))))
				{
					periodDuration = remainingSpan.copy();
				}
				// compute remainingSpan after subtracting periodDuration from it. its done here because in some cases we set periodDuration manually.
				DurationSpan.difference(remainingSpan, periodDuration.copy()).copyTo(remainingSpan);

				result.addItem(new TimephasedData(uid, currentTime.copy(), dayEnd.copy(), periodDuration.copy(), 4, type));
				dayEnd.copyTo(currentTime);
			}
			else if (DurationSpan.greaterOrEqual(remainingTime, new DurationSpan(1,0,0)))
			{
				Duration periodEnd = Duration.sum(currentTime, new DurationSpan(1, 0, 0)).copy();
				DurationSpan periodDuration = new DurationSpan((long)(computeWorkBetween(currentTime.copy(), periodEnd.copy()).getWorkSpan().getTicks() * multiplier));
				// special handling for last minute non-working time on the task.
				if (Duration.lessThan(intervalEnd, Duration.sum(periodEnd, new DurationSpan(0,1,0))))
				{
					periodDuration = remainingSpan.copy();
				}

				// compute remainingSpan after subtracting periodDuration from it. its done here because in some cases we set periodDuration manually.
				DurationSpan.difference(remainingSpan, periodDuration.copy()).copyTo(remainingSpan);
				result.addItem(new TimephasedData(uid, currentTime.copy(), periodEnd.copy(), periodDuration.copy(), 2, type));
				periodEnd.copyTo(currentTime);

			}
			else
			{
				Duration periodEnd = Duration.sum(currentTime, new DurationSpan(0, 1, 0)).copy();
				DurationSpan periodDuration = new DurationSpan((long)(computeWorkBetween(currentTime.copy(), periodEnd.copy()).getWorkSpan().getTicks() * multiplier));

				// special handling for last minute non-working time on the task.
				if (Duration.lessThan(intervalEnd, Duration.sum(periodEnd, new DurationSpan(0,1,0))))
				{
					periodDuration = remainingSpan.copy();
				}

				// compute remainingSpan after subtracting periodDuration from it. its done here because in some cases we set periodDuration manually.
				DurationSpan.difference(remainingSpan, periodDuration.copy()).copyTo(remainingSpan);
				result.addItem(new TimephasedData(uid, currentTime.copy(), periodEnd.copy(), periodDuration.copy(), 0, type));
				periodEnd.copyTo(currentTime);
			}

		}
		return result;
	}

	ObjectList<TimephasedData> timephasedFromUnits(ZeroValueUnit zvu, int uid, int type)
	{
		ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();
		if (zvu == null)
		{
			return result;
		}

		int unitCount = zvu.entries.size();
		double lastValue = 0;
		// Each pair of consecutive parts bounds one interval; the last part is handled separately
		// when i reaches unitCount - 2.
		for (int i = 0; i < unitCount - 1; i++)
		{
			// get corresponding timephase interval parts
			Duration intervalStart = ((ZeroValueUnit)zvu.entries.getItem(i)).startTime.copy();
			Duration intervalEnd = ((ZeroValueUnit)zvu.entries.getItem(i + 1)).startTime.copy();
			// find amount of work|cost by extracting last cost value from the current one
			double amount = ((ZeroValueUnit)zvu.entries.getItem(i)).amount - lastValue;
			lastValue = ((ZeroValueUnit)zvu.entries.getItem(i)).amount;
			// make timephased intervals from calculated sides and value
			result.addRange((ValueSource)timephasedForAmount(intervalStart.copy(), intervalEnd.copy(), amount, uid, type, i == unitCount - 2));

			if (i == unitCount - 2)
			{
				// find amount of work for the last part
				ZeroValueUnit lastZvUnit = (ZeroValueUnit)zvu.entries.getItem(i + 1);
				double lastDayAmount = lastZvUnit.amount - lastValue;
				lastZvUnit.startTime.copyTo(intervalStart);
				findPreviousWorkingFinish(moveToFirstWorkingTime(intervalStart.copy()).copy()).copyTo(intervalEnd);

				if (lastDayAmount != 0.0)
				{
					// timephased data for the last part
					result.addRange((ValueSource)timephasedForAmount(intervalStart.copy(), intervalEnd.copy(), lastDayAmount, uid, type, true));
				}
			}
		}
		return result;
	}

	private boolean hasNoWorkingTime()
	{
		if (getWeekDayStore() == null)
		{
			return true;
		}

		for (WeekDay wd : getWeekDayStore())
		{
			if (wd.getWorkingTimeStore().size() > 0)
			{
				return false;
			}
		}

		return true;
	}

	ObjectList<TimephasedData> timephasedForAmount(Duration intervalStart, Duration intervalEnd, double desiredAmount,
	                                               int uid, int type, boolean actuallyInSpecifiedWorkTime)
	{
		ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();
		Duration currentTime = new Duration(intervalStart.getTicks());
		WorkUnit totalDay = computeWorkBetween(intervalStart.copy(), intervalEnd.copy());
		double multiplier = 0;
		//compute actual work amount work for minute
		if (totalDay.getWorkSpan().getTicks() > 0)
		{
			// Multiplier is amount per minute of working time.
			multiplier = desiredAmount * (new DurationSpan(0, 1, 0)).getTicks() /
						 totalDay.getWorkSpan().getTicks();
		}

		double remainingValue = desiredAmount;
		while (Duration.greaterThan(intervalEnd, currentTime) && (Duration.difference(intervalEnd,currentTime).getTotalMinutes() > 1))
		{
			DurationSpan remainingTime = Duration.difference(intervalEnd,currentTime).copy();
			double periodAmount = 0.0;
			if (actuallyInSpecifiedWorkTime && DurationSpan.lessOrEqual(remainingTime, new DurationSpan(24,0,0)))
			{
				result.addItem(new TimephasedData(uid, currentTime.copy(), intervalEnd.copy(), remainingValue, 4, type));
				break;
			}
			else if (DurationSpan.greaterThan(remainingTime, new DurationSpan(24,0,0)))
			{
				Duration dayEnd = Duration.sum(currentTime, new DurationSpan(24, 0, 0)).copy();
				periodAmount = computeWorkBetween(currentTime.copy(), dayEnd.copy()).getWorkSpan().copy().getTotalMinutes() * multiplier;
				if (Duration.lessThan(intervalEnd, Duration.sum(dayEnd, new DurationSpan(0,1,0))))
				{
					periodAmount = remainingValue;
				}

				remainingValue = remainingValue - periodAmount;
				result.addItem(new TimephasedData(uid, currentTime.copy(), dayEnd.copy(), periodAmount, 4, type));

				dayEnd.copyTo(currentTime);
			}
			else if (DurationSpan.greaterOrEqual(remainingTime, new DurationSpan(1,0,0)))
			{
				Duration periodEnd = Duration.sum(currentTime, new DurationSpan(1, 0, 0)).copy();
				periodAmount = computeWorkBetween(currentTime.copy(), periodEnd.copy()).getWorkSpan().copy().getTotalMinutes() * multiplier;
				if (Duration.lessThan(intervalEnd, Duration.sum(periodEnd, new DurationSpan(0,1,0))))
				{
					periodAmount = remainingValue;
				}
				remainingValue = remainingValue - periodAmount;
				result.addItem(new TimephasedData(uid, currentTime.copy(), periodEnd.copy(), periodAmount, 2, type));

				periodEnd.copyTo(currentTime);
			}
			else
			{
				Duration periodEnd = Duration.sum(currentTime, new DurationSpan(0, 1, 0)).copy();
				periodAmount = computeWorkBetween(currentTime.copy(), periodEnd.copy()).getWorkSpan().copy().getTotalMinutes() * multiplier;
				if (Duration.lessThan(intervalEnd, Duration.sum(periodEnd, new DurationSpan(0,1,0))))
				{
					periodAmount = remainingValue;
				}
				remainingValue = remainingValue - periodAmount;
				result.addItem(new TimephasedData(uid, currentTime.copy(), periodEnd.copy(), periodAmount, 0, type));

				periodEnd.copyTo(currentTime);
			}

		}
		return result;
	}

	// Subtract work time from date: walk back day by day consuming the working time,
	// then move forward by the surplus to find the exact moment.
	Duration subtractWorkDuration(Duration dte, DurationSpan amount)
	{
		// A default Duration returns itself unchanged.
		if (Duration.areEqual(dte,new Duration()))
		{
			return new Duration();
		}

		Duration currentDay = dte.copy();
		double usedTime = amount.getTotalMinutes();

		// With a 24-hour week and no exceptions, work equals elapsed time.
		if (is24HourCalendar() && getExceptionStore().size() == 0)
		{
			return dte.subtract(amount.copy());
		}

		while (usedTime > 0)
		{
			if (isWorkingAt(currentDay.copy()))
			{
				double workDone;
				if (is24HourCalendar())
				{
					if (Duration.areEqual(currentDay, dte))
					{
						workDone = Duration.difference(currentDay,findPreviousWorkingFinish(currentDay.copy())).getTotalMinutes();
					}
					else
					{
						workDone = 1440; //24 hours
					}
				}
				else
				{
					Duration previousEndOfInterval = findNextWorkingStart(findPreviousWorkingFinish(currentDay.copy()).copy()).copy();
					if (Duration.lessOrEqual(previousEndOfInterval,currentDay))
					{
						workDone = computeWorkBetween(previousEndOfInterval.copy(), currentDay.copy()).getWorkSpan().getTotalMinutes();
					}
					else
					{
						workDone = getWorkingDuration(previousEndOfInterval.copy()).getTotalMinutes();
					}
				}

				usedTime -= workDone;
			}

			if (is24HourCalendar() && usedTime > 0)
			{
				// step back one day
				currentDay.addDays(-1.0).copyTo(currentDay);
			}
			else
			{
				// go back to the previous working finish and try again
				findPreviousWorkingFinish(currentDay.copy()).copyTo(currentDay);
			}
		}

		// usedTime is not positive at this point; the surplus is added back.
		if (is24HourCalendar())
		{
			// usedTime is negative or zero here; the overshoot in minutes is added back.
			return currentDay.add(new DurationSpan(0,(int)-usedTime,0));
		}
		else
		{
			Duration result = addWorkDuration(currentDay.copy(), new DurationSpan(0,(int)-usedTime,0));
			result.copyTo(currentDay);

			ObjectList<WorkingTime> workingIntervals = getWorkingTimes(currentDay.copy());

			if (workingIntervals.size() == 0)
			{
				return findNextWorkingStart(currentDay.copy());
			}

			WorkingTime endOfInt = workingIntervals.getItem(workingIntervals.size() - 1);
			// at or after the end of the last interval: move to the next working start
			if (currentDay.getHour() >= endOfInt.getToMoment().getHour())
			{
				findNextWorkingStart(currentDay.copy()).copyTo(currentDay);
			}
			return currentDay;

		}
	}

	/**
	 Answers the start date of a task of specified finish date and task duration.
	 
	 @param finish Finish date
	 @param duration Task duration
	 @return Start date
	*/
	public Date getStartDateFromFinishAndDuration(Date finish, long duration)
	{
		return Duration.toDate(subtractWorkDuration(Duration.fromDate(finish), DurationSpan.fromMinutes(duration)));
	}

	Resource getResource()
	{
		return this.resource;
	}

	void setResource(Resource resource)
	{
		this.resource = resource;
	}

	/**
	 * Orders working times by their start moment only.
	 */
	static class WorkingTimeComparator implements Comparator
	{
		public int compareWorkingTimes(WorkingTime x, WorkingTime y)
		{
			Duration xTime = x.getFromMoment().copy();
			Duration yTime = y.getFromMoment().copy();

			if (Duration.areEqual(xTime,yTime))
			{
				return 0;
			}

			if (Duration.greaterThan(xTime,yTime))
			{
				return 1;
			}

			return -1;
		}

		@Override
		public int compare(Object o1, Object o2)
		{
			return compareWorkingTimes((WorkingTime)o1, (WorkingTime)o2);
		}
	}

   

	static class UidComparator implements Comparator
	{
		/**
		 * Null calendars sort after all non-null ones.
		 */
		public int compareCalendars(Calendar x, Calendar y)
		{
			if (x == null)
			{
				return 1;
			}

			if (y == null)
			{
				return -1;
			}

			return Int32Formatter.compare(x.uid, y.uid);
		}

		@Override
		public int compare(Object x, Object y)
		{
			return compareCalendars((Calendar)x, (Calendar)y);
		}
	}

	// ---- the names the assignment, timephased and reader code use ----

	/** The uid of the resource a resource calendar belongs to, as a project file stores it. */
	int resourceId;

	ObjectList<CalendarException> getExceptionsInternal()
	{
		return getExceptionStore();
	}

	ObjectList<WeekDay> getWeekDaysInternal()
	{
		return getWeekDayStore();
	}

	WorkUnit workUnitBetween(Duration start, Duration finish)
	{
		return computeWorkBetween(start, finish);
	}

	WorkUnit getWorkUnit(Duration start, Duration finish)
	{
		return computeWorkBetween(start, finish);
	}

	WorkUnit computeDuration(Duration start, Duration finish)
	{
		return computeWorkBetween(start, finish);
	}

	WorkUnit workUnitForDay(Duration day)
	{
		return computeWorkOnDay(day);
	}

	/**
	 * Whether work is counted day by day, as in a calendar that works around the clock.
	 */
	boolean hasDailyWorkUnits()
	{
		return is24HourCalendar();
	}

	/**
	 * The moment the given amount of work ends when it starts at start (shiftByDelay,
	 * finishFromWork, addWorkingTime, computeFinish and shiftByWorkingTime are the same).
	 */
	Duration addDuration(Duration start, DurationSpan work)
	{
		return addWorkDuration(start, work);
	}

	Duration addWorkingTime(Duration start, DurationSpan work)
	{
		return addWorkDuration(start, work);
	}

	Duration finishFromWork(Duration start, DurationSpan work)
	{
		return addWorkDuration(start, work);
	}

	Duration shiftByDelay(Duration start, DurationSpan delay)
	{
		return addWorkDuration(start, delay);
	}

	Duration computeFinish(Duration start, DurationSpan work, boolean isWork, boolean breakOnZero)
	{
		return addWorkDuration(start, work);
	}

	Duration shiftByWorkingTime(Duration start, DurationSpan work, boolean isWork, boolean breakOnZero)
	{
		return addWorkDuration(start, work);
	}

	boolean isWorking(Duration moment)
	{
		return isWorkingAt(moment);
	}

	boolean isWorkingTime(Duration moment)
	{
		return isWorkingAt(moment);
	}

	boolean isNonWorking(Duration moment)
	{
		return isNonWorkingMoment(moment);
	}

	boolean isWorkingDate(Duration day)
	{
		return isDayWorking(day.toDate());
	}

	boolean isWorkingDay(Duration day)
	{
		return isDayWorking(day.toDate());
	}

	/**
	 * The moment itself when it is working time, otherwise the start of the next working time
	 * (computeStart, subtractDuration, skipNonWorking, nextWorkingTime and getNextWorkingTime are
	 * the same).
	 */
	Duration computeStart(Duration moment)
	{
		return roundUpToWorking(moment);
	}

	Duration subtractDuration(Duration moment)
	{
		return roundUpToWorking(moment);
	}

	Duration skipNonWorking(Duration moment)
	{
		return roundUpToWorking(moment);
	}

	Duration nextWorkingTime(Duration moment)
	{
		return roundUpToWorking(moment);
	}

	Duration getNextWorkingTime(Duration moment)
	{
		return roundUpToWorking(moment);
	}

	Duration nextWorkingStart(Duration moment)
	{
		return findNextWorkingStart(moment);
	}

	Duration previousWorkingTime(Duration moment)
	{
		return findPreviousWorkingFinish(moment);
	}

	/**
	 * The first working time of the day after the given one.
	 */
	Duration getNextDate(Duration day)
	{
		return moveToFirstWorkingTime(day);
	}

	/**
	 * The end of the last working interval of the day; the day itself when it does not work.
	 */
	Duration getDayFinish(Duration day)
	{
		ObjectList<WorkingTime> times = getWorkingTimes(day.copy());
		Duration result = day.getDate();
		for (WorkingTime wt : times)
		{
			DurationSpan end = wt.getToMoment().getTimeOfDay();
			if (end.getTicks() == 0)
			{
				end = DurationSpan.END_OF_DAY;
			}
			Duration candidate = day.getDate().add(end);
			if (Duration.greaterThan(candidate, result))
			{
				result = candidate;
			}
		}
		return result;
	}

	DurationSpan workingTimeOn(Duration day)
	{
		return getWorkingDuration(day);
	}

	int workingDaysBetween(Duration start, Duration finish)
	{
		return countWorkingDays(start, finish);
	}

	/**
	 * Spreads the work over the working time from start to finish as timephased data.
	 */
	ObjectList<TimephasedData> createTimephasedData(Duration start, Duration finish, DurationSpan work, int uid, int type,
			boolean lastPart)
	{
		return timephasedForSpan(start, finish, work, uid, type, lastPart);
	}

	/**
	 * Timephased data from the running totals an MPP file stores for a baseline.
	 */
	ObjectList<TimephasedData> parseTimephasedData(byte[] data, int uid, int type)
	{
		return getTimephasedNodes(BaselineParser.parseTimeSpans(data), uid, type);
	}
}
