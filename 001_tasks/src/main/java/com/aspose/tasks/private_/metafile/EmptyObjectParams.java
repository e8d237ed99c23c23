package com.aspose.tasks.private_.metafile;

/**
 * A stock object slot that holds nothing.
 */
class EmptyObjectParams implements ObjectParams {
    private int index;

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int value) {
        index = value;
    }

    /**
     * Type 0 marks a slot that holds no object kind.
     */
    @Override
    public int getType() {
        return 0;
    }
}
