package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.EndOfStreamException;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * A bit reader utility class.
 */
class BitReader {

    /**
     * masks[n-1] keeps the low n bits of a byte.
     */
    private static final byte[] masks = new byte[] { 0x01, 0x03, 0x07, 0x0F, 0x1F, 0x3F, 0x7F, (byte) 0xFF };
    private final OffsetStream reader;

    private int bitOffset;
    private int currentByte;

    /**
     * Initializes a new instance of the {@link BitReader} class.
     *
     * @param reader Base reader to read bits from.
     */
    public BitReader(OffsetStream reader) {
        this.reader = reader;
        // -1 forces a byte to be read on the first readBits call.
        this.bitOffset = -1;
    }

    /**
     * Invokes <code>ReadByte</code> method on the underlying reader.
     *
     * @return Result of the operation.
     */
    public int readByte() {
        return this.reader.readByte();
    }

    /**
     * Invokes <code>Read</code> method on the underlying reader.
     *
     * @param buffer       Buffer to read bytes to.
     * @param startIndex   The index in the buffer to start write from.
     * @param bytesToCount Number of bytes to read.
     * @return Result of the operation.
     */
    public int read(byte[] buffer, int startIndex, int bytesToCount) {
        return this.reader.read(buffer, startIndex, bytesToCount);
    }

    /**
     * Clears internal bits buffer.
     */
    public void clearBuffer() {
        // Discards any unread bits of the current byte, so the next readBits starts on a fresh
        // byte.
        this.bitOffset = -1;
    }

    /**
     * Reads count of bits.
     *
     * @param count Bits count.
     * @return Bits value read from the stream.
     */
    public int readBits(int count) {

        if (count > 32)
            throw new ArgumentOutOfRangeException("count", StringConcat.concat(new String[]{"Parameter value must be no more ", Int32Formatter.format(32), "."}));

        int result = 0;
        int bitIdx = 0;
        int bitNum = count;

        while (bitNum > 0) {

            if ((this.bitOffset < 0) || (8 <= this.bitOffset)) {

                this.currentByte = this.reader.readByte();
                this.bitOffset = 0;
                // The underlying readByte returns -1 at end of stream.
                if (this.currentByte == 0xFFFFFFFF)
                    throw new EndOfStreamException();
            }

            // Takes the rest of the current byte if the request spans past it, otherwise just the
            // requested bits.
            int currCount = ((this.bitOffset + bitNum - 8) > 0) ? (8 - this.bitOffset) : bitNum;
            // Bits are taken least significant first. Reading 3 bits of 0b10110101 returns 0b101 =
            // 5 and leaves bitOffset at 3.
            result |= ((this.currentByte & (masks[currCount - 1] & 0xFF)) << bitIdx);

            bitIdx += currCount;
            bitNum -= currCount;
            this.bitOffset += currCount;
            if (this.bitOffset < 8)
                this.currentByte >>= currCount;
        }

        return result;
    }

}
