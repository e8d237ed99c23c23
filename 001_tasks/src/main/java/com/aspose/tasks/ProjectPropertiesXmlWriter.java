/*
 * Writes a project's top-level settings as XML child elements of a given element, one
 * BaselineConverter.writeElement call per setting. Settings held as ints are turned into their
 * output text through IntegerMap tables built once in the constructor. For most of them a value of
 * -1 means unset, and the element is left out. Writing also changes the project: it fills in the
 * save version from the source file info when none is set, stamps the last-saved value with the
 * current time, and replaces an unset extended creation date.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.xml.XmlElement;

class ProjectPropertiesXmlWriter implements FieldWriter
{
	public ProjectPropertiesXmlWriter()
	{
		// Each table maps a project value to the string written for it. Half of them are identity
		// maps; the other five shift or reorder the numbers, as noted below.
		this.newTaskStartDateNames = new IntegerMap();
		this.newTaskStartDateNames.add(Integer.valueOf(0), "0");
		this.newTaskStartDateNames.add(Integer.valueOf(1), "1");
		this.baselineForEarnedValueNames = new IntegerMap();
		this.baselineForEarnedValueNames.add(Integer.valueOf(0), "0");
		this.baselineForEarnedValueNames.add(Integer.valueOf(1), "1");
		this.baselineForEarnedValueNames.add(Integer.valueOf(2), "2");
		this.baselineForEarnedValueNames.add(Integer.valueOf(3), "3");
		this.baselineForEarnedValueNames.add(Integer.valueOf(4), "4");
		this.baselineForEarnedValueNames.add(Integer.valueOf(5), "5");
		this.baselineForEarnedValueNames.add(Integer.valueOf(6), "6");
		this.baselineForEarnedValueNames.add(Integer.valueOf(7), "7");
		this.baselineForEarnedValueNames.add(Integer.valueOf(8), "8");
		this.baselineForEarnedValueNames.add(Integer.valueOf(9), "9");
		this.baselineForEarnedValueNames.add(Integer.valueOf(10), "10");
		this.weekStartDayNames = new IntegerMap();
		// Keys run from 1 to 7 and the written text is one lower: a week start day of 1 is written
		// as "0", and 7 as "6".
		this.weekStartDayNames.add(Integer.valueOf(1), "0");
		this.weekStartDayNames.add(Integer.valueOf(2), "1");
		this.weekStartDayNames.add(Integer.valueOf(3), "2");
		this.weekStartDayNames.add(Integer.valueOf(4), "3");
		this.weekStartDayNames.add(Integer.valueOf(5), "4");
		this.weekStartDayNames.add(Integer.valueOf(6), "5");
		this.weekStartDayNames.add(Integer.valueOf(7), "6");
		this.earnedValueMethodNames = new IntegerMap();
		this.earnedValueMethodNames.add(Integer.valueOf(0), "0");
		this.earnedValueMethodNames.add(Integer.valueOf(1), "1");
		this.fyStartDateNames = new IntegerMap();
		// Shifted the other way: a fiscal year start of 0 is written as "1", and 11 as "12".
		this.fyStartDateNames.add(Integer.valueOf(0), "1");
		this.fyStartDateNames.add(Integer.valueOf(1), "2");
		this.fyStartDateNames.add(Integer.valueOf(2), "3");
		this.fyStartDateNames.add(Integer.valueOf(3), "4");
		this.fyStartDateNames.add(Integer.valueOf(4), "5");
		this.fyStartDateNames.add(Integer.valueOf(5), "6");
		this.fyStartDateNames.add(Integer.valueOf(6), "7");
		this.fyStartDateNames.add(Integer.valueOf(7), "8");
		this.fyStartDateNames.add(Integer.valueOf(8), "9");
		this.fyStartDateNames.add(Integer.valueOf(9), "10");
		this.fyStartDateNames.add(Integer.valueOf(10), "11");
		this.fyStartDateNames.add(Integer.valueOf(11), "12");
		this.currencySymbolPositionNames = new IntegerMap();
		this.currencySymbolPositionNames.add(Integer.valueOf(0), "0");
		this.currencySymbolPositionNames.add(Integer.valueOf(1), "1");
		this.currencySymbolPositionNames.add(Integer.valueOf(2), "2");
		this.currencySymbolPositionNames.add(Integer.valueOf(3), "3");
		this.defaultTaskTypeNames = new IntegerMap();
		this.defaultTaskTypeNames.add(Integer.valueOf(0), "0");
		this.defaultTaskTypeNames.add(Integer.valueOf(1), "1");
		this.defaultTaskTypeNames.add(Integer.valueOf(2), "2");
		this.defaultFixedCostAccrualNames = new IntegerMap();
		// Not in key order: 0 is written as "1", 2 as "2" and 1 as "3".
		this.defaultFixedCostAccrualNames.add(Integer.valueOf(0), "1");
		this.defaultFixedCostAccrualNames.add(Integer.valueOf(2), "2");
		this.defaultFixedCostAccrualNames.add(Integer.valueOf(1), "3");
		this.durationFormatNames = new IntegerMap();
		// Keys 0 to 24 map onto four runs of text: 3 to 12, 19 to 21, 35 to 44, and 51 to 52. For
		// example, 11 is written as "20" and 23 as "51".
		this.durationFormatNames.add(Integer.valueOf(0), "3");
		this.durationFormatNames.add(Integer.valueOf(1), "4");
		this.durationFormatNames.add(Integer.valueOf(2), "5");
		this.durationFormatNames.add(Integer.valueOf(3), "6");
		this.durationFormatNames.add(Integer.valueOf(4), "7");
		this.durationFormatNames.add(Integer.valueOf(5), "8");
		this.durationFormatNames.add(Integer.valueOf(6), "9");
		this.durationFormatNames.add(Integer.valueOf(7), "10");
		this.durationFormatNames.add(Integer.valueOf(8), "11");
		this.durationFormatNames.add(Integer.valueOf(9), "12");
		this.durationFormatNames.add(Integer.valueOf(10), "19");
		this.durationFormatNames.add(Integer.valueOf(11), "20");
		this.durationFormatNames.add(Integer.valueOf(12), "21");
		this.durationFormatNames.add(Integer.valueOf(13), "35");
		this.durationFormatNames.add(Integer.valueOf(14), "36");
		this.durationFormatNames.add(Integer.valueOf(15), "37");
		this.durationFormatNames.add(Integer.valueOf(16), "38");
		this.durationFormatNames.add(Integer.valueOf(17), "39");
		this.durationFormatNames.add(Integer.valueOf(18), "40");
		this.durationFormatNames.add(Integer.valueOf(19), "41");
		this.durationFormatNames.add(Integer.valueOf(20), "42");
		this.durationFormatNames.add(Integer.valueOf(21), "43");
		this.durationFormatNames.add(Integer.valueOf(22), "44");
		this.durationFormatNames.add(Integer.valueOf(23), "51");
		this.durationFormatNames.add(Integer.valueOf(24), "52");
		this.workFormatNames = new IntegerMap();
		// Only even keys are listed: 0, 2, 4, 6 and 8 become "1" to "5", so a work format of 4 is
		// written as "3".
		this.workFormatNames.add(Integer.valueOf(0), "1");
		this.workFormatNames.add(Integer.valueOf(2), "2");
		this.workFormatNames.add(Integer.valueOf(4), "3");
		this.workFormatNames.add(Integer.valueOf(6), "4");
		this.workFormatNames.add(Integer.valueOf(8), "5");
	}

	@Override
	public void write(Object obj, XmlElement place, int dir)
	{
		// The object must be a Project; anything else fails this cast with a ClassCastException.
		Project project = (Project)obj;
		// A project with no save version borrows the one from its source file info; this stores it
		// on the project, so later reads see it too.
		if ((project.getSaveVersion() == 0) && (project.sourceFileInfo != null))
		{
			project.setSaveVersion(project.sourceFileInfo.getSaveVersion());
		}
		// SaveVersion is emitted only for 12 and above; lower values, including an unset 0 with no
		// source file info, leave the element out.
		if (project.getSaveVersion() >= 12)
		{
			BaselineConverter.writeElement(place, "SaveVersion", project.getSaveVersion());
		}
		// UID, Name and Title are always written; the five document properties after them are
		// written only when not null or empty.
		BaselineConverter.writeElement(place, "UID", project.getUid());
		BaselineConverter.writeElement(place, "Name", project.getName());
		BaselineConverter.writeElement(place, "Title", project.getTitle());
		if (!StringConcat.isNullOrEmpty(project.getSubject()))
		{
			BaselineConverter.writeElement(place, "Subject", project.getSubject());
		}
		if (!StringConcat.isNullOrEmpty(project.getCategory()))
		{
			BaselineConverter.writeElement(place, "Category", project.getCategory());
		}
		if (!StringConcat.isNullOrEmpty(project.getCompany()))
		{
			BaselineConverter.writeElement(place, "Company", project.getCompany());
		}
		if (!StringConcat.isNullOrEmpty(project.getManager()))
		{
			BaselineConverter.writeElement(place, "Manager", project.getManager());
		}
		if (!StringConcat.isNullOrEmpty(project.getAuthor()))
		{
			BaselineConverter.writeElement(place, "Author", project.getAuthor());
		}
		// CreationDate is written as stored, unlike LastSaved below.
		BaselineConverter.writeElement(place, "CreationDate", project.getCreationDateValue().toDate());
		// Overwrites the project's last-saved value with the current time before writing it, so
		// each save changes this project field.
		project.setLastSavedValue(Duration.now().toDate());
		BaselineConverter.writeElement(place, "LastSaved", project.getLastSavedValue().toDate());
		BaselineConverter.writeElement(place, "ScheduleFromStart", project.scheduleFromStart);
		BaselineConverter.writeElement(place, "StartDate", project.getStartDateValue().toDate());
		BaselineConverter.writeElement(place, "FinishDate", project.getFinishDateValue().toDate());
		// For this and the other mapped settings, -1 means unset and no element is written; any
		// other value is looked up in the matching table.
		if (project.getFyStartDate() != -1)
		{
			BaselineConverter.writeElement(place, "FYStartDate", (String)BaselineConverter.getMapValue(this.fyStartDateNames, Integer.valueOf(project.getFyStartDate())));
		}
		BaselineConverter.writeElement(place, "CriticalSlackLimit", project.getCriticalSlackLimit());
		BaselineConverter.writeElement(place, "CurrencyDigits", project.getCurrencyDigits());
		BaselineConverter.writeElement(place, "CurrencySymbol", project.getCurrencySymbol());
		BaselineConverter.writeElement(place, "CurrencyCode", project.getCurrencyCode());
		if (project.getCurrencySymbolPosition() != -1)
		{
			BaselineConverter.writeElement(place, "CurrencySymbolPosition", (String)BaselineConverter.getMapValue(this.currencySymbolPositionNames, Integer.valueOf(project.getCurrencySymbolPosition())));
		}
		// A missing calendar is written as the text "-1" instead of a UID.
		BaselineConverter.writeElement(place, "CalendarUID", project.getCalendar() != null ? Int32Formatter.format(project.getCalendar().getUid()) : "-1");
		// The default start and finish times get an HH:mm:ss pattern, unlike the other dates here.
		BaselineConverter.writeElement(place, "DefaultStartTime", project.getDefaultStartTimeValue().toDate(), "HH:mm:ss");
		BaselineConverter.writeElement(place, "DefaultFinishTime", project.getDefaultFinishTimeValue().toDate(), "HH:mm:ss");
		BaselineConverter.writeElement(place, "MinutesPerDay", project.getMinutesPerDay());
		BaselineConverter.writeElement(place, "MinutesPerWeek", project.getMinutesPerWeek());
		BaselineConverter.writeElement(place, "DaysPerMonth", project.getDaysPerMonth());
		if (project.getDefaultTaskType() != -1)
		{
			BaselineConverter.writeElement(place, "DefaultTaskType", (String)BaselineConverter.getMapValue(this.defaultTaskTypeNames, Integer.valueOf(project.getDefaultTaskType())));
		}
		if (project.getDefaultFixedCostAccrual() != -1)
		{
			BaselineConverter.writeElement(place, "DefaultFixedCostAccrual", (String)BaselineConverter.getMapValue(this.defaultFixedCostAccrualNames, Integer.valueOf(project.getDefaultFixedCostAccrual())));
		}
		BaselineConverter.writeElement(place, "DefaultStandardRate", project.getDefaultStandardRate());
		BaselineConverter.writeElement(place, "DefaultOvertimeRate", project.getDefaultOvertimeRate());
		if (project.getDurationFormat() != -1)
		{
			BaselineConverter.writeElement(place, "DurationFormat", (String)BaselineConverter.getMapValue(this.durationFormatNames, Integer.valueOf(project.getDurationFormat())));
		}
		if (project.getWorkFormat() != -1)
		{
			BaselineConverter.writeElement(place, "WorkFormat", (String)BaselineConverter.getMapValue(this.workFormatNames, Integer.valueOf(project.getWorkFormat())));
		}
		BaselineConverter.writeElement(place, "EditableActualCosts", project.editableActualCosts);
		// HonorConstraints is the negation of ignoreConstraints and is written only when that
		// optional value is set, so an ignore flag of true writes false.
		if (project.ignoreConstraints.hasValue())
		{
			BaselineConverter.writeElement(place, "HonorConstraints", !project.ignoreConstraints.getValue());
		}
		// EarnedValueMethod is skipped both when unset and when 0, so of its table's two entries
		// only 1 is ever written. DefaultTaskEVMethod below uses the same table but still writes
		// 0.
		if ((project.getEarnedValueMethod() != -1) && (project.getEarnedValueMethod() != 0))
		{
			BaselineConverter.writeElement(place, "EarnedValueMethod", (String)BaselineConverter.getMapValue(this.earnedValueMethodNames, Integer.valueOf(project.getEarnedValueMethod())));
		}
		BaselineConverter.writeElement(place, "InsertedProjectsLikeSummary", project.insertedProjectsLikeSummary);
		BaselineConverter.writeElement(place, "MultipleCriticalPaths", project.multipleCriticalPaths);
		BaselineConverter.writeElement(place, "NewTasksEffortDriven", project.newTasksEffortDriven);
		BaselineConverter.writeElement(place, "NewTasksEstimated", project.newTasksEstimated);
		BaselineConverter.writeElement(place, "SplitsInProgressTasks", project.splitsInProgressTasks);
		BaselineConverter.writeElement(place, "SpreadActualCost", project.spreadActualCost);
		BaselineConverter.writeElement(place, "SpreadPercentComplete", project.spreadPercentComplete);
		BaselineConverter.writeElement(place, "TaskUpdatesResource", project.taskUpdatesResource);
		BaselineConverter.writeElement(place, "FiscalYearStart", project.fiscalYearStart);
		// WeekStartDay has no -1 check, so it always goes through the table and is always written.
		BaselineConverter.writeElement(place, "WeekStartDay", (String)BaselineConverter.getMapValue(this.weekStartDayNames, Integer.valueOf(project.getWeekStartDay())));
		BaselineConverter.writeElement(place, "MoveCompletedEndsBack", project.moveCompletedEndsBack);
		BaselineConverter.writeElement(place, "MoveRemainingStartsBack", project.moveRemainingStartsBack);
		BaselineConverter.writeElement(place, "MoveRemainingStartsForward", project.moveRemainingStartsForward);
		BaselineConverter.writeElement(place, "MoveCompletedEndsForward", project.moveCompletedEndsForward);
		if (project.getBaselineForEarnedValue() != -1)
		{
			BaselineConverter.writeElement(place, "BaselineForEarnedValue", (String)BaselineConverter.getMapValue(this.baselineForEarnedValueNames, Integer.valueOf(project.getBaselineForEarnedValue())));
		}
		BaselineConverter.writeElement(place, "AutoAddNewResourcesAndTasks", project.autoAddNewResourcesAndTasks);
		BaselineConverter.writeElement(place, "StatusDate", project.getStatusDateValue().toDate());
		BaselineConverter.writeElement(place, "CurrentDate", project.getCurrentDateValue().toDate());
		BaselineConverter.writeElement(place, "MicrosoftProjectServerURL", project.microsoftProjectServerUrl);
		BaselineConverter.writeElement(place, "Autolink", project.getAutolink());
		// This table holds just 0 and 1.
		if (project.getNewTaskStartDate() != -1)
		{
			BaselineConverter.writeElement(place, "NewTaskStartDate", (String)BaselineConverter.getMapValue(this.newTaskStartDateNames, Integer.valueOf(project.getNewTaskStartDate())));
		}
		BaselineConverter.writeElement(place, "NewTasksAreManual", project.newTasksAreManual);
		if (project.getDefaultTaskEVMethod() != -1)
		{
			BaselineConverter.writeElement(place, "DefaultTaskEVMethod", (String)BaselineConverter.getMapValue(this.earnedValueMethodNames, Integer.valueOf(project.getDefaultTaskEVMethod())));
		}
		BaselineConverter.writeElement(place, "ProjectExternallyEdited", project.projectExternallyEdited);
		// an unset extended creation date is written as 1984-01-01
		if (Duration.areEqual(project.getExtendedCreationDateValue(), Duration.MIN_VALUE))
		{
			// The replacement is stored on the project, not only written, so the project keeps it
			// after saving.
			project.setExtendedCreationDateValue(new Duration(1984, 1, 1));
		}
		BaselineConverter.writeElement(place, "ExtendedCreationDate", project.getExtendedCreationDateValue().toDate());
		BaselineConverter.writeElement(place, "ActualsInSync", project.actualsInSync);
		BaselineConverter.writeElement(place, "RemoveFileProperties", project.removeFileProperties);
		BaselineConverter.writeElement(place, "AdminProject", project.adminProject);
		BaselineConverter.writeElement(place, "UpdateManuallyScheduledTasksWhenEditingLinks", project.updateManuallyScheduledTasksWhenEditingLinks);
		BaselineConverter.writeElement(place, "KeepTaskOnNearestWorkingTimeWhenMadeAutoScheduled", project.keepTaskOnNearestWorkingTimeWhenMadeAutoScheduled);
	}

	/**
	 * The tables are filled once in the constructor, and write only reads them.
	 */
	private IntegerMap fyStartDateNames;
	private IntegerMap currencySymbolPositionNames;
	private IntegerMap defaultTaskTypeNames;
	private IntegerMap defaultFixedCostAccrualNames;
	private IntegerMap durationFormatNames;
	private IntegerMap workFormatNames;
	private IntegerMap earnedValueMethodNames;
	private IntegerMap weekStartDayNames;
	private IntegerMap baselineForEarnedValueNames;
	private IntegerMap newTaskStartDateNames;
}
