package com.aspose.tasks.private_.collections;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map with the members of a .NET Dictionary: add refuses a key that is already present,
 * getItem refuses a missing key, tryGetValue reports through an out array. Enumerates its entries
 * as KeyValuePairs in insertion order.
 */
public class KeyValueMap<K, V> extends LinkedHashMap<K, V> implements Iterable<KeyValuePair<K, V>>
{
    public KeyValueMap(int capacity)
    {
        super(capacity);
    }

    public KeyValueMap()
    {
    }

    public void add(K key, V value)
    {
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }
        // Adding a key again throws; setItem replaces the value instead.
        if (containsKey(key))
        {
            throw new ArgumentException("An item with the same key has already been added.");
        }
        put(key, value);
    }

    public void addItem(K key, V value)
    {
        add(key, value);
    }

    public void addEntry(K key, V value)
    {
        add(key, value);
    }

    public V getItem(K key)
    {
        // This tests containsKey rather than null, so a key stored with null returns null instead
        // of throwing.
        if (!containsKey(key))
        {
            throw new ArgumentException("The given key was not present in the dictionary.");
        }
        return get(key);
    }

    public void setItem(K key, V value)
    {
        // Replacing keeps the key's place in insertion order, and a null key is accepted here,
        // unlike add.
        put(key, value);
    }

    public boolean hasKey(K key)
    {
        return containsKey(key);
    }

    /**
     * Stores the value of key in value[0] (null when absent) and tells whether it was found.
     */
    public boolean tryGetValue(K key, Object[] value)
    {
        // value needs at least one slot; value[0] is overwritten even when the key is absent.
        boolean found = containsKey(key);
        value[0] = found ? get(key) : null;
        return found;
    }

    public boolean removeKey(K key)
    {
        // True only when the key was present before the call.
        boolean found = containsKey(key);
        remove(key);
        return found;
    }

    public void clearAll()
    {
        clear();
    }

    /**
     * A snapshot of the values, in insertion order.
     */
    public List<V> getValues()
    {
        // A copy: later changes to the map don't show in it.
        return new ArrayList<>(values());
    }

    public List<K> getKeys()
    {
        return new ArrayList<>(keySet());
    }

    @Override
    public Iterator<KeyValuePair<K, V>> iterator()
    {
        final Iterator<Map.Entry<K, V>> entries = entrySet().iterator();
        return new Iterator<KeyValuePair<K, V>>()
        {
            public boolean hasNext()
            {
                return entries.hasNext();
            }

            public KeyValuePair<K, V> next()
            {
                Map.Entry<K, V> e = entries.next();
                // Each step builds a new pair; this iterator has no remove, so entries can't be
                // removed through it.
                return new KeyValuePair<>(e.getKey(), e.getValue());
            }
        };
    }
}
