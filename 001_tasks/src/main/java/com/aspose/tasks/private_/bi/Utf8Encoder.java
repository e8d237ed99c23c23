package com.aspose.tasks.private_.bi;

import com.aspose.tasks.private_.encoders.CharEncoder;
import com.aspose.tasks.private_.encoders.EncodeState;
import com.aspose.tasks.private_.encodings.EncoderFallback;

/**
 * UTF-8: one to three bytes per BMP char, four per surrogate pair.
 */
public class Utf8Encoder extends CharEncoder {
    public Utf8Encoder(EncoderFallback fallback) {
        super(fallback);
    }

    @Override
    protected void encodeChar(EncodeState state, char c) {
        // Below 0x80 one byte, below 0x800 two, otherwise three; 'é' (0xE9) gives C3 A9.
        if (c < 0x80) {
            state.putByte((byte) c);
        } else if (c < 0x800) {
            state.putByte((byte) (0xC0 | c >> 6));
            state.putByte((byte) (0x80 | c & 0x3F));
        } else {
            state.putByte((byte) (0xE0 | c >> 12));
            state.putByte((byte) (0x80 | c >> 6 & 0x3F));
            state.putByte((byte) (0x80 | c & 0x3F));
        }
    }

    @Override
    protected void encodeSurrogate(EncodeState state, char high, char low) {
        int cp = Character.toCodePoint(high, low);
        // cp is at most 0x10FFFF, so cp >> 18 fits the three free low bits of 0xF0.
        state.putByte((byte) (0xF0 | cp >> 18));
        state.putByte((byte) (0x80 | cp >> 12 & 0x3F));
        state.putByte((byte) (0x80 | cp >> 6 & 0x3F));
        state.putByte((byte) (0x80 | cp & 0x3F));
    }

    @Override
    protected int getMaxByteCount(int charCount) {
        // The limit is three bytes per char plus one char: 2 chars give 9 bytes.
        return (charCount + 1) * 3;
    }
}
