package com.aspose.tasks.private_.encodings;

/**
 * What a decoder does with bytes it cannot decode.
 */
public abstract class DecoderFallback {
    /**
     * Shared instances. The replacement one turns each undecodable sequence into a single '?'.
     */
    private static final DecoderFallback REPLACEMENT = new DecoderReplacementFallback("?");
    private static final DecoderFallback EXCEPTION = new DecoderExceptionFallback();

    public abstract DecoderFallbackBuffer createFallbackBuffer();

    public abstract int getMaxCharCount();

    public static DecoderFallback getReplacementFallback() {
        return REPLACEMENT;
    }

    public static DecoderFallback getExceptionFallback() {
        return EXCEPTION;
    }
}
