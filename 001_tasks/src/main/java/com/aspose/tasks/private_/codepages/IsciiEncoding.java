package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.encodings.DefaultOptions;

/**
 * ISCII-91 code pages 57002 to 57011. Bytes below 0x80 are ASCII; 0xA1 to 0xFA give the letters
 * of the current script, whose Unicode block is picked by the script code (0x42 Devanagari to
 * 0x4B Gurmukhi). An ATR byte (0xEF) followed by a script code switches the script.
 */
public abstract class IsciiEncoding extends DefaultOptions {
    static final int ATR = 0xEF;
    static final int EXT = 0xF0;
    static final int INV = 0xD9;
    static final int NUKTA = 0xE9;
    static final int HALANT = 0xE8;
    static final int DANDA = 0xEA;

    /** Offset in the script's Unicode block of each byte from 0xA0; 0 means not defined. */
    static final int[] OFFSETS = {
        0x00, 0x01, 0x02, 0x03, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0E, 0x0F, 0x10, 0x0D, 0x12,
        0x13, 0x14, 0x11, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B, 0x1C, 0x1D, 0x1E, 0x1F, 0x20, 0x21,
        0x22, 0x23, 0x24, 0x25, 0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D, 0x2E, 0x2F, 0x5F, 0x30,
        0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x00, 0x3E, 0x3F, 0x40, 0x41, 0x42, 0x43,
        0x46, 0x47, 0x48, 0x45, 0x4A, 0x4B, 0x4C, 0x49, 0x4D, 0x3C, 0x64, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x66, 0x67, 0x68, 0x69, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F,
    };

    /** Byte followed by the nukta byte, and the block offset that pair stands for. */
    static final int[][] NUKTA_PAIRS = {
        {0xA1, 0x50}, {0xA6, 0x0C}, {0xA7, 0x61}, {0xAA, 0x60}, {0xDB, 0x62}, {0xDC, 0x63}, {0xDF, 0x44},
        {0xEA, 0x3D},
    };

    /** Script code (0x42 + index) to the start of its Unicode block. */
    static final int[] BLOCKS = {0x0900, 0x0980, 0x0B80, 0x0C00, 0x0980, 0x0B00, 0x0C80, 0x0D00, 0x0A80, 0x0A00};

    /**
     * Every name follows the code page: 57002 gives x-iscii-57002 and ISCII 57002.
     */
    protected IsciiEncoding(int codePage) {
        super(codePage);
        webName = "x-iscii-" + codePage;
        headerName = webName;
        bodyName = webName;
        displayName = "ISCII " + codePage;
    }

    static int blockOf(int script) {
        // script must be 0x42 to 0x4B; any other code falls outside BLOCKS and throws
        // ArrayIndexOutOfBoundsException.
        return BLOCKS[script - 0x42];
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // These whole-buffer calls pass flush, so nothing stays pending for a later call.
        return getEncoder().getByteCount(chars, index, count, true);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getEncoder().getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // With flush, a pairing byte at the very end is decoded on its own instead of being held.
        return getDecoder().decode(bytes, index, count, true);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getDecoder().decode(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    @Override
    public int getMaxByteCount(int charCount) {
        // Negative counts are refused before the formula; for example, 10 chars allow 44 bytes.
        if (charCount < 0)
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        // A script switch (two bytes) plus a two-byte pair per char at most.
        return (charCount + 1) * 4;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        // The same bound as the decoder's: one char more than bytes.
        return byteCount + 1;
    }
}
