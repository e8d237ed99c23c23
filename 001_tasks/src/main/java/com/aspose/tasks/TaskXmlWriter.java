/*
 * Writes one task's fields into an XML element as a FieldWriter. write casts the current object to
 * Task and emits children in call order through BaselineConverter helpers. Integer enums are
 * translated through code maps built in the constructor. Some fields are left out by a -1
 * sentinel, by sign or by project save version, and money values are scaled by 100. Extended
 * attributes, baselines, timephased data and outline codes are written as nested lists by their
 * own writers. When a creation listener is set, it runs last with the finished element.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.lang.ItemList;
import com.aspose.tasks.private_.xml.XmlElement;

class TaskXmlWriter implements FieldWriter {
	/**
	 * Builds lookup tables from task integers to written text. Task type and constraint type map
	 * to the same digits, while accrual and duration format values are translated.
	 */
	public TaskXmlWriter(Project project, TaskXMLCreationFinished finished) {
		this.project = project;
		creationListener = finished;
		typeCodes = new IntegerMap();
		typeCodes.put(0, "0");
		typeCodes.put(1, "1");
		typeCodes.put(2, "2");
		fixedCostAccrualCodes = new IntegerMap();
		// Accrual values are reordered: 0 writes "1", 1 writes "3" and 2 writes "2".
		fixedCostAccrualCodes.put(0, "1");
		fixedCostAccrualCodes.put(1, "3");
		fixedCostAccrualCodes.put(2, "2");
		constraintTypeCodes = new IntegerMap();
		constraintTypeCodes.put(0, "0");
		constraintTypeCodes.put(1, "1");
		constraintTypeCodes.put(2, "2");
		constraintTypeCodes.put(3, "3");
		constraintTypeCodes.put(4, "4");
		constraintTypeCodes.put(5, "5");
		constraintTypeCodes.put(6, "6");
		constraintTypeCodes.put(7, "7");
		durationFormatCodes = new IntegerMap();
		// Duration formats 0 to 24 map to non-contiguous codes; for example, 10 writes "19". The
		// table serves both DurationFormat and LevelingDelayFormat.
		durationFormatCodes.put(0, "3");
		durationFormatCodes.put(1, "4");
		durationFormatCodes.put(2, "5");
		durationFormatCodes.put(3, "6");
		durationFormatCodes.put(4, "7");
		durationFormatCodes.put(5, "8");
		durationFormatCodes.put(6, "9");
		durationFormatCodes.put(7, "10");
		durationFormatCodes.put(8, "11");
		durationFormatCodes.put(9, "12");
		durationFormatCodes.put(10, "19");
		durationFormatCodes.put(11, "20");
		durationFormatCodes.put(12, "21");
		durationFormatCodes.put(13, "35");
		durationFormatCodes.put(14, "36");
		durationFormatCodes.put(15, "37");
		durationFormatCodes.put(16, "38");
		durationFormatCodes.put(17, "39");
		durationFormatCodes.put(18, "40");
		durationFormatCodes.put(19, "41");
		durationFormatCodes.put(20, "42");
		durationFormatCodes.put(21, "43");
		durationFormatCodes.put(22, "44");
		durationFormatCodes.put(23, "51");
		durationFormatCodes.put(24, "52");
	}
	
	@Override
	public void write(Object current, XmlElement element, int id) {
		Task task = (Task) current;
		BaselineConverter.setInt(element, "UID", task.getUid());
		BaselineConverter.setInt(element, "ID", id);
		// The project's root task is written without a Name element.
		if (!project.getRootTask().equals(task))
			BaselineConverter.setElementText(element, "Name", task.getName());
		// Nullable flags are read from the task's fields directly rather than through getters.
		BaselineConverter.setNullableBoolean(element, "Active", task.active);
		BaselineConverter.setNullableBoolean(element, "Manual", task.manual);
		// Type text comes from typeCodes, which holds entries for types 0 to 2.
		BaselineConverter.setElementText(element, "Type", (String) typeCodes.get(task.getType()));
		BaselineConverter.setBoolean(element, "IsNull", task.isNull());
		BaselineConverter.setDateTime(element, "CreateDate", task.getCreateDateRaw().copy());
		BaselineConverter.setElementText(element, "Contact", task.getContact());
		BaselineConverter.setElementText(element, "WBS", task.getWbs());
		BaselineConverter.setElementText(element, "WBSLevel", task.getWbsLevel());
		BaselineConverter.setElementText(element, "OutlineNumber", task.getOutlineNumber());
		BaselineConverter.setInt(element, "OutlineLevel", task.getOutlineLevel());
		BaselineConverter.setInt(element, "Priority", task.getPriority());
		BaselineConverter.setDateTime(element, "Start", task.getStartRaw().copy());
		BaselineConverter.setDateTime(element, "Finish", task.getFinishRaw().copy());
		BaselineConverter.setDuration(element, "Duration", task.getDurationRaw().copy());
		// Manual fields appear only when a parent project exists and saves at version 14 or
		// higher. The unbraced else pairs with isManual, so automatic tasks repeat their scheduled
		// start, finish and duration there.
		if (task.getParentProject() != null && task.getParentProject().getSaveVersion() >= 14)
			if (task.isManual()) {
				BaselineConverter.setDateTime(element, "ManualStart", task.getManualStartRaw().copy());
				BaselineConverter.setDateTime(element, "ManualFinish", task.getManualFinishRaw().copy());
				BaselineConverter.setDuration(element, "ManualDuration", task.getManualDurationRaw().copy());
			} else {
				BaselineConverter.setDateTime(element, "ManualStart", task.getStartRaw().copy());
				BaselineConverter.setDateTime(element, "ManualFinish", task.getFinishRaw().copy());
				BaselineConverter.setDuration(element, "ManualDuration", task.getDurationRaw().copy());
			}
		// A duration format of -1 omits the element; other values go through getFromMap.
		if (task.getDurationFormat() != -1)
			BaselineConverter.setElementText(element, "DurationFormat", (String) BaselineConverter.getFromMap(durationFormatCodes, task.getDurationFormat()));
		BaselineConverter.setDuration(element, "Work", task.getWorkRaw().copy());
		BaselineConverter.setDateTime(element, "Stop", task.getStopRaw().copy());
		BaselineConverter.setDateTime(element, "Resume", task.getResumeRaw().copy());
		BaselineConverter.setNullableBoolean(element, "ResumeValid", task.resumeValid);
		BaselineConverter.setNullableBoolean(element, "EffortDriven", task.effortDriven);
		BaselineConverter.setNullableBoolean(element, "Recurring", task.recurring);
		BaselineConverter.setNullableBoolean(element, "OverAllocated", task.overAllocated);
		BaselineConverter.setNullableBoolean(element, "Estimated", task.estimated);
		BaselineConverter.setNullableBoolean(element, "Milestone", task.milestone);
		BaselineConverter.setBoolean(element, "Summary", task.isSummary());
		BaselineConverter.setNullableBoolean(element, "DisplayAsSummary", task.displayAsSummary);
		BaselineConverter.setNullableBoolean(element, "Critical", task.critical);
		BaselineConverter.setBoolean(element, "IsSubproject", task.isSubproject());
		BaselineConverter.setBoolean(element, "IsSubprojectReadOnly", task.isSubprojectReadOnly());
		BaselineConverter.setElementText(element, "SubprojectName", task.getSubprojectName());
		BaselineConverter.setBoolean(element, "ExternalTask", task.isExternalTask());
		BaselineConverter.setElementText(element, "ExternalTaskProject", task.getExternalTaskProject());
		BaselineConverter.setDateTime(element, "EarlyStart", task.getEarlyStartRaw().copy());
		BaselineConverter.setDateTime(element, "EarlyFinish", task.getEarlyFinishRaw().copy());
		BaselineConverter.setDateTime(element, "LateStart", task.getLateStartRaw().copy());
		BaselineConverter.setDateTime(element, "LateFinish", task.getLateFinishRaw().copy());
		BaselineConverter.setInt(element, "StartVariance", task.getStartVariance());
		BaselineConverter.setInt(element, "FinishVariance", task.getFinishVariance());
		BaselineConverter.setDouble(element, "WorkVariance", task.getWorkVariance());
		BaselineConverter.setInt(element, "FreeSlack", task.getFreeSlack());
		BaselineConverter.setInt(element, "TotalSlack", task.getTotalSlack());
		// Start and finish slack are written when positive or when the save version is exactly 14.
		// Version 14 therefore keeps zero and negative slack that other versions drop.
		if (task.getStartSlack() > 0 || (task.getParentProject() != null && task.getParentProject().getSaveVersion() == 14))
			BaselineConverter.setInt(element, "StartSlack", task.getStartSlack());
		if (task.getFinishSlack() > 0 || (task.getParentProject() != null && task.getParentProject().getSaveVersion() == 14))
			BaselineConverter.setInt(element, "FinishSlack", task.getFinishSlack());
		// Fixed cost is always written and scaled by 100, so 12.5 becomes 1250.
		BaselineConverter.setDouble(element, "FixedCost", task.getFixedCost() * 100.0);
		// An unset accrual of -1 falls back to "3", the same text as value 1.
		if (task.getFixedCostAccrual() != -1)
			BaselineConverter.setElementText(element, "FixedCostAccrual", (String) fixedCostAccrualCodes.get(task.getFixedCostAccrual()));
		else
			BaselineConverter.setElementText(element, "FixedCostAccrual", "3");
		BaselineConverter.setInt(element, "PercentComplete", task.getPercentComplete());
		BaselineConverter.setInt(element, "PercentWorkComplete", task.getPercentWorkComplete());
		// Decimal costs are written only when strictly above zero, so a zero or negative cost
		// produces no element. Each value is multiplied by 100 and normalized first.
		if (StreamRef.isGreaterThan(task.getCostRaw(), StreamRef.zeroValue))
			BaselineConverter.setOptionalDecimal(element, "Cost", StreamRef.multiply(task.getCostRaw(), new StreamRef("100")).normalize());
		if (StreamRef.isGreaterThan(task.getOvertimeCostRaw(), StreamRef.zeroValue))
			BaselineConverter.setOptionalDecimal(element, "OvertimeCost", StreamRef.multiply(task.getOvertimeCostRaw(), new StreamRef("100")).normalize());
		BaselineConverter.setDuration(element, "OvertimeWork", task.getOvertimeWorkRaw().copy());
		BaselineConverter.setDateTime(element, "ActualStart", task.getActualStartRaw().copy());
		BaselineConverter.setDateTime(element, "ActualFinish", task.getActualFinishRaw().copy());
		BaselineConverter.setDuration(element, "ActualDuration", task.getBudgetWorkTotal().copy());
		if (StreamRef.isGreaterThan(task.getActualCostRaw(), StreamRef.zeroValue))
			BaselineConverter.setOptionalDecimal(element, "ActualCost", StreamRef.multiply(task.getActualCostRaw(), new StreamRef("100")).normalize());
		if (StreamRef.isGreaterThan(task.getActualOvertimeCostRaw(), StreamRef.zeroValue))
			BaselineConverter.setOptionalDecimal(element, "ActualOvertimeCost", StreamRef.multiply(task.getActualOvertimeCostRaw(), new StreamRef("100")).normalize());
		BaselineConverter.setDuration(element, "ActualWork", task.getActualWorkRaw().copy());
		BaselineConverter.setDuration(element, "ActualOvertimeWork", task.getActualOvertimeWorkRaw().copy());
		BaselineConverter.setDuration(element, "RegularWork", task.getRegularWorkRaw().copy());
		BaselineConverter.setDuration(element, "RemainingDuration", task.getRemainingDurationRaw().copy());
		if (StreamRef.isGreaterThan(task.getRemainingCostRaw(), StreamRef.zeroValue))
			BaselineConverter.setOptionalDecimal(element, "RemainingCost", StreamRef.multiply(task.getRemainingCostRaw(), new StreamRef("100")).normalize());
		BaselineConverter.setDuration(element, "RemainingWork", task.getRemainingWorkRaw().copy());
		if (StreamRef.isGreaterThan(task.getRemainingOvertimeCostRaw(), StreamRef.zeroValue))
			BaselineConverter.setOptionalDecimal(element, "RemainingOvertimeCost", StreamRef.multiply(task.getRemainingOvertimeCostRaw(), StreamRef.fromInt(100)).normalize());
		BaselineConverter.setDuration(element, "RemainingOvertimeWork", task.getRemainingOvertimeWorkRaw().copy());
		// ACWP and CV are always written, scaled by 100, unlike the decimal costs above.
		BaselineConverter.setDouble(element, "ACWP", task.getAcwp() * 100.0);
		BaselineConverter.setDouble(element, "CV", task.getCv() * 100.0);
		// A constraint type of -1 omits the element, but the constraint date below is written
		// regardless.
		if (task.getConstraintType() != -1)
			BaselineConverter.setElementText(element, "ConstraintType", (String) constraintTypeCodes.get(task.getConstraintType()));
		BaselineConverter.setInt(element, "CalendarUID", task.getCalendarUid());
		BaselineConverter.setDateTime(element, "ConstraintDate", task.getConstraintDateRaw().copy());
		BaselineConverter.setDateTime(element, "Deadline", task.getDeadlineRaw().copy());
		BaselineConverter.setNullableBoolean(element, "LevelAssignments", task.levelAssignments);
		BaselineConverter.setNullableBoolean(element, "LevelingCanSplit", task.canLevelingSplit);
		BaselineConverter.setInt(element, "LevelingDelay", task.getLevelingDelay());
		// Leveling delay format follows the same -1 rule and the same table as DurationFormat.
		if (task.getLevelingDelayFromat() != -1)
			BaselineConverter.setElementText(element, "LevelingDelayFormat", (String) BaselineConverter.getFromMap(durationFormatCodes, task.getLevelingDelayFromat()));
		BaselineConverter.setDateTime(element, "PreLeveledStart", task.getPreLeveledStartRaw().copy());
		BaselineConverter.setDateTime(element, "PreLeveledFinish", task.getPreLeveledFinishRaw().copy());
		BaselineConverter.setElementText(element, "Hyperlink", task.getHyperlink());
		BaselineConverter.setElementText(element, "HyperlinkAddress", task.getHyperlinkAddress());
		BaselineConverter.setElementText(element, "HyperlinkSubAddress", task.getHyperlinkSubAddress());
		BaselineConverter.setNullableBoolean(element, "IgnoreResourceCalendar", task.ignoreResourceCalendar);
		BaselineConverter.setElementText(element, "Notes", task.getNotesText());
		BaselineConverter.setNullableBoolean(element, "HideBar", task.hideBar);
		BaselineConverter.setNullableBoolean(element, "Rollup", task.rollup);
		BaselineConverter.setDouble(element, "BCWS", task.getBcws() * 100.0);
		BaselineConverter.setDouble(element, "BCWP", task.getBcwp() * 100.0);
		BaselineConverter.setInt(element, "PhysicalPercentComplete", task.getPhysicalPercentComplete());
		BaselineConverter.setInt(element, "EarnedValueMethod", task.getEarnedValueMethod());
		// From save version 12, the protected work values are written only when they differ from a
		// default DurationSpan; earlier versions always write them. These checks use the writer's
		// project, not the task's parent project.
		if (project.getSaveVersion() >= 12) {
			if (DurationSpan.notEquals(task.getActualWorkProtectedRaw(),new DurationSpan()))
				BaselineConverter.setDuration(element, "ActualWorkProtected", task.getActualWorkProtectedRaw().copy());
		}
		else
			BaselineConverter.setDuration(element, "ActualWorkProtected", task.getActualWorkProtectedRaw().copy());
		if (project.getSaveVersion() >= 12) {
			if (DurationSpan.notEquals(task.getActualOvertimeWorkProtectedRaw(),new DurationSpan()))
				BaselineConverter.setDuration(element, "ActualOvertimeWorkProtected", task.getActualOvertimeWorkProtectedRaw().copy());
		}
		else
			BaselineConverter.setDuration(element, "ActualOvertimeWorkProtected", task.getActualOvertimeWorkProtectedRaw().copy());
		// IsPublished is written only from save version 12.
		if (project.getSaveVersion() >= 12)
			BaselineConverter.setBoolean(element, "IsPublished", task.isPublished());
		BaselineConverter.setElementText(element, "StatusManager", task.getStatusManager());
		// Commitment fields need a parent project saving at version 12 or higher.
		if (task.getParentProject() != null && task.getParentProject().getSaveVersion() >= 12) {
			BaselineConverter.setDateTime(element, "CommitmentStart", task.getCommitmentStartRaw().copy());
			BaselineConverter.setDateTime(element, "CommitmentFinish", task.getCommitmentFinishRaw().copy());
			BaselineConverter.setInt(element, "CommitmentType", task.getCommitmentType());
		}
		BaselineConverter.setElementText(element, "StartText", task.getStartText());
		BaselineConverter.setElementText(element, "FinishText", task.getFinishText());
		// Each nested list is written only when present and non-empty, using a fresh writer and
		// its child element name.
		if (task.getExtendedAttributeList() != null && task.getExtendedAttributeList().size() > 0)
			BaselineConverter.writeList(task.getExtendedAttributeList(), element, new ExtendedAttributeWriter(), "ExtendedAttribute");
		if (task.getBaselinesRaw() != null && task.getBaselinesRaw().size() > 0) {
			BaselineWriter writer = new BaselineWriter();
			BaselineConverter.writeList(task.getBaselinesRaw(), element, writer, "Baseline");
		}
		if (task.getTimephasedData() != null && task.getTimephasedData().size() > 0) {
			TimephasedDataWriter writer = new TimephasedDataWriter();
			BaselineConverter.writeList(task.getTimephasedData(), element, writer, "TimephasedData");
		}
		if (task.getOutlineCodesRaw() != null && task.getOutlineCodesRaw().size() > 0)
			BaselineConverter.writeList(task.getOutlineCodesRaw(), element, new OutlineCodeWriter(), "OutlineCode");
		// The listener runs after every child is written, so it receives the complete element.
		// With no listener the method simply returns.
		if (creationListener != null)
			creationListener.invoke(element, task);
	}
	
	private IntegerMap typeCodes;
	private IntegerMap fixedCostAccrualCodes;
	private IntegerMap constraintTypeCodes;
	private IntegerMap durationFormatCodes;
	/**
	 * The project whose save version gates the later fields, fixed at construction.
	 */
	private Project project;
	TaskXMLCreationFinished creationListener;
	// Installs a listener that forwards each written task to every registered handler.
	private final ItemList<TaskXMLCreationFinished> finishedHandlers = new ItemList<TaskXMLCreationFinished>() {
		{
			// Inside the anonymous initializer, this is the ItemList itself, so the forwarder
			// calls the handlers held in finishedHandlers.
			creationListener = new TaskXmlCreationForwarder(this);
		}
	};
}
