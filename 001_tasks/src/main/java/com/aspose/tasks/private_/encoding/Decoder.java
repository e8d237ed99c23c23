/*
 * Decoding contract implemented by ByteDecoder and wrapped by DelegatingDecoder; reset clears any
 * state carried between calls.
 */
package com.aspose.tasks.private_.encoding;

public interface Decoder {
    int getMaxCharCount(int byteCount);
    int decode(byte[] bytes, int byteIndex, int byteCount, boolean flush);
    int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush);
    int decode(byte[] bytes, int byteIndex, int byteCount);
    void reset();
}
