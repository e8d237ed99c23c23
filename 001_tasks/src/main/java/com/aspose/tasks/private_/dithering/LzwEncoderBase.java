/*
 * Compresses bytes with LZW and passes each output code to emitCode, which subclasses implement.
 * Strings live in a flat int array of rows, one row per code and clearCode2 + 1 ints wide: slot 0
 * of a row holds the row's code, and slot 1 + b holds the distance to the row for that string
 * followed by byte b, or 0 if there is none. startEncoding must run first; encode emits a clear
 * code on its first call, and the final matched string is emitted only by flushCurrent.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;

abstract class LzwEncoderBase extends LzwCodec {

    private final SeekableWriter bufferProcessor;

    private boolean started;

    /**
     * -1 until startEncoding runs; after that, the number of codes added since the last reset.
     */
    private int entryCount = -1;

    private int[] hashTable;

    private int clearCode2;

    private int endCode;

    /**
     * Start offset of the row for the string matched so far.
     */
    private int currentPrefix;

    /**
     * Start offset of the row the next new string will take.
     */
    private int nextFree;

    /**
     * Initializes a new instance of the LzwEncoderBase class.
     */
    protected LzwEncoderBase(SeekableWriter bufferProcessor, int initialStart, int initialCodeSize) {
        super(initialStart, initialCodeSize);
        if (bufferProcessor == null) {
            throw new ArgumentNullException("bufferProcessor");
        }
        this.bufferProcessor = bufferProcessor;
    }

    protected SeekableWriter getBufferProcessor() {
        return this.bufferProcessor;
    }

    public void startEncoding() {
        this.setCodeBits(this.getCodeSize() + 1);
        this.clearCode2 = 1 << this.getCodeSize();
        this.endCode = this.clearCode2 + 1;
        this.resetTable();
        this.updateMaxCode();
        this.started = false;
    }

    public void flushCurrent(int offset) {
        this.emitCode(this.hashTable[this.currentPrefix]);
    }

    public void encode(byte[] values, int count) {
        if (values == null) {
            throw new ArgumentNullException("values");
        }
        if (this.entryCount == -1) {
            throw new java.lang.IllegalArgumentException(
                    "LzwCompressorException:StartEncoding method was not called first.");
        }
        if (count > 0) {
            int index = 0;
            if (!this.started) {
                this.emitCode(this.getClearCode());
                // The row of a single byte b starts at b * endCode, e.g. byte 65 at 65 * 257 =
                // 16705 with a code size of 8.
                this.currentPrefix = (values[0] & 255) * this.endCode;
                index = 1;
                this.started = true;
            }
            while (index < count) {
                int newCharacter = values[index] & 255;
                int found = this.currentPrefix + newCharacter + 1;
                int entry = this.hashTable[found];
                if (entry != 0) {
                    this.currentPrefix = found + entry;
                } else {
                    // No longer match: link a child row, give it the next free code, and emit the
                    // code of the string matched so far.
                    int offset = this.nextFree - found;
                    this.hashTable[found] = offset;
                    this.hashTable[this.nextFree] = this.getFirstCode() + this.entryCount++;
                    this.nextFree = (this.clearCode2 + this.entryCount) * this.endCode;
                    this.emitCode(this.hashTable[this.currentPrefix]);
                    if (this.entryCount > this.getMaxCode()) {
                        this.increaseCodeBits();
                    }
                    // Table is full at 12 bits: emit a clear code and start over.
                    if (this.getCodeBits() == 12 && this.entryCount == this.getMaxCode()) {
                        this.emitCode(this.getClearCode());
                        this.resetCodeBits();
                        this.resetTable();
                    }
                    this.currentPrefix = newCharacter * this.endCode;
                }
                ++index;
            }
        }
    }

    private void resetTable() {
        // One row for each possible 12-bit code; only the literal rows get their codes up front.
        this.hashTable = new int[4095 * this.endCode];
        for (int code = 0; code < this.clearCode2; ++code) {
            this.hashTable[this.endCode * code] = code;
        }
        this.entryCount = 0;
        this.nextFree = this.clearCode2 * this.endCode;
    }

    protected abstract void emitCode(int code);
}
