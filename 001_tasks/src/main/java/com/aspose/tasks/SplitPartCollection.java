package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ValueSource;

/** 
 If a task has been split on the chart, its split segments are represented
 with multiple split part objects that are stored in this collection. 
*/
public class SplitPartCollection implements com.aspose.tasks.private_.collections.ValueSource<SplitPart>
{
	/**
	 * The list is filled once in the constructor and has no public way to add or remove parts
	 * afterwards.
	 */
	private final com.aspose.tasks.private_.collections.ObjectList<SplitPart> items = new com.aspose.tasks.private_.collections.ObjectList<SplitPart>();

	SplitPartCollection(ValueSource<SplitPart> newItems)
	{
		// Takes a snapshot of the source at construction time, in the order the source yields the
		// parts.
		items.addRange(newItems);
	}

	@Override
	public java.util.Iterator<SplitPart> iterator()
	{
		return items.iterator();
	}

	public SplitPart[] toArray()
	{
		return items.toArray(new SplitPart[0]);
	}

	/** 
	 Gets the split part at the specified index, or null when the index is out of range. 
	 
	 @param index The index of the element.
	*/
	public SplitPart get_Item(int index)
	{
		// Returns null instead of throwing for a negative index or one at or past getCount().
		return index >= 0 && (index < getCount()) ? items.getItem(index) : null;
	}


	/** 
	 Gets the number of split parts contained in the collection. 
	 
	*/
	public int getCount()
	{
		return items.size();
	}
}
