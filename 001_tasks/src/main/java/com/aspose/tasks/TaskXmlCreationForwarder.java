/*
 * Fans one task-XML-created event out to a handler list. invoke calls each callback in
 * listener.items, in list order, with the same element and task.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.ItemList;
import com.aspose.tasks.private_.xml.XmlElement;

class TaskXmlCreationForwarder implements TaskXMLCreationFinished {
	final ItemList<TaskXMLCreationFinished> listener;
	
	TaskXmlCreationForwarder(ItemList<TaskXMLCreationFinished> listener) {
		this.listener = listener;
	}
	
	@Override
	public void invoke(XmlElement taskNode, com.aspose.tasks.Task task) {
		{
			for (TaskXMLCreationFinished callback : listener.items)
				callback.invoke(taskNode, task);
		}
	}
}
