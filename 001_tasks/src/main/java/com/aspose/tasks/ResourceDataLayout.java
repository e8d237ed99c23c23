/*
 * Extends the inherited field offsets with extra names and flag pairs used when reading and
 * writing resources. The field initializers run after the base constructor, so each alias copies
 * the value the base holds at that point; reassigning the base field later does not change the
 * alias. The constructor body then replaces overtimeBlock and copies the timephased and rate keys.
 */
package com.aspose.tasks;

class ResourceDataLayout extends ResourceFieldOffsets
{
	/**
	 * The reader uses this as the byte offset of the GUID in mpx, so 0 means the GUID starts at
	 * the first byte.
	 */
	int entryCount = 0;
	// names the resource writer of this version uses; keys set in the constructor
	int headerValue = typeCode, headerOffset = typeOffset, costCenterKey = costCenterId, bookingTypeKey = 802;
	int budgetWorkKey = baselineBaseId, budgetCostKey = baselineStartId, rateTableKey;
	int baselineTimephasedWorkKey, baselineTimephasedCostKey, defaultBaselineTimephasedWorkKey, defaultBaselineTimephasedCostKey;
	ByteKeyPair teamAssignmentPoolFlag = teamBlock, budgetWorkFlag = budgetFlag, hyperlinkAddressFlag = hyperlinkExtraFlag;
	ByteKeyPair costCenterFlag = unitsBlock, bookingTypeFlag = new ByteKeyPair(37, 32), budgetCostFlag = new ByteKeyPair(8, 0x40);
	ByteKeyPair budgetWorkValueFlag = new ByteKeyPair(8, 0x80);
	ByteKeyPair defaultBaselineTimephasedWorkFlag = baselineWorkFlag, defaultBaselineTimephasedCostFlag = baselineCostFlag;

	ResourceDataLayout()
	{
		// This is set in the constructor body, after the field initializers above have already
		// copied other base fields.
		overtimeBlock = new ByteKeyPair(43, 4);
		rateTableKey = rateDataKey;
		baselineTimephasedWorkKey = baselineNWorkDataKey;
		baselineTimephasedCostKey = baselineNCostDataKey;
		defaultBaselineTimephasedWorkKey = baselineWorkDataKey;
		defaultBaselineTimephasedCostKey = baselineCostDataKey;
	}
}
