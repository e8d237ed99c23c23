/*
 * Compares, tests and hashes strings by their chars, optionally ignoring case, for use wherever a
 * string comparer is expected.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

final class OrdinalComparer extends StringComparer
{

    private boolean ignoreCase;

    public OrdinalComparer(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }

    public int compareStrings(String s1, String s2)
    {
        if (ignoreCase)
        {
            // A null s1 throws NullPointerException in both branches, because String methods are
            // called on it.
            return s1.compareToIgnoreCase(s2);
        }
        return s1.compareTo(s2);
    }

    public boolean equalsStrings(String s1, String s2)
    {
        if (ignoreCase)
        {
            return compareStrings(s1, s2) == 0;
        }

        return StringConcat.isEqualString(s1, s2);
    }

    public int stringHash(String s)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }

        if (ignoreCase)
        {
            // Lowercasing before hashing gives Arial and ARIAL the same hash, in line with
            // equality that ignores case.
            return s.toLowerCase().hashCode();
        }
        return s.hashCode();
    }

    public int compare(Object o1, Object o2)
    {
        return compareStrings((String)o1, (String)o2);
    }

    public boolean areEqual(Object o1, Object o2)
    {
        return equalsStrings((String)o1, (String)o2);
    }
}
