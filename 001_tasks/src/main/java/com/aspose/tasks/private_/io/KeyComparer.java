package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ms.System.Globalization.CompareInfo;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;

import java.util.Comparator;

/**
 * <summary>
 * The KeyComparer class provides comparisons between keys, e.g. Strings and
 * Comparable instances.
 * A null key is always less than any other value.
 * </summary>
 */
public final class KeyComparer implements Comparator {
    /**
     * Shared instances. SortedList falls back to invariantComparer when it has no comparator.
     */
    public static final KeyComparer invariantComparer = new KeyComparer(CultureInfo.getInvariantCulture());
    public static final KeyComparer defaultComparer = new KeyComparer(CultureInfo.getDefaultCulture());

    private CompareInfo compareInfo;

    /**
     * With no CompareInfo, strings are ordered by their Comparable implementation like any other
     * key.
     */
    private KeyComparer() {
        this.compareInfo = null;
    }


    public KeyComparer(CultureInfo culture) {
        if (culture == null)
            throw new ArgumentNullException("culture");
        this.compareInfo = culture.getCompareInfo();
    }


    /**
     * <summary>
     * Compare the two objects.
     * Two strings are compared with the culture's CompareInfo;
     * otherwise, if either object implements Comparable, that is used.
     * </summary> <returns>
     * The result of the comparison:
     * "0" if this keyValue key is equal to the other's,
     * negative value if this is less than other,
     * positive value if this keyValue is greater than other.</returns>
     * <param name="x">The first object to compare
     * </param>
     * <param name="y">The second object to compare
     * </param>
     */
    public int compare(Object x, Object y) {
        // Checked before the null tests so that two nulls compare equal.
        if (x == y)
            // Handles case where both are null, or same object
            return 0;
        if (x == null)
            //to handle cases where the index has a null key
            return -1;
        if (y == null)
            //to handle cases where the index has a null key
            return +1;


        // Culture rules apply only when both sides are strings. A string against another type goes
        // through Comparable.
        if (compareInfo != null && x instanceof String && y instanceof String) {
            return compareInfo.compare((String) x, (String) y);
        }

        try {
            if (x instanceof Comparable) {
                return (((Comparable) x).compareTo(y));
            } else if (y instanceof Comparable) {
                return -Integer.signum(((Comparable) y).compareTo(x));
            }
        } catch (ClassCastException ex) {
            throw new ArgumentException("value A is not of the same type as B");
        }

        throw new ArgumentException("At least one object must implement Comparable.");
    }
}
