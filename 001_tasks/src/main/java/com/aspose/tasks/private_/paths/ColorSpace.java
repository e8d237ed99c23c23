package com.aspose.tasks.private_.paths;

/**
 * The device color spaces of image data; one instance each, so they compare by identity.
 */
public final class ColorSpace {
    private static final ColorSpace GRAY = new ColorSpace("DeviceGray", 1);
    private static final ColorSpace RGB = new ColorSpace("DeviceRGB", 3);
    private static final ColorSpace CMYK = new ColorSpace("DeviceCMYK", 4);
    /**
     * Each indexed sample is one palette index, hence one component.
     */
    private static final ColorSpace INDEXED = new ColorSpace("Indexed", 1);

    private final String name;
    private final int componentCount;

    /**
     * The constructor is private, so the four constants stay the only instances and identity
     * comparison holds.
     */
    private ColorSpace(String name, int componentCount) {
        this.name = name;
        this.componentCount = componentCount;
    }

    public static ColorSpace gray() {
        return GRAY;
    }

    public static ColorSpace rgb() {
        return RGB;
    }

    public static ColorSpace cmyk() {
        return CMYK;
    }

    public static ColorSpace indexed() {
        return INDEXED;
    }

    /**
     * Maps a PNG-style color type: 0 and 4 gray, 2 and 6 RGB (alpha goes to a soft mask), 3
     * indexed, 5 CMYK.
     */
    public static ColorSpace fromDescriptor(int colorType) {
        // Types 2 and 6, and any number not listed, fall through to RGB. The alpha of types 4 and
        // 6 adds no component.
        switch (colorType) {
            case 0:
            case 4:
                return GRAY;
            case 3:
                return INDEXED;
            case 5:
                return CMYK;
            default:
                return RGB;
        }
    }

    /** Gets the name without the leading slash. */
    public String getName() {
        return name;
    }

    /** Gets the number of color components of one sample. */
    public int getComponentCount() {
        return componentCount;
    }
}
