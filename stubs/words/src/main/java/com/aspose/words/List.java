// Stand-in for the Words document library (package com.aspose.words): a numbered list with nine levels.
package com.aspose.words;

public class List {
    static final int LEVELS = 9;
    /** The outline numbering template: 1, 1.1, 1.1.1 and so on. */
    static final int OUTLINE_NUMBERS = 14;

    final ListLevel[] levels = new ListLevel[LEVELS];

    List(int template) {
        if (template != OUTLINE_NUMBERS)
            throw new IllegalArgumentException("List template " + template //$NON-NLS-1$
                    + " is not available in this stand-in; only the outline numbers (14) are"); //$NON-NLS-1$
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < LEVELS; i++) {
            text.append(i == 0 ? "" : ".").append('%').append(i + 1); //$NON-NLS-1$ //$NON-NLS-2$
            levels[i] = new ListLevel(text.toString());
        }
    }

    /** A list read from a file, with the number text of each level ("%1.%2" and so on). */
    List(String[] numberFormats) {
        for (int i = 0; i < LEVELS; i++)
            levels[i] = new ListLevel(i < numberFormats.length ? numberFormats[i] : ""); //$NON-NLS-1$
    }
}
