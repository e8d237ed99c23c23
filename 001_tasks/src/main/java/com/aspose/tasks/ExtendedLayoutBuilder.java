package com.aspose.tasks;

/**
 * Shares the record sizes 37 and 172 with SecondaryLayoutBuilder, but its second pair is 14 and 0.
 */
class ExtendedLayoutBuilder extends MppResourceBlockWriter {

	public ExtendedLayoutBuilder(Project projectFile, ProjectTables parent) {
		super(projectFile, parent);
	}

	@Override
	protected void initTypeMap() {
		fixedIndexA = 37;
		fixedIndexB = 172;
		fixed2IndexA = 14;
		fixed2IndexB = 0;
		offsets = new ExtendedHeaderOffsets();
		sourceStore = new FieldTypeTable(project);
	}
}
