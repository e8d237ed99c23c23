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
}
