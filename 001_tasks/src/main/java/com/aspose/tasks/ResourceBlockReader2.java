package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.z.ValueSource;

class ResourceBlockReader2
        extends ProjectReaderBase {
    private ResourceFieldOffsets2 offsets;

    void setOffsets(ResourceFieldOffsets2 value) {
        this.offsets = value;
    }

    public ResourceBlockReader2(Project project) {
        super(project);
    }

    protected void initOffsets() {
        this.offsets = new ResourceFieldOffsets2();
    }

    /**
     * Offsets are reset on every call, so a table supplied earlier through setOffsets is replaced
     * here.
     */
    public void readResource(Resource resource, IntegerMap props, byte[] fixedData, byte[] varMetaData) {
        this.initOffsets();
        resource.setId(BinaryUtil.readInt32((byte[]) fixedData, (int)this.offsets.idOffset));
        resource.setUid(BinaryUtil.readInt32((byte[]) fixedData, (int)this.offsets.uidOffset));
        // A null resource keeps only its id, uid and optional name; nothing else is read.
        resource.isNull(varMetaData[0] == 4);
        if (props != null && props.get((Object)this.offsets.nameKey) != null) {
            resource.setName(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.nameKey))));
        }
        if (resource.isNull()) {
            return;
        }
        // An empty map stands in for missing props, so the key lookups below return null instead
        // of throwing.
        if (props == null) {
            props = new IntegerMap();
        }
        if (this.getAccrueMap().get((Object)(BinaryUtil.readInt16((byte[]) fixedData, (int)this.offsets.accrueOffset) & 0xFFFF)) != null) {
            resource.setAccrueAt((Integer)this.getAccrueMap().get((Object)(BinaryUtil.readInt16((byte[]) fixedData, (int)this.offsets.accrueOffset) & 0xFFFF)));
        } else {
            // When the stored accrue code is not in the map, the value falls back to 3.
            resource.setAccrueAt(3);
        }
        resource.setActualCostValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.actualWorkOffset).getCost());
        resource.setActualOvertimeCostValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.remainingCostOffset).getCost());
        // Work fields are stored as doubles scaled by 100 and converted in format 5. This line
        // truncates to long before dividing, so fractions of a unit are lost, while the lines
        // below divide first and then truncate.
        resource.setActualWorkValue(BinaryUtil.toDuration((long) BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.workOffset) / 100L, 5).getDuration());
        resource.setActualOvertimeWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.costRateOffset) / 100.0), 5).getDuration());
        resource.setStartValue(BinaryUtil.readDateTime((byte[]) fixedData, (int)this.offsets.taskUidOffset).getValue());
        resource.setFinishValue(BinaryUtil.readDateTime((byte[]) fixedData, (int)this.offsets.resourceUidOffset).getValue());
        this.readBaselines(resource, props, fixedData, varMetaData);
        resource.setCode(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.codeKey))));
        resource.setCostValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.remainingWorkOffset).getCost());
        resource.setCostPerUseValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.actualCostOffset).getCost());
        resource.setEmailAddress(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.emailKey))));
        resource.setGroup(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.groupKey))));
        resource.setInitials(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.initialsKey))));
        resource.setMaterialLabel(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.materialKey))));
        // Max units and peak units are scaled by 10000, so 10000.0 reads back as 1.0.
        resource.setMaxUnits(BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.maxUnitsOffset) / 10000.0);
        resource.setOvertimeCostValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.remainingOvertimeWorkOffset).getCost());
        resource.setOvertimeRateValue(BinaryUtil.readDecimal((byte[]) fixedData, (int)this.offsets.overtimeRateOffset).getCost());
        resource.setOvertimeRateFormat(1);
        resource.setOvertimeWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.overtimeCostOffset) / 100.0), 5).getDuration());
        resource.setPeakUnits(BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.peakOffset) / 10000.0);
        resource.setRegularWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.peakUnitsOffset) / 100.0), 5).getDuration());
        resource.setRemainingCostValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.regularCostOffset).getCost());
        resource.setRemainingOvertimeCostValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.remainingWorkCostOffset).getCost());
        resource.setRemainingWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.baselineCostRawOffset) / 100.0), 5).getDuration());
        resource.setRemainingOvertimeWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.remainingOvertimeCostOffset) / 100.0), 5).getDuration());
        resource.setStandardRateValue(BinaryUtil.readDecimal((byte[]) fixedData, (int)this.offsets.workContourOffset).getCost());
        resource.setCalendar(this.calendars.getCalendarByUid(BinaryUtil.readInt32((byte[]) fixedData, (int)this.offsets.calendarUidOffset)));
        // Bit 2 of the 16-bit value at varMetaData byte 9 selects resource type 1; when the bit is
        // clear the type is 0, which selects rate format 6.
        resource.setType((BinaryUtil.readInt16((byte[]) varMetaData, (int)9) & 0xFFFF & 2) == 0 ? 0 : 1);
        if (resource.getType() == 0) {
            resource.setStandardRateFormat(6);
        } else {
            resource.setStandardRateFormat(1);
        }
        resource.setWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.rateOffset) / 100.0), 5).getDuration());
        resource.setNotes(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.notesKey))));
        resource.notesRtf = BinaryUtil.decodeAnsiString((byte[])((byte[])props.get((Object)this.offsets.notesKey)));
        if (!StringUtil.isNullOrEmpty(resource.notesRtf)) {
            resource.setNotesText(new NodeHandler().toPlainText(resource.getNotesRTF()));
        }
        // The cost and work variances default to the full values and are reduced below only when
        // baseline 0 exists. readBaselines must run first to fill the baseline list.
        resource.setCostVariance(StreamRef.toDouble(resource.getCostValue()));
        resource.setWorkVariance(resource.getWorkDuration().getMinutes() / 60.0);
        resource.setPhonetics(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.phoneticsKey))));
        if (props.containsKey(this.offsets.ntAccountKey)) {
            resource.setNtAccount(BinaryUtil.decodeUnicodeString((byte[])((byte[])props.get((Object)this.offsets.ntAccountKey))));
        }
        if (resource.getBaselineList() != null) {
            Baseline b = null;
            for (Baseline baseline : resource.getBaselineList()) {
                if (baseline.getBaselineNumber() != 0) continue;
                b = baseline;
                break;
            }
            if (b != null) {
                resource.setCostVariance(StreamRef.toDouble(StreamRef.subtract(resource.getCostValue(), b.getCostValue())));
                resource.setWorkVariance(DurationSpan.difference(resource.getWorkDuration(), b.getWorkValue()).getMinutes() / 60.0);
            }
        }
        // Key 143 holds a table of pair entries. Each value is read only when the block is long
        // enough at the offset given for it: 4 bytes for the date and 2 for the booking type.
        if (props.containsKey(143)) {
            byte[] entryBlock = (byte[])props.get((Object)143);
            PairTable pairTable = new PairTable(entryBlock);
            if (pairTable.getEntries().containsKey(205521219)) {
                int offset = (Integer)pairTable.getEntries().get((Object)205521219);
                if (SystemArray.wrap((byte[])entryBlock).getLength() >= offset + 4) {
                    resource.setCreationDateValue(BinaryUtil.readDateTime((byte[])entryBlock, (int)offset).getValue());
                }
            }
            if (pairTable.getEntries().containsKey(205521221)) {
                int offset = (Integer)pairTable.getEntries().get((Object)205521221);
                if (SystemArray.wrap((byte[])entryBlock).getLength() >= offset + 2) {
                    resource.setBookingType(BinaryUtil.readInt16((byte[])entryBlock, (int)offset) & 0xFFFF);
                }
            }
        }
        this.readNotesBytes(resource, (byte[])((byte[])props.get((Object)this.offsets.extendedDataKey)));
        MppExtendedAttributeMapper mapper = new MppExtendedAttributeMapper(this.calendars);
        resource.getExtendedAttributeList().addAll((ValueSource)mapper.readExtendedAttributes(props, this.offsets.baselineCostTdKey));
        resource.getExtendedAttributeList().addAll((ValueSource)mapper.readFlags2(varMetaData));
        this.readOutlineCodes(resource, props);
        this.initializeDefaults(resource);
        this.readCustomFields(resource, props);
        this.readAdditionalData(resource, props);
        resource.canLevel = new BooleanFlag(this.offsets.flagsB.get(varMetaData), true);
        resource.setOverAllocated(this.offsets.flagsA.get(varMetaData));
        this.finishResource(resource);
    }

    private void readOutlineCodes(Resource resource, IntegerMap props) {
        KeyValueMap fields = new KeyValueMap<>();
        fields.put((Object)113, (Object)205521174);
        fields.put((Object)114, (Object)205521176);
        fields.put((Object)115, (Object)205521178);
        fields.put((Object)116, (Object)205521180);
        fields.put((Object)117, (Object)205521182);
        fields.put((Object)118, (Object)205521184);
        fields.put((Object)119, (Object)205521186);
        fields.put((Object)120, (Object)205521188);
        fields.put((Object)121, (Object)205521190);
        fields.put((Object)122, (Object)205521192);
        if (resource.getOutlineCodeList() == null) {
            resource.setOutlineCodeList(new ObjectList<OutlineCode>());
        }
        // Keys 113 to 122 map one to one onto the ten field IDs above; an absent key adds no
        // outline code.
        for (int i = 113; i < 123; ++i) {
            if (props.get((Object)i) == null) continue;
            OutlineCode oc = new OutlineCode();
            oc.setFieldId(Int32Formatter.format(((Integer)fields.get((Object)i)).intValue()));
            oc.setValueId(BinaryUtil.readInt32((byte[])((byte[])props.get((Object)i)), (int)0));
            resource.getOutlineCodeList().add(oc);
        }
    }

    private void readBaselines(Resource resource, IntegerMap props, byte[] fixedData, byte[] varMetaData) {
        Baseline b0 = new Baseline();
        b0.setBaselineNumber(0);
        b0.setCostValue(BinaryUtil.readCurrency((byte[]) fixedData, (int)this.offsets.baselineWorkOffset).getCost());
        b0.setWorkValue(BinaryUtil.toDuration((long) (BinaryUtil.readDouble((byte[]) fixedData, (int)this.offsets.baselineValueOffset) / 100.0), 5).getDuration());
        // Baseline 0 is added only when its cost or work is non-zero. Its timephased maps are
        // cleared and then refilled only from present keys, so stale entries do not survive.
        if (StreamRef.differs(b0.getCostValue(), StreamRef.ofInt(0)) || b0.getWorkValue().toDouble() > 0.0) {
            resource.getBaselineList().add(b0);
        }
        if (resource.getBaselineWorkMap().containsKey(0)) {
            resource.getBaselineWorkMap().remove((Object)0);
        }
        if (resource.getBaselineCostMap().containsKey(0)) {
            resource.getBaselineCostMap().remove((Object)0);
        }
        if (props.containsKey(this.offsets.baselineTimephasedKey)) {
            resource.getBaselineWorkMap().put((Object)0, props.get((Object)this.offsets.baselineTimephasedKey));
        }
        if (props.containsKey(this.offsets.baselineTimephasedAltKey)) {
            resource.getBaselineCostMap().put((Object)0, props.get((Object)this.offsets.baselineTimephasedAltKey));
        }
        for (int i = 0; i < 10; ++i) {
            // Numbered baseline keys are spaced 4 apart here, so baseline 2 (i = 1) uses key + 4.
            // A baseline is added only when both its cost key and its work key are present.
            int offset = i * 4;
            int num = i + 1;
            if (resource.getBaselineWorkMap().containsKey(num)) {
                resource.getBaselineWorkMap().remove((Object)num);
            }
            if (resource.getBaselineCostMap().containsKey(num)) {
                resource.getBaselineCostMap().remove((Object)num);
            }
            if (props.containsKey(this.offsets.baselineEvKey + offset) && props.containsKey(this.offsets.baselineCostKey + offset)) {
                Baseline bx = new Baseline();
                bx.setBaselineNumber(num);
                bx.setCostValue(BinaryUtil.readCurrency((byte[])((byte[])props.get((Object)(this.offsets.baselineEvKey + offset))), (int)0).getCost());
                bx.setWorkValue(BinaryUtil.toDuration((long) BinaryUtil.readDouble((byte[])((byte[])props.get((Object)(this.offsets.baselineCostKey + offset))), (int)0) / 100L, 5).getDuration());
                resource.getBaselineList().add(bx);
            }
            if (props.containsKey(this.offsets.baselinePercentKey + offset)) {
                resource.getBaselineWorkMap().put((Object)num, props.get((Object)(this.offsets.baselinePercentKey + offset)));
            }
            if (!props.containsKey(this.offsets.baselineWorkTdKey + offset)) continue;
            resource.getBaselineCostMap().put((Object)num, props.get((Object)(this.offsets.baselineWorkTdKey + offset)));
        }
    }
}
