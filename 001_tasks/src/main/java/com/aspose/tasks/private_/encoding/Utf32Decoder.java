/*
 * Decodes UTF-32 in either byte order under UnitDecoder, four bytes per unit. Code points up to
 * 0xFFFF become one char and supplementary ones become a surrogate pair; surrogate values and
 * out-of-range ints send all four bytes to the fallback.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.Char;
import com.aspose.tasks.private_.encodings.DecoderFallback;

public class Utf32Decoder extends UnitDecoder {

    public Utf32Decoder(boolean isBigEndian, DecoderFallback encoding) {
        super(isBigEndian, encoding);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        // Example: 8 bytes give 6.
        return (byteCount / 2) + 2;
    }

    @Override
    protected boolean hasUnit(DecodeState context) {
        // True when at least four bytes remain before byteLimit.
        return context.byteIndex < context.byteLimit - 3;
    }

    @Override
    protected int[] readUnit(DecodeState context) {

        int byte1 = context.bytes[context.byteIndex++] & 0xFF;
        int byte2 = context.bytes[context.byteIndex++] & 0xFF;
        int byte3 = context.bytes[context.byteIndex++] & 0xFF;
        int byte4 = context.bytes[context.byteIndex++] & 0xFF;

        return new int[]{byte1, byte2, byte3, byte4};
    }

    @Override
    protected int combineUnit(int[] unit) {
        int byte1 = unit[0];
        int byte2 = unit[1];
        int byte3 = unit[2];
        int byte4 = unit[3];
        if (isBigEndian) {
            return ((byte1 << 24) | (byte2 << 16) | (byte3 << 8) | byte4);
        } else {
            // Example: little-endian bytes 0x00 0xF6 0x01 0x00 give 0x1F600; in big-endian order,
            // a first byte of 0x80 or more yields a negative int.
            return ((byte4 << 24) | (byte3 << 16) | (byte2 << 8) | byte1);
        }
    }

    @Override
    protected void emitUnit(DecodeState context, int codePoint) {
        if (isBmp(codePoint)) {
            // Values 0xD800 to 0xDFFF are not code points on their own, so their four bytes go to
            // the fallback.
            if (Char.isSurrogate((char) codePoint)) {
                flushFallback(context,
                    new byte[]{
                        context.bytes[context.byteIndex - 4],
                        context.bytes[context.byteIndex - 3],
                        context.bytes[context.byteIndex - 2],
                        context.bytes[context.byteIndex - 1]
                    }, context.byteIndex - 4);
            } else {
                this.emitChar(context, (char) codePoint);
            }
        } else {
            // Negative values and values above 0x10FFFF fail this test and fall back; 0x1F600
            // becomes 0xD83D 0xDE00.
            if (Character.isSupplementaryCodePoint(codePoint)) {
                this.emitChar(context, ByteDecoder.highSurrogate(codePoint));
                this.emitChar(context, ByteDecoder.lowSurrogate(codePoint));
            } else {
                flushFallback(context,
                    new byte[]{
                        context.bytes[context.byteIndex - 4],
                        context.bytes[context.byteIndex - 3],
                        context.bytes[context.byteIndex - 2],
                        context.bytes[context.byteIndex - 1]
                    }, context.byteIndex - 4);
            }
        }

    }

}
