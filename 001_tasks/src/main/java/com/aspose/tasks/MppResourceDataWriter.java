/*
 * Converts a project's resources into fixed-size and variable-length binary records. writeAll
 * walks the resource list once. For each resource, writeFixedData and writeUniqueId fill two fixed
 * data blocks, and writeFlags and writeVariableData set bits in two flag byte arrays while
 * collecting keyed variable entries. writeBaselines then adds baseline fields and keyed timephased
 * data. The collected records go to the inherited block writers only after the loop ends. Calls
 * share the offsets and source store built by initTypeMap, the lookup tables filled by the
 * constructor, and a log buffer whose text becomes the exception message on failure.
 */
package com.aspose.tasks;




import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.io.VarRecord;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.encodings.DefaultOptions;

/**
 * Supplies block sizes and lookup tables for resource records. idMap, rateFormatMap,
 * overtimeFormatMap, the writeTextField, writeString and writeScaledString helpers and the final
 * block writers all come from the inherited writer.
 */
class MppResourceDataWriter extends MPPResourceWriter {
    /**
     * Field positions and flag descriptors used while writing. initTypeMap replaces it at the
     * start of every writeAll that has a resource list.
     */
    protected ResourceFieldOffsets offsets;
    /**
     * Maps an attribute key (field id minus 205520896) to a second key. When the attribute's
     * custom field type is 3, an empty entry is stored under that second key. loadTables fills it
     * once.
     */
    private KeyValueMap<Integer, Integer> fieldIndexMap = new KeyValueMap<Integer, Integer>();

    /**
     * The block sizes must be set before writeAll allocates its per-resource arrays from them. The
     * first flag array and fixed block get 0x25 (37) and 0xbc (188) bytes, and the second pair
     * gets 0x31 (49) and 0x28 (40).
     */
    MppResourceDataWriter(Project project, ProjectTables layoutOptions) {
        super(project, layoutOptions);
        this.fixedIndexA = 0x25;
        this.fixedIndexB = 0xbc;
        this.fixed2IndexA = 0x31;
        this.fixed2IndexB = 0x28;
        this.loadTables();
    }

    /**
     * Builds a fresh offsets table and blob store on each call, so nothing from an earlier
     * writeAll carries into the next. writeAll calls it only when the resource list is non-null.
     */
    protected void initTypeMap() {
        this.offsets = new ResourceFieldOffsets();
        this.sourceStore = new BlobStoreWriter(this.project);
    }

    /**
     * Fills both lookup tables. Each idMap key is a full field id whose descriptor is applied to
     * the first flag array when an outline code or extended attribute with that id is written.
     * Every descriptor here has first argument 0, a single-bit third argument (1 to 128) and a
     * second argument from 14 to 35. Example: field 205521013 maps to descriptor (0, 23, 4), and
     * its key 117 (after subtracting 205520896) pairs with 120 in fieldIndexMap.
     */
    private void loadTables() {
        // The pairs are keys 117 to 119 mapping to 120 to 122, and keys 183 to 189 mapping to 245
        // to 251. No other key has a partner.
        this.fieldIndexMap.put(Integer.valueOf(117), Integer.valueOf(120));
        this.fieldIndexMap.put(Integer.valueOf(118), Integer.valueOf(121));
        this.fieldIndexMap.put(Integer.valueOf(119), Integer.valueOf(122));
        this.fieldIndexMap.put(Integer.valueOf(183), Integer.valueOf(245));
        this.fieldIndexMap.put(Integer.valueOf(184), Integer.valueOf(246));
        this.fieldIndexMap.put(Integer.valueOf(185), Integer.valueOf(247));
        this.fieldIndexMap.put(Integer.valueOf(186), Integer.valueOf(248));
        this.fieldIndexMap.put(Integer.valueOf(187), Integer.valueOf(249));
        this.fieldIndexMap.put(Integer.valueOf(188), Integer.valueOf(250));
        this.fieldIndexMap.put(Integer.valueOf(189), Integer.valueOf(251));
        this.idMap.put(Integer.valueOf(205521174), new FieldDescriptor(0, 27, 8));
        this.idMap.put(Integer.valueOf(205521176), new FieldDescriptor(0, 27, 16));
        this.idMap.put(Integer.valueOf(205521178), new FieldDescriptor(0, 27, 32));
        this.idMap.put(Integer.valueOf(205521180), new FieldDescriptor(0, 27, 64));
        this.idMap.put(Integer.valueOf(205521182), new FieldDescriptor(0, 27, 128));
        this.idMap.put(Integer.valueOf(205521184), new FieldDescriptor(0, 28, 1));
        this.idMap.put(Integer.valueOf(205521186), new FieldDescriptor(0, 28, 2));
        this.idMap.put(Integer.valueOf(205521188), new FieldDescriptor(0, 28, 4));
        this.idMap.put(Integer.valueOf(205521190), new FieldDescriptor(0, 28, 8));
        this.idMap.put(Integer.valueOf(205521192), new FieldDescriptor(0, 28, 16));
        this.idMap.put(Integer.valueOf(205521008), new FieldDescriptor(0, 20, 64));
        this.idMap.put(Integer.valueOf(205521009), new FieldDescriptor(0, 20, 128));
        this.idMap.put(Integer.valueOf(205521010), new FieldDescriptor(0, 21, 1));
        this.idMap.put(Integer.valueOf(205521011), new FieldDescriptor(0, 21, 2));
        this.idMap.put(Integer.valueOf(205521012), new FieldDescriptor(0, 21, 4));
        this.idMap.put(Integer.valueOf(205521101), new FieldDescriptor(0, 21, 8));
        this.idMap.put(Integer.valueOf(205521102), new FieldDescriptor(0, 21, 16));
        this.idMap.put(Integer.valueOf(205521103), new FieldDescriptor(0, 21, 32));
        this.idMap.put(Integer.valueOf(205521104), new FieldDescriptor(0, 21, 64));
        this.idMap.put(Integer.valueOf(205521105), new FieldDescriptor(0, 21, 128));
        this.idMap.put(Integer.valueOf(205521106), new FieldDescriptor(0, 22, 1));
        this.idMap.put(Integer.valueOf(205521107), new FieldDescriptor(0, 22, 2));
        this.idMap.put(Integer.valueOf(205521108), new FieldDescriptor(0, 22, 4));
        this.idMap.put(Integer.valueOf(205521109), new FieldDescriptor(0, 22, 8));
        this.idMap.put(Integer.valueOf(205521110), new FieldDescriptor(0, 22, 16));
        this.idMap.put(Integer.valueOf(205521111), new FieldDescriptor(0, 22, 32));
        this.idMap.put(Integer.valueOf(205521112), new FieldDescriptor(0, 22, 64));
        this.idMap.put(Integer.valueOf(205521113), new FieldDescriptor(0, 22, 128));
        this.idMap.put(Integer.valueOf(205521114), new FieldDescriptor(0, 23, 1));
        this.idMap.put(Integer.valueOf(205521115), new FieldDescriptor(0, 23, 2));
        this.idMap.put(Integer.valueOf(205520998), new FieldDescriptor(0, 18, 4));
        this.idMap.put(Integer.valueOf(205520999), new FieldDescriptor(0, 18, 8));
        this.idMap.put(Integer.valueOf(205521000), new FieldDescriptor(0, 18, 16));
        this.idMap.put(Integer.valueOf(205521001), new FieldDescriptor(0, 18, 32));
        this.idMap.put(Integer.valueOf(205521002), new FieldDescriptor(0, 18, 64));
        this.idMap.put(Integer.valueOf(205521116), new FieldDescriptor(0, 18, 128));
        this.idMap.put(Integer.valueOf(205521117), new FieldDescriptor(0, 19, 1));
        this.idMap.put(Integer.valueOf(205521118), new FieldDescriptor(0, 19, 2));
        this.idMap.put(Integer.valueOf(205521119), new FieldDescriptor(0, 19, 4));
        this.idMap.put(Integer.valueOf(205521120), new FieldDescriptor(0, 19, 8));
        this.idMap.put(Integer.valueOf(205521003), new FieldDescriptor(0, 19, 16));
        this.idMap.put(Integer.valueOf(205521004), new FieldDescriptor(0, 19, 32));
        this.idMap.put(Integer.valueOf(205521005), new FieldDescriptor(0, 19, 64));
        this.idMap.put(Integer.valueOf(205521006), new FieldDescriptor(0, 19, 128));
        this.idMap.put(Integer.valueOf(205521007), new FieldDescriptor(0, 20, 1));
        this.idMap.put(Integer.valueOf(205521086), new FieldDescriptor(0, 20, 2));
        this.idMap.put(Integer.valueOf(205521087), new FieldDescriptor(0, 20, 4));
        this.idMap.put(Integer.valueOf(205521088), new FieldDescriptor(0, 20, 8));
        this.idMap.put(Integer.valueOf(205521089), new FieldDescriptor(0, 20, 16));
        this.idMap.put(Integer.valueOf(205521090), new FieldDescriptor(0, 20, 32));
        this.idMap.put(Integer.valueOf(205521013), new FieldDescriptor(0, 23, 4));
        this.idMap.put(Integer.valueOf(205521014), new FieldDescriptor(0, 23, 8));
        this.idMap.put(Integer.valueOf(205521015), new FieldDescriptor(0, 23, 16));
        this.idMap.put(Integer.valueOf(205521079), new FieldDescriptor(0, 23, 32));
        this.idMap.put(Integer.valueOf(205521080), new FieldDescriptor(0, 23, 64));
        this.idMap.put(Integer.valueOf(205521081), new FieldDescriptor(0, 23, 128));
        this.idMap.put(Integer.valueOf(205521082), new FieldDescriptor(0, 24, 1));
        this.idMap.put(Integer.valueOf(205521083), new FieldDescriptor(0, 24, 2));
        this.idMap.put(Integer.valueOf(205521084), new FieldDescriptor(0, 24, 4));
        this.idMap.put(Integer.valueOf(205521085), new FieldDescriptor(0, 24, 8));
        this.idMap.put(Integer.valueOf(205521019), new FieldDescriptor(0, 33, 128));
        this.idMap.put(Integer.valueOf(205521020), new FieldDescriptor(0, 34, 1));
        this.idMap.put(Integer.valueOf(205521021), new FieldDescriptor(0, 34, 2));
        this.idMap.put(Integer.valueOf(205521062), new FieldDescriptor(0, 34, 4));
        this.idMap.put(Integer.valueOf(205521063), new FieldDescriptor(0, 34, 8));
        this.idMap.put(Integer.valueOf(205521064), new FieldDescriptor(0, 34, 16));
        this.idMap.put(Integer.valueOf(205521065), new FieldDescriptor(0, 34, 32));
        this.idMap.put(Integer.valueOf(205521066), new FieldDescriptor(0, 34, 64));
        this.idMap.put(Integer.valueOf(205521067), new FieldDescriptor(0, 34, 128));
        this.idMap.put(Integer.valueOf(205521068), new FieldDescriptor(0, 35, 1));
        this.idMap.put(Integer.valueOf(205521069), new FieldDescriptor(0, 26, 2));
        this.idMap.put(Integer.valueOf(205521070), new FieldDescriptor(0, 26, 4));
        this.idMap.put(Integer.valueOf(205521071), new FieldDescriptor(0, 26, 8));
        this.idMap.put(Integer.valueOf(205521072), new FieldDescriptor(0, 26, 16));
        this.idMap.put(Integer.valueOf(205521073), new FieldDescriptor(0, 26, 32));
        this.idMap.put(Integer.valueOf(205521074), new FieldDescriptor(0, 26, 64));
        this.idMap.put(Integer.valueOf(205521075), new FieldDescriptor(0, 26, 128));
        this.idMap.put(Integer.valueOf(205521076), new FieldDescriptor(0, 27, 1));
        this.idMap.put(Integer.valueOf(205521077), new FieldDescriptor(0, 27, 2));
        this.idMap.put(Integer.valueOf(205521078), new FieldDescriptor(0, 27, 4));
        this.idMap.put(Integer.valueOf(205520904), new FieldDescriptor(0, 14, 16));
        this.idMap.put(Integer.valueOf(205520905), new FieldDescriptor(0, 14, 32));
        this.idMap.put(Integer.valueOf(205520926), new FieldDescriptor(0, 14, 64));
        this.idMap.put(Integer.valueOf(205520927), new FieldDescriptor(0, 14, 128));
        this.idMap.put(Integer.valueOf(205520928), new FieldDescriptor(0, 15, 1));
        this.idMap.put(Integer.valueOf(205520993), new FieldDescriptor(0, 15, 2));
        this.idMap.put(Integer.valueOf(205520994), new FieldDescriptor(0, 15, 4));
        this.idMap.put(Integer.valueOf(205520995), new FieldDescriptor(0, 15, 8));
        this.idMap.put(Integer.valueOf(205520996), new FieldDescriptor(0, 15, 16));
        this.idMap.put(Integer.valueOf(205520997), new FieldDescriptor(0, 15, 32));
        this.idMap.put(Integer.valueOf(205521121), new FieldDescriptor(0, 15, 64));
        this.idMap.put(Integer.valueOf(205521122), new FieldDescriptor(0, 15, 128));
        this.idMap.put(Integer.valueOf(205521123), new FieldDescriptor(0, 16, 1));
        this.idMap.put(Integer.valueOf(205521124), new FieldDescriptor(0, 16, 2));
        this.idMap.put(Integer.valueOf(205521125), new FieldDescriptor(0, 16, 4));
        this.idMap.put(Integer.valueOf(205521126), new FieldDescriptor(0, 16, 8));
        this.idMap.put(Integer.valueOf(205521127), new FieldDescriptor(0, 16, 16));
        this.idMap.put(Integer.valueOf(205521128), new FieldDescriptor(0, 16, 32));
        this.idMap.put(Integer.valueOf(205521129), new FieldDescriptor(0, 16, 64));
        this.idMap.put(Integer.valueOf(205521130), new FieldDescriptor(0, 16, 128));
        this.idMap.put(Integer.valueOf(205521131), new FieldDescriptor(0, 17, 1));
        this.idMap.put(Integer.valueOf(205521132), new FieldDescriptor(0, 17, 2));
        this.idMap.put(Integer.valueOf(205521133), new FieldDescriptor(0, 17, 4));
        this.idMap.put(Integer.valueOf(205521134), new FieldDescriptor(0, 17, 8));
        this.idMap.put(Integer.valueOf(205521135), new FieldDescriptor(0, 17, 16));
        this.idMap.put(Integer.valueOf(205521136), new FieldDescriptor(0, 17, 32));
        this.idMap.put(Integer.valueOf(205521137), new FieldDescriptor(0, 17, 64));
        this.idMap.put(Integer.valueOf(205521138), new FieldDescriptor(0, 17, 128));
        this.idMap.put(Integer.valueOf(205521139), new FieldDescriptor(0, 18, 1));
        this.idMap.put(Integer.valueOf(205521140), new FieldDescriptor(0, 18, 2));
        this.idMap.put(Integer.valueOf(205521022), new FieldDescriptor(0, 28, 32));
        this.idMap.put(Integer.valueOf(205521023), new FieldDescriptor(0, 28, 64));
        this.idMap.put(Integer.valueOf(205521024), new FieldDescriptor(0, 28, 128));
        this.idMap.put(Integer.valueOf(205521025), new FieldDescriptor(0, 29, 1));
        this.idMap.put(Integer.valueOf(205521026), new FieldDescriptor(0, 29, 2));
        this.idMap.put(Integer.valueOf(205521027), new FieldDescriptor(0, 29, 4));
        this.idMap.put(Integer.valueOf(205521028), new FieldDescriptor(0, 29, 8));
        this.idMap.put(Integer.valueOf(205521029), new FieldDescriptor(0, 29, 16));
        this.idMap.put(Integer.valueOf(205521030), new FieldDescriptor(0, 29, 32));
        this.idMap.put(Integer.valueOf(205521031), new FieldDescriptor(0, 29, 64));
        this.idMap.put(Integer.valueOf(205521091), new FieldDescriptor(0, 29, 128));
        this.idMap.put(Integer.valueOf(205521092), new FieldDescriptor(0, 30, 1));
        this.idMap.put(Integer.valueOf(205521093), new FieldDescriptor(0, 30, 2));
        this.idMap.put(Integer.valueOf(205521094), new FieldDescriptor(0, 30, 4));
        this.idMap.put(Integer.valueOf(205521095), new FieldDescriptor(0, 30, 8));
        this.idMap.put(Integer.valueOf(205521096), new FieldDescriptor(0, 30, 16));
        this.idMap.put(Integer.valueOf(205521097), new FieldDescriptor(0, 30, 32));
        this.idMap.put(Integer.valueOf(205521098), new FieldDescriptor(0, 30, 64));
        this.idMap.put(Integer.valueOf(205521099), new FieldDescriptor(0, 30, 128));
        this.idMap.put(Integer.valueOf(205521100), new FieldDescriptor(0, 31, 1));
    }

    /**
     * Drives the whole write. With no resource list it still calls all three block writers with
     * empty input. Otherwise it builds one record pair per resource in list order. Any
     * RuntimeException is replaced by a TasksWritingException whose message is the accumulated log
     * text, so the log is the only failure detail carried out.
     */
    @Override
    void writeAll() {
        try {
            if (this.project.getResourceList() == null) {
                // Zero-length arrays are created through SystemArray so the block writers receive
                // typed, empty FixedRecord arrays rather than null.
                this.writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(SystemArray.newArray(Cast.typeOf(FixedRecord.class), 0)));
                this.writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(SystemArray.newArray(Cast.typeOf(FixedRecord.class), 0)));
                this.writeVarBlocks(new SortedList());
                return;
            }
            this.initTypeMap();
            // All three collections are presized to the resource count. The counter carries the
            // running sequence number that writeUniqueId stores in each resource's second fixed
            // block.
            int size = this.project.getResourceList().size();
            ViewColumnList fixedDataList = new ViewColumnList(size);
            ViewColumnList fixed2DataList = new ViewColumnList(size);
            VarRecord vars = new SortedList(size);
            int counter = 0;
            for (Resource resource : this.project.getResourceList()) {
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, StringConcat.format("Writing resource with UID='{0}' started.", new Object[]{Integer.valueOf(resource.getUid())})}));
                // Each resource gets fresh zeroed arrays: flag bytes and a data block for the
                // first fixed record, the same pair for the second, and vm for its keyed variable
                // entries.
                byte[] fixedBytes = new byte[this.fixedIndexA];
                byte[] fixedBlock = new byte[this.fixedIndexB];
                SortedList vm = new SortedList();
                byte[] fixed2Bytes = new byte[this.fixed2IndexA];
                byte[] fixed2Block = new byte[this.fixed2IndexB];
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing resource fixed data started."}));
                this.writeFixedData(resource, fixedBlock);
                // The returned counter must be kept because the next resource's number is one
                // higher: the first resource gets 1, the second 2, and so on.
                counter = this.writeUniqueId(resource, fixed2Block, counter);
                byte variableCount = 0;
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing resource fixed data finished."}));
                this.writeFlags(resource, fixedBytes, fixed2Bytes);
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing resource variable data started."}));
                // The count travels in a one-element array so that writeVariableData and the
                // outline-code and attribute helpers it calls all increment the same value.
                byte[] countHolder = new byte[1];
                countHolder[0] = variableCount;
                variableCount = this.writeVariableData(resource, fixedBytes, fixed2Bytes, vm, countHolder);
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing resource variable data finished."}));
                // The variable-entry count is stored in the flag array as soon as
                // writeVariableData returns. writeBaselines later adds entries to vm but does not
                // change this stored count.
                fixedBytes[this.offsets.variableFlagsOffset] = variableCount;
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing resource baselines started."}));
                this.writeBaselines(resource, fixedBytes, fixedBlock, vm);
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, "Writing resource baselines finished."}));
                // Both fixed lists receive one record per resource in the same order, so their
                // indexes stay aligned.
                fixedDataList.add(new FixedRecord(fixedBytes, fixedBlock));
                fixed2DataList.add(new FixedRecord(fixed2Bytes, fixed2Block));
                // Variable data is keyed by resource UID. With a duplicate UID, the later
                // resource's map replaces the earlier one, while both resources still get fixed
                // records.
                if (vars.containsKey(Integer.valueOf(resource.getUid()))) {
                    vars.set(resource.getUid(), vm);
                } else {
                    vars.put(Integer.valueOf(resource.getUid()), vm);
                }
                this.getBuffer().append(StringConcat.concat(new String[]{Environment.newLine, StringConcat.format("Resource with UID='{0}' was written successfully.", new Object[]{Integer.valueOf(resource.getUid())})}));
            }
            // Nothing is handed to the block writers until every resource is built, so an
            // exception in any resource writes nothing from this method. Variable blocks go out
            // before the two fixed block sets.
            this.writeVarBlocks(vars);
            this.writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedDataList.toArray(Cast.typeOf(FixedRecord.class))));
            this.writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(fixed2DataList.toArray(Cast.typeOf(FixedRecord.class))));
        } catch (RuntimeException e) {
            throw new TasksWritingException(this.getLog().toString());
        }
    }

    /**
     * Fills the fixed data block at positions taken from offsets. UID and ID are always written.
     * The calendar UID is written only when a calendar is set; otherwise those bytes stay zero.
     * Durations go through writeTextField, costs through the scaled writer with scale 100, and
     * rates and dates through writeString.
     */
    private void writeFixedData(Resource resource, byte[] bytes) {
        BinaryUtil.writeInt32(resource.getUid(), bytes, this.offsets.uidOffset);
        BinaryUtil.writeInt32(resource.getId(), bytes, this.offsets.idOffset);
        if (resource.getCalendar() != null) {
            BinaryUtil.writeInt32(resource.getCalendar().getUid(), bytes, this.offsets.calendarUidOffset);
        }
        // A format of -1 means unset and leaves the bytes zero. Any other value is translated
        // through rateFormatMap and stored as a 16-bit value.
        if (resource.getStandardRateFormat() != -1) {
            BinaryUtil.writeInt16(this.rateFormatMap.get(Integer.valueOf(resource.getStandardRateFormat())).intValue(), bytes, this.offsets.standardRateFormatOffset);
        }
        this.writeTextField(resource.getWorkDuration(), bytes, this.offsets.workDurationOffset);
        this.writeTextField(resource.getRegularWorkDuration(), bytes, this.offsets.regularWorkOffset);
        this.writeTextField(resource.getRemainingWorkDuration(), bytes, this.offsets.remainingWorkOffset);
        this.writeTextField(resource.getActualWorkDuration(), bytes, this.offsets.actualWorkOffset);
        this.writeTextField(resource.getActualOvertimeWorkDuration(), bytes, this.offsets.actualOvertimeWorkOffset);
        this.writeTextField(resource.getRemainingOvertimeWorkDuration(), bytes, this.offsets.remainingOvertimeWorkOffset);
        this.writeTextField(resource.getOvertimeWorkDuration(), bytes, this.offsets.overtimeWorkOffset);
        // All seven cost fields share scale 100. The overtime and standard rates below are written
        // without a scale.
        this.writeScaledValue(resource.getCostValue().getValue(), bytes, this.offsets.costOffset, 100);
        this.writeScaledValue(resource.getActualCostValue().getValue(), bytes, this.offsets.actualCostOffset, 100);
        this.writeScaledValue(resource.getRemainingCostValue().getValue(), bytes, this.offsets.remainingCostOffset, 100);
        this.writeScaledValue(resource.getOvertimeCostValue().getValue(), bytes, this.offsets.overtimeCostOffset, 100);
        this.writeScaledValue(resource.getActualOvertimeCostValue().getValue(), bytes, this.offsets.actualOvertimeCostOffset, 100);
        this.writeScaledValue(resource.getRemainingOvertimeCostValue().getValue(), bytes, this.offsets.remainingOvertimeCostOffset, 100);
        this.writeScaledValue(resource.getCostPerUseValue().getValue(), bytes, this.offsets.costPerUseOffset, 100);
        this.writeValue(resource.getOvertimeRateValue().getValue(), bytes, this.offsets.overtimeRateOffset);
        this.writeValue(resource.getStandardRateValue().getValue(), bytes, this.offsets.standardRateOffset);
        // Units are stored as doubles multiplied by 10000, so 1.0 becomes 10000.0 and 0.5 becomes
        // 5000.0.
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(resource.getPeakUnits() * 10000), bytes, this.offsets.peakUnitsOffset);
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(resource.getMaxUnits() * 10000), bytes, this.offsets.maxUnitsOffset);
        if (resource.getStandardRateFormat() != -1) {
            BinaryUtil.writeInt16(this.rateFormatMap.get(Integer.valueOf(resource.getStandardRateFormat())).intValue(), bytes, this.offsets.standardRateFormatOffset);
        }
        if (resource.getOvertimeRateFormat() != -1) {
            BinaryUtil.writeInt16(this.rateFormatMap.get(Integer.valueOf(resource.getOvertimeRateFormat())).intValue(), bytes, this.offsets.overtimeRateFormatOffset);
        }
        // Availability dates are converted to OLE Automation day numbers before being written.
        // Accrual, when not -1, is translated through overtimeFormatMap.
        this.writeValue(resource.getAvailableFromDate().toOADate(), bytes, this.offsets.availableFromOffset);
        this.writeValue(resource.getAvailableToDate().toOADate(), bytes, this.offsets.availableToOffset);
        if (resource.getAccrueAt() != -1) {
            BinaryUtil.writeInt16(this.overtimeFormatMap.get(Integer.valueOf(resource.getAccrueAt())).intValue(), bytes, this.offsets.accrueAtOffset);
        }
    }

    /**
     * Writes a cost or rate like writeScaledString and writeString: left out when empty.
     */
    private void writeScaledValue(StreamRef value, byte[] bytes, int offset, int scale) {
        this.writeScaledString(value, bytes, offset, scale);
    }

    /**
     * Unscaled counterpart of writeScaledValue, passing the value straight to writeString.
     */
    private void writeValue(StreamRef value, byte[] bytes, int offset) {
        this.writeString(value, bytes, offset);
    }

    /**
     * Fills the second fixed block. The resource GUID's 16 bytes go at offset 0 when a GUID string
     * is present; otherwise those bytes stay zero.
     */
    private int writeUniqueId(Resource resource, byte[] bytes, int counter) {
        if (!StringConcat.isEmpty(resource.getGuid())) {
            Guid guid = new Guid(resource.getGuid());
            BinaryUtil.copyBytes(guid.toByteArray(), bytes, 0);
        }
        // The counter is pre-incremented and stored as an 8-byte double at offset 0x10, directly
        // after the GUID. This happens even without a GUID, so the numbering has no gaps.
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble((double) ++counter), bytes, 0x10);
        return counter;
    }

    /**
     * Sets state bits. Level, null and over-allocation go in the first flag array. Type 2 and
     * team-pool settings go in the second.
     */
    private void writeFlags(Resource resource, byte[] fixedBytes, byte[] fixed2Bytes) {
        // The default 16-bit value is written before any descriptor is applied. Writing it
        // afterwards could overwrite bits the descriptors set at that position.
        BinaryUtil.writeInt16(this.offsets.defaultFlagsValue, fixedBytes, this.offsets.defaultFlagsOffset);
        if (resource.canLevel()) {
            this.offsets.canLevelFlag.apply(fixedBytes);
        }
        if (resource.isNull()) {
            this.offsets.nullFlag.apply(fixedBytes);
        }
        if (resource.getOverAllocated()) {
            this.offsets.overAllocatedFlag.apply(fixedBytes);
        }
        if (resource.getType() == 2) {
            this.offsets.rateBlock.apply(fixed2Bytes);
        }
        if (resource.getTeamAssignmentPool()) {
            this.offsets.teamBlock.apply(fixed2Bytes);
        }
        // ORs 192 (0xC0, the top two bits) into byte 35 of the first flag array, which is
        // fixedIndexA (37) minus 2. Bits already set in that byte are kept.
        fixedBytes[this.fixedIndexA - 2] = (byte) (fixedBytes[this.fixedIndexA - 2] | 192);
    }

    /**
     * For each optional field that is present, adds an entry to vars under its key, sets its
     * presence flag and usually adds one to bytes[0]. Notes and hyperlinks add two. Cost center,
     * budget and rate-table data are stored without raising the count, and the generic and
     * cost-resource settings only set bits. The count is one byte, so it wraps modulo 256.
     */
    private byte writeVariableData(Resource resource, byte[] fixedBytes, byte[] fixed2Bytes, SortedList vars, byte[] bytes) {
        if (resource.getName() != null) {
            vars.put(Integer.valueOf(this.offsets.nameKey), BinaryUtil.encodeUnicode(resource.getName()));
            this.offsets.nameFlag.apply(fixedBytes);
            ++bytes[0];
        }
        // Email address and, below, the account name are written only for type 1 resources.
        if (resource.getEmailAddress() != null && resource.getType() == 1) {
            vars.put(Integer.valueOf(this.offsets.emailKey), BinaryUtil.encodeUnicode(resource.getEmailAddress()));
            this.offsets.emailFlag.apply(fixedBytes);
            ++bytes[0];
        }
        if (!StringConcat.isEmpty(resource.getNotesText())) {
            NoteTextEncoder encoder = new NoteTextEncoder();
            encoder.setLangId(resource.notesLangId);
            // Notes use the resource's language id. A non-zero code page selects that code page's
            // charset; zero keeps the encoder's default.
            encoder.setCharset(resource.notesCodePage != 0 ? DefaultOptions.forCodepage(resource.notesCodePage) : encoder.getCharset());
            vars.put(Integer.valueOf(this.offsets.notesKey), encoder.encode(resource.getNotesText()));
            this.offsets.notesFlag.apply(fixedBytes);
            this.offsets.notesTextFlag.apply(fixedBytes);
            // Masking with 255 adds to the unsigned count, so 3 becomes 5 and 254 wraps to 0.
            bytes[0] = (byte) (((bytes[0] & 255) + 2));
        }
        if (resource.getPhonetics() != null) {
            vars.put(Integer.valueOf(this.offsets.phoneticsKey), BinaryUtil.encodeUnicode(resource.getPhonetics()));
            this.offsets.phoneticsFlag.apply(fixedBytes);
            ++bytes[0];
        }
        if (resource.getNtAccount() != null && resource.getType() == 1) {
            vars.put(Integer.valueOf(this.offsets.ntAccountKey), BinaryUtil.encodeUnicode(resource.getNtAccount()));
            this.offsets.ntAccountFlag.apply(fixedBytes);
            ++bytes[0];
        }
        if (resource.getCode() != null) {
            vars.put(Integer.valueOf(this.offsets.codeKey), BinaryUtil.encodeUnicode(resource.getCode()));
            this.offsets.codeFlag.apply(fixedBytes);
            ++bytes[0];
        }
        // Cost center sets a bit in the second flag array and, unlike the neighbouring text
        // fields, does not raise the count.
        if (resource.getCostCenter() != null) {
            vars.put(Integer.valueOf(this.offsets.costCenterId), BinaryUtil.encodeUnicode(resource.getCostCenter()));
            this.offsets.overtimeBlock.apply(fixed2Bytes);
        }
        if (resource.getGroup() != null) {
            vars.put(Integer.valueOf(this.offsets.groupKey), BinaryUtil.encodeUnicode(resource.getGroup()));
            this.offsets.groupFlag.apply(fixedBytes);
            ++bytes[0];
        }
        if (resource.getInitials() != null) {
            vars.put(Integer.valueOf(this.offsets.initialsKey), BinaryUtil.encodeUnicode(resource.getInitials()));
            this.offsets.initialsFlag.apply(fixedBytes);
            ++bytes[0];
        }
        // Material label is written only for type 0 resources.
        if (resource.getMaterialLabel() != null && resource.getType() == 0) {
            vars.put(Integer.valueOf(this.offsets.materialLabelKey), BinaryUtil.encodeUnicode(resource.getMaterialLabel()));
            this.offsets.materialLabelFlag.apply(fixedBytes);
            ++bytes[0];
        }
        // Booking type 1 stores an empty byte array under extendedFlagsId, sets a second-array bit
        // and counts as one entry.
        if (resource.getBookingType() == 1) {
            vars.put(Integer.valueOf(this.offsets.extendedFlagsId), new byte[0]);
            this.offsets.nameBlock.apply(fixed2Bytes);
            ++bytes[0];
        }
        // Generic and cost-resource settings are bits in the second array only, with no variable
        // entry.
        if (resource.isGeneric()) {
            this.offsets.notesBlock.apply(fixed2Bytes);
        }
        if (resource.isBudget()) {
            this.offsets.calendarBlock.apply(fixed2Bytes);
            if (resource.getType() == 1) {
                // For type 1, budget work is stored as hours only when it is greater than zero,
                // and two more second-array bits are set. For type 2, a positive budget cost is
                // stored as a double times 100, so 12.5 becomes 1250.0.
                if (DurationSpan.greaterThan(resource.computeBudgetWork(), new DurationSpan())) {
                    vars.put(Integer.valueOf(this.offsets.baselineBaseId), BinaryUtil.encodeDurationHours(resource.computeBudgetWork()));
                    this.offsets.costBlock.apply(fixed2Bytes);
                    this.offsets.availabilityBlock.apply(fixed2Bytes);
                }
            } else if (resource.getType() == 2 && StreamRef.isGreaterThan(resource.computeBudgetCost(), StreamRef.fromInt(0))) {
                vars.put(Integer.valueOf(this.offsets.baselineStartId), BinaryUtil.encodeDouble(StreamRef.toDouble(resource.computeBudgetCost()) * 100));
                this.offsets.unitsBlock.apply(fixed2Bytes);
            }
        }
        if (resource.isCostResource()) {
            this.offsets.rateBlock.apply(fixed2Bytes);
        }
        // Exactly one of the two type bits is set: workTypeFlag for type 1, nonWorkTypeFlag for
        // every other type.
        if (resource.getType() != 1) {
            this.offsets.nonWorkTypeFlag.apply(fixedBytes);
        } else {
            this.offsets.workTypeFlag.apply(fixedBytes);
        }
        // buildHyperlinkData may return null or an empty array; in either case nothing is stored.
        // A present hyperlink sets two bits and counts as two entries.
        byte[] forHyperlink = this.buildHyperlinkData(resource);
        if (forHyperlink != null && SystemArray.wrap(forHyperlink).getLength() > 0) {
            vars.put(Integer.valueOf(this.offsets.hyperlinkKey), forHyperlink);
            this.offsets.hyperlinkFlag.apply(fixedBytes);
            this.offsets.hyperlinkExtraFlag.apply(fixedBytes);
            bytes[0] = (byte) (((bytes[0] & 255) + 2));
        }
        // Rate tables 0 to 4 go under rateKeyBase plus the index. Every non-empty table is stored,
        // but its flag is set only when it is longer than 16 bytes: a 24-byte table sets
        // rateFlags[i], while a 16-byte one is stored without it.
        if (resource.getRateList() != null) {
            for (int i = 0; i < 5; ++i) {
                byte[] forRate = this.buildRateData(resource, i);
                if (SystemArray.wrap(forRate).getLength() > 0) {
                    vars.put(Integer.valueOf(this.offsets.rateKeyBase + i), forRate);
                    if (SystemArray.wrap(forRate).getLength() > 16) {
                        this.offsets.rateFlags[i].apply(fixedBytes);
                    }
                }
            }
        }
        // Outline codes are written before extended attributes. The outline-code duplicate-key
        // check therefore sees only entries added earlier in this method.
        this.writeOutlineCodes(resource, fixedBytes, vars, bytes);
        this.writeExtendedAttributes(resource, fixedBytes, vars, bytes);
        // Availability data is stored only when non-empty and counts as one entry.
        byte[] forAvailability = this.buildAvailabilityData(resource);
        if (SystemArray.wrap(forAvailability).getLength() > 0) {
            vars.put(Integer.valueOf(this.offsets.availabilityKey), forAvailability);
            this.offsets.availabilityFlag.apply(fixedBytes);
            ++bytes[0];
        }
        return bytes[0];
    }

    /**
     * Writes entries for attributes that have a field id and either a value or a value GUID. A
     * GUID-valued attribute gets a 26-byte record: header bytes 1 and 7, the 32-bit type code at
     * offset 2, the GUID at offset 6 and four trailing zero bytes. Other attributes whose custom
     * field type is not 5 are encoded by the source store. For any type-5 attribute, a value of
     * "1" sets its flag bit and raises the count.
     */
    private void writeExtendedAttributes(Resource resource, byte[] fixedBytes, SortedList vars, byte[] bytes) {
        if (resource.getExtendedAttributeList() == null || resource.getExtendedAttributeList().size() == 0) {
            return;
        }
        byte[] header = new byte[]{1, 7};
        for (ExtendedAttribute ea : resource.getExtendedAttributeList()) {
            // Because && binds tighter than ||, an attribute is skipped when its field id is null,
            // or when both its value and value GUID are empty.
            if (ea.getFieldId() == null || StringConcat.isEmpty(ea.getValue()) && StringConcat.isEmpty(ea.getValueGuid())) {
                continue;
            }
            byte[] record = new byte[26];
            int position = 0;
            BinaryUtil.copyBytes(header, record, position);
            position += 2;
            BinaryUtil.writeInt32(ea.getTypeCode(), record, position);
            position += 4;
            // A type of 0 is resolved from the field id through the source store and saved on the
            // attribute definition. The shared definition object is changed, so later lookups see
            // the resolved type.
            if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() == 0) {
                int cfType = this.sourceStore.lookupFieldId(ea.getFieldId());
                ea.getAttributeDefinition().setCfType(cfType);
            }
            if (!StringConcat.isEmpty(ea.getValueGuid())) {
                Guid guid = new Guid(ea.getValueGuid());
                BinaryUtil.copyBytes(guid.toByteArray(), record, position);
                try {
                    int nativeId = Int32Formatter.parse(ea.getFieldId());
                    FieldDescriptor fd = Cast.cast(this.idMap.get(Integer.valueOf(nativeId)), FieldDescriptor.class);
                    if (fd != null) {
                        fd.apply(fixedBytes);
                    }
                    // The data key is the field id minus 205520896, so 205521013 gives 117. For
                    // type 3, an empty entry is also stored under the paired key from
                    // fieldIndexMap, here 120.
                    int ind = nativeId - 205520896;
                    if (ea.getAttributeDefinition().getCfType() == 3) {
                        vars.put(this.fieldIndexMap.get(Integer.valueOf(ind)), new byte[0]);
                    }
                    vars.put(Integer.valueOf(ind), record);
                    // Only this GUID path raises the count; the source-store path below stores its
                    // entry without counting.
                    ++bytes[0];
                } catch (FormatException formatException) {
                    // non-numeric field ids are skipped
                }
            } else if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() != 5) {
                // This parse is outside any try block, so a non-numeric field id propagates out of
                // this method to writeAll.
                int nativeId = Int32Formatter.parse(ea.getFieldId());
                FieldDescriptor fd = Cast.cast(this.idMap.get(Integer.valueOf(nativeId)), FieldDescriptor.class);
                if (fd != null) {
                    fd.apply(fixedBytes);
                }
                int ind = nativeId - 205520896;
                if (ea.getAttributeDefinition().getCfType() == 3) {
                    vars.put(this.fieldIndexMap.get(Integer.valueOf(ind)), new byte[0]);
                }
                vars.put(Integer.valueOf(ind), this.sourceStore.encodeAttribute(ea));
            }
            // This check runs independently of the two branches above, for every attribute that
            // passed the initial filter.
            if (ea.getAttributeDefinition() != null && ea.getAttributeDefinition().getCfType() == 5 && "1".equals(ea.getValue())) {
                try {
                    int nativeId = Int32Formatter.parse(ea.getFieldId());
                    FieldDescriptor fd = Cast.cast(this.idMap.get(Integer.valueOf(nativeId)), FieldDescriptor.class);
                    if (fd != null) {
                        fd.apply(fixedBytes);
                    }
                    ++bytes[0];
                } catch (FormatException formatException) {
                    // non-numeric field ids are skipped
                }
            }
        }
    }

    /**
     * Writes a 26-byte record for each outline code that has both a field id and a value GUID. The
     * record holds header bytes 1 and 7, the 32-bit value id at offset 2 and the GUID at offset 6.
     * Codes with no GUID, and codes whose field id is not numeric, are passed over.
     */
    private void writeOutlineCodes(Resource resource, byte[] fixedBytes, SortedList vars, byte[] bytes) {
        if (resource.getOutlineCodeList() == null || resource.getOutlineCodeList().size() == 0) {
            return;
        }
        byte[] header = new byte[]{1, 7};
        for (OutlineCode oc : resource.getOutlineCodeList()) {
            if (oc.getFieldId() == null) {
                continue;
            }
            byte[] record = new byte[26];
            int position = 0;
            BinaryUtil.copyBytes(header, record, position);
            position += 2;
            BinaryUtil.writeInt32(oc.getValueId(), record, position);
            position += 4;
            if (oc.getValueGuid() != null) {
                try {
                    int nativeId = Int32Formatter.parse(oc.getFieldId());
                    // The key is the field id minus 205520896, plus 1, so 205521013 uses 118. When
                    // the key is already present the code is skipped, so the first outline code
                    // for a field wins.
                    int ind = nativeId - 205520896 + 1;
                    if (vars.containsKey(Integer.valueOf(ind))) {
                        continue;
                    }
                    Guid gb = new Guid(oc.getValueGuid());
                    BinaryUtil.copyBytes(gb.toByteArray(), record, position);
                    FieldDescriptor fd = Cast.cast(this.idMap.get(Integer.valueOf(nativeId)), FieldDescriptor.class);
                    if (fd != null) {
                        fd.apply(fixedBytes);
                    }
                    vars.put(Integer.valueOf(ind), record);
                    ++bytes[0];
                } catch (FormatException e) {
                    // non-numeric field ids are skipped
                }
            }
        }
    }

    /**
     * Baseline 0 writes work and cost into the fixed data block, stores its timephased cost and
     * work under fixed keys and sets flag bits. Baselines 1 to 10 go only into vars. For each
     * baseline, raw bytes kept on the resource are reused when zeroValueUnit or timeSpanValue is
     * set; otherwise the bytes are rebuilt from timephased data.
     */
    private void writeBaselines(Resource resource, byte[] fixedBytes, byte[] fixedBlock, SortedList vars) {
        if (resource.getBaselineList() == null || resource.getBaselineList().size() == 0) {
            return;
        }
        // Only the first baseline numbered 0 is used; any later baseline with the same number is
        // ignored.
        Baseline baseline = ValueUtils.findFirst(resource.getBaselineList(), new Baseline.BaselineNumberCondition(0), Baseline.class);
        if (baseline != null) {
            this.writeTextField(baseline.getWorkDuration(), fixedBlock, this.offsets.baselineWorkOffset);
            this.writeScaledValue(baseline.getCostAmount().getValue(), fixedBlock, this.offsets.baselineCostOffset, 100);
            byte[] tdCost = null;
            byte[] tdWork = null;
            if (baseline.zeroValueUnit != null) {
                tdCost = Cast.cast(resource.getBaselineCostRawMap().get(Integer.valueOf(baseline.getBaselineNumber())), byte[].class);
            }
            if (baseline.timeSpanValue != null) {
                tdWork = Cast.cast(resource.getBaselineWorkRawMap().get(Integer.valueOf(baseline.getBaselineNumber())), byte[].class);
            }
            // A rebuild happens only when raw cost bytes were not taken. It uses timephased type 7
            // for cost and type 8 for work, and only when a matching entry exists; otherwise the
            // value stays null and nothing is stored.
            if (resource.loadTimephasedData() != null && baseline.zeroValueUnit == null) {
                ObjectList tds = ValueUtils.filter(resource.loadTimephasedData(), new TimephasedData.TypeCondition(7));
                if (tds.size() > 0) {
                    tdCost = TimephasedBytes.toWorkBytes(tds, resource.getCalendar());
                }
            }
            if (resource.loadTimephasedData() != null && baseline.timeSpanValue == null) {
                ObjectList tds = ValueUtils.filter(resource.loadTimephasedData(), new TimephasedData.TypeCondition(8));
                if (tds.size() > 0) {
                    tdWork = TimephasedBytes.toCumulativeBytes(tds, resource.getCalendar());
                }
            }
            if (tdCost != null) {
                vars.put(Integer.valueOf(this.offsets.baselineCostDataKey), tdCost);
                this.offsets.baselineCostTdFlag.apply(fixedBytes);
            }
            if (tdWork != null) {
                vars.put(Integer.valueOf(this.offsets.baselineWorkDataKey), tdWork);
                this.offsets.baselineWorkTdFlag.apply(fixedBytes);
            }
        }
        for (int i = 0; i < 10; ++i) {
            // Keys step by 10 per baseline. Baseline 3 has i = 2, so its hours go under
            // baselineWorkKeyBase + 20 and its cost times 100 under baselineCostKeyBase + 20.
            int offset = i * 10;
            Baseline numberedBaseline = ValueUtils.findFirst(resource.getBaselineList(), new Baseline.BaselineNumberCondition(i + 1), Baseline.class);
            if (numberedBaseline != null) {
                vars.put(Integer.valueOf(this.offsets.baselineWorkKeyBase + offset), BinaryUtil.encodeDurationHours(numberedBaseline.getWorkDuration()));
                vars.put(Integer.valueOf(this.offsets.baselineCostKeyBase + offset), BinaryUtil.encodeDouble(StreamRef.toDouble(numberedBaseline.getCostAmount()) * 100));
                byte[] tdCost = null;
                byte[] tdWork = null;
                if (numberedBaseline.zeroValueUnit != null) {
                    tdCost = Cast.cast(resource.getBaselineCostRawMap().get(Integer.valueOf(numberedBaseline.getBaselineNumber())), byte[].class);
                }
                if (numberedBaseline.timeSpanValue != null) {
                    tdWork = Cast.cast(resource.getBaselineWorkRawMap().get(Integer.valueOf(numberedBaseline.getBaselineNumber())), byte[].class);
                }
                // Numbered baselines rebuild from the timephased type that FieldIdMapper gives for
                // the baseline number. Unlike baseline 0, there is no check that matching entries
                // exist.
                if (numberedBaseline.zeroValueUnit == null) {
                    int np = FieldIdMapper.getBudgetOffset(i + 1);
                    ObjectList tds = ValueUtils.filter(resource.loadTimephasedData(), new TimephasedData.TypeCondition(np));
                    tdCost = TimephasedBytes.toWorkBytes(tds, resource.getCalendar());
                }
                if (numberedBaseline.timeSpanValue == null) {
                    int np = FieldIdMapper.getCostOffset(i + 1);
                    ObjectList tds = ValueUtils.filter(resource.loadTimephasedData(), new TimephasedData.TypeCondition(np));
                    tdWork = TimephasedBytes.toCumulativeBytes(tds, resource.getCalendar());
                }
                // Each timephased array is stored only when non-null. Numbered baselines set no
                // bits in the first flag array.
                if (tdCost != null) {
                    vars.put(Integer.valueOf(this.offsets.baselineCostTdBase + offset), tdCost);
                }
                if (tdWork != null) {
                    vars.put(Integer.valueOf(this.offsets.baselineWorkTdBase + offset), tdWork);
                }
            }
        }
    }
}
