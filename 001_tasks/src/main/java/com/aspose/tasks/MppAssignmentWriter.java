/*
 * Serializes each resource assignment of the project into fixed records, variable records and a
 * keyed metadata list for the binary project format. writeAll makes one pass per assignment.
 * writeFixedData fills the field-value buffer, and writeFlags sets status bits while counting them
 * in a one-byte counter. writeExtendedAttributes and the two baseline methods then add optional
 * values to a per-assignment SortedList keyed by field id, and the counter is stored last. Every
 * offset, key and flag position comes from flagMask, which initTypeMap must create before any
 * write method runs. The collected tables then go to the inherited block writers.
 */
package com.aspose.tasks;






import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.encodings.DefaultOptions;

class MppAssignmentWriter extends MPPResourceAssignmentWriter
{

	MppAssignmentWriter(Project mpxjFile, ProjectTables tables)
	{
		super(mpxjFile, tables);
	}

	/**
	 * Sets the four buffer sizes that writeAll allocates per assignment and creates a fresh
	 * flagMask. It runs at the start of every writeAll, so changes made to flagMask after one run
	 * do not carry over to the next.
	 */
	protected void initTypeMap()
	{
		fixedIndexA = 34;
		fixedIndexB = 142;
		fixed2IndexA = 53;
		fixed2IndexB = 48;

		this.flagMask = new ExtendedAssignmentData();
	}

	/**
	 * Layout of offsets, metadata keys and bit flags shared by all write methods of this class. It
	 * stays null until initTypeMap runs.
	 */
	protected ExtendedAssignmentData flagMask;

	@Override
	void writeAll()
	{
		// With no assignment list, nothing is written at all, not even empty blocks.
		if (project.getAssignmentList() == null)
		{
			return;
		}

		initTypeMap();

		try
		{
			// The tables are presized to the full list count, although assignments without a task
			// are left out of them.
			int count = project.getAssignmentList().size();
			ViewColumnList fixedDataTable = new ViewColumnList(count);
			ViewColumnList varDataTable = new ViewColumnList(count);
			// Metadata lists are keyed by assignment UID here, while the two fixed tables keep
			// assignments in list order.
			VarRecord metaTable = new SortedList(count);

			for (ResourceAssignment assignment : project.getAssignmentList())
			{
				if (assignment.getTask() == null)
				{
					// assignments without a task are skipped
					continue;
				}
				getLog().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.getNewLine(),
						StringConcat.format("Writing assignment with UID='{0}' started.",
						new Object[]{Integer.valueOf(assignment.getUid())})}));
				// Sizes come from initTypeMap: fixedData (34 bytes) receives the header and status
				// bits, fixed2Data (142 bytes) receives the field values, and varData with
				// var2Data forms the second record pair.
				byte[] fixedData = new byte[fixedIndexA];
				byte[] fixed2Data = new byte[fixedIndexB];
				byte[] varData = new byte[fixed2IndexA];
				byte[] var2Data = new byte[fixed2IndexB];

				SortedList metaData = new SortedList();
				// A one-element array lets writeFlags and writeBaselineFields change the counter
				// in place. It starts at 2, each of the two conditions in writeFlags adds 1, and
				// baseline work data adds 2. An assignment that has started, is split with a
				// contour and has baseline work data therefore ends at 6.
				byte[] tempByte = {2};

				writeFixedData(assignment, fixed2Data);
				// writeFlags writes the header value into fixedData first, and the later steps
				// only OR further bits into that buffer.
				writeFlags(assignment, fixedData, varData, tempByte);
				byte flags = tempByte[0];
				writeExtendedAttributes(assignment, fixedData, varData, metaData);
				// Baselines are skipped when the list is null. The counter is copied back into
				// tempByte before the call and read out after it, so both increments survive.
				if (assignment.baselineList() != null)
				{
					tempByte[0] = flags;
					writeBaselineFields(assignment, fixedData, fixed2Data, metaData, tempByte);
					flags = tempByte[0];
					writeBaselineTimephased(assignment, metaData);
				}

				// When no optional value was recorded, the metadata still carries the assignment
				// UID, the task UID and, if there is one, the resource UID, so the record is never
				// empty.
				if (metaData.size() == 0)
				{
					metaData.add(flagMask.uidKey, BinaryUtil.encodeInt32Field(assignment.getUid()));
					metaData.add(flagMask.taskUidKey, BinaryUtil.encodeInt32Field(assignment.getTask().getUid()));

					if (assignment.getResource() != null)
					{
						metaData.add(flagMask.resourceUidKey, BinaryUtil.encodeInt32Field(assignment.getResource().getUid()));
					}
				}

				// The counter is stored only after every step that can raise it has run.
				fixedData[flagMask.flagOffset] = flags;

				fixedDataTable.add(new FixedRecord(fixedData, fixed2Data));
				varDataTable.add(new FixedRecord(varData, var2Data));
				// If a UID repeats, the later assignment's metadata replaces the earlier one,
				// while both fixed tables keep an entry for each.
				if (metaTable.contains(assignment.getUid()))
				{
					metaTable.set(assignment.getUid(), metaData);
				}
				else
				{
					metaTable.add(assignment.getUid(), metaData);
				}

				getLog().append(StringConcat.concat(new String[]{com.aspose.tasks.private_.ms.System.Environment.getNewLine(),
						StringConcat.format("Assignment with UID='{0}' was written successfully.",
						new Object[]{Integer.valueOf(assignment.getUid())})}));
			}

			// The variable blocks are written from metaTable, then the two record tables, then a
			// props block from an empty list.
			writeVarBlocks(metaTable);
			writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedDataTable.toArray(Cast.typeOf(FixedRecord.class))));
			writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(varDataTable.toArray(Cast.typeOf(FixedRecord.class))));
			writeProps(new SortedList());
		}
		catch (RuntimeException e)
		{
			// Any runtime failure becomes a TasksWritingException whose message is the log
			// collected so far. That log ends with the start entry of the assignment that was
			// being written.
			throw new TasksWritingException(getLog().toString());
		}

	}

	/**
	 * The third array gets fixed bytes at positions 8, 34 and 41; writeAll passes varData here.
	 * The contour bit is set either for contour 8 or for a split assignment with a non-zero
	 * contour, so it can be set twice without harm.
	 */
	protected void writeFlags(ResourceAssignment assignment, byte[] fixedData, byte[] fixed2Data, byte[] tempByte)
	{
		BinaryUtil.writeInt32(flagMask.headerValue, fixedData, flagMask.headerOffset);

		// An actual start that differs from the default DateTime, or any task progress above 0
		// percent, sets both the actual-start bit and the progress bit and adds 1 to the counter.
		if (DateTime.notEquals(assignment.actualStartBuffer(), new DateTime()) || assignment.getTask().getPercentComplete() > 0)
		{
			tempByte[0]++;
			flagMask.actualStartFlag.set(fixedData);
			flagMask.progressFlag.set(fixedData);
		}

		if (assignment.getTask().getPercentComplete() == 100)
		{
			flagMask.completeFlag.set(fixedData);
		}

		if (assignment.getWorkContour() == 8)
		{
			flagMask.contourFlag.set(fixedData);
		}

		// For example, three split parts with contour 1 add 1 to the counter and set the contour
		// bit.
		if (assignment.getSplitParts().getCount() > 1 && assignment.getWorkContour() != 0)
		{
			tempByte[0]++;
			flagMask.contourFlag.set(fixedData);
		}

		fixed2Data[8] = 0x73;
		fixed2Data[34] = (byte) 0x80;
		fixed2Data[41] = 1;
	}

	/**
	 * Writes scalar fields at flagMask offsets. Units are scaled by 10000, so 1.0 is stored as
	 * 10000.0, and the three costs go through writeScaledString with a factor of 100.
	 */
	protected void writeFixedData(ResourceAssignment assignment, byte[] fixedData)
	{
		BinaryUtil.writeInt32(assignment.getUid(), fixedData, flagMask.uidOffset);
		BinaryUtil.writeInt32(assignment.getTask().getUid(), fixedData, flagMask.taskUidOffset);

		if (assignment.getResource() != null)
		{
			BinaryUtil.writeInt32(assignment.getResource().getUid(), fixedData, flagMask.resourceUidOffset);
		}
		else
		{
			// Without a resource, UID 1 is stored in the resource slot and -1 is written as an
			// Int32 at byte 10.
			BinaryUtil.writeInt32(1, fixedData, flagMask.resourceUidOffset);
			BinaryUtil.writeInt32(-1, fixedData, 10);
		}

		BinaryUtil.copyBytes(BinaryUtil.encodeDouble(assignment.getUnits() * 10000.0), fixedData, flagMask.unitsOffset);
		writeNumber(assignment.getStartValue(), fixedData, flagMask.startOffset);
		writeNumber(assignment.getFinishValue(), fixedData, flagMask.finishOffset);
		writeNumber(assignment.getStopValue(), fixedData, flagMask.stopOffset);
		writeNumber(assignment.getResumeValue(), fixedData, flagMask.resumeOffset);
		BinaryUtil.writeInt32(assignment.getDelay(), fixedData, flagMask.delayOffset);
		// A leveling delay format of -1 leaves its slot untouched; any other value is translated
		// through typeMap before it is stored.
		if (assignment.getLevelingDelayFormat() != -1)
		{
			BinaryUtil.writeInt32(typeMap.get(Integer.valueOf(assignment.getLevelingDelayFormat())).intValue(), fixedData, flagMask.levelingDelayFormatOffset);
		}

		BinaryUtil.writeInt32(assignment.getLevelingDelay(), fixedData, flagMask.levelingDelayOffset);
		writeTextField(assignment.getWorkValue().copy(), fixedData, flagMask.workOffset);
		writeTextField(assignment.getActualWorkValue().copy(), fixedData, flagMask.actualWorkOffset);
		writeTextField(assignment.getRemainingWorkValue().copy(), fixedData, flagMask.remainingWorkOffset);
		writeTextField(assignment.getOvertimeWorkValue().copy(), fixedData, flagMask.overtimeWorkOffset);
		writeScaledString(assignment.getCostValue().copy(), fixedData, flagMask.costOffset, 100);
		writeScaledString(assignment.getActualCostValue().copy(), fixedData, flagMask.actualCostOffset, 100);
		writeScaledString(assignment.getRemainingCostValue().copy(), fixedData, flagMask.remainingCostOffset, 100);

		BinaryUtil.writeInt16((short) assignment.getCostRateTableType(), fixedData, flagMask.costRateTableOffset);
	}

	/**
	 * Adds each optional value to metaData only when it is not empty. Durations are encoded as
	 * hours, dates with encodeDate, and costs as doubles times 100, so an overtime cost of 12.5 is
	 * stored as 1250.0. Some values also set presence bits in fixedData or varData.
	 */
	protected void writeExtendedAttributes(ResourceAssignment assignment, byte[] fixedData, byte[] varData, SortedList metaData)
	{
		if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkValue().copy()))
		{
			metaData.add(flagMask.actualOvertimeWorkKey, BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkValue().copy()));
			flagMask.actualOvertimeFlag.set(fixedData);
			flagMask.overtimeWorkFlag.set(fixedData);
			flagMask.overtimeDataFlag.set(fixedData);
		}

		if (!ValueUtils.isEmptyDuration(assignment.getRemainingOvertimeWorkValue().copy()))
		{
			metaData.add(flagMask.remainingOvertimeWorkKey, BinaryUtil.encodeDurationHours(assignment.getRemainingOvertimeWorkValue().copy()));
		}

		if (!ValueUtils.isEmptyDuration(assignment.getRegularWorkValue().copy()))
		{
			metaData.add(flagMask.regularWorkKey, BinaryUtil.encodeDurationHours(assignment.getRegularWorkValue().copy()));
		}

		if (!ValueUtils.isEmptyCost(assignment.getOvertimeCostValue().copy()))
		{
			metaData.add(flagMask.overtimeCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getOvertimeCostValue()) * 100.0));
		}

		if (!ValueUtils.isEmptyCost(assignment.getActualOvertimeCostValue().copy()))
		{
			metaData.add(flagMask.actualOvertimeCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getActualOvertimeCostValue()) * 100.0));
		}

		if (DateTime.notEquals(assignment.getCompleteThroughValue(), new DateTime()))
		{
			metaData.add(flagMask.completeThroughKey, BinaryUtil.encodeDate(assignment.getCompleteThroughValue().copy()));
		}

		if (!ValueUtils.isEmptyDuration(assignment.getBudgetWorkValue().copy()))
		{
			metaData.add(flagMask.budgetWorkKey, BinaryUtil.encodeDurationHours(assignment.getBudgetWorkValue().copy()));
		}

		if (!ValueUtils.isEmptyDuration(assignment.getActualWorkProtectedValue().copy()))
		{
			metaData.add(flagMask.actualWorkProtectedKey, BinaryUtil.encodeDurationHours(assignment.getActualWorkProtectedValue().copy()));
		}

		// The notes encoder takes the assignment's language id. A code page of 0 keeps the
		// encoder's default charset; otherwise the charset matches the stored code page. Stored
		// notes set bits in bytes 9 and 14.
		if (!StringConcat.isNullOrEmpty(assignment.getNotes()))
		{
			NoteTextEncoder encoder = new NoteTextEncoder();
			encoder.setLangId(assignment.notesLangId);
			encoder.setCharset(assignment.notesCodePage != 0 ? DefaultOptions.forCodepage(assignment.notesCodePage) : encoder.getCharset());

			metaData.add(flagMask.notesKey, encoder.encode(assignment.getNotes()));
			fixedData[9] |= (byte) 0x80;
			fixedData[14] |= 0x10;
		}

		if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkProtectedValue().copy()))
		{
			metaData.add(flagMask.actualOvertimeWorkProtectedKey, BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkProtectedValue().copy()));
			flagMask.actualOvertimeWorkProtectedFlag.set(varData);
		}

		if (!ValueUtils.isEmptyCost(assignment.getBudgetCostValue().copy()))
		{
			metaData.add(flagMask.budgetCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getBudgetCostValue()) * 100.0));
			flagMask.budgetCostFlag.set(varData);
		}

		if (assignment.getResource() != null || assignment.getTimephasedList().size() > 0)
		{
			// previously read data is reused when present, otherwise it is built
			byte[] costRateTable = assignment.nodeTwo != null ? assignment.firstRawData : encodeAssignmentPrimary(assignment);
			if (costRateTable != null)
			{
				metaData.add(flagMask.primaryTimephasedKey, costRateTable);
				fixedData[2] |= 6;
			}

			byte[] timephasedWork = assignment.nodeOne != null ? assignment.secondRawData : encodeAssignmentSecondary(assignment);
			if (timephasedWork != null)
			{
				metaData.add(flagMask.secondaryTimephasedKey, timephasedWork);
			}

			byte[] overallocations = assignment.nodeThree != null ? assignment.thirdRawData : encodeAssignmentTertiary(assignment);
			if (overallocations != null)
			{
				metaData.add(flagMask.tertiaryTimephasedKey, overallocations);
				fixedData[15] |= 1;
				fixedData[2] |= 8;
			}

			// This varData bit is set whenever the branch runs, even if all three blocks came back
			// null.
			varData[8] |= 8;
		}

	}

	/**
	 * Only baseline number 0 is written to fixed2Data here. Without it, both baseline dates are
	 * written as DateTime.MIN_VALUE. Its timephased records of type 4 are encoded as work and
	 * those of type 5 as cumulative values. Stored work data sets two flags and bits in byte 15,
	 * and adds 2 to the counter.
	 */
	protected void writeBaselineFields(ResourceAssignment assignment, byte[] fixedData, byte[] fixed2Data,
			SortedList metaData, byte[] tempByte)
	{
		AssignmentBaseline baseline = ValueUtils.find(assignment.baselineList(),
				new MPPResourceAssignmentWriter.FindByBaselineType(0), AssignmentBaseline.class);

		if (baseline != null)
		{
			writeNumber(baseline.getStartDate(), fixed2Data, flagMask.baselineStartOffset);
			writeNumber(baseline.getFinishDate(), fixed2Data, flagMask.baselineFinishOffset);
			writeTextField(baseline.getWorkRaw().copy(), fixed2Data, flagMask.baselineWorkOffset);
			// The BCWP value is scaled by 100 before being stored as a double.
			BinaryUtil.copyBytes(BinaryUtil.encodeDouble(baseline.getBcwpValue() * 100.0), fixed2Data, flagMask.baselineUnitsOffset);
			writeScaledString(baseline.getCostRaw().copy(), fixed2Data, flagMask.baselineCostOffset, 100);


			if (baseline.getTimephasedData() != null && baseline.getTimephasedData().size() > 0)
			{
				byte[] timephasedData = TimephasedBytes.toWorkBytes(ValueUtils.filter(baseline.getTimephasedData(),
						new TimephasedData.TypeFilter(4)), assignment.getWorkCalendar());

				if (timephasedData != null)
				{
					metaData.add(flagMask.baselineWorkDataKey, timephasedData);
					flagMask.baselineWorkFlag.set(fixedData);
					flagMask.baselineDataFlag.set(fixedData);
					fixedData[15] |= 6;
					tempByte[0] += 2;
				}

				timephasedData = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(baseline.getTimephasedData(),
						new TimephasedData.TypeFilter(5)), assignment.getWorkCalendar());

				if (timephasedData != null)
				{
					metaData.add(flagMask.baselineCostDataKey, timephasedData);
				}
			}

		}
		else
		{
			writeNumber(DateTime.MIN_VALUE, fixed2Data, flagMask.baselineStartOffset);
			writeNumber(DateTime.MIN_VALUE, fixed2Data, flagMask.baselineFinishOffset);
		}
	}

	/**
	 * Writes numbered baselines 1 to 10 into metaData only. Each baseline uses the base keys plus
	 * index*9, so baseline 3 (index 2) uses base + 18. Its timephased type ids come from
	 * FieldIdMapper for that baseline number, and absent baselines leave no keys.
	 */
	protected void writeBaselineTimephased(ResourceAssignment assignment, SortedList metaData)
	{
		for (int index = 0; index < 10; ++index)
		{
			int offset = index * 9;
			AssignmentBaseline baseline = ValueUtils.find(assignment.baselineList(),
					new MPPResourceAssignmentWriter.FindByBaselineType(index + 1), AssignmentBaseline.class);

			if (baseline != null)
			{
				metaData.add(flagMask.numberedBaselineWorkKey + offset, BinaryUtil.encodeDurationHours(baseline.getWorkRaw().copy()));
				metaData.add(flagMask.numberedBaselineCostKey + offset, BinaryUtil.encodeDouble(StreamRef.toDouble(baseline.getCostRaw()) * 100));
				metaData.add(flagMask.numberedBaselineStartKey + offset, BinaryUtil.encodeDate(baseline.getStartDate().copy()));
				metaData.add(flagMask.numberedBaselineFinishKey + offset, BinaryUtil.encodeDate(baseline.getFinishDate().copy()));
				metaData.add(flagMask.numberedBaselinePercentKey + offset, BinaryUtil.encodeDouble(100 * baseline.getBcwpValue()));

				if (baseline.getTimephasedData() != null && baseline.getTimephasedData().size() > 0)
				{
					int typeId = FieldIdMapper.getStartOffset(index + 1);
					byte[] timephasedData = TimephasedBytes.toWorkBytes(ValueUtils.filter(baseline.getTimephasedData(),
							new TimephasedData.TypeFilter(typeId)), assignment.getWorkCalendar());

					if (timephasedData != null)
					{
						metaData.add(flagMask.numberedBaselineWorkDataKey + offset, timephasedData);
					}

					typeId = FieldIdMapper.getFinishOffset(index + 1);

					timephasedData = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(baseline.getTimephasedData(),
							new TimephasedData.TypeFilter(typeId)), assignment.getWorkCalendar());

					if (timephasedData != null)
					{
						metaData.add(flagMask.numberedBaselineCostDataKey + offset, timephasedData);
					}
				}
			}
		}
	}
}
