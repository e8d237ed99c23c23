package com.aspose.tasks;

/**
 * Loader that adds nothing to the base behaviour of ProjectLoaderBase.
 */
class DefaultProjectLoader extends ProjectLoaderBase {
    public DefaultProjectLoader(Project project) {
        super(project);
    }
}
