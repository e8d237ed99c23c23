package com.aspose.tasks;

/**
 * The sizes, in bytes, of the key, the entry and the record of a field layout.
 */
abstract class FieldSizeProviderBase
{
	/**
	 * Each subclass fixes all three byte counts for one layout.
	 */
	protected abstract int getKeySize();

	protected abstract int getEntrySize();

	protected abstract int getRecordSize();
}
