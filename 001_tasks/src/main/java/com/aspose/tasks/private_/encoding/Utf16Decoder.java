/*
 * Decodes UTF-16 in either byte order as fixed two-byte units under UnitDecoder. Non-surrogate
 * units are written as chars, a high surrogate is paired with a following low one by peeking
 * ahead, and lone surrogates go to the fallback. A high surrogate in the final unit is kept in
 * pendingBytes when flush is false, so the next call can complete the pair.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.Char;
import com.aspose.tasks.private_.encodings.DecoderFallback;

public class Utf16Decoder extends UnitDecoder {

    public Utf16Decoder(boolean isBigEndian, DecoderFallback encoding) {
        super(isBigEndian, encoding);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        long charCount = (long)byteCount;
        // Example: 5 bytes give 2 + 1 + 1 = 4, counting the odd leftover byte and one extra char.
        charCount = (charCount >> 1) + (charCount & 1L) + 1L;
        return (int)charCount;
    }

    // Only counts the chars the bytes (plus pending ones) make up
    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
        int totalBytes = byteCount + pendingBytes.size();
        // Example: 3 new bytes plus 1 pending byte give 2, and 3 bytes alone also give 2.
        return totalBytes % 2 == 0 ? totalBytes / 2 : (totalBytes / 2) + 1;
    }

    @Override
    protected boolean hasUnit(DecodeState context) {
        // True when at least two bytes remain before byteLimit.
        return context.byteIndex < context.byteLimit - 1;
    }

    @Override
    protected int[] readUnit(DecodeState context) {

        int byte1 = context.bytes[context.byteIndex++] & 0xFF;
        int byte2 = context.bytes[context.byteIndex++] & 0xFF;

        return new int[]{byte1, byte2};
    }

    @Override
    protected int combineUnit(int[] unit) {
        int byte1 = unit[0];
        int byte2 = unit[1];
        if (isBigEndian) {
            // Example: bytes 0x00 0x41 give 'A' in big-endian order and 0x4100 in little-endian
            // order.
            return (char) ((byte1 << 8) | byte2);
        } else {
            return (char) ((byte2 << 8) | byte1);
        }
    }

    @Override
    protected void emitUnit(DecodeState context, int unit) {

        char utf16Char = (char) unit;

        if (Char.isSurrogate(utf16Char)) {
            handleSurrogate(context, utf16Char);
        } else {
            writeChar(context, utf16Char);
        }
    }

    protected void writeChar(DecodeState context, char utf16Char) {
        this.emitChar(context, utf16Char);
    }

    private void handleSurrogate(DecodeState context, char currentChar) {
        
        // The unit's two bytes were already consumed, so they sit just before byteIndex.
        int surrogateStartIndex = context.byteIndex - 2;
        byte lowByte = context.bytes[surrogateStartIndex];
        byte highByte = context.bytes[surrogateStartIndex + 1];
        byte[] surrogateBytes = new byte[]{lowByte, highByte};

        if (!Character.isHighSurrogate(currentChar)) {
            flushFallback(context, surrogateBytes, surrogateStartIndex);
            return;
        }

        if (!hasUnit(context)) {
            storeUnitBytes(context, surrogateBytes, surrogateStartIndex);
            return;
        } 

        // Peeks at the next unit without consuming it. byteIndex moves only when that unit
        // completes the pair; otherwise the high surrogate's bytes go to the fallback and the next
        // unit is decoded on its own.
        char nextChar = combineBytes(
            context.bytes[context.byteIndex] & 0xFF,
            context.bytes[context.byteIndex + 1] & 0xFF
        );

        if (Character.isLowSurrogate(nextChar)) {
            context.chars[context.charIndex++] = currentChar;
            context.chars[context.charIndex++] = nextChar;
            context.byteIndex += 2;
        } else {
            flushFallback(context, surrogateBytes, surrogateStartIndex);
        }
    }

    private void storeUnitBytes(DecodeState context, byte[] surrogateBytes, int startIndex) {
        if (context.flush) {
            flushFallback(context, surrogateBytes, startIndex);
        } else {
            pendingBytes.add(surrogateBytes[0]);
            pendingBytes.add(surrogateBytes[1]);
        }

    }

    private char combineBytes(int firstByte, int secondByte) {
        if (isBigEndian) {
            return (char) ((firstByte << 8) | secondByte);
        } else {
            return (char) ((secondByte << 8) | firstByte);
        }
    }
}
