package com.aspose.tasks.private_.ms.System;

import java.util.Comparator;

/**
 * Comparers for name tables such as font aliases.
 */
public final class StringComparers
{
    private StringComparers()
    {
    }

    /**
     * Ordinal comparison that ignores case, as font and family names are matched.
     */
    @SuppressWarnings("unchecked")
    public static Comparator<String> getComparer()
    {
        // A typed view of StringComparer's comparer; the cast is unchecked, hence the suppressed
        // warning.
        return (Comparator<String>) StringComparer.getComparer();
    }
}
