/*
 * Runs every converter in the wrapped iterable on the resource in turn and returns only the last
 * one's text, or null when the iterable is empty.
 */
package com.aspose.tasks;

import java.util.Iterator;

class ChainedResourceColumnTextConverter implements ResourceToColumnTextConverter
{
	final Iterable<?> owner;

	ChainedResourceColumnTextConverter(Iterable<?> owner)
	{
		this.owner = owner;
	}
	
	@Override public String invoke(Resource rsc)
	{
        String res = null;
        for (Iterator iterator = this.owner.iterator(); iterator.hasNext();)
        {
            ResourceToColumnTextConverter conv = (ResourceToColumnTextConverter) iterator.next();
            res = conv.invoke(rsc);
        }
        return res;

	}
}
