package com.aspose.tasks.private_.util;

/**
 * Number tests.
 */
public final class NumberUtils
{
    private NumberUtils()
    {
    }

    public static boolean isOdd(long value)
    {
        // Testing the low bit also works for negatives, where value % 2 gives -1.
        return (value & 1L) != 0;
    }
}
