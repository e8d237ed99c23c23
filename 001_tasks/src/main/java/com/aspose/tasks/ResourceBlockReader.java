/*
 * Fills a Resource from a fixed record, two flag arrays, an optional GUID record and a map of
 * var-data items keyed by field id. readResource first replaces the layout and the attribute
 * reader, then reads id, uid, the null marker and the name, and returns early for a null resource.
 * Otherwise it reads fixed fields and var-data strings, then baselines, flags, extended
 * attributes, outline codes, cost rates and availability, and finally adjusts values by resource
 * type. The order matters: variances use the cost, work and baselines already read, and cost
 * resources overwrite rates and work read earlier.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.System.DurationSpan;

class ResourceBlockReader extends ProjectReaderBase
{
	/**
	 * Offsets and keys for the current read; readResource replaces this with a new layout on every
	 * call.
	 */
	private ResourceDataLayout layout;

	ResourceDataLayout getLayout()
	{
		return layout;
	}

	void setLayout(ResourceDataLayout layout)
	{
		this.layout = layout;
	}

	protected ExtendedAttributeFieldReader lookup;

	public ResourceBlockReader(Project project)
	{
		super(project);
	}

	/**
	 * Called at the start of each readResource, so a layout passed to setLayout beforehand is
	 * replaced.
	 */
	protected void initLayout()
	{
		layout = new ResourceDataLayout();
		lookup = new ExtendedAttributeFieldReader(project);
	}

	public void readResource(Resource resource, IntegerMap e, byte[] data, byte[] snow, byte[] mpx, byte[] mws)
	{
		initLayout();

		resource.setId(BinaryUtil.readInt32(data, layout.idOffset));
		resource.setUid(BinaryUtil.readInt32(data, layout.uidOffset));

		// A resource is null when the first byte of snow is 4; its name is still read before the
		// early return.
		resource.isNull(snow[0] == 4);
		if (e != null && e.getItem(layout.nameKey) != null)
		{
			resource.setName(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.nameKey)));
		}
		if (resource.isNull())
		{
			return;
		}
		// A missing var-data map becomes an empty map, so every later lookup simply finds no item.
		if (e == null)
		{
			e = new IntegerMap();
		}
		// The accrue-at code is read as an unsigned 16-bit value and translated through the
		// accrue-at map.
		resource.setAccrueAt((Integer)getAccrueAtMap().getItem(BinaryUtil.readInt16(data, layout.accrueAtOffset) & 0xFFFF));
		resource.setWorkDuration(BinaryUtil.readDuration(data, layout.workOffset).copy());
		resource.setRemainingOvertimeWorkDuration(BinaryUtil.readDuration(data, layout.remainingOvertimeWorkOffset).copy());
		resource.setActualCostValue(BinaryUtil.readCurrency(data, layout.actualCostOffset).copy());
		resource.setCostValue(BinaryUtil.readCurrency(data, layout.costOffset).copy());
		resource.setAvailableFromInternal(BinaryUtil.readDateTime(data, layout.availableFromOffset).toDate());
		resource.setAvailableToInternal(BinaryUtil.readDateTime(data, layout.availableToOffset).toDate());
		readBaseline(resource, e, data, snow);
		readNumberedBaselines(resource, e, data, snow);
		resource.setCode(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.codeKey)));
		resource.setCostCenter(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.costCenterId)));
		resource.setRegularWorkDuration(BinaryUtil.readDuration(data, layout.regularWorkOffset).copy());
		resource.setRemainingWorkDuration(BinaryUtil.readDuration(data, layout.remainingWorkOffset).copy());
		resource.setEmailAddress(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.emailAddressKey)));
		resource.setGroup(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.groupKey)));
		resource.setInitials(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.initialsKey)));
		resource.setMaterialLabel(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.materialLabelKey)));
		// Max units are stored scaled by 10000, so 5000.0 reads as 0.5; peak units use the same
		// scale.
		resource.setMaxUnits(BinaryUtil.readDouble(data, layout.maxUnitsOffset) / 10000.0);
		resource.setNtAccount(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.ntAccountKey)));
		resource.setActualWorkDuration(BinaryUtil.readDuration(data, layout.actualWorkOffset).copy());
		resource.setOvertimeRateValue(BinaryUtil.readCurrency(data, layout.overtimeRateOffset).copy());
		int i = BinaryUtil.readInt16(data, layout.overtimeRateFormatOffset) & 0xFFFF;
		// An unknown overtime rate format code falls back to 1; the standard rate format below
		// follows the same rule.
		if (getRateFormatMap().containsKey(i))
		{
			resource.setOvertimeRateFormat((Integer)getRateFormatMap().getItem(i));
		}
		else
		{
			resource.setOvertimeRateFormat(1);
		}
		resource.setOvertimeCostValue(BinaryUtil.readCurrency(data, layout.overtimeCostOffset).copy());
		resource.setPeakUnits(BinaryUtil.readDouble(data, layout.peakUnitsOffset) / 10000.0);
		resource.setCostPerUseValue(BinaryUtil.readCurrency(data, layout.costPerUseOffset).copy());
		readProtectedWork(resource, e);
		resource.setRemainingCostValue(BinaryUtil.readCurrency(data, layout.remainingCostOffset).copy());
		resource.setActualOvertimeCostValue(BinaryUtil.readCurrency(data, layout.actualOvertimeCostOffset).copy());
		resource.setStandardRateValue(BinaryUtil.readCurrency(data, layout.standardRateOffset).copy());
		i = BinaryUtil.readInt16(data, layout.standardRateFormatOffset) & 0xFFFF;
		if (getRateFormatMap().containsKey(i))
		{
			resource.setStandardRateFormat((Integer)getRateFormatMap().getItem(i));
		}
		else
		{
			resource.setStandardRateFormat(1);
		}
		resource.setType(layout.typeFlag.isSet(snow) ? 1 : 0);
		resource.setRemainingOvertimeCostValue(BinaryUtil.readCurrency(data, layout.remainingOvertimeCostOffset).copy());
		// Notes and notesRtf decode the same item, and plain text is derived from the RTF only
		// when that text is non-empty.
		resource.setNotes(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.notesKey)));
		resource.notesRtf = BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.notesKey));
		if (!StringExtensions.isEmpty(resource.notesRtf))
		{
			resource.setNotesText(new NodeHandler().toText(resource.getNotesRTF()));
		}
		resource.setCalendar(project.getCalendarByUid(BinaryUtil.readInt32(data, layout.calendarUidOffset)));
		// Variances default to the full cost and to work in hours, so 480 minutes gives 8.0; the
		// first baseline numbered 0 replaces them with the differences.
		resource.setCostVariance(StreamRef.toDouble(resource.getCostValue()));
		resource.setWorkVariance(resource.getWorkDuration().getTotalMinutes() / 60.0);
		resource.setPhonetics(BinaryUtil.decodeUnicodeString((byte[])e.getItem(layout.phoneticsKey)));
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
				resource.setCostVariance(StreamRef.toDouble(StreamRef.subtract(resource.getCostValue(), (baseline.getCostRaw()))));
				resource.setWorkVariance((DurationSpan.subtract(resource.getWorkDuration(), (baseline.getWorkRaw()))).getTotalMinutes() / 60.0);
			}
		}
		// readFlags may set booking type 1 here; when mws is present, the raw value of the same
		// item replaces it below.
		readFlags(resource, (byte[])e.getItem(layout.extendedFlagsId));
		if (mws != null)
		{
			// Each flag in mws is tested by ANDing the byte at its index with its mask.
			resource.isCostResource((mws[layout.costResourceFlag.getByteIndex()] & 0xFF & layout.costResourceFlag.getMask()) != 0);
			// A cost resource gets rate formats of 1, zero work, zero work variance and standard
			// rate, and type 2. This overwrites values read above.
			if (resource.isCostResource())
			{
				resource.setStandardRateFormat(1);
				resource.setOvertimeRateFormat(1);
				resource.setRegularWorkDuration(DurationSpan.ZERO.copy());
				resource.setRemainingWorkDuration(DurationSpan.ZERO.copy());
				resource.setWorkVariance(0);
				resource.setStandardRateValue(StreamRef.ZERO.copy());
				resource.setType(2);
			}
			resource.isGeneric((mws[layout.genericFlag.getByteIndex()] & 0xFF & layout.genericFlag.getMask()) != 0);
			resource.isBudget((mws[layout.budgetFlag.getByteIndex()] & 0xFF & layout.budgetFlag.getMask()) != 0);
			// The stored booking type is the var data value of its field id.
			if (e.containsKey(layout.extendedFlagsId))
			{
				resource.setBookingType(BinaryUtil.readInt16((byte[])e.getItem(layout.extendedFlagsId), 0) & 0xFFFF);
			}
			resource.setTeamAssignmentPool(layout.teamBlock.isSet(mws));
		}
		if (mpx != null)
		{
			// The GUID is read from mpx at entryCount, which is 0 in a new layout.
			resource.setGuidValue(BinaryUtil.readGuid(mpx, layout.entryCount));
		}
		// Extended attributes come both from the var-data items and from flag bits in snow.
		resource.getExtendedAttributeList().addRange(lookup.readExtendedAttributes(e, 205520896));
		resource.getExtendedAttributeList().addRange(lookup.readResourceFlagAttributes(snow));
		readOutlineCodes(resource, e);
		readBaselines(resource);
		readCostRates(resource, e);
		readAvailability(resource, e);

		// Types 0 and 2 end with NaN max units, so only other types keep the value read above.
		if (resource.getType() == 0 || resource.getType() == 2)
		{
			resource.setMaxUnits(Double.NaN);
		}
		resource.canLevel = new BooleanFlag(layout.canLevelFlag.isSet(snow), true);
		resource.setOverAllocated(layout.overAllocatedFlag.isSet(snow));
	}

	/**
	 * The booking type stored under its field id; 1 is proposed, anything else leaves the default.
	 */
	private void readFlags(Resource resource, byte[] flags)
	{
		// A null array or one shorter than two bytes leaves the booking type unchanged.
		if (flags != null && SystemArray.wrap(flags).getLength() >= 2 && (BinaryUtil.readInt16(flags, 0) & 0xFFFF) == 1)
		{
			resource.setBookingType(1);
		}
	}

	/**
	 * The protected actual work values sit in the var data, work in hundredths of a minute.
	 */
	private void readProtectedWork(Resource resource, IntegerMap e)
	{
		byte[] work = (byte[])e.getItem(layout.actualWorkProtectedKey);
		if (work != null)
		{
			// The stored double is divided by 100 and truncated to a long before conversion, so
			// 48000.0 becomes 480.
			resource.setActualWorkProtectedDuration(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(work, 0) / 100.0), 5));
		}
		byte[] overtime = (byte[])e.getItem(layout.actualOvertimeWorkProtectedKey);
		if (overtime != null)
		{
			resource.setActualOvertimeWorkProtectedDuration(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(overtime, 0) / 100.0), 5));
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void readOutlineCodes(Resource resource, IntegerMap e)
	{
		// Each odd var-data key from 279 to 297 is paired with the field id that its outline code
		// reports.
		com.aspose.tasks.private_.collections.KeyValueMap<Integer, Integer> map = new com.aspose.tasks.private_.collections.KeyValueMap();
		map.addItem(279, 205521174);
		map.addItem(281, 205521176);
		map.addItem(283, 205521178);
		map.addItem(285, 205521180);
		map.addItem(287, 205521182);
		map.addItem(289, 205521184);
		map.addItem(291, 205521186);
		map.addItem(293, 205521188);
		map.addItem(295, 205521190);
		map.addItem(297, 205521192);
		if (resource.getOutlineCodeList() == null)
		{
			resource.setOutlineCodeList(new ObjectList<com.aspose.tasks.OutlineCode>());
		}
		// Ten keys are visited: 279, 281, and so on up to 297; absent keys add nothing.
		for (int key = 279; key < 298; key += 2)
		{
			if (e.getItem(key) != null)
			{
				OutlineCode code = new OutlineCode();
				code.setFieldId(Int32Formatter.format(map.getItem(key)));
				// The value id is read as an int32 at byte 2 of the item, and the GUID is read at
				// byte 6.
				code.setValueId(BinaryUtil.readInt32((byte[])e.getItem(key), 2));
				code.setValueGuid(BinaryUtil.readGuid((byte[])e.getItem(key), 6));
				resource.getOutlineCodeList().addItem(code);
			}
		}
	}

	protected void readBaseline(Resource resource, IntegerMap e, byte[] data,
			byte[] snow)
	{
		Baseline baseline = new Baseline();
		baseline.setWorkRaw(BinaryUtil.readDuration(data, layout.baselineWorkOffset).copy());
		baseline.setCostRaw(BinaryUtil.readCurrency(data, layout.baselineCostOffset).copy());
		// Baseline 0 from the fixed record is added only when its cost is non-zero or its work is
		// positive.
		if (StreamRef.notEquals(baseline.getCostRaw(), StreamRef.fromInt(0)) || baseline.getWorkRaw().toDouble() > 0)
		{
			resource.getBaselineList().addItem(baseline);
		}
		// Any earlier timephased entry for baseline 0 is removed first, so rereading a resource
		// does not collide with the key already added.
		if (resource.getBaselinesCostRawTd().containsKey(0))
		{
			resource.getBaselinesCostRawTd().removeItem(0);
		}
		if (resource.getBaselinesWorkRawTd().containsKey(0))
		{
			resource.getBaselinesWorkRawTd().removeItem(0);
		}
		if (e.containsKey(layout.baselineCostDataKey))
		{
			resource.getBaselinesCostRawTd().addItem(0, e.getItem(layout.baselineCostDataKey));
		}
		if (e.containsKey(layout.baselineWorkDataKey))
		{
			resource.getBaselinesWorkRawTd().addItem(0, e.getItem(layout.baselineWorkDataKey));
		}
	}

	protected void readNumberedBaselines(Resource resource, IntegerMap e, byte[] data, byte[] snow)
	{
		// Baselines 1 to 10 use keys spaced ten apart.
		for (int i = 0; i < 10; i++)
		{
			// For example, baseline 4 (i = 3) reads keys 30 above each base key.
			int keyShift = i * 10;
			int baselineNumber = i + 1;
			if (resource.getBaselinesCostRawTd().containsKey(baselineNumber))
			{
				resource.getBaselinesCostRawTd().removeItem(baselineNumber);
			}
			if (resource.getBaselinesWorkRawTd().containsKey(baselineNumber))
			{
				resource.getBaselinesWorkRawTd().removeItem(baselineNumber);
			}
			// A numbered baseline is created only when both its work item and its cost item exist.
			if (e.containsKey(layout.baselineNWorkKey + keyShift) && e.containsKey(layout.baselineNCostKey + keyShift))
			{
				Baseline baseline = new Baseline();
				baseline.setBaselineNumber(baselineNumber);
				baseline.setWorkRaw(BinaryUtil.readDuration((byte[])e.getItem(layout.baselineNWorkKey + keyShift), 0).copy());
				baseline.setCostRaw(BinaryUtil.readCurrency((byte[])e.getItem(layout.baselineNCostKey + keyShift), 0).copy());
				resource.getBaselineList().addItem(baseline);

			}

			// Timephased raw data is kept even when no baseline entry was created for that number.
			if (e.containsKey(layout.baselineNCostDataKey + keyShift))
			{
				resource.getBaselinesCostRawTd().addItem(baselineNumber, e.getItem(layout.baselineNCostDataKey + keyShift));
			}
			if (e.containsKey(layout.baselineNWorkDataKey + keyShift))
			{
				resource.getBaselinesWorkRawTd().addItem(baselineNumber, e.getItem(layout.baselineNWorkDataKey + keyShift));
			}
		}
	}
}
