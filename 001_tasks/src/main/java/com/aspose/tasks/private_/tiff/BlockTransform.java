/*
 * Declares a byte-block transform with per-step updates, a finish step and a table.
 */
package com.aspose.tasks.private_.tiff;

interface BlockTransform
{
	byte[] transform(byte[] data, int[] lengths);

	void update(byte[] data, int position, int indexResult, int indexTaskResult);

	void finish();

	int[] getTable();
}
