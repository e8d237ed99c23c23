/*
 * Converts between UTF-16 chars and a byte format of one-, two- and four-byte units: bytes 0..127
 * stand alone, a lead byte 129..254 plus a trail byte forms two bytes, and lead, digit, lead,
 * digit carries a linear code. Every conversion method builds a fresh Gb18030CharEncoder or
 * Gb18030ByteDecoder from the current fallback, so no state carries over between calls. Two-byte
 * values and some four-byte codes come from lookup tables, while the other four-byte codes map to
 * chars by fixed offsets. getEncoder and getDecoder wrap the same workers in adapter classes.
 */
package com.aspose.tasks.private_.codepages;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.encoding.ByteDecoder;
import com.aspose.tasks.private_.encoding.DecodeState;
import com.aspose.tasks.private_.encoding.DelegatingDecoder;
import com.aspose.tasks.private_.encodings.DecoderFallback;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.Encoder;
import com.aspose.tasks.private_.encodings.EncoderFallback;
import com.aspose.tasks.private_.encoders.CharEncoder;
import com.aspose.tasks.private_.encoders.EncodeState;
import com.aspose.tasks.private_.bi.EncoderAdapter;
import com.aspose.tasks.private_.ms.System.Char;

public class Gb18030Encoding extends DefaultOptions {
    public Gb18030Encoding() {
        super(54936);
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        return new Gb18030CharEncoder(getEncoderFallback()).getByteCount(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new Gb18030CharEncoder(getEncoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new Gb18030ByteDecoder(getDecoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new Gb18030ByteDecoder(getDecoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Encoder getEncoder() {
        return new Gb18030Encoder(getEncoderFallback());
    }

    @Override
    public Decoder getDecoder() {
        return new Gb18030Decoder(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount) {
        return new Gb18030CharEncoder(getEncoderFallback()).getMaxByteCount(charCount);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        return new Gb18030ByteDecoder(getDecoderFallback()).getMaxCharCount(byteCount);
    }

    private static class Gb18030CharEncoder extends CharEncoder {
        protected Gb18030CharEncoder(EncoderFallback fallback) {
            super(fallback);
        }

        @Override
        protected int getMaxByteCount(int charCount) {
            // Reserves one char beyond charCount and scales by the fallback's maximum when it
            // exceeds one. It then allows four bytes per char, the longest unit written, so 10
            // chars with a one-char fallback give 44. Working in long lets the overflow check run
            // before the cast.
            long maxCount = charCount + 1L;
            if (fallback.getMaxCharCount() > 1) {
                maxCount *= fallback.getMaxCharCount();
            }

            long maxBytes = maxCount * 4L;
            if (maxBytes > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("charCount", "ArgumentOutOfRange_GetByteCountOverflow");
            }

            return (int) maxBytes;
        }

        @Override
        protected void encodeSurrogate(EncodeState state, char high, char low) {
            // The offset puts U+10000 at linear code 189000, which is written as bytes 144, 48,
            // 129, 48; decodeFourByte subtracts 123464 again.
            writeFourByte(state, Character.toCodePoint(high, low) + 123464);
        }

        @Override
        protected void encodeChar(EncodeState state, char c) {
            if (c >= 0 && c <= 127) {
                writeSingleByte(state, c);
            } else if (c > 42182 && c < '\ue000') {
                if (c >= 42183 && c <= 55295) {
                    writeFourByte(state, c - 21827);
                }
            } else {
                // All other chars go through the table, where 65533 marks a char with no mapping;
                // such a char goes to the fallback.
                int packed = lookupDoubleByte(c);
                if (packed == 65533) {
                    encodeFallback(state, c, state.charIndex - 1);
                    return;
                }

                // A packed high byte above 128 is a real lead byte, so both bytes are written
                // unchanged.
                int hi = (packed & '\uff00') >> 8;
                int lo = packed & 255;
                if (hi > 128) {
                    writeDoubleByte(state, hi, lo);
                } else {
                    // table entries below 0x80 lead select a four-byte linear code
                    int code = (hi - 32) * 256 + lo;
                    // The shifts place chars 0xE000..0xF8FF from code 33469 and chars from 0xF900
                    // at 37801, the ranges decodeFourByte sends to its table. For example, hi 33
                    // and lo 16 give (33 - 32) * 256 + 16 = 272 before any shift.
                    if (c >= '\ue000' && c < '\uf900') {
                        code += 33469;
                    } else if (c >= '\uf900') {
                        code += 37801;
                    }

                    writeFourByte(state, code);
                }
            }

        }

        @Override
        protected void encodeCodePoint(EncodeState state, int codePoint) {
            // The cast to char keeps only the low 16 bits. A surrogate value is written as a
            // four-byte code equal to the char's own value.
            if (Char.isSurrogate((char) codePoint)) {
                writeFourByte(state, (char) codePoint);
            } else {
                encodeChar(state, (char) codePoint);
            }
        }

        private void writeSingleByte(EncodeState state, char c) {
            state.putByte((byte) c);
        }

        private void writeDoubleByte(EncodeState state, int b1, int b2) {
            state.putByte((byte) b1);
            state.putByte((byte) b2);
        }

        // splits a linear code into the lead, digit, lead, digit bytes of a four-byte sequence
        private void writeFourByte(EncodeState state, int code) {
            // Digits come off least significant first in radices 10, 126, 10, so 189000 gives b4
            // 48, b3 129, b2 48 and a first byte of 144.
            byte b4 = (byte) (code % 10 + 48);
            int rest = code / 10;
            byte b3 = (byte) (rest % 126 + 129);
            int rest2 = rest / 126;
            byte b2 = (byte) (rest2 % 10 + 48);
            state.putByte((byte) (rest2 / 10 + 129));
            state.putByte(b2);
            state.putByte(b3);
            state.putByte(b4);
        }

        private int lookupDoubleByte(char c) {
            short[] rowIndex = Gb18030Lookup.rowIndex;
            String[] charRows = Gb18030Lookup.charRows;
            // The rowIndex entry for the char's high byte is shifted left 8. Bits above 12 pick a
            // string in charRows, and the low 4 bits pick a 256-char block that the char's low
            // byte indexes, so entry 0x23 reads string 2 at 0x300 plus the low byte.
            int row = rowIndex[(c & '\uff00') >> 8] << 8;
            return charRows[row >> 12].charAt((row & 4095) + (c & 255));
        }
    }

    private static class Gb18030ByteDecoder extends ByteDecoder {
        protected Gb18030ByteDecoder(DecoderFallback fallback) {
            super(fallback);
        }

        @Override
        public int getMaxCharCount(int byteCount) {
            if (byteCount < 0) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_NeedNonNegNum");
            }

            // Allows three chars beyond byteCount, scaled by the encoding's maximum when above
            // one, so 8 bytes give 11.
            long maxCount = byteCount + 3L;
            if (encoding.getMaxCharCount() > 1) {
                maxCount *= encoding.getMaxCharCount();
            }

            if (maxCount > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("byteCount", "ArgumentOutOfRange_GetCharCountOverflow");
            }

            return (int) maxCount;
        }

        @Override
        protected void decodeUnit(DecodeState state) {
            int b1 = state.bytes[state.byteIndex++] & 255;
            if (isAsciiByte(b1)) {
                emitChar(state, b1);
            } else if (isLeadByte(b1)) {
                // A lead byte at the end of the input is stepped back over, so it stays unconsumed
                // for processRemaining.
                if (!state.hasMoreBytes()) {
                    --state.byteIndex;
                    processRemaining(state);
                } else {
                    int b2 = state.bytes[state.byteIndex] & 255;
                    if (isTrailByte(b2)) {
                        ++state.byteIndex;
                        decodeTwoByte(state, b1, b2);
                    } else if (isDigitByte(b2)) {
                        ++state.byteIndex;
                        // Rewinds over both the lead and the digit, since the last two bytes are
                        // not there yet.
                        if (!state.canRead(2)) {
                            state.byteIndex -= 2;
                            processRemaining(state);
                        } else {
                            int b3 = state.bytes[state.byteIndex] & 255;
                            int b4 = state.bytes[state.byteIndex + 1] & 255;
                            if (isLeadByte(b3) && isDigitByte(b4)) {
                                state.byteIndex += 2;
                                decodeFourByte(state, b1, b2, b3, b4);
                            } else {
                                // Only the lead byte is rejected. byteIndex moves back to the
                                // digit so that the next unit starts there.
                                --state.byteIndex;
                                this.flushFallback(state, new byte[]{(byte) b1}, state.byteIndex - 1);
                            }
                        }
                    } else {
                        this.flushFallback(state, new byte[]{(byte) b1}, state.byteIndex - 1);
                    }
                }
            } else {
                this.flushFallback(state, new byte[]{(byte) b1}, state.byteIndex - 1);
            }
        }

        private boolean isAsciiByte(int b) {
            return (b & -128) == 0;
        }

        private boolean isLeadByte(int b) {
            return b >= 129 && b <= 254;
        }

        private boolean isTrailByte(int b) {
            // 127 and 255 are excluded, so a second byte of either value sends b1 to the fallback.
            return b >= 64 && b <= 126 || b >= 128 && b <= 254;
        }

        private boolean isDigitByte(int b) {
            return b >= 48 && b <= 57;
        }

        private void emitChar(DecodeState state, int b) {
            state.putChar((char) b);
        }

        private void decodeTwoByte(DecodeState state, int b1, int b2) {
            int low = 64;
            int high = 254;
            int offset;
            if (b1 >= 0 && b1 <= Gb18030Ranges.twoByteIndex.length && b2 >= low && b2 <= high) {
                // The entry's low 4 bits pick a block of 191 chars (trail bytes 64..254) in the
                // string chosen by its upper bits. For example, entry 0x12 with b2 = 100 reads
                // string 1 at 2 * 191 + 36 = 418.
                offset = (Gb18030Ranges.twoByteIndex[b1] & 15) * (high - low + 1) + (b2 - low);
                state.putChar(Gb18030Ranges.twoByteChars[Gb18030Ranges.twoByteIndex[b1] >> 4].charAt(offset));
            } else {
                this.flushFallback(state, new byte[]{(byte) b1, (byte) b2}, state.byteIndex - 2);
            }

        }

        private void decodeFourByte(DecodeState state, int b1, int b2, int b3, int b4) {
            // linear index of the four-byte sequence
            int code = (((b1 - 129) * 10 + (b2 - 48)) * 126 + (b3 - 129)) * 10 + (b4 - 48);
            // Codes 19043..33468 and 33550..37800 give chars 40870..55295 and 59493..63743, and
            // 33549 matches the table branch first. Codes 39418..188999 and from 1237576 upward go
            // to the fallback.
            if (code <= 19042) {
                this.decodeFourByteMapped(state, b1, b2, b3, b4, code);
            } else if (code > 19042 && code <= 33468) {
                state.putChar((char) (code + 21827));
            } else if (code >= 33469 && code <= 33549) {
                this.decodeFourByteMapped(state, b1, b2, b3, b4, code);
            } else if (code >= 33549 && code <= 37800) {
                state.putChar((char) (code + 25943));
            } else if (code >= 37801 && code <= 39417) {
                this.decodeFourByteMapped(state, b1, b2, b3, b4, code);
            } else if (code >= 189000 && code < 1237576) {
                if (code >= 1237576) {
                    this.flushFallback(state, new byte[]{(byte) b1, (byte) b2, (byte) b3, (byte) b4}, state.byteIndex - 4);
                    return;
                }
                // supplementary plane: emit a surrogate pair
                int supplementary = code - 123464;
                state.putChar((char) ((supplementary - 65536) / 1024 + '\ud800'));
                state.putChar((char) ((supplementary - 65536) % 1024 + '\udc00'));
            } else {
                this.flushFallback(state, new byte[]{(byte) b1, (byte) b2, (byte) b3, (byte) b4}, state.byteIndex - 4);
            }

        }

        private void decodeFourByteMapped(DecodeState state, int b1, int b2, int b3, int b4, int code) {
            // The code's second byte picks a fourByteIndex entry whose low 4 bits choose a
            // 256-char block, and the low byte indexes that block; code 272 reads position 16 of
            // entry 1's block.
            int hi = code >> 8 & 255;
            int lo = code & 255;
            int low = 0;
            int high = 255;
            int offset;
            if (hi >= 0 && hi <= Gb18030Ranges.fourByteIndex.length && lo >= low && lo <= high) {
                offset = (Gb18030Ranges.fourByteIndex[hi] & 15) * (high - low + 1) + (lo - low);
                state.putChar(Gb18030Ranges.fourByteChars[Gb18030Ranges.fourByteIndex[hi] >> 4].charAt(offset));
            } else {
                this.flushFallback(state, new byte[]{(byte) b1, (byte) b2, (byte) b3, (byte) b4}, state.byteIndex - 4);
            }

        }
    }

    private static class Gb18030Decoder extends DelegatingDecoder {
        protected Gb18030Decoder(DecoderFallback fallback) {
            super(new Gb18030ByteDecoder(fallback));
        }
    }

    private static class Gb18030Encoder extends EncoderAdapter {
        protected Gb18030Encoder(EncoderFallback fallback) {
            super(new Gb18030CharEncoder(fallback));
        }
    }
}
