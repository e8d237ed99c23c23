package com.aspose.tasks.private_.ms.System;

/**
 * Represents the method that will handle an event when the event provides data.
 */
public interface EventHandler<TEventArgs extends EventArgs> {
	/**
	 * sender is the object that raised the event.
	 */
	void invoke(Object sender, TEventArgs eventArgs);
}
