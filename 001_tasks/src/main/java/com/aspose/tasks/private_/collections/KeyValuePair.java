package com.aspose.tasks.private_.collections;

/**
 * A key and its value, as a map's entries are enumerated.
 */
public class KeyValuePair<K, V>
{
    /**
     * Pairs do not override equals or hashCode, so they compare by identity.
     */
    private final K key;
    private final V value;

    public KeyValuePair(K key, V value)
    {
        this.key = key;
        this.value = value;
    }

    public K getKey()
    {
        return key;
    }

    public V getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // Example: key 1 and value a give [1, a].
        return "[" + key + ", " + value + "]";
    }
}
