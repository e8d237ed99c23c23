/*
 * Filter reader for block id 1; it creates a new Version1HeaderReader on each call.
 */
package com.aspose.tasks;

class Version1ReaderFactory extends FilterReaderBase
{
	@Override
	protected int blockId()
	{
		return 1;
	}

	@Override
	protected CriteriaReaderBase criteriaReader()
	{
		return new Version1HeaderReader();
	}
}
