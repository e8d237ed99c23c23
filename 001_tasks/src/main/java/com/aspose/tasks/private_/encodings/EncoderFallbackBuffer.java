package com.aspose.tasks.private_.encodings;

/**
 * Holds the chars an encoder fallback gives in place of a char that could not be encoded.
 */
public abstract class EncoderFallbackBuffer {
    /**
     * Takes the unencodable char; returns true when chars are ready for getNextChar.
     */
    public abstract boolean fallback(char charUnknown, int index);

    public abstract char getNextChar();

    public abstract int getRemaining();

    public void reset() {
        // Drains the queued chars. A subclass whose getNextChar never returns '\0' would make this
        // loop forever.
        while (getNextChar() != '\0') {
        }
    }
}
