package com.aspose.tasks;

/**
 * Factory for block id 1, pairing it with the version 1 header reader.
 */
class Version1ReaderFactory extends FilterReader
{
	@Override
	protected int blockId()
	{
		return 1;
	}

	@Override
	protected FilterCriteriaReader criteriaReader()
	{
		return new Version1HeaderReader();
	}
}
