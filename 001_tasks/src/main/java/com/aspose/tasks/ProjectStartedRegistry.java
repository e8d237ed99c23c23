/*
 * Event list of project-started handlers; constructing it installs a dispatcher over this list as
 * the reader's project-started handler.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Event;

class ProjectStartedRegistry extends Event<ProjectXMLParsingStarted> {
    final ProjectXmlReader reader;

	ProjectStartedRegistry(final ProjectXmlReader reader) {
        super();
        this.reader = reader;
        this.reader.projectStartedHandler = new ProjectStartedDispatcher(this);
    }
}
