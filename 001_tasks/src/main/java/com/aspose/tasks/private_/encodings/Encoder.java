package com.aspose.tasks.private_.encodings;

/**
 * Turns chars into bytes, possibly over several calls; state (e.g. a high surrogate at the end of
 * one call) carries to the next call unless flush is set.
 */
public abstract class Encoder {
    /**
     * Count for the same input as getBytes, so a caller can size its byte array before encoding.
     */
    public abstract int getByteCount(char[] chars, int index, int count, boolean flush);

    public abstract int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

    /**
     * Clears carried-over state; the base class keeps none, so this does nothing.
     */
    public void reset() {
    }
}
