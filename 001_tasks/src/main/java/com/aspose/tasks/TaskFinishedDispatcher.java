/*
 * Forwards each task-finished notification, with the task's XML element and the parsed task, to
 * every handler in a TaskFinishedRegistry, in the registry's iteration order.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.XmlElement;

import java.util.Iterator;

class TaskFinishedDispatcher implements TaskXMLParsingFinished {
	final TaskFinishedRegistry registry;

	TaskFinishedDispatcher(final TaskFinishedRegistry registry) {
		this.registry = registry;
	}

	@Override
	public void invoke(XmlElement element, Task task) {
		for (Iterator iterator = this.registry.delegates.iterator(); iterator.hasNext();) {
			final TaskXMLParsingFinished handler = (TaskXMLParsingFinished) iterator.next();
			handler.invoke(element, task);
		}
	}
}
