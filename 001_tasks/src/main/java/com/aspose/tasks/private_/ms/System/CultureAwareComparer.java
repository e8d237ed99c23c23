package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ms.System.Globalization.CompareInfo;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;

/**
 * Compares strings by the rules of a culture, optionally ignoring case.
 */
final class CultureAwareComparer extends StringComparer
{
    private final CompareInfo compareInfo;
    private final boolean ignoreCase;

    CultureAwareComparer(CultureInfo culture, boolean ignoreCase)
    {
        // culture must not be null; its CompareInfo is fetched once and then kept.
        this.compareInfo = culture.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }

    public int compareStrings(String x, String y)
    {
        return compareInfo.compare(x, y, ignoreCase);
    }

    public boolean equalsStrings(String x, String y)
    {
        // Uses the same comparison as compareStrings, so the two never disagree about equality.
        return compareInfo.compare(x, y, ignoreCase) == 0;
    }

    public int stringHash(String obj)
    {
        // Null is rejected for hashing, while comparing leaves null handling to CompareInfo.
        if (obj == null)
        {
            throw new ArgumentNullException("obj");
        }
        // Hashes with the same ignoreCase as equality, so strings that compare equal also hash
        // alike.
        return compareInfo.getHashCode(obj, ignoreCase);
    }
}
