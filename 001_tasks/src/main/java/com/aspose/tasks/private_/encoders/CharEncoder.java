package com.aspose.tasks.private_.encoders;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.encodings.EncoderFallback;
import com.aspose.tasks.private_.encodings.EncoderFallbackBuffer;

/**
 * Base of the char-by-char encoders. Surrogate pairs go to encodeSurrogate, lone surrogates to
 * encodeCodePoint; a high surrogate at the end of a call waits for the next call unless flush.
 */
public abstract class CharEncoder {
    protected EncoderFallback fallback;
    protected char pendingHigh;
    private EncoderFallbackBuffer fallbackBuffer;

    protected CharEncoder(EncoderFallback fallback) {
        // A null fallback becomes the replacement fallback, so fallback is never null afterwards.
        this.fallback = fallback == null ? EncoderFallback.getReplacementFallback() : fallback;
    }

    protected abstract void encodeChar(EncodeState state, char c);

    protected void encodeSurrogate(EncodeState state, char high, char low) {
        encodeCodePoint(state, Character.toCodePoint(high, low));
    }

    /**
     * Encodes a code point that is a lone surrogate or above the BMP; by default it goes to the
     * fallback.
     */
    protected void encodeCodePoint(EncodeState state, int codePoint) {
        if (Character.isSupplementaryCodePoint(codePoint)) {
            // charIndex is already past the low half, so the high half sits two places back. When
            // the high half was carried over from the previous call, this index lies before the
            // current range.
            encodeFallback(state, Character.highSurrogate(codePoint), state.charIndex - 2);
            encodeFallback(state, Character.lowSurrogate(codePoint), state.charIndex - 1);
        } else {
            // The index is that of the char read last.
            encodeFallback(state, (char) codePoint, state.charIndex - 1);
        }
    }

    /**
     * Called at the end of a flushing call, after any pending char was written.
     */
    protected void encodeFlush(EncodeState state) {
    }

    protected int getMaxByteCount(int charCount) {
        // Worst case is 4 bytes per char times the fallback's chars, plus one char for a carried
        // high surrogate. Long arithmetic avoids int overflow before the clamp. Example: 10 chars
        // with a one-char fallback give 11 * 4 * 1 = 44. max(1, ...) keeps room when the fallback
        // yields no chars.
        return (int) Math.min(Integer.MAX_VALUE, (charCount + 1L) * 4 * Math.max(1, fallback.getMaxCharCount()));
    }

    /**
     * Encodes the fallback's chars for a char that could not be encoded.
     */
    protected void encodeFallback(EncodeState state, char c, int index) {
        // Created on first use and reused for later chars.
        if (fallbackBuffer == null)
            fallbackBuffer = fallback.createFallbackBuffer();
        if (fallbackBuffer.fallback(c, index)) {
            while (fallbackBuffer.getRemaining() > 0) {
                char r = fallbackBuffer.getNextChar();
                // A replacement equal to the char being replaced is not passed to encodeChar
                // again; the loop ends there.
                if (r == c)
                    break;
                encodeChar(state, r);
            }
        }
        // Cleared every time, so leftover chars never carry into the next fallback.
        fallbackBuffer.reset();
    }

    public void reset() {
        // Drops a high surrogate carried over from the previous call.
        pendingHigh = 0;
        if (fallbackBuffer != null)
            fallbackBuffer.reset();
    }

    /**
     * flush is true, so a trailing high surrogate is counted on its own.
     */
    public int getByteCount(char[] chars, int index, int count) {
        return getByteCount(chars, index, count, true);
    }

    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    /**
     * Counts the bytes without changing the state kept between calls.
     */
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        check(chars, index, count);
        // Counting runs the full encoder, which changes pendingHigh. Restoring it leaves the state
        // kept between calls as it was.
        char saved = pendingHigh;
        try {
            EncodeState state = new EncodeState(chars, index, count, null, 0, flush);
            run(state);
            return state.byteIndex;
        } finally {
            pendingHigh = saved;
        }
    }

    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        check(chars, charIndex, charCount);
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex", "Index was out of range.");
        EncodeState state = new EncodeState(chars, charIndex, charCount, bytes, byteIndex, flush);
        run(state);
        // Returns only the bytes written by this call, not the position in the array.
        return state.byteIndex - byteIndex;
    }

    private static void check(char[] chars, int index, int count) {
        if (chars == null)
            throw new ArgumentNullException("chars");
        // Compares against chars.length - count rather than index + count, so a large index cannot
        // overflow.
        if (index < 0 || count < 0 || index > chars.length - count)
            throw new ArgumentOutOfRangeException("index", "Index and count must refer to a location within the buffer.");
    }

    private void run(EncodeState state) {
        while (state.charIndex < state.charLimit) {
            char c = state.chars[state.charIndex++];
            // A high surrogate from the previous char or the previous call is joined with a low
            // surrogate. Otherwise it is encoded alone before c is handled.
            if (pendingHigh != 0) {
                char high = pendingHigh;
                pendingHigh = 0;
                if (Character.isLowSurrogate(c)) {
                    encodeSurrogate(state, high, c);
                    continue;
                }
                encodeCodePoint(state, high);
            }
            // A high surrogate is held until the next char shows whether it forms a pair.
            if (Character.isHighSurrogate(c))
                pendingHigh = c;
            else if (Character.isLowSurrogate(c))
                encodeCodePoint(state, c);
            else
                encodeChar(state, c);
        }
        // Without flush a trailing high surrogate stays pending for the next call. With flush it
        // is encoded alone, before encodeFlush.
        if (state.flush) {
            if (pendingHigh != 0) {
                char high = pendingHigh;
                pendingHigh = 0;
                encodeCodePoint(state, high);
            }
            encodeFlush(state);
        }
    }
}
