package com.aspose.tasks.private_.encodings;

import com.aspose.tasks.private_.Exceptions.ArgumentException;

/**
 * Throws on the first byte sequence that cannot be decoded.
 */
public class DecoderExceptionFallback extends DecoderFallback {
    @Override
    public DecoderFallbackBuffer createFallbackBuffer() {
        return new DecoderFallbackBuffer() {
            public boolean fallback(byte[] bytesUnknown, int index) {
                StringBuilder hex = new StringBuilder();
                for (byte b : bytesUnknown)
                    hex.append(String.format("[%02X]", b & 0xFF));
                // Always throws, so this fallback never yields chars.
                throw new ArgumentException("Unable to translate bytes " + hex + " at index " + index
                        + " from specified code page to Unicode.");
            }

            public char getNextChar() {
                return '\0';
            }

            public int getRemaining() {
                return 0;
            }

            @Override
            public void reset() {
            }
        };
    }

    @Override
    public int getMaxCharCount() {
        // No replacement chars. Sizing code uses max(1, ...) so this still leaves room.
        return 0;
    }

    @Override
    public boolean equals(Object value) {
        // All instances behave alike and are equal, hence the constant hash.
        return value instanceof DecoderExceptionFallback;
    }

    @Override
    public int hashCode() {
        return 879;
    }
}
