/*
 * Decodes CCITT-compressed bilevel image data, stored in strips, into blocks of pixels and passes
 * each block to a dithering step. encode builds an ImageDecoder, and RegionProcessor.processArea
 * calls it back once per block. ImageDecoder picks a row decoder from the compression value and
 * the T4 options, then decodes each block into an int array through one shared StreamDecoder and
 * ScanlineCoder, so the bit position and the current row carry over from one block to the next.
 * Decode errors go through CodecBase.fail, which either throws or jumps ahead and fills rows with
 * a background value, depending on the ColorSettings index.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.BlockVisitor;
import com.aspose.tasks.private_.dithering.ColorSettings;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.dithering.RegionProcessor;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Strip codec that turns the compression value, T4 options, strip offsets and photometric value of
 * its directory into a configured row decoder for one area.
 */
class CcittCodec extends StripCodecBase {

    /// <summary>
    ///     Initializes a new instance of the <see cref="CcittCodec" /> class.
    /// </summary>
    /// <param name="directory">The data directory.</param>
    /// <param name="width">The content width.</param>
    /// <param name="height">The content height.</param>
    /// <param name="options">The error handling options.</param>
    public CcittCodec(ImageFileDirectory directory, int width, int height, ColorSettings options) {
        super(directory, width, height);
        // Can be null; CodecBase then keeps stripMode at 0, so any decode failure throws instead
        // of being skipped.
        this.errorSettings = options;
    }

    /**
     * The compression value that ImageDecoder switches on; only 2, 3 and 4 are accepted there, and
     * any other value throws when the decoder is built.
     */
    int getCompression() {
        return getOptions().getCompression();
    }

    /**
     * Rows per strip; the step between the first rows of consecutive strips.
     */
    int getWindowSize() {
        return getRowsPerStrip();
    }

    private final ColorSettings errorSettings;

    // Pixel limit per block; zero disables the check.
    private static int maxImageSize;

    /**
     * ImageDecoder.accept reads this limit before every block.
     */
    public static int getMaxImageSize() {
        return maxImageSize;
    }

    @Override
    public void encode(TiffDataReader reader, Rectangle2 area, DitherStep step) {
        // Builds one decoder for the whole area, positioned at the area's first row. processArea
        // then splits the area into blocks and calls accept on each, so all blocks share that
        // decoder's stream and row state.
        ImageDecoder decoder = new ImageDecoder(this, reader, step, area.copy());
        RegionProcessor.processArea(area.copy(), decoder);
    }


    /**
     * Block visitor that owns the chosen row decoder and forwards each decoded block, with its
     * corner points, to the DitherStep.
     */
    private static class ImageDecoder implements BlockVisitor {

        /// <summary>
        ///     Initializes a new instance of the <see cref="ImageDecoder" /> class.
        /// </summary>
        /// <param name="codec">The Ccitt Codec.</param>
        /// <param name="reader">The data reader.</param>
        /// <param name="step">The dithering step.</param>
        /// <param name="area">The picture dimension.</param>
        public ImageDecoder(CcittCodec codec, TiffDataReader reader, DitherStep step, Rectangle2 area) {

            this.callback = step;

            long[] imageTables = codec.getDirectory().getStripOffsets();

            int windowSize = codec.getWindowSize();

            // The stream receives the total height, the number of strip offsets and the rows per
            // strip along with the base stream and directory.
            StreamDecoder stream =
                    new StreamDecoder(reader.getBaseStream(), codec.getDirectory(), codec.getHeight(), SystemArray.wrap(imageTables).getLength(), windowSize);

            // switchTable moves the stream to the area's first row and returns a table index,
            // which the ScanlineCoder takes as its starting value.
            int currentTableIndex = stream.switchTable(area.getY());
            // The last argument is true only when the directory's photometric value is 0.
            ScanlineCoder coder = new ScanlineCoder(area.copy(), codec.getWidth(), currentTableIndex, codec.getDirectory().getPhotometric() == 0);

            ColorSettings errorSettings = codec.errorSettings;

            switch (codec.getCompression()) {
                // Compression 2: each row is one-dimensional run codes, and the stream is
                // realigned to a byte boundary before each new row (see Group4Decoder).
                case 2:
                    rowDecoder = new Group4Decoder(codec.getWidth(), stream, coder, errorSettings, area.copy());
                    break;

                case 3:
                    long t4_options = codec.getDirectory().getT4Options();

                    // Option bit 0x02 is rejected outright; only bit 0x01 chooses between the two
                    // Group 3 decoders.
                    if ((t4_options & 0x02) == 0x02) {
                        throw new IllegalArgumentException("Uncompressed mode is not supported for CcittFax3.");
                    }

                    // 0x01 selects two-dimensional coding
                    if ((t4_options & 0x01) == 0x01) {
                        rowDecoder = new Group3TwoDDecoder(codec.getWidth(), stream, coder, errorSettings, area.copy());
                    } else {
                        rowDecoder = new Group3OneDDecoder(codec.getWidth(), stream, coder, errorSettings, area.copy());
                    }

                    break;

                // Compression 4: every row is coded against the previous row, starting from an
                // all-white reference row (see RleDecoder).
                case 4:
                    rowDecoder = new RleDecoder(codec.getWidth(), stream, coder, errorSettings, area.copy());
                    break;

                // Any other compression value throws, naming it through CompressionType.
                default:throw new IllegalArgumentException(
                        StringConcat.concat(new String[]{"The compression ", EnumBase.getName(CompressionType.class, codec.getCompression()),
                                " is not supported"}));
            }
        }

        private final DitherStep callback;
        private final RowDecoder rowDecoder;


        @Override
        public void accept(Rectangle2 block_region) {
            // Computed as an int product; the limit is checked only when maxImageSize is positive.
            int pixelCount = block_region.getWidth() * block_region.getHeight();

            if (getMaxImageSize() > 0 && pixelCount > getMaxImageSize()) {
                // Refuses an oversized block before its pixel array is allocated.
                throw new OutOfMemoryError();
            }

            // The block's pixels come back as a row-major array of width times height, which is
            // dithered with the block's top-left corner and its (right, bottom) corner.
            int[] cameBlock = this.rowDecoder.decodeImage(block_region.copy());
            this.callback.dither(block_region.copy(), cameBlock, block_region.getLocation().copy(), new Point2(block_region.getRight(), block_region.getBottom()));
        }


        /**
         * Decodes one row of mode codes against a reference row. The reference row is given as
         * alternating run lengths starting with white, so {8, 0} is one white run across 8
         * columns. changeIndex points at the next unread run, position is the column where that
         * run begins, and codingPos counts the columns already emitted on the current row.
         */
        private static class ReferenceLineDecoder extends CodecBase {
            private final int width;
            private int[] changes;
            private int changeIndex;
            private int position;
            private int codingPos;


            public ReferenceLineDecoder(ScanlineCoder bits, int width, StreamDecoder stream, ColorSettings errorSettings) {
                super(stream, bits, errorSettings);
                this.width = width;
            }

            /**
             * Must be called before each two-dimensional row, because decodeRow continues from
             * whatever counters remain.
             */
            public void setChanges(int[] changes) {
                this.changes = changes;
                changeIndex = 0;
                position = 0;
                this.codingPos = 0;
            }

            /**
             * Runs until codingPos reaches width. Each failure path sets codingPos to width after
             * fail, so when fail does not throw, the row simply ends and the caller moves on.
             */
            public void decodeRow() {
                ColorEntry[] decodedCodes = new ColorEntry[width * 2];
                int rowSize = 0;

                if (this.changes == null) {
                    // Reached when the previous row's runs were discarded, such as right after a
                    // resync in Group3TwoDDecoder.
                    fail("Cannot perform 2d decoding. Missing changes from previous row.");
                    this.codingPos = width;
                    return;
                }

                while (codingPos < width) {
                    // Seven bits are looked up in the mode table, and then only the entry's
                    // subtype count of bits is skipped, so shorter codes leave the rest of those
                    // bits for the next read.
                    ReadResult result = stream.readBits(7, true).copy();
                    if (result.status != 0) {
                        fail(result.errorMessage);
                        this.codingPos = width;
                        return;
                    }

                    ColorEntry current_code = ColorEntry.fromArray(CodeTables.getModeCodes(), result.bits);

                    stream.skipBits(current_code.getSubType() & 0xFF);

                    decodedCodes[rowSize++] = current_code;

                    switch (current_code.getType()) {
                        case 1:
                            // A pass consumes two reference runs, so at least two entries must
                            // remain past changeIndex.
                            if (changeIndex + 1 >= SystemArray.wrap(this.changes).getLength()) {
                                fail("Cannot do pass. There is no more changes exist.");
                                this.codingPos = this.width;
                                continue;
                            }

                            position += this.changes[changeIndex++];
                            position += this.changes[changeIndex++];

                            // The run reaches the end of the next reference run pair without
                            // toggling color. For example, with runs {3, 2, ...} from position 0
                            // and codingPos 0, position becomes 5 and a run of 5 is added.
                            int diffRuns = position - codingPos;

                            bits.addRun(diffRuns);
                            codingPos += diffRuns;
                            break;

                        case 2:
                            int first_length;
                            int second_length;

                            // Two run codes follow, first in the current color and then in the
                            // other. White uses a 12-bit lookup and black a 13-bit lookup, and
                            // each readCodeSequence toggles the color, so the second call uses the
                            // other table.
                            if (bits.getColor() == 0) {
                                first_length = 12;
                                second_length = 13;
                            } else {
                                first_length = 13;
                                second_length = 12;
                            }

                            if (readCodeSequence(first_length)) {
                                if (readCodeSequence(second_length)) {
                                    // Skips reference run pairs that end at or before the new
                                    // codingPos, so the next vertical code measures from a change
                                    // still ahead of it.
                                    while (changeIndex < SystemArray.wrap(this.changes).getLength() - 1 && position + this.changes[changeIndex] <= codingPos) {
                                        position += this.changes[changeIndex++];
                                        position += this.changes[changeIndex++];
                                    }
                                }
                            }

                            break;

                        case 4:
                            // Vertical codes move the reference change right by the entry size,
                            // left by the same size, or not at all.
                            decodeVertical(current_code.getSize());
                            break;

                        case 5:
                            decodeVertical(-current_code.getSize());
                            break;

                        case 3:
                            decodeVertical(0);
                            break;

                        case 12:
                            // Fills the remaining columns with one run in the current color, which
                            // ends the loop.
                            diffRuns = this.width - codingPos;
                            if (diffRuns > 0) {
                                bits.addRun(diffRuns);
                                codingPos += diffRuns;
                            }

                            break;
                    }
                }
            }

            /**
             * Reads one run in the current color as any number of accumulating entries plus one
             * terminating entry, adds it, toggles the color and advances codingPos. Returns false
             * after any failure so horizontal mode skips its second run.
             */
            private boolean readCodeSequence(int bitCount) {
                int runLength = 0;

                int[] table = CodeTables.getWhiteCodes();
                if (bits.getColor() == 1) {
                    table = CodeTables.getBlackCodes();
                }

                boolean terminated = false;

                boolean success = true;

                while (!terminated) {
                    ReadResult result = stream.readBits(bitCount, true).copy();

                    int rest = result.bits;
                    int status = result.status;

                    // A lookup value of zero or less is treated as a read failure, just like a
                    // nonzero status.
                    if (rest <= 0 || status != 0) {
                        fail(result.errorMessage);
                        this.codingPos = width;
                        success = false;
                        break;
                    }

                    ColorEntry entry = ColorEntry.fromArray(table, rest);

                    stream.skipBits(entry.getSubType() & 0xFF);

                    switch (entry.getType()) {

                        // These entry types only add to the pending length. For example, entries
                        // of size 64 and then 5 produce one run of 69.
                        case 9:
                        case 10:
                        case 11:
                            runLength += entry.getSize();
                            break;

                        case 7:
                        case 8:
                            runLength += entry.getSize();

                            bits.addRun(runLength);
                            bits.toggleColor();

                            codingPos += runLength;
                            terminated = true;
                            break;
                        case 0:
                        // Types 0 and 12 are not allowed inside a run sequence and end it as a
                        // failure.
                        case 12:
                            fail("EOL has been found");
                            this.codingPos = width;
                            terminated = true;
                            success = false;
                            break;
                    }
                }

                return success;
            }

            /**
             * Emits a run that ends at the next reference change past codingPos, shifted by
             * offset, toggles the color, then moves position and changeIndex to match the new
             * codingPos.
             */
            private void decodeVertical(int offset) {
                int referencePos = position;

                if (changeIndex < SystemArray.wrap(this.changes).getLength()) {
                    // referencePos starts as the end of the reference run at changeIndex, which is
                    // the next change after position.
                    referencePos += this.changes[changeIndex];
                }

                // After the first run of a row, or when the shifted target would be negative, the
                // search moves ahead by run pairs until it reaches a change to the right of
                // codingPos whose shifted target is also to its right.
                if (this.codingPos > 0 || referencePos + offset < 0) {
                    int relative_index = 1;

                    while (changeIndex + relative_index + 1 < SystemArray.wrap(this.changes).getLength()) {
                        if (referencePos > this.codingPos) {
                            if (referencePos + offset > codingPos) {
                                break;
                            }

                        }

                        referencePos += this.changes[changeIndex + relative_index++];
                        referencePos += this.changes[changeIndex + relative_index++];
                    }
                }

                referencePos += offset;

                int length = referencePos - codingPos;
                // A zero or negative run is allowed only while changeIndex is still 0. For
                // example, with reference runs {0, 5} and V0 at column 0, a white run of 0 is
                // added and coding continues in black.
                if (length <= 0) {
                    if (changeIndex > 0) {
                        fail("Vertical code is incorrect.");
                        this.codingPos = width;
                        return;
                    }
                }

                bits.addRun(length);
                bits.toggleColor();

                this.codingPos = referencePos;

                // If the new codingPos is behind position, the search steps back one run.
                // Otherwise it consumes one run, which flips the reference color parity, then
                // skips any pairs already passed.
                if (position > this.codingPos) {
                    if (changeIndex == 0) {
                        fail("Cannot adjust reference position backwards. No more changes exist.");
                        this.codingPos = this.width;
                        return;
                    }

                    position -= this.changes[--changeIndex];
                } else if (changeIndex < SystemArray.wrap(this.changes).getLength()) {
                    position += this.changes[changeIndex++];

                    while (position < this.width && changeIndex < SystemArray.wrap(this.changes).getLength() - 1 && position + this.changes[changeIndex] <= codingPos) {
                        position += this.changes[changeIndex++];
                        position += this.changes[changeIndex++];
                    }
                }
            }
        }

        /**
         * Decodes one-dimensional rows of white and black run codes. runLength and index persist
         * across calls, and index resets only when the ScanlineCoder is at a row start.
         */
        private abstract static class OneDimRowDecoder extends RowDecoder {
            private final int columns;

            protected OneDimRowDecoder(int columns, StreamDecoder stream, ScanlineCoder bits, ColorSettings errorSettings, Rectangle2 area) {
                super(stream, bits, errorSettings, area.copy());
                this.columns = columns;
            }

            private int runLength;
            private int index;


            protected void decodeRuns() {
                if (bits.isRowStart()) {
                    index = 0;
                }

                boolean decodeRuns = true;
                boolean getBlack = true;

                int color_index = bits.getColor();

                while (index < columns && decodeRuns) {
                    ReadResult result;

                    int[] table;
                    int bits_count;

                    // The white table is looked up with 12 bits and the black table with 13 bits.
                    if (color_index == 0) {
                        table = CodeTables.getWhiteCodes();
                        bits_count = 12;
                    } else {
                        table = CodeTables.getBlackCodes();
                        bits_count = 13;
                    }

                    result = stream.readBits(bits_count, true).copy();

                    // Status 2 is a hard read error: the row is marked complete and no padding run
                    // is added. Any other nonzero status gives an empty entry instead of a table
                    // lookup.
                    if (result.status == 2) {
                        fail(result.errorMessage);
                        this.index = this.columns;
                        getBlack = false;
                        break;
                    }

                    ColorEntry current_code;

                    if (result.status == 0) {
                        current_code = ColorEntry.fromArray(table, result.bits);
                    } else {
                        current_code = ColorEntry.createEmpty();
                    }

                    stream.skipBits(current_code.getSubType() & 0xFF);

                    switch (current_code.getType()) {
                        case 9:
                        case 10:
                        case 11:
                            runLength += current_code.getSize();
                            break;

                        case 7:
                        case 8:
                            // A terminating entry adds the accumulated makeup lengths, writes the
                            // run, clears the accumulator and switches to the other color's table.
                            int run = runLength + current_code.getSize();
                            this.index += run;
                            runLength = 0;

                            bits.addRun(run);
                            bits.toggleColor();
                            color_index = bits.getColor();
                            break;

                        case 12:
                            // Type 12 ends the row early; the remaining columns are padded below.
                            decodeRuns = false;
                            break;
                    }
                }

                if (getBlack) {
                    // Pads the row with one run in the current color. For example, with 8 columns
                    // and runs of 3 and 2 decoded before a type 12 entry, index is 5 and a run of
                    // 3 is added.
                    int last_run_length = columns - index;

                    if (last_run_length > 0) {
                        bits.addRun(last_run_length);
                    }
                }
            }
        }

        /**
         * Decodes rows where each row starts with a row code found by readRowCode, followed by
         * one-dimensional runs.
         */
        private static class Group3OneDDecoder extends OneDimRowDecoder {

            public Group3OneDDecoder(int columns, StreamDecoder stream, ScanlineCoder bits, ColorSettings errorSettings, Rectangle2 area) {
                super(columns, stream, bits, errorSettings, area.copy());
            }

            @Override
            protected void decodeRows() {
                while (bits.hasPendingRows()) {
                    if (bits.isRowComplete()) {
                        bits.nextRow();

                        tryResync();
                    }

                    if (bits.isRowStart()) {
                        EntryRecord row_record = readRowCode(stream).copy();
                        // On an invalid row code, fail either throws or moves to another target
                        // row; continue then re-evaluates the row state before decoding.
                        if (!row_record.isValid) {
                            fail(row_record.label);
                            continue;
                        }
                    }

                    decodeRuns();
                }
            }
        }

        /**
         * Decodes rows where each row starts with a row code and a one-bit flag choosing
         * one-dimensional runs or two-dimensional coding against the previous row.
         */
        private static class Group3TwoDDecoder extends OneDimRowDecoder {
            private final ReferenceLineDecoder runDecoder;
            private boolean isOneDimensional;
            private int[] referenceRuns;

            public Group3TwoDDecoder(int columns, StreamDecoder stream, ScanlineCoder bits, ColorSettings errorSettings, Rectangle2 area) {
                super(columns, stream, bits, errorSettings, area.copy());
                this.runDecoder = new ReferenceLineDecoder(bits, columns, stream, errorSettings);
            }

            @Override
            protected final void decodeRows() {
                while (bits.hasPendingRows()) {
                    if (bits.isRowComplete()) {
                        // The finished row's runs are captured before nextRow so they can serve as
                        // the reference for the next row.
                        this.referenceRuns = bits.getChanges();
                        bits.nextRow();

                        if (tryResync()) {
                            // After a resync there is no usable reference row, so a
                            // two-dimensional row that follows fails with the missing-changes
                            // message.
                            this.referenceRuns = null;
                        }
                    }

                    if (bits.isRowStart()) {
                        EntryRecord row_record = readRowCode(stream).copy();
                        if (!row_record.isValid) {
                            fail(row_record.label);
                            continue;
                        }

                        // The flag bit is consumed, and a nonzero value selects one-dimensional
                        // decoding for this row.
                        this.isOneDimensional = stream.peekBits(1) != 0;
                        stream.skipBits(1);

                        if (!isOneDimensional) {
                            this.runDecoder.setChanges(this.referenceRuns);
                        }
                    }

                    if (isOneDimensional) {
                        decodeRuns();
                    } else {
                        this.runDecoder.decodeRow();
                    }
                }
            }
        }

        /**
         * Decodes one-dimensional rows with no row codes, aligning the stream to a byte boundary
         * at the start of each new row.
         */
        private static class Group4Decoder extends OneDimRowDecoder {

            public Group4Decoder(int columns, StreamDecoder stream, ScanlineCoder bits, ColorSettings errorSettings, Rectangle2 area) {
                super(columns, stream, bits, errorSettings, area.copy());
            }

            @Override
            protected void decodeRows() {
                while (bits.hasPendingRows()) {
                    if (bits.isRowComplete()) {
                        bits.nextRow();

                        tryResync();

                        // Realigns after tryResync, so the next row always begins on a whole byte.
                        stream.alignToByte();
                    }

                    decodeRuns();
                }
            }
        }

        /**
         * Decodes every row two-dimensionally against the previous row. There are no row codes or
         * flags, and the first row is coded against an all-white reference.
         */
        private static class RleDecoder extends RowDecoder {

            public RleDecoder(int columns, StreamDecoder stream, ScanlineCoder bits, ColorSettings errorSettings, Rectangle2 area) {
                super(stream, bits, errorSettings, area.copy());
                this.runDecoder = new ReferenceLineDecoder(bits, columns, stream, errorSettings);

                // The reference for the first row is one white run of the full width followed by
                // an empty black run.
                this.runDecoder.setChanges(new int[]{columns, 0});

                this.initialRun = columns;
            }

            private final ReferenceLineDecoder runDecoder;
            private final int initialRun;

            @Override
            protected void decodeRows() {
                while (bits.hasPendingRows()) {
                    if (bits.isRowComplete()) {
                        // The finished row becomes the next reference. A resync replaces it with
                        // the all-white reference, so a new strip does not depend on rows before
                        // it.
                        int[] last_good_row = bits.getChanges();
                        bits.nextRow();

                        if (tryResync()) {
                            last_good_row = new int[]{initialRun, 0};
                        }

                        runDecoder.setChanges(last_good_row);
                    }

                    runDecoder.decodeRow();
                }
            }
        }

        /**
         * Base for row decoders: allocates a block's pixel array, lets the subclass decode rows
         * into it, and finds the row codes used by Group 3 data.
         */
        private abstract static class RowDecoder extends CodecBase {
            private final int pageWidth;


            protected RowDecoder(StreamDecoder stream, ScanlineCoder bits, ColorSettings errorSettings, Rectangle2 area) {
                super(stream, bits, errorSettings);

                // Stores the left edge of the area the decoder was built for.
                this.pageWidth = area.getLeft();
            }

            private boolean isResetRow;

            public int[] decodeImage(Rectangle2 region) {
                int[] pixels = new int[region.getWidth() * region.getHeight()];
                // Resync is possible only for blocks whose left edge matches that stored edge.
                this.isResetRow = this.pageWidth == region.getLeft();
                // pixels is handed to the ScanlineCoder before decoding and only returned
                // afterward, so decodeRows fills it through the runs added on bits.
                this.bits.writeRuns(pixels, region.copy());
                decodeRows();
                return pixels;
            }

            /**
             * Finds the next row code. It advances one bit at a time until 11 zero bits are next,
             * skips whole zero bytes, then skips the remaining zero bits and the first 1 bit. A
             * read status of 2 returns an invalid record with the error message; any other nonzero
             * status stops the search but still returns a valid record.
             */
            protected static EntryRecord readRowCode(StreamDecoder stream) {

                EntryRecord row_record = new EntryRecord();
                row_record.isValid = true;

                boolean decodeRecord = true;

                while (true) {
                    ReadResult result = stream.readBits(11, false).copy();
                    if (result.status == 2) {
                        row_record.label = result.errorMessage;
                        row_record.isValid = false;
                        decodeRecord = false;
                        break;
                    } else if (result.status != 0) {
                        decodeRecord = false;
                        break;
                    }

                    if (stream.peekBits(11) == 0) {
                        break;
                    }

                    stream.skipBits(1);
                }

                if (decodeRecord) {
                    while (true) {
                        ReadResult result = stream.readBits(8, false).copy();
                        if (result.status == 2) {
                            row_record.label = result.errorMessage;
                            row_record.isValid = false;
                            decodeRecord = false;
                            break;
                        } else if (result.status != 0) {
                            decodeRecord = false;
                            break;
                        }

                        if (stream.peekBits(8) != 0) {
                            break;
                        }

                        stream.skipBits(8);
                    }
                }

                if (decodeRecord) {
                    // For example, if the bits ahead are 0001, three zeros are skipped and then
                    // the 1.
                    while (stream.peekBits(1) == 0) {
                        stream.skipBits(1);
                    }

                    stream.skipBits(1);
                }

                return row_record;
            }


            protected abstract void decodeRows();

            /**
             * Returns true only when resync is enabled for this block and stream.decodeCurrent()
             * equals the row now being decoded. The stream is then switched to the table for that
             * row, and callers drop their reference row.
             */
            protected boolean tryResync() {
                boolean resync = false;

                if (isResetRow) {
                    if (stream.decodeCurrent() == bits.getCurrentRow()) {
                        int small_step = bits.getCurrentRow();
                        stream.switchTable(small_step);
                        resync = true;
                    }
                }

                return resync;
            }
        }

        /**
         * Shared state for decoders: the stream, the scanline coder, and the failure mode and fill
         * value taken from ColorSettings.
         */
        private abstract static class CodecBase {
            protected final StreamDecoder stream;
            protected final ScanlineCoder bits;
            private int stripMode;
            private int stripValue;


            protected CodecBase(StreamDecoder stream, ScanlineCoder bits, ColorSettings errorSettings) {
                this.stripValue = 0;
                this.stream = stream;
                this.bits = bits;

                if (errorSettings != null) {
                    stripMode = errorSettings.getIndex();
                    this.stripValue = errorSettings.getBackground();
                }
            }

            /**
             * Mode 2 restarts output at the next row, and mode 1 restarts at the row returned by
             * stream.decodeSymbol; both fill with stripValue. Any other mode, including the
             * default 0, throws with the current table index.
             */
            protected void fail(String message) {
                if (stripMode == 2) {
                    bits.beginTargetRow(bits.getCurrentRow() + 1, this.stripValue);
                } else if (stripMode == 1) {
                    int nextDecode = stream.decodeSymbol(bits.getCurrentRow());
                    bits.beginTargetRow(nextDecode, this.stripValue);
                } else {
                    throw new IllegalArgumentException(StringConcat.concat(new String[]{"Cannot decode strip ", Int32Formatter.format(stream.getTableIndex()), ". Details: ", message}));
                }
            }
        }

    }
}
