package com.aspose.tasks;

/**
 * Resource-field reader; the constructor fixes the block and entry layout used by the base class.
 */
class ResourceFieldsReader extends ResourceFieldsReaderBase {

    public ResourceFieldsReader(Project project, ProjectTables tables) {
        super(project, tables);
        blockHeaderSize = 10;
        blockEntrySize = 20;
        entryKeyOffset = 9;
        entryDataOffset = 48;
    }
}
