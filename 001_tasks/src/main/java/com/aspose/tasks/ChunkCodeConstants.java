package com.aspose.tasks;

/**
 * Fixed codes: alpha 1, beta 2, and -1 for none.
 */
class ChunkCodeConstants extends ChunkCodeProvider
{
	@Override
	protected int getAlphaCode()
	{
		return 1;
	}

	@Override
	protected int getBetaCode()
	{
		return 2;
	}

	@Override
	protected int getNoneCode()
	{
		return -1;
	}

}
