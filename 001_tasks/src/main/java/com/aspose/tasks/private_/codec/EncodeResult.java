package com.aspose.tasks.private_.codec;

/**
 * The samples of an image as prepared for a PDF image: the colour data, its bits per component,
 * the number of colour components (1 gray, 3 RGB, 4 CMYK) and the alpha samples, if any, for a
 * soft mask.
 */
public class EncodeResult {
    private final byte[] samples;
    private final int bitsPerComponent;
    private final int colorInfo;
    private final byte[] smaskData;

    public EncodeResult(byte[] samples, int bitsPerComponent, int colorInfo, byte[] smaskData) {
        // The arrays are kept as given, not copied, so later changes to them show through this
        // result.
        this.samples = samples;
        this.bitsPerComponent = bitsPerComponent;
        this.colorInfo = colorInfo;
        this.smaskData = smaskData;
    }

    public byte[] getSamples() {
        return samples;
    }

    public int getBitsPerComponent() {
        return bitsPerComponent;
    }

    public int getColorInfo() {
        return colorInfo;
    }

    public boolean hasSmask() {
        // A null array means no soft mask; an empty array still counts as one.
        return smaskData != null;
    }

    public byte[] getSmaskData() {
        return smaskData;
    }
}
