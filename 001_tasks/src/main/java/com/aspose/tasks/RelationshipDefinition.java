package com.aspose.tasks;

/**
 * What a relationship of a package points at: its type, its target and the part it starts from.
 */
class RelationshipDefinition
{
	private final String type;
	private final String target;
	private final String sourcePath;

	/**
	 * Values are fixed once built; null arguments are kept and returned as null.
	 */
	RelationshipDefinition(String type, String target, String sourcePath)
	{
		this.type = type;
		this.target = target;
		this.sourcePath = sourcePath;
	}

	String getType()
	{
		return type;
	}

	String getTarget()
	{
		return target;
	}

	String getSourcePath()
	{
		return sourcePath;
	}
}
