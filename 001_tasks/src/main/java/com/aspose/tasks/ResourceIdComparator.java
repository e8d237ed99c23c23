/*
 * Orders Resource objects by ascending ID, for callers that need a raw Comparator.
 */
package com.aspose.tasks;

import java.util.Comparator;

class ResourceIdComparator implements Comparator
{
	/**
	 * Compares the IDs instead of subtracting them, so extreme values cannot overflow into the
	 * wrong sign.
	 */
	public int compareIds(Resource holder1, Resource holder2)
	{
		int value1 = holder1.getId();
	    int value2 = holder2.getId();

	    if (value1 > value2)
	    	return 1;
	    else if (value1 < value2)
	    	return -1;
	    else
	    	return 0;
	}

	@Override
	public int compare(Object paramFirst, Object paramSecond)
	{
		return compareIds((Resource)paramFirst, (Resource)paramSecond);
	}
}
