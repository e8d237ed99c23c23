/*
 * Event list of task-finished handlers; constructing it installs a dispatcher over this list as
 * the reader's task-finished handler.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.lang.Event;

class TaskFinishedRegistry extends Event<TaskXMLParsingFinished> {
    final ProjectXmlReader reader;

	TaskFinishedRegistry(final ProjectXmlReader reader) {
        super();
        this.reader = reader;
        this.reader.taskFinishedHandler = new TaskFinishedDispatcher(this);
    }
}
