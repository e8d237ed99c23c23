/*
 * Copies a project's settings into a property set and hands its bytes to the file writer. The
 * constructor fills ten integer maps that translate the project's coded values into the numbers
 * stored in the file. writeProperties reads each setting, encodes it with BinaryUtil and records
 * it under a numeric entry id with a type code. Some entries are skipped when the project holds a
 * sentinel value, and several large data blocks are written only for certain file formats, with
 * format 3 built by different serializers. The property set is turned into bytes once, after every
 * entry is set.
 */
package com.aspose.tasks;

/**
 * Project properties serializer
 *
 */
class ProjectPropertiesWriter {
  /**
   * Each map is keyed by the project's value and yields the value that is stored; the maps are
   * filled in the constructor and only read by writeProperties.
   */
  private com.aspose.tasks.private_.collections.IntegerMap fyStartDateMap;
  private com.aspose.tasks.private_.collections.IntegerMap currencySymbolPositionMap;
  private com.aspose.tasks.private_.collections.IntegerMap defaultTaskTypeMap;
  private com.aspose.tasks.private_.collections.IntegerMap fixedCostAccrualMap;
  private com.aspose.tasks.private_.collections.IntegerMap durationFormatMap;
  private com.aspose.tasks.private_.collections.IntegerMap workFormatMap;
  private com.aspose.tasks.private_.collections.IntegerMap defaultTaskEvMethodMap;
  private com.aspose.tasks.private_.collections.IntegerMap weekStartDayMap;
  private com.aspose.tasks.private_.collections.IntegerMap baselineEarnedValueMap;
  private com.aspose.tasks.private_.collections.IntegerMap newTaskStartDateMap;

  /**
   * Builds every translation table up front, since each coded entry in writeProperties looks its
   * value up in one of these maps.
   */
  public ProjectPropertiesWriter() {
    this.newTaskStartDateMap = new com.aspose.tasks.private_.collections.IntegerMap();
    // Only 0 and 1 are keys here; -1 is filtered out in writeProperties before any lookup.
    this.newTaskStartDateMap.put(Integer.valueOf(0), Integer.valueOf(0));
    this.newTaskStartDateMap.put(Integer.valueOf(1), Integer.valueOf(1));
    this.baselineEarnedValueMap = new com.aspose.tasks.private_.collections.IntegerMap();
    // -1 becomes 0 and 0 becomes 1, then keys 1 through 10 jump to 12 through 21; for example a
    // baseline of 3 is stored as 14.
    this.baselineEarnedValueMap.put(Integer.valueOf(-1), Integer.valueOf(0));
    this.baselineEarnedValueMap.put(Integer.valueOf(0), Integer.valueOf(1));
    this.baselineEarnedValueMap.put(Integer.valueOf(1), Integer.valueOf(12));
    this.baselineEarnedValueMap.put(Integer.valueOf(2), Integer.valueOf(13));
    this.baselineEarnedValueMap.put(Integer.valueOf(3), Integer.valueOf(14));
    this.baselineEarnedValueMap.put(Integer.valueOf(4), Integer.valueOf(15));
    this.baselineEarnedValueMap.put(Integer.valueOf(5), Integer.valueOf(16));
    this.baselineEarnedValueMap.put(Integer.valueOf(6), Integer.valueOf(17));
    this.baselineEarnedValueMap.put(Integer.valueOf(7), Integer.valueOf(18));
    this.baselineEarnedValueMap.put(Integer.valueOf(8), Integer.valueOf(19));
    this.baselineEarnedValueMap.put(Integer.valueOf(9), Integer.valueOf(20));
    this.baselineEarnedValueMap.put(Integer.valueOf(10), Integer.valueOf(21));
    this.weekStartDayMap = new com.aspose.tasks.private_.collections.IntegerMap();
    // Shifts down by one, so keys 1 to 7 become 0 to 6. There is no key 0, and writeProperties
    // skips the entry when the week start day is 0.
    this.weekStartDayMap.put(Integer.valueOf(1), Integer.valueOf(0));
    this.weekStartDayMap.put(Integer.valueOf(2), Integer.valueOf(1));
    this.weekStartDayMap.put(Integer.valueOf(3), Integer.valueOf(2));
    this.weekStartDayMap.put(Integer.valueOf(4), Integer.valueOf(3));
    this.weekStartDayMap.put(Integer.valueOf(5), Integer.valueOf(4));
    this.weekStartDayMap.put(Integer.valueOf(6), Integer.valueOf(5));
    this.weekStartDayMap.put(Integer.valueOf(7), Integer.valueOf(6));
    this.defaultTaskEvMethodMap = new com.aspose.tasks.private_.collections.IntegerMap();
    this.defaultTaskEvMethodMap.put(Integer.valueOf(-1), Integer.valueOf(-1));
    this.defaultTaskEvMethodMap.put(Integer.valueOf(0), Integer.valueOf(0));
    this.defaultTaskEvMethodMap.put(Integer.valueOf(1), Integer.valueOf(1));
    this.fyStartDateMap = new com.aspose.tasks.private_.collections.IntegerMap();
    // Shifts up by one, so keys 0 to 11 become 1 to 12; a value of 3 is stored as 4. A value of -1
    // is skipped before the lookup.
    this.fyStartDateMap.put(Integer.valueOf(0), Integer.valueOf(1));
    this.fyStartDateMap.put(Integer.valueOf(1), Integer.valueOf(2));
    this.fyStartDateMap.put(Integer.valueOf(2), Integer.valueOf(3));
    this.fyStartDateMap.put(Integer.valueOf(3), Integer.valueOf(4));
    this.fyStartDateMap.put(Integer.valueOf(4), Integer.valueOf(5));
    this.fyStartDateMap.put(Integer.valueOf(5), Integer.valueOf(6));
    this.fyStartDateMap.put(Integer.valueOf(6), Integer.valueOf(7));
    this.fyStartDateMap.put(Integer.valueOf(7), Integer.valueOf(8));
    this.fyStartDateMap.put(Integer.valueOf(8), Integer.valueOf(9));
    this.fyStartDateMap.put(Integer.valueOf(9), Integer.valueOf(10));
    this.fyStartDateMap.put(Integer.valueOf(10), Integer.valueOf(11));
    this.fyStartDateMap.put(Integer.valueOf(11), Integer.valueOf(12));
    this.currencySymbolPositionMap = new com.aspose.tasks.private_.collections.IntegerMap();
    this.currencySymbolPositionMap.put(Integer.valueOf(0), Integer.valueOf(0));
    this.currencySymbolPositionMap.put(Integer.valueOf(1), Integer.valueOf(1));
    this.currencySymbolPositionMap.put(Integer.valueOf(2), Integer.valueOf(2));
    this.currencySymbolPositionMap.put(Integer.valueOf(3), Integer.valueOf(3));
    this.defaultTaskTypeMap = new com.aspose.tasks.private_.collections.IntegerMap();
    this.defaultTaskTypeMap.put(Integer.valueOf(0), Integer.valueOf(0));
    this.defaultTaskTypeMap.put(Integer.valueOf(1), Integer.valueOf(1));
    this.defaultTaskTypeMap.put(Integer.valueOf(2), Integer.valueOf(2));
    this.fixedCostAccrualMap = new com.aspose.tasks.private_.collections.IntegerMap();
    // The mapping is not a simple offset: project value 1 is stored as 3 while 2 is stored as 2.
    this.fixedCostAccrualMap.put(Integer.valueOf(-1), Integer.valueOf(0));
    this.fixedCostAccrualMap.put(Integer.valueOf(0), Integer.valueOf(1));
    this.fixedCostAccrualMap.put(Integer.valueOf(2), Integer.valueOf(2));
    this.fixedCostAccrualMap.put(Integer.valueOf(1), Integer.valueOf(3));
    this.durationFormatMap = new com.aspose.tasks.private_.collections.IntegerMap();
    // Keys 0 to 9 add 3, keys 10 to 12 add 9, keys 13 to 22 add 22 and keys 23 to 24 add 28; for
    // example 13 is stored as 35 and 24 as 52.
    this.durationFormatMap.put(Integer.valueOf(0), Integer.valueOf(3));
    this.durationFormatMap.put(Integer.valueOf(1), Integer.valueOf(4));
    this.durationFormatMap.put(Integer.valueOf(2), Integer.valueOf(5));
    this.durationFormatMap.put(Integer.valueOf(3), Integer.valueOf(6));
    this.durationFormatMap.put(Integer.valueOf(4), Integer.valueOf(7));
    this.durationFormatMap.put(Integer.valueOf(5), Integer.valueOf(8));
    this.durationFormatMap.put(Integer.valueOf(6), Integer.valueOf(9));
    this.durationFormatMap.put(Integer.valueOf(7), Integer.valueOf(10));
    this.durationFormatMap.put(Integer.valueOf(8), Integer.valueOf(11));
    this.durationFormatMap.put(Integer.valueOf(9), Integer.valueOf(12));
    this.durationFormatMap.put(Integer.valueOf(10), Integer.valueOf(19));
    this.durationFormatMap.put(Integer.valueOf(11), Integer.valueOf(20));
    this.durationFormatMap.put(Integer.valueOf(12), Integer.valueOf(21));
    this.durationFormatMap.put(Integer.valueOf(13), Integer.valueOf(35));
    this.durationFormatMap.put(Integer.valueOf(14), Integer.valueOf(36));
    this.durationFormatMap.put(Integer.valueOf(15), Integer.valueOf(37));
    this.durationFormatMap.put(Integer.valueOf(16), Integer.valueOf(38));
    this.durationFormatMap.put(Integer.valueOf(17), Integer.valueOf(39));
    this.durationFormatMap.put(Integer.valueOf(18), Integer.valueOf(40));
    this.durationFormatMap.put(Integer.valueOf(19), Integer.valueOf(41));
    this.durationFormatMap.put(Integer.valueOf(20), Integer.valueOf(42));
    this.durationFormatMap.put(Integer.valueOf(21), Integer.valueOf(43));
    this.durationFormatMap.put(Integer.valueOf(22), Integer.valueOf(44));
    this.durationFormatMap.put(Integer.valueOf(23), Integer.valueOf(51));
    this.durationFormatMap.put(Integer.valueOf(24), Integer.valueOf(52));
    this.workFormatMap = new com.aspose.tasks.private_.collections.IntegerMap();
    // Only the even keys 0 to 8 are present, stored as 1 to 5; for example 4 becomes 3.
    this.workFormatMap.put(Integer.valueOf(0), Integer.valueOf(1));
    this.workFormatMap.put(Integer.valueOf(2), Integer.valueOf(2));
    this.workFormatMap.put(Integer.valueOf(4), Integer.valueOf(3));
    this.workFormatMap.put(Integer.valueOf(6), Integer.valueOf(4));
    this.workFormatMap.put(Integer.valueOf(8), Integer.valueOf(5));
  }

  /**
   * Serializes project properties
   * @param project Project to serialize
   * @param writer Binary data writer
   */
  void writeProperties(Project project, FileWriter writer) {
    // Entries accumulate in this property set, built over the writer's property storage, and are
    // turned into bytes only at the end of the method.
    PropertySetStream props =
        new PropertySetStream(writer.getPropertyStorage());

    // Across all calls the second argument matches the encoder: 0 for Unicode strings and byte
    // blocks, 2 for 16-bit values and booleans, 4 for 32-bit values and 9 for doubles.
    props.setEntry(37748744, 0,
        BinaryUtil.encodeUnicode(project.getName()));

    props.setEntry(37748744, 0,
        BinaryUtil.encodeUnicode(project.getTitle()));

    props.setEntry(37748745, 0,
        BinaryUtil.encodeUnicode(project.getSubject()));

    props.setEntry(37748809, 0,
        BinaryUtil.encodeUnicode(project.getCategory()));

    props.setEntry(37748736, 0,
        BinaryUtil.encodeUnicode(project.getCompany()));

    props.setEntry(37748737, 0,
        BinaryUtil.encodeUnicode(project.getManager()));

    props.setEntry(37748748, 0,
        BinaryUtil.encodeUnicode(project.getAuthor()));

    // The last-saved, start, finish and status dates are written as their raw 32-bit values (days
    // in the high word, tenths of a minute in the low word), as the reader reads them.
    props.setEntry(37748743, 4,
        BinaryUtil.encodeInt32(project.getLastSavedHolder().getValue().getRawValue()));

    // Booleans go through encodeBooleanInt16, so each flag is written as a 16-bit entry with type
    // code 2.
    props.setEntry(37748740, 2,
        BinaryUtil.encodeBooleanInt16(project.isScheduleFromStart()));

    props.setEntry(37748738, 4,
        BinaryUtil.encodeInt32(project.getStartDateHolder().getRawValue()));

    props.setEntry(37748739, 4,
        BinaryUtil.encodeInt32(project.getFinishDateHolder().getRawValue()));

    // A value of -1 leaves this entry out entirely instead of mapping it; the same guard is used
    // for the currency symbol position and the new-task start date.
    if (project.getFyStartDate() != -1) {
      props.setEntry(37748780, 2,
          BinaryUtil.encodeInt16(((Integer) fyStartDateMap.get(
              Integer.valueOf(project.getFyStartDate()))).intValue()));
    }

    // The critical slack limit is written as a plain 32-bit value with no map lookup.
    props.setEntry(37748756, 4,
        BinaryUtil.encodeInt32(project.getCriticalSlackLimit()));

    props.setEntry(37748754, 2,
        BinaryUtil.encodeInt16(project.getCurrencyDigits()));

    props.setEntry(37748752, 0,
        BinaryUtil.encodeUnicode(project.getCurrencySymbol()));

    props.setEntry(37753787, 0,
        BinaryUtil.encodeUnicode(project.getCurrencyCode()));

    if (project.getCurrencySymbolPosition() != -1) {
      props.setEntry(37748753, 2,
          BinaryUtil.encodeInt16(((Integer) currencySymbolPositionMap.get(
              Integer.valueOf(project.getCurrencySymbolPosition()))).intValue()));
    }

    // With no project calendar, no calendar name entry is written at all.
    if (project.getCalendar() != null)
      props.setEntry(37748750, 0,
          BinaryUtil.encodeUnicode(project.getCalendar().getName()));

    // The default start and finish times are 16-bit values in tenths of a minute.
    props.setEntry(37748764, 2,
        BinaryUtil.encodeInt16(project.getDefaultStartTimeHolder().getRawValue()));

    props.setEntry(37748769, 2,
        BinaryUtil.encodeInt16(project.getDefaultFinishTimeHolder().getRawValue()));

    // Minutes per day and per week are 32-bit entries, while days per month below is 16-bit.
    props.setEntry(37748765, 4,
        BinaryUtil.encodeInt32(project.getMinutesPerDay()));

    props.setEntry(37748766, 4,
        BinaryUtil.encodeInt32(project.getMinutesPerWeek()));

    props.setEntry(37753743, 2,
        BinaryUtil.encodeInt16(project.getDaysPerMonth()));

    // Each map lookup casts the result to Integer and unboxes it, so the project value must be one
    // of the map's keys.
    props.setEntry(37748785, 2,
        BinaryUtil.encodeInt16(((Integer) defaultTaskTypeMap.get(
            Integer.valueOf(project.getDefaultTaskType()))).intValue()));

    props.setEntry(37748807, 2,
        BinaryUtil.encodeInt16(((Integer) fixedCostAccrualMap.get(
            Integer.valueOf(project.getDefaultFixedCostAccrual()))).intValue()));

    props.setEntry(37748767, 9,
        BinaryUtil.encodeDouble(project.getDefaultStandardRate()));

    props.setEntry(37748768, 9,
        BinaryUtil.encodeDouble(project.getDefaultOvertimeRate()));

    props.setEntry(37748757, 2,
        BinaryUtil.encodeInt16(((Integer) durationFormatMap.get(
            Integer.valueOf(project.getDurationFormat()))).intValue()));

    props.setEntry(37748758, 2,
        BinaryUtil.encodeInt16(((Integer) workFormatMap.get(
            Integer.valueOf(project.getWorkFormat()))).intValue()));

    props.setEntry(37748802, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getAreEditableActualCosts()));

    // The flag is negated before encoding, so a project that honors constraints stores false here.
    props.setEntry(37748794, 2,
        BinaryUtil.encodeBooleanInt16(!project.getHonorConstraints()));

    props.setEntry(37753741, 2,
        BinaryUtil.encodeBooleanInt16(
            project.isInsertedProjectsLikeSummary()));

    props.setEntry(37748793, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getMultipleCriticalPaths()));

    props.setEntry(37748786, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getAreNewTasksEffortDriven()));

    props.setEntry(37753738, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getAreNewTasksEstimated()));

    props.setEntry(37753800, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getNewTasksAreManual()));

    props.setEntry(37748804, 2,
        BinaryUtil.encodeBooleanInt16(
            project.isSpreadActualCost()));

    props.setEntry(37748803, 2,
        BinaryUtil.encodeBooleanInt16(
            project.isSpreadPercentComplete()));

    props.setEntry(37748761, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getTaskUpdatesResource()));

    props.setEntry(37748801, 2,
        BinaryUtil.encodeBooleanInt16(project.getFiscalYearStart()));

    // This guard uses 0 rather than -1, matching weekStartDayMap, whose keys start at 1.
    if (project.getWeekStartDay() != 0) {
      props.setEntry(37748773, 2,
          BinaryUtil.encodeInt16(((Integer) weekStartDayMap.get(
              Integer.valueOf(project.getWeekStartDay()))).intValue()));
    }

    props.setEntry(37753760, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getMoveCompletedEndsBack()));

    props.setEntry(37753761, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getMoveRemainingStartsBack()));

    props.setEntry(37753762, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getMoveRemainingStartsForward()));

    props.setEntry(37753763, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getMoveCompletedEndsForward()));

    // There is no guard here because -1 is a key of baselineEarnedValueMap and is stored as 0.
    props.setEntry(37753774, 2,
        BinaryUtil.encodeInt16(((Integer) baselineEarnedValueMap.get(
            Integer.valueOf(project.getBaselineForEarnedValue()))).intValue()));

    props.setEntry(37748779, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getAutoAddNewResourcesAndTasks()));

    props.setEntry(37748805, 4,
        BinaryUtil.encodeInt32(project.getStatusDateHolder().getRawValue()));

    if (project.getNewTaskStartDate() != -1) {
      props.setEntry(37748759, 2,
          BinaryUtil.encodeInt16(((Integer) newTaskStartDateMap.get(
              Integer.valueOf(project.getNewTaskStartDate()))).intValue()));
    }
    // -1 is mapped to itself rather than skipped, so it is encoded as a 16-bit -1.
    props.setEntry(37753769, 2,
        BinaryUtil.encodeInt16(((Integer) defaultTaskEvMethodMap.get(
            Integer.valueOf(project.getDefaultTaskEVMethod()))).intValue()));

    props.setEntry(37753782, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getRemoveFileProperties()));
    props.setEntry(37748741, 0,
        BinaryUtil.encodeUnicode(project.getComments()));
    props.setEntry(37748749, 0,
        BinaryUtil.encodeUnicode(project.getKeywords()));

    props.setEntry(37753805, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getUpdateManuallyScheduledTasksWhenEditingLinks()));

    props.setEntry(37748763, 2,
        BinaryUtil.encodeBooleanInt16(
            project.getAutolink()));

    // This flag is written only for file formats 5 and 8.
    if (project.fileInfo.getProjectFileFormat() == 5
        || project.fileInfo.getProjectFileFormat() == 8) {

      props.setEntry(37753807, 2,
          BinaryUtil.encodeBooleanInt16(
              project.getKeepTaskOnNearestWorkingTimeWhenMadeAutoScheduled()));

    }

    // Formats 4, 5, 7 and 8 receive the outline code definitions, the weekday data and the
    // extended attribute definition table, each built as a byte block from the whole project.
    if (project.fileInfo.getProjectFileFormat() == 4 ||
        project.fileInfo.getProjectFileFormat() == 5 ||
        project.fileInfo.getProjectFileFormat() == 7 ||
        project.fileInfo.getProjectFileFormat() == 8) {

      props.setEntry(37753740, 0,
          MPPOutlineCodeDefinitionWriter.buildOutlineCodeData(
              project));

      props.setEntry(37753736, 0,
          new WeekDayBlockBuilder(project).getData());

      props.setEntry(37753744, 0,
          ExtendedAttributeWriterBase.buildDefinitionTable(
              project));

      if (project.fileInfo.getProjectFileFormat() == 4) {

        // Only format 4 gets this fixed four-byte block, written as a 32-bit entry.
        props.setEntry(37753777, 4,
            new byte[] {(byte) 0x44, 0x2A, 0x0D, 0x2A});

      }
    }

    // Format 3 fills the same extended attribute, outline code and weekday entry ids with data
    // from different builders, and adds two entries of resource and task field names. The format
    // checks do not overlap, so at most one of these blocks runs.
    if (project.fileInfo.getProjectFileFormat() == 3) {
      ExtendedAttributeSerializer ea =
          new ExtendedAttributeSerializer(project);
      // Both field name lists and the extended attribute data come from the one
      // ExtendedAttributeSerializer created just above.
      props.setEntry(1048577, 0,
          ea.getResourceFieldNames());

      props.setEntry(1048578, 0,
          ea.getTaskFieldNames());

      props.setEntry(37753744, 0,
          ea.getExtendedAttributeData());

      props
          .setEntry(37753740, 0,
              BaseTableWriter.buildOutlineCodeMaskData(project));

      // A separate WeekDayBlockBuilder is made from the project here, producing the data for the
      // same weekday entry that the other branch writes.
      WeekDayBlockBuilder wdsdata = new WeekDayBlockBuilder(project);
      props.setEntry(37753736, 0,
          wdsdata.getData());
    }

    // This must stay the last step: any entry set after toBytes would not reach the writer.
    writer.writePropertyData(props.toBytes());
  }
}
