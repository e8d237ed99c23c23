package com.aspose.tasks.private_.encodings;

/**
 * Shared instances of the common encodings.
 */
public final class Encodings {
    /**
     * Built once when the class loads; callers all share these instances.
     */
    private static final DefaultOptions ASCII = DefaultOptions.getAscii();
    private static final DefaultOptions UTF8 = DefaultOptions.getUtf8();

    private Encodings() {
    }

    public static DefaultOptions getAscii() {
        return ASCII;
    }

    public static DefaultOptions getUtf8() {
        return UTF8;
    }
}
