/*
 * Opens a TIFF stream and turns its chain of image file directories into frames of a TiffImage.
 * read wraps the stream, load validates the header through readTiffStream, which checks the
 * byte-order mark and the 42 signature and creates a reader in that byte order, and readPages then
 * walks the directories from the pointer at offset 4. Each directory's entries come from
 * readIfdEntries, and entries of the Exif and GPS sub-directories are gathered by readExtraIfds
 * and attached as extras. A compression code outside the fixed list stops reading with
 * NotSupportedException.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.dithering.BaseBlock;
import com.aspose.tasks.private_.dithering.BigEndianConverter;
import com.aspose.tasks.private_.dithering.ColorSettings;
import com.aspose.tasks.private_.dithering.ImageRegion;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.ByteConverter;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.System.StreamException;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Cast;

class TiffReader {

    /**
     * Compression codes that may be read; a directory whose Compression tag names any other code
     * is rejected.
     */
    private static final ObjectList<java.lang.Integer> supportedCompressions;

    static {
        supportedCompressions = new ObjectList<>();
        supportedCompressions.addItem(java.lang.Integer.valueOf(5));
        supportedCompressions.addItem(java.lang.Integer.valueOf(3));
        supportedCompressions.addItem(java.lang.Integer.valueOf(2));
        supportedCompressions.addItem(java.lang.Integer.valueOf(4));
        supportedCompressions.addItem(java.lang.Integer.valueOf(1));
        supportedCompressions.addItem(java.lang.Integer.valueOf(8));
        supportedCompressions.addItem(java.lang.Integer.valueOf(32946));
        // Sorting is needed because readPages looks codes up with binarySearch, which assumes
        // sorted order.
        supportedCompressions.sort(null);
    }

    /**
     * Returns whether the mark is known and passes the order out through the one-element array; an
     * unknown mark throws when throwExceptions is set, otherwise gives false with order 0.
     */
    public static boolean readByteOrder(short bytes, boolean throwExceptions, int[] out_order) {
        int order = 0;
        boolean valid = true;
        // 18761 is "II" (little-endian), 19789 is "MM" (big-endian)
        if (bytes == 18761) {
            order = 18761;
        } else if (bytes == 19789) {
            order = 19789;
        } else {
            valid = false;
            if (throwExceptions) {
                throw new IllegalStateException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }

        }
        out_order[0] = order;
        return valid;
    }

    public static TiffDataReader readTiffStream(ByteOutputStream stream, boolean throwExceptions) {
        int order = 0;
        TiffDataReader reader = null;
        byte[] header = new byte[4];
        stream.read(header, 0, 4);
        // Both known marks repeat one byte, so decoding them as little-endian gives the same value
        // whatever the file's order.
        short bytes = (short) ByteConverter.toUInt16(header, 0);
        int[] out_order = new int[]{0};
        boolean success = readByteOrder(bytes, throwExceptions, out_order);
        order = out_order[0];
        if (success) {
            short sig = 0;
            if (order == 19789) {
                sig = BigEndianConverter.readShort(header, 2);
            } else {
                sig = (short) ByteConverter.toUInt16(header, 2);
            }
            boolean ok = true;
            // 42 is the TIFF signature that follows the byte order mark
            if (sig != 42) {
                ok = false;
                if (throwExceptions) {
                    throw new IllegalStateException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }
            if (ok) {
                // Rewinds to the stream start because offsets are resolved from there; if any
                // check fails without exceptions the method returns null.
                stream.seek(0L, 0);
                reader = TiffReaderFactory.create(stream, order);
            }
        }
        return reader;
    }

    private TiffFrame[] readPages(TiffDataReader reader) {
        ObjectList<TiffFrame> frames = new ObjectList<TiffFrame>();
        try {
            // Offset 4 is where the header stores the first directory's offset; after each
            // directory, offset moves to its next-directory pointer, and a zero pointer ends the
            // loop.
            long offset = 4;
            do {
                reader.seekFrom(offset, 0);
                offset = reader.readUnsignedInt() & 0xffffffffL;
                if (offset > 0) {
                    reader.seekFrom(offset, 0);
                    IfdEntry[] tags = readIfdEntries(reader);
                    IfdEntry[] extras = readExtraIfds(tags, reader);
                    // position of the next IFD offset, after the entry count and the 12-byte entries
                    offset += (tags.length * 12 + 2);
                    reader.seekFrom(offset, 0);
                    ImageFileDirectory ifd = new ImageFileDirectory(tags);
                    // 259 is the Compression tag
                    if (ifd.hasTag(259)) {
                        if (supportedCompressions.binarySearch(java.lang.Integer.valueOf(ifd.getCompression())) < 0) {
                            throw new NotSupportedException("Unsupported compression type "
                                    + EnumBase.getName(CompressionType.class, ifd.getCompression()));

                        }
                    }
                    // A directory with no entries ends the scan and is not turned into a frame.
                    if (SystemArray.wrap((Object) tags).getLength() <= 0) {
                        break;
                    }
                    int height = (int) ifd.getImageLength();
                    int width = (int) ifd.getImageWidth();
                    // The frame options get their own copy of the directory, while the frame keeps
                    // the original.
                    ImageFileDirectory ifd_copy = new ImageFileDirectory(ifd);
                    TiffFrameOptions dec =
                            new TiffFrameOptions(ifd_copy, width, height, reader.getBaseStream(), new ColorSettings());

                    TiffFrame frame = new TiffFrame(ifd, width, height, dec);
                    if (extras != null) {
                        frame.setExtras(new SegmentTable());
                        // Extras are enabled only when the reader is a PrimitiveArrayConverter.
                        frame.getExtras().enabled = (reader instanceof PrimitiveArrayConverter);
                        frame.getExtras().setSegments(extras);
                    }
                    frames.addItem(frame);
                }
            } while (offset > 0);
            TiffFrame[] framesArray = new TiffFrame[frames.size()];
            frames.copyTo(framesArray, 0);
            return framesArray;
        } catch (StreamException e) {
            // Stream failures surface as IllegalStateException carrying the original message.
            throw new IllegalStateException(StringConcat.concatStrings(new String[]{"Unable to read file. Exception:", e.getMessage()}));
        }
    }

    /**
     * Scans from the last entry back so only the last Exif pointer counts, reads its sub-directory
     * entries and restores the reader position so the caller's place is kept; the GPS pointer is
     * then handled the same way. Returns null when neither yields entries.
     */
    static IfdEntry[] readExtraIfds(IfdEntry[] ifds, TiffDataReader reader) {
        ObjectList<IfdEntry> extras = new ObjectList<>();
        // 34665 is the Exif IFD pointer tag
        for (int i = SystemArray.wrap((Object) ifds).getLength() - 1; i >= 0; i--) {
            if ((ifds[i].getTag() & 0xffff) != 34665) {
                continue;
            }
            IfdEntry tag = ifds[i];
            // The pointer is followed only for a count of 1 or a TiffLongEntry; its first long
            // value is the offset, and one past the stream end stops the search.
            if ((tag.getCount() & 0xffffffffL) == 1 || ObjectHelper.getType(tag) == Cast.typeOf(TiffLongEntry.class)) {
                long pos = reader.getPosition();
                long offset = ((long[]) ifds[i].getValue())[0];
                if (offset > reader.getLength()) {
                    break;
                }
                reader.seekFrom(offset, 0);
                IfdEntry[] entries = readIfdEntries(reader);
                for (IfdEntry entry : entries) {
                    extras.addItem(entry);
                }

                reader.seekFrom(pos, 0);
            }
            // Leaves the loop after the first matching entry whether or not it was followed.
            break;
        }
        // 34853 is the GPS IFD pointer tag
        for (int i = SystemArray.wrap((Object) ifds).getLength() - 1;i >= 0; i--) {
            if ((ifds[i].getTag() & 0xffff) != 34853) {
                continue;
            }
            IfdEntry tag = ifds[i];
            if ((tag.getCount() & 0xffffffffL) == 1 || ObjectHelper.getType(tag).isEqualTo(Cast.typeOf(TiffLongEntry.class))) {
                long pos = reader.getPosition();
                long offset = ((long[]) ifds[i].getValue())[0];
                if (offset > reader.getLength()) {
                    break;
                }
                reader.seekFrom(offset, 0);
                IfdEntry[] entries = readIfdEntries(reader);
                for (IfdEntry entry : entries)
                    extras.addItem(entry);
                reader.seekFrom(pos, 0);
            }
            break;
        }
        return extras.size() > 0 ? extras.toArray(new IfdEntry[]{}) : null;
    }

    public static IfdEntry[] readIfdEntries(TiffDataReader reader) {
        // The entry count is an unsigned 16-bit value, so at most 65535 entries.
        long tagsNumber = reader.readUnsignedShort() & 0xffff;
        long position = reader.getPosition();
        IfdEntry[] result = new IfdEntry[(int) (tagsNumber & 0xffffffffL)];
        for (int i = 0; i < (tagsNumber & 0xffffffffL); i++) {
            // Each entry starts 12 bytes after the last, e.g. a count at 8 puts entries at 10, 22
            // and 34; seeking before every read matters because IfdEntry.read can leave the reader
            // elsewhere, as the value classes seek to out-of-line data.
            reader.seekFrom(position, 0);
            result[i] = IfdEntry.read(reader);
            position += 12;
        }
        return result;
    }

    public ImageRegion load(OffsetStream stream, BaseBlock options) {
        // Header errors throw here since exceptions are requested; the first frame becomes active,
        // and no frame is activated when none were read.
        TiffDataReader reader = TiffReader.readTiffStream(stream.getBaseStream(), true);
        TiffFrame[] frames = readPages(reader);
        TiffImage image;
        image = new TiffImage();

        if (frames.length > 0) {
            image.addFrames(frames);
            image.setActiveFrame(frames[0]);
        }
        return image;
    }

    public static TiffImage read(ByteOutputStream s) {
        OffsetStream offsetStream = new OffsetStream(s);
        TiffReader reader = new TiffReader();
        ImageRegion image = reader.load(offsetStream, null);
        // The OffsetStream stays attached to the image as its sink; the cast holds because load
        // always builds a TiffImage.
        image.setSink(offsetStream);
        return (TiffImage) image;
    }
}
