package com.aspose.tasks.private_.encodings;

/**
 * Turns bytes into chars, possibly over several calls; bytes of an incomplete sequence carry to
 * the next call unless flush is set. The overloads without chars return the char count.
 */
public abstract class Decoder {
    public abstract int decode(byte[] bytes, int byteIndex, int byteCount, boolean flush);

    public abstract int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush);

    /**
     * flush stays false, so a trailing incomplete sequence is kept for the next call.
     */
    public int decode(byte[] bytes, int byteIndex, int byteCount) {
        return decode(bytes, byteIndex, byteCount, false);
    }

    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return decode(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    /**
     * Nothing to clear by default.
     */
    public void reset() {
    }
}
