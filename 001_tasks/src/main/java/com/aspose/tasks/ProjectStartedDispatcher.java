/*
 * Fans one project-started notification out to every handler registered on a
 * ProjectStartedRegistry, passing each the same loaded XML context and project, in the registry's
 * iteration order.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.xml.ProjectXmlContext;

import java.util.Iterator;

class ProjectStartedDispatcher implements ProjectXMLParsingStarted {
    final ProjectStartedRegistry registry;

    ProjectStartedDispatcher(final ProjectStartedRegistry registry) {
        this.registry = registry;
    }

	@Override
	public void invoke(ProjectXmlContext doc, Project project) {
        for (Iterator iterator = this.registry.delegates.iterator(); iterator.hasNext();) {
            final ProjectXMLParsingStarted handler = (ProjectXMLParsingStarted) iterator.next();
            handler.invoke(doc, project);
        }
    }
}
