/*
 * Mutable cursor shared by the ByteDecoder loop and the subclass decodeUnit methods: byteIndex
 * moves toward the exclusive byteLimit (start plus count), and charIndex moves forward as chars
 * are written.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.Exceptions.ArgumentException;

public class DecodeState {
    public byte[] bytes;
    public char[] chars;
    public int byteIndex;
    public int byteLimit;
    public int charIndex;
    public boolean flush;

    public DecodeState(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        this.bytes = bytes;
        this.chars = chars;
        this.byteIndex = byteIndex;
        this.byteLimit = byteIndex + byteCount;
        this.charIndex = charIndex;
        this.flush = flush;
    }

    public boolean hasMoreBytes() {
        return this.byteIndex < this.bytes.length;
    }

    public boolean canRead(int count) {
        return this.byteIndex <= this.bytes.length - count;
    }

    /**
     * Throws instead of overrunning when chars is full.
     */
    public void putChar(char ch) {
        if (this.charIndex >= this.chars.length) {
            throw new ArgumentException("Insufficient Space", "chars");
        }
        chars[this.charIndex++] = ch;
    }
}
