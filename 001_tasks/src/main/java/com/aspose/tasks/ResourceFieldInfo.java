package com.aspose.tasks;

class ResourceFieldInfo extends ResourceFieldTable
{
	/**
	 * Field definitions are registered by the base constructor before loadData runs, so the block
	 * can be parsed against them.
	 */
	public ResourceFieldInfo(SummaryReader reader)
	{
		super(reader);
		loadData(com.aspose.tasks.private_.ms.lang.Cast.castTo(this.reader.getBlocks().findBlock(Integer.valueOf(getBlockId())), byte[].class));
	}
}
