/*
 * Builds the binary records for each resource assignment that has a task and passes them to the
 * inherited block writers. writeAll walks the assignment list and fills four fresh byte arrays and
 * one sorted map of var-data items per assignment. Only after the loop does it call
 * writeVarBlocks, writeFixedBlocks, writeFixed2Blocks and writeProps. Offsets, keys and flag bits
 * all come from the CalendarFieldOffsets that initTypeMap creates, so writeAll must call it before
 * any per-assignment method. A running count in a one-element array passes through
 * writeAssignmentFlags, writeAssignmentVarData and writeBaselineData and ends up in byte 2 of the
 * first fixed array.
 */
package com.aspose.tasks;





import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.encodings.DefaultOptions;

class ResourceAssignmentBlockWriter extends MPPResourceAssignmentWriter
{
	/**
	 * Holds every offset, key and flag bit the write methods use; it stays null until initTypeMap
	 * runs.
	 */
	protected CalendarFieldOffsets state;

	public ResourceAssignmentBlockWriter(Project project, ProjectTables tables)
	{
		super(project, tables);
		// These four values become the lengths of the per-assignment arrays in writeAll: 34 for
		// fixedData, 110 for fixed2Data, 53 for varData and 48 for var2Data.
		fixedIndexA = 34;
		fixedIndexB = 110;
		fixed2IndexA = 53;
		fixed2IndexB = 48;
	}

	protected void initTypeMap()
	{
		// Runs on each writeAll call, so every export starts with a fresh layout object; a
		// subclass can override this to supply different offsets.
		state = new CalendarFieldOffsets();
	}

	@Override
	void writeAll()
	{
		// With no assignment list nothing is written, not even the start message.
		if (project.getResourceAssignmentList() == null)
		{
			return;
		}

		initTypeMap();

		getBuffer().append(StringConcat.concat(new String[] { Environment.newLine,
				"Writing resource assignments started." }));

		try
		{
			// The list size is only the initial capacity of the two record lists and the var map;
			// skipped assignments leave them shorter.
			int size = project.getResourceAssignmentList().size();
			com.aspose.tasks.private_.collections.ViewColumnList fixedList = new com.aspose.tasks.private_.collections.ViewColumnList(size);
			com.aspose.tasks.private_.collections.ViewColumnList fixed2List = new com.aspose.tasks.private_.collections.ViewColumnList(size);
			SortedList varMap = new SortedList(size);

			for (ResourceAssignment assignment : project.getResourceAssignmentList())
			{
				// Assignments without a task are skipped because the fixed and var-data writers
				// both read the task UID.
				if (assignment.getTask() == null)
				{
					continue;
				}

				getBuffer().append(StringConcat.concat(new String[] { Environment.newLine,
						StringConcat.format("Writing assignment with UID='{0}' started.",
								new Object[] { Integer.valueOf(assignment.getUid()) }) }));

				// New zero-filled arrays per assignment, so any bit or field a writer leaves
				// untouched stays zero in the output.
				byte[] fixedData = new byte[fixedIndexA];
				byte[] fixed2Data = new byte[fixedIndexB];
				byte[] varData = new byte[fixed2IndexA];
				byte[] var2Data = new byte[fixed2IndexB];

				SortedList baselineMap = new SortedList();
				// The count starts at 9 and grows by each optional part written; for example, a
				// task with progress and a work contour of 8 raise it to 9 + 1 + 1 + 1 = 12 in
				// writeAssignmentFlags, before var data adds more.
				byte[] flags = new byte[] { (byte)0x09 };

				writeAssignmentFlags(assignment, fixedData, varData, flags);
				// The count is saved here and put back before the var-data pass, so that pass
				// continues from the total that writeAssignmentFlags reached.
				byte flagsValue = flags[0];

				writeAssignmentFixedData(assignment, fixed2Data);

				flags[0] = flagsValue;
				writeAssignmentVarData(assignment, fixedData, varData, baselineMap, flags);
				// The count is stored only after both the var-data and baseline passes, because
				// both can still raise it.
				fixedData[2] = flags[0];

				// fixedData pairs with fixed2Data, and varData pairs with var2Data; no method here
				// writes into var2Data, so it stays all zeros.
				fixedList.add(new FixedRecord(fixedData, fixed2Data));
				fixed2List.add(new FixedRecord(varData, var2Data));

				// With duplicate UIDs, the later assignment's map replaces the earlier one, but
				// both assignments still get their own fixed records.
				if (varMap.containsKey((Integer)assignment.getUid()))
				{
					varMap.setItem(assignment.getUid(), baselineMap);
				}
				else
				{
					varMap.add((Integer)assignment.getUid(), baselineMap);
				}

				getBuffer().append(StringConcat.concat(new String[] { Environment.newLine,
						StringConcat.format("Assignment with UID='{0}' was written successfully.",
								new Object[] { Integer.valueOf(assignment.getUid()) }) }));
			}

			// Var blocks are written first, then the two fixed record sets in loop order, then the
			// property block from an empty map.
			writeVarBlocks(varMap);

			writeFixedBlocks((FixedRecord[])SystemArray.unwrap(fixedList.toArray(Cast.typeOf(FixedRecord.class))));
			writeFixed2Blocks((FixedRecord[])SystemArray.unwrap(fixed2List.toArray(Cast.typeOf(FixedRecord.class))));
			writeProps(new SortedList());
		}
		catch (RuntimeException ex)
		{
			// The wrapped exception carries the log built so far, so its text ends with the UID of
			// the assignment that was being written.
			throw new TasksWritingException(getBuffer().toString(), ex);
		}

		getBuffer().append(StringConcat.concat(new String[] { Environment.newLine,
				"Writing resource assignments finished." }));
	}

	protected void writeAssignmentFlags(ResourceAssignment assignment, byte[] fixedData, byte[] varData, byte[] flags)
	{
		// The base value is written first; the bit sets below then mark which optional parts are
		// present.
		BinaryUtil.writeInt16(state.flagBase, fixedData, state.flagBaseOffset);
		// An assignment counts as started when its actual start differs from a default DateTime or
		// its task has any percent complete; this sets two bits and adds one to the count.
		if (DateTime.notEquals(assignment.getActualStartBuffer(), new DateTime()) || (assignment.getTask().getPercentComplete() > 0))
		{
			state.flagBitPercent.set(fixedData);
			state.flagBitRate.set(fixedData);
			flags[0]++;
		}
		if (assignment.getWorkContour() == 8)
		{
			state.flagBitContour.set(fixedData);
			flags[0]++;
		}
		// Any contour other than 0 and -1 sets these two bits, so a contour of 8 adds two to the
		// count, one here and one above.
		if (assignment.getWorkContour() != 0 && assignment.getWorkContour() != -1)
		{
			state.contourOffsetA.set(fixedData);
			state.contourOffsetB.set(fixedData);
			flags[0]++;
		}
		// These three ids go into varData for every assignment, whatever its content.
		BinaryUtil.writeInt16(state.idA, varData, state.idOffsetA);
		BinaryUtil.writeInt16(state.idB, varData, state.idOffsetB);
		BinaryUtil.writeInt16(state.idC, varData, state.idOffsetC);
		// A split assignment with a non-zero contour gets the contour bit, but the count does not
		// change.
		if (assignment.getSplitParts().getCount() > 1 && assignment.getWorkContour() != 0)
		{
			state.flagBitContour.set(fixedData);
		}
		BinaryUtil.writeInt16(state.textBlockValue, fixedData, state.textBlockOffset);
	}

	protected void writeAssignmentFixedData(ResourceAssignment assignment, byte[] fixed2Data)
	{
		// The first three int32 fields link the record to the assignment UID, the task UID and the
		// resource UID.
		BinaryUtil.writeInt32(assignment.getUid(), fixed2Data, state.uidOffset);
		BinaryUtil.writeInt32(assignment.getTask().getUid(), fixed2Data, state.taskUidOffset);
		if (assignment.getResource() != null)
		{
			BinaryUtil.writeInt32(assignment.getResource().getUid(), fixed2Data, state.resourceUidOffset);
		}
		else
		{
			// With no resource, the int16 values 1 and -1 go into the resource UID offset and the
			// resource offset instead of a UID.
			BinaryUtil.writeInt16(1, fixed2Data, state.resourceUidOffset);
			BinaryUtil.writeInt16(-1, fixed2Data, state.resourceOffset);
		}
		// Units are stored multiplied by 10000 as a double, so 0.5 is written as 5000.0.
		BinaryUtil.copyBytes(BinaryUtil.encodeDouble(assignment.getUnits() * 10000.0), fixed2Data, state.unitsOffset);
		writeNumber(assignment.getStartBuffer(), fixed2Data, state.startOffset);
		writeNumber(assignment.getStopBuffer(), fixed2Data, state.stopOffset);
		writeNumber(assignment.getResumeBuffer(), fixed2Data, state.resumeOffset);
		writeNumber(assignment.getFinishBuffer(), fixed2Data, state.finishOffset);
		BinaryUtil.writeInt16(assignment.getRateScale(), fixed2Data, state.rateScaleOffset);
		// Integer.MIN_VALUE marks an unset delay, which leaves those bytes at zero; the leveling
		// delay below follows the same rule.
		if (assignment.getDelay() != Integer.MIN_VALUE)
		{
			BinaryUtil.writeInt32(assignment.getDelay(), fixed2Data, state.delayOffset);
		}
		// A leveling delay format of -1 is left unwritten; any other format is translated through
		// the inherited typeMap before it is stored.
		if (assignment.getLevelingDelayFormat() != -1)
		{
			BinaryUtil.writeInt16(typeMap.get(Integer.valueOf(assignment.getLevelingDelayFormat())).intValue(), fixed2Data, state.levelingDelayFormatOffset);
		}
		if (assignment.getLevelingDelay() != Integer.MIN_VALUE)
		{
			BinaryUtil.writeInt32(assignment.getLevelingDelay(), fixed2Data, state.levelingDelayOffset);
		}
		writeTextField(assignment.getWorkBuffer(), fixed2Data, state.workOffset);
		writeTextField(assignment.getRegularWorkBuffer(), fixed2Data, state.regularWorkOffset);
		writeTextField(assignment.getRemainingWorkBuffer(), fixed2Data, state.remainingWorkOffset);
		writeTextField(assignment.getActualWorkBuffer(), fixed2Data, state.actualWorkOffset);
		// Costs are written with a scale of 100, the same factor the var-data costs use.
		writeScaledString(assignment.getCostBuffer(), fixed2Data, state.costOffset, 100);
		writeScaledString(assignment.getActualCostBuffer(), fixed2Data, state.actualCostOffset, 100);
		writeScaledString(assignment.getRemainingCostBuffer(), fixed2Data, state.remainingCostOffset, 100);
		BinaryUtil.writeInt16((short)assignment.getCostRateTableType(), fixed2Data, state.costRateTableOffset);
	}

	protected void writeAssignmentVarData(ResourceAssignment assignment, byte[] fixedData, byte[] varData, SortedList varItems, byte[] flags)
	{
		// Each non-empty value goes into varItems under its own key; only some of them also set
		// fixed bits and raise the count. Overtime work does both.
		if (!ValueUtils.isEmptyDuration(assignment.getOvertimeWorkBuffer()))
		{
			varItems.add(state.overtimeWorkKey, BinaryUtil.encodeDurationHours(assignment.getOvertimeWorkBuffer()));
			state.overtimeFlagA.set(fixedData);
			state.overtimeFlagB.set(fixedData);
			flags[0]++;
		}
		if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkBuffer()))
		{
			varItems.add(state.actualOvertimeWorkKey, BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkBuffer()));
		}
		if (!ValueUtils.isEmptyDuration(assignment.getRemainingOvertimeWorkBuffer()))
		{
			varItems.add(state.remainingOvertimeWorkKey, BinaryUtil.encodeDurationHours(assignment.getRemainingOvertimeWorkBuffer()));
		}
		if (!ValueUtils.isEmptyCost(assignment.getActualOvertimeCostBuffer()))
		{
			// Costs are multiplied by 100 before they are encoded as doubles, so 12.5 becomes
			// 1250.0.
			varItems.add(state.actualOvertimeCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getActualOvertimeCostBuffer()) * 100.0));
		}
		if (!ValueUtils.isEmptyCost(assignment.getRemainingOvertimeCostBuffer()))
		{
			varItems.add(state.remainingOvertimeCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getRemainingOvertimeCostBuffer()) * 100.0));
		}
		if (DateTime.notEquals(assignment.getCreationDateBuffer(), new DateTime()))
		{
			varItems.add(state.creationDateKey, BinaryUtil.encodeTime(assignment.getCreationDateBuffer()));
		}
		if (!ValueUtils.isEmptyDuration(assignment.getActualWorkProtectedBuffer()))
		{
			varItems.add(state.actualWorkProtectedKey, BinaryUtil.encodeDurationHours(assignment.getActualWorkProtectedBuffer()));
		}
		if (!ValueUtils.isEmptyDuration(assignment.getActualOvertimeWorkProtectedBuffer()))
		{
			varItems.add(state.actualOvertimeWorkProtectedKey, BinaryUtil.encodeDurationHours(assignment.getActualOvertimeWorkProtectedBuffer()));
		}
		if (!StringConcat.isEmpty(assignment.getNotes()))
		{
			// Notes are encoded with the assignment's stored language id; a code page of 0 keeps
			// the encoder's default charset.
			NoteTextEncoder noteEncoder = new NoteTextEncoder();
			noteEncoder.setLangId(assignment.notesLangId);
			noteEncoder.setCharset(assignment.notesCodePage != 0 ? DefaultOptions.forCodepage(assignment.notesCodePage) : noteEncoder.getCharset());
			varItems.add(state.notesKey, noteEncoder.encode(assignment.getNotes()));
			// Both notes bits are set through their byte index and mask, and the notes add one to
			// the count.
			fixedData[state.notesFlagBlock.getByteIndex()] |= (byte)(state.notesFlagBlock.getMask());
			fixedData[state.notesFlagBlock2.getByteIndex()] |= (byte)(state.notesFlagBlock2.getMask());
			flags[0]++;
		}
		if (!ValueUtils.isEmptyDuration(assignment.getBudgetWorkBuffer()))
		{
			// The budget bits go into varData, not fixedData, and leave the count unchanged.
			varItems.add(state.budgetWorkKey, BinaryUtil.encodeDurationHours(assignment.getBudgetWorkBuffer()));
			state.budgetFlag.set(varData);
		}
		if (!ValueUtils.isEmptyCost(assignment.getBudgetCostBuffer()))
		{
			varItems.add(state.budgetCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(assignment.getBudgetCostBuffer()) * 100.0));
			state.budgetFlag2.set(varData);
		}
		// Timephased blocks are built only when there is a resource or the computed timephased
		// data is non-empty.
		if (assignment.getResource() != null || assignment.computeTimephasedData().size() > 0)
		{
			// Raw bytes already held on the assignment are reused when nodeTwo is set; otherwise
			// the block is encoded from the assignment. A null result adds nothing.
			byte[] primary = (assignment.nodeTwo != null) ? assignment.firstRawData : encodeAssignmentPrimary(assignment);
			if (primary != null)
			{
				varItems.add(state.primaryTimephasedKey, primary);
				state.primaryFlag.set(fixedData);
				flags[0]++;
			}
			byte[] secondary = (assignment.nodeOne != null) ? assignment.secondRawData : encodeAssignmentSecondary(assignment);
			if (secondary != null)
			{
				varItems.add(state.secondaryTimephasedKey, secondary);
			}
			// A tertiary block sets the contour bit and both overtime bits, and adds one to the
			// count.
			byte[] tertiary = (assignment.nodeThree != null) ? assignment.thirdRawData : encodeAssignmentTertiary(assignment);
			if (tertiary != null)
			{
				varItems.add(state.tertiaryTimephasedKey, tertiary);
				state.flagBitContour.set(fixedData);
				state.overtimeFlagA.set(fixedData);
				state.overtimeFlagB.set(fixedData);
				flags[0]++;
			}
		}
		// Baseline items are added last, so they can still raise the count before writeAll stores
		// it.
		writeBaselineData(assignment, fixedData, varItems, flags);
		// When nothing at all was added, the UIDs are written instead, so the map stored for the
		// assignment is never empty.
		if (varItems.size() == 0)
		{
			varItems.add(state.uidKey, BinaryUtil.encodeInt32(assignment.getUid()));
			varItems.add(state.taskUidKey, BinaryUtil.encodeInt32(assignment.getTask().getUid()));
			if (assignment.getResource() != null)
			{
				varItems.add(state.resourceUidKey, BinaryUtil.encodeInt32(assignment.getResource().getUid()));
			}
		}
	}

	protected void writeBaselineData(ResourceAssignment assignment, byte[] fixedData, SortedList varItems, byte[] flags)
	{
		// A null baseline list adds no baseline items and leaves the count unchanged.
		if (assignment.baselineList() != null)
		{
			AssignmentBaseline baseline = ValueUtils.findFirst(assignment.baselineList(), new MPPResourceAssignmentWriter.FindByBaselineType(0), AssignmentBaseline.class);
			if (baseline != null)
			{
				// Baseline 0 writes five values, using the same scaling as the live fields: cost
				// and percent are multiplied by 100.
				varItems.add(state.baselineWorkKey, BinaryUtil.encodeDurationHours(baseline.getWorkRaw()));
				varItems.add(state.baselineCostKey, BinaryUtil.encodeDouble(StreamRef.toDouble(baseline.getCostValue()) * 100.0));
				varItems.add(state.baselineStartKey, BinaryUtil.encodeTime(baseline.getStartValue()));
				varItems.add(state.baselineFinishKey, BinaryUtil.encodeTime(baseline.getFinishValue()));
				varItems.add(state.baselinePercentKey, BinaryUtil.encodeDouble(baseline.getPercent() * 100.0));
				state.baselineFlagA.set(fixedData);
				state.baselineFlagB.set(fixedData);
				if (baseline.getTimephasedValues() != null && baseline.getTimephasedValues().size() > 0)
				{
					// For baseline 0, timephased type 4 supplies the work bytes and type 5
					// supplies the cumulative cost bytes, both laid out on the assignment's work
					// calendar.
					byte[] contourBytes = TimephasedBytes.toWorkBytes(ValueUtils.filter(baseline.getTimephasedValues(), new TimephasedData.TypeFilter(4)), assignment.getWorkCalendar());
					if (contourBytes != null)
					{
						varItems.add(state.baselineWorkDataKey, contourBytes);
						state.baselineFlagC.set(fixedData);
						state.baselineFlagD.set(fixedData);
						// The work data adds two to the count, computed on the unsigned byte and
						// cast back, so the byte wraps past 255.
						flags[0] = ((byte)((flags[0] & 0xFF) + 2));
					}
					byte[] flatBytes = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(baseline.getTimephasedValues(), new TimephasedData.TypeFilter(5)), assignment.getWorkCalendar());
					if (flatBytes != null)
					{
						varItems.add(state.baselineCostDataKey, flatBytes);
						flags[0]++;
					}
				}
			}
			// Baselines 1 to 10 use ids spaced nine apart.
			for (int i = 0; i < 10; i++)
			{
				// For example, baseline 3 (i = 2) uses keys 18 above each numbered base key.
				int idShift = i * 9;
				AssignmentBaseline numberedBaseline = ValueUtils.findFirst(assignment.baselineList(), new MPPResourceAssignmentWriter.FindByBaselineType(i + 1), AssignmentBaseline.class);
				if (numberedBaseline != null)
				{
					varItems.add(state.numberedBaselineWorkKey + idShift, BinaryUtil.encodeDurationHours(numberedBaseline.getWorkRaw()));
					varItems.add(state.numberedBaselineCostKey + idShift, BinaryUtil.encodeDouble(StreamRef.toDouble(numberedBaseline.getCostValue()) * 100.0));
					varItems.add(state.numberedBaselineStartKey + idShift, BinaryUtil.encodeTime(numberedBaseline.getStartValue()));
					varItems.add(state.numberedBaselineFinishKey + idShift, BinaryUtil.encodeTime(numberedBaseline.getFinishValue()));
					varItems.add(state.numberedBaselinePercentKey + idShift, BinaryUtil.encodeDouble(numberedBaseline.getPercent() * 100.0));

					// A numbered baseline with no timephased values still keeps its five scalar
					// items. None of the numbered baselines changes the fixed bits or the count.
					if (numberedBaseline.getTimephasedValues() == null || numberedBaseline.getTimephasedValues().size() <= 0)
					{
						continue;
					}

					// The timephased type for each numbered baseline comes from FieldIdMapper,
					// rather than the fixed 4 and 5 that baseline 0 uses.
					int workType = FieldIdMapper.getWorkOffset(i + 1);
					byte[] contourBytes = TimephasedBytes.toWorkBytes(ValueUtils.filter(numberedBaseline.getTimephasedValues(), new TimephasedData.TypeFilter(workType)), assignment.getWorkCalendar());
					if (contourBytes != null)
					{
						varItems.add(state.numberedBaselineWorkDataKey + idShift, contourBytes);
					}

					int costType = FieldIdMapper.getCostOffset(i + 1);
					byte[] flatBytes = TimephasedBytes.toCumulativeBytes(ValueUtils.filter(numberedBaseline.getTimephasedValues(), new TimephasedData.TypeFilter(costType)), assignment.getWorkCalendar());
					if (flatBytes != null)
					{
						varItems.add(state.numberedBaselineCostDataKey + idShift, flatBytes);
					}
				}
			}
		}
	}
}
