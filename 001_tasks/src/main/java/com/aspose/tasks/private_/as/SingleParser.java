package com.aspose.tasks.private_.as;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.System.FormatProvider;
import com.aspose.tasks.private_.ms.System.Globalization.NumberFormatOptions;

/**
 * Single.Parse of .NET: a float written with the signs, separators and NaN/infinity symbols of
 * the provider's number options.
 */
public final class SingleParser {

    /** NumberStyles.Float | NumberStyles.AllowThousands, the default of Single.Parse. */
    private static final int DEFAULT_STYLE = 231;
    /**
     * These are the two white space bits together (1 | 2); either one trims both ends.
     */
    private static final int ALLOW_WHITE = 3;
    private static final int ALLOW_THOUSANDS = 64;

    private SingleParser() {
    }

    public static float parse(String value, FormatProvider provider) {
        return parse(value, DEFAULT_STYLE, provider);
    }

    public static float parse(String value, int style, FormatProvider provider) {
        if (value == null) {
            throw new ArgumentNullException("s");
        }
        NumberFormatOptions nf = NumberFormatOptions.getInstance(provider);
        // trim removes only chars up to U+0020, so other Unicode spaces stay and fail the pattern
        // below.
        String s = (style & ALLOW_WHITE) != 0 ? value.trim() : value;
        // The symbols must equal the whole text, and they are compared before any separator is
        // replaced.
        if (s.equals(nf.getNaNSymbol())) {
            return Float.NaN;
        }
        if (s.equals(nf.getPositiveInfinitySymbol())) {
            return Float.POSITIVE_INFINITY;
        }
        if (s.equals(nf.getNegativeInfinitySymbol())) {
            return Float.NEGATIVE_INFINITY;
        }
        if ((style & ALLOW_THOUSANDS) != 0 && !nf.getNumberGroupSeparator().isEmpty()) {
            // The group separator is removed anywhere in the text: with ',' as separator, "1,2,3"
            // reads as 123.
            s = s.replace(nf.getNumberGroupSeparator(), "");
        }
        s = s.replace(nf.getNumberDecimalSeparator(), ".");
        // Only a leading sign is mapped, to the '-' Float.parseFloat expects. A sign anywhere else
        // is left in the text and fails the pattern.
        if (s.startsWith(nf.getNegativeSign())) {
            s = "-" + s.substring(nf.getNegativeSign().length());
        } else if (s.startsWith(nf.getPositiveSign())) {
            s = s.substring(nf.getPositiveSign().length());
        }
        // Java also reads hex floats and type suffixes; .NET text has only digits, '.', signs and exponents.
        if (s.isEmpty() || !s.matches("-?[0-9]*\\.?[0-9]*([eE][-+]?[0-9]+)?") || s.matches("-?\\.?([eE].*)?")) {
            throw new FormatException("Input string was not in a correct format.");
        }
        // The result is rounded to the nearest float, so extra digits are not an error.
        return Float.parseFloat(s);
    }
}
