package com.aspose.tasks;

/**
 * Shares record type 37 and size 172 with SecondaryLayoutBuilder, but writes only 14 fields from
 * offset 0.
 */
class ExtendedLayoutBuilder extends MppResourceBlockWriter {

	public ExtendedLayoutBuilder(Project projectFile, ProjectTables parent) {
		super(projectFile, parent);
	}

	@Override
	protected void initTypeMap() {
		recordType = 37;
		recordSize = 172;
		fieldCount = 14;
		dataOffset = 0;
		layout = new ExtendedHeaderOffsets();
		dataWriter = new FieldTypeTable(project);		
	}
}
