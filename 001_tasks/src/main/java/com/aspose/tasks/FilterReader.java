package com.aspose.tasks;

/**
 * Supplies FilterCriteriaReader, so filters are read with the 36-byte criteria layout.
 */
class FilterReader extends FilterReaderBase {

    // the criteria block of the 2010 format is var data item 6
    @Override
    protected int blockId() {
        return 6;
    }

    @Override
    protected CriteriaReaderBase criteriaReader() {
        return new FilterCriteriaReader();
    }
}
