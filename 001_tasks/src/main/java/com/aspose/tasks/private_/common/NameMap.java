package com.aspose.tasks.private_.common;

import com.aspose.tasks.private_.io.FixedRecord;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A table keyed by name, kept in insertion order: get gives null for a missing name, set adds
 * or replaces; iteration gives key/value records.
 */
public class NameMap implements Iterable<FixedRecord> {
    /**
     * LinkedHashMap keeps first-insertion order, so replacing a value with set leaves its name
     * where it was.
     */
    private final Map<String, Object> items = new LinkedHashMap<>();

    public Object get(String name) {
        // A null result means either a missing name or a name stored with a null value.
        return items.get(name);
    }

    public void set(String name, Object value) {
        items.put(name, value);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<FixedRecord> iterator() {
        Iterator<Map.Entry<String, Object>> entries = items.entrySet().iterator();
        return new Iterator<FixedRecord>() {
            public boolean hasNext() {
                return entries.hasNext();
            }

            // Each call makes a new record. Changing the map while iterating makes next throw
            // ConcurrentModificationException.
            public FixedRecord next() {
                Map.Entry<String, Object> e = entries.next();
                return new FixedRecord(e.getKey(), e.getValue());
            }
        };
    }
}
