package com.aspose.tasks.private_.collections;

import java.util.Comparator;

/**
 * Shared comparators.
 */
public final class Comparators
{
    /**
     * Marks "no ordering": sorts given this comparator leave the items where they are. Compared
     * with it, all items are equal.
     */
    public static final Comparator<Object> NO_COMPARATOR = (a, b) -> 0;

    /**
     * Not instantiable; the class only holds shared constants.
     */
    private Comparators()
    {
    }
}
