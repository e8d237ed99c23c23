package com.aspose.tasks.private_.tiff;

import java.awt.color.ColorSpace;

/**
 * A generic colour space of n components (no colorimetric meaning) for images whose bands are
 * not a known colour model. Conversions take the first components as gray or RGB.
 */
class CipherContext extends ColorSpace {
    CipherContext(int numComponents) {
        super(typeOf(numComponents), numComponents);
    }

    private static int typeOf(int n) {
        if (n < 1)
            throw new IllegalArgumentException("numComponents");
        // Two to fifteen components map onto TYPE_2CLR through TYPE_FCLR in order, and more than
        // fifteen also get TYPE_FCLR. Example: 4 gives TYPE_4CLR.
        return n == 1 ? TYPE_GRAY : n <= 15 ? TYPE_2CLR + n - 2 : TYPE_FCLR;
    }

    @Override
    public float[] toRGB(float[] colorvalue) {
        int n = getNumComponents();
        // One or two components read as gray from the first, and any second component is ignored.
        return n < 3 ? new float[] {colorvalue[0], colorvalue[0], colorvalue[0]}
                : new float[] {colorvalue[0], colorvalue[1], colorvalue[2]};
    }

    @Override
    public float[] fromRGB(float[] rgbvalue) {
        float[] result = new float[getNumComponents()];
        // Gray is the plain average of the three channels, without luminance weighting.
        if (result.length < 3)
            result[0] = (rgbvalue[0] + rgbvalue[1] + rgbvalue[2]) / 3;
        else
            System.arraycopy(rgbvalue, 0, result, 0, 3);
        return result;
    }

    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        // CIEXYZ conversions go through sRGB.
        return ColorSpace.getInstance(CS_sRGB).toCIEXYZ(toRGB(colorvalue));
    }

    @Override
    public float[] fromCIEXYZ(float[] colorvalue) {
        return fromRGB(ColorSpace.getInstance(CS_sRGB).fromCIEXYZ(colorvalue));
    }
}
