package com.aspose.tasks.private_.ms.System;

/**
 * Day of the week as DateTime.getDayOfWeek counts it: Sunday 0 to Saturday 6. Registers the day
 * names for EnumFormatter.
 */
public final class DayOfWeek
{
    /**
     * Each name below is registered under the same number as its constant here, so keep both lists
     * in step.
     */
    public static final int Sunday = 0;
    public static final int Monday = 1;
    public static final int Tuesday = 2;
    public static final int Wednesday = 3;
    public static final int Thursday = 4;
    public static final int Friday = 5;
    public static final int Saturday = 6;

    static
    {
        EnumBase.register(new EnumBase.PlainEnumType(DayOfWeek.class, Integer.class)
        {
            {
                addValue("Sunday", 0L);
                addValue("Monday", 1L);
                addValue("Tuesday", 2L);
                addValue("Wednesday", 3L);
                addValue("Thursday", 4L);
                addValue("Friday", 5L);
                addValue("Saturday", 6L);
            }
        });
    }

    /**
     * No instances; the class holds only constants and the registration.
     */
    private DayOfWeek()
    {
    }
}
