package com.aspose.tasks;

/**
 * Table reader whose var ids are fixed: primary 1, secondary 2, and -1 for no tertiary one.
 */
class ChunkCodeConstants extends TableReader
{
	@Override
	protected int getPrimaryVarId()
	{
		return 1;
	}

	@Override
	protected int getSecondaryVarId()
	{
		return 2;
	}

	@Override
	protected int getTertiaryVarId()
	{
		return -1;
	}

}
