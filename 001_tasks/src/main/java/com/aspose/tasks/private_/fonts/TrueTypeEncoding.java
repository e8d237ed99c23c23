package com.aspose.tasks.private_.fonts;

/**
 * Encoding of a TrueType cmap subtable, given by its code page (e.g. 1200 for Unicode, 950 for
 * Big5).
 */
public class TrueTypeEncoding extends FontEncoding {
    private final int codePage;

    public TrueTypeEncoding(int codePage) {
        this.codePage = codePage;
    }

    /**
     * Returns the code page given at construction unchanged; no range check is made.
     */
    @Override
    public int getCodePage() {
        return codePage;
    }
}
