package com.aspose.tasks.private_.metafile;

/**
 * An entry of the object table of a playing metafile.
 */
interface Handle {
    int getIndex();

    /**
     * The object table sets the index when it stores the object.
     */
    void setIndex(int value);

    /** Gets the kind of the object, e.g. 1 brush, 2 pen, 4 region, 6 font. */
    int getObjectType();
}
