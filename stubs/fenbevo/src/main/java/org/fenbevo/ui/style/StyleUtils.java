/* Stand-in for the fenbevo host: style helpers. */
package org.fenbevo.ui.style;

import org.fenbevo.core.ISheet;
import org.fenbevo.core.style.IStyle;

public class StyleUtils {

    private StyleUtils() {
    }

    /** The leading number of a value such as "12pt", e.g. "12". */
    public static String trimNumber(String value) {
        int i = 0;
        while (i < value.length() && (Character.isDigit(value.charAt(i))
                || value.charAt(i) == '.' || (i == 0 && value.charAt(i) == '-')))
            i++;
        return value.substring(0, i);
    }

    private static boolean has(IStyle style, String key, String word) {
        String value = style == null ? null : style.getProperty(key);
        return value != null && value.contains(word);
    }

    public static boolean isBold(IStyle style) {
        return has(style, IStyle.FONT_WEIGHT, "bold"); //$NON-NLS-1$
    }

    public static boolean isItalic(IStyle style) {
        return has(style, IStyle.FONT_STYLE, "italic"); //$NON-NLS-1$
    }

    public static boolean isUnderline(IStyle style) {
        return has(style, IStyle.TEXT_DECORATION, "underline"); //$NON-NLS-1$
    }

    /** A null theme clears the sheet's theme. */
    public static void setTheme(ISheet sheet, IStyle theme) {
        sheet.setThemeId(theme == null ? null : theme.getId());
    }
}
