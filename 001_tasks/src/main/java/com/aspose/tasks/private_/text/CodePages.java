package com.aspose.tasks.private_.text;

/**
 * Maps the character set byte of a GDI font to its Windows code page.
 */
public final class CodePages {
    private static final int[][] CHARSETS = {
        {0, 1252}, {77, 10000}, {128, 932}, {129, 949}, {130, 1361}, {134, 936}, {136, 950},
        {161, 1253}, {162, 1254}, {163, 1258}, {177, 1255}, {178, 1256}, {186, 1257}, {204, 1251},
        {222, 874}, {238, 1250}, {255, 437},
    };

    private CodePages() {
    }

    /**
     * The code page of charSet, or defaultCodePage for DEFAULT_CHARSET (1), SYMBOL_CHARSET (2)
     * and unknown values.
     */
    public static int resolve(int charSet, int defaultCodePage) {
        // Example: resolve(204, 1252) returns 1251, and resolve(2, 1252) returns 1252.
        for (int[] entry : CHARSETS)
            if (entry[0] == charSet)
                return entry[1];
        return defaultCodePage;
    }
}
