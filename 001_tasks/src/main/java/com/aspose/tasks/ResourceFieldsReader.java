package com.aspose.tasks;

/**
 * Task link writer of the MPP files; the constructor fixes the key and record sizes of the two
 * fixed blocks.
 */
class ResourceFieldsReader extends TaskLinkWriter {

    public ResourceFieldsReader(Project project, ProjectTables tables) {
        super(project, tables);
        fixedIndexA = 10;
        fixedIndexB = 20;
        fixed2IndexA = 9;
        fixed2IndexB = 48;
    }
}
