/*
 * Integer constants for when a cost accrues, from -1 to 3; the static block registers each one
 * under its name and value in EnumRegistry.
 */
package com.aspose.tasks;

public final class CostAccrualType

{
	public static final int Undefined = -1;

	public static final int Start = 0;

	public static final int Prorated = 1;

	public static final int End = 2;

	public static final int Invalid = 3;

	private CostAccrualType()
	{
	}

	static
	{
		com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(CostAccrualType.class, Integer.class) {{
			addValue("Undefined", -1L);
			addValue("Start", 0L);
			addValue("Prorated", 1L);
			addValue("End", 2L);
			addValue("Invalid", 3L);
		}});
	}
}
