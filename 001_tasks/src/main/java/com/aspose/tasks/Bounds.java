/*
 * An extent that also gives a column and a row position.
 */
package com.aspose.tasks;

interface Bounds extends Extent
{
	int getColumn();

	int getRow();
}
