package com.aspose.tasks.private_.dithering;

import java.awt.color.ColorSpace;

/**
 * A class defining the CMYK color space.
 */
public final class CmykColorSpace extends ColorSpace {
    /**
     * Created lazily by shared(), which is synchronized so only one instance is ever built.
     */
    private static ColorSpace instance = null;

    /**
     * sRGB is the intermediate space: CIEXYZ conversions pass through toRGB and fromRGB.
     */
    private ColorSpace xyzSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);

    public static final synchronized ColorSpace shared() {

        if (instance == null)
            instance = new CmykColorSpace();

        return instance;
    }

    /**
     * Constructs an CmykColorSpace object.
     */
    private CmykColorSpace() {
        super(TYPE_CMYK, 4);
    }

    /**
     * Tests if a CmykColorSpace object equal another.
     *
     * @param o the object to be tested.
     * @return <code>true</code> if <code>the Object</code> is equal to this Object; <code>false</code> otherwise.
     */
    public boolean equals(Object o) {
        // Any two instances compare equal, because the only per-instance state is the same kind of
        // sRGB space.
        return o != null && o instanceof CmykColorSpace;
    }

    public float[] toRGB(float[] colorvalue) {

        float c = colorvalue[0];
        float m = colorvalue[1];
        float y = colorvalue[2];
        // Here k holds the remaining brightness, 1 - K. For C=M=Y=0 and K=0.25, each channel is
        // 0.75 before gamma.
        float k = 1f - colorvalue[3];

        float[] rgb = new float[3];

        rgb[0] = (k * (1f - c));
        rgb[1] = (k * (1f - m));
        rgb[2] = (k * (1f - y));

        // gamma for RGB
        double srgb_gamma = 2.4;

        for (int i = 0; i < 3; i++) {

            float x = rgb[i];

            // clamp
            if (x < 0)
                x = 0f;

            // gamma compute
            if (x < 0.0031308f)
                rgb[i] = (12.92f * x);
            else {
                // The upper clamp is needed only on this branch, since values below 0.0031308 are
                // already in range.
                if (x > 1f)
                    x = 1f;
                // This is the sRGB transfer curve: inputs below 0.0031308 use the linear slope
                // 12.92, others the 1/2.4 power.
                rgb[i] = (float) (1.055 * Math.pow(x, 1.0 / srgb_gamma) - 0.055);
            }
        }
        return rgb;
    }

    /**
     * The caller's rgbvalue array is overwritten in place with linearised values.
     */
    public float[] fromRGB(float[] rgbvalue) {

        for (int i = 0; i < 3; i++) {
            if (rgbvalue[i] < 0.040449936f)
                rgbvalue[i] = (rgbvalue[i] / 12.92f);
            else
                rgbvalue[i] = (float) Math.pow((rgbvalue[i] + 0.055) / (1.0 + 0.055), 2.4);
        }

        float c = 1f - rgbvalue[0];
        float m = 1f - rgbvalue[1];
        float y = 1f - rgbvalue[2];
        // K is the smallest of c, m and y. Linear red (1,0,0) gives c=0, m=1, y=1, so k=0.
        float k = Math.min(c, Math.min(m, y));

        // Pure black (k=1) would divide by zero, so c, m and y are set to 0 instead.
        if (k != 1f) {
            c = (c - k) / (1f - k);
            m = (m - k) / (1f - k);
            y = (y - k) / (1f - k);
        } else
            c = m = y = 0f;

        return new float[]{c, m, y, k};
    }

    public float[] toCIEXYZ(float[] colorvalue) {
        return xyzSpace.toCIEXYZ(toRGB(colorvalue));
    }

    public float[] fromCIEXYZ(float[] xyzvalue) {
        return fromRGB(xyzSpace.fromCIEXYZ(xyzvalue));
    }
}
