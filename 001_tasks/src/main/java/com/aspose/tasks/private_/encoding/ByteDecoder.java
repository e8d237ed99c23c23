/*
 * Shared base for the byte-to-char decoders: each decode overload funnels into the six-argument
 * decode, which validates arguments, builds a DecodeState that puts any bytes left pending by an
 * earlier non-flushing call ahead of the input, and calls the subclass decodeUnit until byteIndex
 * reaches byteLimit. Each decodeUnit call must advance byteIndex, or the loop never ends. An
 * incomplete tail goes through processRemaining, which either hands it to the
 * DecoderFallbackBuffer or keeps it in pendingBytes; invalid bytes go through retryLast or
 * flushFallback, whose replacement chars land in the same output.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.Char;
import com.aspose.tasks.private_.encodings.DecoderFallback;
import com.aspose.tasks.private_.encodings.DecoderFallbackBuffer;

import java.util.ArrayList;
import java.util.List;

public abstract class ByteDecoder implements Decoder {

    protected DecoderFallback encoding;
    protected DecoderFallbackBuffer encoder;
    /**
     * Holds bytes kept by a non-flushing call; createContext places them ahead of the next call's
     * input.
     */
    protected List<Byte> pendingBytes = new ArrayList<Byte>();

    protected ByteDecoder(DecoderFallback encoding) {
        this.encoding = encoding;
        this.encoder = encoding.createFallbackBuffer();
    }

    @Override
    public void reset() {
        this.encoder.reset();
        this.pendingBytes.clear();
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount) {
        return this.decode(bytes, byteIndex, byteCount, true);
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        // The chars go into a scratch array sized by getMaxCharCount and are then discarded, so
        // this overload and getCharCount return only a count.
        char[] tempChars = new char[getMaxCharCount(byteCount)];
        return this.decode(bytes, byteIndex, byteCount, tempChars, 0, flush);
    }

    public int decodeInto(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return this.decode(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    public int getCharCount(byte[] bytes, int byteIndex, int byteCount) {
        return this.decode(bytes, byteIndex, byteCount, true);
    }

    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return this.decodeInto(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        this.checkArguments(bytes, byteIndex, byteCount, chars, charIndex);

        // With zero bytes nothing is decoded and pendingBytes stay pending, even when flush is
        // true.
        if (byteCount == 0) {
            return 0;
        }

        DecodeState context = this.createContext(bytes, byteIndex, byteCount, chars, charIndex, flush);

        while (context.byteIndex < context.byteLimit) {
            decodeUnit(context);
        }

        // The count includes chars produced by the fallback.
        return context.charIndex - charIndex;
    }

    private void checkArguments(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }
        if (byteCount < 0 || byteCount > bytes.length - byteIndex) {
            throw new ArgumentOutOfRangeException("byteCount", "ArgRange_Array");
        }
        if (charIndex < 0 || charIndex > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
    }

    protected abstract void decodeUnit(DecodeState context);

    protected DecodeState createContext(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (this.pendingBytes.isEmpty()) {
            return new DecodeState(bytes, byteIndex, byteCount, chars, charIndex, flush);
        }

        // Bytes left over from the previous call are decoded first
        byte[] combinedBytes = this.appendPending(bytes, byteIndex, byteCount);
        // reset clears pendingBytes after they are copied, so they are not prepended twice; since
        // it is a virtual call, any subclass reset runs as well.
        this.reset();
        return new DecodeState(combinedBytes, 0, combinedBytes.length, chars, charIndex, flush);
    }

    /**
     * Example: one pending byte plus three new bytes gives a four-byte array that is decoded from
     * index 0.
     */
    private byte[] appendPending(byte[] bytes, int byteIndex, int byteCount) {
        byte[] combined = new byte[this.pendingBytes.size() + byteCount];
        System.arraycopy(this.toByteArray(pendingBytes), 0, combined, 0, this.pendingBytes.size());
        System.arraycopy(bytes, byteIndex, combined, this.pendingBytes.size(), byteCount);
        return combined;
    }

    private byte[] toByteArray(List<Byte> byteList) {
        byte[] array = new byte[byteList.size()];
        int i = 0;
        for (Byte b : byteList) {
            array[i++] = b;
        }
        return array;
    }

    protected void processRemaining(DecodeState context) {
        int originalIndex = context.byteIndex;
        byte[] unprocessed = takeBytes(context);

        // With flush, the leftover bytes become fallback chars at once; without it they wait in
        // pendingBytes. Either way byteIndex ends at byteLimit, which stops the decode loop.
        if (context.flush) {
            flushFallback(context, unprocessed, originalIndex);
        } else {
            for (byte b : unprocessed) {
                this.pendingBytes.add(b);
            }
        }
        context.byteIndex = context.byteLimit;
    }

    /**
     * Hands the count bytes just before byteIndex to the fallback without moving byteIndex, so the
     * byte at byteIndex is decoded afresh as the start of a new unit.
     */
    protected void retryLast(DecodeState context, int count) {
        byte[] lastBytes = new byte[count];
        System.arraycopy(context.bytes, context.byteIndex - count, lastBytes, 0, count);
        this.flushFallback(context, lastBytes, context.byteIndex - count);
    }

    protected final byte[] takeBytes(DecodeState context) {
        int remaining = context.byteLimit - context.byteIndex;
        byte[] result = new byte[remaining];
        System.arraycopy(context.bytes, context.byteIndex, result, 0, remaining);
        context.byteIndex += remaining;
        return result;
    }

    /**
     * Unlike DecodeState.putChar, writes without a capacity check, so a full array raises
     * ArrayIndexOutOfBoundsException.
     */
    protected void emitChar(DecodeState context, char ch) {
        context.chars[context.charIndex++] = ch;
    }

    protected void flushFallback(DecodeState context, byte[] unprocessed, int index) {
        // When the fallback accepts the bytes, its chars are drained into the output and the
        // buffer is reset for the next failure; when it declines, the bytes produce no chars.
        if (encoder.fallback(unprocessed, 0)) {
            while (encoder.getRemaining() > 0) {
                this.emitChar(context, encoder.getNextChar());
            }
            encoder.reset();
        }
    }


    public static boolean isBmp(int codePoint) {
        // The unsigned shift also makes negative ints fail, so only 0 to 0xFFFF qualify.
        return codePoint >>> 16 == 0;
    }

    public boolean isWhiteSpace(char ch) {
        return Char.isSurrogate(ch);
    }


    public static char highSurrogate(int cp) {
        // Example 0x1F600: 0x1F600 >>> 10 is 0x7D, and adding 0xD800 minus 0x40 gives 0xD83D;
        // lowSurrogate keeps the low ten bits, 0x200, and adds 0xDC00 to give 0xDE00.
        return (char) ((cp >>> 10) + (Character.MIN_HIGH_SURROGATE - (Character.MIN_SUPPLEMENTARY_CODE_POINT >>> 10)));
    }

    
    public static char lowSurrogate(int cp) {
        return (char) ((cp & 0x3ff) + Character.MIN_LOW_SURROGATE);
    }
}
