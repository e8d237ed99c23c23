package com.aspose.tasks.private_.encodings;

/**
 * Replaces each undecodable byte sequence with a fixed string.
 */
public class DecoderReplacementFallback extends DecoderFallback {
    private final String replacement;

    public DecoderReplacementFallback() {
        this("?");
    }

    public DecoderReplacementFallback(String replacement) {
        if (replacement == null)
            throw new IllegalArgumentException("replacement");
        this.replacement = replacement;
    }

    @Override
    public DecoderFallbackBuffer createFallbackBuffer() {
        return new DecoderFallbackBuffer() {
            // Starts at the end, so nothing is pending before the first fallback.
            private int next = replacement.length();

            public boolean fallback(byte[] bytesUnknown, int index) {
                next = 0;
                // With an empty replacement it returns false and the bytes are dropped without
                // chars.
                return !replacement.isEmpty();
            }

            public char getNextChar() {
                // Returns '\0' once exhausted, as the base reset expects.
                return next < replacement.length() ? replacement.charAt(next++) : '\0';
            }

            public int getRemaining() {
                return replacement.length() - next;
            }

            @Override
            public void reset() {
                next = replacement.length();
            }
        };
    }

    @Override
    public int getMaxCharCount() {
        // Each undecodable sequence yields at most this many chars; used when sizing outputs.
        return replacement.length();
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof DecoderReplacementFallback
                && replacement.equals(((DecoderReplacementFallback) value).replacement);
    }

    @Override
    public int hashCode() {
        return replacement.hashCode();
    }
}
