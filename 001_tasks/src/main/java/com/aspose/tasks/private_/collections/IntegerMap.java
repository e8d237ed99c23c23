package com.aspose.tasks.private_.collections;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

import com.aspose.tasks.private_.document.ResourceEntry;
import com.aspose.tasks.private_.io.FixedRecord;
import com.aspose.tasks.private_.io.IDictionaryEnumerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A hash table of objects (a .NET Hashtable): get gives null for a missing key, set adds or
 * replaces, add refuses a key that is already present.
 */
public class IntegerMap extends HashMap<Object, Object>
{
    public IntegerMap()
    {
    }

    public IntegerMap(int capacity)
    {
        super(capacity);
    }

    public void addItem(Object key, Object value)
    {
        add(key, value);
    }

    public void addEntry(Object key, Object value)
    {
        add(key, value);
    }

    public Object getItem(Object key)
    {
        // Null for a missing key and for a key stored with null; containsKey tells them apart.
        return get(key);
    }

    public java.util.Set<Object> getKeys()
    {
        // A live view: removing through it removes from the map.
        return keySet();
    }

    public void setItem(Object key, Object value)
    {
        set(key, value);
    }

    public void removeItem(Object key)
    {
        // A missing key is ignored.
        remove(key);
    }

    public void add(Object key, Object value)
    {
        // Unlike plain HashMap, a null key is refused here and in set.
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }
        // A present key throws even when the new value is the same.
        if (containsKey(key))
        {
            throw new ArgumentException("Item has already been added. Key in dictionary: '" + key + "'");
        }
        put(key, value);
    }

    public void set(Object key, Object value)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }
        put(key, value);
    }

    /**
     * The values that are resource entries (named data parts), e.g. the images a document
     * context caches; other values are skipped.
     */
    public Iterable<ResourceEntry> entries()
    {
        // A new list, so the map can change while the result is walked.
        List<ResourceEntry> result = new ArrayList<ResourceEntry>();
        for (Object value : values())
        {
            if (value instanceof ResourceEntry)
            {
                result.add((ResourceEntry) value);
            }
        }
        return result;
    }

    /**
     * Walks the entries the .NET way: hasNext moves to the next entry, and getKey, getValue and
     * getEntry read the entry it moved to.
     */
    public IDictionaryEnumerator iterator()
    {
        // Changing the map during the walk makes this HashMap iterator throw
        // ConcurrentModificationException.
        final java.util.Iterator<java.util.Map.Entry<Object, Object>> entries = entrySet().iterator();
        return new IDictionaryEnumerator()
        {
            private FixedRecord current;

            public boolean hasNext()
            {
                // Each call consumes an entry, so call it exactly once per step.
                if (!entries.hasNext())
                {
                    return false;
                }
                java.util.Map.Entry<Object, Object> entry = entries.next();
                current = new FixedRecord(entry.getKey(), entry.getValue());
                return true;
            }

            public Object next()
            {
                // Returns the current entry without moving; it is null before the first true
                // hasNext.
                return current;
            }

            public FixedRecord getEntry()
            {
                return current;
            }

            public Object getKey()
            {
                // Throws NullPointerException until hasNext has returned true.
                return current.getKey();
            }

            public Object getValue()
            {
                return current.getValue();
            }
        };
    }
}
