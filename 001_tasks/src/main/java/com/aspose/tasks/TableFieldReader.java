package com.aspose.tasks;

/**
 * Table reader for the 2007 and later formats: the column data sits under var data ids 6
 * (standard), 7 (enterprise) and 8 (baseline).
 */
class TableFieldReader extends TableReader
{
	/**
	 * Only the three var data ids differ between table formats; this subclass pins them.
	 */
	@Override
	protected int getPrimaryVarId()
	{
		return 6;
	}

	@Override
	protected int getSecondaryVarId()
	{
		return 7;
	}

	@Override
	protected int getTertiaryVarId()
	{
		return 8;
	}
}
