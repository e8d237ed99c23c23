// Stand-in for the spreadsheet library (package com.aspose.cells): an opaque RGB colour.
package com.aspose.cells;

public class Color {
    final int red;
    final int green;
    final int blue;

    private Color(int red, int green, int blue) {
        this.red = red & 0xFF;
        this.green = green & 0xFF;
        this.blue = blue & 0xFF;
    }

    public static Color fromArgb(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    byte[] toRgb() {
        return new byte[] { (byte) red, (byte) green, (byte) blue };
    }

    @Override
    public String toString() {
        return String.format("#%02x%02x%02x", red, green, blue); //$NON-NLS-1$
    }
}
