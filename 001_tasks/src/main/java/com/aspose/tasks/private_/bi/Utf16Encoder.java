package com.aspose.tasks.private_.bi;

import com.aspose.tasks.private_.encoders.CharEncoder;
import com.aspose.tasks.private_.encoders.EncodeState;
import com.aspose.tasks.private_.encodings.EncoderFallback;

/**
 * UTF-16 in either byte order: two bytes per char; a surrogate pair is written as its two chars.
 */
public class Utf16Encoder extends CharEncoder {
    private final boolean bigEndian;

    public Utf16Encoder(boolean bigEndian, EncoderFallback fallback) {
        super(fallback);
        this.bigEndian = bigEndian;
    }

    @Override
    protected void encodeChar(EncodeState state, char c) {
        if (bigEndian) {
            // Big-endian writes the high byte first: 'A' (0x0041) gives 00 41, little-endian gives
            // 41 00.
            state.putByte((byte) (c >> 8));
            state.putByte((byte) c);
        } else {
            state.putByte((byte) c);
            state.putByte((byte) (c >> 8));
        }
    }

    @Override
    protected void encodeSurrogate(EncodeState state, char high, char low) {
        encodeChar(state, high);
        encodeChar(state, low);
    }

    @Override
    protected int getMaxByteCount(int charCount) {
        // The count is one char more than charCount: 3 chars give 8 bytes.
        return (charCount + 1) * 2;
    }
}
