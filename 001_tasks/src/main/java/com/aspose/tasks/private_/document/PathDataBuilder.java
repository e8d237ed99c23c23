/*
 * Turns the entries of an EntryList into a single text string, with entries joined by semicolons.
 * Each entry becomes an optional parenthesized prefix built from its first and second numbers,
 * then its name, then up to three positions written as percentages of a given width.
 */
package com.aspose.tasks.private_.document;

import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.geometry.EntryList;
import com.aspose.tasks.private_.geometry.EntrySource;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;

class PathDataBuilder extends EntryList {

    /**
     * Uses a fixed en-us culture so the decimal separator does not depend on the machine's locale.
     */
    private static CultureInfo culture = new CultureInfo("en-us");

    public PathDataBuilder(EntrySource source) {
        super(source);
    }

    /**
     * Width must be nonzero for a finite ratio. For example, value 50 with width 200 gives 25,
     * rounded to four decimals before formatting.
     */
    private String formatPercent(float value, float width) {
        return NumberFormat.format(DurationMath.round((double) (value * 100.0F / width), 4), "R", culture);
    }

    public String toPathData(float width) {
        TextBuilder pathData = new TextBuilder();
        for (int i = 0; i < getCount(); i++) {
            EntrySource.Entry entry = getEntry(i);
            if (entry != null) {
                // The prefix is written only when first is not 1, and :second appears only inside
                // it. For example, first 2 and second 3 give (2:3), while first 2 and second 1
                // give (2).
                if (entry.getFirst() != 1) {
                    pathData.append(StringConcat.concat(new Object[]{"(", Integer.valueOf(entry.getFirst())}));
                    if (entry.getSecond() != 1) {
                        pathData.append(StringConcat.concat(new Object[]{":", Integer.valueOf(entry.getSecond())}));
                    }
                    pathData.append(")");
                }
                pathData.appendText(entry.getName());
            }
            float start = getStart(i);
            float control = getControl(i);
            float end = getEnd(i);
            // A start of -1, or a control or end of 0, means the field is absent. A bare comma
            // keeps later fields in their places; for example, start -1, control 0 and end 100 at
            // width 200 give ,,,50.
            if (start != -1)
                pathData.append(StringConcat.concat(new String[]{",", formatPercent(start, width)}));
            else if (control != 0 || end != 0)
                pathData.append(",");
            if (control != 0)
                pathData.append(StringConcat.concat(new String[]{",", formatPercent(control, width)}));
            else if (end != 0)
                pathData.append(",");
            if (end != 0)
                pathData.append(StringConcat.concat(new String[]{",", formatPercent(end, width)}));
            pathData.append(";");
        }
        // Removes every trailing semicolon, including those left by empty entries at the end.
        return StringConcat.trimEnd(pathData.toString(), new char[]{';'});
    }

}
