package com.aspose.tasks;

/**
 * Resource writer with record sizes 37 and 172, then 49 and 40; it uses the HeaderOffsets layout.
 */
class SecondaryLayoutBuilder extends MppResourceDataWriter {
	
	public SecondaryLayoutBuilder(Project projectFile, ProjectTables parent) {
		super(projectFile, parent);
	}

	@Override
	protected void initTypeMap() {
		fixedIndexA = 37;
		fixedIndexB = 172;
		fixed2IndexA = 49;
		fixed2IndexB = 40;
		offsets = new HeaderOffsets();
		sourceStore = new BlobStoreWriter(project);
	}
}
