package com.aspose.tasks.private_.metafile;

/**
 * One palette entry as read: red, green, blue and flags packed in an int, low byte first.
 */
class PolyRect {
    private final int value;

    PolyRect(int value) {
        this.value = value;
    }

    /**
     * For example, 0x00FF8040 gives red 0x40, green 0x80 and blue 0xFF.
     */
    int getRed() {
        return value & 0xFF;
    }

    int getGreen() {
        return (value >> 8) & 0xFF;
    }

    int getBlue() {
        return (value >> 16) & 0xFF;
    }

    int getFlags() {
        // The unsigned shift and the mask give 0 to 255 even when the top bit is set.
        return (value >>> 24) & 0xFF;
    }
}
