package com.aspose.tasks;

class ResourceFieldOffsets extends Mpp9ResourceFieldOffsets
{
	// keys and flags of the later layout, set in the constructor
	int emailAddressKey, rateDataKey, materialLabelKey, baselineWorkDataKey, baselineCostDataKey, baselineNWorkKey, baselineNCostKey, baselineNWorkDataKey;
	int baselineNCostDataKey, extraDataKey, baselineNStartKey, formatVersion;
	/**
	 * These IDs are meta keys read directly by MppResourceReader.
	 */
	int extendedFlagsId = 699;
	/**
	 * Var data keys (field ids) of the protected actual work values.
	 */
	int actualWorkProtectedKey = 720;
	int actualOvertimeWorkProtectedKey = 721;
	int baselineBaseId = 753;
	int baselineStartId = 754;
	int costCenterId = 801;

	/**
	 * Each descriptor is built from two values: a small index and a small mask or size.
	 */
	/**
	 * Resource kind bits of the meta records: material type, cost resource, generic, budget.
	 */
	ByteKeyPair typeFlag = new ByteKeyPair(9, 2);
	ByteKeyPair costResourceFlag = new ByteKeyPair(8, 0x10);
	ByteKeyPair genericFlag = new ByteKeyPair(35, 4);
	ByteKeyPair budgetFlag = new ByteKeyPair(8, 0x20);
	ByteKeyPair nameBlock = new ByteKeyPair(0x23, 8);
	ByteKeyPair notesBlock = new ByteKeyPair(0x23, 4);
	ByteKeyPair calendarBlock = new ByteKeyPair(8, 0x20);
	ByteKeyPair rateBlock = new ByteKeyPair(8, 0x10);
	ByteKeyPair overtimeBlock = new ByteKeyPair(0x2b, 2);
	ByteKeyPair teamBlock = new ByteKeyPair(0x2b, 1);
	ByteKeyPair costBlock = new ByteKeyPair(8, 67);
	ByteKeyPair availabilityBlock = new ByteKeyPair(37, 14);
	ByteKeyPair unitsBlock = new ByteKeyPair(37, 16);

	// names the resource writers use; keys set at the end of the constructor
	int variableFlagsOffset = flagCountOffset, workDurationOffset = workOffset, defaultFlagsValue = typeCode, defaultFlagsOffset = typeOffset;
	int hyperlinkKey, baselineWorkKeyBase, baselineCostKeyBase, baselineWorkTdBase, baselineCostTdBase;
	ByteKeyPair nullFlag = isNullFlag, notesFlag = notesBlock, notesTextFlag = notesFlagB, nonWorkTypeFlag = typeFlag;
	ByteKeyPair workTypeFlag = workResourceFlag, hyperlinkFlag = nameBlock, hyperlinkExtraFlag = new ByteKeyPair(36, 4);
	ByteKeyPair baselineWorkTdFlag = baselineWorkFlag, baselineCostTdFlag = baselineCostFlag;
	ByteKeyPair[] rateFlags = rateTableFlags;

	public ResourceFieldOffsets()
	{
		this.initialsKey = 2;
		this.groupKey = 3;
		this.codeKey = 10;
		this.notesKey = 20;
		this.emailAddressKey = 0x23;
		this.phoneticsKey = 0xfc;
		this.rateDataKey = 0x88;
		this.ntAccountKey = 0x137;
		this.materialLabelKey = 0x12b;
		this.baselineWorkDataKey = 0x44;
		this.baselineCostDataKey = 0x45;
		this.baselineNWorkKey = 0x156;
		this.baselineNCostKey = 0x157;
		this.baselineNWorkDataKey = 350;
		this.baselineNCostDataKey = 0x15f;
		this.extraDataKey = 0x3d;
		this.baselineNStartKey = 0x114;
		// The key values set here override those inherited from Mpp9ResourceFieldOffsets for this
		// layout.
		this.formatVersion = 2;

		this.overAllocatedFlag = new ByteKeyPair(9, 0x20);
		// the hyperlink block is the resource's extra data record
		this.hyperlinkKey = this.extraDataKey;
		this.baselineWorkKeyBase = this.baselineNWorkKey;
		this.baselineCostKeyBase = this.baselineNCostKey;
		this.baselineWorkTdBase = this.baselineNWorkDataKey;
		this.baselineCostTdBase = this.baselineNCostDataKey;
	}
}
