package com.aspose.tasks.private_.bi;

import com.aspose.tasks.private_.encoders.CharEncoder;
import com.aspose.tasks.private_.encoders.EncodeState;
import com.aspose.tasks.private_.encodings.EncoderFallback;

/**
 * UTF-7 (RFC 2152): direct chars are written as ASCII, others as base64 of their UTF-16 units
 * between '+' and '-'. With allowOptionals the optional direct chars are written directly too.
 */
public class Utf7Encoder extends CharEncoder {
    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    private static final String DIRECT = "'(),-./:?";
    private static final String OPTIONAL = "!\"#$%&*;<=>@[]^_`{|}";

    private final boolean allowOptionals;
    /** -1 outside a base64 run, otherwise the number of bits held in bits. */
    private int bitCount = -1;
    private int bits;

    public Utf7Encoder(boolean allowOptionals, EncoderFallback fallback) {
        super(fallback);
        this.allowOptionals = allowOptionals;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        // Counting runs the same encode path, which changes bitCount and bits. They are restored
        // so a count does not disturb the next getBytes.
        int savedCount = bitCount;
        int savedBits = bits;
        try {
            return super.getByteCount(chars, index, count, flush);
        } finally {
            bitCount = savedCount;
            bits = savedBits;
        }
    }

    @Override
    public void reset() {
        super.reset();
        bitCount = -1;
        bits = 0;
    }

    private boolean isDirect(char c) {
        // The c < 0x80 test limits isLetterOrDigit to A-Z, a-z and 0-9.
        return c < 0x80 && (Character.isLetterOrDigit(c) || c == ' ' || c == '\t' || c == '\r' || c == '\n'
                || DIRECT.indexOf(c) >= 0 || allowOptionals && OPTIONAL.indexOf(c) >= 0);
    }

    @Override
    protected void encodeChar(EncodeState state, char c) {
        if (isDirect(c)) {
            if (bitCount >= 0) {
                // The leftover bits are flushed before the encoder leaves base64.
                endRun(state);
                // A '-' closes the run; it is needed when the next char is a base64 digit or '-'.
                if (BASE64.indexOf(c) >= 0 || c == '-')
                    state.putByte((byte) '-');
            }
            state.putByte((byte) c);
        } else if (c == '+' && bitCount < 0) {
            // '+' outside a run is written as "+-"; inside a run it is base64-encoded like any
            // other char.
            state.putByte((byte) '+');
            state.putByte((byte) '-');
        } else {
            if (bitCount < 0) {
                state.putByte((byte) '+');
                bitCount = 0;
                bits = 0;
            }
            // Example: 'é' (0x00E9) adds 16 bits. Two digits take 12 bits and 4 stay pending.
            bits = bits << 16 | c;
            bitCount += 16;
            while (bitCount >= 6) {
                bitCount -= 6;
                state.putByte((byte) BASE64.charAt(bits >> bitCount & 0x3F));
            }
            // Only unsent bits are kept, under 6, so the next 16-bit shift stays within 21 bits of
            // the int.
            bits &= (1 << bitCount) - 1;
        }
    }

    @Override
    protected void encodeCodePoint(EncodeState state, int codePoint) {
        // A lone surrogate is still a UTF-16 unit, which UTF-7 can carry.
        if (codePoint <= 0xFFFF)
            encodeChar(state, (char) codePoint);
        else
            super.encodeCodePoint(state, codePoint);
    }

    @Override
    protected void encodeSurrogate(EncodeState state, char high, char low) {
        encodeChar(state, high);
        encodeChar(state, low);
    }

    @Override
    protected void encodeFlush(EncodeState state) {
        // Flush always closes an open run with '-', whatever text may come next.
        if (bitCount >= 0) {
            endRun(state);
            state.putByte((byte) '-');
        }
    }

    private void endRun(EncodeState state) {
        if (bitCount > 0)
            state.putByte((byte) BASE64.charAt(bits << (6 - bitCount) & 0x3F));
        bitCount = -1;
        bits = 0;
    }

    @Override
    protected int getMaxByteCount(int charCount) {
        // The limit is three bytes per char plus two: 2 chars give 8.
        return charCount * 3 + 2;
    }
}
