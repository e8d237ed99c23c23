/*
 * Integer constants for an assignment's booking method; the static block registers each name and
 * value in EnumRegistry, and these must match the constants.
 */
package com.aspose.tasks;

/**
 * Determines the booking method for a resource assignment.
 */
public final class BookingType
{
	/**
	 * Undefined.
	 */
	public static final int Undefined = -1;

	/**
	 * Committed.
	 */
	public static final int Committed = 0;

	/**
	 * Proposed.
	 */
	public static final int Proposed = 1;

	private BookingType()
	{
	}

	static
	{
		com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(BookingType.class, Integer.class) {{
			addValue("Undefined", -1L);
			addValue("Committed", 0L);
			addValue("Proposed", 1L);
		}});
	}
}
