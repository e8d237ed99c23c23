package com.aspose.tasks;

/**
 * A series of a chart: a group of rows (RowInfo) with their weights.
 */
interface RowGroup
{
	/**
	 * Typed as Iterable<?>, so the compiler does not check that the rows are RowInfo.
	 */
	Iterable<?> getRows();
}
