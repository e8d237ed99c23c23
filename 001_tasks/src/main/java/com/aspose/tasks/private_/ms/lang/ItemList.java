package com.aspose.tasks.private_.ms.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * Internally used type.
 * Collects added items into a list.
 */
public abstract class ItemList<T> {
	public final List<T> items = new ArrayList<T>();

	/**
	 * Items keep insertion order, and duplicates and nulls are kept as given.
	 */
	public final void add(T item) {
		items.add(item);
	}
}
