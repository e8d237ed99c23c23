/*
 * Turns a project's tasks into binary table records: two fixed-size key/data record pairs per
 * task, plus a keyed set of variable-length values for each task UID. writeTasks gathers and sorts
 * the tasks, then fills fresh zeroed buffers for each one by calling writeTaskFixedMeta,
 * writeTaskFixedData and writeTaskVariableData in turn. The last of these also runs the outline
 * code, extended attribute and baseline writers. Offsets, var-record keys and flag positions come
 * from the RecordLayoutSettings built in initialize, and custom field ids find their presence bits
 * through the table from initFieldMap. A one-byte counter, passed by array through the meta and
 * variable steps, counts optional items and ends up in byte 2 of the task's key.
 */
package com.aspose.tasks;




import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.EnvironmentInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Fields such as project, typeMap, fixedCostAccrualMap, fieldDescriptors, extendedAttributeWriter
 * and the index sizes are not declared here, so they come from MPPTaskWriter. So do helpers such
 * as writeDate, writeScaledString, encodeExtraData and the write*Blocks methods.
 */
class MppTasksWriter extends MPPTaskWriter {
	/**
	 * Rebuilt on every initialize call, so it is null until writeTasks has started. Every write
	 * method reads its offsets, var-record keys and flag descriptors from it.
	 */
	protected RecordLayoutSettings layout;
	// relative custom field ids that get an empty companion entry when written as multi-value fields
	private KeyValueMap<Integer, Integer> multiValueCompanionIds = new KeyValueMap<>();

	/**
	 * Only fills the companion table; the layout, sizes and field map are set up later by
	 * initialize, which writeTasks calls.
	 */
	public MppTasksWriter(Project project, ProjectTables layoutOptions) {
		super(project, layoutOptions);
		// The keys are the relative ids of exactly the fields that initFieldMap stores as
		// descriptor arrays. For example, absolute id 188743783 minus 188743680 gives 103, whose
		// companion key is 183.
		this.multiValueCompanionIds.add(Integer.valueOf(103), Integer.valueOf(183));
		this.multiValueCompanionIds.add(Integer.valueOf(104), Integer.valueOf(184));
		this.multiValueCompanionIds.add(Integer.valueOf(105), Integer.valueOf(185));
		this.multiValueCompanionIds.add(Integer.valueOf(275), Integer.valueOf(337));
		this.multiValueCompanionIds.add(Integer.valueOf(276), Integer.valueOf(338));
		this.multiValueCompanionIds.add(Integer.valueOf(277), Integer.valueOf(339));
		this.multiValueCompanionIds.add(Integer.valueOf(278), Integer.valueOf(340));
		this.multiValueCompanionIds.add(Integer.valueOf(279), Integer.valueOf(341));
		this.multiValueCompanionIds.add(Integer.valueOf(280), Integer.valueOf(342));
		this.multiValueCompanionIds.add(Integer.valueOf(281), Integer.valueOf(343));
	}

	/**
	 * Has to run before any per-task writer, because those writers use layout, the sizes and
	 * fieldDescriptors. writeTasks calls it at its start.
	 */
	protected void initialize() {
		// The sizes of the four buffers each task gets: a 47-byte key and 206-byte data for the
		// first record, and a 92-byte key and 64-byte data for the second.
		this.fixedIndexA = 47;
		this.fixedIndexB = 206;
		this.fixed2IndexA = 92;
		this.fixed2IndexB = 64;
		// A new settings object on each call means no flag or offset state carries over from an
		// earlier writeTasks run.
		this.layout = new RecordLayoutSettings();
		this.extendedAttributeWriter = new ExtendedAttributePropsWriter(this.project);
		// Replaces fieldDescriptors with a fresh map, so custom-field lookups always see the table
		// defined in this class.
		this.initFieldMap();
	}

	@Override
	void writeTasks() {
		this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing project's tasks started."}));
		// Runs before the try block, so a failure while setting up the layout is not wrapped in
		// TasksWritingException.
		this.initialize();

		try {
			ChildTasksCollector childTasksCollector = new ChildTasksCollector();
			// The collector gathers the tasks reached from the root task; its count plus one is
			// used only as the starting capacity of the lists below.
			TaskUtils.apply(this.project.getRootTask(), childTasksCollector, 0);
			int taskCount = childTasksCollector.getTasks().size() + 1;
			ViewColumnList fixedViewColumnList = new ViewColumnList(taskCount);
			ViewColumnList variableViewColumnList = new ViewColumnList(taskCount);
			// Keyed by task UID; each value is that task's own list of variable-length entries,
			// keyed by layout codes.
			VarRecord varRecord = new SortedList(taskCount);
			int taskIterator = 0;
			// The records are appended in this order, so record position follows task ID, not UID
			// or outline order.
			childTasksCollector.getTasks().sort(new Task.IdComparator());
			// Three records that are no tasks lead the tables, as in the resource tables; their
			// negative ids keep the readers off them.
			for (int i = 0; i < 3; i++) {
				// The filler key gets the int 4 at offsets 0 and 8 and stays zero elsewhere, so
				// its byte 2 counter stays zero.
				byte[] key = new byte[this.fixedIndexA];
				byte[] data = new byte[this.fixedIndexB];
				BinaryUtil.writeInt32(4, key, 0);
				BinaryUtil.writeInt32(4, key, 8);
				// The data starts with the filler's index 0, 1 or 2, followed by -1.
				BinaryUtil.writeInt16(i, data, 0);
				BinaryUtil.writeInt16(-1, data, 2);
				fixedViewColumnList.add(new FixedRecord(key, data));
				// The second table gets an all-zero pair for each filler, so both fixed lists keep
				// the same length and order.
				variableViewColumnList.add(new FixedRecord(new byte[this.fixed2IndexA], new byte[this.fixed2IndexB]));
			}

			for (Task task : childTasksCollector.getTasks()) {
				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						StringConcat.format("Writing task with UID='{0}' started.", new Object[]{Integer.valueOf(task.getUid())})}));
				// Incremented before use, so the first task is numbered 1; this number is later
				// stored as a double in the task's data.
				++taskIterator;
				byte[] fixedPartToWrite = new byte[this.fixedIndexA];
				byte[] fixedDataPartToWrite = new byte[this.fixedIndexB];
				byte[] variablePartToWrite = new byte[this.fixed2IndexA];
				byte[] variableDataPartToWrite = new byte[this.fixed2IndexB];
				// Filled by the variable, outline code, extended attribute and baseline writers,
				// then stored under the task's UID.
				SortedList varRecordToWrite = new SortedList();
				// Starts at 1 and goes up by one for each optional item written, such as
				// recurrence, notes or a contact. A recurring task with notes ends at 3.
				byte[] fixedPrefixToWrite = new byte[]{1};
				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						StringConcat.format("Writing tasks fixed meta started.", new Object[0])}));
				// The 92-byte key of the second record is passed in as the parameter named
				// fixedDataPartToWrite, so the manual, active and similar flags land in the second
				// record.
				this.writeTaskFixedMeta(task, fixedPartToWrite, variablePartToWrite, fixedPrefixToWrite);
				// Keeps the count reached after the meta step so it can be handed on to the
				// variable step.
				byte tempFixedPrefix = fixedPrefixToWrite[0];
				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						StringConcat.format("Writing tasks fixed meta finished.", new Object[0])}));
				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						"Writing tasks fixed data started."}));
				// Argument roles shift here: the 206-byte data receives the UID, dates and costs,
				// and the 64-byte second data receives the manual schedule fields.
				this.writeTaskFixedData(task, fixedDataPartToWrite, variableDataPartToWrite, taskIterator);
				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						"Writing tasks fixed data finished."}));
				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						"Writing tasks variable data started."}));
				// writeTaskFixedData does not touch the counter, so this puts back the value
				// reached after the meta step before the variable step adds to it.
				fixedPrefixToWrite[0] = tempFixedPrefix;
				// Gets the 47-byte key for presence flags, the 206-byte data for baseline fixed
				// cost, the 92-byte second key, and the task's var list.
				this.writeTaskVariableData(task, fixedPartToWrite, fixedDataPartToWrite, variablePartToWrite,
						varRecordToWrite, fixedPrefixToWrite);
				tempFixedPrefix = fixedPrefixToWrite[0];
				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						"Writing tasks variable data finished."}));
				// The final counter is stored in byte 2 of the key, after all flag writes, so no
				// later apply call can overwrite it.
				fixedPartToWrite[2] = tempFixedPrefix;
				fixedViewColumnList.add(new FixedRecord(fixedPartToWrite, fixedDataPartToWrite));
				variableViewColumnList.add(new FixedRecord(variablePartToWrite, variableDataPartToWrite));
				// If two tasks share a UID, the later task's var entries replace the earlier ones,
				// while both still get fixed records.
				if (varRecord.containsKey(Integer.valueOf(task.getUid()))) {
					varRecord.set(task.getUid(), varRecordToWrite);
				} else {
					varRecord.add(Integer.valueOf(task.getUid()), varRecordToWrite);
				}

				this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
						StringConcat.format("Task with UID=\'{0}\' was written successfully.", new Object[]{Integer.valueOf(task.getUid())})}));
			}

			// Blocks are written only after every task has been encoded, so an exception in any
			// task stops the run before any block is emitted.
			this.writeVarBlocks(varRecord);
			this.writeFixedBlocks(
					(FixedRecord[]) SystemArray.unwrap(fixedViewColumnList.toArray(Cast.typeOf(FixedRecord.class))));
			this.writeFixed2Blocks(
					(FixedRecord[]) SystemArray.unwrap(variableViewColumnList.toArray(Cast.typeOf(FixedRecord.class))));
		} catch (RuntimeException runtimeException) {
			this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, runtimeException.getMessage()}));
			throw new TasksWritingException(this.getLog().toString(), runtimeException);
		}

		// Reached only when every task and block was written without an exception.
		this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing project\'s tasks finished."}));
	}

	/**
	 * Despite the parameter names, the caller passes the 206-byte data of the first record as
	 * fixedPartToWrite and the 64-byte data of the second as fixedDataPartToWrite.
	 */
	protected void writeTaskFixedData(Task task, byte[] fixedPartToWrite, byte[] fixedDataPartToWrite,
			int taskIterator) {
		// Fields the task does not have are simply skipped below, so their bytes stay zero from
		// the fresh array.
		BinaryUtil.writeInt32(task.getUid(), fixedPartToWrite, this.layout.offsetH);
		BinaryUtil.writeInt32(task.getId(), fixedPartToWrite, this.layout.offsetI);
		// the fixed record holds the fields where Mpp14TaskReader reads them
		this.writeDate(task.getEarlyFinishValue().getRawValue(), fixedPartToWrite, this.layout.offsetJ);
		this.writeDate(task.getLateStartValue().getRawValue(), fixedPartToWrite, this.layout.offsetK);
		this.writeDate(task.getStopValue().getRawValue(), fixedPartToWrite, this.layout.offsetL);
		this.writeDate(task.getResumeValue().getRawValue(), fixedPartToWrite, this.layout.offsetM);
		// Integer.MIN_VALUE marks an unset slack; those four bytes then stay zero.
		if (task.getFreeSlack() != Integer.MIN_VALUE) {
			BinaryUtil.writeInt32(task.getFreeSlack(), fixedPartToWrite, this.layout.offsetN);
		}
		BinaryUtil.writeInt32(task.getStartSlack(), fixedPartToWrite, this.layout.offsetO);
		BinaryUtil.writeInt32(task.getFinishSlack(), fixedPartToWrite, this.layout.offsetP);
		// The root task and any task without a parent store -1 as the parent UID.
		if (task.getParentTask() != null) {
			BinaryUtil.writeInt32(task.getParentTask().getUid(), fixedPartToWrite, this.layout.offsetQ);
		} else {
			BinaryUtil.writeInt32(-1, fixedPartToWrite, this.layout.offsetQ);
		}

		BinaryUtil.writeInt16(task.getOutlineLevel(), fixedPartToWrite, this.layout.offsetR);
		// Stays -1 when the task has no duration format. That -1 is still written to the
		// manual-duration format slot and to recordLengthA below, but offsetT is left zero.
		int nativeDurationFormat = -1;
		if (task.getDurationFormat() != -1) {
			// Format 12 bypasses typeMap and is encoded as 53 if the task is estimated and 21
			// otherwise.
			if (task.getDurationFormat() == 12) {
				nativeDurationFormat = task.isEstimated() ? 53 : 21;
			} else {
				// A format missing from typeMap gives null, and intValue then throws a
				// NullPointerException, which writeTasks rethrows as TasksWritingException.
				nativeDurationFormat = this.typeMap.get(Integer.valueOf(task.getDurationFormat())).intValue();
			}

			BinaryUtil.writeInt16(nativeDurationFormat, fixedPartToWrite, this.layout.offsetT);
		}

		// Duration, actual and remaining duration are encoded as 32-bit minute values, while work
		// values further down use the hour encoding.
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getDurationValue()), fixedPartToWrite, this.layout.offsetS);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getActualDurationValue()), fixedPartToWrite, this.layout.offsetU);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getRemainingDurationValue()), fixedPartToWrite, this.layout.offsetV);
		BinaryUtil.writeInt16(task.getConstraintType(), fixedPartToWrite, this.layout.offsetY);
		// Same sentinel rule as free slack: an unset leveling delay leaves its bytes zero, and its
		// format is written only when it is not -1.
		if (task.getLevelingDelay() != Integer.MIN_VALUE) {
			BinaryUtil.writeInt32(task.getLevelingDelay(), fixedPartToWrite, this.layout.offsetZ);
		}
		if (task.getLevelingDelayFromat() != -1) {
			BinaryUtil.writeInt16(this.typeMap.get(Integer.valueOf(task.getLevelingDelayFromat())).intValue(),
					fixedPartToWrite, this.layout.offsetAa);
		}

		this.writeDate(task.getStartValue().getRawValue(), fixedPartToWrite, this.layout.offsetAb);
		this.writeDate(task.getFinishValue().getRawValue(), fixedPartToWrite, this.layout.offsetAc);
		this.writeDate(task.getActualStartValue().getRawValue(), fixedPartToWrite, this.layout.offsetAd);
		this.writeDate(task.getActualFinishValue().getRawValue(), fixedPartToWrite, this.layout.offsetAe);
		this.writeDate(task.getConstraintDateValue().getRawValue(), fixedPartToWrite, this.layout.offsetAh);
		BinaryUtil.writeInt16(task.getPriority(), fixedPartToWrite, this.layout.offsetAj);
		BinaryUtil.writeInt16(task.getPercentComplete(), fixedPartToWrite, this.layout.offsetAk);
		BinaryUtil.writeInt16(task.getPercentWorkComplete(), fixedPartToWrite, this.layout.offsetAl);
		BinaryUtil.writeInt16(task.getType(), fixedPartToWrite, this.layout.offsetAm);
		// An accrual of -1 is written as 3; any other value goes through fixedCostAccrualMap and
		// fails the same way as typeMap if it is missing.
		if (task.getFixedCostAccrual() != -1) {
			BinaryUtil.writeInt16(((Integer) this.fixedCostAccrualMap.get(Integer.valueOf(task.getFixedCostAccrual()))).intValue(),
					fixedPartToWrite, this.layout.offsetAn);
		} else {
			BinaryUtil.writeInt16(3, fixedPartToWrite, this.layout.offsetAn);
		}

		this.writeDate(task.getCreatedValue().getRawValue(), fixedPartToWrite, this.layout.offsetAo);
		this.writeDate(task.getEarlyStartValue().getRawValue(), fixedPartToWrite, this.layout.offsetAr);
		this.writeDate(task.getLateFinishValue().getRawValue(), fixedPartToWrite, this.layout.offsetAs);
		// A task with no calendar stores -1 instead of a calendar UID.
		BinaryUtil.writeInt32(task.getCalendar() != null ? task.getCalendar().getUid() : -1, fixedPartToWrite, this.layout.offsetAt);
		this.writeDate(task.getDeadlineValue().getRawValue(), fixedPartToWrite, this.layout.offsetAu);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.getWorkValue()), fixedPartToWrite, this.layout.offsetAv);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.getActualWorkValue()), fixedPartToWrite, this.layout.offsetAw);
		BinaryUtil.copyBytes(BinaryUtil.encodeDurationHours(task.getRemainingWorkValue()), fixedPartToWrite, this.layout.offsetAx);
		// Cost, actual cost and remaining cost are written with a scale factor of 100, as the
		// baseline costs are further down.
		this.writeScaledString(task.getCostValue(), fixedPartToWrite, this.layout.offsetAy, 100);
		this.writeScaledValue(task.getFixedCost(), fixedPartToWrite, this.layout.offsetAz, 100);
		this.writeScaledString(task.getActualCostValue(), fixedPartToWrite, this.layout.offsetAA, 100);
		this.writeScaledString(task.getRemainingCostValue(), fixedPartToWrite, this.layout.offsetAB, 100);
		// Manual tasks store their manual start, finish and duration; the duration format slot is
		// written in both branches.
		if (task.isManual()) {
			this.writeDate(task.getManualStartValue().getRawValue(), fixedDataPartToWrite, this.layout.paramStartC);
			this.writeDate(task.getManualFinishValue().getRawValue(), fixedDataPartToWrite, this.layout.paramStartD);
			BinaryUtil.copyBytes(BinaryUtil.encodeDurationMinutesInt32(task.getManualDurationValue()), fixedDataPartToWrite, this.layout.paramStartE);
			BinaryUtil.writeInt16(nativeDurationFormat, fixedDataPartToWrite, this.layout.paramStartF);
		} else {
			// Non-manual tasks fill three date slots, including one four bytes before paramStartC
			// that the manual branch leaves alone, with Duration.MIN_VALUE and set the duration to
			// -1.
			this.writeDate(Duration.MIN_VALUE.getRawValue(), fixedDataPartToWrite, this.layout.paramStartC - 4);
			this.writeDate(Duration.MIN_VALUE.getRawValue(), fixedDataPartToWrite, this.layout.paramStartC);
			this.writeDate(Duration.MIN_VALUE.getRawValue(), fixedDataPartToWrite, this.layout.paramStartD);
			BinaryUtil.writeInt32(-1, fixedDataPartToWrite, this.layout.paramStartE);
			BinaryUtil.writeInt16(nativeDurationFormat, fixedDataPartToWrite, this.layout.paramStartF);
		}

		BinaryUtil.writeInt16(nativeDurationFormat, fixedDataPartToWrite, this.layout.recordLengthA);
		// The GUID takes the first 16 bytes of the second data; with no GUID those bytes stay
		// zero.
		if (!StringConcat.isNullOrEmpty(task.getGUID())) {
			BinaryUtil.copyBytes(new Guid(task.getGUID()).toByteArray(), fixedDataPartToWrite, 0);
		}

		// Stored right after the 16-byte GUID slot; it is the task's 1-based position in ID order,
		// so the second task gets 2.0, whatever its ID.
		BinaryUtil.copyBytes(BinaryUtil.encodeDouble((double) taskIterator), fixedDataPartToWrite, 16);
	}

	/**
	 * Each optional value is added only when present, and usually also sets a presence flag. Some
	 * also raise the counter in fixedPrefixToWrite[0], which the caller later stores in key byte
	 * 2.
	 */
	protected void writeTaskVariableData(Task task, byte[] fixedPartToWrite, byte[] fixedDataPartToWrite,
			byte[] variablePartToWrite, SortedList varRecordToWrite, byte[] fixedPrefixToWrite) {
		byte[] standardValueToWrite = null;

		// WBS and name set a flag but do not raise the counter; notes, contact, deadline and
		// preleveled finish do.
		if (!StringConcat.isNullOrEmpty(task.getWbs())) {
			varRecordToWrite.add(Integer.valueOf(this.layout.sizeAK), BinaryUtil.encodeUnicode(task.getWbs()));
			this.layout.blockPairBs.apply(fixedPartToWrite);
		}

		if (!StringConcat.isNullOrEmpty(task.getName())) {
			varRecordToWrite.add(Integer.valueOf(this.layout.sizeAL), BinaryUtil.encodeUnicode(task.getName()));
			this.layout.blockPairBt.apply(fixedPartToWrite);
		}

		// Notes are encoded with the task's language id rather than as plain Unicode, and they set
		// two flags.
		if (!StringConcat.isNullOrEmpty(task.getNotesText())) {
			NoteTextEncoder textEncoder = new NoteTextEncoder();
			textEncoder.setLangId(task.notesLangId);
			// A stored code page of 0 keeps the encoder's default charset; any other value picks
			// the charset for that code page.
			textEncoder.setCharset(task.notesCodePage != 0 ? DefaultOptions.forCodepage(task.notesCodePage) : textEncoder.getCharset());
			standardValueToWrite = textEncoder.encode(task.getNotesText());
			varRecordToWrite.add(Integer.valueOf(this.layout.sizeAO), standardValueToWrite);
			this.layout.blockPairBx.apply(fixedPartToWrite);
			this.layout.blockPairBy.apply(fixedPartToWrite);
			++fixedPrefixToWrite[0];
		}

		if (!StringConcat.isNullOrEmpty(task.getContact())) {
			varRecordToWrite.add(Integer.valueOf(this.layout.sizeAM), BinaryUtil.encodeUnicode(task.getContact()));
			this.layout.blockPairBu.apply(fixedPartToWrite);
			++fixedPrefixToWrite[0];
		}

		// The GUID is written both here, as a var entry, and in the second record's data by
		// writeTaskFixedData.
		if (!StringConcat.isNullOrEmpty(task.getGUID())) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeJ),
					(new Guid(task.getGUID())).toByteArray());
		}

		// Zero physical percent complete and zero earned value method are treated as unset and
		// take no entry.
		if (task.getPhysicalPercentComplete() != 0) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeBd),
					BinaryUtil.encodeInt16(task.getPhysicalPercentComplete()));
		}

		// Budget work and budget cost are written only for the project's root task, and only when
		// they are above or different from the default values.
		if (task.equals(this.project.getRootTask())) {
			DurationSpan durationSpan = new DurationSpan();
			if (DurationSpan.greaterThan(task.getBudgetWorkRaw(), durationSpan)) {
				varRecordToWrite.add(Integer.valueOf(this.layout.codeK), BinaryUtil.encodeDurationHours(task.getBudgetWorkRaw()));
				this.layout.blockPairO.apply(variablePartToWrite);
				this.layout.blockPairP.apply(variablePartToWrite);
			}
		}

		if (task.equals(this.project.getRootTask())) {
			if (StreamRef.notEquals(task.getBudgetCostRaw(), StreamRef.fromInt(0))) {
				// Costs are stored as doubles scaled by 100; for example, a budget cost of 12.5 is
				// written as 1250.0.
				varRecordToWrite.add(Integer.valueOf(this.layout.codeL),
						BinaryUtil.encodeDouble(StreamRef.toDouble(task.getBudgetCostRaw()) * 100.0D));
				this.layout.blockPairQ.apply(variablePartToWrite);
			}
		}

		if (task.getEarnedValueMethod() != 0) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeBc),
					BinaryUtil.encodeInt16(task.getEarnedValueMethod()));
		}

		// One default-constructed span is the comparison value for all four overtime and regular
		// work checks; a value equal to it takes no entry.
		DurationSpan durationSpanToWrite = new DurationSpan();
		if (DurationSpan.notEquals(task.getOvertimeWorkValue(), durationSpanToWrite)) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeAF), BinaryUtil.encodeDurationHours(task.getOvertimeWorkValue()));
		}

		if (DurationSpan.notEquals(task.getActualOvertimeWorkValue(), durationSpanToWrite)) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeAG), BinaryUtil.encodeDurationHours(task.getActualOvertimeWorkValue()));
		}

		if (DurationSpan.notEquals(task.getRemainingOvertimeWorkValue(), durationSpanToWrite)) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeH), BinaryUtil.encodeDurationHours(task.getRemainingOvertimeWorkValue()));
		}

		if (DurationSpan.notEquals(task.getRegularWorkValue(), durationSpanToWrite)) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeI), BinaryUtil.encodeDurationHours(task.getRegularWorkValue()));
		}

		// Overtime costs use ValueUtils.isEmptyCost rather than a comparison with zero, and are
		// scaled by 100 when written.
		if (!ValueUtils.isEmptyCost(task.getOvertimeCostValue())) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeAH),
					BinaryUtil.encodeDouble(StreamRef.toDouble(task.getOvertimeCostValue()) * 100.0D));
		}

		if (!ValueUtils.isEmptyCost(task.getActualOvertimeCostValue())) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeAI),
					BinaryUtil.encodeDouble(StreamRef.toDouble(task.getActualOvertimeCostValue()) * 100.0D));
		}

		if (!ValueUtils.isEmptyCost(task.getRemainingOvertimeCostValue())) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeAJ),
					BinaryUtil.encodeDouble(StreamRef.toDouble(task.getRemainingOvertimeCostValue()) * 100.0D));
		}

		// External tasks keep their external id as a 32-bit var entry.
		if (task.isExternalTask()) {
			varRecordToWrite.add(Integer.valueOf(this.layout.maskE),
					BinaryUtil.encodeInt32(task.getExternalId()));
		}

		// A deadline or preleveled finish equal to the default Duration is skipped; otherwise it
		// is written as a raw double and counted.
		Duration durationToWrite = new Duration();
		if (Duration.notEquals(task.getDeadlineValue(), durationToWrite)) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeAp), BinaryUtil.encodeDouble(task.getDeadlineValue().getRawValue()));
			this.layout.keyPairA.apply(fixedPartToWrite);
			++fixedPrefixToWrite[0];
		}

		if (Duration.notEquals(task.getPreleveledFinishValue(), durationToWrite)) {
			varRecordToWrite.add(Integer.valueOf(this.layout.codeAq), BinaryUtil.encodeDouble(task.getPreleveledFinishValue().getRawValue()));
			this.layout.keyPairB.apply(fixedPartToWrite);
			++fixedPrefixToWrite[0];
		}

		// Only null is checked, so an empty start or finish text still produces an entry and sets
		// its flag in the second key.
		if (task.getStartText() != null) {
			varRecordToWrite.add(Integer.valueOf(this.layout.recordTypeA),
					BinaryUtil.encodeUnicode(task.getStartText()));
			this.layout.keyPairF.apply(variablePartToWrite);
		}

		if (task.getFinishText() != null) {
			varRecordToWrite.add(Integer.valueOf(this.layout.recordTypeB),
					BinaryUtil.encodeUnicode(task.getFinishText()));
			this.layout.keyPairG.apply(variablePartToWrite);
		}

		// encodeExtraData returns an empty array when there is nothing to add; only a non-empty
		// result is written, flagged and counted.
		standardValueToWrite = this.encodeExtraData(task);
		if (standardValueToWrite.length > 0) {
			varRecordToWrite.add(Integer.valueOf(this.layout.sizeAN), standardValueToWrite);
			this.layout.extraDataFirstFlag.apply(fixedPartToWrite);
			this.layout.extraDataSecondFlag.apply(fixedPartToWrite);
			++fixedPrefixToWrite[0];
		}

		// The outline code and extended attribute writers add their own entries, flags and counter
		// steps to the same buffers.
		this.writeOutlineCodes(task, fixedPartToWrite, varRecordToWrite, fixedPrefixToWrite);
		this.writeExtendedAttributes(task, fixedPartToWrite, varRecordToWrite, fixedPrefixToWrite);
		this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
				"Writing task baselines started."}));
		this.writeBaselines(task, fixedPartToWrite, fixedDataPartToWrite, varRecordToWrite);
		this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine,
				"Writing task baselines finished."}));
	}

	/**
	 * The third parameter receives the 92-byte key of the second record, so the manual, active,
	 * display-as-summary and ignore-warnings flags go there, while all other flags go into the
	 * 47-byte key.
	 */
	protected void writeTaskFixedMeta(Task task, byte[] fixedPartToWrite, byte[] fixedDataPartToWrite,
			byte[] fixedPrefixToWrite) {
		// A task that is not null gets the layout's signature bytes; a null task gets only the
		// null-task flag.
		if (!task.isNull()) {
			BinaryUtil.copyBytes(this.layout.signatureBytes, fixedPartToWrite, this.layout.signatureLength);
		} else {
			this.layout.nullTaskFlag.apply(fixedPartToWrite);
		}

		// These bits are set for every task, null or not: the two low bits of byte 8 and the 2 bit
		// of byte 9.
		fixedPartToWrite[8] = (byte) (fixedPartToWrite[8] | 2);
		fixedPartToWrite[8] = (byte) (fixedPartToWrite[8] | 1);
		fixedPartToWrite[9] = (byte) (fixedPartToWrite[9] | 2);
		if (task.isRecurring()) {
			this.layout.recurringFirstFlag.apply(fixedPartToWrite);
			this.layout.recurringSecondFlag.apply(fixedPartToWrite);
			++fixedPrefixToWrite[0];
		}

		// The flag is set when there is at least one assignment, the first assignment is not
		// pending, and the case is not a single assignment with no resource. For example, one
		// resource-less assignment sets nothing.
		ObjectList assignments = this.project.getTaskAssignments(task);
		if (assignments.size() > 0 && (assignments.size() != 1
				|| ((ResourceAssignment) assignments.get(0)).getResource() != null)
				&& !((ResourceAssignment) assignments.get(0)).pending) {
			this.layout.hasAssignmentsFlag.apply(fixedPartToWrite);
		}

		// With two or more assignments the flag is set regardless of the check above, even if the
		// first one is pending.
		if (assignments.size() > 1) {
			this.layout.hasAssignmentsFlag.apply(fixedPartToWrite);
		}

		if (task.isCritical()) {
			this.layout.criticalFlag.apply(fixedPartToWrite);
		}

		if (task.isEffortDriven()) {
			this.layout.effortDrivenFlag.apply(fixedPartToWrite);
		}

		if (task.getIgnoreResourceCalendar()) {
			this.layout.ignoreResourceCalendarFlag.apply(fixedPartToWrite);
		}

		if (task.isLevelAssignments()) {
			this.layout.levelAssignmentsFlag.apply(fixedPartToWrite);
		}

		if (task.canLevelingSplit()) {
			this.layout.levelingCanSplitFlag.apply(fixedPartToWrite);
		}

		if (task.isMilestone()) {
			this.layout.milestoneFlag.apply(fixedPartToWrite);
		}

		if (task.isRollup()) {
			this.layout.rollupFlag.apply(fixedPartToWrite);
		}

		if (task.getHideBar()) {
			this.layout.hideBarFlag.apply(fixedPartToWrite);
		}

		// Any progress above zero sets two flags; the percentage itself is written by
		// writeTaskFixedData.
		if (task.getPercentComplete() > 0) {
			this.layout.progressFirstFlag.apply(fixedPartToWrite);
			this.layout.progressSecondFlag.apply(fixedPartToWrite);
		}

		// The flag is set only for exactly one split part; zero or several parts leave it clear.
		if (task.getSplitParts().getCount() == 1) {
			this.layout.singleSplitPartFlag.apply(fixedPartToWrite);
		}

		if (task.isSubprojectReadOnly()) {
			this.layout.subprojectReadOnlyFlag.apply(fixedPartToWrite);
		}

		if (task.isMarked()) {
			this.layout.markedFlag.apply(fixedPartToWrite);
		}

		if (task.isSummary()) {
			this.layout.summaryFlag.apply(fixedPartToWrite);
		}

		// These four flags go into the second record's key, not the 47-byte key used by all the
		// checks above.
		if (task.isManual()) {
			this.layout.manualFlag.apply(fixedDataPartToWrite);
		}

		if (task.isActive()) {
			this.layout.activeFlag.apply(fixedDataPartToWrite);
		}

		if (task.getDisplayAsSummary()) {
			this.layout.displayAsSummaryFlag.apply(fixedDataPartToWrite);
		}

		if (task.getIgnoreWarnings()) {
			this.layout.ignoreWarningsFlag.apply(fixedDataPartToWrite);
		}

		// The low four bits of byte 9 of the second key are set for every task.
		fixedDataPartToWrite[10 - 1] = (byte) (fixedDataPartToWrite[10 - 1] | 15);
	}

	/**
	 * Only attributes that have a field id and a value or value GUID are written. The write uses
	 * the lookup-table GUID when there is one, the encoded value otherwise, and for cfType 5 only
	 * a flag when the value is "1".
	 */
	protected void writeExtendedAttributes(Task task, byte[] fixedPartToWrite,
			SortedList varRecordToWrite, byte[] fixedPrefixToWrite) {
		if (task.getExtendedAttributeList() != null) {
			// Both a null list and an empty list leave the buffers and the counter unchanged.
			if (task.getExtendedAttributeList().size() == 0) {
				return;
			}

			// Each lookup entry starts with these two bytes; a fresh array is used for every
			// attribute.
			byte[] keyBytes = new byte[] { 1, 7 };

			for (ExtendedAttribute extendedAttributeToWrite : task.getExtendedAttributeList()) {
				if (extendedAttributeToWrite.getFieldId() != null
						&& (!StringConcat.isNullOrEmpty(extendedAttributeToWrite.getValue())
								|| !StringConcat.isNullOrEmpty(extendedAttributeToWrite.getValueGuid()))) {
					// 26 bytes: the two key bytes, the 4-byte internal value id at offset 2, and
					// the 16-byte GUID at offset 6, which leaves the last four bytes zero.
					byte[] extAttrAllData = new byte[26];
					int localOffset = 0;
					BinaryUtil.copyBytes(keyBytes, extAttrAllData, localOffset);
					localOffset += 2;
					BinaryUtil.writeInt32(extendedAttributeToWrite.getInternalValueId(), extAttrAllData, localOffset);
					localOffset += 4;
					// A definition whose cfType is still 0 has it set from the field id. This
					// changes the shared definition, so later tasks using it skip this lookup.
					if (extendedAttributeToWrite.getAttributeDefinition() != null
							&& extendedAttributeToWrite.getAttributeDefinition().getCfType() == 0) {
						extendedAttributeToWrite.getAttributeDefinition()
								.setCfType(this.extendedAttributeWriter.lookupFieldId(extendedAttributeToWrite.getFieldId()));
					}

					// Lookup-table values use the 26-byte entry; a field id that fails to parse is
					// skipped through the caught FormatException, without an entry or a counter
					// step.
					if (!StringConcat.isNullOrEmpty(extendedAttributeToWrite.getValueGuid())) {
						BinaryUtil.copyBytes(new Guid(extendedAttributeToWrite.getValueGuid()).toByteArray(),
								extAttrAllData, localOffset);

						try {
							int fieldId = Int32Formatter.parse(extendedAttributeToWrite.getFieldId());
							// cfType 3 fields have several presence bits, which are stored as
							// descriptor arrays; every other type uses a single descriptor.
							if (extendedAttributeToWrite.getAttributeDefinition().getCfType() != 3) {
								ByteKeyPair fd = Cast.as(this.fieldDescriptors.get(Integer.valueOf(fieldId)),
										ByteKeyPair.class);
								if (fd != null) {
									fd.apply(fixedPartToWrite);
								}
							} else {
								ByteKeyPair[] fields = Cast.as(this.fieldDescriptors.get(Integer.valueOf(fieldId)),
										ByteKeyPair[].class);
								if (fields != null) {
									ByteKeyPair[] descriptors = fields;
									int count = fields.length;

									for (int index = 0; index < count; ++index) {
										ByteKeyPair fd = descriptors[index];
										fd.apply(fixedPartToWrite);
									}

									// Multi-value fields also get an empty entry under their
									// companion key. For example, field 188743783 has relative id
									// 103, so an empty entry goes to 183 and the 26-byte data to
									// 103.
									varRecordToWrite.add(this.multiValueCompanionIds.get(Integer.valueOf(fieldId - 188743680)),
											new byte[0]);
								}
							}

							// field ids are stored relative to the task custom field base id
							varRecordToWrite.add(Integer.valueOf(fieldId - 188743680), extAttrAllData);
							++fixedPrefixToWrite[0];
						} catch (FormatException ignored) {
							;
						}
					} else if (extendedAttributeToWrite.getAttributeDefinition() != null
							&& extendedAttributeToWrite.getAttributeDefinition().getCfType() != 5) {
						int fieldId = Int32Formatter.parse(extendedAttributeToWrite.getFieldId());
						if (extendedAttributeToWrite.getAttributeDefinition().getCfType() != 3) {
							ByteKeyPair fd = Cast.as(this.fieldDescriptors.get(Integer.valueOf(fieldId)),
									ByteKeyPair.class);
							if (fd != null) {
								fd.apply(fixedPartToWrite);
							}
						} else {
							ByteKeyPair[] fields = Cast.as(this.fieldDescriptors.get(Integer.valueOf(fieldId)),
									ByteKeyPair[].class);
							ByteKeyPair[] descriptors = fields;
							int count = fields.length;

							for (int index = 0; index < count; ++index) {
								ByteKeyPair fd = descriptors[index];
								fd.apply(fixedPartToWrite);
							}

							varRecordToWrite.add(this.multiValueCompanionIds.get(Integer.valueOf(fieldId - 188743680)),
									new byte[0]);
						}

						varRecordToWrite.add(Integer.valueOf(fieldId - 188743680),
								this.extendedAttributeWriter.encodeAttribute(extendedAttributeToWrite));
						++fixedPrefixToWrite[0];
					} else if (extendedAttributeToWrite.getAttributeDefinition() != null
							&& extendedAttributeToWrite.getAttributeDefinition().getCfType() == 5
							&& "1".equals(extendedAttributeToWrite.getValue())) {
						try {
							int fieldId = Int32Formatter.parse(extendedAttributeToWrite.getFieldId());
							ByteKeyPair fd = Cast.as(this.fieldDescriptors.get(Integer.valueOf(fieldId)),
									ByteKeyPair.class);
							if (fd != null) {
								fd.apply(fixedPartToWrite);
							}

							++fixedPrefixToWrite[0];
						} catch (FormatException ignored) {
							;
						}
					}
				}
			}

		}
	}

	/**
	 * Uses the same 26-byte entry layout as extended attributes, with the value id at offset 2,
	 * but stores it one key above the relative field id.
	 */
	protected void writeOutlineCodes(Task task, byte[] fixedPartToWrite,
			SortedList varRecordToWrite, byte[] fixedPrefixToWrite) {
		if (task.getOutlineCodesRaw() != null) {
			if (task.getOutlineCodesRaw().size() == 0) {
				return;
			}

			byte[] keyBytes = new byte[] { 1, 7 };

			for (OutlineCode outlineCodeToWrite : task.getOutlineCodesRaw()) {
				if (outlineCodeToWrite.getFieldId() != null) {
					byte[] extAttrAllData = new byte[26];
					int localOffset = 0;
					BinaryUtil.copyBytes(keyBytes, extAttrAllData, localOffset);
					localOffset += 2;
					BinaryUtil.writeInt32(outlineCodeToWrite.getValueId(), extAttrAllData, localOffset);
					localOffset += 4;
					// Only codes with a value GUID are written; a code without one adds no entry,
					// flag or counter step.
					if (outlineCodeToWrite.getValueGuid() != null) {
						BinaryUtil.copyBytes(new Guid(outlineCodeToWrite.getValueGuid()).toByteArray(),
								extAttrAllData, localOffset);

						try {
							int fieldId = Int32Formatter.parse(outlineCodeToWrite.getFieldId());
							ByteKeyPair fd = Cast.as(this.fieldDescriptors.get(Integer.valueOf(fieldId)),
									ByteKeyPair.class);
							if (fd != null) {
								fd.apply(fixedPartToWrite);
							}

							// For example, field id 188743750 gives relative id 70, so the entry
							// is stored under 71.
							varRecordToWrite.add(Integer.valueOf(fieldId - 188743680 + 1), extAttrAllData);
							++fixedPrefixToWrite[0];
						} catch (FormatException ignored) {
							;
						}
					}
				}
			}

		}
	}

	/**
	 * Baseline 0 fills its own var codes, plus the fixed-cost slot in the 206-byte data. Baselines
	 * 1 to 10 reuse one set of base codes shifted by a per-number offset.
	 */
	protected void writeBaselines(Task task, byte[] fixedPartToWrite,
			byte[] fixedDataPartToWrite, SortedList varRecordToWrite) {
		if (task.getBaselineList() != null && task.getBaselineList().size() > 0) {
			// These two flags are set whenever the list has any baseline, even if baseline 0 is
			// missing.
			this.layout.baselineFirstFlag.apply(fixedPartToWrite);
			this.layout.baselineSecondFlag.apply(fixedPartToWrite);
			// If baseline 0 is missing, none of its fields are written, but the numbered loop
			// below still runs.
			TaskBaseline firstBaseline = ValueUtils.findFirst(task.getBaselineList(),
					new Baseline.BaselineNumberCondition(0), TaskBaseline.class);
			if (firstBaseline != null) {
				varRecordToWrite.add(Integer.valueOf(this.layout.sizeAf),
						BinaryUtil.encodeInt32(firstBaseline.getStartValue().getRawValue()));
				varRecordToWrite.add(Integer.valueOf(this.layout.sizeAg),
						BinaryUtil.encodeInt32(firstBaseline.getFinishValue().getRawValue()));
				varRecordToWrite.add(Integer.valueOf(this.layout.sizeW),
						BinaryUtil.encodeDurationMinutesInt32(firstBaseline.getDurationValue()));
				if (firstBaseline.getDurationFormat() != -1) {
					varRecordToWrite.add(Integer.valueOf(this.layout.sizeX),
							BinaryUtil.encodeInt16(this.typeMap.get(Integer.valueOf(firstBaseline.getDurationFormat())).intValue()));
				}

				varRecordToWrite.add(Integer.valueOf(this.layout.flagAE),
						BinaryUtil.encodeDurationHours(firstBaseline.getWorkRaw()));
				varRecordToWrite.add(Integer.valueOf(this.layout.flagAC),
						BinaryUtil.encodeDouble(StreamRef.toDouble(firstBaseline.getCostRaw()) * 100.0D));
				// Baseline 0's fixed cost goes into the first record's 206-byte data rather than
				// the var list; like the other costs, it is scaled by 100.
				BinaryUtil.copyBytes(BinaryUtil.encodeDouble(firstBaseline.getFixedCost() * 100.0D),
						fixedDataPartToWrite, this.layout.offsetAD);
				byte[] workWorkBytes = null;
				byte[] cumulativeWorkBytes = null;
				// Timephased bytes kept on the baseline take priority; only when they are absent
				// are bytes built from the computed data.
				if (firstBaseline.baselineStartTimephasedDataSeg0a != null) {
					workWorkBytes = firstBaseline.baselineStartTimephasedDataSeg0a;
				}

				if (firstBaseline.baselineStartTimephasedDataSeg0b != null) {
					cumulativeWorkBytes = firstBaseline.baselineStartTimephasedDataSeg0b;
				}

				// Baseline 0 filters its own computed timephased data by type codes 9 and 10 and
				// builds bytes only from a non-empty result.
				if (firstBaseline.computeTimephasedData() != null && firstBaseline.baselineStartTimephasedDataSeg0a == null) {
					ObjectList timephasedData = ValueUtils.filter(firstBaseline.computeTimephasedData(),
							new TimephasedData.TypeCondition(9));
					if (timephasedData.size() > 0) {
						workWorkBytes = TimephasedBytes.toWorkBytes(timephasedData, task.getCalendar());
					}
				}

				if (firstBaseline.computeTimephasedData() != null && firstBaseline.baselineStartTimephasedDataSeg0b == null) {
					ObjectList timephasedData = ValueUtils.filter(firstBaseline.computeTimephasedData(),
							new TimephasedData.TypeCondition(10));
					if (timephasedData.size() > 0) {
						cumulativeWorkBytes = TimephasedBytes.toCumulativeBytes(timephasedData,
								task.getCalendar());
					}
				}

				// Each timephased entry is written, and its flag set, only when bytes were
				// obtained.
				if (workWorkBytes != null) {
					varRecordToWrite.add(Integer.valueOf(this.layout.codeAR), workWorkBytes);
					this.layout.baselineWorkBytesFlag.apply(fixedPartToWrite);
				}

				if (cumulativeWorkBytes != null) {
					varRecordToWrite.add(Integer.valueOf(this.layout.codeAS), cumulativeWorkBytes);
					this.layout.baselineCumulativeBytesFlag.apply(fixedPartToWrite);
				}
			}

			// Numbers 1 to 10 are written through the base codes plus baselineNumberOffset, so the
			// key ranges of different numbers never overlap.
			for (int baselineIterator = 0; baselineIterator < 10; ++baselineIterator) {
				// The offset is 11 per number, plus 7 from the sixth one on: baseline 1 gets 0,
				// baseline 5 gets 44, baseline 6 gets 62, and baseline 10 gets 106.
				int baselineNumberOffset = baselineIterator > 4 ? 7 : 0;
				baselineNumberOffset += baselineIterator * 11;
				TaskBaseline baselineToWriteValues = ValueUtils.findFirst(task.getBaselineList(),
						new Baseline.BaselineNumberCondition(baselineIterator + 1), TaskBaseline.class);
				if (baselineToWriteValues != null) {
					varRecordToWrite.add(
							Integer.valueOf(this.layout.codeAY + baselineNumberOffset),
							BinaryUtil.encodeDurationHours(baselineToWriteValues.getWorkRaw()));
					varRecordToWrite.add(
							Integer.valueOf(this.layout.codeAZ + baselineNumberOffset),
							BinaryUtil.encodeDouble(StreamRef.toDouble(baselineToWriteValues.getCostRaw()) * 100.0D));
					if (baselineToWriteValues.getDurationFormat() != -1) {
						varRecordToWrite.add(
								Integer.valueOf(this.layout.maskG + baselineNumberOffset),
								BinaryUtil.encodeInt16(
										this.typeMap.get(Integer.valueOf(baselineToWriteValues.getDurationFormat())).intValue()));
					}

					varRecordToWrite.add(
							Integer.valueOf(this.layout.codeAU + baselineNumberOffset),
							BinaryUtil.encodeInt32(baselineToWriteValues.getStartValue().getRawValue()));
					varRecordToWrite.add(
							Integer.valueOf(this.layout.codeAV + baselineNumberOffset),
							BinaryUtil.encodeInt32(baselineToWriteValues.getFinishValue().getRawValue()));
					varRecordToWrite.add(
							Integer.valueOf(this.layout.codeAW + baselineNumberOffset),
							BinaryUtil.encodeDurationMinutesInt32(baselineToWriteValues.getDurationValue()));
					varRecordToWrite.add(
							Integer.valueOf(this.layout.codeAX + baselineNumberOffset),
							BinaryUtil.encodeDouble(baselineToWriteValues.getFixedCost() * 100.0D));
					byte[] workWorkBytes = null;
					byte[] cumulativeWorkBytes = null;
					if (baselineToWriteValues.baselineStartTimephasedDataSeg0a != null) {
						workWorkBytes = baselineToWriteValues.baselineStartTimephasedDataSeg0a;
					}

					if (baselineToWriteValues.baselineStartTimephasedDataSeg0b != null) {
						cumulativeWorkBytes = baselineToWriteValues.baselineStartTimephasedDataSeg0b;
					}

					// Unlike baseline 0, the numbered baselines filter the task's own timephased
					// data by the type from FieldIdMapper and pass the result on even when it is
					// empty.
					if (baselineToWriteValues.computeTimephasedData() != null
							&& baselineToWriteValues.baselineStartTimephasedDataSeg0a == null) {
						int serviceValue = FieldIdMapper.getWorkOffset(baselineIterator + 1);
						workWorkBytes = TimephasedBytes.toWorkBytes(
								ValueUtils.filter(task.getTimephasedDataRaw(),
										new TimephasedData.TypeCondition(serviceValue)),
								task.getCalendar());
					}

					if (baselineToWriteValues.computeTimephasedData() != null
							&& baselineToWriteValues.baselineStartTimephasedDataSeg0b == null) {
						int serviceValue = FieldIdMapper.getDurationOffset(baselineIterator + 1);
						cumulativeWorkBytes = TimephasedBytes.toCumulativeBytes(
								ValueUtils.filter(task.getTimephasedDataRaw(),
										new TimephasedData.TypeCondition(serviceValue)),
								task.getCalendar());
					}

					// The bytes are added whenever the conversion returned something, whether they
					// were stored on the baseline or built above.
					if (workWorkBytes != null) {
						varRecordToWrite.add(
								Integer.valueOf(this.layout.codeBa + baselineNumberOffset),
								workWorkBytes);
					}

					if (cumulativeWorkBytes != null) {
						varRecordToWrite.add(
								Integer.valueOf(this.layout.codeBb + baselineNumberOffset),
								cumulativeWorkBytes);
					}
				}
			}

		}
	}

	/**
	 * Maps absolute custom field ids to the descriptors that the extended attribute and outline
	 * code writers apply to the 47-byte key when that field is written.
	 */
	private void initFieldMap() {
		this.fieldDescriptors = new IntegerMap(160);
		// A field's relative var key is its id minus 188743680; for example, 188744096 is stored
		// under 416.
		this.fieldDescriptors.put(Integer.valueOf(188744096), new FieldDescriptor(0, 34, 16));
		this.fieldDescriptors.put(Integer.valueOf(188744098), new FieldDescriptor(0, 34, 32));
		this.fieldDescriptors.put(Integer.valueOf(188744100), new FieldDescriptor(0, 34, 64));
		this.fieldDescriptors.put(Integer.valueOf(188744102), new FieldDescriptor(0, 34, 128));
		this.fieldDescriptors.put(Integer.valueOf(188744104), new FieldDescriptor(0, 35, 1));
		this.fieldDescriptors.put(Integer.valueOf(188744106), new FieldDescriptor(0, 35, 2));
		this.fieldDescriptors.put(Integer.valueOf(188744108), new FieldDescriptor(0, 35, 4));
		this.fieldDescriptors.put(Integer.valueOf(188744110), new FieldDescriptor(0, 35, 8));
		this.fieldDescriptors.put(Integer.valueOf(188744112), new FieldDescriptor(0, 35, 16));
		this.fieldDescriptors.put(Integer.valueOf(188744114), new FieldDescriptor(0, 35, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743767), new FieldDescriptor(0, 24, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743768), new FieldDescriptor(0, 24, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743769), new FieldDescriptor(0, 25, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743770), new FieldDescriptor(0, 25, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743771), new FieldDescriptor(0, 25, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743982), new FieldDescriptor(0, 25, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743983), new FieldDescriptor(0, 25, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743984), new FieldDescriptor(0, 25, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743985), new FieldDescriptor(0, 25, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743986), new FieldDescriptor(0, 25, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743987), new FieldDescriptor(0, 32, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743988), new FieldDescriptor(0, 33, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743989), new FieldDescriptor(0, 33, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743990), new FieldDescriptor(0, 33, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743991), new FieldDescriptor(0, 33, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743992), new FieldDescriptor(0, 33, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743993), new FieldDescriptor(0, 33, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743994), new FieldDescriptor(0, 33, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743995), new FieldDescriptor(0, 33, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743996), new FieldDescriptor(0, 34, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743732), new FieldDescriptor(0, 22, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743735), new FieldDescriptor(0, 22, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743738), new FieldDescriptor(0, 22, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743741), new FieldDescriptor(0, 22, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743744), new FieldDescriptor(0, 23, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743962), new FieldDescriptor(0, 23, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743964), new FieldDescriptor(0, 23, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743966), new FieldDescriptor(0, 23, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743968), new FieldDescriptor(0, 24, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743970), new FieldDescriptor(0, 24, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743733), new FieldDescriptor(0, 22, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743736), new FieldDescriptor(0, 22, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743739), new FieldDescriptor(0, 22, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743742), new FieldDescriptor(0, 23, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743745), new FieldDescriptor(0, 23, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743963), new FieldDescriptor(0, 23, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743965), new FieldDescriptor(0, 23, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743967), new FieldDescriptor(0, 24, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743969), new FieldDescriptor(0, 24, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743971), new FieldDescriptor(0, 24, 16));
		// The entries wrapped in arrays are read only by the cfType 3 branches. Their relative
		// ids, 103 to 105 and 275 to 281, are exactly the keys of multiValueCompanionIds.
		this.fieldDescriptors.put(Integer.valueOf(188743783), new FieldDescriptor[]{new FieldDescriptor(0, 26, 1)});
		this.fieldDescriptors.put(Integer.valueOf(188743784), new FieldDescriptor[]{new FieldDescriptor(0, 26, 4)});
		this.fieldDescriptors.put(Integer.valueOf(188743785), new FieldDescriptor[]{new FieldDescriptor(0, 26, 16)});
		this.fieldDescriptors.put(Integer.valueOf(188743955), new FieldDescriptor[]{new FieldDescriptor(0, 26, 64)});
		this.fieldDescriptors.put(Integer.valueOf(188743956), new FieldDescriptor[]{new FieldDescriptor(0, 27, 1)});
		this.fieldDescriptors.put(Integer.valueOf(188743957), new FieldDescriptor[]{new FieldDescriptor(0, 27, 4)});
		this.fieldDescriptors.put(Integer.valueOf(188743958), new FieldDescriptor[]{new FieldDescriptor(0, 27, 16)});
		this.fieldDescriptors.put(Integer.valueOf(188743959), new FieldDescriptor[]{new FieldDescriptor(0, 27, 64)});
		this.fieldDescriptors.put(Integer.valueOf(188743960), new FieldDescriptor[]{new FieldDescriptor(0, 28, 1)});
		this.fieldDescriptors.put(Integer.valueOf(188743961), new FieldDescriptor[]{new FieldDescriptor(0, 28, 4)});
		this.fieldDescriptors.put(Integer.valueOf(188743786), new FieldDescriptor(0, 43, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743787), new FieldDescriptor(0, 43, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743788), new FieldDescriptor(0, 43, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743938), new FieldDescriptor(0, 43, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743939), new FieldDescriptor(0, 43, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743940), new FieldDescriptor(0, 43, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743941), new FieldDescriptor(0, 43, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743942), new FieldDescriptor(0, 43, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743943), new FieldDescriptor(0, 44, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743944), new FieldDescriptor(0, 44, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743945), new FieldDescriptor(0, 29, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743946), new FieldDescriptor(0, 29, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743947), new FieldDescriptor(0, 29, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743948), new FieldDescriptor(0, 29, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743949), new FieldDescriptor(0, 29, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743950), new FieldDescriptor(0, 29, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743951), new FieldDescriptor(0, 29, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743952), new FieldDescriptor(0, 30, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743953), new FieldDescriptor(0, 30, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743954), new FieldDescriptor(0, 30, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743731), new FieldDescriptor(0, 20, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743734), new FieldDescriptor(0, 21, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743737), new FieldDescriptor(0, 21, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743740), new FieldDescriptor(0, 21, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743743), new FieldDescriptor(0, 21, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743746), new FieldDescriptor(0, 21, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743747), new FieldDescriptor(0, 21, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743748), new FieldDescriptor(0, 21, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743749), new FieldDescriptor(0, 21, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743750), new FieldDescriptor(0, 22, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743997), new FieldDescriptor(0, 30, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743998), new FieldDescriptor(0, 30, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743999), new FieldDescriptor(0, 30, 32));
		this.fieldDescriptors.put(Integer.valueOf(188744000), new FieldDescriptor(0, 30, 64));
		this.fieldDescriptors.put(Integer.valueOf(188744001), new FieldDescriptor(0, 30, 128));
		this.fieldDescriptors.put(Integer.valueOf(188744002), new FieldDescriptor(0, 31, 1));
		this.fieldDescriptors.put(Integer.valueOf(188744003), new FieldDescriptor(0, 31, 2));
		this.fieldDescriptors.put(Integer.valueOf(188744004), new FieldDescriptor(0, 31, 4));
		this.fieldDescriptors.put(Integer.valueOf(188744005), new FieldDescriptor(0, 31, 8));
		this.fieldDescriptors.put(Integer.valueOf(188744006), new FieldDescriptor(0, 31, 16));
		this.fieldDescriptors.put(Integer.valueOf(188744007), new FieldDescriptor(0, 31, 32));
		this.fieldDescriptors.put(Integer.valueOf(188744008), new FieldDescriptor(0, 31, 64));
		this.fieldDescriptors.put(Integer.valueOf(188744009), new FieldDescriptor(0, 31, 128));
		this.fieldDescriptors.put(Integer.valueOf(188744010), new FieldDescriptor(0, 32, 1));
		this.fieldDescriptors.put(Integer.valueOf(188744011), new FieldDescriptor(0, 32, 2));
		this.fieldDescriptors.put(Integer.valueOf(188744012), new FieldDescriptor(0, 32, 4));
		this.fieldDescriptors.put(Integer.valueOf(188744013), new FieldDescriptor(0, 32, 8));
		this.fieldDescriptors.put(Integer.valueOf(188744014), new FieldDescriptor(0, 32, 16));
		this.fieldDescriptors.put(Integer.valueOf(188744015), new FieldDescriptor(0, 32, 32));
		this.fieldDescriptors.put(Integer.valueOf(188744016), new FieldDescriptor(0, 32, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743752), new FieldDescriptor(0, 35, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743753), new FieldDescriptor(0, 35, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743754), new FieldDescriptor(0, 36, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743755), new FieldDescriptor(0, 36, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743756), new FieldDescriptor(0, 36, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743757), new FieldDescriptor(0, 36, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743758), new FieldDescriptor(0, 36, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743759), new FieldDescriptor(0, 36, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743760), new FieldDescriptor(0, 36, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743761), new FieldDescriptor(0, 36, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743972), new FieldDescriptor(0, 37, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743973), new FieldDescriptor(0, 37, 2));
		this.fieldDescriptors.put(Integer.valueOf(188743974), new FieldDescriptor(0, 37, 4));
		this.fieldDescriptors.put(Integer.valueOf(188743975), new FieldDescriptor(0, 37, 8));
		this.fieldDescriptors.put(Integer.valueOf(188743976), new FieldDescriptor(0, 37, 16));
		this.fieldDescriptors.put(Integer.valueOf(188743977), new FieldDescriptor(0, 37, 32));
		this.fieldDescriptors.put(Integer.valueOf(188743978), new FieldDescriptor(0, 37, 64));
		this.fieldDescriptors.put(Integer.valueOf(188743979), new FieldDescriptor(0, 37, 128));
		this.fieldDescriptors.put(Integer.valueOf(188743980), new FieldDescriptor(0, 38, 1));
		this.fieldDescriptors.put(Integer.valueOf(188743981), new FieldDescriptor(0, 38, 2));
	}
}
