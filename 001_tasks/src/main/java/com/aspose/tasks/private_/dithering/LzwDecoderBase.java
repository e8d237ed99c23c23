/*
 * Decodes LZW codes, read one by one through readCode, into a caller's buffer over repeated decode
 * calls. The first call must read a clear code, which builds the string table; each later code
 * writes a literal byte, expands a table entry, or builds the entry it names from the previous
 * code. Each entry keeps its last byte in flags, its first byte in type, its length and a backward
 * distance to its prefix entry, so expansion walks from a string's end to its start. An entry that
 * overruns the buffer leaves its tail pending for the next call.
 */
package com.aspose.tasks.private_.dithering;

abstract class LzwDecoderBase extends LzwCodec {

    private boolean firstCall = true;

    /**
     * Bytes of the last expanded entry still owed to the caller because the buffer ran out.
     */
    private int pendingCount;

    private int tailIndex;

    /**
     * Next free slot in the table, which is also the count of entries added since the last clear
     * code.
     */
    private int currentIndex;

    /**
     * Previous code: a literal byte value below maxCodeCount, a table index plus maxCodeCount, or
     * -1 right after a clear code.
     */
    private int lastCode;

    private ImageInfo[] table;

    /**
     * One past the largest literal code, 1 shifted left by the code size, e.g. 256 for 8-bit
     * codes; it tells literals from table indexes in lastCode.
     */
    private int maxCodeCount;

    /**
     * Prepares the decoder for a new stream: the next decode starts by reading a clear code.
     */
    public void initialize() {
        this.firstCall = true;
        this.pendingCount = 0;
    }

    /**
     * Initializes a new instance of the LzwDecoderBase class.
     */
    protected LzwDecoderBase(int codeSize, int initialStart) {
        super(codeSize, initialStart);
    }

    private static ImageInfo[] createEntries(int length) {
        ImageInfo[] entries = new ImageInfo[length];
        for (int index = 0; index < length; index++) {
            entries[index] = new ImageInfo();
        }
        return entries;
    }

    /**
     * Fills buffer up to length bytes and returns flag for success, count for bytes written and
     * label for the failure reason; stopping on an end code returns fewer than length bytes.
     */
    public PropertyItem decode(byte[] buffer, int length) {
        String reason = null;
        boolean result = true;
        int written = 0;
        if (this.firstCall) {
            PropertyItem readResult = this.readCode().copy();
            if (!readResult.flag) {
                result = false;
                reason = readResult.label;
            } else {
                int expectedCode = readResult.count;
                if (expectedCode == this.getClearCode()) {
                    this.resetCodeBits();
                    // One slot for each code from getFirstCode up to 4095.
                    this.table = LzwDecoderBase.createEntries(4096 - this.getFirstCode());
                    this.currentIndex = 0;
                    this.lastCode = -1;
                    this.maxCodeCount = 1 << this.getCodeSize();
                } else if (expectedCode == this.getEndCode()) {
                    // An immediate end code gives an empty, successful result because the loop
                    // below never runs.
                    length = 0;
                } else {
                    result = false;
                    reason =
                            "Failed to decode. The first compression code should be <CC>. Table is not ready.";
                }
            }
            this.firstCall = false;
        } else {
            // Write out what is left of an entry from the previous call.
            int[] writeOffsetHolder = new int[] { written };
            // Writes the previous call's pending bytes at the start of the buffer before any new
            // code is read; if they fill it, no code is read this call.
            this.flushPending(buffer, writeOffsetHolder, length);
            written = writeOffsetHolder[0];
        }
        if (result) {
            while (written < length) {
                // Widens the code size once the table reaches the codec's current maximum code,
                // before the next code is read.
                if (this.currentIndex >= this.getMaxCode()) {
                    this.increaseCodeBits();
                }
                PropertyItem actual = this.readCode().copy();
                if (!actual.flag) {
                    result = false;
                    reason = actual.label;
                    break;
                }
                int newCode = actual.count;
                // A clear code empties the table: new entries restart at slot 0 and the next code
                // has no predecessor to extend.
                if (newCode == this.getClearCode()) {
                    this.resetCodeBits();
                    this.lastCode = -1;
                    this.currentIndex = 0;
                    continue;
                }
                if (newCode == this.getEndCode()) {
                    break;
                }
                if (newCode < this.getClearCode()) {
                    buffer[written++] = (byte) newCode;
                    int[] indexHolder = new int[] { this.currentIndex };
                    LzwDecoderBase.addEntry((byte) newCode, this.table, indexHolder, this.lastCode,
                            this.maxCodeCount);
                    this.currentIndex = indexHolder[0];
                    this.lastCode = newCode;
                    continue;
                }
                int readCode = newCode - this.getFirstCode();
                if (readCode < this.currentIndex) {
                    int[] writtenHolder = new int[] { written };
                    // Expands the known entry, then adds the previous string extended by that
                    // entry's first byte, which expandEntry returns.
                    byte Character = this.expandEntry(readCode, buffer, writtenHolder, length);
                    written = writtenHolder[0];
                    int[] indexHolder = new int[] { this.currentIndex };
                    LzwDecoderBase.addEntry(Character, this.table, indexHolder, this.lastCode,
                            this.maxCodeCount);
                    this.currentIndex = indexHolder[0];
                } else {
                    // The code is not in the table yet: build it from the previous code first.
                    readCode = this.currentIndex;
                    // Here the new string is the previous string plus its own first byte, taken
                    // from the previous entry's type or from the previous literal itself; it is
                    // added first and then expanded.
                    if (this.lastCode >= this.maxCodeCount) {
                        ImageInfo entry = this.table[this.lastCode - this.maxCodeCount].copy();
                        int[] indexHolder = new int[] { this.currentIndex };
                        LzwDecoderBase.addEntry(entry.type, this.table, indexHolder, this.lastCode,
                                this.maxCodeCount);
                        this.currentIndex = indexHolder[0];
                    } else {
                        if (this.lastCode < 0) {
                            result = false;
                            reason =
                                    "The first compressed code is incorrect. String table is not created yet.";
                            break;
                        }
                        int[] indexHolder = new int[] { this.currentIndex };
                        LzwDecoderBase.addEntry((byte) this.lastCode, this.table, indexHolder,
                                this.lastCode, this.maxCodeCount);
                        this.currentIndex = indexHolder[0];
                    }
                    int[] writtenHolder = new int[] { written };
                    this.expandEntry(this.currentIndex - 1, buffer, writtenHolder, length);
                    written = writtenHolder[0];
                }
                this.lastCode = this.maxCodeCount + readCode;
            }
        }
        PropertyItem decodeResult = new PropertyItem();
        decodeResult.flag = result;
        decodeResult.count = written;
        decodeResult.label = reason;
        return decodeResult;
    }

    protected abstract PropertyItem readCode();

    /**
     * Appends the previous string plus Character at index[0] and advances it; nothing is added
     * once the table is full or when there is no previous code.
     */
    private static void addEntry(byte Character, ImageInfo[] table, int[] index, int previousCode,
            int maxCode) {
        if (index[0] < table.length) {
            if (previousCode >= maxCode) {
                int previous = previousCode - maxCode;
                ImageInfo entry = table[previous].copy();
                ImageInfo result = new ImageInfo();
                result.flags = Character;
                result.length = entry.length + 1;
                result.offset = index[0] - previous;
                result.type = entry.type;
                result.copyTo(table[index[0]++]);
            } else if (previousCode >= 0) {
                ImageInfo result = new ImageInfo();
                result.flags = Character;
                result.length = 1;
                // Chosen so one step back gives index - offset = -previousCode - 1, which is
                // negative and ends the walk; the literal is kept in type as the first byte.
                result.offset = index[0] + previousCode + 1;
                result.type = (byte) previousCode;
                result.copyTo(table[index[0]++]);
            }
        }
    }

    /**
     * Writes pending bytes to the front of buffer, at most offset of them; the surplus at the
     * string's end stays pending, still reached from tailIndex. Example: 3 pending with offset 2
     * writes 2 bytes and leaves 1.
     */
    private void flushPending(byte[] buffer, int[] writeOffset, int offset) {
        if (this.pendingCount > 0) {
            ImageInfo entry = this.table[this.tailIndex].copy();
            int removeCount = 0;
            int index = this.tailIndex;
            while (this.pendingCount > offset) {
                --this.pendingCount;
                index -= entry.offset;
                ++removeCount;
                if (index < 0) {
                    break;
                }
                this.table[index].copyTo(entry);
            }
            for (writeOffset[0] = this.pendingCount - 1; writeOffset[0] >= 0; --writeOffset[0]) {
                buffer[writeOffset[0]] = entry.flags;
                index -= entry.offset;
                if (index < 0) {
                    break;
                }
                this.table[index].copyTo(entry);
            }
            writeOffset[0] = this.pendingCount;
            this.pendingCount = removeCount;
        }
    }

    /**
     * Writes entry code's string from written[0], last byte first, and returns its first byte.
     * Example: written 8, offset 10, a five-byte entry would end at 12, so 3 bytes stay pending,
     * bytes go to 8 and 9, and written becomes 10.
     */
    private byte expandEntry(int code, byte[] buffer, int[] written, int offset) {
        ImageInfo imageInfo = this.table[code].copy();
        int bufferReadOffset = written[0] + imageInfo.length;
        // Total bytes in the entry: length counts the chained bytes and the first byte held in
        // type adds one.
        int returnOffset = imageInfo.length + 1;
        if (bufferReadOffset >= offset) {
            // The entry does not fit: keep the rest for the next call.
            this.pendingCount = bufferReadOffset - offset + 1;
            returnOffset -= this.pendingCount;
            this.tailIndex = code;
            do {
                --bufferReadOffset;
                code -= imageInfo.offset;
                if (code < 0) {
                    break;
                }
                this.table[code].copyTo(imageInfo);
            } while (bufferReadOffset >= offset);
        } else {
            this.pendingCount = 0;
            buffer[bufferReadOffset--] = imageInfo.flags;
            code -= imageInfo.offset;
        }
        while (code >= 0) {
            this.table[code].copyTo(imageInfo);
            buffer[bufferReadOffset--] = imageInfo.flags;
            code -= imageInfo.offset;
        }
        buffer[written[0]] = imageInfo.type;
        written[0] += returnOffset;
        return imageInfo.type;
    }
}
