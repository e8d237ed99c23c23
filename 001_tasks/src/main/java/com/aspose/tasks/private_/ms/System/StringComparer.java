package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.collections.EqualityComparer;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;

import java.util.Comparator;

/**
 * <p/>
 * Represents a string comparison operation that uses specific case and culture information.
 */
public abstract class StringComparer implements EqualityComparer, Comparator
{
    /**
     * These two use the invariant culture and are package-private; getCultureIgnoreCase does not
     * return them.
     */
    static StringComparer cultureIgnoreCase = new CultureAwareComparer(CultureInfo.getInvariantCulture(), true);
    static StringComparer cultureCaseSensitive = new CultureAwareComparer(CultureInfo.getInvariantCulture(), false);
    static StringComparer ordinalIgnoreCase = new OrdinalComparer(true);
    static StringComparer ordinal = new OrdinalComparer(false);

    protected StringComparer()
    {
    }

    public static StringComparer getCultureIgnoreCase()
    {
        // Returns a new comparer for the culture current at call time, so later culture changes
        // are picked up.
        return new CultureAwareComparer(CultureInfo.getCurrentCulture(), true);
    }


    /**
     * Gets a string comparer that does an ordinal case-insensitive comparison.
     *
     * @return An object used to sort and compare strings.
     */
    public static StringComparer getOrdinalIgnoreCase()
    {
        // Its only field is fixed at construction, so one shared instance serves every caller.
        return ordinalIgnoreCase;
    }

    /**
     * The comparer of name tables such as font names: ordinal, ignoring case.
     */
    public static StringComparer getComparer()
    {
        return ordinalIgnoreCase;
    }

    /* Public Abstract Methods *****************************************************/

    /**
     * Compares two specified <see cref="T:System.String"/> objects and returns an
     * integer that indicates their relative position in the sort order.
     *
     * @param x A string to compare.
     *          <param name="y">A string to compare.</param>
     *          <returns>A signed number indicating the relative values of <paramref name="x"/> and <paramref name="y"/>.
     *          Less than zero if <paramref name="x"/> is less than <paramref name="y"/>. Zero if <paramref name="x"/>
     *          equals <paramref name="y"/>. Greater than zero if <paramref name="x"/> is greater than <paramref name="y"/>.
     *          </returns>
     */
    public abstract int compareStrings(String x, String y);

    /**
     * Returns a value that indicates whether two <see cref="T:System.String"/>
     * objects are equivalent.
     * <param name="x">A string to compare.</param><param name="y">A string to compare.</param>
     *                                       <returns><c>true</c> if the specified <see cref="T:System.String"/> objects are equal; otherwise, <c>false</c>.
     *                                       </returns>
     */
    public abstract boolean equalsStrings(String x, String y);

    /**
     * Returns a hash code for the specified <see cref="T:System.String"/> object.
     * <param name="obj">A string for which to get a hash code.</param>
     * <returns>A 32-bit signed hash code calculated from the value of the <paramref name="obj"/> parameter.</returns>
     */
    public abstract int stringHash(String obj);

    /* Public Methods **************************************************************/

    public int compare(Object x, Object y)
    {
        // Non-String arguments throw ClassCastException; null passes the cast.
        return compareStrings((String)x, (String)y);
    }

    public boolean areEqual(Object x, Object y)
    {
        return equalsStrings((String)x, (String)y);
    }

    public int getHashCode(Object o)
    {
        // The hash must agree with equalsStrings so EqualityComparer-based collections group equal
        // strings together.
        return stringHash((String)o);
    }

}
