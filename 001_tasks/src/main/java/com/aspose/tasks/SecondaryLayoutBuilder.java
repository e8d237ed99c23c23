package com.aspose.tasks;

/**
 * Writer for record type 37 at 172 bytes. Its data starts at offset 40 and it uses the
 * HeaderOffsets layout.
 */
class SecondaryLayoutBuilder extends MppResourceDataWriter {
	
	public SecondaryLayoutBuilder(Project projectFile, ProjectTables parent) {
		super(projectFile, parent);
	}

	@Override
	protected void initTypeMap() {
		recordType = 37;
		recordSize = 172;
		fieldCount = 49;
		dataOffset = 40;
		offsets = new HeaderOffsets();
		dataWriter = new BlobStoreWriter(project);
	}
}
