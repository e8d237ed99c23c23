package com.aspose.tasks;

/**
 * Group reader for block 6.
 */
class FixedSixColumnTable extends GroupReaderBase {

    // Block id of this table
    @Override
    protected int blockId() {return 6;}
}
