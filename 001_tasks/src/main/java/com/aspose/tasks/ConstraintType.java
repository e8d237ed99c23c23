/*
 * Integer constants for a task's scheduling constraint, -1 for Undefined and 0 to 7 for the
 * others, with a static block that registers the same names and values in EnumRegistry.
 */
package com.aspose.tasks;

public final class ConstraintType

{
	public static final int Undefined = -1;

	public static final int AsSoonAsPossible = 0;

	public static final int AsLateAsPossible = 1;

	public static final int MustStartOn = 2;

	public static final int MustFinishOn = 3;

	public static final int StartNoEarlierThan = 4;

	public static final int StartNoLaterThan = 5;

	public static final int FinishNoEarlierThan = 6;

	public static final int FinishNoLaterThan = 7;

	private ConstraintType()
	{
	}

	/**
	 * Registration runs once, when the class is initialised; each name and number here must stay
	 * equal to the matching constant above.
	 */
	static
	{
		com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(ConstraintType.class, Integer.class) {{
			addValue("Undefined", -1L);
			addValue("AsSoonAsPossible", 0L);
			addValue("AsLateAsPossible", 1L);
			addValue("MustStartOn", 2L);
			addValue("MustFinishOn", 3L);
			addValue("StartNoEarlierThan", 4L);
			addValue("StartNoLaterThan", 5L);
			addValue("FinishNoEarlierThan", 6L);
			addValue("FinishNoLaterThan", 7L);
		}});
	}
}
