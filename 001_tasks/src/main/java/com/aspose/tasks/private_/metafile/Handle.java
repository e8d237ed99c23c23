package com.aspose.tasks.private_.metafile;

/**
 * An entry of the handle table of a legacy metafile.
 */
interface Handle {
    int getIndex();

    void setIndex(int value);

    /** Gets the kind of the object, e.g. 4 for a region. */
    int getObjectType();
}
