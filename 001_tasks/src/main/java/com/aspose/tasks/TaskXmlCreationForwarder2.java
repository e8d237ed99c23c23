/*
 * Fans a single TaskXMLCreationFinished callback out to many handlers. ProjectXmlWriter builds one
 * over its task event list and hands it to TaskXmlWriter, and invoke calls each listed handler in
 * order with the same element and task.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.ItemList;
import com.aspose.tasks.private_.xml.XmlElement;

import java.util.Iterator;

// Passes the event on to every handler registered in the owning list.
class TaskXmlCreationForwarder2 implements TaskXMLCreationFinished {
	final ItemList<TaskXMLCreationFinished> owner;

	TaskXmlCreationForwarder2(ItemList<TaskXMLCreationFinished> owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(XmlElement sender, Task task) {
		Iterator iterator = owner.items.iterator();

		while (iterator.hasNext()) {
			TaskXMLCreationFinished event = (TaskXMLCreationFinished) iterator.next();
			event.invoke(sender, task);
		}
	}
}
