/*
 * Filter reader for block 6 that reads its criteria through a Version1HeaderReader.
 */
package com.aspose.tasks;

class FixedSixColumnTableReader extends FilterReaderBase{

    @Override
    protected int blockId() {
        return 6;
    }

    @Override
    protected CriteriaReaderBase criteriaReader() {
        return new Version1HeaderReader();
    }
}
