package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

/**
 * LZW decoder reading from buffer reader.
 */
public class LzwDecoderReader extends LzwDecoderBase {
    private final CodecProvider reader;
    private byte[] buffer;
    private int codeMask;
    private int bitAccumulator;
    private int bitsLeft = 8;
    private int bufferPos;
    private int bufferLength;

    /**
     * Initializes a new instance of the {@link LzwDecoderReader} class.
     *
     * @param reader The reader.
     * @param firstCodeSize First size of the code.
     */
    public LzwDecoderReader(CodecProvider reader, int firstCodeSize) {
        super(firstCodeSize, 2);

        if (reader == null) {
            throw new ArgumentNullException("bufferReader");
        }

        this.reader = reader;
        this.codeMask = (1 << getCodeBits()) - 1;
    }

    @Override
    protected int transformCode(int code)
    {
        // Codes are shifted down by one before use.
        return code - 1;
    }

    /**
     * Reads one code from input.
     *
     * @return The result of read operation.
     */
    @Override
    protected PropertyItem readCode() {
        this.bitsLeft += getCodeBits();

        PropertyItem result = new PropertyItem();
        result.flag = true;

        while (this.bitsLeft > 8) {
            if (this.bufferPos < this.bufferLength) {
                this.bitAccumulator = (this.bitAccumulator << 8) | (buffer[this.bufferPos++] & 0xff);
                this.bitsLeft -= 8;
            }
            else {
                StateSnapshot read = this.reader.codec();
                // A nonzero status from the reader, including end of data, ends reading with a
                // failed result carrying its message.
                if (read.length != 0) {
                    result.flag = false;
                    result.label = read.text;
                    break;
                }

                // Insert read data into reading buffer
                this.buffer = read.data;
                this.bufferLength = read.offset;
                this.bufferPos = 0;
            }
        }

        // Takes the top code-width bits left in the accumulator; e.g. with bitsLeft 3 the code
        // ends 5 bits above the lowest bit.
        result.count = (this.bitAccumulator >> (8 - this.bitsLeft)) & this.codeMask;
        return result;
    }

    /**
     * Called when dictionary is reset to empty state.
     */
    @Override
    protected void onReset() {
        this.codeMask = (1 << getCodeBits()) - 1;
    }
}
