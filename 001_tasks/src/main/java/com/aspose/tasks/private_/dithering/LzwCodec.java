package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.StringConcat;

abstract class LzwCodec {

    private int codeSize;
    private final int clearCode;
    private final int endCode;
    private final int firstCode;

    /**
     * 1 means the code size grows one code earlier, 0 means later. This value is stored for
     * subclasses.
     */
    private final int earlyChange; // setting 1 means early change

    private int codeBits;
    private int maxCode;

    /**
     * Initializes a new instance of the {@link LzwCodec} class.
     *
     * @param tableBitsSize Maximum allowed code bits.
     * @param earlyChange   The values defines whether code size should be incremented earlier (1) or later (0).
     */
    protected LzwCodec(int tableBitsSize, int earlyChange) {

        if (tableBitsSize > 8)
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");
        if (tableBitsSize < 1)
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");

        this.codeSize = tableBitsSize;
        if (this.codeSize == 1)
            this.codeSize = 2;

        if (tableBitsSize + 1 > 12)
            throw new ArgumentOutOfRangeException("tableBitsSize", StringConcat.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{Integer.valueOf(12)}));
        if (this.codeSize < 2)
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");

        this.codeBits = this.codeSize + 1;
        // For tableBitsSize 8, the clear code is 256, the end code 257, the first free code 258,
        // and codes start at 9 bits.
        this.clearCode = 1 << this.codeSize;
        this.endCode = this.clearCode + 1;
        this.firstCode = this.endCode + 1;

        this.earlyChange = earlyChange;
    }

    /**
     * Gets the end code.
     */
    public int getEndCode() {
        return this.endCode;
    }

    /**
     * Gets the clear code.
     */
    public int getClearCode() {
        return this.clearCode;
    }

    /**
     * Gets the first code.
     */
    public int getFirstCode() {
        return this.firstCode;
    }

    /**
     * Gets the current code bits size.
     */
    public int getCodeSize() {
        return this.codeSize;
    }

    /**
     * Gets or sets the current code bits count.
     */
    protected int getCodeBits() {
        return this.codeBits;
    }

    protected void setCodeBits(int value) {

        if (value > 12)
            throw new ArgumentOutOfRangeException("value", StringConcat.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{Integer.valueOf(12)}));
        if (value < 2)
            throw new ArgumentOutOfRangeException("value", "Too small code size. The minimal allowed is 2 bits.");

        // onReset runs only when the width actually changes.
        if (this.codeBits != value) {
            this.codeBits = value;
            onReset();
        }
    }

    /**
     * Gets max code for the current code bits count.
     */
    protected int getMaxCode() {
        return this.maxCode;
    }

    /**
     * Updates max code for the current code bits count.
     */
    protected void updateMaxCode() {
        // For 9 code bits and first code 258, this gives 512 - 258 = 254 before transformCode.
        this.maxCode = this.transformCode((1 << this.getCodeBits()) - this.getFirstCode());
    }

    /**
     * Updates the internal code bits.
     */
    protected void resetCodeBits() {

        int codeBits = this.codeSize + 1;
        // Capped at 12 bits, the largest width setCodeBits accepts.
        if (codeBits > 12)
            codeBits = 12;

        this.setCodeBits(codeBits);
        this.maxCode = this.transformCode((1 << this.getCodeBits()) - this.getFirstCode());
    }

    /**
     * Transforms the code from its compressed form to an expanded one.
     *
     * @param code Code in compressed form.
     * @return Code in expanded form.
     */
    protected int transformCode(int code) {
        // Identity by default. Subclasses may map codes to another form.
        return code;
    }

    /**
     * Increases current size of the codes.
     */
    protected void increaseCodeBits() {

        int codeBits = this.codeBits + 1;
        // Once the width reaches 12 it stays there, and setCodeBits then skips onReset.
        if (codeBits > 12)
            codeBits = 12;

        this.setCodeBits(codeBits);
        this.maxCode = this.transformCode((1 << this.getCodeBits()) - this.getFirstCode());
    }

    /**
     * Invoked when the code bits count changes.
     */
    protected void onReset() {
    }

}
