/*
 * Turns every resource of a project into binary resource blocks: four fixed-size byte buffers and
 * a keyed variable record per resource, which are then passed to the inherited block writers.
 * writeAll drives the order. initTypeMap first builds the layout and the bit tables. Then, for
 * each resource, writeFlags, writeFixedData and writeVariableData fill the buffers, with
 * writeVariableData calling writeOutlineCodes and writeExtendedAttributes; writeDefaultBaseline
 * and writeBaselines follow. The buffers travel between these methods in a ResourceRecordParts
 * bundle, and a one-byte counter passed by array reference collects how many flagged variable
 * fields were written. Any runtime failure is added to the log and rethrown wrapped together with
 * the whole log text.
 */
package com.aspose.tasks;


import com.aspose.tasks.private_.io.SortedList;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Environment;
import com.aspose.tasks.private_.ms.System.Guid;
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
 * Relies on inherited state: idMap, sourceStore, rateFormatMap, overtimeFormatMap, the four buffer
 * sizes and the writeFixedBlocks, writeFixed2Blocks and writeVarBlocks writers. initTypeMap has to
 * run before any write method here reads fieldIds or idMap, and writeAll calls it first.
 */
class ResourceDataWriter extends MPPResourceWriter {
    /** 
     Layout of the resource data fields.
     
    */
    protected ResourceDataLayout fieldIds;
    
    /** 
     Maps a custom field offset to the offset of its companion entry.
     
    */
    private KeyValueMap<Integer, Integer> fieldIdMap = new KeyValueMap<Integer, Integer>();
    
    /** 
     Initializes a new instance of the ResourceDataWriter class.
     
     @param project Project instance
     
    */
    public ResourceDataWriter(Project project, ProjectTables tables) {
        super(project, tables);
        // Keys and values are field ids minus 205520896, the same subtraction
        // writeExtendedAttributes applies. Example: field id 205521013 minus 205520896 is 117,
        // which maps to 120. The ten keys are exactly the offsets of the ten array-valued idMap
        // entries built in loadTables.
        fieldIdMap.add(117, 120);
        fieldIdMap.add(118, 121);
        fieldIdMap.add(119, 122);
        fieldIdMap.add(183, 245);
        fieldIdMap.add(184, 246);
        fieldIdMap.add(185, 247);
        fieldIdMap.add(186, 248);
        fieldIdMap.add(187, 249);
        fieldIdMap.add(188, 250);
        fieldIdMap.add(189, 251);
    }
    
    /** 
     Initializes the block sizes, the layout and the lookup tables.
     
    */
    protected void initTypeMap() {
        // Buffer lengths that writeAll allocates for every resource: fixedA gets 37 bytes, fixedB
        // 188, fixed2A 50 and fixed2B 40. They have to cover every offset in fieldIds. They also
        // have to cover the bytes writeFixedData puts at the start of fixed2B: 16 GUID bytes, then
        // a double starting at byte 16.
        fixedIndexA = 37;
        fixedIndexB = 188;
        fixed2IndexA = 50;
        fixed2IndexB = 40;
        // A new layout is built on each call, so flag and key definitions are rebuilt for every
        // write.
        fieldIds = new ResourceDataLayout();
        // The attribute store is used by writeExtendedAttributes to resolve custom field types
        // (lookupFieldId) and to encode non-GUID attribute values (encodeAttribute).
        sourceStore = new ExtendedAttributePropsWriter(project);
        // Builds idMap, which writeOutlineCodes and writeExtendedAttributes read for bit
        // positions, so it has to be in place before writeVariableData runs.
        loadTables();
    }
    
    /** 
     Write resource data block.
     
    */
    @Override
    void writeAll() {
        // Called outside the try block, so an exception thrown while building the tables is not
        // wrapped in TasksWritingException and not appended to the log.
        initTypeMap();
        try {
            // A null resource list still calls all three block writers, each with zero records. A
            // non-null but empty list reaches the same result through the main path with empty
            // lists.
            if (project.getResourceList() == null) {
                writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(SystemArray
                                                                                          .newArray(
                                                                                                            Cast.typeOf(
                                                                                                                           FixedRecord.class),
                                                                                                            0)));
                writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(SystemArray
                                                                                               .newArray(
                                                                                                                 Cast.typeOf(
                                                                                                                                FixedRecord.class),
                                                                                                                 0)));
                writeVarBlocks(new SortedList());
                return;
            }
            
            // The lists are presized to the resource count. Each loop pass adds exactly one entry
            // to each fixed list, so the two fixed arrays stay index-aligned with each other and
            // with the iteration order of the resource list.
            final int icount = project.getResourceList().size();
            final ViewColumnList fixedList = new ViewColumnList(icount);
            final ViewColumnList fixed2List = new ViewColumnList(icount);
            // Variable records are keyed by resource UID, not by position in the list.
            final VarRecord varRecord = new SortedList(icount);
            // 1-based counter: the first resource gets 1, which writeFixedData stores as a double
            // in fixed2B.
            int blockNumber = 0;
            for (Resource resource : project.getResourceList()) {
                blockNumber++;
                
                // Log lines bracket each stage, so the log text carried by TasksWritingException
                // shows which resource and which stage were in progress when a failure occurred.
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               StringConcat.format(
                                                                                  "Writing resource with UID='{0}' started.",
                                                                                  new Object[] {
                                                                                                       resource.getUid() }) }));
                // New zeroed buffers for each resource. Any field a writer skips, such as a null
                // calendar, an unset rate format or NaN peak units, stays zero.
                final byte[] fixedA = new byte[fixedIndexA];
                final byte[] fixedB = new byte[fixedIndexB];
                // Collects this resource's keyed variable entries. It is stored in varRecord only
                // after all writers below have added to it.
                final SortedList rowRecord = new SortedList();
                final byte[] fixed2A = new byte[fixed2IndexA];
                final byte[] fixed2B = new byte[fixed2IndexB];
                // Starting value of the variable-field counter. Each counted variable entry adds
                // one, and the final value lands in fixedA[2]. Example: if only the name and the
                // initials are counted, the byte ends as 8.
                int flags = 6;
                // The header goes in first. writeFlags then sets its bits in the same fixedA
                // buffer, and the generic, cost and team pool bits in fixed2A.
                BinaryUtil.writeInt16(fieldIds.headerValue, fixedA, fieldIds.headerOffset);
                writeFlags(resource, fixedA, fixed2A);
                
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               "Writing resource fixed data started." }));
                // fixedB and fixed2B receive the scalar values here, while fixedA and fixed2A were
                // handled by writeFlags above. Inside writeFixedData the parameter named
                // fixed2Data is fixed2B, not fixed2A.
                writeFixedData(resource, fixedB, fixed2B, blockNumber);
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               "Writing resource fixed data finished." }));
                
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               "Writing resource variable data started." }));
                // Bundles the buffers so the variable and baseline writers can set flags in fixedA
                // and fixed2A, put default baseline values into fixedB and add keyed entries to
                // rowRecord. fixed2B is not part of the bundle, so none of those writers can reach
                // it.
                final ResourceRecordParts varBlock = new ResourceRecordParts(fixedA, fixedB, fixed2A,
                                                               rowRecord);
                // A one-element array acts as a by-reference byte so the helpers can increment the
                // counter. Copying it back into the int sign-extends values above 127, and the
                // byte cast before storing restores the same low 8 bits.
                final byte[] tempRefVarFlags = new byte[] { (byte) flags };
                writeVariableData(resource, varBlock, tempRefVarFlags);
                flags = tempRefVarFlags[0];
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               "Writing resource variable data finished." }));
                
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               "Writing resource baselines started." }));
                // The default baseline (number 0) is written first and fills fixedB and fixedA.
                // The numbered baselines only add variable entries. Neither of them changes the
                // counter.
                writeDefaultBaseline(resource, varBlock);
                writeBaselines(resource, varBlock);
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               "Writing resource baselines finished." }));
                // Written last so the count reflects every increment, including those made in
                // writeOutlineCodes and writeExtendedAttributes. The byte keeps the count modulo
                // 256, so a count of 260 would be stored as 4.
                fixedA[2] = (byte) flags;
                fixedList.add(new FixedRecord(fixedA, fixedB));
                fixed2List.add(new FixedRecord(fixed2A, fixed2B));
                
                // A repeated UID replaces the earlier resource's variable record while both
                // resources keep their fixed records. In that case the fixed lists hold more
                // entries than varRecord.
                if (varRecord.containsKey(resource.getUid())) {
                    varRecord.set(resource.getUid(), rowRecord);
                } else {
                    varRecord.add(resource.getUid(), rowRecord);
                }
                getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(),
                                                               StringConcat.format(
                                                                                  "Resource with UID='{0}' was written successfully.",
                                                                                  new Object[] {
                                                                                                       resource.getUid() }) }));
            }
            // The fixed arrays come out in insertion order, which follows the resource list.
            writeVarBlocks(varRecord);
            writeFixedBlocks((FixedRecord[]) SystemArray.unwrap(fixedList
                                                                                              .toArray(
                                                                                                         Cast.typeOf(
                                                                                                                        FixedRecord.class))));
            writeFixed2Blocks((FixedRecord[]) SystemArray.unwrap(fixed2List
                                                                                               .toArray(
                                                                                                          Cast.typeOf(
                                                                                                                         FixedRecord.class))));
        } catch (RuntimeException ex) {
            // Only RuntimeException is caught. Its message is appended to the log, and the full
            // log text, including the per-resource start and finish lines, becomes the message of
            // the wrapping exception.
            getLog().append(StringConcat.concat(new String[] { Environment.getNewLine(), ex.getMessage() }));
            throw new TasksWritingException(getLog().toString(), ex);
        }
    }
    
    /** 
     Writes the flags.
     
     @param block The block
     @param fixed2Data Fixed2 data might be modified
     
    */
    protected void writeFlags(Resource resource, byte[] block, byte[] fixed2Data) {
        // Each flag object is applied through set on the whole buffer, and nothing here ever
        // clears a flag. The result therefore depends on writeAll handing in newly zeroed buffers.
        if (resource.isNull()) {
            fieldIds.nullFlag.set(block);
        }
        if (resource.canLevel()) {
            fieldIds.canLevelFlag.set(block);
        }
        if (resource.getOverAllocated()) {
            fieldIds.overAllocatedFlag.set(block);
        }
        // Exactly one of the two type flags is set for every resource. Type values 0 and 2 get
        // nonWorkTypeFlag, and any other value gets workTypeFlag; for example, type 1 sets
        // workTypeFlag.
        if (resource.getType() != 2 && resource.getType() != 0) {
            fieldIds.workTypeFlag.set(block);
        } else {
            fieldIds.nonWorkTypeFlag.set(block);
        }
        // The generic, cost and team pool flags go to the second buffer (fixed2A in writeAll), not
        // to fixedA.
        if (resource.isGeneric()) {
            fieldIds.genericFlag.set(fixed2Data);
        }
        // Either condition alone is enough: type 2, or a resource reporting isCostResource, sets
        // costResourceFlag.
        if (resource.getType() == 2 || resource.isCostResource()) {
            fieldIds.costResourceFlag.set(fixed2Data);
        }
        if (resource.getTeamAssignmentPool()) {
            fieldIds.teamAssignmentPoolFlag.set(fixed2Data);
        }
    }
    
    /** 
     Writes the fixed data.
     
     @param block The block
     @param fixed2Data Fixed2 data might be modified
     @param blockNumber The block number
     
    */
    protected void writeFixedData(Resource resource, byte[] block, byte[] fixed2Data,
                                  int blockNumber) {
        // UID and ID are always written as 32-bit integers, unlike the optional fields further
        // down.
        BinaryUtil.writeInt32(resource.getUid(), block, fieldIds.uidOffset);
        BinaryUtil.writeInt32(resource.getId(), block, fieldIds.idOffset);
        
        // Without a calendar, the calendar UID bytes stay zero.
        if (resource.getCalendar() != null) {
            BinaryUtil.writeInt32(resource.getCalendar().getUid(), block, fieldIds.calendarUidOffset);
        }
        
        // -1 marks an unset rate format and is skipped. Any other value is translated through the
        // inherited rateFormatMap and stored as 16 bits.
        if (resource.getStandardRateFormat() != -1) {
            BinaryUtil.writeInt16((int) (rateFormatMap.get(resource.getStandardRateFormat())),
                                  block, fieldIds.standardRateFormatOffset);
        }
        
        // The seven work durations are rebuilt as DurationSpan values from their ticks and go
        // through the text-field writer.
        writeDurationField(resource.getWorkDuration().getTicks(), block, fieldIds.workOffset);
        writeDurationField(resource.getRegularWorkDuration().getTicks(), block, fieldIds.regularWorkOffset);
        writeDurationField(resource.getRemainingWorkDuration().getTicks(), block, fieldIds.remainingWorkOffset);
        writeDurationField(resource.getActualWorkDuration().getTicks(), block, fieldIds.actualWorkOffset);
        writeDurationField(resource.getActualOvertimeWorkDuration().getTicks(), block,
                           fieldIds.actualOvertimeWorkOffset);
        writeDurationField(resource.getRemainingOvertimeWorkDuration().getTicks(), block,
                           fieldIds.remainingOvertimeWorkOffset);
        writeDurationField(resource.getOvertimeWorkDuration().getTicks(), block, fieldIds.overtimeWorkOffset);
        
        // Costs and cost per use pass a scale of 100 to the inherited writeScaledValue. The budget
        // and baseline cost writers below apply the same factor explicitly with * 100.
        writeScaledField(resource.getCostValue().toDouble(), block, fieldIds.costOffset, 100);
        writeScaledField(resource.getActualCostValue().toDouble(), block, fieldIds.actualCostOffset, 100);
        writeScaledField(resource.getRemainingCostValue().toDouble(), block, fieldIds.remainingCostOffset, 100);
        writeScaledField(resource.getOvertimeCostValue().toDouble(), block, fieldIds.overtimeCostOffset, 100);
        writeScaledField(resource.getActualOvertimeCostValue().toDouble(), block, fieldIds.actualOvertimeCostOffset,
                         100);
        writeScaledField(resource.getRemainingOvertimeCostValue().toDouble(), block,
                         fieldIds.remainingOvertimeCostOffset, 100);
        
        writeScaledField(resource.getCostPerUseValue().toDouble(), block, fieldIds.costPerUseOffset, 100);
        
        // Rates go through writeValue without any scale.
        writeDoubleField(resource.getOvertimeRateValue().toDouble(), block, fieldIds.overtimeRateOffset);
        writeDoubleField(resource.getStandardRateValue().toDouble(), block, fieldIds.standardRateOffset);
        
        // NaN peak units are left out and their bytes stay zero, while max units are always
        // written. Both are multiplied by 10000: max units of 1.0 become 10000.0 and 0.5 becomes
        // 5000.0.
        if (!Double.isNaN(resource.getPeakUnits())) {
            BinaryUtil.copyBytes(
                                          BinaryUtil.encodeDouble(resource.getPeakUnits() * 10000),
                                          block, fieldIds.peakUnitsOffset);
        }
        BinaryUtil.copyBytes(
                                      BinaryUtil.encodeDouble(resource.getMaxUnits() * 10000),
                                      block, fieldIds.maxUnitsOffset);
        
        if (resource.getStandardRateFormat() != -1) {
            BinaryUtil.writeInt16(
                                          (int) (rateFormatMap.get(
                                                                         resource.getStandardRateFormat())),
                                          block, fieldIds.standardRateFormatOffset);
        }
        // The overtime rate format follows the same rule as the standard one: skipped when -1,
        // otherwise mapped through rateFormatMap to a 16-bit value at its own offset.
        if (resource.getOvertimeRateFormat() != -1) {
            BinaryUtil.writeInt16(
                                          (int) (rateFormatMap.get(
                                                                         resource.getOvertimeRateFormat())),
                                          block, fieldIds.overtimeRateFormatOffset);
        }
        
        // The availability dates go through the inherited writeNumber at their layout offsets.
        writeNumber(resource.getAvailableFromDate(), block, fieldIds.availableFromOffset);
        writeNumber(resource.getAvailableToDate(), block, fieldIds.availableToOffset);
        
        // -1 means no accrual setting and is skipped. Any other value is mapped through
        // overtimeFormatMap.
        if (resource.getAccrueAt() != -1) {
            BinaryUtil.writeInt16((int) (overtimeFormatMap.get(resource.getAccrueAt())),
                                  block, fieldIds.accrueAtOffset);
        }
        // The GUID fills the first 16 bytes of fixed2B. A null or empty GUID leaves them zero.
        if (!StringConcat.isNullOrEmpty(resource.getGuid())) {
            BinaryUtil.copyBytes(new Guid(resource.getGuid()).toByteArray(), fixed2Data, 0);
        }
        // The 1-based position is encoded as a double starting at byte 16, right after the GUID.
        // Example: the third resource writes 3.0 there.
        BinaryUtil.copyBytes(BinaryUtil.encodeDouble((double) blockNumber), fixed2Data, 16);
    }
    
    /** 
     Writes the variable data.
     
     @param resource The resource
     @param varBlock The variable block
     @param flags Counter of the written variable fields
     
    */
    /** Writes a work value given in ticks like writeTextField: left out when empty. */
    private void writeDurationField(long ticks, byte[] block, int offset) {
        writeTextField(new DurationSpan(ticks), block, offset);
    }

    /**
     * The scaling itself is done by the inherited writeScaledValue; this only forwards the
     * arguments.
     */
    private void writeScaledField(double value, byte[] block, int offset, int scale) {
        writeScaledValue(value, block, offset, scale);
    }

    /**
     * Forwards unscaled doubles to the inherited writeValue.
     */
    private void writeDoubleField(double value, byte[] block, int offset) {
        writeValue(value, block, offset);
    }

    /** The filter and find helpers of ValueUtils. */
    static final class BlockChecks extends ValueUtils {
    }

    /**
     * Adds one keyed entry per present field to the variable record, usually with a presence flag
     * in fixedA or fixed2A. Strings are stored as Unicode bytes. Name, email, notes, NT account,
     * group, code, initials, material label, hyperlink and availability each add one to flags[0].
     * Phonetics, cost center, booking type, budget and the rate tables do not.
     */
    protected void writeVariableData(Resource resource, ResourceRecordParts varBlock,
                                     byte[] flags) {
        // Null and empty names are both skipped. Email, phonetics, NT account, cost center and
        // material label are checked only for null, so an empty string for any of those is still
        // added as an entry.
        if (!StringConcat.isNullOrEmpty(resource.getName())) {
            varBlock.getVarRecord().add(fieldIds.nameKey,
                                   BinaryUtil.encodeUnicode(resource.getName()));
            
            fieldIds.nameFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        // Email and NT account are written only for type 1 resources, and material label only for
        // type 0. For any other type the value is dropped without an error.
        if (resource.getEmailAddress() != null && resource.getType() == 1) {
            
            varBlock.getVarRecord().add(fieldIds.emailKey, BinaryUtil.encodeUnicode(
                                                                        resource.getEmailAddress()));
            fieldIds.emailFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        if (!StringConcat.isNullOrEmpty(resource.getNotesText())) {
            
            // Notes use their own encoder rather than plain Unicode. The resource's language id is
            // applied, and a nonzero code page replaces the encoder's charset, while 0 keeps its
            // default. Notes set two flags but add only one to the counter.
            NoteTextEncoder noteEncoder = new NoteTextEncoder();
            noteEncoder.setLangId(resource.notesLangId);
            noteEncoder.setCharset(resource.notesCodePage != 0 ? DefaultOptions.forCodepage(resource.notesCodePage) : noteEncoder.getCharset());
            varBlock.getVarRecord().add(fieldIds.notesKey, noteEncoder.encode(resource.getNotesText()));
            
            fieldIds.notesFlag.set(varBlock.getFixedA());
            fieldIds.notesTextFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        // Phonetics get an entry but no flag and no count.
        if (resource.getPhonetics() != null) {
            varBlock.getVarRecord().add(fieldIds.phoneticsKey, BinaryUtil.encodeUnicode(resource.getPhonetics()));
        }
        
        if (resource.getNtAccount() != null && resource.getType() == 1) {
            varBlock.getVarRecord().add(fieldIds.ntAccountKey,
                                   BinaryUtil.encodeUnicode(resource.getNtAccount()));
            fieldIds.ntAccountFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        // The cost center flag goes to fixed2A and is not counted.
        if (resource.getCostCenter() != null) {
            varBlock.getVarRecord().add(fieldIds.costCenterKey, BinaryUtil.encodeUnicode(resource.getCostCenter()));
            fieldIds.costCenterFlag.set(varBlock.getFixed2A());
        }
        
        // Group, code and initials follow the name rule: skipped when null or empty, otherwise an
        // entry, a fixedA flag and one count each.
        if (!StringConcat.isNullOrEmpty(resource.getGroup())) {
            varBlock.getVarRecord().add(fieldIds.groupKey,
                                   BinaryUtil.encodeUnicode(resource.getGroup()));
            fieldIds.groupFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        if (!StringConcat.isNullOrEmpty(resource.getCode())) {
            varBlock.getVarRecord().add(fieldIds.codeKey,
                                   BinaryUtil.encodeUnicode(resource.getCode()));
            fieldIds.codeFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        if (!StringConcat.isNullOrEmpty(resource.getInitials())) {
            varBlock.getVarRecord().add(fieldIds.initialsKey,
                                   BinaryUtil.encodeUnicode(resource.getInitials()));
            fieldIds.initialsFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        if (resource.getMaterialLabel() != null && resource.getType() == 0) {
            varBlock.getVarRecord().add(fieldIds.materialLabelKey,
                                   BinaryUtil.encodeUnicode(resource.getMaterialLabel()));
            fieldIds.materialLabelFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        // Only booking type 1 is recorded: an empty entry plus a fixed2A flag. Any other booking
        // type writes nothing.
        if (resource.getBookingType() == 1) {
            varBlock.getVarRecord().add(fieldIds.bookingTypeKey, new byte[] { });
            fieldIds.bookingTypeFlag.set(varBlock.getFixed2A());
        }
        
        // budgetFlag is set for every budget resource, even when no budget value follows. Budget
        // work (type 1) and budget cost (type 2) are written only when greater than zero. Work is
        // encoded in hours, and cost is multiplied by 100, so a budget cost of 12.5 becomes
        // 1250.0. Other types get only budgetFlag.
        if (resource.isBudget()) {
            if (resource.getType() == 1) {
                if (DurationSpan.greaterThan(
                                           resource.computeBudgetWork(),
                                           new DurationSpan())) {
                    varBlock.getVarRecord().add(
                                           fieldIds.budgetWorkKey,
                                           BinaryUtil.encodeDurationHours(resource.computeBudgetWork()));
                    fieldIds.budgetWorkFlag.set(varBlock.getFixed2A());
                    fieldIds.budgetWorkValueFlag.set(varBlock.getFixed2A());
                }
            } else if (resource.getType() == 2) {
                if (StreamRef.isGreaterThan(resource.computeBudgetCost(), StreamRef.fromInt(0))) {
                    varBlock.getVarRecord().add(
                                           fieldIds.budgetCostKey,
                                           BinaryUtil.encodeDouble(
                                                                           StreamRef.toDouble(
                                                                                                     resource.computeBudgetCost()) * 100));
                    fieldIds.budgetCostFlag.set(varBlock.getFixed2A());
                }
            }
            
            fieldIds.budgetFlag.set(varBlock.getFixed2A());
        }
        
        // Null or empty hyperlink data writes nothing. Otherwise one entry, two fixedA flags and
        // one count are added.
        final byte[] hyperLinkData = buildHyperlinkData(resource);
        
        if (hyperLinkData != null && SystemArray.wrap(hyperLinkData).getLength() > 0) {
            varBlock.getVarRecord().add(fieldIds.hyperlinkKey, hyperLinkData);
            fieldIds.hyperlinkFlag.set(varBlock.getFixedA());
            fieldIds.hyperlinkAddressFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
        
        // Rate tables 0 to 4 are built from the resource's rate list and stored under consecutive
        // keys starting at rateTableKey; for example, table 2 goes under rateTableKey + 2. An
        // empty table is skipped. The flag is set only when the data is longer than 16 bytes, so a
        // 16-byte table is stored without a flag.
        if (resource.getRateList() != null && resource.getRateList().size() > 0) {
            for (int rateNumber = 0; rateNumber < 5; rateNumber++) {
                final byte[] rateData = buildRateData(resource, rateNumber);
                if (SystemArray.wrap(rateData).getLength() > 0) {
                    varBlock.getVarRecord().add(fieldIds.rateTableKey + rateNumber, rateData);
                    if (SystemArray.wrap(rateData).getLength() > 16) {
                        fieldIds.rateTableFlags[rateNumber].set(varBlock.getFixedA());
                    }
                }
            }
        }
        
        // Outline code variables
        writeOutlineCodes(resource, varBlock.getFixedA(), varBlock.getVarRecord(), flags);
        
        // extended attributes
        writeExtendedAttributes(resource, varBlock.getFixedA(), varBlock.getVarRecord(), flags);
        
        // Availability comes last. An empty result writes nothing; otherwise it adds one entry,
        // one flag and one count.
        byte[] availabilityData = buildAvailabilityData(resource);
        
        if (SystemArray.wrap(availabilityData).getLength() > 0) {
            varBlock.getVarRecord().add(fieldIds.availabilityKey, availabilityData);
            fieldIds.availabilityFlag.set(varBlock.getFixedA());
            flags[0]++;
        }
    }
    
    /** 
     Writes the baselines.
     
     @param resource The resource
     @param varBlock The variable block
     
    */
    protected void writeBaselines(Resource resource, ResourceRecordParts varBlock) {
        // Numbered baselines 1 to 10 map to loop indexes 0 to 9, and each index times 10 offsets
        // every baseline key. Example: baseline 3 gives fType 20, so its work goes under
        // baselineWorkKey + 20. findFirst takes the first baseline with the number, so later
        // duplicates are ignored, and a number with no baseline writes nothing.
        if (resource.getBaselineList() != null && resource.getBaselineList().size() > 0) {
            for (int baseline_number = 0; baseline_number < 10; baseline_number++) {
                int fType = baseline_number * 10;
                Baseline baseline = BlockChecks.findFirst(resource.getBaselineList(),
                                                          new Baseline.BaselineNumberCondition(
                                                                                                        baseline_number + 1),
                                                          Baseline.class);
                if (baseline != null) {
                    // For each baseline found, work (in hours) and cost (times 100) are always
                    // added, even when they are zero.
                    varBlock.getVarRecord().add(fieldIds.baselineWorkKey + fType,
                                           BinaryUtil.encodeDurationHours(baseline.getWorkRaw()));
                    varBlock.getVarRecord().add(fieldIds.baselineCostKey + fType,
                                           BinaryUtil.encodeDouble(
                                                                           StreamRef.toDouble(
                                                                                                     baseline.getCostRaw()) * 100));
                    // Each timephased byte set comes from exactly one source, because the two
                    // tests on each field are complementary. If zeroValueUnit (work) or
                    // timeSpanValue (cost) is set, the stored bytes for this baseline number are
                    // taken from the resource's maps. Otherwise they are rebuilt from the
                    // resource's timephased data.
                    byte[] abv = null;
                    byte[] abu = null;
                    if (baseline.zeroValueUnit != null) {
                        abv = Cast.as(
                                             resource.getBaselineAbvMap().get(
                                                                    baseline.getBaselineNumber()),
                                             byte[].class);
                    }
                    if (baseline.timeSpanValue != null) {
                        abu = Cast.as(
                                             resource.getBaselineAbuMap().get(
                                                                    baseline.getBaselineNumber()),
                                             byte[].class);
                    }
                    // The work bytes are rebuilt from data of the type returned by getBudgetOffset
                    // with the work encoding. The cost bytes use getCostOffset with the cumulative
                    // encoding. Both receive the resource calendar.
                    if (baseline.zeroValueUnit == null) {
                        int fDataId = FieldIdMapper.getBudgetOffset(
                                                                                baseline_number +
                                                                                        1);
                        abv = TimephasedBytes.toWorkBytes(
                                                                  BlockChecks.filter(
                                                                                             resource.loadTimephasedData(),
                                                                                             new TimephasedData.TypeCondition(
                                                                                                                         fDataId)),
                                                                  resource.getCalendar());
                    }
                    if (baseline.timeSpanValue == null) {
                        int fDataId = FieldIdMapper.getCostOffset(baseline_number +
                                                                           1);
                        abu = TimephasedBytes.toCumulativeBytes(
                                                                        BlockChecks.filter(
                                                                                                   resource.loadTimephasedData(),
                                                                                                   new TimephasedData.TypeCondition(
                                                                                                                     fDataId)),
                                                                        resource.getCalendar());
                    }
                    
                    // Null bytes are skipped. Unlike the default baseline, numbered baselines set
                    // no fixedA flag.
                    if (abv != null) {
                        varBlock.getVarRecord().add(fieldIds.baselineTimephasedWorkKey + fType, abv);
                    }
                    
                    if (abu != null) {
                        varBlock.getVarRecord().add(fieldIds.baselineTimephasedCostKey + fType, abu);
                    }
                }
            }
        }
    }
    
    /** 
     Writes the default baseline.
     
     @param resource The resource
     @param varBlock The variable block
     
    */
    protected void writeDefaultBaseline(Resource resource, ResourceRecordParts varBlock) {
        // Baseline 0 is stored differently from the numbered ones. Its work (in hours) and cost
        // (times 100) go into fixedB at fixed offsets, and only its timephased bytes become
        // variable entries, each with its own fixedA flag.
        if (resource.getBaselineList() != null && resource.getBaselineList().size() > 0) {
            Baseline baseline = BlockChecks.findFirst(resource.getBaselineList(),
                                                      new Baseline.BaselineNumberCondition(
                                                                                                    0),
                                                      Baseline.class);
            if (baseline != null) {
                BinaryUtil.copyBytes(
                                              BinaryUtil.encodeDurationHours(baseline.getWorkRaw()),
                                              varBlock.getFixedB(), fieldIds.baselineWorkOffset);
                BinaryUtil.copyBytes(
                                              BinaryUtil.encodeDouble(
                                                                              StreamRef.toDouble(
                                                                                                        baseline.getCostRaw()) *
                                                                                      100),
                                              varBlock.getFixedB(), fieldIds.baselineCostOffset);
                byte[] abv = null;
                byte[] abu = null;
                if (baseline.zeroValueUnit != null) {
                    abv = Cast.as(
                                         resource.getBaselineAbvMap().get(baseline.getBaselineNumber()),
                                         byte[].class);
                }
                if (baseline.timeSpanValue != null) {
                    abu = Cast.as(
                                         resource.getBaselineAbuMap().get(baseline.getBaselineNumber()),
                                         byte[].class);
                }
                // Rebuilt bytes use timephased data types 7 and 8 and are built only when the
                // filter finds at least one item. If the stored path was not taken and nothing
                // matches, the bytes stay null and neither an entry nor a flag is written.
                if (resource.loadTimephasedData() != null && baseline.zeroValueUnit == null) {
                    final ObjectList filteredData = BlockChecks.filter(resource
                                                                                       .loadTimephasedData(),
                                                                               new TimephasedData
                                                                                       .TimephasedDataTypeCondition(7));
                    if (filteredData.size() > 0) {
                        abv = TimephasedBytes.toWorkBytes(filteredData,
                                                                  resource.getCalendar());
                    }
                }
                if (resource.loadTimephasedData() != null && baseline.timeSpanValue == null) {
                    final ObjectList filteredData = BlockChecks.filter(resource
                                                                                       .loadTimephasedData(),
                                                                               new TimephasedData
                                                                                       .TimephasedDataTypeCondition(8));
                    if (filteredData.size() > 0) {
                        abu = TimephasedBytes.toCumulativeBytes(filteredData,
                                                                        resource.getCalendar());
                    }
                }
                
                if (abv != null) {
                    varBlock.getVarRecord().add(fieldIds.defaultBaselineTimephasedWorkKey, abv);
                    fieldIds.defaultBaselineTimephasedWorkFlag.set(varBlock.getFixedA());
                }
                
                if (abu != null) {
                    varBlock.getVarRecord().add(fieldIds.defaultBaselineTimephasedCostKey, abu);
                    fieldIds.defaultBaselineTimephasedCostFlag.set(varBlock.getFixedA());
                }
            }
        }
    }
    
    /** 
     Writes the extended attributes.
     
     @param resource The resource
     @param block The block
     @param varRecord The variable record
     @param flags Counter of the written variable fields
     
    */
    protected void writeExtendedAttributes(Resource resource, byte[] block,
                                           VarRecord varRecord, byte[] flags) {
        // Each kept attribute gets a key equal to its parsed field id minus 205520896. Its idMap
        // entry gives the byte index and mask that are OR-ed into the block, which is fixedA when
        // called from writeVariableData.
        final byte[] magic = new byte[] { 0x01, 0x07 };
        if (resource.getExtendedAttributeList() != null) {
            for (ExtendedAttribute ea : resource.getExtendedAttributeList()) {
                // An attribute needs a field id and at least one of value or value GUID; a GUID
                // alone is enough.
                if (ea.getFieldId() == null ||
                            (StringConcat.isNullOrEmpty(ea.getValue()) &&
                                     StringConcat.isNullOrEmpty(ea.getValueGuid()))) {
                    continue;
                }
                
                // Record layout: the two magic bytes at 0 and 1, the 32-bit lookup value id at 2
                // to 5, and for GUID values the GUID at 6 to 21. Bytes 22 to 25 stay zero.
                final byte[] tempData = new byte[26];
                int bytePos = 0;
                BinaryUtil.copyBytes(magic, tempData, bytePos);
                bytePos += 2;
                BinaryUtil.writeInt32(ea.getLookupValueId(), tempData, bytePos);
                bytePos += 4;
                // A definition whose type is still 0 has its type resolved from the store before
                // the branches below read it.
                if (ea.getAttributeDefinition() != null &&
                            ea.getAttributeDefinition().getCfType() == 0) {
                    ea.getAttributeDefinition().setCfType(
                                                                 sourceStore.lookupFieldId(
                                                                                       ea.getFieldId()));
                }
                
                // GUID-valued attributes store the 26-byte record itself and add one to flags[0].
                // A field id that fails to parse raises FormatException before anything is added,
                // so the attribute leaves no flag and no entry.
                if (!StringConcat.isNullOrEmpty(ea.getValueGuid())) {
                    
                    BinaryUtil.copyBytes(new Guid(ea.getValueGuid()).toByteArray(), tempData, bytePos);
                    
                    final int fieldId;
                    try {
                        fieldId = Int32Formatter.parse(ea.getFieldId());
                        
                        // Type 3 attributes read the idMap entry as an array, set every pair in it
                        // and add an empty companion entry under the key from fieldIdMap. Example:
                        // field id 205521013 gives key 117; its single pair is set and an empty
                        // entry goes to 120 beside the record at 117.
                        if (ea.getAttributeDefinition().getCfType() != 3) {
                            final ByteKeyPair pair = Cast.as(idMap.get(fieldId),
                                                                          ByteKeyPair.class);
                            if (pair != null) {
                                // Bits are OR-ed, so attributes sharing a byte keep each other's
                                // bits.
                                block[pair.getByteIndex()] |= (byte) pair.getMask();
                            }
                        } else {
                            for (final ByteKeyPair pair : Cast.as(idMap
                                                                                 .get(fieldId),
                                                                             ByteKeyPair[].class)) {
                                block[pair.getByteIndex()] |= (byte) pair.getMask();
                            }
                            varRecord.add(fieldIdMap
                                                        .get(
                                                                   fieldId - 205520896),
                                                new byte[] { });
                        }
                        varRecord.add(fieldId - 205520896, tempData);
                        flags[0]++;
                    } catch (FormatException ex) {
                        // attributes with a non-numeric field id are skipped
                    }
                } else {
                    // Non-GUID values are written only when a definition exists and its type is
                    // not 5. The type is re-resolved from the store every time, and the bytes come
                    // from encodeAttribute instead of the 26-byte record. These entries leave the
                    // counter unchanged, and a FormatException from this parse is not caught
                    // inside this method.
                    if (ea.getAttributeDefinition() != null &&
                                ea.getAttributeDefinition().getCfType() != 5) {
                        final int fieldId = Int32Formatter.parse(ea.getFieldId());
                        
                        ea.getAttributeDefinition().setCfType(
                                                                     sourceStore.lookupFieldId(
                                                                                           ea.getFieldId()));
                        if (ea.getAttributeDefinition().getCfType() != 3) {
                            final ByteKeyPair pair = Cast.as(idMap.get(fieldId),
                                                                          ByteKeyPair.class);
                            if (pair != null) {
                                block[pair.getByteIndex()] |= (byte) pair.getMask();
                            }
                        } else {
                            for (final ByteKeyPair pair : Cast.as(idMap
                                                                                 .get(fieldId),
                                                                             ByteKeyPair[].class)) {
                                block[pair.getByteIndex()] |= (byte) pair.getMask();
                            }
                            varRecord.add(fieldIdMap
                                                        .get(
                                                                   fieldId - 205520896),
                                                new byte[] { });
                        }
                        varRecord.add(fieldId - 205520896, sourceStore.encodeAttribute(ea));
                    }
                }
                
                // Runs after the branches above, so it also sees a type re-resolved to 5. Only the
                // value "1" sets the single idMap bit; any other value, or a field id with no
                // pair, sets nothing and adds no entry.
                if (ea.getAttributeDefinition() != null &&
                            ea.getAttributeDefinition().getCfType() == 5 &&
                            "1".equals(ea.getValue())) {
                    try {
                        final int fieldId = Int32Formatter.parse(ea.getFieldId());
                        final ByteKeyPair pair = Cast.as(idMap.get(fieldId),
                                                                      ByteKeyPair.class);
                        if (pair != null) {
                            block[pair.getByteIndex()] |= (byte) pair.getMask();
                        }
                    } catch (FormatException ex) {
                        // attributes with a non-numeric field id are skipped
                    }
                }
            }
        }
    }
    
    /** 
     Writes the outline codes.
     
     @param resource The resource
     @param block The block
     @param varRecord The variable record
     @param flags Counter of the written variable fields
     
    */
    protected void writeOutlineCodes(Resource resource, byte[] block, VarRecord varRecord,
                                     byte[] flags) {
        // Outline codes use the same 26-byte record as the extended attributes but are stored
        // under the field id minus 205520896, plus 1. Only codes with a value GUID are written.
        // Codes with a null field id are skipped, and a non-numeric field id is skipped through
        // the caught FormatException. Example: field id 205520904 gives key 9.
        final byte[] magic = new byte[] { 0x01, 0x07 };
        if (resource.getOutlineCodeList() == null) {
            return;
        }
        
        for (OutlineCode oc : resource.getOutlineCodeList()) {
            if (oc.getFieldId() == null) {
                continue;
            }
            
            final byte[] tempData = new byte[26];
            int bytePos = 0;
            
            BinaryUtil.copyBytes(magic, tempData, bytePos);
            bytePos += 2;
            
            // Bytes 2 to 5 carry the value id. Bytes 6 to 21 receive the GUID only if the code is
            // kept.
            BinaryUtil.writeInt32(oc.getValueId(), tempData, bytePos);
            bytePos += 4;
            
            if (oc.getValueGuid() != null) {
                final int fieldId;
                try {
                    fieldId = Int32Formatter.parse(oc.getFieldId());
                    // An existing key causes a skip, so of two codes with the same field id only
                    // the first is written. This runs before writeExtendedAttributes in
                    // writeVariableData, so no attribute entries exist yet when the check is made.
                    if (varRecord.containsKey(
                                           (fieldId - 205520896) + 1)) {
                        continue;
                    }
                    
                    BinaryUtil.copyBytes(new Guid(oc.getValueGuid()).toByteArray(), tempData, bytePos);
                    
                    final ByteKeyPair pair = Cast.as(idMap.get(fieldId),
                                                                  ByteKeyPair.class);
                    
                    if (pair != null) {
                        block[pair.getByteIndex()] |= (byte) pair.getMask();
                    }
                    
                    // Each written code sets at most one bit (none if idMap has no pair for it)
                    // and adds one to the counter.
                    varRecord.add((fieldId - 205520896) + 1, tempData);
                    flags[0]++;
                } catch (FormatException ex) {
                    // outline codes with a non-numeric field id are skipped
                }
            }
        }
    }
    
    /** 
     Loads the tables.
     
    */
    private void loadTables() {
        // Maps field ids to the ByteKeyPair whose byte index and mask writeOutlineCodes and
        // writeExtendedAttributes OR into the first fixed buffer. Most entries hold a single pair;
        // ten hold a one-element array. The type 3 path of writeExtendedAttributes casts an entry
        // to an array, and the other paths cast it to a single pair.
        idMap = new IntegerMap(140);
        // Within each run the last constructor argument doubles from 1 to 128, then the middle
        // argument goes up by one and the last restarts at 1, so consecutive entries step through
        // single bits.
        idMap.add(205521174, new ByteKeyPair(0, 27, 8));
        idMap.add(205521176, new ByteKeyPair(0, 27, 16));
        idMap.add(205521178, new ByteKeyPair(0, 27, 32));
        idMap.add(205521180, new ByteKeyPair(0, 27, 64));
        idMap.add(205521182, new ByteKeyPair(0, 27, 128));
        idMap.add(205521184, new ByteKeyPair(0, 28, 1));
        idMap.add(205521186, new ByteKeyPair(0, 28, 2));
        idMap.add(205521188, new ByteKeyPair(0, 28, 4));
        idMap.add(205521190, new ByteKeyPair(0, 28, 8));
        idMap.add(205521192, new ByteKeyPair(0, 28, 16));
        
        // The field ids in a run are not always consecutive: the bit sequence continues across
        // jumps such as 205521012 to 205521101.
        idMap.add(205521008, new ByteKeyPair(0, 20, 64));
        idMap.add(205521009, new ByteKeyPair(0, 20, 128));
        idMap.add(205521010, new ByteKeyPair(0, 21, 1));
        idMap.add(205521011, new ByteKeyPair(0, 21, 2));
        idMap.add(205521012, new ByteKeyPair(0, 21, 4));
        idMap.add(205521101, new ByteKeyPair(0, 21, 8));
        idMap.add(205521102, new ByteKeyPair(0, 21, 16));
        idMap.add(205521103, new ByteKeyPair(0, 21, 32));
        idMap.add(205521104, new ByteKeyPair(0, 21, 64));
        idMap.add(205521105, new ByteKeyPair(0, 21, 128));
        idMap.add(205521106, new ByteKeyPair(0, 22, 1));
        idMap.add(205521107, new ByteKeyPair(0, 22, 2));
        idMap.add(205521108, new ByteKeyPair(0, 22, 4));
        idMap.add(205521109, new ByteKeyPair(0, 22, 8));
        idMap.add(205521110, new ByteKeyPair(0, 22, 16));
        idMap.add(205521111, new ByteKeyPair(0, 22, 32));
        idMap.add(205521112, new ByteKeyPair(0, 22, 64));
        idMap.add(205521113, new ByteKeyPair(0, 22, 128));
        idMap.add(205521114, new ByteKeyPair(0, 23, 1));
        idMap.add(205521115, new ByteKeyPair(0, 23, 2));
        idMap.add(205520998, new ByteKeyPair(0, 18, 4));
        idMap.add(205520999, new ByteKeyPair(0, 18, 8));
        idMap.add(205521000, new ByteKeyPair(0, 18, 16));
        idMap.add(205521001, new ByteKeyPair(0, 18, 32));
        idMap.add(205521002, new ByteKeyPair(0, 18, 64));
        idMap.add(205521116, new ByteKeyPair(0, 18, 128));
        idMap.add(205521117, new ByteKeyPair(0, 19, 1));
        idMap.add(205521118, new ByteKeyPair(0, 19, 2));
        idMap.add(205521119, new ByteKeyPair(0, 19, 4));
        idMap.add(205521120, new ByteKeyPair(0, 19, 8));
        
        idMap.add(205521003, new ByteKeyPair(0, 19, 16));
        idMap.add(205521004, new ByteKeyPair(0, 19, 32));
        idMap.add(205521005, new ByteKeyPair(0, 19, 64));
        idMap.add(205521006, new ByteKeyPair(0, 19, 128));
        idMap.add(205521007, new ByteKeyPair(0, 20, 1));
        idMap.add(205521086, new ByteKeyPair(0, 20, 2));
        idMap.add(205521087, new ByteKeyPair(0, 20, 4));
        idMap.add(205521088, new ByteKeyPair(0, 20, 8));
        idMap.add(205521089, new ByteKeyPair(0, 20, 16));
        idMap.add(205521090, new ByteKeyPair(0, 20, 32));
        
        // These ten array-valued entries are exactly the field ids whose offsets, 117 to 119 and
        // 183 to 189, have companion keys in fieldIdMap.
        idMap.add(205521013,
                        new ByteKeyPair[] { new ByteKeyPair(0, 23, 4) });
        idMap.add(205521014,
                        new ByteKeyPair[] { new ByteKeyPair(0, 23, 8) });
        idMap.add(205521015,
                        new ByteKeyPair[] { new ByteKeyPair(0, 23, 16) });
        idMap.add(205521079,
                        new ByteKeyPair[] { new ByteKeyPair(0, 23, 32) });
        idMap.add(205521080,
                        new ByteKeyPair[] { new ByteKeyPair(0, 23, 64) });
        idMap.add(205521081,
                        new ByteKeyPair[] { new ByteKeyPair(0, 23, 128) });
        idMap.add(205521082,
                        new ByteKeyPair[] { new ByteKeyPair(0, 24, 1) });
        idMap.add(205521083,
                        new ByteKeyPair[] { new ByteKeyPair(0, 24, 2) });
        idMap.add(205521084,
                        new ByteKeyPair[] { new ByteKeyPair(0, 24, 4) });
        idMap.add(205521085,
                        new ByteKeyPair[] { new ByteKeyPair(0, 24, 8) });
        
        idMap.add(205521019, new ByteKeyPair(0, 33, 128));
        idMap.add(205521020, new ByteKeyPair(0, 34, 1));
        idMap.add(205521021, new ByteKeyPair(0, 34, 2));
        idMap.add(205521062, new ByteKeyPair(0, 34, 4));
        idMap.add(205521063, new ByteKeyPair(0, 34, 8));
        idMap.add(205521064, new ByteKeyPair(0, 34, 16));
        idMap.add(205521065, new ByteKeyPair(0, 34, 32));
        idMap.add(205521066, new ByteKeyPair(0, 34, 64));
        idMap.add(205521067, new ByteKeyPair(0, 34, 128));
        idMap.add(205521068, new ByteKeyPair(0, 35, 1));
        // Here the middle argument drops from 35 back to 26, so this run does not continue the bit
        // sequence just above it.
        idMap.add(205521069, new ByteKeyPair(0, 26, 2));
        idMap.add(205521070, new ByteKeyPair(0, 26, 4));
        idMap.add(205521071, new ByteKeyPair(0, 26, 8));
        idMap.add(205521072, new ByteKeyPair(0, 26, 16));
        idMap.add(205521073, new ByteKeyPair(0, 26, 32));
        idMap.add(205521074, new ByteKeyPair(0, 26, 64));
        idMap.add(205521075, new ByteKeyPair(0, 26, 128));
        idMap.add(205521076, new ByteKeyPair(0, 27, 1));
        idMap.add(205521077, new ByteKeyPair(0, 27, 2));
        idMap.add(205521078, new ByteKeyPair(0, 27, 4));
        
        // This run starts at the lowest middle value in the table, 14, and continues up to 18 at
        // 205521140, adjoining the run that begins at 18 with bit 4.
        idMap.add(205520904, new ByteKeyPair(0, 14, 16));
        idMap.add(205520905, new ByteKeyPair(0, 14, 32));
        idMap.add(205520926, new ByteKeyPair(0, 14, 64));
        idMap.add(205520927, new ByteKeyPair(0, 14, 128));
        idMap.add(205520928, new ByteKeyPair(0, 15, 1));
        idMap.add(205520993, new ByteKeyPair(0, 15, 2));
        idMap.add(205520994, new ByteKeyPair(0, 15, 4));
        idMap.add(205520995, new ByteKeyPair(0, 15, 8));
        idMap.add(205520996, new ByteKeyPair(0, 15, 16));
        idMap.add(205520997, new ByteKeyPair(0, 15, 32));
        idMap.add(205521121, new ByteKeyPair(0, 15, 64));
        idMap.add(205521122, new ByteKeyPair(0, 15, 128));
        idMap.add(205521123, new ByteKeyPair(0, 16, 1));
        idMap.add(205521124, new ByteKeyPair(0, 16, 2));
        idMap.add(205521125, new ByteKeyPair(0, 16, 4));
        idMap.add(205521126, new ByteKeyPair(0, 16, 8));
        idMap.add(205521127, new ByteKeyPair(0, 16, 16));
        idMap.add(205521128, new ByteKeyPair(0, 16, 32));
        idMap.add(205521129, new ByteKeyPair(0, 16, 64));
        idMap.add(205521130, new ByteKeyPair(0, 16, 128));
        idMap.add(205521131, new ByteKeyPair(0, 17, 1));
        idMap.add(205521132, new ByteKeyPair(0, 17, 2));
        idMap.add(205521133, new ByteKeyPair(0, 17, 4));
        idMap.add(205521134, new ByteKeyPair(0, 17, 8));
        idMap.add(205521135, new ByteKeyPair(0, 17, 16));
        idMap.add(205521136, new ByteKeyPair(0, 17, 32));
        idMap.add(205521137, new ByteKeyPair(0, 17, 64));
        idMap.add(205521138, new ByteKeyPair(0, 17, 128));
        idMap.add(205521139, new ByteKeyPair(0, 18, 1));
        idMap.add(205521140, new ByteKeyPair(0, 18, 2));
        
        // This run continues right after the first run of the table, which ended at middle value
        // 28 with bit 16, and extends to 31.
        idMap.add(205521022, new ByteKeyPair(0, 28, 32));
        idMap.add(205521023, new ByteKeyPair(0, 28, 64));
        idMap.add(205521024, new ByteKeyPair(0, 28, 128));
        idMap.add(205521025, new ByteKeyPair(0, 29, 1));
        idMap.add(205521026, new ByteKeyPair(0, 29, 2));
        idMap.add(205521027, new ByteKeyPair(0, 29, 4));
        idMap.add(205521028, new ByteKeyPair(0, 29, 8));
        idMap.add(205521029, new ByteKeyPair(0, 29, 16));
        idMap.add(205521030, new ByteKeyPair(0, 29, 32));
        idMap.add(205521031, new ByteKeyPair(0, 29, 64));
        idMap.add(205521091, new ByteKeyPair(0, 29, 128));
        idMap.add(205521092, new ByteKeyPair(0, 30, 1));
        idMap.add(205521093, new ByteKeyPair(0, 30, 2));
        idMap.add(205521094, new ByteKeyPair(0, 30, 4));
        idMap.add(205521095, new ByteKeyPair(0, 30, 8));
        idMap.add(205521096, new ByteKeyPair(0, 30, 16));
        idMap.add(205521097, new ByteKeyPair(0, 30, 32));
        idMap.add(205521098, new ByteKeyPair(0, 30, 64));
        idMap.add(205521099, new ByteKeyPair(0, 30, 128));
        idMap.add(205521100, new ByteKeyPair(0, 31, 1));
    }
}
