package com.aspose.tasks.private_.io;

/**
 * Keyed collection whose enumerator exposes the current key and value.
 */
public interface VarRecord extends ViewColumnSource {
    Object getItem(Object key);

    void setItem(Object key, Object value);

    ViewColumnSource getKeys();

    ViewColumnSource getValues();

    void add(Object key, Object value);

    boolean contains(Object key);

    IDictionaryEnumerator iterator();

    /**
     * Same as getItem.
     */
    default Object get(Object key) {
        return getItem(key);
    }

    /**
     * Same as contains.
     */
    default boolean containsKey(Object key) {
        return contains(key);
    }

    /**
     * Same as setItem: adds or replaces.
     */
    default void set(Object key, Object value) {
        setItem(key, value);
    }

    /**
     * Same as setItem: adds or replaces.
     */
    default void put(Object key, Object value) {
        setItem(key, value);
    }
}
