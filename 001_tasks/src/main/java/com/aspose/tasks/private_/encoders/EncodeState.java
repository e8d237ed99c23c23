package com.aspose.tasks.private_.encoders;

import com.aspose.tasks.private_.Exceptions.ArgumentException;

/**
 * Cursor over one encode call; with no byte array the bytes are only counted.
 */
public class EncodeState {
    public char[] chars;
    public int charIndex;
    public int charLimit;
    public byte[] bytes;
    public int byteIndex;
    public boolean flush;

    public EncodeState(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        this.chars = chars;
        this.charIndex = charIndex;
        // charLimit is the exclusive end of the range.
        this.charLimit = charIndex + charCount;
        this.bytes = bytes;
        this.byteIndex = byteIndex;
        this.flush = flush;
    }

    public void putByte(byte b) {
        // With no byte array the bytes are only counted, but byteIndex still advances.
        if (bytes != null) {
            // Throws before writing, so byteIndex does not advance on failure.
            if (byteIndex >= bytes.length)
                throw new ArgumentException("The output byte buffer is too small to contain the encoded data.", "bytes");
            bytes[byteIndex] = b;
        }
        byteIndex++;
    }
}
