package com.aspose.tasks.private_.drawing;

/**
 * Text layout options: flag bits (1 right-to-left, 2 vertical, 4 fit black box, 0x800 measure
 * trailing spaces, 0x1000 no wrap, 0x2000 line limit, 0x4000 no clip), the horizontal alignment
 * and the line (vertical) alignment, each 0 near, 1 centre, 2 far.
 */
public class TextFormat {
    /**
     * Templates never handed out; getDefault and getTypographic copy them, so callers may change
     * what they get.
     */
    private static final TextFormat DEFAULT = new TextFormat();
    /**
     * Fit black box, line limit and no clip.
     */
    private static final TextFormat TYPOGRAPHIC = new TextFormat(0x4 | 0x2000 | 0x4000, true);

    private int flags;
    private int alignment;
    private int lineAlignment;
    /**
     * Fixed at construction; only the copy constructor passes it on.
     */
    private final boolean typographic;

    public TextFormat() {
        this(0, false);
    }

    /**
     * Both alignments start at 0, near.
     */
    private TextFormat(int flags, boolean typographic) {
        this.flags = flags;
        this.typographic = typographic;
    }

    public TextFormat(TextFormat format) {
        this(format.flags, format.typographic);
        alignment = format.alignment;
        lineAlignment = format.lineAlignment;
    }

    /**
     * A fresh copy of the default options.
     */
    public static TextFormat getDefault() {
        return new TextFormat(DEFAULT);
    }

    /**
     * A fresh copy of the typographic options: no padding around the text.
     */
    public static TextFormat getTypographic() {
        return new TextFormat(TYPOGRAPHIC);
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    public int getLineAlignment() {
        return lineAlignment;
    }

    public void setLineAlignment(int value) {
        lineAlignment = value;
    }

    public boolean isTypographic() {
        return typographic;
    }

    public boolean isRightToLeft() {
        return (flags & 0x1) != 0;
    }

    public boolean isVertical() {
        return (flags & 0x2) != 0;
    }

    public boolean isMeasureTrailingSpaces() {
        return (flags & 0x800) != 0;
    }

    public boolean isNoWrap() {
        return (flags & 0x1000) != 0;
    }

    public boolean isLineLimit() {
        return (flags & 0x2000) != 0;
    }
}
