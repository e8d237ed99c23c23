package com.aspose.tasks.private_.ms.System.Globalization;

import java.text.Collator;
import java.util.Locale;

/**
 * Compares strings by the rules of a culture (a Collator of its locale); the invariant culture
 * uses the root locale's rules.
 */
public class CompareInfo
{
    private final CultureInfo culture;
    private final Collator collator;
    private final Collator ignoreCaseCollator;

    CompareInfo(CultureInfo culture)
    {
        this.culture = culture;
        this.collator = Collator.getInstance(culture.getLocale());
        // TERTIARY tells case and accents apart.
        this.collator.setStrength(Collator.TERTIARY);
        this.ignoreCaseCollator = Collator.getInstance(culture.getLocale());
        // SECONDARY still tells accents apart but not case, so "a" and "A" compare equal.
        this.ignoreCaseCollator.setStrength(Collator.SECONDARY);
    }

    public CultureInfo getCulture()
    {
        return culture;
    }

    /**
     * Compares two strings; null sorts before any string.
     */
    public int compare(String x, String y)
    {
        return compare(x, y, false);
    }

    public int compare(String x, String y, boolean ignoreCase)
    {
        if (x == null || y == null)
        {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        int result = (ignoreCase ? ignoreCaseCollator : collator).compare(x, y);
        if (result == 0 && !ignoreCase)
        {
            // The collator sees some different strings as equal; fall back to ordinal order.
            result = x.compareTo(y);
        }
        // signum limits the result to -1, 0 or 1, whatever the collator or compareTo returns.
        return Integer.signum(result);
    }

    /**
     * A hash code that agrees with compare: strings comparing equal hash alike.
     */
    public int getHashCode(String s, boolean ignoreCase)
    {
        // Lower-cases with the root locale, so results do not depend on the default locale; a null
        // s throws.
        return ignoreCase ? s.toLowerCase(Locale.ROOT).hashCode() : s.hashCode();
    }
}
