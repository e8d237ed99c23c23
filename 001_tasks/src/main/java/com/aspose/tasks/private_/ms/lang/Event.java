package com.aspose.tasks.private_.ms.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * An event: the handlers (delegates) registered for it, called in the order they were added.
 */
public class Event<T>
{
	public final List<T> delegates = new ArrayList<T>();

	public void add(T handler)
	{
		// Null handlers are ignored, so callers need not check.
		if (handler != null)
		{
			delegates.add(handler);
		}
	}

	public void remove(T handler)
	{
		// Only the first equal handler is removed; a handler added twice stays once.
		delegates.remove(handler);
	}
}
