/*
 * Declares lookup of a directory entry by its id.
 */
package com.aspose.tasks.private_.tiff;

interface SegmentLookup
{
	IfdEntry findSegment(int entryId);
}
