/*
 * Lets one callback slot serve many handlers. ProjectXmlWriter stores this as its single
 * ProjectXMLCreationFinished, and each invoke walks the owner list's items in order, passing the
 * same document and project.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.ItemList;
import com.aspose.tasks.private_.xml.ProjectXmlContext;

import java.util.Iterator;

// Passes the event on to every handler registered in the owning list.
class ProjectXmlCreationForwarder implements ProjectXMLCreationFinished {
	final ItemList<ProjectXMLCreationFinished> owner;

	ProjectXmlCreationForwarder(ItemList<ProjectXMLCreationFinished> owner) {
		this.owner = owner;
	}

	@Override
	public void invoke(ProjectXmlContext sender, Project project) {
		Iterator iterator = owner.items.iterator();

		while (iterator.hasNext()) {
			ProjectXMLCreationFinished event = (ProjectXMLCreationFinished) iterator.next();
			event.invoke(sender, project);
		}
	}
}
