package com.aspose.tasks.private_.geometry;

/**
 * Read access by index to the items of an EntrySource, for writers that format them.
 */
public class EntryList {
    private final EntrySource source;

    /**
     * Reads through to source, so items added later are visible here too.
     */
    public EntryList(EntrySource source) {
        this.source = source;
    }

    public int getCount() {
        return source.getCount();
    }

    public EntrySource.Entry getEntry(int index) {
        return source.getEntry(index);
    }

    /**
     * Slots 0, 1 and 2 hold start, control and end as passed to EntrySource.add.
     */
    public float getStart(int index) {
        return source.getValue(index, 0);
    }

    public float getControl(int index) {
        return source.getValue(index, 1);
    }

    public float getEnd(int index) {
        return source.getValue(index, 2);
    }
}
