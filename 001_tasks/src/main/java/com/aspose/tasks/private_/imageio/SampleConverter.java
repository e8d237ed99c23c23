package com.aspose.tasks.private_.imageio;

/**
 * Converts the 16-bit samples of 48 and 64 bit pixel formats, which hold linear light in the
 * range 0..8192, to gamma-encoded 8-bit sRGB samples.
 */
public final class SampleConverter {
    private static final int ONE = 8192;

    private SampleConverter() {
    }

    private static int encode(double linear) {
        // Clamped so values above 8192 give 255 and negative ones 0.
        double v = Math.max(0.0, Math.min(1.0, linear));
        // The sRGB transfer curve: linear below 0.0031308, a 1/2.4 power above.
        v = v <= 0.0031308 ? 12.92 * v : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
        return (int) Math.round(v * 255);
    }

    /**
     * One linear sample (low 16 bits) as an 8-bit sRGB value; e.g. 8192 gives 255 and 1638
     * (20 %) gives 124.
     */
    public static int toByteSample(int sample) {
        return encode((sample & 0xFFFF) / (double) ONE);
    }

    /**
     * A premultiplied sample with its alpha: the alpha in bits 16..31, the colour in bits 0..15.
     * Returns the 8-bit alpha in bits 8..15 and the un-premultiplied 8-bit sRGB colour in bits
     * 0..7; a zero alpha gives 0.
     */
    public static int toByteSample(long sample) {
        int alpha = (int) (sample >>> 16 & 0xFFFF);
        int color = (int) (sample & 0xFFFF);
        // A zero alpha returns 0 before the division below.
        if (alpha == 0) {
            return 0;
        }
        // Alpha uses the same 0..8192 scale; values above 8192 still give 255.
        int a8 = Math.min(255, (int) Math.round(alpha * 255.0 / ONE));
        // Dividing by alpha undoes the premultiplication: alpha 4096 with colour 2048 gives 128 <<
        // 8 | 188.
        return a8 << 8 | encode(color / (double) alpha);
    }
}
