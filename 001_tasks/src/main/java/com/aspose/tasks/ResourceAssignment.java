package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.PropertyName;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ViewColumnList;

/**
 * Represents ResourceAssignment.
 */
public class ResourceAssignment {

    private int uid;
    private Task task;
    private Resource resource;
    private int percentWorkComplete;

    private StreamRef actualCost = new StreamRef();
    private Duration actualFinish = new Duration();
    private StreamRef actualOvertimeCost = new StreamRef();
    private DurationSpan actualOvertimeWork = new DurationSpan();
    private Duration actualStart = new Duration();
    private DurationSpan actualWork = new DurationSpan();
    private double acwp;
    BooleanFlag confirmed = new BooleanFlag(false, true);
    private StreamRef cost = new StreamRef();
    private double costVariance;
    private double cv;
    private int delay;
    private Duration finish = new Duration();
    private int finishVariance;
    private String hyperlink;
    private String hyperlinkAddress;
    private String hyperlinkSubAddress;
    private double workVariance;
    BooleanFlag hasFixedRateUnits = new BooleanFlag(false, true);
    BooleanFlag fixedMaterial = new BooleanFlag(false, true);
    BooleanFlag linkedFields = new BooleanFlag(false, true);
    BooleanFlag milestone = new BooleanFlag(false, true);
    private int levelingDelay;
    private int levelingDelayFormat;
    BooleanFlag overallocated = new BooleanFlag(false, true);
    private String notes;
    BooleanFlag responsePending = new BooleanFlag(false, true);
    private StreamRef overtimeCost = new StreamRef();
    private DurationSpan overtimeWork = new DurationSpan();
    private double peakUnits;
    private DurationSpan regularWork = new DurationSpan();
    private StreamRef remainingCost = new StreamRef();
    private StreamRef remainingOvertimeCost = new StreamRef();
    private DurationSpan remainingOvertimeWork = new DurationSpan();
    private DurationSpan remainingWork = new DurationSpan();
    BooleanFlag summary = new BooleanFlag(false, true);
    private Duration start = new Duration();
    private Duration stop = new Duration();
    private Duration resume = new Duration();
    private int startVariance;
    BooleanFlag updateNeeded = new BooleanFlag(false, true);
    private double sv;
    /**
     * A new assignment starts with units of 1.0.
     */
    private double units = 1.0;
    private double vac;
    private DurationSpan work = new DurationSpan();
    private int workContour;
    private double bcws;
    private double bcwp;
    private int bookingType;
    private DurationSpan actualWorkProtected = new DurationSpan();
    private DurationSpan actualOvertimeWorkProtected = new DurationSpan();
    private Duration creationDate = new Duration();
    private String assnOwner;
    private String assnOwnerGuid;
    private StreamRef budgetCost = new StreamRef();
    private DurationSpan budgetWork = new DurationSpan();
    private ObjectList<ExtendedAttribute> extendedAttributes = new ObjectList<ExtendedAttribute>();
    private ObjectList<AssignmentBaseline> baselines = new ObjectList<AssignmentBaseline>();
    /**
     * Holds the built slices, baseline slices included. It is valid only while timephasedCached is
     * set.
     */
    private ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
    private Calendar workCalendar;
    private IntegerMap primaryTimeline = new IntegerMap();
    private IntegerMap secondaryTimeline = new IntegerMap();
    private int rateScale;
    private int costRateTableType;
    /** Set for an assignment the views and writers leave out. */
    boolean pending;
    /** The key of the assignment in the row heights of the views; made when first needed. */
    final Guid pendingDate = new Guid();
    int firstNumber;
    int secondNumber;
    /** The notes as the file stored them (rich text). */
    String notesRtf;
    /**
     * Set once computeTimephasedData has built timephasedData. It is cleared by a change of start
     * or by a null list.
     */
    private boolean timephasedCached;
    byte[] firstRawData;
    byte[] secondRawData;
    byte[] thirdRawData;
    /**
     * When nodeOne or nodeTwo is set, the timephased data is built from these trees instead of the
     * flat dates.
     */
    TimeSpanValue nodeTwo;
    TimeSpanValue nodeOne;
    TimeSpanValue nodeThree;
    double factor;
    /**
     * Filled by selectCostRate on first use.
     */
    private Rate costRate;

    /**
     * Initializes a new instance of the ResourceAssignment class.
     */
    public ResourceAssignment() {
        workContour = 0;
        Duration.now().copyTo(creationDate);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param task task.
     * @param resource resource.
     */
    public ResourceAssignment(Task task, Resource resource) {
        this();

        this.task = task;
        this.resource = resource;

        this.levelingDelayFormat = 4;

        // Start, stop and resume begin at the task's start when the task has no stop date,
        // otherwise at its resume date. The finish is the task's finish. The task must not be
        // null.
        Duration sd = (Duration.areEqual(task.stopDate(), Duration.MIN_VALUE)) ? task.startDate() : task.resumeDate();
        sd.copyTo(resume);
        sd.copyTo(stop);
        sd.copyTo(start);
        task.finishDate().copyTo(finish);
    }

    /**
     * Gets the task for which this is an assignment.
     *
     * @return Returns task for which this is an assignment.
     */
    @PropertyName(name = "Task")
    public Task getTask() {
        return this.task;
    }

    /**
     * Sets the task for which this is an assignment.
     *
     * @param value Task for which this is an assignment.
     */
    @PropertyName(name = "Task")
    public void setTask(Task value) {
        this.task = value;
    }

    /**
     * Gets the resource which is assigned.
     *
     * @return Returns the resource which is assigned.
     */
    @PropertyName(name = "Resource")
    public Resource getResource() {
        return this.resource;
    }

    /**
     * Sets the resource which is assigned.
     *
     * @param value The resource which is assigned.
     */
    @PropertyName(name = "Resource")
    public void setResource(Resource value) {
        this.resource = value;
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj An object to compare with this object.
     * @return true if the current object is equal to the other parameter; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // Two assignments are equal when they share the task and the resource, or share the task
        // and both have no resource. The uid is not compared.
        ResourceAssignment ra = Cast.as(obj, ResourceAssignment.class);
        if (ra == null) {
            return false;
        }
        if (getResource() == null && ra.getResource() != null) {
            return false;
        }
        if (getResource() != null && ra.getResource() == null) {
            return false;
        }
        if (getResource() != null) {
            return ra.getResource().equals(getResource()) && ra.getTask().equals(getTask());
        }

        return ra.getTask().equals(getTask());
    }

    /**
     * Gets the uid of the assignment.
     *
     * @return The uid of the assignment.
     */
    @PropertyName(name = "Uid")
    public int getUid() {
        return uid;
    }

    /**
     * Sets the uid of the assignment.
     *
     * @param value The uid of the assignment.
     */
    @PropertyName(name = "Uid")
    public void setUid(int value) {
        uid = value;
    }

    /**
     * Gets the proportion of the work for this assignment which is complete.
     *
     * @return Returns Proportion of the work for this assignment which is complete.
     */
    @PropertyName(name = "PercentWorkComplete")
    public int getPercentWorkComplete() {
        return percentWorkComplete;
    }

    /**
     * Sets the proportion of the work for this assignment which is complete.
     *
     * @param value The proportion of the work for this assignment which is complete.
     */
    @PropertyName(name = "PercentWorkComplete")
    public void setPercentWorkComplete(int value) {
        // With an active calculation engine the engine takes the value. The field is written here
        // only when no engine is active.
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setPercentWorkComplete(this, value);
        } else {
            percentWorkComplete = value;
        }
    }

    StreamRef actualCostBuffer() {
        return actualCost;
    }

    /**
     * Gets the actual cost.
     *
     * @return The actual cost.
     */
    public java.math.BigDecimal getActualCost() {
        return StreamRef.toBigDecimal(actualCostBuffer());
    }

    void updateActualCost(StreamRef value) {
        // With an active calculation engine, the engine receives a copy and this field is not
        // written here. Otherwise the value is copied into the field. The other update methods
        // that check isCalculationActive follow the same rule.
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setActualCost(this, value.copy());
        } else {
            value.copyTo(actualCost);
        }
    }

    /**
     * Sets the actual cost.
     *
     * @param value The actual cost.
     */
    public void setActualCost(java.math.BigDecimal value) {
        updateActualCost(StreamRef.fromBigDecimal(value));
    }

    Duration actualFinishBuffer() {
        return actualFinish;
    }

    /**
     * The actual finish date of the assignment
     *
     * @return Returns The actual finish date of the assignment.
     */
    public java.util.Date getActualFinish() {
        return Duration.toJavaDate(actualFinishBuffer());
    }

    void updateActualFinish(Duration value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setActualFinish(this, value.copy());
        } else {
            value.copyTo(actualFinish);
        }
    }

    /**
     * The actual finish date of the assignment
     *
     * @param value The actual finish date of the assignment.
     */
    public void setActualFinish(java.util.Date value) {
        updateActualFinish(Duration.fromJavaDate(value));
    }

    StreamRef actualOvertimeCostBuffer() {
        return actualOvertimeCost;
    }

    /**
     * Gets the actual overtime cost for this assignment.
     *
     * @return The actual overtime cost for this assignment.
     */
    public java.math.BigDecimal getActualOvertimeCost() {
        return StreamRef.toBigDecimal(actualOvertimeCostBuffer());
    }

    void updateActualOvertimeCost(StreamRef value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setActualOvertimeCost(this, value.copy());
        } else {
            value.copyTo(actualOvertimeCost);
        }
    }

    /**
     * Sets the actual overtime cost for this assignment.
     *
     * @param value The actual overtime cost for this assignment.
     */
    public void setActualOvertimeCost(java.math.BigDecimal value) {
        updateActualOvertimeCost(StreamRef.fromBigDecimal(value));
    }

    DurationSpan actualOvertimeWorkBuffer() {
        return actualOvertimeWork;
    }

    /**
     * Gets the actual overtime work completed on this assignment.
     *
     * @return The actual overtime work completed on this assignment.
     */
    public long getActualOvertimeWork() {
        return DurationSpan.toLong(actualOvertimeWorkBuffer());
    }

    void updateActualOvertimeWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setActualOvertimeWork(this, value.copy());
        } else {
            value.copyTo(actualOvertimeWork);
        }
    }

    /**
     * Sets the actual overtime work completed on this assignment.
     *
     * @param value The actual overtime work completed on this assignment.
     */
    public void setActualOvertimeWork(long value) {
        updateActualOvertimeWork(DurationSpan.fromLong(value));
    }

    Duration actualStartBuffer() {
        return actualStart;
    }

    /**
     * Gets the actual start date.
     *
     * @return The actual start date.
     */
    public java.util.Date getActualStart() {
        return Duration.toJavaDate(actualStartBuffer());
    }

    void updateActualStart(Duration value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setActualStart(this, value.copy());
        } else {
            value.copyTo(actualStart);
        }
    }

    /**
     * Sets the actual start date.
     *
     * @param value The actual start date.
     */
    public void setActualStart(java.util.Date value) {
        updateActualStart(Duration.fromJavaDate(value));
    }

    DurationSpan actualWorkBuffer() {
        return actualWork;
    }

    /**
     * Gets the actual work completed on this assignment.
     *
     * @return The actual work completed on this assignment.
     */
    public long getActualWork() {
        return DurationSpan.toLong(actualWorkBuffer());
    }

    void updateActualWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setActualWork(this, value.copy());
        } else {
            value.copyTo(actualWork);
        }
    }

    /**
     * Sets the actual work completed on this assignment.
     *
     * @param value The actual work completed on this assignment.
     */
    public void setActualWork(long value) {
        updateActualWork(DurationSpan.fromLong(value));
    }

    /**
     * Gets the cumulative value of the actual cost of work performed on a task or assignment or resource to a status date.
     *
     * @return The cumulative value of the actual cost of work performed on a task or assignment or resource to a status date.
     */
    @PropertyName(name = "Acwp")
    public double getAcwp() {
        return acwp;
    }

    /**
     * Sets the cumulative value of the actual cost of work performed on a task or assignment or resource to a status date.
     *
     * @param value The cumulative value of the actual cost of work performed on a task or assignment or resource to a status date.
     */
    @PropertyName(name = "Acwp")
    public void setAcwp(double value) {
        acwp = value;
    }

    /**
     * Gets a value indicating whether an assignment has been confirmed.
     *
     * @return true if an assignment has been confirmed; otherwise, false.
     */
    @PropertyName(name = "Confirmed")
    public boolean getConfirmed() {
        return confirmed.get();
    }

    /**
     * Sets a value indicating whether an assignment has been confirmed.
     *
     * @param value true if an assignment has been confirmed; otherwise, false.
     */
    @PropertyName(name = "Confirmed")
    public void setConfirmed(boolean value) {
        confirmed.set(value);
    }

    StreamRef costBuffer() {
        return cost;
    }

    /**
     * Gets the total cost for this assignment.
     *
     * @return The total cost for this assignment.
     */
    public java.math.BigDecimal getCost() {
        return StreamRef.toBigDecimal(costBuffer());
    }

    void updateCost(StreamRef value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setCost(this, value.copy());
        } else {
            value.copyTo(cost);
        }
    }

    /**
     * Sets the total cost for this assignment.
     *
     * @param value The total cost for this assignment.
     */
    public void setCost(java.math.BigDecimal value) {
        updateCost(StreamRef.fromBigDecimal(value));
    }

    /**
     * Gets the cost rate table associated with this assignment.
     *
     * @return The cost rate table associated with this assignment.
     * @deprecated Use CostRateTableType property.
     */
    @PropertyName(name = "CostRateTable")
    @Deprecated
    public int getCostRateTable() {
        return getCostRateTableType();
    }

    /**
     * Sets the cost rate table associated with this assignment.
     *
     * @param value The cost rate table associated with this assignment.
     * @deprecated Use CostRateTableType property.
     */
    @PropertyName(name = "CostRateTable")
    @Deprecated
    public void setCostRateTable(int value) {
        setCostRateTableType(value);
    }

    /**
     * Gets the cost rate table associated with this assignment.
     *
     * @return Returns the cost rate table associated with this assignment.
     */
    @PropertyName(name = "CostRateTableType")
    public int getCostRateTableType() {
        return costRateTableType;
    }

    /**
     * Sets the cost rate table associated with this assignment.
     *
     * @param value The cost rate table associated with this assignment.
     */
    @PropertyName(name = "CostRateTableType")
    public void setCostRateTableType(int value) {
        costRateTableType = value;
    }

    /**
     * Gets the cost variance of the assignment.
     *
     * @return The cost variance of the assignment.
     */
    @PropertyName(name = "CostVariance")
    public double getCostVariance() {
        return costVariance;
    }

    /**
     * Sets the cost variance of the assignment.
     *
     * @param value The cost variance of the assignment.
     */
    @PropertyName(name = "CostVariance")
    public void setCostVariance(double value) {
        costVariance = value;
    }

    /**
     * Gets the cumulative value of the schedule performance to a status date.
     *
     * @return The cumulative value of the schedule performance to a status date.
     */
    @PropertyName(name = "Cv")
    public double getCv() {
        return cv;
    }

    /**
     * Sets the cumulative value of the schedule performance to a status date.
     *
     * @param value The cumulative value of the schedule performance to a status date.
     */
    @PropertyName(name = "Cv")
    public void setCv(double value) {
        cv = value;
    }

    /**
     * It indicates amount of the 1/10th minute delay between assignment and task.
     *
     * @return The delay.
     */
    @PropertyName(name = "Delay")
    public int getDelay() {
        return delay;
    }

    /**
     * It indicates amount of the 1/10th minute delay between assignment and task.
     *
     * @param value The delay.
     */
    @PropertyName(name = "Delay")
    public void setDelay(int value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setDelay(this, value);
        } else {
            delay = value;
        }
    }

    void computeDelay() {
        Duration ms = getTask().startDate();
        Duration s = startBuffer();
        double resultedDelay = getWorkCalendar().workUnitBetween(ms.copy(), s.copy()).workDuration().totalMinutes();
        delay = (int) resultedDelay * 10; // it is 1/10th minute penalty
    }

    /**
     * Returns the start after the delay. An unset start passes through unchanged.
     */
    Duration computeStartWithCalendar(Duration bs) {
        if (Duration.areEqual(bs, Duration.MIN_VALUE)) {
            return Duration.MIN_VALUE;
        }

        // A positive delay is applied with shiftByDelay; a zero or negative delay goes through
        // finishFromWork.
        DurationSpan delayw = delayAsWork().copy();
        if (delayw.totalMinutes() > 0.0) {
            return getWorkCalendar().shiftByDelay(bs.copy(), delayw.copy());
        } else {
            return getWorkCalendar().finishFromWork(bs.copy(), delayw.copy());
        }
    }

    Duration finishBuffer() {
        return finish;
    }

    /**
     * Gets the finish date of the assignment.
     *
     * @return The finish date of the assignment.
     */
    public java.util.Date getFinish() {
        return Duration.toJavaDate(finishBuffer());
    }

    /**
     * Writes directly, without the engine and without dropping the cache.
     */
    void applyFinish(Duration value) {
        value.copyTo(finish);
    }

    /**
     * Sets the finish date of the assignment.
     *
     * @param value The finish date of the assignment.
     */
    public void setFinish(java.util.Date value) {
        applyFinish(Duration.fromJavaDate(value));
    }

    /**
     * The finish is the assignment start plus its work on the work calendar. This bypasses the
     * calculation engine.
     */
    void recalculateFinish() {
        getWorkCalendar().finishFromWork(startBuffer().copy(), TimephasedDataBuilder.getAssignmentWork(this).copy()).copyTo(finish);
    }

    /**
     * Gets an indication for how long the assignment finished later than baseline.
     *
     * @return The finish variance.
     */
    @PropertyName(name = "FinishVariance")
    public int getFinishVariance() {
        return finishVariance;
    }

    /**
     * Sets an indication for how long the assignment finished later than baseline.
     *
     * @param value The finish variance.
     */
    @PropertyName(name = "FinishVariance")
    public void setFinishVariance(int value) {
        finishVariance = value;
    }

    /**
     * Gets the hyperlink to the assignment.
     *
     * @return Returns hyperlink to the assignment.
     */
    @PropertyName(name = "Hyperlink")
    public String getHyperlink() {
        return hyperlink;
    }

    /**
     * Sets the hyperlink to the assignment.
     *
     * @param value Hyperlink to the assignment.
     */
    @PropertyName(name = "Hyperlink")
    public void setHyperlink(String value) {
        hyperlink = value;
    }

    /**
     * Gets the hyperlink address.
     *
     * @return Returns the hyperlink address.
     */
    @PropertyName(name = "HyperlinkAddress")
    public String getHyperlinkAddress() {
        return hyperlinkAddress;
    }

    /**
     * Sets the hyperlink address.
     *
     * @param value The hyperlink address.
     */
    @PropertyName(name = "HyperlinkAddress")
    public void setHyperlinkAddress(String value) {
        hyperlinkAddress = value;
    }

    /**
     * Gets the hyperlink sub-address.
     *
     * @return Returns the hyperlink sub-address.
     */
    @PropertyName(name = "HyperlinkSubAddress")
    public String getHyperlinkSubAddress() {
        return hyperlinkSubAddress;
    }

    /**
     * Sets the hyperlink sub-address.
     *
     * @param value The hyperlink sub-address.
     */
    @PropertyName(name = "HyperlinkSubAddress")
    public void setHyperlinkSubAddress(String value) {
        hyperlinkSubAddress = value;
    }

    /**
     * Gets the work variance for the assignment.
     *
     * @return The work variance for the assignment.
     */
    @PropertyName(name = "WorkVariance")
    public double getWorkVariance() {
        return workVariance;
    }

    /**
     * Sets the work variance for the assignment.
     *
     * @param value The work variance for the assignment.
     */
    @PropertyName(name = "WorkVariance")
    public void setWorkVariance(double value) {
        workVariance = value;
    }

    /**
     * Gets a value indicating whether this instance has fixed rate units.
     *
     * @return true if this instance has fixed rate units; otherwise, false.
     */
    @PropertyName(name = "HasFixedRateUnits")
    public boolean hasFixedRateUnits() {
        return hasFixedRateUnits.get();
    }

    /**
     * Sets a value indicating whether this instance has fixed rate units.
     *
     * @param value A value indicating whether this instance has fixed rate units.
     */
    @PropertyName(name = "HasFixedRateUnits")
    public void hasFixedRateUnits(boolean value) {
        hasFixedRateUnits.set(value);
    }

    /**
     * Gets whether the assignment is a fixed material assignment.
     *
     * @return Whether the assignment is a fixed material assignment.
     */
    @PropertyName(name = "FixedMaterial")
    public boolean getFixedMaterial() {
        return fixedMaterial.get();
    }

    /**
     * Sets whether the assignment is a fixed material assignment.
     *
     * @param value Whether the assignment is a fixed material assignment.
     */
    @PropertyName(name = "FixedMaterial")
    public void setFixedMaterial(boolean value) {
        fixedMaterial.set(value);
    }

    /**
     * Gets the leveling delay for this assignment.
     *
     * @return The leveling delay for this assignment.
     */
    @PropertyName(name = "LevelingDelay")
    public int getLevelingDelay() {
        return levelingDelay;
    }

    /**
     * Sets the leveling delay for this assignment.
     *
     * @param value The leveling delay for this assignment.
     */
    @PropertyName(name = "LevelingDelay")
    public void setLevelingDelay(int value) {
        levelingDelay = value;
    }

    /**
     * Gets the leveling delay format for this assignment.
     *
     * @return The leveling delay format for this assignment.
     */
    @PropertyName(name = "LevelingDelayFormat")
    public int getLevelingDelayFormat() {
        return levelingDelayFormat;
    }

    /**
     * Sets the leveling delay format for this assignment.
     *
     * @param value The leveling delay format for this assignment.
     */
    @PropertyName(name = "LevelingDelayFormat")
    public void setLevelingDelayFormat(int value) {
        levelingDelayFormat = value;
    }

    /**
     * Gets a flag indicating whether this assignment links work, duration and units on a per assignment basis.
     *
     * @return The flag indicating whether this assignment links work, duration and units on a per assignment basis.
     */
    @PropertyName(name = "LinkedFields")
    public boolean getLinkedFields() {
        return linkedFields.get();
    }

    /**
     * Sets a flag indicating whether this assignment links work, duration and units on a per assignment basis.
     *
     * @param value The flag indicating whether this assignment links work, duration and units on a per assignment basis.
     */
    @PropertyName(name = "LinkedFields")
    public void setLinkedFields(boolean value) {
        linkedFields.set(value);
    }

    /**
     * Gets a value indicating whether the assignment is milestone.
     *
     * @return true if the assignment is milestone, false otherwise.
     */
    @PropertyName(name = "Milestone")
    public boolean getMilestone() {
        return milestone.get();
    }

    /**
     * Sets a value indicating whether the assignment is milestone.
     *
     * @param value A value indicating whether the assignment is milestone.
     */
    @PropertyName(name = "Milestone")
    public void setMilestone(boolean value) {
        milestone.set(value);
    }

    /**
     * Stores notes related to the assignment.
     *
     * @return The notes related to the assignment.
     */
    @PropertyName(name = "Notes")
    public String getNotes() {
        return notes;
    }

    /**
     * Stores notes related to the assignment.
     *
     * @param value The notes related to the assignment.
     */
    @PropertyName(name = "Notes")
    public void setNotes(String value) {
        notes = value;
    }

    /**
     * Gets a value indicating whether the parent resource is over allocated (boolean value).
     *
     * @return A value indicating whether the parent resource is over allocated.
     */
    @PropertyName(name = "Overallocated")
    public boolean getOverallocated() {
        return overallocated.get();
    }

    /**
     * Sets a value indicating whether the parent resource is over allocated (boolean value).
     *
     * @param value A value indicating whether the parent resource is over allocated.
     */
    @PropertyName(name = "Overallocated")
    public void setOverallocated(boolean value) {
        overallocated.set(value);
    }

    StreamRef overtimeCostBuffer() {
        return overtimeCost;
    }

    /**
     * Gets the overtime cost for this assignment.
     *
     * @return The overtime cost for this assignment.
     */
    public java.math.BigDecimal getOvertimeCost() {
        return StreamRef.toBigDecimal(overtimeCostBuffer());
    }

    void updateOvertimeCost(StreamRef value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setOvertimeCost(this, value.copy());
        } else {
            value.copyTo(overtimeCost);
        }
    }

    /**
     * Sets the overtime cost for this assignment.
     *
     * @param value The overtime cost for this assignment.
     */
    public void setOvertimeCost(java.math.BigDecimal value) {
        updateOvertimeCost(StreamRef.fromBigDecimal(value));
    }

    DurationSpan overtimeWorkBuffer() {
        return overtimeWork;
    }

    /**
     * Gets the assignment's overtime work.
     *
     * @return The assignment's overtime work.
     */
    public long getOvertimeWork() {
        return DurationSpan.toLong(overtimeWorkBuffer());
    }

    void updateOvertimeWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setOvertimeWork(this, value.copy());
        } else {
            value.copyTo(overtimeWork);
        }
    }

    /**
     * Sets the assignment's overtime work.
     *
     * @param value The assignment's overtime work.
     */
    public void setOvertimeWork(long value) {
        updateOvertimeWork(DurationSpan.fromLong(value));
    }

    /**
     * Gets a value indicating the units needed to complete the assignment in the required time if the work rate is
     * constant and the units are constrained by the maximum units for the resource (double value).
     *
     * @return A value indicating the units needed to complete the assignment in the required time if the work rate is
     * constant and the units are constrained by the maximum units for the resource.
     */
    @PropertyName(name = "PeakUnits")
    public double getPeakUnits() {
        return peakUnits;
    }

    /**
     * Sets a value indicating the units needed to complete the assignment in the required time if the work rate is
     * constant and the units are constrained by the maximum units for the resource (double value).
     *
     * @param value A value indicating the units needed to complete the assignment in the required time if the work rate is
     * constant and the units are constrained by the maximum units for the resource.
     */
    @PropertyName(name = "PeakUnits")
    public void setPeakUnits(double value) {
        peakUnits = value;
    }

    DurationSpan regularWorkBuffer() {
        return regularWork;
    }

    /**
     * Gets the assignment regular work.
     *
     * @return The assignment work.
     */
    public long getRegularWork() {
        return DurationSpan.toLong(regularWorkBuffer());
    }

    void updateRegularWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setRegularWork(this, value.copy());
        } else {
            value.copyTo(regularWork);
        }
    }

    /**
     * Sets the assignment regular work.
     *
     * @param value The assignment work.
     */
    public void setRegularWork(long value) {
        updateRegularWork(DurationSpan.fromLong(value));
    }

    StreamRef remainingCostBuffer() {
        return remainingCost;
    }

    /**
     * Gets the remaining cost of this assignment.
     *
     * @return The assignment's remaining cost.
     */
    public java.math.BigDecimal getRemainingCost() {
        return StreamRef.toBigDecimal(remainingCostBuffer());
    }

    void updateRemainingCost(StreamRef value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setRemainingCost(this, value.copy());
        } else {
            value.copyTo(remainingCost);
        }
    }

    /**
     * Sets the remaining cost of this assignment.
     *
     * @param value The assignment's remaining cost.
     */
    public void setRemainingCost(java.math.BigDecimal value) {
        updateRemainingCost(StreamRef.fromBigDecimal(value));
    }

    StreamRef remainingOvertimeCostBuffer() {
        return remainingOvertimeCost;
    }

    /**
     * Gets the remaining overtime cost of this assignment.
     *
     * @return The remaining overtime cost of this assignment.
     */
    public java.math.BigDecimal getRemainingOvertimeCost() {
        return StreamRef.toBigDecimal(remainingOvertimeCostBuffer());
    }

    void updateRemainingOvertimeCost(StreamRef value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setRemainingOvertimeCost(this, value.copy());
        } else {
            value.copyTo(remainingOvertimeCost);
        }
    }

    /**
     * Sets the remaining overtime cost of this assignment.
     *
     * @param value The remaining overtime cost of this assignment.
     */
    public void setRemainingOvertimeCost(java.math.BigDecimal value) {
        updateRemainingOvertimeCost(StreamRef.fromBigDecimal(value));
    }

    DurationSpan remainingOvertimeWorkBuffer() {
        return remainingOvertimeWork;
    }

    /**
     * Gets the assignment's remaining overtime work.
     *
     * @return The assignment's remaining overtime work.
     */
    public long getRemainingOvertimeWork() {
        return DurationSpan.toLong(remainingOvertimeWorkBuffer());
    }

    void updateRemainingOvertimeWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setRemainingOvertimeWork(this, value.copy());
        } else {
            value.copyTo(remainingOvertimeWork);
        }
    }

    /**
     * Sets the assignment's remaining overtime work.
     *
     * @param value The assignment's remaining overtime work.
     */
    public void setRemainingOvertimeWork(long value) {
        updateRemainingOvertimeWork(DurationSpan.fromLong(value));
    }

    DurationSpan remainingWorkBuffer() {
        return remainingWork;
    }

    /**
     * Gets the remaining work to complete the assignment.
     *
     * @return The remaining work to complete the assignment.
     */
    public long getRemainingWork() {
        return DurationSpan.toLong(remainingWorkBuffer());
    }

    void updateRemainingWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setRemainingWork(this, value.copy());
        } else {
            value.copyTo(remainingWork);
        }
    }

    /**
     * Sets the remaining work to complete the assignment.
     *
     * @param value The remaining work to complete the assignment.
     */
    public void setRemainingWork(long value) {
        updateRemainingWork(DurationSpan.fromLong(value));
    }

    /**
     * Whether a response is pending.
     *
     * @return Whether a response is pending.
     */
    @PropertyName(name = "ResponsePending")
    public boolean getResponsePending() {
        return responsePending.get();
    }

    /**
     * Whether a response is pending.
     *
     * @param value Whether a response is pending.
     */
    @PropertyName(name = "ResponsePending")
    public void setResponsePending(boolean value) {
        responsePending.set(value);
    }

    Duration startBuffer() {
        return start;
    }

    /**
     * Gets the start date of the assignment.
     *
     * @return The start date of the assignment.
     */
    public java.util.Date getStart() {
        return Duration.toJavaDate(startBuffer());
    }

    /**
     * Only a real change drops the timephased cache, so setting the same start keeps it. This
     * setter never goes through the calculation engine.
     */
    void updateStart(Duration value) {
        if (Duration.notEqual(start, value)) {
            value.copyTo(start);
            timephasedCached = false;
        }
    }

    /**
     * Sets the start date of the assignment.
     *
     * @param value The start date of the assignment.
     */
    public void setStart(java.util.Date value) {
        updateStart(Duration.fromJavaDate(value));
    }

    Duration stopBuffer() {
        return stop;
    }

    /**
     * Gets the Stop property.
     *
     * @return The Stop property.
     */
    public java.util.Date getStop() {
        return Duration.toJavaDate(stopBuffer());
    }

    /**
     * Writes directly, without the engine and without dropping the cache.
     */
    void updateStop(Duration value) {
        value.copyTo(stop);
    }

    /**
     * Sets the Stop property.
     *
     * @param value The Stop property.
     */
    public void setStop(java.util.Date value) {
        updateStop(Duration.fromJavaDate(value));
    }

    Duration resumeBuffer() {
        return resume;
    }

    /**
     * Gets the Resume property.
     *
     * @return The Resume property.
     */
    public java.util.Date getResume() {
        return Duration.toJavaDate(resumeBuffer());
    }

    void updateResume(Duration value) {
        value.copyTo(resume);
    }

    /**
     * Sets the Resume property.
     *
     * @param value The Resume property.
     */
    public void setResume(java.util.Date value) {
        updateResume(Duration.fromJavaDate(value));
    }

    /**
     * Gets an early/late start value for an assignment.
     *
     * @return an early/late start value for an assignment.
     */
    @PropertyName(name = "StartVariance")
    public int getStartVariance() {
        return startVariance;
    }

    /**
     * Sets an early/late start value for an assignment.
     *
     * @param value An early/late start value for an assignment.
     */
    @PropertyName(name = "StartVariance")
    public void setStartVariance(int value) {
        startVariance = value;
    }

    /**
     * Gets a value indicating whether this instance is summary.
     *
     * @return true if this instance is summary; otherwise, false.
     */
    @PropertyName(name = "Summary")
    public boolean getSummary() {
        return summary.get();
    }

    /**
     * Sets a value indicating whether this instance is summary.
     *
     * @param value A value indicating whether this instance is summary.
     */
    @PropertyName(name = "Summary")
    public void setSummary(boolean value) {
        summary.set(value);
    }

    /**
     * Gets the schedule variance of the assignment.
     *
     * @return The schedule variance of the assignment.
     */
    @PropertyName(name = "Sv")
    public double getSv() {
        return sv;
    }

    /**
     * Sets the schedule variance of the assignment.
     *
     * @param value The schedule variance of the assignment.
     */
    @PropertyName(name = "Sv")
    public void setSv(double value) {
        sv = value;
    }

    /**
     * Gets the assignment's units (double value). A value of 1.0 represents 100%.
     *
     * @return The assignment units.
     */
    @PropertyName(name = "Units")
    public double getUnits() {
        return units;
    }

    /**
     * Sets the assignment's units (double value). A value of 1.0 represents 100%.
     *
     * @param value The assignment units.
     */
    @PropertyName(name = "Units")
    public void setUnits(double value) {
        // Goes to the engine when it is active, like the other engine-aware setters.
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setUnits(this, value);
        } else {
            units = value;
        }
    }

    /**
     * Gets the update needed.
     *
     * @return The update needed.
     */
    @PropertyName(name = "UpdateNeeded")
    public boolean getUpdateNeeded() {
        return updateNeeded.get();
    }

    /**
     * Sets the update needed.
     *
     * @param value The update needed.
     */
    @PropertyName(name = "UpdateNeeded")
    public void setUpdateNeeded(boolean value) {
        updateNeeded.set(value);
    }

    /**
     * Gets the variance at completion (how much over/under budget we anticipate to be) of the assignment.
     *
     * @return The variance at completion of the assignment.
     */
    @PropertyName(name = "Vac")
    public double getVac() {
        return vac;
    }

    /**
     * Sets the variance at completion (how much over/under budget we anticipate to be) of the assignment.
     *
     * @param value The variance at completion of the assignment.
     */
    @PropertyName(name = "Vac")
    public void setVac(double value) {
        vac = value;
    }

    DurationSpan workBuffer() {
        return work;
    }

    /**
     * Gets the assignment work.
     *
     * @return The assignment work.
     */
    public long getWork() {
        return DurationSpan.toLong(workBuffer());
    }

    void updateWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setWork(this, value.copy());
        } else {
            value.copyTo(work);
        }
    }

    /**
     * Sets the assignment work.
     *
     * @param value The assignment work.
     */
    public void setWork(long value) {
        updateWork(DurationSpan.fromLong(value));
    }

    /**
     * Gets a value indicating how the resource work is contoured over the tasks duration.
     *
     * @return Enumeration value as integer.
     */
    @PropertyName(name = "WorkContour")
    public int getWorkContour() {
        return workContour;
    }

    /**
     * Sets a value indicating how the resource work is contoured over the tasks duration.
     *
     * @param value Enumeration value as integer.
     */
    @PropertyName(name = "WorkContour")
    public void setWorkContour(int value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setWorkContour(this, value);
        } else {
            workContour = value;
        }
    }

    /**
     * Gets a performance and measurement value for an assignment. A baseline planned duration and start and
     * finish dates, plus a work figure and cost figure are stored. As the assignment progresses,
     * a planned value, earned value and actual cost value are also kept up-to-date.
     *
     * @return bcws.
     */
    @PropertyName(name = "Bcws")
    public double getBcws() {
        return bcws;
    }

    /**
     * Sets a performance and measurement value for an assignment. A baseline planned duration and start and
     * finish dates, plus a work figure and cost figure are stored. As the assignment progresses,
     * a planned value, earned value and actual cost value are also kept up-to-date.
     *
     * @param value bcws.
     */
    @PropertyName(name = "Bcws")
    public void setBcws(double value) {
        bcws = value;
    }

    /**
     * Gets a performance and measurement value for an assignment. A baseline planned duration and start and
     * finish dates, plus a work figure and cost figure are stored. As the assignment progresses,
     * a planned value, earned value and actual cost value are also kept up-to-date.
     *
     * @return Bcwp.
     */
    @PropertyName(name = "Bcwp")
    public double getBcwp() {
        return bcwp;
    }

    /**
     * Sets a performance and measurement value for an assignment. A baseline planned duration and start and
     * finish dates, plus a work figure and cost figure are stored. As the assignment progresses,
     * a planned value, earned value and actual cost value are also kept up-to-date.
     *
     * @param value Bcwp.
     */
    @PropertyName(name = "Bcwp")
    public void setBcwp(double value) {
        bcwp = value;
    }

    /**
     * Gets a booking type of the assignment.
     *
     * @return The booking type enumeration value as an integer.
     */
    @PropertyName(name = "BookingType")
    public int getBookingType() {
        return bookingType;
    }

    /**
     * Sets a booking type of the assignment.
     *
     * @param value The booking type enumeration value as an integer.
     */
    @PropertyName(name = "BookingType")
    public void setBookingType(int value) {
        bookingType = value;
    }

    DurationSpan actualWorkProtectedBuffer() {
        return actualWorkProtected;
    }

    /**
     * Gets actual work protected.
     *
     * @return The actual work protected.
     */
    public long getActualWorkProtected() {
        return DurationSpan.toLong(actualWorkProtectedBuffer());
    }

    void updateActualWorkProtected(DurationSpan value) {
        value.copyTo(actualWorkProtected);
    }

    /**
     * Sets actual work protected.
     *
     * @param value The actual work protected.
     */
    public void setActualWorkProtected(long value) {
        updateActualWorkProtected(DurationSpan.fromLong(value));
    }

    DurationSpan actualOvertimeWorkProtectedBuffer() {
        return actualOvertimeWorkProtected;
    }

    /**
     * Gets actual overtime work protected.
     *
     * @return The actual overtime work protected.
     */
    public long getActualOvertimeWorkProtected() {
        return DurationSpan.toLong(actualOvertimeWorkProtectedBuffer());
    }

    void updateActualOvertimeWorkProtected(DurationSpan value) {
        value.copyTo(actualOvertimeWorkProtected);
    }

    /**
     * Sets actual overtime work protected.
     *
     * @param value The actual overtime work protected.
     */
    public void setActualOvertimeWorkProtected(long value) {
        updateActualOvertimeWorkProtected(DurationSpan.fromLong(value));
    }

    Duration creationDateBuffer() {
        return creationDate;
    }

    /**
     * Gets the creation date.
     *
     * @return The creation date.
     */
    public java.util.Date getCreationDate() {
        return Duration.toJavaDate(creationDateBuffer());
    }

    void updateCreationDate(Duration value) {
        value.copyTo(creationDate);
    }

    /**
     * Sets the creation date.
     *
     * @param value The creation date.
     */
    public void setCreationDate(java.util.Date value) {
        updateCreationDate(Duration.fromJavaDate(value));
    }

    /**
     * Gets the assignment owner.
     *
     * @return The assignment owner.
     */
    @PropertyName(name = "AssnOwner")
    public String getAssnOwner() {
        return assnOwner;
    }

    /**
     * Sets the assignment owner.
     *
     * @param value The assignment owner.
     */
    @PropertyName(name = "AssnOwner")
    public void setAssnOwner(String value) {
        assnOwner = value;
    }

    /**
     * Gets the guid of assignment owner for assignments.
     *
     * @return The guid of assignment owner for assignments.
     */
    @PropertyName(name = "AssnOwnerGuid")
    public String getAssnOwnerGuid() {
        return assnOwnerGuid;
    }

    /**
     * Sets the guid of assignment owner for assignments.
     *
     * @param value The guid of assignment owner for assignments.
     */
    @PropertyName(name = "AssnOwnerGuid")
    public void setAssnOwnerGuid(String value) {
        assnOwnerGuid = value;
    }

    StreamRef budgetCostBuffer() {
        return budgetCost;
    }

    /**
     * Gets the budget cost of the assignment.
     *
     * @return The budget cost of the assignment.
     */
    public java.math.BigDecimal getBudgetCost() {
        return StreamRef.toBigDecimal(budgetCostBuffer());
    }

    void updateBudgetCost(StreamRef value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setBudgetCost(this, value.copy());
        } else {
            value.copyTo(budgetCost);
        }
    }

    /**
     * Sets the budget cost of the assignment.
     *
     * @param value The budget cost of the assignment.
     */
    public void setBudgetCost(java.math.BigDecimal value) {
        updateBudgetCost(StreamRef.fromBigDecimal(value));
    }

    DurationSpan budgetWorkBuffer() {
        return budgetWork;
    }

    /**
     * Gets the budget work of the assignment.
     *
     * @return The budget work of the assignment.
     */
    public long getBudgetWork() {
        return DurationSpan.toLong(budgetWorkBuffer());
    }

    void updateBudgetWork(DurationSpan value) {
        if (isCalculationActive()) {
            getTask().getParentProject().getCalculationEngine().setBudgetWork(this, value.copy());
        } else {
            value.copyTo(budgetWork);
        }
    }

    /**
     * Sets the budget work of the assignment.
     *
     * @param value The budget work of the assignment.
     */
    public void setBudgetWork(long value) {
        updateBudgetWork(DurationSpan.fromLong(value));
    }

    ObjectList<ExtendedAttribute> extendedAttributeList() {
        return extendedAttributes;
    }

    /**
     * Collection of assignment's ExtendedAttribute items.
     *
     * @return The assignment's ExtendedAttribute instances list.
     */
    public java.util.List<ExtendedAttribute> getExtendedAttribute() {
        return ObjectList.toJavaList(extendedAttributeList());
    }

    void updateExtendedAttributeList(ObjectList<ExtendedAttribute> value) {
        extendedAttributes = value;
    }

    /**
     * Collection of assignment's ExtendedAttribute items.
     *
     * @param value The assignment's ExtendedAttribute instances list.
     */
    public void setExtendedAttribute(java.util.List<ExtendedAttribute> value) {
        updateExtendedAttributeList(ObjectList.fromJavaList(value));
    }

    ObjectList<AssignmentBaseline> baselineList() {
        return baselines;
    }

    /**
     * Collection of task assignment's AssignmentBaseline items.
     *
     * @return The task assignment's AssignmentBaseline instances list.
     */
    public java.util.List<AssignmentBaseline> getBaseline() {
        return ObjectList.toJavaList(baselineList());
    }

    void updateBaselineList(ObjectList<AssignmentBaseline> value) {
        baselines = value;
    }

    /**
     * Collection of task assignment's AssignmentBaseline items.
     *
     * @param value The task assignment's AssignmentBaseline instances list.
     */
    public void setBaseline(java.util.List<AssignmentBaseline> value) {
        updateBaselineList(ObjectList.fromJavaList(value));
    }

    /**
     * Builds the timephased list once and keeps it until updateTimephasedData(null) or a change of
     * start clears the flag. When no node tree is set, the slices come from the flat start, stop,
     * resume and finish dates; otherwise they come from the trees. Baseline slices are appended in
     * both cases.
     */
    ObjectList<TimephasedData> computeTimephasedData() {
        if (!timephasedCached) {
            timephasedData = new ObjectList<TimephasedData>();
            // Only nodeOne and nodeTwo decide the branch; nodeThree alone does not.
            if (nodeOne == null && nodeTwo == null) {
                if (getWorkCalendar() == null) {
                    resolveCalendar(getTask().getParentProject());
                }

                // With work contour 8 no slices are built from the flat dates, so only baseline
                // slices end up in the list.
                if (getWorkContour() != 8) {
                    // An unset stop is filled in as the date the task's budget work total would
                    // end when started at the assignment start. This writes the field itself.
                    if (Duration.areEqual(stop, Duration.MIN_VALUE)) {
                        DurationSpan workd = task.getBudgetWorkTotal().copy();
                        getWorkCalendar().finishFromWork(startBuffer().copy(), workd).copyTo(stop);
                    }

                    // An unset resume takes the stop date, moved to the next working time when
                    // stop falls in nonworking time.
                    if (Duration.areEqual(resume, Duration.MIN_VALUE)) {
                        Duration auxStop = (getWorkCalendar().isNonWorking(stop.copy())) ? getWorkCalendar().nextWorkingTime(stopBuffer().copy()) : stop;
                        auxStop.copyTo(resume);
                    }

                    // Type 1 covers resume to finish, type 2 covers start to stop, and type 3
                    // covers start to finish. The cache flag is still false during these calls, so
                    // getTimephasedDataForRange computes the slices instead of filtering this
                    // half-built list.
                    timephasedData.addRange(getTimephasedDataForRange(resume.copy(), finishBuffer().copy(), 1));
                    timephasedData.addRange(getTimephasedDataForRange(startBuffer().copy(), stop.copy(), 2));
                    timephasedData.addRange(getTimephasedDataForRange(startBuffer().copy(), finishBuffer().copy(), 3));
                }
            } else {
                ObjectList<TimephasedData> actualData = createNodeTimephasedData(nodeOne, 1);
                ObjectList<TimephasedData> remainingData = createNodeTimephasedData(nodeTwo, 2);
                ObjectList<TimephasedData> overtimeData = createNodeTimephasedData(nodeThree, 3);
                // Type 3 values are added into the type 2 slices that enclose them before either
                // list is appended.
                combineOverlaps(remainingData, overtimeData);
                timephasedData.addRange(actualData);
                timephasedData.addRange(remainingData);
                timephasedData.addRange(overtimeData);
            }
            // Baseline slices live in the cached list too. That is why addBaseline removes a
            // replaced baseline's slices from it.
            if (baselines != null) {
                for (AssignmentBaseline baseline : baselines) {
                    if (baseline.timephasedList() != null) {
                        timephasedData.addRange(baseline.timephasedList());
                    }
                }
            }

            // Set only at the end; setting it earlier would make the range calls above filter the
            // unfinished list.
            timephasedCached = true;
        }
        return timephasedData;
    }

    /**
     * Gets the list of timephased data.
     *
     * @return The list of timephased data.
     */
    public java.util.List<TimephasedData> getTimephasedData() {
        return ObjectList.toJavaList(computeTimephasedData());
    }

    /**
     * A null list clears the flag, so the next read rebuilds the data. Any other list is taken as
     * the finished cache, and baseline slices are not added to it.
     */
    void updateTimephasedData(ObjectList<TimephasedData> value) {
        timephasedData = value;
        timephasedCached = value != null;
    }

    /**
     * Sets the list of timephased data.
     *
     * @param value The list of timephased data.
     */
    public void setTimephasedData(java.util.List<TimephasedData> value) {
        updateTimephasedData(ObjectList.fromJavaList(value));
    }

    /**
     * Adds the value of each type 3 slice that lies fully inside a type 2 slice to that type 2
     * slice; both values must be non-empty. One type 2 slice can take several type 3 values,
     * because its value is read again each time.
     */
    private void combineOverlaps(ObjectList<TimephasedData> remainings, ObjectList<TimephasedData> overtimes) {
        for (TimephasedData rem : remainings) {
            for (TimephasedData ot : overtimes) {
                if (Duration.greaterOrEqual(ot.startDate(), rem.startDate())
                        && Duration.lessOrEqual(ot.finishDate(), rem.finishDate())
                        && !StringConcat.isNullOrEmpty(ot.getValue())
                        && !StringConcat.isNullOrEmpty(rem.getValue())) {
                    DurationSpan combined = DurationSpan.add(ValueUtils.parseDuration(rem.getValue()), ValueUtils.parseDuration(ot.getValue()));
                    combined = combined.copy();
                    // The sum is written as PT<hours>H<minutes>M<seconds>S with the total hours
                    // floored. For example, PT8H0M0S plus PT2H30M0S gives PT10H30M0S.
                    rem.setValue(StringConcat.concat(new Object[]{"PT", (int) DurationMath.floor(combined.totalHours()), "H", combined.minutes(), "M", combined.seconds(), "S"}));
                }
            }
        }
    }

    /**
     * Gets a value indicating rate scale.
     *
     * @return Enumeration value as integer.
     */
    @PropertyName(name = "RateScale")
    public int getRateScale() {
        return rateScale;
    }

    /**
     * Sets a value indicating rate scale.
     *
     * @param value Enumeration value as integer.
     */
    @PropertyName(name = "RateScale")
    public void setRateScale(int value) {
        rateScale = value;
    }

    /**
     * Used to create timephased data fields within a Resource Assignment from the task's dates and durations.
     *
     * @param calendar Represents the work calendar to be used when data is split into timephased slices.
     */
    public void timephasedDataFromTaskDuration(Calendar calendar) {
        // Replaces the timephased data. It lays out type 2 slices for the task's budget work
        // total, then type 1 slices for its remaining duration, starting where those end. Without
        // a task nothing changes.
        if (getTask() != null) {
            ObjectList<TimephasedData> slices =
                    new ObjectList<TimephasedData>();

            Duration tStart = getTask().startDate().copy();
            DurationSpan d = getTask().getBudgetWorkTotal();
            if (d.totalMinutes() > 0.0) {
                fillTimephasedSlices(tStart.copy(), d.copy(), calendar, slices, true, 2).copyTo(tStart);
            }
            fillTimephasedSlices(tStart.copy(), getTask().remainingDuration().copy(), calendar, slices, true, 1);

            updateTimephasedData(slices);
        }
    }

    /**
     * Lays out dur in day slices that hold zeroPeriod work scaled by value. It returns the finish
     * of dur on the calendar, not the last slice's end.
     */
    Duration createTimephasedSlices(Duration start, DurationSpan dur, DurationSpan zeroPeriod, Calendar calendar, ObjectList<TimephasedData> dataList, double value, int type) {
        boolean zeroDuration = DurationSpan.compare(zeroPeriod.copy(), new DurationSpan()) == 1;
        // Positive work at zero value (within 1e-7) adds no slices and returns start unchanged.
        if (zeroDuration && (DurationMath.abs(value - 0.0) < 0.0000001)) {
            return start;
        }

        dataList.addRange(fillTimephasedWork(start.copy(), dur.copy(), zeroPeriod.copy(), calendar, value, type, true));
        return calendar.finishFromWork(start.copy(), dur.copy()).copy();
    }

    /**
     * Fills timephased data slices from raw values.
     *
     * @param start    The start date.
     * @param time     The time span to fill.
     * @param workTime The work of the slices.
     * @param calendar The calendar used to split the data.
     * @param outTP    The list of timephased data.
     * @param units    The units.
     * @param type     The timephased data type.
     * @return The end date for the data.
     */
    public java.util.Date makeTPs(java.util.Date start, long time, long workTime, Calendar calendar, java.util.List<TimephasedData> outTP, double units, int type) {
        ObjectList<TimephasedData> slices = new ObjectList<TimephasedData>();
        Duration next = createTimephasedSlices(Duration.fromJavaDate(start), DurationSpan.fromLong(time), DurationSpan.fromLong(workTime), calendar, slices, units, type);
        outTP.addAll(slices);

        return Duration.toJavaDate(next);
    }

    /**
     * Cuts the time from start to the finish of dur into day-long slices, plus a shorter last one.
     * When zeroPeriod is positive, each slice carries its calendar working time multiplied by
     * value; otherwise it carries zero. For example, an 8h day at value 0.5 gives 4h.
     */
    private ObjectList<TimephasedData> fillTimephasedWork(Duration start, DurationSpan dur, DurationSpan zeroPeriod, Calendar calendar, double value, int type, boolean isWork) {
        ObjectList<TimephasedData> dataList = new ObjectList<TimephasedData>();

        Duration startDate = start.copy();

        // Zero work at zero value is passed to computeFinish as a case of its own.
        boolean zeroPeriodRupturing = (DurationSpan.areEqual(zeroPeriod, new DurationSpan()) && value == 0);

        Duration workDate = calendar.computeFinish(start.copy(), dur.copy(), isWork, zeroPeriodRupturing).copy();

        // The first slice ends one day after start, moved forward past nonworking time.
        Duration finishDate = startDate.addDays(1.0).copy();
        if (calendar.isNonWorking(finishDate.copy())) {
            calendar.skipNonWorking(finishDate.copy()).copyTo(finishDate);
        }

        boolean zeroDuration = DurationSpan.compare(zeroPeriod.copy(), new DurationSpan()) == 1;
        // Calendars with daily work units are measured per day from the slice start, not between
        // the two dates.
        boolean processed = calendar.hasDailyWorkUnits();

        while (Duration.lessOrEqual(finishDate, workDate)) {
            WorkUnit workUnit = (!processed) ? calendar.workUnitBetween(startDate.copy(), finishDate.copy()) : calendar.workUnitForDay(startDate.copy());

            if (zeroDuration) {
                // The scaled ticks are truncated to a whole tick.
                DurationSpan scaledWork = new DurationSpan((long) (workUnit.workDuration().ticks() * value));
                dataList.add(new TimephasedDataBuilder(this).createTimephasedWork(startDate.copy(), finishDate.copy(), scaledWork.copy(), 4, type));
            } else {
                dataList.add(new TimephasedDataBuilder(this).createTimephasedWork(startDate.copy(), finishDate.copy(), new DurationSpan(), 4, type));
            }
            finishDate.copyTo(startDate);
            finishDate.addDays(1.0).copyTo(finishDate);
        }

        // The last slice closes at the computed finish when that finish falls inside a day window.
        if (Duration.greaterThan(finishDate, workDate) && Duration.lessThan(startDate, workDate)) {
            WorkUnit workUnit = calendar.workUnitBetween(startDate.copy(), workDate.copy());
            if (zeroDuration) {
                DurationSpan scaledWork = new DurationSpan((long) (workUnit.workDuration().ticks() * value));
                dataList.add(new TimephasedDataBuilder(this).createTimephasedWork(startDate.copy(), workDate.copy(), scaledWork.copy(), 4, type));
            } else {
                dataList.add(new TimephasedDataBuilder(this).createTimephasedWork(startDate.copy(), workDate.copy(), new DurationSpan(), 4, type));
            }
        }
        return dataList;
    }

    /**
     * Builds slices from a node tree. The entries hold running totals of duration and work, so
     * each child gets its difference from the previous entry: entries at 8h and 16h give 8h each.
     */
    ObjectList<TimephasedData> createNodeTimephasedData(TimeSpanValue node, int type) {
        ObjectList<TimephasedData> newSlices = new ObjectList<TimephasedData>();
        if (node == null || node == (new TimeSpanValue())) {
            return newSlices;
        }

        // zeroDuration is true when the node's work is positive; with zero units such a node gives
        // no slices.
        boolean zeroDuration = DurationSpan.compare(node.timeValue.copy(), new DurationSpan()) == 1;
        if (zeroDuration && DurationMath.abs(units - 0.0) < 0.0000001) { // work without units produces no slices
            return newSlices;
        }

        // Without entries, the whole node is laid out from its own start. A node start equal to a
        // default Duration is replaced by the assignment start.
        if (node.entries.size() == 0) {
            Duration startDate = node.startDate.copy();
            if (Duration.areEqual(startDate, new Duration())) {
                startBuffer().copyTo(startDate);
            }
            newSlices.addRange(fillTimephasedWork(startDate.copy(), node.duration.copy(), node.timeValue.copy(), getWorkCalendar(), node.amount, type, true));
        }

        DurationSpan oldWork = new DurationSpan();
        DurationSpan oldRemain = new DurationSpan();
        for (int i = 0; i < node.entries.size(); i++) {
            TimeSpanValue child = Cast.as(node.entries.get(i), TimeSpanValue.class);

            // A child that starts in nonworking time is moved forward. This changes the child in
            // the tree, not a copy.
            if (getWorkCalendar().isNonWorking(child.startDate.copy())) {
                getWorkCalendar().skipNonWorking(child.startDate.copy()).copyTo(child.startDate);
            }

            // A child past the node's totals in both duration and work gets only what the node has
            // left, and no later child is read.
            if (DurationSpan.greaterThan(child.duration, node.duration) && DurationSpan.greaterThan(child.timeValue, node.timeValue)) {
                newSlices.addRange(fillTimephasedWork(child.startDate.copy(), DurationSpan.subtract(node.duration, oldRemain).copy(), DurationSpan.subtract(node.timeValue, oldWork).copy(), getWorkCalendar(), child.amount, type, true));
                break;
            }
            // Only the last child is laid out with isWork set to true.
            newSlices.addRange(fillTimephasedWork(child.startDate.copy(), DurationSpan.subtract(child.duration, oldRemain).copy(), DurationSpan.subtract(child.timeValue, oldWork).copy(), getWorkCalendar(), child.amount, type, (i == node.entries.size() - 1)));
            child.timeValue.copyTo(oldWork);
            child.duration.copyTo(oldRemain);
        }

        return newSlices;
    }

    /**
     * Makes day-long cost slices from start up to the finish of zeroPeriod working time. A full
     * day costs its working hours times value times costPerUnit: 8h at 1.0 and 50 per hour gives
     * 400. Without a positive dur every slice costs 0.
     */
    private ObjectList<TimephasedData> fillTimephasedSlicesCost(Duration start, DurationSpan zeroPeriod, DurationSpan dur, Calendar calendar, double value, int type, StreamRef costPerUnit) {
        ObjectList<TimephasedData> dataList = new ObjectList<TimephasedData>();

        Duration dateStart = start.copy();
        Duration dateEnd = calendar.finishFromWork(start.copy(), zeroPeriod.copy()).copy();

        Duration finishDate = start.addDays(1.0).copy();

        boolean zeroDuration = DurationSpan.compare(dur.copy(), new DurationSpan()) == 1;

        while (Duration.lessOrEqual(finishDate, dateEnd)) {
            WorkUnit workUnit = calendar.workUnitBetween(dateStart.copy(), finishDate.copy());
            if (zeroDuration) {
                DurationSpan scaledWork = new DurationSpan((long) (workUnit.workDuration().ticks() * value));
                dataList.add(new TimephasedDataBuilder(this).createTimephasedCost(dateStart.copy(), finishDate.copy(), scaledWork.totalHours() * StreamRef.toDouble(costPerUnit), 4, type));
            } else {
                dataList.add(new TimephasedDataBuilder(this).createTimephasedCost(dateStart.copy(), finishDate.copy(), 0.0, 4, type));
            }

            finishDate.copyTo(dateStart);
            finishDate.addDays(1.0).copyTo(finishDate);
        }

        if (Duration.greaterThan(finishDate, dateEnd) && Duration.lessThan(dateStart, dateEnd)) {
            WorkUnit workUnit = calendar.workUnitBetween(dateStart.copy(), dateEnd.copy());
            if (zeroDuration) {
                DurationSpan scaledWork = new DurationSpan((long) (workUnit.workDuration().ticks() * value));
                dataList.add(new TimephasedDataBuilder(this).createTimephasedCost(dateStart.copy(),
                        dateEnd.copy(),
                        StreamRef.toDouble(StreamRef.divide(calcRateCost(false, scaledWork.copy()), StreamRef.fromInt(100))),
                        4,
                        type));
            } else {
                dataList.add(new TimephasedDataBuilder(this).createTimephasedCost(dateStart.copy(), dateEnd.copy(), 0.0, 4, type));
            }
        }
        return dataList;
    }

    /**
     * The cost counterpart of createNodeTimephasedData. It uses the same running-total
     * differences, priced with the resource's standard rate, and no child is capped at the node
     * totals here.
     */
    ObjectList<TimephasedData> createNodeTimephasedDataAtRate(TimeSpanValue node, int type) {
        ObjectList<TimephasedData> newSlices = new ObjectList<TimephasedData>();

        if (node == null || node == (new TimeSpanValue())) {
            return newSlices;
        }

        // Positive work at zero units gives no cost slices, just as with work slices.
        boolean zeroDuration = DurationSpan.compare(node.timeValue.copy(), new DurationSpan()) == 1;
        if (zeroDuration && DurationMath.abs(units - 0.0) < 0.0000001) { // work without units produces no slices
            return newSlices;
        }

        // without children, the slices are built for the whole node
        if (node.entries.size() == 0) {
            newSlices.addRange(fillTimephasedSlicesCost(node.startDate.copy(),
                    node.duration.copy(),
                    node.timeValue.copy(),
                    getWorkCalendar(),
                    node.amount,
                    type, resource.standardRate().copy()));
        }

        DurationSpan oldWork = new DurationSpan();
        DurationSpan oldRemain = new DurationSpan();
        for (TimeSpanValue child : (Iterable<TimeSpanValue>) (Iterable<?>) node.entries) {
            newSlices.addRange(fillTimephasedSlicesCost(child.startDate.copy(),
                    DurationSpan.subtract(child.duration, oldRemain).copy(),
                    DurationSpan.subtract(child.timeValue, oldWork).copy(),
                    getWorkCalendar(),
                    child.amount,
                    type,
                    resource.standardRate().copy())
            );

            child.timeValue.copyTo(oldWork);
            child.duration.copyTo(oldRemain);
        }
        return newSlices;
    }

    /**
     * Fills timephased data slices of the given duration.
     *
     * @param start     The start date.
     * @param time      The duration to fill.
     * @param calendar  The calendar used to split the data.
     * @param outTP     The list of timephased data.
     * @param isWorking Whether the slices carry work values.
     * @param type      The timephased data type.
     * @return The end date for the data.
     */
    public java.util.Date makeTPs(java.util.Date start, long time, Calendar calendar, java.util.List<TimephasedData> outTP, boolean isWorking, int type) {
        ObjectList<TimephasedData> slices = new ObjectList<TimephasedData>();
        Duration nextDate = fillTimephasedSlices(Duration.fromJavaDate(start), DurationSpan.fromLong(time), calendar, slices, isWorking, type);
        outTP.addAll(slices);

        return Duration.toJavaDate(nextDate);
    }

    /**
     * Spreads dur over day-long windows from start, making one slice per window. Each slice holds
     * the lesser of what is left and the window's working time, so 20h over 8h days gives 8h, 8h
     * and 4h.
     */
    Duration fillTimephasedSlices(Duration start, DurationSpan dur, Calendar calendar, ObjectList<TimephasedData> dataList, boolean workFlag, int type) {
        Duration startDate = start.copy();
        Duration finishDate = start.addDays(1.0).copy();

        TimephasedData lastData = null;
        while (dur.totalMinutes() > 0) {
            WorkUnit workUnit = calendar.workUnitBetween(startDate.copy(), finishDate.copy());

            // The previous slice's finish is moved to this window's working start, so consecutive
            // slices meet without gaps.
            if (lastData != null) {
                lastData.setFinishDate(workUnit.startDate().copy());
            }

            if (workUnit.workDuration().totalMinutes() > 0) {
                DurationSpan ud = (DurationSpan.greaterThan(dur, workUnit.workDuration())) ? workUnit.workDuration() : dur.copy();
                // With workFlag false the slices mark time only and carry zero.
                if (workFlag) {
                    lastData = new TimephasedDataBuilder(this).createTimephasedWork(workUnit.startDate().copy(), workUnit.finishDate().copy(), ud.copy(), 4, type);
                } else {
                    lastData = new TimephasedDataBuilder(this).createTimephasedWork(workUnit.startDate().copy(), workUnit.finishDate().copy(), new DurationSpan(), 4, type);
                }
                // dur is consumed in place, so callers pass a copy.
                dur.minus(ud.copy()).copyTo(dur);
            } else {
                // A window without working time still gets a slice, with a null value.
                // buildSegments and getSplitParts treat such a slice as carrying no work.
                lastData = new TimephasedDataBuilder(this).createTimephasedWork(workUnit.startDate().copy(), workUnit.finishDate().copy(), new DurationSpan(), 4, type);
                lastData.setValue(null);
            }

            dataList.add(lastData);

            finishDate.copyTo(startDate);
            finishDate.addDays(1.0).copyTo(finishDate);
        }

        // Returns start when dur was zero or less, otherwise the last slice's finish.
        if (lastData == null) {
            return start;
        }

        return lastData.finishDate();
    }

    /**
     * The segment spans from the first slice's start to the last slice's finish. It is marked as
     * working, and its duration is the sum of the slice values, not the elapsed time.
     */
    private SplitSegment buildSegmentsFromData(ViewColumnList list) {
        SplitSegment segment = new SplitSegment();

        ((TimephasedData) list.get(0)).startDate().copyTo(segment.start);
        ((TimephasedData) list.get(list.size() - 1)).finishDate().copyTo(segment.finish);
        segment.type = ((TimephasedData) list.get(0)).getType();
        segment.working = true;

        DurationSpan sd = new DurationSpan(0, 0, 0, 0);
        for (TimephasedData data : (Iterable<TimephasedData>) (Iterable<?>) list) {
            DurationSpan dwork = ValueUtils.parseDuration(data.getValue()).copy();
            DurationSpan.add(sd, dwork).copyTo(sd);
        }

        sd.copyTo(segment.duration);

        return segment;
    }

    /**
     * Covers the same span as buildSegmentsFromData, but for groups without work. The duration is
     * the calendar working time covered by the slices, and the segment is marked as nonworking.
     */
    private SplitSegment buildSegmentsWithCalendar(ViewColumnList list, Calendar calendar) {
        SplitSegment segment = new SplitSegment();

        ((TimephasedData) list.get(0)).startDate().copyTo(segment.start);
        ((TimephasedData) list.get(list.size() - 1)).finishDate().copyTo(segment.finish);
        segment.type = ((TimephasedData) list.get(0)).getType();
        segment.working = false;

        DurationSpan sd = new DurationSpan(0, 0, 0, 0);
        for (TimephasedData data : (Iterable<TimephasedData>) (Iterable<?>) list) {
            WorkUnit wu = calendar.workUnitBetween(data.startDate().copy(), data.finishDate().copy());
            DurationSpan.add(sd, wu.workDuration().copy()).copyTo(sd);
        }

        sd.copyTo(segment.duration);

        return segment;
    }

    /**
     * Inserts a nonworking gap from start to finish into the timephased data and rebuilds the
     * list. The steps run in a fixed order. The work is regrouped into segments. The segment that
     * holds the split point is cut in two if the point falls inside it. The gap goes right after
     * that point. All segments are then laid out again one after another from the assignment
     * start.
     */
    void applySplit(Duration start, Duration finish, Calendar calendar) {
        ViewColumnList slices = buildSegments(computeTimephasedData(), calendar);

        // The split point is measured as working time from the assignment start, not as a date.
        // That lets it be matched against the summed segment durations below.
        WorkUnit wu = calendar.workUnitBetween(startBuffer().copy(), start.copy());
        DurationSpan accumDur = new DurationSpan(0, 0, 0, 0);
        for (SplitSegment segment : (Iterable<SplitSegment>) (Iterable<?>) slices) {
            DurationSpan.add(accumDur, segment.duration).copyTo(accumDur);
        }

        // A split point at or past the total length of all segments has nothing after it to push
        // back. Rejecting it here also guarantees that a segment exists at i + 1 further down.
        if (DurationSpan.greaterOrEqual(wu.workDuration(), accumDur)) {
            throw new TasksException("Split date out of task duration");
        }
        DurationSpan currDur = new DurationSpan(0, 0, 0, 0);
        int i;
        // Stops at the first segment whose running total reaches the split point, so i is the
        // index of that segment.
        for (i = 0; i < slices.size(); i++) {
            DurationSpan.add(currDur, ((SplitSegment) slices.get(i)).duration).copyTo(currDur);
            if (DurationSpan.greaterOrEqual(currDur, wu.workDuration())) {
                break;
            }
        }

        // When the split point lies inside segment i, that segment is replaced by two parts. The
        // first part is the split point minus the work before segment i. With segments of 8h and
        // 16h and a split point 12h in, currDur is 24h at i = 1, so the parts are 12 - 24 + 16 =
        // 4h and 12h.
        if (DurationSpan.notEqual(currDur, wu.workDuration())) {
            SplitSegment segment = (SplitSegment) slices.get(i);
            slices.removeAt(i);

            ViewColumnList extra = splitSegment(segment, DurationSpan.add(DurationSpan.subtract(wu.workDuration(), currDur), segment.duration).copy());
            slices.insertRange(i, extra);
        }

        // The gap's length is the calendar working time between the two dates, so nonworking hours
        // inside the range do not make it longer.
        WorkUnit splitUnit = calendar.workUnitBetween(start.copy(), finish.copy());

        SplitSegment newSegment = new SplitSegment();
        splitUnit.startDate().copyTo(newSegment.start);
        splitUnit.finishDate().copyTo(newSegment.finish);
        newSegment.working = false;
        // The gap takes the type of the segment that follows it. That segment always exists
        // because of the check above.
        newSegment.type = ((SplitSegment) slices.get(i + 1)).type;
        splitUnit.workDuration().copyTo(newSegment.duration);

        slices.insert(i + 1, newSegment);

        // The list is emptied in place and refilled, and the cache flag stays set. Each segment
        // starts where the previous one ended. Gap segments give zero-valued slices because their
        // working flag is false.
        Duration currStart = startBuffer().copy();
        timephasedData.clear();
        for (SplitSegment segment : (Iterable<SplitSegment>) (Iterable<?>) slices) {
            ObjectList<TimephasedData> list = new ObjectList<TimephasedData>();
            fillTimephasedSlices(currStart.copy(), segment.duration.copy(), calendar, list, segment.working, segment.type).copyTo(currStart);
            timephasedData.addRange(list);
        }
    }

    /**
     * Splits the task.
     *
     * @param start Split start.
     * @param finish Split finish.
     * @param calendar Timeline calendar.
     */
    public void splitTask(java.util.Date start, java.util.Date finish, Calendar calendar) {
        applySplit(Duration.fromJavaDate(start), Duration.fromJavaDate(finish), calendar);
    }

    /**
     * Cuts a segment into a first part of secondDuration and a second part holding the rest. Both
     * parts keep the working flag and the type. Their dates are left unset, because applySplit
     * lays the parts out again from their durations alone.
     */
    private ViewColumnList splitSegment(SplitSegment segment, DurationSpan secondDuration) {
        ViewColumnList result = new ViewColumnList();

        SplitSegment first = new SplitSegment();
        first.working = segment.working;
        first.type = segment.type;
        secondDuration.copyTo(first.duration);

        SplitSegment second = new SplitSegment();
        second.working = segment.working;
        second.type = segment.type;
        DurationSpan.subtract(segment.duration, secondDuration).copyTo(second.duration);

        result.add(first);
        result.add(second);

        return result;
    }

    /**
     * Groups consecutive slices into segments. A slice with a null value is only added when it is
     * the last one, and it only closes a group when the type changes. The source list must not be
     * empty, since its last element is always read.
     */
    private ViewColumnList buildSegments(ObjectList<TimephasedData> source, Calendar calendar) {
        ViewColumnList result = new ViewColumnList();
        ViewColumnList currentList = new ViewColumnList();

        for (int i = 1; i < source.size(); i++) {
            TimephasedData previous = source.get(i - 1);
            TimephasedData current = source.get(i);

            // A null-valued previous slice is passed over and does not join the current group.
            if (previous.getValue() != null) {
                if (isSegmentBoundary(previous, current)) {
                    currentList.add(previous);
                    // A group whose first slice carries work becomes a working segment sized by
                    // its values. Any other group is sized by the calendar working time it spans.
                    if (ValueUtils.parseDuration(((TimephasedData) currentList.get(0)).getValue()).totalMinutes() > 0) {
                        result.add(buildSegmentsFromData(currentList));
                    } else {
                        result.add(buildSegmentsWithCalendar(currentList, calendar));
                    }
                    currentList.clear();
                } else {
                    currentList.add(previous);
                }
            }
        }
        // finishing appending to list last element from source list
        currentList.add(source.get(source.size() - 1));

        if (ValueUtils.parseDuration(((TimephasedData) currentList.get(0)).getValue()).totalMinutes() > 0) {
            result.add(buildSegmentsFromData(currentList));
        } else {
            result.add(buildSegmentsWithCalendar(currentList, calendar));
        }

        return result;
    }

    /**
     * There is a boundary between two slices of different type. There is also one between a slice
     * with positive work and one without. When either value is null, only the type counts.
     */
    private boolean isSegmentBoundary(TimephasedData first, TimephasedData second) {
        if ((first.getValue() == null) || second.getValue() == null) {
            if (first.getType() != second.getType()) {
                return true;
            }
            return false;
        }

        if (first.getType() != second.getType() || ((ValueUtils.parseDuration(first.getValue()).totalMinutes() > 0) ^ (ValueUtils.parseDuration(second.getValue()).totalMinutes() > 0))) {
            return true;
        }
        return false;
    }

    IntegerMap primaryTimelineGetter() {
        return primaryTimeline;
    }

    IntegerMap secondaryTimelineGetter() {
        return secondaryTimeline;
    }

    /**
     * Resolved on first use. It stays null when there is no task or the task has no project.
     */
    Calendar getWorkCalendar() {
        if (workCalendar == null) {
            if (task != null && task.getParentProject() != null) {
                resolveCalendar(task.getParentProject());
            }
        }

        return workCalendar;
    }

    void setWorkCalendar(Calendar value) {
        workCalendar = value;
    }

    /**
     * Takes the first calendar found, in this order: the task, the resource, the task again, the
     * project. A standard calendar is the last fallback.
     */
    void resolveCalendar(Project proj) {
        Calendar calendar = null;

        if (getTask() != null && getTask().getCalendar() != null) {
            calendar = getTask().getCalendar();
        }

        if (calendar == null && getResource() != null) {
            calendar = getResource().getCalendar();
        }

        if (calendar == null && getTask() != null) {
            calendar = getTask().getCalendar();
        }

        if (calendar == null && proj != null) {
            calendar = proj.getCalendar();
        }

        if (calendar == null) {
            calendar = Calendar.makeStandardCalendar();
        }

        // A calendar whose base calendar uid is below -1 is replaced by the project calendar, or
        // by a standard calendar when there is none.
        if (calendar.getBaseCalendar() != null && calendar.getBaseCalendar().getUid() < -1) {
            if (proj != null && proj.getCalendar() != null) {
                calendar = proj.getCalendar();
            } else {
                calendar = Calendar.makeStandardCalendar();
            }
        }

        setWorkCalendar(calendar);
    }

    /**
     * Gets the split parts of assignment.
     *
     * @return The split parts of assignment.
     */
    @PropertyName(name = "SplitParts")
    SplitPartCollection getSplitParts() {
        // A non-zero slice opens a part at the next working start of its own start, unless a part
        // is already open. A zero or empty slice that spans working time closes the open part at
        // the finish of the last non-zero slice. With no timephased data or no task, the whole
        // assignment is one part.
        ObjectList<SplitPart> splits = new ObjectList<SplitPart>();

        if ((computeTimephasedData() != null)
                && (computeTimephasedData().size() != 0)
                && (getTask() != null)) {
            ObjectList<TimephasedData> remainingSlices = new ObjectList<TimephasedData>();
            ObjectList<TimephasedData> actualSlices = new ObjectList<TimephasedData>();

            for (TimephasedData slice : computeTimephasedData()) {
                if (slice.getTimephasedDataType() == 2) {
                    remainingSlices.add(slice);
                } else if (slice.getTimephasedDataType() == 1) {
                    actualSlices.add(slice);
                }
            }

            // Type 2 slices are read before type 1, and each list is followed by the same marker.
            SplitMarker marker = new SplitMarker();
            remainingSlices.add(marker);
            actualSlices.add(marker);

            ObjectList<TimephasedData> summarySlices = new ObjectList<TimephasedData>(remainingSlices);
            summarySlices.addRange(actualSlices);

            int index = 0;
            Duration lastSplitDate = Duration.MIN_VALUE.copy();
            TimephasedData lastSlice = null;

            if (getWorkCalendar() == null) {
                resolveCalendar(getTask().getParentProject());
            }
            Calendar wc = getWorkCalendar();

            for (int i = 0; i < summarySlices.size(); i++) {

                TimephasedData slice = summarySlices.get(i);

                if (lastSlice == null) {
                    lastSlice = slice;
                }

                String durStr = slice.getValue();
                // PT0H0M0S counts as zero, the same as null or empty.
                if (!StringConcat.isNullOrEmpty(durStr) && !"PT0H0M0S".equals(durStr)) {
                    // this is non-zero value, we start a new timeslot
                    if (Duration.areEqual(lastSplitDate, Duration.MIN_VALUE)) {
                        wc.nextWorkingStart(slice.startDate().copy()).copyTo(lastSplitDate);
                    }
                    lastSlice = slice;
                } else if (wc.workUnitBetween(slice.startDate().copy(), slice.finishDate().copy()).workDuration().copy().ticks() > 0L
                        && Duration.notEqual(lastSplitDate, Duration.MIN_VALUE)) {
                    // a "pause" over working time closes the current split part
                    splits.add(new SplitPart(lastSplitDate.copy(), lastSlice.finishDate().copy(), index));
                    index++;
                    Duration.MIN_VALUE.copyTo(lastSplitDate);
                }
            }

            // A part still open at the end closes at the finish of the last non-zero slice.
            if (Duration.notEqual(lastSplitDate, Duration.MIN_VALUE) && lastSlice != null) {
                splits.add(new SplitPart(lastSplitDate.copy(), lastSlice.finishDate().copy(), index));
            }
        } else {
            // A single part, index 0, from start to finish.
            splits.add(new SplitPart(startBuffer().copy(), finishBuffer().copy(), 0));
        }

        return new SplitPartCollection(splits);
    }

    /**
     * Returns the slices of one type for a range. Once the cache is built it is filtered, except
     * for types 81 and 82, which are always computed.
     */
    ObjectList<TimephasedData> getTimephasedDataForRange(Duration from, Duration to, int type) {

        if (timephasedCached && type != 81 && type != 82) {
            return ValueUtils.filter(timephasedData, new TimephasedData.RangeCondition(type, from.copy(), to.copy()));
        }

        ObjectList<TimephasedData> newSlices = new ObjectList<TimephasedData>();

        // With no calendar yet, the resource's project is preferred over the task's. With neither
        // a resource nor a task there is nothing to compute.
        if (getWorkCalendar() == null) {
            if (getResource() == null && getTask() == null) {
                return new ObjectList<TimephasedData>();
            }
            resolveCalendar(getResource() != null ? getResource().project : getTask().getParentProject());
        }
        // A range that starts before the assignment is clamped to its start. This writes into
        // from, so callers pass a copy.
        if (Duration.lessThan(from, startBuffer())) {
            startBuffer().copyTo(from);
        }

        Duration finish = to.copy();

        // Type -1 is read as 81.
        if (type == -1) {
            return getTimephasedDataForRange(from.copy(), finish.copy(), 81);
        }

        // Without node trees, types below 4 and above 80 come from the flat fields. All other
        // cases come from the node tree for the type, plus baseline slices for types 4 to 76.
        if (nodeTwo == null && nodeOne == null && nodeThree == null && (type < 4 || type > 80)) {
            return getTimephasedDataOfType(from.copy(), finish.copy(), type);
        }

        newSlices.addRange(getTimephasedForCase(from.copy(), finish.copy(), type));

        // baseline timephased data
        if (type > 3 && type < 77) {
            int idx;
            // Types 4 to 76 name a baseline through either the work or the cost mapping; the work
            // mapping wins when it gives a number.
            if (FieldIdMapper.baselineNumberForWorkType(type) != -1) {
                idx = FieldIdMapper.baselineNumberForWorkType(type);
            } else {
                idx = FieldIdMapper.baselineNumberForCostType(type);
            }

            for (AssignmentBaseline baseline : baselines) {
                if (baseline.timephasedList() == null) {
                    continue;
                }

                if (baseline.getBaselineNumber() != idx) {
                    continue;
                }

                for (TimephasedData data : baseline.timephasedList()) {
                    if (type != data.getTimephasedDataType()) {
                        continue;
                    }
                    // Only slices that lie fully inside the range are taken.
                    if (!Duration.greaterOrEqual(data.startDate(), from)
                            || !Duration.lessOrEqual(data.finishDate(), finish)) {
                        continue;
                    }

                    newSlices.add(data);
                }
            }
        }

        return newSlices;
    }

    /**
     * Gets the list of TimephasedData objects of the defined type from ResourceAssignment for the given time interval.
     *
     * @param start The time interval start date.
     * @param end The time interval end date.
     * @param timephasedType The timephased data type.
     * @return A list of TimephasedData objects.
     */
    public java.util.List<TimephasedData> timeScaleData(java.util.Date start, java.util.Date end, int timephasedType) {
        return ObjectList.toJavaList(getTimephasedDataForRange(Duration.fromJavaDate(start), Duration.fromJavaDate(end), timephasedType));
    }

    /**
     * Builds slices for one type from the flat fields. workUnits is the working time of the range,
     * turned into assignment work unless the contour is 8. Types 2 and 6 are capped at actual
     * work, and 81 and 82 at total work.
     */
    private ObjectList<TimephasedData> getTimephasedDataOfType(Duration from, Duration finish, int type) {
        DurationSpan currDur = new DurationSpan();
        TimephasedDataBuilder builder = new TimephasedDataBuilder(this);

        DurationSpan workUnits = (workContour != 8) ? TimephasedDataBuilder.getAssignmentWorkForDuration(this, getWorkCalendar().workUnitBetween(from.copy(), finish.copy()).workDuration().copy()) : getWorkCalendar().workUnitBetween(from.copy(), finish.copy()).workDuration().copy();

        switch (type) {
            case 1:
                remainingWorkBuffer().copyTo(currDur);
                // Type 1 starts no earlier than the resume date and takes all remaining work.
                return builder.getTimephasedWorkFrom(Duration.lessThan(from, resume) ? resume : from.copy(), currDur.copy(), type, false);
            case 2:
                (DurationSpan.greaterThan(workUnits, actualWorkBuffer()) ? actualWorkBuffer() : workUnits).copyTo(currDur);
                return builder.getTimephasedWorkFrom(from.copy(), currDur.copy(), type, false);
            case 3:
                actualOvertimeWorkBuffer().copyTo(currDur);
                // Type 3 takes the whole actual overtime work, laid out on the calendar.
                return builder.getTimephasedWorkForCalendar(from.copy(), currDur.copy(), type, false);
            case 6:
                (DurationSpan.greaterThan(workUnits, actualWorkBuffer()) ? actualWorkBuffer() : workUnits).copyTo(currDur);
                return builder.getTimephasedCostFrom(from.copy(), currDur.copy(), type, false);
            case 81:
                (DurationSpan.greaterThan(workUnits, workBuffer()) ? workBuffer() : workUnits).copyTo(currDur);
                return builder.getTimephasedWorkAt(from.copy(), currDur.copy(), false);
            case 82:
                (DurationSpan.greaterThan(workUnits, workBuffer()) ? workBuffer() : workUnits).copyTo(currDur);
                return builder.getTimephasedCostAt(from.copy(), currDur.copy(), false);
            default:
                // Any other type is copied from the cached list.
                return copyTimephasedOfType(from.copy(), finish.copy(), type);
        }
    }

    /**
     * Picks the node tree for the type. nodeOne also serves types 81 and 82, and type 82 is priced
     * by rate. Other types give an empty list.
     */
    private ObjectList<TimephasedData> getTimephasedForCase(Duration from, Duration finish, int type) {

        TimeSpanValue caseData = null;
        TimephasedCollector collector = null;
        switch (type) {
            case 1:
                caseData = nodeOne;
                collector = new TimephasedCollector() {
                    @Override
                    public ObjectList<TimephasedData> collect(TimeSpanValue node, int dataType) {
                        return createNodeTimephasedData(node, dataType);
                    }
                };
                return collectTimephased(caseData, from.copy(), finish.copy(), collector, 1);
            case 2:
                caseData = nodeTwo;
                collector = new TimephasedCollector() {
                    @Override
                    public ObjectList<TimephasedData> collect(TimeSpanValue node, int dataType) {
                        return createNodeTimephasedData(node, dataType);
                    }
                };
                return collectTimephased(caseData, from.copy(), finish.copy(), collector, 2);
            case 3:
                caseData = nodeThree;
                collector = new TimephasedCollector() {
                    @Override
                    public ObjectList<TimephasedData> collect(TimeSpanValue node, int dataType) {
                        return createNodeTimephasedData(node, dataType);
                    }
                };
                return collectTimephased(caseData, from.copy(), finish.copy(), collector, 3);
            case 81:
                caseData = nodeOne;
                collector = new TimephasedCollector() {
                    @Override
                    public ObjectList<TimephasedData> collect(TimeSpanValue node, int dataType) {
                        return createNodeTimephasedData(node, dataType);
                    }
                };
                return collectTimephased(caseData, from.copy(), finish.copy(), collector, 81);
            case 82:
                caseData = nodeOne;
                collector = new TimephasedCollector() {
                    @Override
                    public ObjectList<TimephasedData> collect(TimeSpanValue node, int dataType) {
                        return createNodeTimephasedDataAtRate(node, dataType);
                    }
                };
                return collectTimephased(caseData, from.copy(), finish.copy(), collector, 82);
            default:
                return new ObjectList<TimephasedData>();
        }
    }

    /**
     * Copies the node and keeps only the children that fit inside start..finish. A node that
     * starts before start gives nothing.
     */
    ObjectList<TimephasedData> collectTimephased(TimeSpanValue data, Duration start, Duration finish, TimephasedCollector collector, int type) {
        if (data == null) {
            return new ObjectList<TimephasedData>();
        }

        TimeSpanValue newData = new TimeSpanValue();
        if (!Duration.greaterOrEqual(data.startDate, start)) {
            return new ObjectList<TimephasedData>();
        }

        data.startDate.copyTo(newData.startDate);
        data.duration.copyTo(newData.duration);
        data.timeValue.copyTo(newData.timeValue);
        newData.amount = data.amount;

        DurationSpan oldWork = new DurationSpan();
        for (TimeSpanValue child : (Iterable<TimeSpanValue>) (Iterable<?>) data.entries) {
            // A child whose work, counted from start, ends after finish is replaced by an entry
            // clipped to the range, and collection stops there.
            if (Duration.greaterThan(getWorkCalendar().finishFromWork(start.copy(), child.timeValue.copy()), finish)) {
                // the child reaches past the range end, so only the part inside the range is taken
                newData.entries.add(new TimeSpanValue(Duration.subtract(finish, start).copy(), child.startDate.copy(), getWorkCalendar().workUnitBetween(start.copy(), finish.copy()).workDuration().copy(), child.amount));
                return collector.collect(newData, type);
            }
            // Any other child is kept when its own share of work, laid out from its own start,
            // ends by finish.
            if (Duration.lessOrEqual(getWorkCalendar().finishFromWork(child.startDate.copy(), DurationSpan.subtract(child.timeValue, oldWork).copy()), finish)) {
                newData.entries.add(child);
            }
            child.timeValue.copyTo(oldWork);
        }

        return collector.collect(newData, type);
    }

    /**
     * Makes new slices, stamped with this assignment's uid, from each cached slice of the type
     * that lies fully inside from..finish.
     */
    ObjectList<TimephasedData> copyTimephasedOfType(Duration from, Duration finish, int type) {
        ObjectList<TimephasedData> newSlices = new ObjectList<TimephasedData>();
        for (TimephasedData data : computeTimephasedData()) {
            if (data.getTimephasedDataType() == type) {
                if (Duration.greaterOrEqual(data.startDate(), from) && Duration.lessOrEqual(data.finishDate(), finish)) {
                    newSlices.add(new TimephasedData(getUid(), data.startDate().copy(), data.finishDate().copy(), data.getValue(), data.getUnit(), type));
                }
            }
        }
        return newSlices;
    }

    /**
     * Orders work slices as types 2, 1, 81, 3. A slice of any other type is dropped.
     */
    static ObjectList<TimephasedData> groupPrimaryTimephased(ObjectList<TimephasedData> list) {
        ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();
        result.addRange(ValueUtils.filter(list, new TimephasedData.TypeCondition(2)));
        result.addRange(ValueUtils.filter(list, new TimephasedData.TypeCondition(1)));
        result.addRange(ValueUtils.filter(list, new TimephasedData.TypeCondition(81)));
        result.addRange(ValueUtils.filter(list, new TimephasedData.TypeCondition(3)));
        return result;
    }

    /**
     * Orders cost slices as type 82, then type 6. Other types are dropped.
     */
    static ObjectList<TimephasedData> groupSecondaryTimephased(ObjectList<TimephasedData> list) {
        ObjectList<TimephasedData> result = new ObjectList<TimephasedData>();
        result.addRange(ValueUtils.filter(list, new TimephasedData.TypeCondition(82)));
        result.addRange(ValueUtils.filter(list, new TimephasedData.TypeCondition(6)));
        return result;
    }

    ObjectList<TimephasedData> getTimephasedWorkRange(Duration from, Duration finish) {
        return getTimephasedDataForRange(from.copy(), finish.copy(), 81);
    }

    /**
     * Gets the list of timephased work data of the assignment for the given time interval.
     *
     * @param start The time interval start date.
     * @param end The time interval end date.
     * @return A list of TimephasedData objects.
     */
    public java.util.List<TimephasedData> timeScaleData(java.util.Date start, java.util.Date end) {
        return ObjectList.toJavaList(getTimephasedWorkRange(Duration.fromJavaDate(start), Duration.fromJavaDate(end)));
    }

    /**
     * Takes a snapshot into the given baseline number, replaces any baseline with the same number,
     * and keeps the list sorted. The snapshot is taken before the old baseline is removed.
     */
    void addBaseline(int number) {

        AssignmentBaseline baseline = new AssignmentBaseline();
        baseline.setBaselineNumber(number);
        copyToBaseline(baseline);

        if (baselines == null) {
            baselines = new ObjectList<AssignmentBaseline>();
        }

        AssignmentBaseline oldBase = ValueUtils.find(baselines, new Baseline.BaselineNumberCondition(number), AssignmentBaseline.class);
        if (oldBase != null) {
            baselines.remove(oldBase);
            // Only a built cache holds the old baseline's slices.
            if (timephasedCached && oldBase.timephasedList() != null) {
                for (TimephasedData data : oldBase.timephasedList()) {
                    timephasedData.remove(data);
                }
            }
        }

        baselines.add(baseline);
        baselines.sort(null);
    }

    private void copyToBaseline(AssignmentBaseline target) {
        target.setStartRaw(start.copy());
        target.setFinishRaw(finish.copy());
        target.setWorkRaw(work.copy());

        target.setCostRaw(cost.copy());

        target.setBcwp(bcwp);
        target.setBcws(bcws);

        populateBaselineTimephased(target);
    }

    /**
     * The baseline gets the slices of types 2, 3 and 1 under its work field. It then gets the same
     * slices as cost under its cost field, with type 3 priced as overtime.
     */
    private void populateBaselineTimephased(AssignmentBaseline target) {
        target.setTimephasedList(new ObjectList<TimephasedData>());

        int destField = FieldIdMapper.baselineWorkType(target.getBaselineNumber());

        ObjectList<TimephasedData> actualSlices = ValueUtils.filter(computeTimephasedData(), new TimephasedData.TypeCondition(2));
        ObjectList<TimephasedData> overtimeSlices = ValueUtils.filter(computeTimephasedData(), new TimephasedData.TypeCondition(3));
        ObjectList<TimephasedData> remainSlices = ValueUtils.filter(computeTimephasedData(), new TimephasedData.TypeCondition(1));

        target.timephasedList().addRange(TimephasedDataBuilder.withUnit(actualSlices, destField));
        target.timephasedList().addRange(TimephasedDataBuilder.withUnit(overtimeSlices, destField));
        target.timephasedList().addRange(TimephasedDataBuilder.withUnit(remainSlices, destField));

        TimephasedDataBuilder builder = new TimephasedDataBuilder(this);

        destField = FieldIdMapper.baselineCostType(target.getBaselineNumber());
        target.timephasedList().addRange(builder.toPercentTimephasedData(actualSlices, false, destField));
        target.timephasedList().addRange(builder.toPercentTimephasedData(overtimeSlices, true, destField));
        target.timephasedList().addRange(builder.toPercentTimephasedData(remainSlices, false, destField));

        // computeTimephasedData leaves the cache built, so the new baseline slices are added to it
        // too.
        if (timephasedCached) {
            computeTimephasedData().addRange(target.timephasedList());
        }
    }

    /**
     * Prices dur at the resource's standard rate, or at its overtime rate when OT is set, in the
     * matching rate format. The result is zero without a resource or for a zero duration.
     */
    StreamRef calcRateCost(boolean OT, DurationSpan dur) {
        if (getResource() == null || DurationSpan.areEqual(dur, DurationSpan.ZERO)) {
            return new StreamRef();
        }

        int ratef = (OT == false) ? getResource().getStandardRateFormat() : getResource().getOvertimeRateFormat();
        StreamRef fixedR = (OT == false) ? getResource().standardRate() : getResource().overtimeRate().copy();

        return ValueUtils.computeCost(dur.copy(), fixedR.copy(), ratef);
    }

    /**
     * Sums the values of the type's slices that start on the same calendar date as at. It searches
     * the assignment's whole start..finish.
     */
    DurationSpan sumWorkAt(Duration at, int type) {
        DurationSpan res = new DurationSpan();
        ObjectList<TimephasedData> data = getTimephasedDataForRange(start.copy(), finish.copy(), type);
        for (TimephasedData slice : data) {
            if (Duration.areEqual(slice.startDate().datePart(), at.datePart())) {
                DurationSpan.add(res, slice.valueDuration()).copyTo(res);
            }
        }

        return res;
    }

    /**
     * The cost for one day is the type 81 work at the standard rate plus the type 3 work at the
     * overtime rate.
     */
    double sumCostAt(Duration date) {
        DurationSpan rwork = sumWorkAt(date.copy(), 81);
        DurationSpan overtime = sumWorkAt(date.copy(), 3);

        rwork = rwork.copy();
        overtime = overtime.copy();

        // When the day has no type 3 work, the assignment's overtime work spread evenly over its
        // working days is used instead.
        if (DurationSpan.areEqual(overtime, DurationSpan.ZERO)) {
            computeOverflowWorkAt(date.copy()).copyTo(overtime);
        }

        StreamRef cost = calcRateCost(false, rwork.copy());
        StreamRef overCost = calcRateCost(true, overtime.copy());

        return StreamRef.toDouble(cost) + StreamRef.toDouble(overCost);
    }

    /**
     * Overtime work divided by the working days from start to finish: 6h over 3 days gives 120
     * minutes a day. The result is zero outside start..finish or when there is no overtime work.
     */
    private DurationSpan computeOverflowWorkAt(Duration at) {
        if (Duration.lessThan(at, start) || Duration.greaterThan(at, finish)) {
            return DurationSpan.ZERO;
        }
        if (DurationSpan.lessOrEqual(overtimeWork, DurationSpan.ZERO)) {
            return DurationSpan.ZERO;
        }

        int validDays = getWorkCalendar().workingDaysBetween(start.copy(), finish.copy());

        double val = overtimeWork.totalMinutes() / validDays;
        return DurationSpan.fromMinutes(val);
    }

    /**
     * Removes specified assignment.
     */
    public void delete() {
        // Without a task or a project there is nothing to remove the assignment from.
        if (task == null || task.getParentProject() == null) {
            return;
        }
        task.createCalculator().deleteAssignment(this);
        // Cleared after the calculator call, which still needs the task and resource.
        task = null;
        resource = null;
    }

    /**
     * Resets the actual dates to unset and the actual work, costs, earned values and percent to
     * zero. Planned values stay.
     */
    void clearCalculatedValues() {
        Duration.MIN_VALUE.copyTo(actualFinish);
        Duration.MIN_VALUE.copyTo(actualStart);
        DurationSpan.ZERO.copyTo(actualWorkProtected);
        DurationSpan.ZERO.copyTo(actualOvertimeWorkProtected);
        DurationSpan.ZERO.copyTo(actualOvertimeWork);
        DurationSpan.ZERO.copyTo(actualWork);
        StreamRef.fromInt(0).copyTo(actualCost);
        StreamRef.fromInt(0).copyTo(actualOvertimeCost);
        bcwp = 0;
        acwp = 0;
        percentWorkComplete = 0;
    }

    /**
     * The delay is kept in tenths of a minute, so 4800 becomes 480 minutes.
     */
    DurationSpan delayAsWork() {
        // an unset delay counts as none
        return DurationSpan.fromMinutes(delay == Integer.MIN_VALUE ? 0 : delay / 10.0);
    }

    /**
     * Sets progress from a percentage of the task duration and bypasses the calculation engine. It
     * derives actual and remaining work, stop, resume, costs and actual finish, then drops the
     * cache and recomputes the resource totals.
     */
    void applyPercentComplete(int value) {
        DurationSpan pct = ValueUtils.scaleDuration(task.duration().copy(), value).copy();

        // The task's budget work total only grows, so it covers the completed share.
        if (DurationSpan.greaterThan(pct, task.getBudgetWorkTotal())) {
            task.setBudgetWorkTotal(pct.copy());
        }

        DurationSpan currentWork = computeWorkUnits(pct.copy());

        currentWork.copyTo(actualWork);

        DurationSpan.subtract(work, actualWork).copyTo(remainingWork);

        if (actualWork.totalMinutes() > 0) {
            startBuffer().copyTo(actualStart);
        }

        getWorkCalendar().finishFromWork(startBuffer().copy(), pct.copy()).copyTo(stop);

        // At 100 resume equals stop; otherwise resume is the next working start after stop.
        Duration wstop = (value == 100) ? stopBuffer() : getWorkCalendar().nextWorkingStart(stopBuffer().copy());

        wstop.copyTo(resume);

        calcRateCost(false, actualWorkBuffer().copy()).copyTo(actualCost);
        StreamRef.add(calcRateCost(false, remainingWorkBuffer().copy()), remainingOvertimeCostBuffer()).copyTo(remainingCost);
        // The stored percent comes from actual work over total work, so it can differ from value.
        percentWorkComplete = ValueUtils.percentOfDuration(actualWork.copy(), work.copy());

        if (value == 100) {
            getWorkCalendar().finishFromWork(actualStartBuffer().copy(), actualWorkBuffer().copy()).copyTo(actualFinish);
        }

        // Dropping the cache makes the next read rebuild the slices from the new dates.
        updateTimephasedData(null);

        if (getResource() != null) {
            getResource().recalculateWork();
            getResource().recalculateCost();
        }
    }

    /**
     * Returns the work done within pct of working time. With contour 0 or -1 it is pct times
     * units, so 16h at 0.5 gives 8h. Otherwise whole type 81 slices are summed, day by day, until
     * their days' working time reaches pct. Because whole slices are counted, the result can
     * exceed the exact share.
     */
    private DurationSpan computeWorkUnits(DurationSpan pct) {
        if (workContour != 0 && workContour != -1) {
            DurationSpan overflownWork = DurationSpan.ZERO.copy();
            DurationSpan finishDurationFromStart = DurationSpan.ZERO.copy();
            ObjectList<TimephasedData> basedata = getTimephasedDataForRange(start.copy(), finish.copy(), 81);

            for (TimephasedData tp : basedata) {

                if (DurationSpan.greaterOrEqual(finishDurationFromStart, pct)) {
                    break;
                }
                DurationSpan.add(finishDurationFromStart, getWorkCalendar().workingTimeOn(tp.startDate().copy())).copyTo(finishDurationFromStart);
                DurationSpan.add(overflownWork, tp.valueDuration()).copyTo(overflownWork);
            }

            return overflownWork;
        } else {

            DurationSpan woP = DurationSpan.fromMinutes(pct.totalMinutes() * units);

            return woP;

        }
    }

    /**
     * Sets progress from a percentage of the assignment's own work. A value of zero clears every
     * actual value instead.
     */
    void applyPercentCompleteValue(int value) {
        if (value == 0) {
            clearCalculatedValues();
            return;
        }

        this.percentWorkComplete = value;

        ValueUtils.scaleDuration(work.copy(), value).copyTo(actualWork);
        DurationSpan.subtract(work, actualWork).copyTo(remainingWork);

        if (actualWork.totalMinutes() > 0) {
            startBuffer().copyTo(actualStart);
        }

        DurationSpan overflownTime = computeOverflowWork(actualWork.copy()).copy();

        // The task's budget work total only grows, so it covers the working time the actual work
        // takes.
        if (DurationSpan.lessThan(task.getBudgetWorkTotal(), overflownTime)) {
            task.setBudgetWorkTotal(overflownTime.copy());
        }

        // Stop is placed after the working time that the actual work takes.
        getWorkCalendar().finishFromWork(startBuffer().copy(), overflownTime.copy()).copyTo(stop);

        Duration wstop = (value == 100) ? stop : getWorkCalendar().nextWorkingStart(stop.copy());

        wstop.copyTo(resume);
    }

    /**
     * Returns the working time needed for the actual work. With contour 0 or -1 it is work divided
     * by units, so 8h at 0.5 gives 16h. Otherwise it is the working time of the days whose type 81
     * slices, summed, first reach actual.
     */
    DurationSpan computeOverflowWork(DurationSpan actual) {

        DurationSpan overF = new DurationSpan();
        if (workContour != 0 && workContour != -1) {
            DurationSpan overflownWork = DurationSpan.ZERO.copy();
            DurationSpan finishDurationFromStart = DurationSpan.ZERO.copy();
            ObjectList<TimephasedData> basedata = getTimephasedDataForRange(start.copy(), finish.copy(), 81);

            for (TimephasedData tp : basedata) {
                if (DurationSpan.greaterOrEqual(overflownWork, actual)) {
                    break;
                }
                DurationSpan.add(finishDurationFromStart, getWorkCalendar().workingTimeOn(tp.startDate().copy())).copyTo(finishDurationFromStart);
                DurationSpan.add(overflownWork, tp.valueDuration()).copyTo(overflownWork);
            }

            overF = finishDurationFromStart;
        } else {
            double effectiveOf = actual.totalMinutes() / units;
            DurationSpan ofTime = DurationSpan.fromMinutes(effectiveOf);
            ofTime.copyTo(overF);
        }

        return overF;
    }

    /**
     * Recomputes all costs from the work values and the resource's rates; it does nothing without
     * a resource.
     */
    void updateRatesAndCosts() {
        if (getResource() == null) {
            return;
        }

        // Overtime costs come first, because the actual and remaining costs include them.
        ValueUtils.computeCost(actualOvertimeWorkBuffer().copy(), getResource().overtimeRate().copy(), getResource().getOvertimeRateFormat()).copyTo(actualOvertimeCost);
        ValueUtils.computeCost(remainingOvertimeWorkBuffer().copy(), getResource().overtimeRate().copy(), getResource().getOvertimeRateFormat()).copyTo(remainingOvertimeCost);

        // The standard part is priced on work minus overtime work.
        StreamRef basicCost = ValueUtils.computeCost(DurationSpan.subtract(actualWorkBuffer(), actualOvertimeWorkBuffer()).copy(), getResource().standardRate().copy(), getResource().getStandardRateFormat());
        StreamRef.add(basicCost, actualOvertimeCostBuffer()).copyTo(actualCost);

        basicCost = ValueUtils.computeCost(DurationSpan.subtract(remainingWorkBuffer(), remainingOvertimeWorkBuffer()).copy(), getResource().standardRate().copy(), getResource().getStandardRateFormat());

        StreamRef.add(basicCost, remainingOvertimeCostBuffer()).copyTo(remainingCost);

        // The resource's cost per use is added once: to the actual cost when there is actual work,
        // otherwise to the remaining cost.
        if (DurationSpan.greaterThan(actualWorkBuffer(), DurationSpan.ZERO)) {
            StreamRef baseCost = StreamRef.add(actualCost, getResource().costPerUse());
            baseCost.copyTo(actualCost);
        } else {
            StreamRef baseCost = StreamRef.add(remainingCost, getResource().costPerUse());
            baseCost.copyTo(remainingCost);
        }

        // The totals are sums of the actual and remaining parts, so they must come after the step
        // above.
        StreamRef baseCost = StreamRef.add(actualCostBuffer(), remainingCostBuffer());
        baseCost.copyTo(cost);

        baseCost = StreamRef.add(actualOvertimeCost, remainingOvertimeCost);
        baseCost.copyTo(overtimeCost);

        updateCostVariance();
    }

    /**
     * Regular work is work minus overtime work, never below zero.
     */
    void recalculateRegularWork() {
        DurationSpan.subtract(workBuffer(), overtimeWorkBuffer()).copyTo(regularWork);

        if (DurationSpan.lessThan(regularWork, DurationSpan.ZERO)) {
            DurationSpan.ZERO.copyTo(regularWork);
        }
    }

    /**
     * Remaining work is work minus actual work, never below zero.
     */
    void recalculateRemainingWork() {
        DurationSpan.subtract(workBuffer(), actualWorkBuffer()).copyTo(remainingWork);

        if (DurationSpan.lessThan(remainingWorkBuffer(), DurationSpan.ZERO)) {
            DurationSpan.ZERO.copyTo(remainingWork);
        }
    }

    /**
     * Remaining overtime work is overtime work minus actual overtime work, never below zero.
     */
    void recalculateRemainingOvertimeWork() {
        DurationSpan.subtract(overtimeWorkBuffer(), actualOvertimeWorkBuffer()).copyTo(remainingOvertimeWork);

        if (DurationSpan.lessThan(remainingOvertimeWorkBuffer(), DurationSpan.ZERO)) {
            DurationSpan.ZERO.copyTo(remainingOvertimeWork);
        }
    }

    /**
     * Needs a task with a parent project whose engine is active. Assignments without a task or
     * project always write their fields directly.
     */
    private boolean isCalculationActive() {
        return task != null && task.getParentProject() != null && task.getParentProject().getCalculationEngine().isActive();
    }

    /**
     * Variances are measured against baseline 0, or against an empty baseline when there is none.
     * Cost variance is cost minus the baseline cost.
     */
    void updateFromBaseline() {
        AssignmentBaseline bs = ValueUtils.find(baselineList(), new Baseline.BaselineNumberCondition(0), AssignmentBaseline.class);
        AssignmentBaseline bs0 = (bs != null) ? bs : new AssignmentBaseline();

        if (resource != null && resource.getType() == 1) {
            // Work variance is set only for resource type 1. It is the difference in minutes times
            // 1000, so 120 more minutes gives 120000.
            workVariance = (work.totalMinutes() - bs0.getWorkRaw().totalMinutes()) * 1000.0;
        }

        costVariance = StreamRef.toDouble(StreamRef.subtract(cost, bs0.getCostRaw()));
    }

    void updateWorkVariance() {
        if (resource != null && resource.getType() == 1) {
            AssignmentBaseline baseline = ValueUtils.find(baselineList(), new Baseline.BaselineNumberCondition(0), AssignmentBaseline.class);
            AssignmentBaseline bs0 = baseline != null ? baseline : new AssignmentBaseline();
            workVariance = (work.totalMinutes() - bs0.getWorkRaw().totalMinutes()) * 1000.0;
        }
    }

    void updateCostVariance() {
        AssignmentBaseline baseline = ValueUtils.find(baselineList(), new Baseline.BaselineNumberCondition(0), AssignmentBaseline.class);
        AssignmentBaseline bs0 = baseline != null ? baseline : new AssignmentBaseline();
        costVariance = StreamRef.toDouble(StreamRef.subtract(cost, bs0.getCostRaw()));
    }

    /**
     * Start and finish variances are working time in tenths of a minute, negative when earlier
     * than the baseline. Finishing 3 working hours before the baseline gives -1800.
     */
    void updateVariances() {
        AssignmentBaseline baseline = ValueUtils.find(baselineList(), new Baseline.BaselineNumberCondition(0), AssignmentBaseline.class);
        AssignmentBaseline bs0 = baseline != null ? baseline : new AssignmentBaseline();
        // An unset baseline date gives a variance of 0.
        if (Duration.areEqual(bs0.getStartRaw(), Duration.MIN_VALUE)) {
            startVariance = 0;
        }

        if (Duration.greaterThan(bs0.getStartRaw(), Duration.MIN_VALUE)) {
            if (Duration.greaterThan(bs0.getStartRaw(), startBuffer())) {
                WorkUnit wu = getWorkCalendar().workUnitBetween(startBuffer().copy(), bs0.getStartRaw().copy());

                startVariance = -(int) (wu.workDuration().totalMinutes() * 10.0);
            } else {
                WorkUnit wu = getWorkCalendar().workUnitBetween(bs0.getStartRaw().copy(), startBuffer().copy());
                startVariance = (int) (wu.workDuration().totalMinutes() * 10.0);
            }
        }

        if (Duration.areEqual(bs0.getFinishRaw(), Duration.MIN_VALUE)) {
            finishVariance = 0;
        }

        if (Duration.greaterThan(bs0.getFinishRaw(), Duration.MIN_VALUE)) {
            if (Duration.greaterThan(bs0.getFinishRaw(), finishBuffer())) {
                WorkUnit wu = getWorkCalendar().workUnitBetween(finishBuffer().copy(), bs0.getFinishRaw().copy());

                finishVariance = -(int) (wu.workDuration().totalMinutes() * 10.0);
            } else {
                WorkUnit wu = getWorkCalendar().workUnitBetween(bs0.getFinishRaw().copy(), finishBuffer().copy());

                finishVariance = (int) (wu.workDuration().totalMinutes() * 10.0);
            }
        }
    }

    /**
     * Peak units is the largest daily ratio of type 1 plus type 2 work to the working time
     * available that day, rounded to two places. For example, 6h over an 8h day gives 0.75.
     */
    void computePeakUnits() {
        Duration current = startBuffer().copy();
        double maxUnitPeak = 0.0;
        while (Duration.lessThan(current, finishBuffer())) {
            DurationSpan availableUnit = null;
            if (Duration.areEqual(current.datePart(), finishBuffer().datePart())) {
                availableUnit = getWorkCalendar().workUnitBetween(current.copy(), finishBuffer().copy()).workDuration();
            } else {
                availableUnit = getWorkCalendar().workUnitBetween(current.copy(), current.datePart().addDays(1.0).copy()).workDuration().copy(); // working time until the next day
            }

            // On a day with less available time than its full working time, units above 1.0 scale
            // the available time.
            if (DurationSpan.greaterThan(getWorkCalendar().workUnitForDay(current.copy()).workDuration(), availableUnit)) {
                if (getUnits() > 1.0) {
                    DurationSpan.fromMinutes(availableUnit.totalMinutes() * getUnits()).copyTo(availableUnit);
                }
            }

            double currUnits = DurationMath.round(sumOvertimeWorkAt(current.copy()).copy().totalMinutes() / availableUnit.totalMinutes(), 2);

            if (maxUnitPeak < currUnits) {
                maxUnitPeak = currUnits;
            }

            // Steps one day at a time and keeps the time of day, so after the first day the
            // available time still runs from that time to midnight.
            current.addDays(1.0).copyTo(current);
        }

        peakUnits = maxUnitPeak;
    }

    /**
     * Sums type 1 and type 2 slices from the day's midnight to one day after at.
     */
    private DurationSpan sumOvertimeWorkAt(Duration at) {
        DurationSpan w = DurationSpan.ZERO.copy();

        ObjectList<TimephasedData> work = copyTimephasedOfType(at.datePart().copy(), at.addDays(1.0).copy(), 1);
        ObjectList<TimephasedData> overtime = copyTimephasedOfType(at.datePart().copy(), at.addDays(1.0).copy(), 2);

        for (TimephasedData slice : overtime) {
            w.plus(slice.valueDuration().copy()).copyTo(w);
        }

        for (TimephasedData slice : work) {
            w.plus(slice.valueDuration().copy()).copyTo(w);
        }

        return w;
    }

    /**
     * Marks progress up to addedFinish. Actual start defaults to start.
     */
    void updateProgressToFinish(Duration addedFinish, boolean recalc) {
        if (Duration.areEqual(actualStartBuffer(), Duration.MIN_VALUE)) {
            startBuffer().copyTo(actualStart);
        }

        // When addedFinish is at or past the finish, the assignment is completed. When it is only
        // past stop, stop and resume move to it.
        if (Duration.lessOrEqual(finishBuffer(), addedFinish)) {
            workBuffer().copyTo(actualWork);

            percentWorkComplete = 100;

            Duration finishDate = finishBuffer();

            finishDate.copyTo(actualFinish);
            finishDate.copyTo(resume);
            finishDate.copyTo(stop);

            DurationSpan.ZERO.copyTo(remainingWork);

            updateRatesAndCosts();

        } else if (Duration.lessThan(stopBuffer(), addedFinish)) {

            // In working time, stop becomes the previous working moment and resume becomes
            // addedFinish itself. In nonworking time, stop becomes addedFinish and resume the next
            // working time.
            if (getWorkCalendar().isWorking(addedFinish.copy())) {
                getWorkCalendar().previousWorkingTime(addedFinish.copy()).copyTo(stop);
                addedFinish.copyTo(resume);
            } else {
                addedFinish.copyTo(stop);
                getWorkCalendar().nextWorkingTime(stopBuffer().copy()).copyTo(resume);
            }
        }

        computeWorkUnits(getWorkCalendar().workUnitBetween(actualStartBuffer().copy(), stopBuffer().copy()).workDuration().copy().copy()).copyTo(actualWork);
        percentWorkComplete = ValueUtils.percentOfDuration(actualWorkBuffer().copy(), workBuffer().copy());

        if (percentWorkComplete == 100) {
            stopBuffer().copyTo(resume);
        }

        recalculateRemainingWork();
        // Drops the cache and the node trees so the new dates take effect.
        resetCalculations();
    }

    /**
     * Moves resume to newDate, or to the next working time after it, and sets the finish to resume
     * plus the task's remaining duration. It does nothing before the start, at 100 percent, or
     * when resume already equals newDate.
     */
    void updateResumeDate(Duration newDate) {
        if (Duration.greaterThan(startBuffer(), newDate)) {
            return;
        }

        if (getPercentWorkComplete() == 100) {
            return;
        }
        if (Duration.areEqual(resumeBuffer(), newDate)) {
            return;
        }

        if (getWorkCalendar().isWorking(newDate.copy())) {
            newDate.copyTo(resume);
        } else {
            Duration actualDate = getWorkCalendar().nextWorkingTime(newDate.copy());
            actualDate.copyTo(resume);
        }

        getWorkCalendar().finishFromWork(resumeBuffer().copy(), getTask().remainingDuration().copy()).copyTo(finish);

        resetCalculations();
    }

    /**
     * Clears the cache and all three node trees, so the next read rebuilds the slices from the
     * flat dates.
     */
    void resetCalculations() {
        updateTimephasedData(null);

        nodeThree = null;
        nodeTwo = null;
        nodeOne = null;
    }

    /**
     * Selects cost rate, guesses what would be used if table is missing
     *
     * @return Rate instance.
     */
    Rate selectCostRate() {
        // The first rate found is kept in costRate and returned from then on, so later changes of
        // the cost rate table type do not pick again. The order is: the resource rate for that
        // table, then the first resource rate, then a default rate. The result is null when
        // nothing is kept and there is no resource.
        if ((costRate == null) && (getResource() != null)) {
            for (Rate rate : getResource().rateList()) {
                if (rate.getRateTable() == getCostRateTableType()) {
                    costRate = rate;
                    break;
                }
            }

            if ((costRate == null) && (getResource().rateList().size() > 0)) {
                costRate = getResource().rateList().get(0);
            } else if (costRate == null) {
                Rate guessRate = Rate.createDefault(getResource());
                costRate = guessRate; // now we have something to use
            }
        }

        return costRate;
    }

    /**
     * Returns cost per unit
     *
     * @return A StreamRef.
     */
    StreamRef calcCostPerUnit() {
        // Rate amount divided by rate units, or zero when the units are zero: 400 over 8 units
        // gives 50.
        return (StreamRef.notEqual(selectCostRate().rateUnits(), StreamRef.fromInt(0))) ? StreamRef.quotient(selectCostRate().rateAmount(), selectCostRate().rateUnits()) : StreamRef.fromInt(0);
    }

    /**
     * Matches assignments that start no later than finishBound and finish after startBound.
     */
    static class NonOverlapCondition implements ICondition {
        private Duration startBound = new Duration();
        private Duration finishBound = new Duration();

        public NonOverlapCondition(Duration startDate, Duration finishDate) {
            startDate.copyTo(startBound);
            finishDate.copyTo(finishBound);
        }

        @Override
        public boolean check(Object el) {
            ResourceAssignment slice = Cast.as(el, ResourceAssignment.class);
            return !Duration.greaterThan(slice.startBuffer(), finishBound) && !Duration.lessOrEqual(slice.finishBuffer(), startBound);
        }
    }

    /**
     * Turns a clipped node tree into slices of the given type.
     */
    interface TimephasedCollector {
        ObjectList<TimephasedData> collect(TimeSpanValue data, int type);
    }

    /**
     * A run of slices used during applySplit. It holds the dates, the type, whether the run
     * carries work, and its length in work or working time.
     */
    private static class SplitSegment {
        public Duration start = new Duration();
        public Duration finish = new Duration();
        public boolean working;
        public int type;
        public DurationSpan duration = new DurationSpan();
    }

    // ---- the names other readers and writers use for the values above ----

    StreamRef getActualCostBuffer() {
        return actualCostBuffer();
    }

    StreamRef getActualCostRaw() {
        return actualCostBuffer();
    }

    StreamRef getActualCostValue() {
        return actualCostBuffer();
    }

    StreamRef actualCostInternal() {
        return actualCostBuffer();
    }

    void setActualCostInternal(java.math.BigDecimal value) {
        updateActualCost(StreamRef.fromDecimal(value));
    }

    Duration getActualFinishBuffer() {
        return actualFinishBuffer();
    }

    Duration getActualFinishRaw() {
        return actualFinishBuffer();
    }

    Duration getActualFinishValue() {
        return actualFinishBuffer();
    }

    Duration actualFinishInternal() {
        return actualFinishBuffer();
    }

    void setActualFinishInternal(java.util.Date value) {
        updateActualFinish(Duration.fromDate(value));
    }

    StreamRef getActualOvertimeCostBuffer() {
        return actualOvertimeCostBuffer();
    }

    StreamRef getActualOvertimeCostRaw() {
        return actualOvertimeCostBuffer();
    }

    StreamRef getActualOvertimeCostValue() {
        return actualOvertimeCostBuffer();
    }

    StreamRef actualOvertimeCostInternal() {
        return actualOvertimeCostBuffer();
    }

    void setActualOvertimeCostInternal(java.math.BigDecimal value) {
        updateActualOvertimeCost(StreamRef.fromDecimal(value));
    }

    DurationSpan getActualOvertimeWorkBuffer() {
        return actualOvertimeWorkBuffer();
    }

    DurationSpan getActualOvertimeWorkRaw() {
        return actualOvertimeWorkBuffer();
    }

    DurationSpan getActualOvertimeWorkValue() {
        return actualOvertimeWorkBuffer();
    }

    DurationSpan actualOvertimeWorkInternal() {
        return actualOvertimeWorkBuffer();
    }

    void setActualOvertimeWorkInternal(DurationSpan value) {
        updateActualOvertimeWork(value);
    }

    Duration getActualStartBuffer() {
        return actualStartBuffer();
    }

    Duration getActualStartRaw() {
        return actualStartBuffer();
    }

    Duration getActualStartValue() {
        return actualStartBuffer();
    }

    Duration actualStartInternal() {
        return actualStartBuffer();
    }

    void setActualStartInternal(java.util.Date value) {
        updateActualStart(Duration.fromDate(value));
    }

    DurationSpan getActualWorkBuffer() {
        return actualWorkBuffer();
    }

    DurationSpan getActualWorkRaw() {
        return actualWorkBuffer();
    }

    DurationSpan getActualWorkValue() {
        return actualWorkBuffer();
    }

    DurationSpan actualWorkInternal() {
        return actualWorkBuffer();
    }

    void setActualWorkInternal(DurationSpan value) {
        updateActualWork(value);
    }

    StreamRef getCostBuffer() {
        return costBuffer();
    }

    StreamRef getCostValue() {
        return costBuffer();
    }

    StreamRef costInternal() {
        return costBuffer();
    }

    void setCostInternal(java.math.BigDecimal value) {
        updateCost(StreamRef.fromDecimal(value));
    }

    Duration getFinishBuffer() {
        return finishBuffer();
    }

    Duration getFinishValue() {
        return finishBuffer();
    }

    Duration finishInternal() {
        return finishBuffer();
    }

    void setFinishInternal(java.util.Date value) {
        applyFinish(Duration.fromDate(value));
    }

    StreamRef getOvertimeCostBuffer() {
        return overtimeCostBuffer();
    }

    StreamRef getOvertimeCostRaw() {
        return overtimeCostBuffer();
    }

    StreamRef getOvertimeCostValue() {
        return overtimeCostBuffer();
    }

    StreamRef overtimeCostInternal() {
        return overtimeCostBuffer();
    }

    void setOvertimeCostInternal(java.math.BigDecimal value) {
        updateOvertimeCost(StreamRef.fromDecimal(value));
    }

    DurationSpan getOvertimeWorkBuffer() {
        return overtimeWorkBuffer();
    }

    DurationSpan getOvertimeWorkRaw() {
        return overtimeWorkBuffer();
    }

    DurationSpan getOvertimeWorkValue() {
        return overtimeWorkBuffer();
    }

    DurationSpan overtimeWorkInternal() {
        return overtimeWorkBuffer();
    }

    void setOvertimeWorkInternal(DurationSpan value) {
        updateOvertimeWork(value);
    }

    DurationSpan getRegularWorkBuffer() {
        return regularWorkBuffer();
    }

    DurationSpan getRegularWorkRaw() {
        return regularWorkBuffer();
    }

    DurationSpan getRegularWorkValue() {
        return regularWorkBuffer();
    }

    DurationSpan regularWorkInternal() {
        return regularWorkBuffer();
    }

    void setRegularWorkInternal(DurationSpan value) {
        updateRegularWork(value);
    }

    StreamRef getRemainingCostBuffer() {
        return remainingCostBuffer();
    }

    StreamRef getRemainingCostRaw() {
        return remainingCostBuffer();
    }

    StreamRef getRemainingCostValue() {
        return remainingCostBuffer();
    }

    StreamRef remainingCostInternal() {
        return remainingCostBuffer();
    }

    void setRemainingCostInternal(java.math.BigDecimal value) {
        updateRemainingCost(StreamRef.fromDecimal(value));
    }

    StreamRef getRemainingOvertimeCostBuffer() {
        return remainingOvertimeCostBuffer();
    }

    StreamRef getRemainingOvertimeCostRaw() {
        return remainingOvertimeCostBuffer();
    }

    StreamRef getRemainingOvertimeCostValue() {
        return remainingOvertimeCostBuffer();
    }

    StreamRef remainingOvertimeCostInternal() {
        return remainingOvertimeCostBuffer();
    }

    void setRemainingOvertimeCostInternal(java.math.BigDecimal value) {
        updateRemainingOvertimeCost(StreamRef.fromDecimal(value));
    }

    DurationSpan getRemainingOvertimeWorkBuffer() {
        return remainingOvertimeWorkBuffer();
    }

    DurationSpan getRemainingOvertimeWorkRaw() {
        return remainingOvertimeWorkBuffer();
    }

    DurationSpan getRemainingOvertimeWorkValue() {
        return remainingOvertimeWorkBuffer();
    }

    DurationSpan remainingOvertimeWorkInternal() {
        return remainingOvertimeWorkBuffer();
    }

    void setRemainingOvertimeWorkInternal(DurationSpan value) {
        updateRemainingOvertimeWork(value);
    }

    DurationSpan getRemainingWorkBuffer() {
        return remainingWorkBuffer();
    }

    DurationSpan getRemainingWorkRaw() {
        return remainingWorkBuffer();
    }

    DurationSpan getRemainingWorkValue() {
        return remainingWorkBuffer();
    }

    DurationSpan remainingWorkInternal() {
        return remainingWorkBuffer();
    }

    void setRemainingWorkInternal(DurationSpan value) {
        updateRemainingWork(value);
    }

    Duration getStartBuffer() {
        return startBuffer();
    }

    Duration getStartValue() {
        return startBuffer();
    }

    Duration startInternal() {
        return startBuffer();
    }

    void setStartInternal(java.util.Date value) {
        updateStart(Duration.fromDate(value));
    }

    Duration getStopBuffer() {
        return stopBuffer();
    }

    Duration getStopRaw() {
        return stopBuffer();
    }

    Duration getStopValue() {
        return stopBuffer();
    }

    Duration stopInternal() {
        return stopBuffer();
    }

    void setStopInternal(java.util.Date value) {
        updateStop(Duration.fromDate(value));
    }

    Duration getResumeBuffer() {
        return resumeBuffer();
    }

    Duration getResumeRaw() {
        return resumeBuffer();
    }

    Duration getResumeValue() {
        return resumeBuffer();
    }

    Duration resumeInternal() {
        return resumeBuffer();
    }

    void setResumeInternal(java.util.Date value) {
        updateResume(Duration.fromDate(value));
    }

    DurationSpan getWorkBuffer() {
        return workBuffer();
    }

    DurationSpan getWorkValue() {
        return workBuffer();
    }

    DurationSpan workInternal() {
        return workBuffer();
    }

    void setWorkInternal(DurationSpan value) {
        updateWork(value);
    }

    DurationSpan getActualWorkProtectedBuffer() {
        return actualWorkProtectedBuffer();
    }

    DurationSpan getActualWorkProtectedRaw() {
        return actualWorkProtectedBuffer();
    }

    DurationSpan getActualWorkProtectedValue() {
        return actualWorkProtectedBuffer();
    }

    DurationSpan actualWorkProtectedInternal() {
        return actualWorkProtectedBuffer();
    }

    void setActualWorkProtectedInternal(DurationSpan value) {
        updateActualWorkProtected(value);
    }

    DurationSpan getActualOvertimeWorkProtectedBuffer() {
        return actualOvertimeWorkProtectedBuffer();
    }

    DurationSpan getActualOvertimeWorkProtectedRaw() {
        return actualOvertimeWorkProtectedBuffer();
    }

    DurationSpan getActualOvertimeWorkProtectedValue() {
        return actualOvertimeWorkProtectedBuffer();
    }

    DurationSpan actualOvertimeWorkProtectedInternal() {
        return actualOvertimeWorkProtectedBuffer();
    }

    void setActualOvertimeWorkProtectedInternal(DurationSpan value) {
        updateActualOvertimeWorkProtected(value);
    }

    Duration getCreationDateBuffer() {
        return creationDateBuffer();
    }

    Duration getCreationDateRaw() {
        return creationDateBuffer();
    }

    Duration getCreationDateValue() {
        return creationDateBuffer();
    }

    Duration creationDateInternal() {
        return creationDateBuffer();
    }

    void setCreationDateInternal(java.util.Date value) {
        updateCreationDate(Duration.fromDate(value));
    }

    StreamRef getBudgetCostBuffer() {
        return budgetCostBuffer();
    }

    StreamRef getBudgetCostRaw() {
        return budgetCostBuffer();
    }

    StreamRef getBudgetCostValue() {
        return budgetCostBuffer();
    }

    StreamRef budgetCostInternal() {
        return budgetCostBuffer();
    }

    void setBudgetCostInternal(java.math.BigDecimal value) {
        updateBudgetCost(StreamRef.fromDecimal(value));
    }

    DurationSpan getBudgetWorkBuffer() {
        return budgetWorkBuffer();
    }

    DurationSpan getBudgetWorkRaw() {
        return budgetWorkBuffer();
    }

    DurationSpan getBudgetWorkValue() {
        return budgetWorkBuffer();
    }

    DurationSpan budgetWorkInternal() {
        return budgetWorkBuffer();
    }

    void setBudgetWorkInternal(DurationSpan value) {
        updateBudgetWork(value);
    }
    StreamRef getCostRaw() {
        return costBuffer();
    }

    Duration getFinishRaw() {
        return finishBuffer();
    }

    Duration getStartRaw() {
        return startBuffer();
    }

    DurationSpan getWorkRaw() {
        return workBuffer();
    }

    // ---- the names the task and calculator code use ----

    /** The earned value an assignment keeps between the steps of the earned value calculation. */
    double pendingValue;

    SplitPartCollection getSplitPartList() {
        return getSplitParts();
    }

    void applyPercentWorkComplete(int value) {
        applyPercentCompleteValue(value);
    }

    ObjectList<TimephasedData> getTimephasedDataRaw() {
        return computeTimephasedData();
    }

    DurationSpan getWorkAt(Duration date, int type) {
        return sumWorkAt(date, type);
    }

    double getCostAt(Duration date) {
        return sumCostAt(date);
    }

    Duration adjustDate(Duration start) {
        return computeStartWithCalendar(start);
    }

    void updateFinishForWork(Duration finish, boolean recalculate) {
        updateProgressToFinish(finish, recalculate);
    }

    void rescheduleAfter(Duration date) {
        updateResumeDate(date);
    }

    void recalculatePeak() {
        computePeakUnits();
    }

    /**
     * Brings the finish and the peak units in line with changed units.
     */
    void applyUnitsChange() {
        // The finish is updated first, because peak units read slices up to the finish.
        recalculateFinish();
        computePeakUnits();
    }

    /**
     * Replaces the kept timephased data; null makes the next read compute it again.
     */
    void setCachedItems(ObjectList<TimephasedData> value) {
        updateTimephasedData(value);
    }

    /**
     * Makes the project calendar of that uid the assignment's calendar.
     */
    void setCalendarUid(int uid) {
        // Does nothing when the task has no project.
        if (task != null && task.getParentProject() != null) {
            setWorkCalendar(task.getParentProject().getCalendarByUid(uid));
        }
    }

    /**
     * Returns -1 when there is no task.
     */
    int getTaskUid() {
        return task == null ? -1 : task.getUid();
    }

    DurationSpan getAssignedWork() {
        return workBuffer();
    }

    double getUnitsFactor() {
        return getUnits();
    }

    void refreshCosts() {
        updateRatesAndCosts();
    }

    /** The work slices of the list (the primary timephased types). */
    static ObjectList<TimephasedData> filterWorkData(ObjectList<TimephasedData> list) {
        return groupPrimaryTimephased(list);
    }

    /** The cost slices of the list (the secondary timephased types). */
    static ObjectList<TimephasedData> filterCostData(ObjectList<TimephasedData> list) {
        return groupSecondaryTimephased(list);
    }

    // ---- the names the file and view writers use ----

    /** The language and code page of the notes as the file gave them (0: none). */
    int notesLangId;
    int notesCodePage;

    ObjectList<ExtendedAttribute> getExtendedAttributeList() {
        return extendedAttributeList();
    }

    ObjectList<AssignmentBaseline> getBaselineList() {
        return baselineList();
    }

    ObjectList<AssignmentBaseline> getBaselines() {
        return baselineList();
    }

    ObjectList<AssignmentBaseline> getBaselineItems() {
        return baselineList();
    }

    ObjectList<AssignmentBaseline> baselinesInternal() {
        return baselineList();
    }

    ObjectList<ExtendedAttribute> extendedAttributesInternal() {
        return extendedAttributeList();
    }

    ObjectList<TimephasedData> timephasedDataInternal() {
        return computeTimephasedData();
    }

    ObjectList<TimephasedData> getTimephasedDataList() {
        return computeTimephasedData();
    }

    ObjectList<TimephasedData> getTimephasedList() {
        return computeTimephasedData();
    }

    /** The parts the work is split into. */
    SplitPartCollection getWorkSegments() {
        return getSplitParts();
    }

    SplitPartCollection getCostRateTableList() {
        return getSplitParts();
    }

    /** The calendar the work is spread on. */
    Calendar getEffectiveCalendar() {
        return getWorkCalendar();
    }

    Calendar getTimephasedContext() {
        return getWorkCalendar();
    }

    /** The date up to which the work is complete (the stop date). */
    Duration getCompleteThroughValue() {
        return getStopValue();
    }

    /** The time from the start to the finish of the assignment. */
    DurationSpan startToFinishSpan() {
        // Elapsed time, not working time.
        return Duration.subtract(finishBuffer(), startBuffer());
    }
}
