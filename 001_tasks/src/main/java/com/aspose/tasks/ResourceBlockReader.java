package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.System.DurationSpan;

/**
 * Reads a resource from its fixed record (data), flag record (snow), the optional mpx and mws
 * records, and the property map e.
 */
class ResourceBlockReader extends ProjectReaderBase
{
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

	protected void initLayout()
	{
		layout = new ResourceDataLayout();
		lookup = new ExtendedAttributeFieldReader(calendarManager);
	}

	/**
	 * If snow[0] is 4, the resource is marked null and only id, uid and name are read. e may be
	 * null; it is replaced with an empty map before the lookups that need it.
	 */
	public void readResource(Resource resource, com.aspose.tasks.private_.storage.PropertyMap e, byte[] data, byte[] snow, byte[] mpx, byte[] mws)
	{
		initLayout();

		resource.setId(BinaryUtil.readInt32(data, layout.idOffset));
		resource.setUid(BinaryUtil.readInt32(data, layout.uidOffset));

		resource.isNull(snow[0] == 4);
		if (e != null && e.getItem(layout.nameId) != null)
		{
			resource.setName(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.nameId)));
		}
		if (resource.isNull())
		{
			return;
		}
		if (e == null)
		{
			e = new com.aspose.tasks.private_.storage.PropertyMap();
		}
		resource.setAccrueAt((Integer)getAccrueAtMap().getItem(BinaryUtil.readInt16(data, layout.accrueOffset) & 0xFFFF));
		resource.setWorkValue(BinaryUtil.readDuration(data, layout.workOffset).getRawValue());
		resource.setRemainingOvertimeWorkValue(BinaryUtil.readDuration(data, layout.remainingOvertimeOffset).getRawValue());
		// Costs are stored times 100; for example 1250.0 read back gives 12, and the (long) cast
		// drops any fraction.
		resource.setActualCostValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.actualCostOffset) / 100.0), 5).getValue());
		resource.setCostValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.costOffset) / 100.0), 5).getValue());
		resource.setAvailableFromValue(BinaryUtil.readDateTime(data, layout.availableFromOffset).toDate());
		resource.setAvailableToValue(BinaryUtil.readDateTime(data, layout.availableToOffset).toDate());
		readBaseline(resource, e, data, snow);
		readNumberedBaselines(resource, e, data, snow);
		resource.setCode(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.codeId)));
		resource.setCostCenter(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.costCenterId)));
		resource.setRegularWorkValue(BinaryUtil.readDuration(data, layout.regularWorkOffset).getRawValue());
		resource.setRemainingWorkValue(BinaryUtil.readDuration(data, layout.remainingWorkOffset).getRawValue());
		resource.setEmailAddress(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.emailId)));
		resource.setGroup(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.groupId)));
		resource.setInitials(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.initialsId)));
		resource.setMaterialLabel(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.materialLabelId)));
		// Units are scaled by 10000, matching the writer.
		resource.setMaxUnits(BinaryUtil.readDouble(data, layout.maxUnitsOffset) / 10000.0);
		resource.setNtAccount(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.ntAccountId)));
		resource.setActualWorkValue(BinaryUtil.readDuration(data, layout.actualWorkOffset).getRawValue());
		resource.setActualOvertimeWorkProtectedValue(BinaryUtil.readDuration(data, layout.actualOvertimeWorkProtectedOffset).getRawValue());
		resource.setOvertimeRateValue(BinaryUtil.readCurrency(data, layout.overtimeRateOffset).getRawValue());
		int i = BinaryUtil.readInt16(data, layout.overtimeRateFormatOffset) & 0xFFFF;
		// Unknown rate format codes fall back to 1.
		if (getRateFormatMap().containsKey(i))
		{
			resource.setOvertimeRateFormat((Integer)getRateFormatMap().getItem(i));
		}
		else
		{
			resource.setOvertimeRateFormat(1);
		}
		resource.setOvertimeCostValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.overtimeCostOffset) / 100.0), 5).getValue());
		resource.setPeakUnits(BinaryUtil.readDouble(data, layout.peakUnitsOffset) / 10000.0);
		resource.setCostPerUseValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.costPerUseOffset) / 100.0), 5).getValue());
		resource.setActualWorkProtectedValue(BinaryUtil.readDuration(data, layout.actualWorkProtectedOffset).getRawValue());
		resource.setRemainingCostValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.remainingCostOffset) / 100.0), 5).getValue());
		resource.setActualOvertimeCostValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.actualOvertimeCostOffset) / 100.0), 5).getValue());
		resource.setStandardRateValue(BinaryUtil.readCurrency(data, layout.standardRateOffset).getRawValue());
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
		resource.setOvertimeRateCostValue(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.overtimeRateOffset2) / 100.0), 5).getValue());
		resource.setNotes(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.notesId)));
		resource.rtfNotes = BinaryUtil.readAsciiString((byte[])e.getItem(layout.notesId));
		if (!StringExtensions.isEmpty(resource.rtfNotes))
		{
			resource.setNotesText(new NodeHandler().toText(resource.getNotesRTF()));
		}
		resource.setCalendar(calendarManager.getCalendarByUid(BinaryUtil.readInt32(data, layout.calendarUidOffset)));
		// Variance defaults to the full cost and work; it is replaced by the difference only when
		// baseline 0 exists.
		resource.setCostVariance(StreamRef.toDouble(resource.getCostValue()));
		resource.setWorkVariance(resource.getWorkDuration().getTotalMinutes() / 60.0);
		resource.setPhonetics(BinaryUtil.decodeAnsiString((byte[])e.getItem(layout.phoneticsId)));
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
				resource.setCostVariance(StreamRef.toDouble(StreamRef.subtract(resource.getCostValue(), (baseline.getCostValue()))));
				resource.setWorkVariance((TimeSpan.subtract(resource.getWorkDuration(), (baseline.getWorkValue()))).getTotalMinutes() / 60.0);
			}
		}
		readFlags(resource, (byte[])e.getItem(layout.extendedFlagsId));
		if (mws != null)
		{
			// Cost resources have rate, work and variance cleared and their type forced to 2.
			resource.isCostResource((mws[layout.costResourceFlag.getByteIndex()] & 0xFF & layout.costResourceFlag.getMask()) != 0);
			if (resource.isCostResource())
			{
				resource.setStandardRateFormat(1);
				resource.setOvertimeRateFormat(1);
				resource.setRegularWorkValue(TimeSpan.ZERO.getValue());
				resource.setRemainingWorkValue(TimeSpan.ZERO.getValue());
				resource.setWorkVariance(0);
				resource.setStandardRateValue(TimeSpan.ZERO.getValue());
				resource.setType(2);
			}
			resource.isGeneric((mws[layout.genericFlag.getByteIndex()] & 0xFF & layout.genericFlag.getMask()) != 0);
			resource.isBudget((mws[layout.budgetFlag.getByteIndex()] & 0xFF & layout.budgetFlag.getMask()) != 0);
			// A stored booking type wins over the mws flag bit.
			if (e.containsKey(layout.bookingTypeId))
			{
				resource.setBookingType(BinaryUtil.readInt16((byte[])e.getItem(layout.bookingTypeId), 0) & 0xFFFF);
			}
			else
			{
				resource.setBookingType(layout.bookingTypeFlag.isSet(mws) ? 1 : 0);
			}
			resource.setTeamAssignmentPool(layout.teamFlag.isSet(mws));
		}
		if (mpx != null)
		{
			resource.setGuidValue(BinaryUtil.readGuid(mpx, layout.entryCount));
		}
		// Extended attributes, outline codes and extras are read after the flags, so these later
		// readers see type and flags already set.
		resource.getExtendedAttributeList().addRange((ValueSource)lookup.readExtendedAttributes(e, 205520896));
		resource.getExtendedAttributeList().addRange((ValueSource)lookup.readFlags2(snow));
		readOutlineCodes(resource, e);
		finishResource(resource);
		readResourceProperties(resource, e);
		readResourceExtras(resource, e);

		// Max units is NaN for type 0 and 2.
		if (resource.getType() == 0 || resource.getType() == 2)
		{
			resource.setMaxUnits(Double.NaN);
		}
		resource.outlineFlagState = new BooleanFlag(layout.outlineFlag.isSet(snow), true);
		resource.setOverAllocated(layout.overAllocatedFlag.isSet(snow));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void readOutlineCodes(Resource resource, com.aspose.tasks.private_.storage.PropertyMap e)
	{
		// Maps outline-code property keys 279 to 297 (odd only) to field ids; each value holds the
		// value id at byte 2 and the GUID at byte 6.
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
		for (int key = 279; key < 298; key += 2)
		{
			if (e.getItem(key) != null)
			{
				OutlineCode code = new OutlineCode();
				code.setFieldId(Int32Formatter.format(map.getItem(key)));
				code.setValueId(BinaryUtil.readInt32((byte[])e.getItem(key), 2));
				code.setValueGuid(BinaryUtil.readGuid((byte[])e.getItem(key), 6));
				resource.getOutlineCodeList().addItem(code);
			}
		}
	}

	/**
	 * Baseline 0 is added to the list only if its cost or work is non-zero; its timephased maps
	 * are always rebuilt from e.
	 */
	protected void readBaseline(Resource resource, com.aspose.tasks.private_.storage.PropertyMap e, byte[] data,
			byte[] snow)
	{
		Baseline baseline = new Baseline();
		baseline.setWorkRaw(BinaryUtil.readDuration(data, layout.baselineWorkOffset).getRawValue());
		baseline.setCostRaw(BinaryUtil.toDuration((long)(BinaryUtil.readDouble(data, layout.baselineCostOffset) / 100.0), 5).getValue());
		if (StreamRef.notEquals(baseline.getCostValue(), StreamRef.fromInt(0)) || baseline.getWorkValue().toDouble() > 0)
		{
			resource.getBaselineList().addItem(baseline);
		}
		if (resource.getBaselineCostMap().containsKey(0))
		{
			resource.getBaselineCostMap().removeItem(0);
		}
		if (resource.getBaselineWorkMap().containsKey(0))
		{
			resource.getBaselineWorkMap().removeItem(0);
		}
		if (e.containsKey(layout.baselineCostId))
		{
			resource.getBaselineCostMap().addItem(0, e.getItem(layout.baselineCostId));
		}
		if (e.containsKey(layout.baselineWorkId))
		{
			resource.getBaselineWorkMap().addItem(0, e.getItem(layout.baselineWorkId));
		}
	}

	protected void readNumberedBaselines(Resource resource, com.aspose.tasks.private_.storage.PropertyMap e, byte[] data, byte[] snow)
	{
		// Baselines 1 to 10 use keys spaced ten apart.
		for (int i = 0; i < 10; i++)
		{
			int keyShift = i * 10;
			int baselineNumber = i + 1;
			if (resource.getBaselineCostMap().containsKey(baselineNumber))
			{
				resource.getBaselineCostMap().removeItem(baselineNumber);
			}
			if (resource.getBaselineWorkMap().containsKey(baselineNumber))
			{
				resource.getBaselineWorkMap().removeItem(baselineNumber);
			}
			// A numbered baseline needs both work and cost keys present; with only one, no
			// Baseline is added, though its timephased maps can still be filled.
			if (e.containsKey(layout.numberedBaselineWorkId + keyShift) && e.containsKey(layout.numberedBaselineCostId + keyShift))
			{
				Baseline baseline = new Baseline();
				baseline.setBaselineNumber(baselineNumber);
				baseline.setWorkRaw(BinaryUtil.readDuration((byte[])e.getItem(layout.numberedBaselineWorkId + keyShift), 0).getRawValue());
				// The double is cast to long before dividing by 100, so the division is integer
				// and truncates; for example 1299.0 gives 12.
				baseline.setCostRaw(BinaryUtil.toDuration((long)BinaryUtil.readDouble((byte[])e.getItem(layout.numberedBaselineCostId + keyShift), 0) / 100, 5).getValue());
				resource.getBaselineList().addItem(baseline);

			}

			if (e.containsKey(layout.numberedBaselineCostDataId + keyShift))
			{
				resource.getBaselineCostMap().addItem(baselineNumber, e.getItem(layout.numberedBaselineCostDataId + keyShift));
			}
			if (e.containsKey(layout.numberedBaselineWorkDataId + keyShift))
			{
				resource.getBaselineWorkMap().addItem(baselineNumber, e.getItem(layout.numberedBaselineWorkDataId + keyShift));
			}
		}
	}
}
