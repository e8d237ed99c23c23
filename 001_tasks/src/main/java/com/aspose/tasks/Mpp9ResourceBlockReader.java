/*
 * Decodes one resource from its fixed record, its meta bytes and a map of keyed var data (props)
 * into a Resource. readResource reads identity first and stops for null records, then fills costs,
 * work, dates, texts and rates. It then calls the baseline, outline code, custom field, cost rate
 * and availability readers, and onResource runs last. All steps share one offset table, which
 * setOffsets can supply before the first read. Work values are stored as doubles in hundredths,
 * and baselines 0 to 10 come partly from the fixed record and partly from props.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringUtil;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;

class Mpp9ResourceBlockReader
        extends ProjectReaderBase {
    /**
     * Offset table used by every reader step; null until setOffsets or the first readResource
     * call.
     */
    private Mpp9ResourceFieldOffsets offsets;

    void setOffsets(Mpp9ResourceFieldOffsets value) {
        this.offsets = value;
    }

    public Mpp9ResourceBlockReader(Project project) {
        super(project);
    }

    protected void initOffsets() {
        this.offsets = new Mpp9ResourceFieldOffsets();
    }

    /**
     * Offsets are created on the first call unless a table was supplied through setOffsets.
     */
    public void readResource(Resource resource, IntegerMap props, byte[] fixedData, byte[] varMetaData) {
        if (this.offsets == null) {
            this.initOffsets();
        }
        resource.setId(BinaryUtil.readInt32(fixedData, this.offsets.idOffset));
        resource.setUid(BinaryUtil.readInt32(fixedData, this.offsets.uidOffset));
        // A meta byte 0 equal to 4 marks a null record: only id, UID and name are read before the
        // method returns.
        resource.isNull(varMetaData[0] == 4);
        if (props != null && props.get((Object)this.offsets.nameKey) != null) {
            resource.setName(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.nameKey)));
        }
        if (resource.isNull()) {
            return;
        }
        // A missing props map is replaced by an empty one, so later lookups find no entries
        // instead of dereferencing null.
        if (props == null) {
            props = new IntegerMap();
        }
        // The stored accrue-at code is read as an unsigned 16-bit value and translated through
        // getAccrueAtMap; a code missing from the map gives 3.
        if (getAccrueAtMap().get((Object)(BinaryUtil.readInt16(fixedData, this.offsets.accrueAtOffset) & 0xFFFF)) != null) {
            resource.setAccrueAt((Integer)getAccrueAtMap().get((Object)(BinaryUtil.readInt16(fixedData, this.offsets.accrueAtOffset) & 0xFFFF)));
        } else {
            resource.setAccrueAt(3);
        }
        resource.setActualCostValue(BinaryUtil.readCurrency(fixedData, this.offsets.actualCostOffset).copy());
        resource.setActualOvertimeCostValue(BinaryUtil.readCurrency(fixedData, this.offsets.actualOvertimeCostOffset).copy());
        // Work fields are doubles divided by 100 and truncated to a long before toDuration with
        // unit 5, so 48000.0 gives 480; this line truncates before dividing by 100L, which gives
        // the same whole number for non-negative values.
        resource.setActualWorkDuration(BinaryUtil.toDuration((long) BinaryUtil.readDouble(fixedData, this.offsets.actualWorkOffset) / 100L, 5).copy());
        resource.setActualOvertimeWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, this.offsets.actualOvertimeWorkOffset) / 100.0), 5).copy());
        resource.setAvailableFromInternal(BinaryUtil.readDateTime(fixedData, this.offsets.availableFromOffset).toDate());
        resource.setAvailableToInternal(BinaryUtil.readDateTime(fixedData, this.offsets.availableToOffset).toDate());
        // Baseline 0 and the numbered baselines are read before the variance calculation below
        // looks for baseline 0.
        this.readBaselines(resource, props, fixedData, varMetaData);
        resource.setCode(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.codeKey)));
        resource.setCostValue(BinaryUtil.readCurrency(fixedData, this.offsets.costOffset).copy());
        resource.setCostPerUseValue(BinaryUtil.readCurrency(fixedData, this.offsets.costPerUseOffset).copy());
        resource.setEmailAddress(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.emailKey)));
        resource.setGroup(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.groupKey)));
        resource.setInitials(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.initialsKey)));
        resource.setMaterialLabel(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.materialKey)));
        // Units are stored scaled by 10000, so 10000.0 reads back as 1.0.
        resource.setMaxUnits(BinaryUtil.readDouble(fixedData, this.offsets.maxUnitsOffset) / 10000.0);
        resource.setOvertimeCostValue(BinaryUtil.readCurrency(fixedData, this.offsets.overtimeCostOffset).copy());
        resource.setOvertimeRateValue(BinaryUtil.readDecimal(fixedData, this.offsets.overtimeRateOffset).copy());
        resource.setOvertimeRateFormat(1);
        resource.setOvertimeWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, this.offsets.overtimeWorkOffset) / 100.0), 5).copy());
        resource.setPeakUnits(BinaryUtil.readDouble(fixedData, this.offsets.peakUnitsOffset) / 10000.0);
        resource.setRegularWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, this.offsets.regularWorkOffset) / 100.0), 5).copy());
        resource.setRemainingCostValue(BinaryUtil.readCurrency(fixedData, this.offsets.remainingCostOffset).copy());
        resource.setRemainingOvertimeCostValue(BinaryUtil.readCurrency(fixedData, this.offsets.remainingOvertimeCostOffset).copy());
        resource.setRemainingWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, this.offsets.remainingWorkOffset) / 100.0), 5).copy());
        resource.setRemainingOvertimeWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, this.offsets.remainingOvertimeWorkOffset) / 100.0), 5).copy());
        resource.setStandardRateValue(BinaryUtil.readDecimal(fixedData, this.offsets.standardRateOffset).copy());
        resource.setCalendar(this.project.getCalendarByUid(BinaryUtil.readInt32(fixedData, this.offsets.calendarUidOffset)));
        // Bit 0x02 of the unsigned 16-bit word at meta byte 9 selects the type: clear gives type 0
        // with standard rate format 6, set gives type 1 with format 1.
        resource.setType((BinaryUtil.readInt16(varMetaData, 9) & 0xFFFF & 2) == 0 ? 0 : 1);
        if (resource.getType() == 0) {
            resource.setStandardRateFormat(6);
        } else {
            resource.setStandardRateFormat(1);
        }
        resource.setWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, this.offsets.workOffset) / 100.0), 5).copy());
        // The notes entry is decoded twice, as Unicode for the notes and as ANSI for the RTF text;
        // a non-empty RTF is also converted to plain text.
        resource.setNotes(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.notesKey)));
        resource.notesRtf = BinaryUtil.decodeAnsiString((byte[])props.get((Object)this.offsets.notesKey));
        if (!StringUtil.isNullOrEmpty(resource.notesRtf)) {
            resource.setNotesText(new NodeHandler().toText(resource.getNotesRTF()));
        }
        // The variances start as the full cost and the work in hours (150 minutes gives 2.5); when
        // baseline 0 exists they are replaced by the difference from it.
        resource.setCostVariance(StreamRef.toDouble(resource.getCostValue()));
        resource.setWorkVariance(resource.getWorkDuration().getMinutes() / 60.0);
        resource.setPhonetics(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.phoneticsKey)));
        if (props.containsKey(this.offsets.ntAccountKey)) {
            resource.setNtAccount(BinaryUtil.decodeUnicodeString((byte[])props.get((Object)this.offsets.ntAccountKey)));
        }
        if (resource.getBaselineList() != null) {
            Baseline b = null;
            for (Baseline baseline : resource.getBaselineList()) {
                if (baseline.getBaselineNumber() != 0) continue;
                b = baseline;
                break;
            }
            if (b != null) {
                resource.setCostVariance(StreamRef.toDouble(StreamRef.subtract(resource.getCostValue(), b.getCostRaw())));
                resource.setWorkVariance(DurationSpan.difference(resource.getWorkDuration(), b.getWorkRaw()).getMinutes() / 60.0);
            }
        }
        // Var key 143 holds a block whose PairTable maps entry ids to byte offsets inside it; the
        // creation date is read only when at least 4 bytes remain at its offset, and the booking
        // type, as an unsigned 16-bit value, only when 2 remain.
        if (props.containsKey(143)) {
            byte[] entryBlock = (byte[])props.get((Object)143);
            PairTable pairTable = new PairTable(entryBlock);
            if (pairTable.getEntries().containsKey(205521219)) {
                int offset = (Integer)pairTable.getEntries().get((Object)205521219);
                if (SystemArray.wrap(entryBlock).getLength() >= offset + 4) {
                    resource.setCreationDateValue(BinaryUtil.readDateTime(entryBlock, offset).getValue());
                }
            }
            if (pairTable.getEntries().containsKey(205521221)) {
                int offset = (Integer)pairTable.getEntries().get((Object)205521221);
                if (SystemArray.wrap(entryBlock).getLength() >= offset + 2) {
                    resource.setBookingType(BinaryUtil.readInt16(entryBlock, offset) & 0xFFFF);
                }
            }
        }
        // Custom fields come from props, with baselineCostTdKey as the base, and from flag bits in
        // the meta bytes.
        this.readHyperlinks(resource, (byte[])props.get((Object)this.offsets.extendedDataKey));
        MppExtendedAttributeMapper mapper = new MppExtendedAttributeMapper(this.project);
        resource.getExtendedAttributeList().addRange(mapper.readExtendedAttributes(props, this.offsets.baselineCostTdKey));
        resource.getExtendedAttributeList().addRange(mapper.readResourceFlagAttributes(varMetaData));
        this.readOutlineCodes(resource, props);
        this.readBaselines(resource);
        this.readCostRates(resource, props);
        this.readAvailability(resource, props);
        // The can-level and over-allocated states are single bits in the meta bytes; onResource
        // comes after every field has been read.
        resource.canLevel = new BooleanFlag(this.offsets.canLevelFlag.isSet(varMetaData), true);
        resource.setOverAllocated(this.offsets.overAllocatedFlag.isSet(varMetaData));
        this.onResource(resource);
    }

    /**
     * The last step of a resource: its costs are worked out from rates and work.
     */
    protected void onResource(Resource resource) {
        this.computeCosts(resource);
    }

    /**
     * Var keys 113 to 122 each carry one outline code: the key maps to a field id (key 115 to
     * 205521178), and the value id is the first 32-bit integer of the entry. Keys without data are
     * skipped.
     */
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
        for (int i = 113; i < 123; ++i) {
            if (props.get((Object)i) == null) continue;
            OutlineCode oc = new OutlineCode();
            oc.setFieldId(Int32Formatter.format(((Integer)fields.get((Object)i)).intValue()));
            oc.setValueId(BinaryUtil.readInt32((byte[])props.get((Object)i), 0));
            resource.getOutlineCodeList().add(oc);
        }
    }

    /**
     * Baseline 0 is built from fixed-record slots and kept only when its cost or work is nonzero.
     * For baselines 0 to 10, old timephased entries are removed before new ones are put, so
     * entries absent from props do not survive from an earlier read.
     */
    private void readBaselines(Resource resource, IntegerMap props, byte[] fixedData, byte[] varMetaData) {
        Baseline b0 = new Baseline();
        b0.setBaselineNumber(0);
        b0.setCostRaw(BinaryUtil.readCurrency(fixedData, this.offsets.baselineCostOffset).copy());
        b0.setWorkRaw(BinaryUtil.toDuration((long) (BinaryUtil.readDouble(fixedData, this.offsets.baselineWorkOffset) / 100.0), 5).copy());
        if (StreamRef.isNotEqual(b0.getCostRaw(), StreamRef.ofInt(0)) || b0.getWorkRaw().toDouble() > 0.0) {
            resource.getBaselineList().add(b0);
        }
        if (resource.getBaselinesWorkRawTd().containsKey(0)) {
            resource.getBaselinesWorkRawTd().remove((Object)0);
        }
        if (resource.getBaselinesCostRawTd().containsKey(0)) {
            resource.getBaselinesCostRawTd().remove((Object)0);
        }
        if (props.containsKey(this.offsets.baselineTimephasedKey)) {
            resource.getBaselinesWorkRawTd().put((Object)0, props.get((Object)this.offsets.baselineTimephasedKey));
        }
        if (props.containsKey(this.offsets.baselineTimephasedAltKey)) {
            resource.getBaselinesCostRawTd().put((Object)0, props.get((Object)this.offsets.baselineTimephasedAltKey));
        }
        // Baseline n reads props at each base key plus (n-1)*4; with the default table, baseline 2
        // takes cost from key 149 and work from key 148. Both keys must be present for the
        // baseline to be created, but its timephased entries are stored either way.
        for (int i = 0; i < 10; ++i) {
            int offset = i * 4;
            int baselineNumber = i + 1;
            if (resource.getBaselinesWorkRawTd().containsKey(baselineNumber)) {
                resource.getBaselinesWorkRawTd().remove((Object)baselineNumber);
            }
            if (resource.getBaselinesCostRawTd().containsKey(baselineNumber)) {
                resource.getBaselinesCostRawTd().remove((Object)baselineNumber);
            }
            if (props.containsKey(this.offsets.baselineEvKey + offset) && props.containsKey(this.offsets.baselineCostKey + offset)) {
                Baseline bx = new Baseline();
                bx.setBaselineNumber(baselineNumber);
                bx.setCostRaw(BinaryUtil.readCurrency((byte[])props.get((Object)(this.offsets.baselineEvKey + offset)), 0).copy());
                // As with actual work, the double is truncated to a long before the division by
                // 100L.
                bx.setWorkRaw(BinaryUtil.toDuration((long) BinaryUtil.readDouble((byte[])props.get((Object)(this.offsets.baselineCostKey + offset)), 0) / 100L, 5).copy());
                resource.getBaselineList().add(bx);
            }
            if (props.containsKey(this.offsets.baselinePercentKey + offset)) {
                resource.getBaselinesWorkRawTd().put((Object)baselineNumber, props.get((Object)(this.offsets.baselinePercentKey + offset)));
            }
            if (!props.containsKey(this.offsets.baselineWorkTdKey + offset)) continue;
            resource.getBaselinesCostRawTd().put((Object)baselineNumber, props.get((Object)(this.offsets.baselineWorkTdKey + offset)));
        }
    }
}
