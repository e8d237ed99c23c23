package com.aspose.tasks;

/**
 * Filter reader for block 6, using the version-1 header format.
 */
class FixedSixColumnTableReader extends FilterReader{

    @Override
    protected int blockId() {
        return 6;
    }

    @Override
    protected FilterCriteriaReader criteriaReader() {
        return new Version1HeaderReader();
    }
}
