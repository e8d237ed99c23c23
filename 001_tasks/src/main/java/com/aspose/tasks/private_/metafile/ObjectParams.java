package com.aspose.tasks.private_.metafile;

/**
 * A graphics object read from a metafile record (brush, pen, font, palette ...), kept in the
 * object table at its index.
 */
interface ObjectParams extends Handle {
    /** Gets the object kind, e.g. 1 brush, 2 pen, 6 font, 10 palette. */
    int getType();

    /**
     * A handle's object kind is the same number as its parameter type.
     */
    @Override
    default int getObjectType() {
        return getType();
    }
}
