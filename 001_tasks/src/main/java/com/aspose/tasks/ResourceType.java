package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * Resource types as the project files store them: 0 material, 1 work, 2 cost. Registers the
 * names for EnumFormatter.
 */
final class ResourceType
{
	static final int Material = 0;
	static final int Work = 1;
	static final int Cost = 2;

	/**
	 * Runs once when the class is first initialised; the registered numbers must match the
	 * constants above.
	 */
	static
	{
		EnumBase.register(new EnumBase.PlainEnumType(ResourceType.class, Integer.class)
		{
			{
				addValue("Material", 0L);
				addValue("Work", 1L);
				addValue("Cost", 2L);
			}
		});
	}

	/**
	 * Holds only constants, so no instances are made.
	 */
	private ResourceType()
	{
	}
}
