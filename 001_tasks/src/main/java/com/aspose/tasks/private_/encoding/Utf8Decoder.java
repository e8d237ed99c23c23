/*
 * Decodes UTF-8 one sequence per decodeUnit call, classifying the lead byte and then checking each
 * continuation byte. A malformed sequence sends the bytes read so far to the fallback through
 * retryLast and leaves the offending byte to be decoded afresh. A sequence cut off at byteLimit is
 * rewound to its lead byte and handed to processRemaining, which falls back or keeps it pending.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.encodings.DecoderFallback;

public class Utf8Decoder extends ByteDecoder {

    public Utf8Decoder(DecoderFallback encoding) {
        super(encoding);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        return byteCount + 1;
    }

    @Override
    protected void decodeUnit(DecodeState context) {

        // Bytes are read signed, so 0x80 and above become negative ints; the lead-byte tests and
        // XOR formulas rely on that sign extension.
        int b1 = context.bytes[context.byteIndex++];

        if (isAscii(b1)) {
            emitAscii(context, b1);
        } else if (isTwoByteLead(b1)) {
            decodeTwoByte(context, b1);
        } else if (isThreeByteLead(b1)) {
            decodeThreeByte(context, b1);
        } else if (isFourByteLead(b1)) {
            decodeFourByte(context, b1);
        } else {
            // Continuation bytes 0x80 to 0xBF, 0xC0, 0xC1 and 0xF5 to 0xFF land here, and only
            // that one byte is replaced.
            retryLast(context, 1);
        }
    }

    private void emitAscii(DecodeState context, int b1) {
        this.emitChar(context, (char) b1);
    }

    private void decodeTwoByte(DecodeState context, int b1) {
        if (context.byteIndex <= context.byteLimit - 1) {
            int b2 = context.bytes[context.byteIndex];
            if ((b2 & 0xC0) != 0x80) {
                retryLast(context, 1);
            } else {
                // The XOR strips the marker bits of the sign-extended bytes
                this.emitChar(context, (char) ((b1 << 6) ^ b2 ^ 0xF80));
                context.byteIndex++;
            }
        } else {
            // Steps back over the lead byte so it is kept together with the tail.
            context.byteIndex--;
            processRemaining(context);
        }
    }

    private void decodeThreeByte(DecodeState context, int b1) {
        if (context.byteIndex <= context.byteLimit - 1) {
            int b2 = context.bytes[context.byteIndex];
            if ((b2 & 0xC0) != 0x80) {
                retryLast(context, 1);
                return;
            }

            // Overlong encoding
            if (b1 == (byte) 0xE0 && (b2 & 0xE0) == 0x80) {
                context.byteIndex++;
                retryLast(context, 2);
                return;
            }

            context.byteIndex++;
            if (context.byteIndex <= context.byteLimit - 1) {
                int b3 = context.bytes[context.byteIndex];
                if ((b3 & 0xC0) != 0x80) {
                    retryLast(context, 2);
                } else {
                    // Example E2 82 AC gives 0x20AC, '€'; the cast keeps the low 16 bits.
                    char decoded = (char) ((b1 << 12) ^ (b2 << 6) ^ b3 ^ 0xFFFE1F80);
                    // isWhiteSpace here tests Char.isSurrogate, so a decoded value from 0xD800 to
                    // 0xDFFF sends the first two bytes to the fallback, and the third is decoded
                    // afresh.
                    if (isWhiteSpace(decoded)) {
                        retryLast(context, 2);
                    } else {
                        this.emitChar(context, decoded);
                        context.byteIndex++;
                    }
                }
            } else {
                context.byteIndex -= 2;
                processRemaining(context);
            }
        } else {
            context.byteIndex--;
            processRemaining(context);
        }
    }

    private void decodeFourByte(DecodeState context, int b1) {
        if (context.byteIndex <= context.byteLimit - 1) {
            int b2 = context.bytes[context.byteIndex];
            if ((b2 & 0xC0) != 0x80) {
                retryLast(context, 1);
                return;
            }

            // Keeps bits 16 to 20 of the code point, giving the plane times 16; F0 9F gives 0x10,
            // plane 1. Plane 0 (overlong) and values above 0x100 (past 0x10FFFF, as F4 90 gives
            // 0x110) fall back.
            int codePoint = ((b1 << 6) | (b2 & 0x3F)) & 0x1F0;
            if (codePoint < 0x10 || codePoint > 0x100) {
                context.byteIndex++;
                retryLast(context, 2);
                return;
            }

            context.byteIndex++;
            if (context.byteIndex <= context.byteLimit - 1) {
                int b3 = context.bytes[context.byteIndex];
                if ((b3 & 0xC0) != 0x80) {
                    retryLast(context, 2);
                    return;
                }

                context.byteIndex++;
                if (context.byteIndex <= context.byteLimit - 1) {
                    int b4 = context.bytes[context.byteIndex];
                    if ((b4 & 0xC0) != 0x80) {
                        retryLast(context, 3);
                    } else {
                        // Example F0 9F 98 80 gives 0x1F600, written as 0xD83D 0xDE00.
                        int codePoint2 = (b1 << 18) ^ (b2 << 12) ^ (b3 << 6) ^ b4 ^ 0x381F80;
                        this.emitChar(context, ByteDecoder.highSurrogate(codePoint2));
                        this.emitChar(context, ByteDecoder.lowSurrogate(codePoint2));
                        context.byteIndex++;
                    }
                } else {
                    // b1 through b3 were consumed, so stepping back three returns to the lead
                    // byte.
                    context.byteIndex -= 3;
                    processRemaining(context);
                }
            } else {
                context.byteIndex -= 2;
                processRemaining(context);
            }
        } else {
            context.byteIndex--;
            processRemaining(context);
        }
    }


    private boolean isAscii(int b1) {
        return b1 >= 0;
    }

    private boolean isTwoByteLead(int b1) {
        // Top three bits 110, that is 0xC0 to 0xDF, excluding 0xC0 and 0xC1, whose results would
        // be overlong.
        return (b1 >> 5) == -2 && (b1 & 0x1E) != 0;
    }

    private boolean isThreeByteLead(int b1) {
        // Top four bits 1110, that is 0xE0 to 0xEF.
        return (b1 >> 4) == -2;
    }

    private boolean isFourByteLead(int b1) {
        // Top five bits 11110 with a low part of at most 4, that is 0xF0 to 0xF4.
        return b1 >> 3 == -2 && (b1 & 0xF) <= 4;
    }
}
