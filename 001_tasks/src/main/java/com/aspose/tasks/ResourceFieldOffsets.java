package com.aspose.tasks;

class ResourceFieldOffsets extends ResourceFieldOffsets2
{
	// keys and flags of the later layout, set in the constructor
	int emailAddressKey, rateDataKey, materialLabelKey, baselineWorkDataKey, baselineCostDataKey, baselineNWorkKey, baselineNCostKey, baselineNWorkDataKey;
	int baselineNCostDataKey, extraDataKey, baselineNStartKey, formatVersion;
	FieldDescriptor overAllocatedFlag;
	/**
	 * These IDs are meta keys read directly by MppResourceReader.
	 */
	int extendedFlagsId = 699;
	int baselineBaseId = 753;
	int baselineStartId = 754;
	int costCenterId = 801;

	/**
	 * Each descriptor is built from two values: a small index and a small mask or size.
	 */
	FieldDescriptor nameBlock = new FieldDescriptor(0x23, 8);
	FieldDescriptor notesBlock = new FieldDescriptor(0x23, 4);
	FieldDescriptor calendarBlock = new FieldDescriptor(8, 0x20);
	FieldDescriptor rateBlock = new FieldDescriptor(8, 0x10);
	FieldDescriptor overtimeBlock = new FieldDescriptor(0x2b, 2);
	FieldDescriptor teamBlock = new FieldDescriptor(0x2b, 1);
	FieldDescriptor costBlock = new FieldDescriptor(8, 67);
	FieldDescriptor availabilityBlock = new FieldDescriptor(37, 14);
	FieldDescriptor unitsBlock = new FieldDescriptor(37, 16);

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
		// The key values set here override those inherited from ResourceFieldOffsets2 for this
		// layout.
		this.formatVersion = 2;

		this.overAllocatedFlag = new FieldDescriptor(9, 0x20);
	}
}
