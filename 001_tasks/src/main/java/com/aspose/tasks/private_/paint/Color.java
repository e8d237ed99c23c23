package com.aspose.tasks.private_.paint;

/**
 * Colour used by fills and strokes: alpha, red, green and blue, each 0..255.
 */
public class Color {
    /**
     * Fully transparent black, the "no colour" value.
     */
    public static final Color EMPTY = new Color(0, 0, 0, 0);

    private final int argb;

    public Color(int a, int r, int g, int b) {
        // Each channel keeps only its low eight bits, so 256 becomes 0 and -1 becomes 255. The
        // result is packed as 0xAARRGGBB.
        argb = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    public int toArgb() {
        return argb;
    }

    public int getA() {
        // The unsigned shift keeps alpha in 0..255 even though the packed int is negative once
        // alpha exceeds 127.
        return argb >>> 24;
    }

    public int getR() {
        return (argb >> 16) & 0xFF;
    }

    public int getG() {
        return (argb >> 8) & 0xFF;
    }

    public int getB() {
        return argb & 0xFF;
    }

    public java.awt.Color toColor() {
        return new java.awt.Color(getR(), getG(), getB(), getA());
    }

    public static boolean areEqual(Color left, Color right) {
        // Two nulls count as equal, and a null never equals a colour.
        return left == right || left != null && left.equals(right);
    }

    public static boolean notEquals(Color left, Color right) {
        return !areEqual(left, right);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Color && ((Color) obj).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public String toString() {
        // Eight hex digits with alpha first, so opaque red prints as "#FFFF0000".
        return String.format("#%08X", argb);
    }
}
