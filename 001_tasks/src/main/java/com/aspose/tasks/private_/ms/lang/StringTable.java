package com.aspose.tasks.private_.ms.lang;

/**
 * A fixed table of names (e.g. the attribute names of an XML element), looked up by name.
 */
public final class StringTable {
	private final StringIndexMap index;

	public StringTable(String... names) {
		// Positions follow the order in which the names are given.
		this.index = new StringIndexMap(names);
	}

	/**
	 * The position of the name in the table, or -1.
	 */
	public int indexOf(String name) {
		return index.indexOf(name);
	}
}
