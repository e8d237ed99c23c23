/*
 * Decodes a byte stream in which bytes below 0x7F pass through as chars and a '+' opens a run of
 * base-64 digits carrying UTF-16 code units at six bits per digit, until a non-digit closes the
 * run. The ByteDecoder loop calls decodeUnit once per byte, and accumulator, bitCount and sawPlus
 * carry the run state across bytes and calls until reset.
 */
package com.aspose.tasks.private_.encoding;

import com.aspose.tasks.private_.encodings.DecoderFallback;

public class Base64Decoder extends ByteDecoder {

    private byte[] encodeTable;
    private byte[] decodeTable;

    private int accumulator = 0;
    /**
     * bitCount is -1 outside a run; inside one it holds the number of accumulated bits not yet
     * emitted.
     */
    private int bitCount = -1;
    private boolean sawPlus = false;

    public Base64Decoder(DecoderFallback encoding) {
        super(encoding);
        initTables();
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        return byteCount == 0 ? 1 : byteCount;
    }

    @Override
    public void reset() {
        super.reset();

        accumulator = 0;
        bitCount = -1;
        sawPlus = false;
    }

    @Override
    protected void decodeUnit(DecodeState context) {
        byte byteValue = context.bytes[context.byteIndex++];

        if (bitCount >= 0) {
            decodeDigit(context, byteValue);
        } else {
            if (byteValue == '+') {
                bitCount = 0;
                sawPlus = true;
                return;
            }

            // Outside a run, bytes 0x7F and above, including negative byte values, go to the
            // fallback instead of being emitted.
            if ((byteValue & 0xFF) < 0x7F) {
                context.putChar((char) byteValue);
            } else {
                flushFallback(context, new byte[]{byteValue}, context.byteIndex - 1);
            }
        }
    }

    private void emitValue(DecodeState context, int value) {
        if (value >= 0) {
            context.putChar((char) value);
        }
    }

    private void decodeDigit(DecodeState context, byte byteValue) {

        if ((byteValue & 0xFF) < 0x80 && decodeTable[byteValue & 0xFF] >= 0) {
            sawPlus = false;
            accumulator = (accumulator << 6) | decodeTable[byteValue];
            bitCount += 6;

            // Trace "+AGE-": digits 0, 6 and 4 build 388 with bitCount 18, so (388 >> 2) & 0xFFFF
            // gives 97, 'a', and two bits stay pending; the mask also drops older bits still held
            // in accumulator.
            if (bitCount >= 16) {
                this.emitValue(context, (accumulator >> (bitCount - 16)) & 0xFFFF);
                bitCount -= 16;
            }

            return;
        }

        // Any non-digit ends the run and discards bits not yet emitted; a '-' is consumed
        // silently, and other bytes go to the fallback.
        bitCount = -1;

        if ((byteValue & 0xFF) != '-') {
            flushFallback(context, new byte[]{byteValue}, context.byteIndex - 1);
            return;
        }

        // "+-" stands for a literal plus sign
        if (sawPlus) {
            emitValue(context, '+');
        }
    }

    private void initTables() {

        encodeTable = new byte[64];
        for (int i = 0; i < 64; i++) {
            encodeTable[i] = (byte) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(i);
        }

        decodeTable = new byte[128];
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }

        for (int i = 0; i < 64; i++) {
            decodeTable[encodeTable[i]] = (byte) i;
        }

    }
}
