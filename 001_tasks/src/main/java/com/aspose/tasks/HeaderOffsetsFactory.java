/*
 * Configures MppResourceReader with the HeaderOffsets layout by overriding initOffsets.
 */
package com.aspose.tasks;

class HeaderOffsetsFactory extends MppResourceReader {

	public HeaderOffsetsFactory(Project project) {
		super(project);
	}

	@Override
	protected void initOffsets() {
		setOffsets(new HeaderOffsets());
	}
}
