package com.aspose.tasks.private_.encodings;

/**
 * Holds the chars a decoder fallback gives for bytes that could not be decoded.
 */
public abstract class DecoderFallbackBuffer {
    /**
     * Takes the undecodable bytes; returns true when chars are ready for getNextChar.
     */
    public abstract boolean fallback(byte[] bytesUnknown, int index);

    public abstract char getNextChar();

    public abstract int getRemaining();

    public void reset() {
        // Drains by reading until '\0', so getNextChar must return '\0' once its chars run out.
        while (getNextChar() != '\0') {
        }
    }
}
