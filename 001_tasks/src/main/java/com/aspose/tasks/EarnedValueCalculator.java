/*
 * Computes earned-value figures (BCWS, BCWP, ACWP, and cost and schedule variance) for a project
 * as of its status date, against one chosen baseline number. initialize must run first: it takes
 * the project, the baseline number and the status date. It falls back to today at the default
 * finish time when the stored date matches minDate and a calendar exists. execute then fills
 * assignments first, then resources, then the task tree. That order matters because resource and
 * task totals are sums of assignment values, and task BCWP reuses the pendingValue each assignment
 * stores during its own pass.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.Cast;

class EarnedValueCalculator implements ProjectProcessor
{
	private Project project;
	private int baselineNumber;
	/**
	 * Starts at minDate and is reset to it on each initialize; execute does nothing while it still
	 * matches minDate.
	 */
	private Duration statusDate = new Duration();

	@Override
	public void initialize(Object value)
	{
		Duration.minDate.copyTo(this.statusDate);
		this.project = Cast.cast(value, Project.class);
		// Without a project the status date stays at minDate, so a later execute returns before
		// touching anything.
		if (this.project == null)
		{
			return;
		}
		this.baselineNumber = this.project.getBaselineForEarnedValue();
		this.project.getStatusDateHolder().copyTo(this.statusDate);
		if (Duration.isSet(this.statusDate, Duration.minDate) && this.project.getCalendar() != null)
		{
			Duration.today().add(this.project.getDefaultFinishTimeHolder().getTimeOfDay()).copyTo(this.statusDate);
		}
	}

	@Override
	public void execute()
	{
		if (Duration.isSet(this.statusDate, Duration.minDate))
		{
			return;
		}
		this.computeAssignmentValues();
		this.computeResourceValues();
		this.computeTaskValues();
	}

	private void computeAssignmentValues()
	{
		for (ResourceAssignment jResourceAssignment : this.project.getResourceAssignmentList())
		{
			// Assignments without a resource keep whatever earned values they held before, and the
			// task pass skips them as well.
			if (jResourceAssignment.getResource() == null)
			{
				continue;
			}
			this.calculateAssignmentBcws(jResourceAssignment);
			this.calculateAssignmentBcwp(jResourceAssignment);
			this.calculateAssignmentAcwp(jResourceAssignment);
			// Variances use the values just stored. Example: BCWP 120, ACWP 150 and BCWS 100 give
			// CV −30 and SV 20.
			jResourceAssignment.setCv(jResourceAssignment.getBcwp() - jResourceAssignment.getAcwp());
			jResourceAssignment.setSv(jResourceAssignment.getBcwp() - jResourceAssignment.getBcws());
		}
	}

	private void computeResourceValues()
	{
		for (Resource jResource : this.project.getResourceList())
		{
			jResource.setAcwp(0.0);
			jResource.setBcws(0.0);
			jResource.setBcwp(0.0);
			for (ResourceAssignment jResourceAssignment : this.project.getAssignmentsFor(jResource))
			{
				// An assignment's ACWP and BCWP count toward the resource only when both the
				// assignment and the resource have non-zero actual work.
				if (DurationSpan.notEquals(jResourceAssignment.actualWorkBuffer(), new DurationSpan()) && DurationSpan.notEquals(jResource.getActualWorkDuration(), new DurationSpan()))
				{
					jResource.setAcwp(jResource.getAcwp() + jResourceAssignment.getAcwp());
					jResource.setBcwp(jResource.getBcwp() + jResourceAssignment.getBcwp());
				}
			}
			// Resources of type 2 keep BCWS at zero. Other types take the timephased baseline
			// amount at the status date, divided by 100 and rounded to four places, so 12345
			// becomes 123.45.
			if (jResource.getType() != 2)
			{
				jResource.setBcws(DurationMath.round(this.getResourceBaselineValue(jResource) / 100.0, 4));
			}
			jResource.setCv(jResource.getBcwp() - jResource.getAcwp());
			jResource.setSv(jResource.getBcwp() - jResource.getBcws());
		}
	}

	private void computeTaskValues()
	{
		// Recursion from the root fills every task below it, each child finished before it is
		// added into its parent.
		Task jTask = this.project.getRootTask();
		this.computeTask(jTask);
	}

	private double getResourceBaselineValue(Resource jResource)
	{
		if (jResource.getBaselineList() == null || jResource.getBaselineList().size() == 0)
		{
			return 0.0;
		}
		ZeroValueUnit jZeroValueUnit = null;
		// Only the baseline whose number equals the project's earned-value baseline is used; with
		// none matching, the result is 0.
		Baseline jBaseline = ValueUtils.<Baseline> findFirst(jResource.getBaselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), Baseline.class);
		if (jBaseline != null)
		{
			jZeroValueUnit = jBaseline.zeroValueUnit;
		}
		return this.getTimephasedValue(jZeroValueUnit, jResource.getCalendar());
	}

	// Interpolates the baseline value between the segments around the status date.
	private double getTimephasedValue(ZeroValueUnit timephased, Calendar jCalendar)
	{
		double currentAmount;
		if (timephased == null || timephased == new ZeroValueUnit())
		{
			return 0.0;
		}
		// previousStart, transitAmount and currentAmount track the last segment reached before the
		// status date and the amount before it. The walk stops at the first segment whose start
		// matches the status date.
		Duration previousStart = timephased.startDate.copy();
		Duration currentStart = Duration.minDate.copy();
		double transitAmount = 0.0;
		currentAmount = 0.0;
		if (Duration.isEqual(this.statusDate, previousStart))
		{
			return 0.0;
		}
		for (ZeroValueUnit segment : (Iterable<ZeroValueUnit>) (Iterable<?>) timephased.entries)
		{
			segment.startDate.copyTo(currentStart);
			if (Duration.isEqual(this.statusDate, currentStart))
			{
				break;
			}
			transitAmount = currentAmount;
			currentAmount = segment.amount;
			currentStart.copyTo(previousStart);
		}
		// When Duration.isSet matches either comparison against currentStart, the last segment's
		// amount is returned without interpolation.
		if (Duration.isSet(previousStart, currentStart) || Duration.isSet(this.statusDate, currentStart))
		{
			return currentAmount;
		}
		// Both spans are measured as working time on the given calendar, so non-working hours
		// don't shift the interpolation point.
		long elapsedTicks = jCalendar.computeWorkBetween(previousStart.copy(), this.statusDate.copy()).getDuration().getTicks();
		long totalTicks = jCalendar.computeWorkBetween(previousStart.copy(), currentStart.copy()).getDuration().getTicks();
		// A zero working span would divide by zero, so the segment amount is returned whole.
		if (totalTicks == 0L)
		{
			return currentAmount;
		}
		// Example: transitAmount 100, currentAmount 300 and 2 of 8 working hours elapsed give 100
		// + 200 × 2 / 8 = 150.
		return transitAmount + (((currentAmount - transitAmount) * elapsedTicks) / totalTicks);
	}

	private void calculateAssignmentBcws(ResourceAssignment jResourceAssignment)
	{
		jResourceAssignment.setBcws(DurationMath.round(this.getAssignmentBaselineValue(jResourceAssignment) / 100.0, 4));
	}

	private void calculateAssignmentBcwp(ResourceAssignment jResourceAssignment)
	{
		// BCWP is the prorated part plus the work-based part, each rounded to four places.
		jResourceAssignment.setBcwp(DurationMath.round(this.getProratedBcwp(jResourceAssignment), 4));
		jResourceAssignment.setBcwp(jResourceAssignment.getBcwp() + DurationMath.round(this.getWorkBasedBcwp(jResourceAssignment), 4));
		// A zero work total can make the work ratio NaN; such a result is stored as 0.
		if (Double.isNaN(jResourceAssignment.getBcwp()))
		{
			jResourceAssignment.setBcwp(0.0);
		}
	}

	private void calculateAssignmentAcwp(ResourceAssignment jResourceAssignment)
	{
		// With non-editable actual costs, ACWP is derived from rates and work to date; otherwise
		// the stored actual cost is taken as entered.
		if (!this.project.getAreEditableActualCosts())
		{
			jResourceAssignment.setAcwp(DurationMath.round(this.getAssignmentActualCost(jResourceAssignment), 4));
		}
		else
		{
			jResourceAssignment.setAcwp(StreamRef.toDouble(jResourceAssignment.actualCostBuffer()));
		}
	}

	private double getAssignmentBaselineValue(ResourceAssignment jResourceAssignment)
	{
		// Assignments to type 2 resources contribute no BCWS.
		if (jResourceAssignment.getResource().getType() == 2)
		{
			return 0.0;
		}
		if (jResourceAssignment.baselineList() == null || jResourceAssignment.baselineList().size() == 0)
		{
			return 0.0;
		}
		ZeroValueUnit jZeroValueUnit = null;
		AssignmentBaseline jAssignmentBaseline = ValueUtils.<AssignmentBaseline> findFirst(jResourceAssignment.baselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), AssignmentBaseline.class);
		if (jAssignmentBaseline != null)
		{
			jZeroValueUnit = jAssignmentBaseline.zeroValueUnit;
		}
		if (jZeroValueUnit == null || jZeroValueUnit == new ZeroValueUnit())
		{
			return 0.0;
		}
		return this.getTimephasedValue(jZeroValueUnit, jResourceAssignment.getWorkCalendar());
	}

	private double getProratedBcwp(ResourceAssignment jResourceAssignment)
	{
		if (jResourceAssignment.baselineList() == null || jResourceAssignment.baselineList().size() == 0)
		{
			return 0.0;
		}
		AssignmentBaseline jAssignmentBaseline = ValueUtils.<AssignmentBaseline> findFirst(jResourceAssignment.baselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), AssignmentBaseline.class);
		// Missing baseline data, zero baseline work or a zero timephased total yields 0. In that
		// case pendingValue is left untouched and keeps any earlier value.
		if (jAssignmentBaseline == null || DurationSpan.isEqual(jAssignmentBaseline.getWorkRaw(), new DurationSpan()) || jAssignmentBaseline.zeroValueUnit == null || (jAssignmentBaseline.zeroValueUnit != null && jAssignmentBaseline.zeroValueUnit.isZeroTotal()))
		{
			return 0.0;
		}
		// pendingValue is the baseline amount divided by 100 and rounded, minus baseline work.
		// addAssignmentValues reuses it for task BCWP. Example: amount 50000 gives 500, minus work
		// 100 leaves 400, and a work ratio of 0.25 returns 100.
		jResourceAssignment.pendingValue = DurationMath.round(jAssignmentBaseline.zeroValueUnit.amount / 100.0, 4) - jAssignmentBaseline.getWork();
		return jResourceAssignment.pendingValue * this.getWorkRatio(jResourceAssignment);
	}

	private double getWorkBasedBcwp(ResourceAssignment jResourceAssignment)
	{
		TimeSpanValue jTimeSpanValue;
		if (jResourceAssignment.baselineList() == null || jResourceAssignment.baselineList().size() == 0)
		{
			return 0.0;
		}
		jTimeSpanValue = null;
		AssignmentBaseline jAssignmentBaseline = ValueUtils.<AssignmentBaseline> findFirst(jResourceAssignment.baselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), AssignmentBaseline.class);
		if (jAssignmentBaseline != null)
		{
			jTimeSpanValue = jAssignmentBaseline.timeSpanValue;
		}
		if (jTimeSpanValue == null || jTimeSpanValue == new TimeSpanValue())
		{
			return 0.0;
		}
		// No BCWP accrues when the timephased work totals zero and nothing has actually been
		// worked, or when the status date matches the baseline start.
		if (jTimeSpanValue.isZeroTotal() && DurationSpan.isEqual(jResourceAssignment.actualWorkBuffer(), new DurationSpan()))
		{
			return 0.0;
		}
		if (Duration.isEqual(this.statusDate, jTimeSpanValue.startDate))
		{
			return 0.0;
		}
		return this.getCompletedBaselineCost(jResourceAssignment, jAssignmentBaseline);
	}

	private double getAssignmentActualCost(ResourceAssignment jResourceAssignment)
	{
		// Nothing is charged when the status date matches the assignment start or when there is no
		// regular-work timephased data.
		if (Duration.isEqual(this.statusDate, jResourceAssignment.startBuffer()) || jResourceAssignment.nodeTwo == null || jResourceAssignment.getResource() == null)
		{
			return 0.0;
		}
		// Accrual 0 charges the whole cost as soon as any actual work exists. Accrual 2 charges it
		// only when the assignment finishes on the status date with all work done.
		if (jResourceAssignment.getResource().getAccrueAt() == 0 && DurationSpan.notEquals(jResourceAssignment.actualWorkBuffer(), new DurationSpan()))
		{
			return StreamRef.toDouble(jResourceAssignment.costBuffer());
		}
		if (jResourceAssignment.getResource().getAccrueAt() == 2)
		{
			if (Duration.isEqual(jResourceAssignment.finishBuffer(), this.statusDate) && DurationSpan.isEqual(jResourceAssignment.actualWorkBuffer(), jResourceAssignment.workBuffer()))
			{
				return StreamRef.toDouble(jResourceAssignment.costBuffer());
			}
			return 0.0;
		}
		// Otherwise cost is prorated from standard rate × regular hours, cost per use (× units for
		// type 1 resources) and overtime rate × overtime hours. Example: 50 × 8 + 20 × 0.5 + 75 ×
		// 2 = 560.
		DurationSpan copy = this.getRegularWorkToDate(jResourceAssignment).copy();
		// No regular work to date together with 0% work complete means nothing has been spent yet.
		if (DurationSpan.isEqual(copy, new DurationSpan()) && jResourceAssignment.getPercentWorkComplete() == 0)
		{
			return 0.0;
		}
		double acwp = 0.0;
		acwp += StreamRef.toDouble(jResourceAssignment.getResource().getStandardRateValue()) * copy.getHours();
		if (StreamRef.isNotEqual(jResourceAssignment.getResource().getCostPerUseValue(), StreamRef.fromInt(0)))
		{
			if (jResourceAssignment.getResource().getType() == 1)
			{
				acwp += StreamRef.toDouble(jResourceAssignment.getResource().getCostPerUseValue()) * jResourceAssignment.getUnits();
			}
			else
			{
				acwp += StreamRef.toDouble(jResourceAssignment.getResource().getCostPerUseValue());
			}
		}
		// The overtime rate is charged on the overtime hours only.
		acwp += StreamRef.toDouble(jResourceAssignment.getResource().getOvertimeRateValue()) * this.getOvertimeWorkToDate(jResourceAssignment).getHours();
		return acwp;
	}

	private double getCompletedBaselineCost(ResourceAssignment jResourceAssignment, AssignmentBaseline jAssignmentBaseline)
	{
		double bcwp = 0.0;
		// The units share of baseline work counts in full, and the rest is scaled by regular work
		// to date over total work. Example: work 10, units 0.5 and ratio 0.4 give 5 + 10 × 0.5 ×
		// 0.4 = 7.
		bcwp += jAssignmentBaseline.getWork() * jResourceAssignment.getUnits();
		bcwp += jAssignmentBaseline.getWork() * (1.0 - jResourceAssignment.getUnits()) * (this.getRegularWorkToDate(jResourceAssignment).toDouble() / jResourceAssignment.workBuffer().toDouble());
		bcwp = DurationMath.round(bcwp, 4);
		return bcwp;
	}

	private DurationSpan getRegularWorkToDate(ResourceAssignment jResourceAssignment)
	{
		WorkUnit jWorkUnit;
		DurationSpan result = new DurationSpan();
		// timeSpan is the working time from the assignment start to the status date on the
		// assignment's work calendar.
		DurationSpan timeSpan = jResourceAssignment.getWorkCalendar().computeWorkBetween(jResourceAssignment.startBuffer().copy(), this.statusDate.copy()).getDuration().toSpan();
		DurationSpan db = new DurationSpan();
		// No regular-work timephased data means zero work to date.
		if (jResourceAssignment.nodeTwo == null)
		{
			return db;
		}
		// Each entry's time is added to result and to db, the time consumed so far. The first
		// entry whose own time is not shorter than timeSpan is instead cut off at the status date
		// and weighted by its amount, and the walk stops there.
		for (int i = 0; i < jResourceAssignment.nodeTwo.entries.size(); i++)
		{
			TimeSpanValue timeSpanValue = (TimeSpanValue)(jResourceAssignment.nodeTwo.entries.get(i));
			if (!DurationSpan.isBefore(timeSpanValue.timeValue, timeSpan))
			{
				// The work calendar advances the assignment start by db to find where the cut-off
				// entry begins.
				Duration currentTime = jResourceAssignment.getWorkCalendar().addWorkDuration(jResourceAssignment.startBuffer().copy(), db.copy()).copy();
				jWorkUnit = jResourceAssignment.getWorkCalendar().computeWorkBetween(currentTime.copy(), this.statusDate.copy());
				result.set(new DurationSpan((((long)(jWorkUnit.getDuration().getTicks() * timeSpanValue.amount))))).addTo(result);
				break;
			}
			timeSpanValue.timeValue.addTo(result);
			timeSpanValue.timeValue.addTo(db);
		}
		return result;
	}

	private DurationSpan getOvertimeWorkToDate(ResourceAssignment jResourceAssignment)
	{
		WorkUnit jWorkUnit;
		// Same walk as getRegularWorkToDate, but over the overtime entries in nodeThree.
		DurationSpan result = new DurationSpan();
		DurationSpan timeSpan = jResourceAssignment.getWorkCalendar().computeWorkBetween(jResourceAssignment.startBuffer().copy(), this.statusDate.copy()).getDuration().toSpan();
		DurationSpan db = new DurationSpan();
		if (jResourceAssignment.nodeThree == null)
		{
			return db;
		}
		for (int i = 0; i < jResourceAssignment.nodeThree.entries.size(); i++)
		{
			TimeSpanValue timeSpanValue = (TimeSpanValue)(jResourceAssignment.nodeThree.entries.get(i));
			if (!DurationSpan.isBefore(timeSpanValue.timeValue, timeSpan))
			{
				Duration currentTime = jResourceAssignment.getWorkCalendar().addWorkDuration(jResourceAssignment.startBuffer().copy(), db.copy()).copy();
				jWorkUnit = jResourceAssignment.getWorkCalendar().computeWorkBetween(currentTime.copy(), this.statusDate.copy());
				result.set(new DurationSpan((((long)(jWorkUnit.getDuration().getTicks() * timeSpanValue.amount))))).addTo(result);
				break;
			}
			timeSpanValue.timeValue.addTo(result);
			timeSpanValue.timeValue.addTo(db);
		}
		return result;
	}

	private double getWorkRatio(ResourceAssignment jResourceAssignment)
	{
		// Share of total work done by the status date, counting both regular and overtime work. A
		// zero work total makes this NaN or infinite; the NaN case is reset to 0 where BCWP is
		// stored.
		return (this.getRegularWorkToDate(jResourceAssignment).toDouble() + this.getOvertimeWorkToDate(jResourceAssignment).toDouble()) / jResourceAssignment.workBuffer().toDouble();
	}

	private void computeTask(Task jTask)
	{
		// Totals are reset first so each execute recomputes them instead of adding onto a previous
		// run.
		jTask.setAcwp(0.0);
		jTask.setBcws(0.0);
		jTask.setBcwp(0.0);
		this.addAssignmentValues(jTask);
		this.addFixedCostValues(jTask);
		TaskBaseline jTaskBaseline = ValueUtils.<TaskBaseline> findFirst(jTask.getBaselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), TaskBaseline.class);
		// Child totals are summed in as follows: ACWP always, BCWP only when this task has the
		// chosen baseline, and BCWS only when that baseline also has timephased data.
		for (Task child : jTask.getChildren())
		{
			this.computeTask(child);
			if (jTaskBaseline != null && jTaskBaseline.zeroValueUnit != null)
			{
				jTask.setBcws(jTask.getBcws() + child.getBcws());
			}
			if (jTaskBaseline != null)
			{
				jTask.setBcwp(jTask.getBcwp() + child.getBcwp());
			}
			jTask.setAcwp(jTask.getAcwp() + child.getAcwp());
		}
		// A non-summary task whose baseline cost is zero ends with no BCWS or BCWP, even if
		// assignments or fixed cost added some.
		if (jTaskBaseline != null && StreamRef.isEqual(jTaskBaseline.getCostRaw(), StreamRef.fromInt(0)) && !jTask.isSummary())
		{
			jTask.setBcws(0.0);
			jTask.setBcwp(0.0);
		}
		// If the baseline cost is positive but nothing summed into BCWS, the task's own timephased
		// baseline at the status date is used instead, divided by 100.
		if (jTaskBaseline != null && StreamRef.greaterThan(jTaskBaseline.getCostRaw(), StreamRef.fromInt(0)) && jTask.getBcws() < 0.0000001)
		{
			jTask.setBcws(DurationMath.round(this.getTaskBaselineValue(jTask) / 100.0, 4));
		}
		jTask.setCv(jTask.getBcwp() - jTask.getAcwp());
	}

	private void addAssignmentValues(Task jTask)
	{
		TaskBaseline jTaskBaseline = ValueUtils.<TaskBaseline> findFirst(jTask.getBaselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), TaskBaseline.class);
		for (ResourceAssignment jResourceAssignment : this.project.getAssignmentsFor(jTask))
		{
			if (jResourceAssignment.getResource() == null)
			{
				continue;
			}
			// BCWS is summed only when the baseline cost isn't the null marker; ACWP is summed
			// only when the assignment's percent work complete is above zero.
			if (jTaskBaseline != null && StreamRef.isNotEqual(jTaskBaseline.getCostRaw(), StreamRef.nullValue))
			{
				jTask.setBcws(jTask.getBcws() + jResourceAssignment.getBcws());
			}
			if (jResourceAssignment.getPercentWorkComplete() > 0)
			{
				jTask.setAcwp(jTask.getAcwp() + jResourceAssignment.getAcwp());
			}
			// Accrual 0 adds the assignment's BCWS as earned once the task has progress and its
			// baseline start matches the status date. Accrual 2 adds it only at 100% complete.
			// Neither case falls through to the prorated path.
			if (jResourceAssignment.getResource().getAccrueAt() == 0)
			{
				if (jTaskBaseline != null && Duration.isEqual(jTaskBaseline.getStartValue(), this.statusDate) && jTask.getPercentComplete() > 0)
				{
					jTask.setBcwp(jTask.getBcwp() + jResourceAssignment.getBcws());
				}
				continue;
			}
			if (jResourceAssignment.getResource().getAccrueAt() == 2)
			{
				if (jTaskBaseline != null && jTask.getPercentComplete() == 100)
				{
					jTask.setBcwp(jTask.getBcwp() + jResourceAssignment.getBcws());
				}
				continue;
			}
			// The prorated path needs task timephased baseline data with a non-zero total.
			if (jTaskBaseline == null || jTaskBaseline.zeroValueUnit == null || jTaskBaseline.zeroValueUnit.isZeroTotal())
			{
				continue;
			}
			AssignmentBaseline jAssignmentBaseline = ValueUtils.<AssignmentBaseline> findFirst(jResourceAssignment.baselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), AssignmentBaseline.class);
			if (jAssignmentBaseline != null)
			{
				// Relies on pendingValue having been set by getProratedBcwp during the assignment
				// pass.
				jTask.setBcwp(jTask.getBcwp() + DurationMath.round(jResourceAssignment.pendingValue * this.getWorkRatio(jResourceAssignment), 4));
				if (Double.isNaN(jTask.getBcwp()))
				{
					jTask.setBcwp(0.0);
				}
				if (jTask.getPercentComplete() > 0)
				{
					double bcwp = 0.0;
					// With baseline work near zero, cost per use × units stands in for it.
					// Milestones scale the amount by percent complete, so 200 at 50% adds 100;
					// other tasks add it whole.
					if (jAssignmentBaseline.getWork() < 0.0000001)
					{
						bcwp = DurationMath.round(StreamRef.toDouble(jResourceAssignment.getResource().getCostPerUseValue()) * jResourceAssignment.getUnits(), 4);
					}
					else
					{
						bcwp = DurationMath.round(jAssignmentBaseline.getWork(), 4);
					}
					double bcwpValue = (jTask.isMilestone()?DurationMath.round((bcwp * jTask.getPercentComplete()) / 100.0, 4):DurationMath.round(bcwp, 4));
					jTask.setBcwp(jTask.getBcwp() + bcwpValue);
				}
			}
		}
	}

	private double getTaskBaselineValue(Task jTask)
	{
		if (jTask.getBaselineList() == null || jTask.getBaselineList().size() == 0)
		{
			return 0.0;
		}
		ZeroValueUnit jZeroValueUnit = null;
		TaskBaseline jTaskBaseline = ValueUtils.<TaskBaseline> findFirst(jTask.getBaselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), TaskBaseline.class);
		if (jTaskBaseline != null)
		{
			jZeroValueUnit = jTaskBaseline.zeroValueUnit;
		}
		if (jZeroValueUnit == null || jZeroValueUnit == new ZeroValueUnit())
		{
			return 0.0;
		}
		return this.getTimephasedValue(jZeroValueUnit, jTask.getCalendar());
	}

	private void addFixedCostValues(Task jTask)
	{
		jTask.setBcws(jTask.getBcws() + this.getFixedCostBcws(jTask));
		jTask.setBcwp(jTask.getBcwp() + this.getFixedCostBcwp(jTask));
		jTask.setAcwp(jTask.getAcwp() + this.getFixedCostAcwp(jTask));
	}

	private double getFixedCostBcws(Task jTask)
	{
		double lcm;
		TaskBaseline jTaskBaseline = ValueUtils.<TaskBaseline> findFirst(jTask.getBaselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), TaskBaseline.class);
		lcm = 0.0;
		// There is no fixed-cost BCWS without a matching baseline, when the status date matches
		// the baseline start, or when the baseline fixed cost is below 1e-7.
		if (jTaskBaseline == null || Duration.isEqual(this.statusDate, jTaskBaseline.getStartValue()) || jTaskBaseline.getFixedCost() < 0.0000001)
		{
			return lcm;
		}
		// Accrual 0 counts the whole fixed cost; accrual 2 counts it only when the baseline finish
		// matches the status date.
		if (jTask.getFixedCostAccrual() == 0)
		{
			return jTaskBaseline.getFixedCost();
		}
		if (jTask.getFixedCostAccrual() == 2)
		{
			if (Duration.isEqual(jTaskBaseline.getFinishValue(), this.statusDate))
			{
				return jTaskBaseline.getFixedCost();
			}
			return 0;
		}
		// Prorated accrual counts calendar working-start steps from baseline start to finish,
		// splits the cost evenly over them, then counts the steps before the status date. Example:
		// 1000 over 5 steps with 2 done gives 400, capped at the full cost.
		Duration copy = jTaskBaseline.getStartValue().copy();
		int fullIntervals = 0;
		while (Duration.isBefore(copy, jTaskBaseline.getFinishValue()))
		{
			Duration taskBcwsStartTimeHolder = jTask.getCalendar().findNextWorkingStart(copy.copy());
			taskBcwsStartTimeHolder
				.copyTo(copy);
			fullIntervals++;
		}
		double fixedCost = (fullIntervals == 0 ? 0.0 : jTaskBaseline.getFixedCost() / fullIntervals);
		jTaskBaseline.getStartValue().copyTo(copy);
		int restTask = 0;
		while (Duration.isBefore(copy, this.statusDate))
		{
			Duration taskBcwsStartTimeHolder = jTask.getCalendar().findNextWorkingStart(copy.copy());
			taskBcwsStartTimeHolder.copyTo(copy);
			restTask++;
		}
		double result = fixedCost * restTask;
		if (result > jTaskBaseline.getFixedCost())
		{
			result = jTaskBaseline.getFixedCost();
		}
		return DurationMath.round(result, 4);
	}

	private double getFixedCostBcwp(Task jTask)
	{
		double lcm;
		TaskBaseline jTaskBaseline = ValueUtils.<TaskBaseline> findFirst(jTask.getBaselineList(), new Baseline.BaselineNumberCondition(this.baselineNumber), TaskBaseline.class);
		lcm = 0.0;
		// Unlike BCWS, the start and finish checks here use the task's own dates rather than the
		// baseline's.
		if (jTaskBaseline == null || Duration.isEqual(this.statusDate, jTask.getStartValue()) || jTaskBaseline.getFixedCost() < 0.0000001)
		{
			return lcm;
		}
		if (jTask.getFixedCostAccrual() == 0)
		{
			return jTaskBaseline.getFixedCost();
		}
		if (jTask.getFixedCostAccrual() == 2)
		{
			if (Duration.isEqual(jTask.getFinishValue(), this.statusDate))
			{
				return jTaskBaseline.getFixedCost();
			}
			return 0;
		}
		double transitBcwp = 0.0;
		// Past start plus duration on the task calendar, percent complete sets the earned share,
		// so 40% of 500 is 200. Before that point, the work-complete ratio sets it.
		if (Duration.isAfter(this.statusDate, jTask.getCalendar().addWorkDuration(jTask.getStartValue().copy(), jTask.getDurationRaw().copy())))
		{
			transitBcwp = (jTask.getPercentComplete() * jTaskBaseline.getFixedCost()) / 100.0;
		}
		else
		{
			transitBcwp = this.getWorkCompleteRatio(jTask) * jTaskBaseline.getFixedCost();
		}
		transitBcwp = DurationMath.round(transitBcwp, 4);
		return transitBcwp;
	}

	private double getFixedCostAcwp(Task jTask)
	{
		double lcm;
		lcm = 0.0;
		// Uses the task's current fixed cost, not the baseline's. Accrual 0 needs some work done,
		// and accrual 2 needs the task to finish on the status date at 100% work complete.
		if (Duration.isEqual(this.statusDate, jTask.getStartValue()) || jTask.getFixedCost() < 0.0000001)
		{
			return lcm;
		}
		if (jTask.getFixedCostAccrual() == 0 && jTask.getPercentWorkComplete() > 0)
		{
			return jTask.getFixedCost();
		}
		if (jTask.getFixedCostAccrual() == 2)
		{
			if (Duration.isEqual(jTask.getFinishValue(), this.statusDate) && jTask.getPercentWorkComplete() == 100)
			{
				return jTask.getFixedCost();
			}
			return 0;
		}
		double acwpStartTimeHolder = 0.0;
		if (Duration.isAfter(this.statusDate, jTask.getCalendar().addWorkDuration(jTask.getStartValue().copy(), jTask.getDurationRaw().copy())))
		{
			acwpStartTimeHolder = (jTask.getPercentComplete() * jTask.getFixedCost()) / 100.0;
		}
		else
		{
			acwpStartTimeHolder = this.getWorkCompleteRatio(jTask) * jTask.getFixedCost();
		}
		acwpStartTimeHolder = DurationMath.round(acwpStartTimeHolder, 4);
		return acwpStartTimeHolder;
	}

	private double getWorkCompleteRatio(Task jTask)
	{
		double ratio = 0.0;
		DurationSpan before = new DurationSpan();
		for (ResourceAssignment jResourceAssignment : this.project.getAssignmentsFor(jTask))
		{
			DurationSpan span = this.getRegularWorkToDate(jResourceAssignment);
			span.addTo(before);
		}
		// Regular work to date summed over the task's assignments is divided by task duration, so
		// 6 h of 8 h gives 0.75. If either side is zero, the ratio stays 0.
		if (DurationSpan.greaterThan(before, new DurationSpan()) && DurationSpan.greaterThan(jTask.getDurationRaw(), new DurationSpan()))
		{
			ratio = before.toDouble() / jTask.getDurationRaw().toDouble();
		}
		ratio = DurationMath.round(ratio, 4);
		return ratio;
	}
}
