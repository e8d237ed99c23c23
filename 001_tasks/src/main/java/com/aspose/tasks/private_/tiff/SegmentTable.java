package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Directory entries keyed by id, selectable by the group of their tag.
 */
class SegmentTable
{
	public boolean enabled;

	/**
	 * Keyed by entry id, so a later entry with the same id takes the place of an earlier one.
	 */
	protected KeyValueMap<Integer, IfdEntry> segmentsById;

	public SegmentTable()
	{
		this.segmentsById = new KeyValueMap<>();
	}

	/**
	 * Replaces the stored entries.
	 * 
	 * @param segments
	 *            An array of segment entries, or null to leave the table empty.
	 */
	public void setSegments(IfdEntry[] segments)
	{
		// Always clears first, so null input leaves the table empty instead of keeping old
		// entries.
		segmentsById.clearAll();
		if (segments != null)
			for (IfdEntry entry : segments)
				segmentsById.addItem(entry.getTag(), entry);
	}

	/**
	 * Returns the entries whose tag belongs to group 1, or null if there are none.
	 */
	IfdEntry[] getFirstKindSegments()
	{
		return getSegmentsOfKind(1);
	}

	/**
	 * Returns the entries whose tag belongs to group 2, or null if there are none.
	 */
	IfdEntry[] getSecondKindSegments()
	{
		return getSegmentsOfKind(2);
	}

	protected IfdEntry[] getSegmentsOfKind(int kind)
	{
		ObjectList arr = new ObjectList();
		for (IfdEntry segment : segmentsById.getValues())
		{
			// Entries whose tag has no group in TiffTagTable.tagGroups belong to no kind and are
			// never returned.
			if (TiffTagTable.tagGroups.hasKey(segment.getTag()))
			{
				if (TiffTagTable.tagGroups.getItem(segment.getTag()).intValue() == kind)
					arr.addItem(segment);
			}
		}

		// Returns null instead of an empty array, so callers must test for null.
		if (arr.size() > 0)
			return (IfdEntry[]) arr.toArray(new IfdEntry[0]);
		return null;
	}

	private boolean ready = true;
}
