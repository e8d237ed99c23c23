package com.aspose.tasks;

/**
 * The type of calculation to be applied to this task.
 */
public final class CalculationType
{
	/// <summary>
	/// Null value.
	/// </summary>
	public static final int Null = 0;

	/**
	 * No calculation or rollup.
	 */
	public static final int None = 1;

	/**
	 * Enable rollup.
	 */
	public static final int Rollup = 2;

	/**
	 * Enables calculation.
	 */
	public static final int Calculation = 3;

	private CalculationType()
	{
	}
	
	/**
	 * Registration must stay in step with the constants; Null is 0 here, not -1 as in other types.
	 */
	static
	{
		com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(CalculationType.class, Integer.class) {{
			addValue("Null", 0L);
			addValue("None", 1L);
			addValue("Rollup", 2L);
			addValue("Calculation", 3L);
		}});
	}
}
