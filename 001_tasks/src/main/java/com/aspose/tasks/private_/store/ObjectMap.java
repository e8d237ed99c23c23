package com.aspose.tasks.private_.store;

import java.util.LinkedHashMap;

/**
 * A map of objects that keeps its entries in insertion order, so they are written out in the
 * order they were added.
 */
@SuppressWarnings("rawtypes")
public class ObjectMap<K, V> extends LinkedHashMap<K, V>
{
}
