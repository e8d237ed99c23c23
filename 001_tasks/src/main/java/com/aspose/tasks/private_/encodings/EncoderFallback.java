package com.aspose.tasks.private_.encodings;

import com.aspose.tasks.private_.Exceptions.ArgumentException;

/**
 * What an encoder does with chars it cannot encode: replace them with a string, or throw.
 */
public abstract class EncoderFallback {
    private static final EncoderFallback REPLACEMENT = new Replacement("?");
    /**
     * A null replacement makes the buffer throw, so this instance is the exception fallback.
     */
    private static final EncoderFallback EXCEPTION = new Replacement(null);

    public abstract EncoderFallbackBuffer createFallbackBuffer();

    public abstract int getMaxCharCount();

    public static EncoderFallback getReplacementFallback() {
        return REPLACEMENT;
    }

    public static EncoderFallback getExceptionFallback() {
        return EXCEPTION;
    }

    /**
     * Replaces with a fixed string; a null string means throw instead.
     */
    private static final class Replacement extends EncoderFallback {
        private final String replacement;

        Replacement(String replacement) {
            this.replacement = replacement;
        }

        @Override
        public EncoderFallbackBuffer createFallbackBuffer() {
            return new EncoderFallbackBuffer() {
                // Starts at the end, so getNextChar gives '\0' until fallback has been called.
                private int next = getMaxCharCount();

                public boolean fallback(char charUnknown, int index) {
                    if (replacement == null)
                        throw new ArgumentException(String.format(
                                "Unable to translate Unicode character \\u%04X at index %d to specified code page.",
                                (int) charUnknown, index));
                    // Rewinds to the first replacement char. An empty replacement queues nothing,
                    // so the encoder is told false.
                    next = 0;
                    return !replacement.isEmpty();
                }

                public char getNextChar() {
                    // Past the end gives '\0', which EncoderFallbackBuffer.reset takes as its stop
                    // signal.
                    return next < getMaxCharCount() ? replacement.charAt(next++) : '\0';
                }

                public int getRemaining() {
                    return getMaxCharCount() - next;
                }

                @Override
                public void reset() {
                    next = getMaxCharCount();
                }
            };
        }

        @Override
        public int getMaxCharCount() {
            // Zero for the throwing instance, whose buffer never holds chars.
            return replacement == null ? 0 : replacement.length();
        }

        @Override
        public boolean equals(Object value) {
            // Two instances are equal when their replacements match, both null included.
            return value instanceof Replacement
                    && java.util.Objects.equals(replacement, ((Replacement) value).replacement);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(replacement);
        }
    }
}
