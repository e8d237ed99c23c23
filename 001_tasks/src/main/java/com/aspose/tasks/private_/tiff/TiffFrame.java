/*
 * Holds one frame's image directory and size, and writes frames into a TIFF stream. writeFrame and
 * writeFrameLinked follow the same order of steps. IfdLayout reserves the directory at the current
 * position and opens a StripLayout just past it. The frame's pixels then pass through IfdLayout
 * into the codec and out as strips, and the recorded strip offsets, counts and rows go back into
 * the directory. After that the sorted tags are written, with their out-of-line values placed
 * after the strip data and optional sub-directories after those values. writeEntryData hands out
 * the value offsets and writeEntryValues writes the data, so both must visit the same entries in
 * the same order.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ColorDecoder;
import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

final class TiffFrame extends com.aspose.tasks.private_.dithering.PixelDecoder {
    /**
     * Directory whose tags are overwritten in place (size and strip tags) each time the frame is
     * written; releaseResources sets it to null.
     */
    private ImageFileDirectory options;
    private int height;
    private int width;
    /**
     * Optional source of sub-directory entries; when null, writeFrame writes no sub-directories
     * and adds no pointer tags.
     */
    private SegmentTable extras;

    /**
     * Width and height are stored without checks; writeFrame copies them into the directory's
     * image width and length tags.
     */
    public TiffFrame(ImageFileDirectory options, int width, int height) {
        if (options == null)
            throw new ArgumentNullException("options");
        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Same as the three-argument form, but the pixels are decoded through the given reader.
     */
    public TiffFrame(ImageFileDirectory options, int width, int height, TiffFrameOptions reader) {
        if (options == null)
            throw new ArgumentNullException("options");
        this.options = options;
        this.width = width;
        this.height = height;
        setDataReader(reader);
    }

    /**
     * Checks disposal before returning, unlike the size and extras getters.
     */
    public ImageFileDirectory getDirectory() {
        checkNotDisposed();
        return options;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public SegmentTable getExtras() {
        return this.extras;
    }

    /**
     * Only the reference is stored; each write reads both entry arrays from it again.
     */
    public void setExtras(SegmentTable tiffFrameOptions) {
        this.extras = tiffFrameOptions;
    }

    @Override
    protected void releaseResources() {
        // Drops the directory reference before the base class releases its own resources.
        options = null;
        super.releaseResources();
    }

    @Override
    protected void writeData(ByteOutputStream stream) {
        checkNotDisposed();
        // Fallback byte order for a frame with no TiffImage parent; a frame inside a TiffImage
        // uses the image's order so its bytes match the image header.
        int byteOrder = 18761;
        if (getParent() instanceof TiffImage)
            byteOrder = (Cast.as(getParent(), TiffImage.class)).getByteOrder();
        final TiffDataReader tiffDataReader = TiffReaderFactory.create(stream, byteOrder);
        // Written as the last frame, so its next-IFD field is zero.
        writeFrame(this, tiffDataReader, true, options, extras);
    }

    /**
     * Writes one frame starting at the output's current position and changes tiffOptions in place.
     * When isLastFrame is false, the next-IFD field holds the byte just past this frame's
     * sub-directories, which is where the following frame begins when frames are written
     * back-to-back as TiffImage does.
     */
    public static void writeFrame(com.aspose.tasks.private_.dithering.ColorDecoder frame, TiffDataReader output, boolean isLastFrame, ImageFileDirectory tiffOptions, SegmentTable extras) {
        TiffFrame.IfdLayout ifdLayout;
        long firstOffset;
        IfdEntry[] secondKind = null;
        IfdEntry[] firstKind = null;
        tiffOptions.validate();
        // The directory's size tags are replaced by the frame's actual size before the layout
        // counts the tags.
        tiffOptions.setImageWidth(frame.getWidth());
        tiffOptions.setImageLength(frame.getHeight());
        if (extras != null) {
            firstKind = extras.getFirstKindSegments();
            secondKind = extras.getSecondKindSegments();
        }
        // The layout writes the entry count and reserves the entry slots now, so strip data can
        // follow at once even though the tag values are not yet known. The second-kind flag
        // reserves a slot for the GPS pointer and the first-kind flag one for the Exif pointer.
        ifdLayout = new IfdLayout(tiffOptions, output, frame.getWidth(), frame.getHeight(), secondKind != null, firstKind != null);
        // Decoding pushes each pixel block through IfdLayout.dither, which encodes it into strips.
        // When this returns, the strip layout holds the final offsets and byte counts.
        frame.decodeTo(frame.getRectangle().copy(), ifdLayout);
        // The strip tags can only be set after decoding, because the offsets and counts exist only
        // then.
        tiffOptions.setStripByteCounts(ifdLayout.getStripLayout().getByteCounts());
        tiffOptions.setStripOffsets(ifdLayout.getStripLayout().getOffsets());
        tiffOptions.setRowsPerStrip(ifdLayout.getStripLayout().getRowsPerStrip());
        // The entries are sorted here; pointer tags added below are appended after the sort.
        IfdEntry[] tagEntries = tiffOptions.getTags();
        SystemArray.sort(tagEntries);
        // End of the strip data; all out-of-line tag values are placed from here on.
        long dataPosition = ifdLayout.getStripLayout().getCurrentOffset();
        long secondLength = 0;
        firstOffset = 0;
        long extraLength = 0;
        // Writes to a memory buffer, so the dry run below gives value offsets without touching the
        // real output.
        TiffDataReader tagDataReader = new TiffDataReader(new ByteArraySource());
        if (extras != null) {
            // An existing pointer tag is reused; if the id occurs more than once, the scan keeps
            // the last match.
            int exifTagIndex = -1, gpsTagIndex = -1;
            for (int idx = 0; idx < SystemArray.wrap(tagEntries).getLength(); idx++) {
                if ((tagEntries[idx].getTag() & 0xFFFF) == 0x8769)
                    exifTagIndex = idx;
                if ((tagEntries[idx].getTag() & 0xFFFF) == 0x8825)
                    gpsTagIndex = idx;
            }
            if (firstKind != null) {
                // 6 bytes are the 2-byte entry count plus the 4-byte next-IFD field written for
                // each sub-directory below, and each entry adds 12 bytes plus its out-of-line
                // data. For example, two entries with 8 and 0 data bytes give 6 + 20 + 12 = 38.
                firstOffset = 6;
                for (IfdEntry tag : firstKind)
                    firstOffset += (tag.getDataSize() & 0xFFFFFFFFL) + 12;

                // The Exif pointer tag is appended only when the directory has none, and it fills
                // the slot IfdLayout reserved.
                if (exifTagIndex < 0) {
                    exifTagIndex = SystemArray.wrap(tagEntries).getLength();
                    IfdEntry[][] tagHolder = {tagEntries};
                    // Resizing works through a one-element holder because it replaces the array
                    // object.
                    SystemArray.resize(tagHolder, SystemArray.wrap(tagHolder[0]).getLength() + 1);
                    tagEntries = tagHolder[0];
                    tagEntries[exifTagIndex] = new TiffLongEntry(0x8769); //ExIF
                }
            }
            if (secondKind != null) {
                for (IfdEntry entry : secondKind) {
                    secondLength += (entry.getDataSize() & 0xFFFFFFFFL) + 12;
                }
                // The same 6 bytes of count and next-IFD field are added once the entries are
                // summed.
                secondLength += 6;
                if (gpsTagIndex < 0) {
                    gpsTagIndex = SystemArray.wrap(tagEntries).getLength();
                    IfdEntry[][] tagHolder = {tagEntries};
                    SystemArray.resize(tagHolder, SystemArray.wrap(tagHolder[0]).getLength() + 1);
                    tagEntries = tagHolder[0];
                    tagEntries[gpsTagIndex] = new TiffLongEntry(0x8825); //GPS
                }
            }

            // The dry run returns the byte just past the main directory's out-of-line values,
            // which is where the first sub-directory will start. For example, a dataPosition of
            // 5000 with 40 value bytes gives 5040.
            long pass2Offset = writeEntryData(tagDataReader, tagEntries, dataPosition);

            // The first-kind directory starts at pass2Offset, and when both kinds exist the second
            // follows it firstOffset bytes later, e.g. 5040 + 38 = 5078. The pointer values are
            // set before the real pass so they are written with the entries.
            if (firstKind != null && secondKind != null) {
                ((TiffLongEntry) tagEntries[exifTagIndex]).setValues(new long[]{pass2Offset}); // Exif IFD offset
                ((TiffLongEntry) tagEntries[gpsTagIndex]).setValues(new long[]{(pass2Offset & 0xFFFFFFFFL) + firstOffset});//gps offset
            } else if (firstKind != null)
                ((TiffLongEntry) tagEntries[exifTagIndex]).setValues(new long[]{pass2Offset}); // Exif IFD offset
        }
        // Total size of both sub-directories; it is zero without extras.
        extraLength = firstOffset + secondLength;
        // Returns to the slot just after the entry count that IfdLayout wrote.
        output.seek(ifdLayout.getPosition(), 0);
        // writeEntryData returns the end of the main values; adding the sub-directories' size
        // gives the byte just after this frame.
        long nextIfdOffset = extraLength + (writeEntryData(output, tagEntries, dataPosition) & 0xFFFFFFFFL);
        //writing offset of following IFD
        output.writeUnsignedInt(isLastFrame ? 0 : nextIfdOffset);
        // Second pass: the values go exactly to the offsets the entries were given, starting at
        // the end of the strips.
        output.seek(dataPosition & 0xFFFFFFFFL, 0);
        writeEntryValues(output, tagEntries);
        // Each sub-directory is written as count, entries, a zero next-IFD field and then values.
        // Its size matches the one summed above, so the pointer tags land on its first byte.
        if (firstKind != null) {
            output.writeUnsignedShort(SystemArray.wrap(firstKind).getLength());
            // Values follow the entries and the 4-byte next-IFD offset of the sub-directory.
            writeEntryData(output, firstKind, valueStart(output, firstKind));
            output.writeUnsignedInt(0);
            writeEntryValues(output, firstKind);
        }
        if (secondKind != null) {
            output.writeUnsignedShort(SystemArray.wrap(secondKind).getLength());
            writeEntryData(output, secondKind, valueStart(output, secondKind));
            output.writeUnsignedInt(0);
            writeEntryValues(output, secondKind);
        }
    }

    /**
     * Uses the same layout as writeFrame, but the next-IFD field is written as zero and patched by
     * the following call. nextIfdLinks[0] carries three values between calls: where the last field
     * is, the value it should hold, and where the next frame begins. Pass a holder whose element
     * is null for the first frame. The last frame's field stays zero.
     */
    public static void writeFrameLinked(ColorDecoder frame, TiffDataReader output, ImageFileDirectory tiffOptions, SegmentTable extras, long[][] nextIfdLinks) {

        IfdEntry[] secondKind = null;
        IfdEntry[] firstKind = null;
        tiffOptions.validate();
        // Patches the previous frame's field and moves to its end before the layout is built,
        // because IfdLayout takes the current position as the directory start.
        if (nextIfdLinks[0] != null) {
            // A holder carried over from an earlier call must have exactly the three values.
            if (nextIfdLinks[0].length != 3)
                throw new IllegalStateException("wrong nextIfdOffset data");
            output.setPosition(nextIfdLinks[0][0]);
            output.writeUnsignedInt(nextIfdLinks[0][1]);
            output.setPosition(nextIfdLinks[0][2]);
        } else {
            // First frame: there is nothing to patch, and this array collects the values for the
            // next call.
            nextIfdLinks[0] = new long[3];
        }
        tiffOptions.setImageWidth(frame.getWidth());
        tiffOptions.setImageLength(frame.getHeight());
        if (extras != null) {
            firstKind = extras.getFirstKindSegments();
            secondKind = extras.getSecondKindSegments();
        }
        final IfdLayout ifdLayout = new IfdLayout(tiffOptions, output, frame.getWidth(), frame.getHeight(), secondKind != null, firstKind != null);
        frame.decodeTo(frame.getRectangle().copy(), ifdLayout);
        tiffOptions.setStripByteCounts(ifdLayout.getStripLayout().getByteCounts());
        tiffOptions.setStripOffsets(ifdLayout.getStripLayout().getOffsets());
        tiffOptions.setRowsPerStrip(ifdLayout.getStripLayout().getRowsPerStrip());
        IfdEntry[] tiffEntries = tiffOptions.getTags();
        SystemArray.sort(tiffEntries);
        long stripDataPosition = ifdLayout.getStripLayout().getCurrentOffset();

        long firstKindSegmentLength = 0, secondKindSegmentLength = 0, extraLength = 0;
        // Memory-only target for the dry run that finds where the sub-directories start, as in
        // writeFrame.
        TiffDataReader extraReader = new TiffDataReader(new ByteArraySource());
        if (extras != null) {
            int exifTagIndex = -1, gpsTagIndex = -1;
            for (int idx = 0; idx < SystemArray.wrap(tiffEntries).getLength(); idx++) {
                if ((tiffEntries[idx].getTag() & 0xFFFF) == 0x8769)
                    exifTagIndex = idx;
                if ((tiffEntries[idx].getTag() & 0xFFFF) == 0x8825)
                    gpsTagIndex = idx;
            }
            if (firstKind != null) {
                firstKindSegmentLength = 6;
                for (IfdEntry tag : firstKind)
                    firstKindSegmentLength += (tag.getDataSize() & 0xFFFFFFFFL) + 12; //12 - length of one tiff entry
                if (exifTagIndex < 0) {
                    exifTagIndex = SystemArray.wrap(tiffEntries).getLength();
                    IfdEntry[][] tagHolder = {tiffEntries};
                    SystemArray.resize(tagHolder, SystemArray.wrap(tiffEntries).getLength() + 1);
                    tiffEntries = tagHolder[0];
                    tiffEntries[exifTagIndex] = new TiffLongEntry(0x8769); //ExIF
                }
            }
            if (secondKind != null) {
                for (IfdEntry entry : secondKind)
                    secondKindSegmentLength += (entry.getDataSize() & 0xFFFFFFFFL) + 12;
                secondKindSegmentLength += 6;
                if (gpsTagIndex < 0) {
                    gpsTagIndex = SystemArray.wrap(tiffEntries).getLength();
                    IfdEntry[][] tagHolder = {tiffEntries};
                    SystemArray.resize(tagHolder, SystemArray.wrap(tiffEntries).getLength() + 1);
                    tiffEntries = tagHolder[0];
                    tiffEntries[gpsTagIndex] = new TiffLongEntry(0x8825); //GPS
                }
            }

            long segment2Offset = writeEntryData(extraReader, tiffEntries, stripDataPosition);

            if (firstKind != null && secondKind != null) {
                ((TiffLongEntry) tiffEntries[exifTagIndex]).setValues(new long[]{segment2Offset}); // Exif IFD offset
                ((TiffLongEntry) tiffEntries[gpsTagIndex]).setValues(new long[]{(segment2Offset & 0xFFFFFFFFL) + firstKindSegmentLength});//gps offset
            } else if (firstKind != null)
                ((TiffLongEntry) tiffEntries[exifTagIndex]).setValues(new long[]{segment2Offset}); // Exif IFD offset
        }
        extraLength = firstKindSegmentLength + secondKindSegmentLength;
        output.seek(ifdLayout.getPosition(), 0); //goto header
        // The offset is computed as in writeFrame: end of the main values plus the size of both
        // sub-directories.
        long nextIfdOffset = extraLength + (writeEntryData(output, tiffEntries, stripDataPosition) & 0xFFFFFFFFL);
        // The field's position is recorded before the placeholder is written so the next call can
        // seek back to it.
        nextIfdLinks[0][0] = output.getPosition(); //position of nextIfd offset
        nextIfdLinks[0][1] = nextIfdOffset;
        // The placeholder stays zero if no further frame is written.
        output.writeUnsignedInt(0);
        output.seek(stripDataPosition & 0xFFFFFFFFL, 0);
        writeEntryValues(output, tiffEntries);
        if (firstKind != null) {
            output.writeUnsignedShort(SystemArray.wrap(firstKind).getLength());
            writeEntryData(output, firstKind, valueStart(output, firstKind));
            output.writeUnsignedInt(0);
            writeEntryValues(output, firstKind);
        }
        if (secondKind != null) {
            output.writeUnsignedShort(SystemArray.wrap(secondKind).getLength());
            writeEntryData(output, secondKind, valueStart(output, secondKind));
            output.writeUnsignedInt(0);
            writeEntryValues(output, secondKind);
        }
        // The next frame resumes here. This is recorded after the sub-directories are written.
        nextIfdLinks[0][2] = output.getPosition();
    }

    /**
     * Writes each non-null, writable entry that is not a TiffUnsupportedTag at the output's
     * current position. Out-of-line data offsets are handed out consecutively from dataPosition,
     * and the offset after the last block is returned. For example, starting at 500 with data
     * sizes 8, 0 and 6, the entries point at 500, 508 and 508, and 514 is returned. Offsets are
     * treated as unsigned 32-bit values.
     */
    static long writeEntryData(TiffDataReader output, IfdEntry[] tagEntries, long dataPosition) {
        long position = dataPosition;
        for (IfdEntry entry : tagEntries) {
            if (entry != null && entry.isWritable()) {
                if (!(entry instanceof TiffUnsupportedTag)) {
                    entry.write(output, position);
                    position = (position & 0xFFFFFFFFL) + (entry.getDataSize() & 0xFFFFFFFFL);
                }
            }
        }
        return position;
    }

    /**
     * Call this right after the entry count is written. For example, at position 1000 with 3
     * entries the values start at 1000 + 36 + 4 = 1040.
     */
    private static long valueStart(TiffDataReader output, IfdEntry[] entries) {
        return output.getPosition() + 12L * SystemArray.wrap(entries).getLength() + 4;
    }

    /**
     * Applies the same filter and order as writeEntryData, so each block lands at its assigned
     * offset, but only if the output is at that pass's dataPosition.
     */
    static void writeEntryValues(TiffDataReader output, IfdEntry[] tiffEntries) {
        for (IfdEntry entry : tiffEntries) {
            if (entry != null && entry.isWritable()) {
                if (!(entry instanceof TiffUnsupportedTag))
                    entry.writeData(output);
            }
        }
    }


    /**
     * Reserves a directory at the output's current position and serves as the DitherStep that
     * takes decoded pixels and sends them through the codec into the StripLayout.
     */
    private static class IfdLayout implements com.aspose.tasks.private_.dithering.DitherStep {
        private final StripLayout strips;
        private final CcittRowCodec plan;
        /**
         * After construction this is the first entry slot, just past the 2-byte count.
         */
        private int position;
        private final long dataStart;

        public IfdLayout(ImageFileDirectory tiffOptions, TiffDataReader output, int width, int height, boolean hasGpsTags, boolean hasExifTags) {
            // A value of 0 is turned into a single strip by StripLayout.
            long mewRowsPerStrip = tiffOptions.getRowsPerStrip();

            // The codec comes from the directory settings; its height and predictor decide the
            // strip layout.
            plan = CodecFactory.createCodec(tiffOptions, width, height);

            position = (int) output.getPosition();
            // Each pointer tag that writeFrame may append needs its own slot.
            int entryFields = tiffOptions.getTagCount();
            if (hasGpsTags)
                entryFields++;
            if (hasExifTags)
                entryFields++;

            // space is reserved for up to three strip tags that may still be missing
            dataStart = (position + (entryFields + 3) * 12 & 0xFFFFFFFFL) + 2;

            // dataStart ends the 2-byte count plus n+3 entry slots. With position 8 and 10 tags it
            // is 8 + 156 + 2 = 166, and strip data starts 4 bytes later at 170, past the next-IFD
            // field.
            long currentOffset = (dataStart & 0xFFFFFFFFL) + 4; // position of data
            int entryCount = 0;
            // The written count includes the strip tags the directory still lacks, because
            // writeFrame sets them after decoding and before the entries are written.
            if (!tiffOptions.hasTag(0x0111))
                entryCount++;
            if (!tiffOptions.hasTag(0x0117))
                entryCount++;
            if (!tiffOptions.hasTag(0x0116))
                entryCount++;
            entryFields += entryCount;

            // Write the tag header and rewind
            output.seek(position, 0);
            // The entry count goes at the start of the reserved area; the entries themselves come
            // later.
            output.writeUnsignedShort(entryFields);
            position += 2; // points at first tag
            // A predictor value of 2 in the codec options turns on the byte inversion in
            // StripLayout.write.
            strips = new StripLayout(output, currentOffset, plan.getHeight(), mewRowsPerStrip, plan.getOptions().getPredictor() == 2); // points at strips
        }

        public StripLayout getStripLayout() {
            return strips;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public void dither(com.aspose.tasks.private_.dithering.Rectangle2 area, int[] pixels, Point2 origin, Point2 end) {
            try {
                plan.encode(pixels, area.copy(), strips);
            } catch (OutOfMemoryError e) {
                throw new OutOfMemoryError(e.getMessage());
            }
        }
    }

    /**
     * Writes encoded bytes one after another from the data start and records where each strip
     * begins and how many bytes it holds. The codec reports row ends through flush for one row or
     * seek for several rows. The offsets and byte-count arrays have one slot per strip, and all
     * counters are compared as unsigned 32-bit values.
     */
    private static class StripLayout implements com.aspose.tasks.private_.dithering.SeekableWriter {
        private TiffDataReader output;
        private long rowsPerStrip;
        private long[] offsets;
        private long[] byteCounts;
        private long totalRows;
        private boolean usePredictor;
        private long offset;
        /**
         * Rows completed so far, counted across all strips.
         */
        private long rowCount;
        private long stripIndex;
        /**
         * Bytes written into the strip that is still open.
         */
        private long stripBytes;

        public StripLayout(TiffDataReader output, long startOffset, long totalRows, long rowsPerStripArg, boolean usePredictor) {
            this.usePredictor = usePredictor;
            this.output = output;
            this.offset = startOffset;
            // A rows-per-strip value of 0 means the whole image is one strip.
            if ((rowsPerStripArg & 0xFFFFFFFFL) == 0)
                rowsPerStripArg = totalRows;
            this.rowsPerStrip = rowsPerStripArg;
            // Ceiling division: 100 rows at 30 per strip give 3 + 1 = 4 strips.
            long bufferCount = (totalRows & 0xFFFFFFFFL) / (rowsPerStripArg & 0xFFFFFFFFL);
            if ((totalRows & 0xFFFFFFFFL) % (rowsPerStripArg & 0xFFFFFFFFL) != 0)
                bufferCount += 1;
            offsets = new long[(int) (bufferCount & 0xFFFFFFFFL)];
            byteCounts = new long[(int) (bufferCount & 0xFFFFFFFFL)];
            // The first strip starts at the data start; later slots are filled as each strip
            // closes.
            offsets[0] = startOffset;
            this.totalRows = totalRows;
        }

        public long[] getOffsets() {
            return offsets;
        }

        public long[] getByteCounts() {
            return byteCounts;
        }

        public long getRowsPerStrip() {
            return rowsPerStrip;
        }

        public long getCurrentOffset() {
            return offset;
        }

        @Override
        public void write(byte[] buffer, int count) {
            if (usePredictor)
                TiffRawColorConverter.invertBytes(buffer, 0, count);
            // Each write seeks to offset first, so strip data stays contiguous wherever the output
            // was left.
            output.seek(offset & 0xFFFFFFFFL, 0);
            output.write(buffer, 0, count);
            offset = (offset & 0xFFFFFFFFL) + (count & 0xFFFFFFFFL);
            stripBytes = (stripBytes & 0xFFFFFFFFL) + (count & 0xFFFFFFFFL);
        }

        @Override
        public void flush() {
            // One row is done. The strip closes at each multiple of rowsPerStrip and at the last
            // row: with 100 rows and 30 per strip it closes after rows 30, 60, 90 and 100. The
            // bound check stops a fifth offset from being written after the last strip.
            rowCount += 1;
            if ((rowCount & 0xFFFFFFFFL) % (rowsPerStrip & 0xFFFFFFFFL) == 0 || rowCount == totalRows) {
                byteCounts[(int) stripIndex++] = stripBytes;
                if ((stripIndex & 0xFFFFFFFFL) < offsets.length)
                    offsets[(int) stripIndex] = offset;
                stripBytes = 0;
            }
        }

        @Override
        public void seek(int offsetArg) {
            // Advances the row count by several rows at once and applies the same closing test to
            // the row it reaches.
            rowCount = (rowCount & 0xFFFFFFFFL) + (offsetArg & 0xFFFFFFFFL);
            if ((rowCount & 0xFFFFFFFFL) % (rowsPerStrip & 0xFFFFFFFFL) == 0 || rowCount == totalRows) {
                byteCounts[(int) stripIndex++] = stripBytes;
                if ((stripIndex & 0xFFFFFFFFL) < offsets.length)
                    offsets[(int) stripIndex] = offset;
                stripBytes = 0;
            }
        }
    }
}
