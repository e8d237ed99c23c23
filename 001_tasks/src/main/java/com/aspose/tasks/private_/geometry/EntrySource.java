package com.aspose.tasks.private_.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered items of a path description: each an optional named entry with two repeat counts, and
 * a start, control and end value (start -1 and control or end 0 when absent).
 */
public class EntrySource {
    /**
     * A named entry with its two repeat counts.
     */
    public static final class Entry {
        private final String name;
        private final int first;
        private final int second;

        public Entry(String name, int first, int second) {
            this.name = name;
            this.first = first;
            this.second = second;
        }

        public String getName() {
            return name;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }

    /**
     * Parallel lists: index i of both always describes the same item, because add appends to each.
     */
    private final List<Entry> entries = new ArrayList<Entry>();
    private final List<float[]> values = new ArrayList<float[]>();

    public void add(Entry entry, float start, float control, float end) {
        // ArrayList accepts a null entry, which is how an item without a named entry is stored.
        entries.add(entry);
        values.add(new float[] {start, control, end});
    }

    public int getCount() {
        return entries.size();
    }

    public Entry getEntry(int index) {
        return entries.get(index);
    }

    /**
     * Slot 0 is start, 1 control, 2 end; an out-of-range index or slot throws.
     */
    float getValue(int index, int slot) {
        return values.get(index)[slot];
    }
}
