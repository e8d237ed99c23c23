// Stand-in for the Words document library (package com.aspose.words): the control characters in node text.
package com.aspose.words;

public class ControlChar {
    /** A line break inside a paragraph (vertical tab). */
    public static final String LINE_BREAK = "\u000b"; //$NON-NLS-1$
    public static final String CR_LF = "\r\n"; //$NON-NLS-1$
    public static final String CR = "\r"; //$NON-NLS-1$
    public static final String PAGE_BREAK = "\f"; //$NON-NLS-1$
}
