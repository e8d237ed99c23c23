package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;

/**
 * The kinds of day a calendar describes: the days of the week and exceptions.
 */
public final class DayType
{
	public static final int Exception = 0;
	public static final int Sunday = 1;
	public static final int Monday = 2;
	public static final int Tuesday = 3;
	public static final int Wednesday = 4;
	public static final int Thursday = 5;
	public static final int Friday = 6;
	public static final int Saturday = 7;

	static
	{
		com.aspose.tasks.private_.ms.System.EnumBase.register(new com.aspose.tasks.private_.ms.System.EnumBase.PlainEnumType(DayType.class, Integer.class)
		{
			{
				String[] names = { "Exception", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
				for (int i = 0; i < names.length; i++)
				{
					// Each name's code is its index, so the array must list names in the same
					// order as the constants above.
					addValue(names[i], i);
				}
			}
		});
	}

	private DayType()
	{
	}

	/**
	 * Every value, in order (Exception first).
	 */
	static ObjectList<Long> values()
	{
		ObjectList<Long> values = new ObjectList<Long>();
		// Built from the constants, so it relies on them running without gaps from Exception to
		// Saturday.
		for (long v = Exception; v <= Saturday; v++)
		{
			values.add(v);
		}
		return values;
	}
}
