package com.aspose.tasks;

/**
 * Reader using ExtendedHeaderOffsets.
 */
class ExtendedHeaderOffsetsFactory extends Mpp9ResourceBlockReader {
	
	public ExtendedHeaderOffsetsFactory(Project project) {
		super(project);		
	}	
	
	@Override
	protected void initOffsets() {
		setOffsets(new ExtendedHeaderOffsets());
	}

	/* (non-Javadoc)
	 * @see com.aspose.tasks.Mpp9ResourceBlockReader#onResource(com.aspose.tasks.Resource)
	 */
	@Override
	protected void onResource(Resource resource) {
		// This layout stores the costs themselves: they stay as read, nothing is recomputed.
	}
}
