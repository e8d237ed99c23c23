package com.aspose.tasks;

/**
 * Supplies FilterCriteriaReader, so filters are read with the 36-byte criteria layout.
 */
class FilterReader extends FilterReaderBase {

    @Override
    protected CriteriaReaderBase criteriaReader() {
        return new FilterCriteriaReader();
    }
}
