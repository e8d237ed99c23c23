/*
 * Fills a Resource from its fixed record, its calculated flag record, an optional third record and
 * a map of variable values keyed by field id. readResource reads scalar fields at
 * ResourceFieldOffsets positions and decodes strings from the map. It then reads the baselines
 * before computing variances, because the variances look in the baseline list. Helpers are called
 * for outline codes, cost rates and availability. One offsets object serves every call; it is
 * created lazily unless setOffsets supplied one.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.IntegerMap;

class MppResourceReader extends ProjectReaderBase
{
	void setOffsets(ResourceFieldOffsets value)
	{
		offsets = value;
	}

	private ResourceFieldOffsets offsets;

	public MppResourceReader(Project file)
	{
		super(file);
	}

	protected void initOffsets()
	{
		offsets = new ResourceFieldOffsets();
	}

	public void readResource(Resource resource, IntegerMap map, byte[] data, byte[] calculatedData, byte[] telemetryData)
	{
		// Offsets are created on the first call unless a value was given through setOffsets.
		if (offsets == null)
		{
			initOffsets();
		}

		resource.setId(BinaryUtil.readInt32(data, offsets.idOffset));
		resource.setUid(BinaryUtil.readInt32(data, offsets.uidOffset));
		// Byte 0 of calculatedData equal to 4 marks a null resource. Such a resource keeps only
		// its ID, UID and the name read next.
		resource.isNull(calculatedData[0] == 4);

		if (map != null && map.get(offsets.nameKey) != null)
		{
			resource.setName(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.nameKey)));
		}

		if (resource.isNull())
		{
			return;
		}

		// From here on a missing map is replaced by an empty one, so each later lookup yields null
		// instead of failing on the map itself.
		if (map == null)
		{
			map = new IntegerMap();
		}

		try
		{
			// The stored 16-bit value is read unsigned and looked up in the accrue map. A missing
			// mapping unboxes null, which throws the NullPointerException caught below, and the
			// result is -1.
			resource.setAccrueAt((Integer) getAccrueAtMap().getItem(BinaryUtil.readInt16(data, offsets.accrueAtOffset) & 0xFFFF));
		}
		catch (NullPointerException e)
		{
			// no mapping for the stored value
			resource.setAccrueAt(-1);
		}

		resource.setActualCostValue(BinaryUtil.readCurrency(data, offsets.actualCostOffset).copy());
		resource.setActualOvertimeCostValue(BinaryUtil.readCurrency(data, offsets.actualOvertimeCostOffset).copy());
		// Durations are stored in hundredths: a stored 48000 becomes 480 before toDuration with
		// unit code 5. The long cast truncates any fraction.
		resource.setWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.workOffset) / 100d), 5).copy());
		resource.setActualWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.actualWorkOffset) / 100d), 5).copy());
		resource.setAvailableFromInternal(BinaryUtil.readDate(data, offsets.availableFromOffset).toDate());
		resource.setAvailableToInternal(BinaryUtil.readDate(data, offsets.availableToOffset).toDate());

		readBaselines(resource, map, data, calculatedData);

		resource.setCode(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.codeKey)));
		resource.setCostCenter(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.costCenterId)));
		resource.setCostValue(BinaryUtil.readCurrency(data, offsets.costOffset).copy());
		resource.setCostPerUseValue(BinaryUtil.readCurrency(data, offsets.costPerUseOffset).copy());
		resource.setEmailAddress(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.emailAddressKey)));
		resource.setGroup(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.groupKey)));
		resource.setInitials(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.initialsKey)));
		resource.setMaterialLabel(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.materialLabelKey)));
		// Units are stored times 10000, so a stored 15000 reads as 1.5.
		resource.setMaxUnits(((double) (BinaryUtil.readInt32(data, offsets.maxUnitsOffset))) / 10000);
		resource.setNtAccount(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.ntAccountKey)));
		resource.setOvertimeCostValue(BinaryUtil.readCurrency(data, offsets.overtimeCostOffset).copy());

		resource.setOvertimeRateValue(BinaryUtil.readCurrency(data, offsets.overtimeRateOffset).copy());

		// A rate format code with no entry in the rate format map falls back to 1.
		resource.setOvertimeRateFormat((Integer) BinaryUtil.getValueOrDefault(getRateFormatMap(), Integer.valueOf(BinaryUtil.readInt16(data, offsets.overtimeRateFormatOffset) & 0xFFFF), Integer.valueOf(1)));
		resource.setOvertimeWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.overtimeWorkOffset) / 100d), 5).copy());
		resource.setPeakUnits(((double) (BinaryUtil.readInt32(data, offsets.peakUnitsOffset))) / 10000);
		resource.setActualOvertimeWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.actualOvertimeWorkOffset) / 100d), 5).copy());
		resource.setRemainingCostValue(BinaryUtil.readCurrency(data, offsets.remainingCostOffset).copy());
		resource.setRemainingOvertimeCostValue(BinaryUtil.readCurrency(data, offsets.remainingOvertimeCostOffset).copy());
		resource.setRegularWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.regularWorkOffset) / 100d), 5).copy());
		resource.setRemainingWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.remainingWorkOffset) / 100d), 5).copy());
		resource.setStandardRateValue(BinaryUtil.readCurrency(data, offsets.standardRateOffset).copy());
		resource.setStandardRateFormat((Integer) BinaryUtil.getValueOrDefault(getRateFormatMap(), Integer.valueOf(BinaryUtil.readInt16(data, offsets.standardRateFormatOffset) & 0xFFFF), Integer.valueOf(1)));
		// Bit 2 of the 16-bit value at offset 9 gives type 1 when set and 0 otherwise. Cost
		// resources are changed to type 2 further down.
		resource.setType((BinaryUtil.readInt16(calculatedData, 9) & 0xFFFF & 2) == 0 ? 0 : 1);
		resource.setRemainingOvertimeWorkDuration(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.remainingOvertimeWorkOffset) / 100d), 5).copy());
		resource.setNotes(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.notesKey)));
		// The same notes bytes are decoded twice, once as Unicode text and once as an ANSI string.
		// Only a non-empty ANSI result triggers the RTF conversion below, which replaces the notes
		// text and records the language id and code page.
		resource.notesRtf = BinaryUtil.decodeAnsiString(((byte[]) map.get(offsets.notesKey)));

		// Booking type becomes 1 only when the extended flags value exists and its first 16-bit
		// value is 1; otherwise it is left as it was.
		if (map.get(offsets.extendedFlagsId) != null && (BinaryUtil.readInt16(((byte[]) map.get(offsets.extendedFlagsId)), 0) & 0xFFFF) == 1)
		{
			resource.setBookingType(1);
		}

		if (!StringConcat.isNullOrEmpty(resource.notesRtf))
		{
			NodeHandler converter = new NodeHandler();
			resource.setNotesText(converter.toText(resource.getNotesRTF()));
			resource.notesLangId = converter.getDefLang();
			resource.notesCodePage = converter.getCharset().getCodePage();
		}

		resource.setCalendar(project.getCalendarByUid(BinaryUtil.readInt32(data, offsets.calendarUidOffset)));
		// Variances default to the full cost and the work in hours. When baseline 0 exists they
		// are replaced by differences, for example 600 minutes of work against a baseline of 480
		// gives 2.0.
		resource.setCostVariance(StreamRef.toDouble(resource.getCostValue()));
		resource.setWorkVariance(resource.getWorkDuration().getTotalMinutes() / 60.0);
		resource.setPhonetics(BinaryUtil.decodeUnicodeString((byte[]) map.get(offsets.phoneticsKey)));

		if (resource.getBaselineList() != null)
		{
			Baseline baseline = null;
			for (Baseline b : resource.getBaselineList())
			{
				if (b.getBaselineNumber() == 0)
				{
					baseline = b;
					break;
				}
			}

			if (baseline != null)
			{
				resource.setCostVariance(StreamRef.toDouble(StreamRef.subtract(resource.getCostValue(), baseline.getCostRaw())));
				resource.setWorkVariance(DurationSpan.subtract(resource.getWorkDuration(), baseline.getWorkRaw()).getTotalMinutes() / 60.0);
			}
		}

		readHyperlinks(resource, ( byte[])map.get(offsets.rateDataKey));

		// Without the third record, the cost, generic, budget and team flags keep whatever values
		// the resource already had.
		if (telemetryData != null)
		{
			resource.isCostResource((telemetryData[8] & 0xFF & 0x10) == 0x10);

			// A cost resource gets both rate formats reset to 1, zeroed work durations, a work
			// variance of 0 and type 2, overriding the values read above.
			if (resource.isCostResource())
			{
				resource.setStandardRateFormat(1);
				resource.setOvertimeRateFormat(1);
				resource.setActualOvertimeWorkDuration(DurationSpan.ZERO.copy());
				resource.setRemainingWorkDuration(DurationSpan.ZERO.copy());
				resource.setWorkVariance(0);
				resource.setRemainingOvertimeWorkDuration(DurationSpan.ZERO.copy());
				resource.setType(2);
			}

			resource.isGeneric((telemetryData[35] & 0xff & 4) == 4);
			resource.isBudget((telemetryData[8] & 0xff & 0x20) == 0x20);

			resource.setTeamAssignmentPool(offsets.teamBlock.isSet(telemetryData));
		}


		ExtendedAttributeFieldTable attributes = new ExtendedAttributeFieldTable(project);
		// Custom field values come from the map under one fixed id, and flag-type values come from
		// calculatedData.
		resource.getExtendedAttributeList().addRange((ValueSource) attributes.readExtendedAttributes(map, 205520896));
		resource.getExtendedAttributeList().addRange((ValueSource) attributes.readResourceFlagAttributes(calculatedData));

		readOutlineCodes(resource, map);
		readBaselines(resource);
		readCostRates(resource, map);
		readAvailability(resource, map);

		resource.canLevel = new BooleanFlag(offsets.canLevelFlag.isSet(calculatedData), true);
		resource.setOverAllocated(offsets.overAllocatedFlag.isSet(calculatedData));
	}

	/**
	 * Reads up to ten outline codes from the odd map keys 279 to 297. Each present key maps
	 * through fieldsMap to a field id stored as text. The value id is read as an Int32 at byte 2
	 * and the GUID from byte 6.
	 */
	private void readOutlineCodes(Resource resource, IntegerMap map)
	{
		KeyValueMap<Integer, Integer> fieldsMap = new KeyValueMap<Integer, Integer>();

		fieldsMap.setItem(279, 205521174);
		fieldsMap.setItem(281, 205521176);
		fieldsMap.setItem(283, 205521178);
		fieldsMap.setItem(285, 205521180);
		fieldsMap.setItem(287, 205521182);
		fieldsMap.setItem(289, 205521184);
		fieldsMap.setItem(291, 205521186);
		fieldsMap.setItem(293, 205521188);
		fieldsMap.setItem(295, 205521190);
		fieldsMap.setItem(297, 205521192);

		if (resource.getOutlineCodeList() == null)
		{
			resource.setOutlineCodeList(new ObjectList<OutlineCode>());
		}

		// Stepping by 2 visits exactly the keys entered in fieldsMap, so every key found in the
		// map has a field id.
		for (int i = 279; i < 298; i = i + 2)
		{
			if (map.get(i) != null)
			{
				OutlineCode code = new OutlineCode();
				code.setFieldId(Int32Formatter.format(fieldsMap.getItem(i)));
				code.setValueId(BinaryUtil.readInt32((byte[]) map.get(i), 2));
				code.setValueGuid(BinaryUtil.readGuid((byte[]) map.get(i), 6));
				resource.getOutlineCodeList().addItem(code);
			}
		}
	}

	/**
	 * Baseline 0 is built from the fixed record but is added only when its cost is non-zero or its
	 * work is positive. Timephased entries for baseline numbers 0 to 10 are removed before new
	 * ones are added, so a repeated read replaces them rather than keeping old ones.
	 */
	private void readBaselines(Resource resource, IntegerMap map, byte[] data, byte[] calculatedData)
	{
		Baseline baseline = new Baseline();

		baseline.setBaselineNumber(0);
		baseline.setCostRaw(BinaryUtil.readCurrency(data, offsets.baselineCostOffset).copy());
		baseline.setWorkRaw(BinaryUtil.toDuration((long) (BinaryUtil.readInt32(data, offsets.baselineWorkOffset) / 100d), 5).copy());

		if (StreamRef.notEquals(baseline.getCostRaw(), StreamRef.fromInt(0)) || baseline.getWorkRaw().getTotalMilliseconds() > 0)
		{
			resource.getBaselineList().addItem(baseline);
		}

		if (resource.getBaselinesWorkRawTd().containsKey(0))
		{
			resource.getBaselinesWorkRawTd().removeItem(0);
		}

		if (resource.getBaselinesCostRawTd().containsKey(0))
		{
			resource.getBaselinesCostRawTd().removeItem(0);
		}

		if (map.containsKey(offsets.baselineWorkDataKey))
		{
			resource.getBaselinesWorkRawTd().addEntry(0, map.get(offsets.baselineWorkDataKey));
		}

		if (map.containsKey(offsets.baselineCostDataKey))
		{
			resource.getBaselinesCostRawTd().addEntry(0, map.get(offsets.baselineCostDataKey));
		}

		int size = 10;

		for (int i = 0; i < size; i++)
		{
			// Numbered baseline keys step by 10: baseline 4 (i = 3) reads base key + 30.
			int offset = i * 10;

			if (resource.getBaselinesWorkRawTd().containsKey(i + 1))
			{
				resource.getBaselinesWorkRawTd().removeItem(i + 1);
			}

			if (resource.getBaselinesCostRawTd().containsKey(i + 1))
			{
				resource.getBaselinesCostRawTd().removeItem(i + 1);
			}

			// A numbered baseline is created only when both its cost and its work values exist.
			// Its timephased data is added independently, even when the baseline itself is not.
			if (map.containsKey(offsets.baselineNCostKey + offset) && map.containsKey(offsets.baselineNWorkKey + offset))
			{
				Baseline b = new Baseline();
				b.setBaselineNumber(i + 1);
				b.setCostRaw(BinaryUtil.readCurrency((byte[]) map.get(offsets.baselineNCostKey + offset), 0).copy());
				// Integer division by 100 truncates the same way as the double division used for
				// the other durations.
				b.setWorkRaw(BinaryUtil.toDuration((long) BinaryUtil.readInt32((byte[]) map.get(offsets.baselineNWorkKey + offset), 0) / 100L, 5).copy());
				resource.getBaselineList().addItem(b);
			}

			if (map.containsKey(offsets.baselineNWorkDataKey + offset))
			{
				resource.getBaselinesWorkRawTd().addEntry(i + 1, map.get(offsets.baselineNWorkDataKey + offset));
			}

			if (map.containsKey(offsets.baselineNCostDataKey + offset))
			{
				resource.getBaselinesCostRawTd().addEntry(i + 1, map.get(offsets.baselineNCostDataKey + offset));
			}
		}
	}
}
