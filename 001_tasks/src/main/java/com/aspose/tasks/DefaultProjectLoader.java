package com.aspose.tasks;

/**
 * Loader that adds nothing to the base behaviour of TaskLinkReader.
 */
class DefaultProjectLoader extends TaskLinkReader {
    public DefaultProjectLoader(Project project) {
        super(project);
    }
}
