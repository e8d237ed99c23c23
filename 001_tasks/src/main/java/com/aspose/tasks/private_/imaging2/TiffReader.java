/*
 * Parses a TIFF header and its first image file directory from a byte array or a positioned
 * stream, storing size, resolution and color-format fields, then answers whether that combination
 * is accepted. All parsing happens in the constructor, and the getters and isSupported only read
 * the fields it filled. Offsets found in the file are added to the stream position captured at
 * construction, so the image may start partway through a larger stream. When a tag is absent or
 * parsing stops early, its field keeps the default from its declaration.
 */
package com.aspose.tasks.private_.imaging2;

import com.aspose.tasks.private_.binary.CipherContext;
import com.aspose.tasks.private_.binary.Endian;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteReader;
import com.aspose.tasks.private_.diagnostics.ErrorReporter;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.util.Arrays;

public class TiffReader {
    private final long baseOffset;
    private long width, height;
    private double xResolution, yResolution;
    /**
     * Starts at a value that none of the color-format checks accept, so an image without a
     * PhotometricInterpretation tag is never supported.
     */
    private int photometric = 0x7FFF;
    private int resolutionUnit = 2;
    private int compression = 1;
    private int planarConfig = 1;
    private int inkSet = 1;
    private int samplesPerPixel = 1;
    private int numberOfInks = 4;
    /**
     * Holds one entry per sample. With no BitsPerSample tag it is a single zero, which only the
     * bilevel check accepts.
     */
    private int[] bitsPerSample = new int[1];

    public TiffReader(byte[] data) {
        this(new CipherContext(new ByteArraySource(data)));
    }

    public TiffReader(CipherContext data) {
        // Captured before any read so that every file offset is taken relative to where the TIFF
        // data begins in the stream.
        baseOffset = data.getStream().getPosition();
        parseHeader(data);
    }

    private void parseHeader(CipherContext in) {
        // The flag decides whether values are used as read or byte-swapped: true, for the 0x4D4D
        // marker, leaves them as read, and any other marker swaps them.
        boolean le = in.readUnsignedShort() == 0x4D4D;
        int magic = readInt(in, le) & 0xFFFF;
        // A wrong magic value stops parsing and leaves every field at its default, so getWidth and
        // getHeight then report 100.
        if (magic != 42) return;
        long ifdOffset = readLong(in, le);
        // Offsets are unsigned 32-bit values, and masking keeps one above 0x7FFFFFFF from turning
        // negative.
        in.getStream().seek(baseOffset + (ifdOffset & 0xFFFFFFFFL));
        int n = readInt(in, le);
        long pos = in.getStream().getPosition();
        // Only the first directory is read. The entry count is treated as unsigned 16-bit, and
        // zero entries skip the loop.
        for (int k = 0; k < (n & 0xFFFF); k++) {
            // Re-seek on each pass because reading an out-of-line value below leaves the stream
            // elsewhere; entries are taken as 12 bytes apart.
            in.getStream().seek(pos);
            pos += 12;
            int tag = readInt(in, le);
            int type = readInt(in, le);
            long count = readLong(in, le);

            // If value is inline but too large for the 4-byte field, read it as offset
            boolean isArrayType = (type & 0xFFFF) == 1 || (type & 0xFFFF) == 2; // BYTE or ASCII
            if (isArrayType && (count & 0xFFFFFFFFL) > 4
                    || (type & 0xFFFF) == 3 && (count & 0xFFFFFFFFL) > 2 // SHORT
                    || (type & 0xFFFF) == 4 && (count & 0xFFFFFFFFL) > 1 // LONG
                    || (type & 0xFFFF) == 5 // RATIONAL always stored externally
            ) {
                // The value field then holds an unsigned offset, also relative to baseOffset; for
                // example, an XResolution entry whose field holds 200 sends the read to baseOffset
                // + 200.
                long off = readLong(in, le);
                in.getStream().seek(baseOffset + (off & 0xFFFFFFFFL));
            }

            switch (tag) {
                case 256: // ImageWidth
                    // A SHORT-typed dimension is read with readInt, and any other type with
                    // readLong.
                    width = ((type & 0xFFFF) == 3) ? readInt(in, le) : readLong(in, le);
                    break;
                case 257: // ImageLength
                    height = ((type & 0xFFFF) == 3) ? readInt(in, le) : readLong(in, le);
                    break;
                case 258: // BitsPerSample
                    bitsPerSample = readIntArray(in, le, count);
                    break;
                case 259: // Compression
                    compression = readInt(in, le) & 0xFFFF;
                    break;
                case 262: // PhotometricInterpretation
                    photometric = readInt(in, le) & 0xFFFF;
                    break;
                case 277: // SamplesPerPixel
                    samplesPerPixel = readInt(in, le);
                    break;
                case 282: // XResolution
                    xResolution = readRational(in, le);
                    break;
                case 283: // YResolution
                    yResolution = readRational(in, le);
                    break;
                case 284: // PlanarConfiguration
                    planarConfig = readInt(in, le) & 0xFFFF;
                    break;
                case 296: // ResolutionUnit
                    resolutionUnit = readInt(in, le) & 0xFFFF;
                    break;
                case 332: // InkSet
                    inkSet = readInt(in, le) & 0xFFFF;
                    break;
                case 334: // NumberOfInks
                    numberOfInks = readInt(in, le);
                    break;
            }
        }
    }

    /**
     * Compares only the leading two-byte marker against both byte-order markers; unlike the
     * constructor, it never examines the magic value or the directory.
     */
    public static boolean isTiff(byte[] data) {
        ErrorReporter.assertTrue(data != null);
        ByteArraySource ds = new ByteArraySource(data);
        try {
            short sig = new ByteReader(ds).readShort();
            return sig == 0x4949 || sig == 0x4D4D;
        } finally {
            if (ds != null) ds.close();
        }
    }

    /**
     * Returns the value as read when reversed is true, and otherwise with its bytes swapped by
     * Endian.swapInt.
     */
    private static int readInt(CipherContext in, boolean reversed) {
        int v = in.readInt();
        return reversed ? v : Endian.swapInt(v);
    }

    private static long readLong(CipherContext in, boolean reversed) {
        long v = in.readLong();
        return reversed ? v : Endian.swapLong(v);
    }

    private static int[] readIntArray(CipherContext in, boolean reversed, long count) {
        // The declared count is masked to unsigned 32 bits.
        long n = count & 0xFFFFFFFFL;
        // Grow the array as values are actually read instead of trusting the declared count up front.
        int[] result = new int[(int) Math.min(n, 16L)];
        for (int i = 0; i < n; i++) {
            // Capacity doubles but is capped at the declared count; for a count of 40 the array
            // goes 16, 32, then 40, so no trailing zeros are left.
            if (i == SystemArray.wrap(result).getLength()) {
                long grown = Math.min(n, Math.min(2L * result.length, (long) Integer.MAX_VALUE));
                result = Arrays.copyOf(result, (int) grown);
            }
            result[i] = readInt(in, reversed);
        }
        return result;
    }

    private static double readRational(CipherContext in, boolean reversed) {
        long num = readLong(in, reversed);
        long den = readLong(in, reversed);
        // Numerator and denominator are unsigned 32-bit and divided as integers, so the fraction
        // is dropped before conversion: 300/1 gives 300.0 and 7/2 gives 3.0. A zero denominator
        // gives 0 instead of throwing.
        return (den & 0xFFFFFFFFL) != 0 ? ((num & 0xFFFFFFFFL) / (den & 0xFFFFFFFFL)) : 0;
    }

    public int getWidth() {
        // A missing or zero width falls back to 100. The stored value is read as unsigned 32 bits
        // before the cast.
        return (width & 0xFFFFFFFFL) != 0 ? (int)(width & 0xFFFFFFFFL) : 100;
    }

    public int getHeight() {
        return (height & 0xFFFFFFFFL) != 0 ? (int)(height & 0xFFFFFFFFL) : 100;
    }

    public double getXResolution() {
        return xResolution;
    }

    public double getYResolution() {
        return yResolution;
    }

    public boolean isSupported() {
        // The unit defaults to 2, so a file without ResolutionUnit passes this check; the image
        // must also match at least one of the five color models below.
        if (resolutionUnit != 1 && resolutionUnit != 2 && resolutionUnit != 3) return false;
        if (!isBilevel() && !isGrayscale() && !isPalette() && !isRgb() && !isCmyk()) return false;
        return true;
    }

    private boolean isBilevel() {
        if (photometric != 0 && photometric != 1) return false;
        // Only the first sample's depth is checked, using its low 16 bits.
        if ((bitsPerSample[0] & 0xFFFF) != 0 && (bitsPerSample[0] & 0xFFFF) != 1) return false;
        if (compression != 1 && compression != 2 && compression != 3 && compression != 4 &&
                compression != 5 && compression != 32773) return false;
        return true;
    }

    private boolean isGrayscale() {
        if (photometric != 0 && photometric != 1) return false;
        if ((bitsPerSample[0] & 0xFFFF) != 4 && (bitsPerSample[0] & 0xFFFF) != 8 && (bitsPerSample[0] & 0xFFFF) != 16) return false;
        if (compression != 1 && compression != 2 && compression != 32773) return false;
        return true;
    }

    private boolean isPalette() {
        if (photometric != 3) return false;
        if ((bitsPerSample[0] & 0xFFFF) != 1 && (bitsPerSample[0] & 0xFFFF) != 4 && (bitsPerSample[0] & 0xFFFF) != 8) return false;
        if (compression != 1 && compression != 5 && compression != 32773) return false;
        return true;
    }

    private boolean isRgb() {
        if (photometric != 2) return false;
        if (planarConfig != 1) return false;
        // Requires interleaved samples and one BitsPerSample entry per sample, for example three
        // entries for a samplesPerPixel of 3.
        if (SystemArray.wrap(bitsPerSample).getLength() != (samplesPerPixel & 0xFFFF)) return false;
        if (!hasUniformBitsPerSample()) return false;
        if (compression != 1 && compression != 5 && compression != 6 && compression != 32773) return false;
        return true;
    }

    private boolean isCmyk() {
        if (photometric != 5) return false;
        if (planarConfig != 1) return false;
        if (inkSet != 1) return false;
        // Exactly four inks are required. The field defaults to 4, so a file without NumberOfInks
        // passes.
        if (numberOfInks != 4) return false;
        if (SystemArray.wrap(bitsPerSample).getLength() != (samplesPerPixel & 0xFFFF)) return false;
        if (!hasUniformBitsPerSample()) return false;
        if (compression != 1 && compression != 5 && compression != 6 && compression != 32773) return false;
        return true;
    }

    private boolean hasUniformBitsPerSample() {
        // True only when the first depth is 8 or 16 and every entry equals it: {8,8,8} passes,
        // while {8,8,16} and {4,4,4} fail.
        boolean eight = (bitsPerSample[0] & 0xFFFF) == 8 || (bitsPerSample[0] & 0xFFFF) == 16;
        for (int s = 0; s < (SystemArray.wrap(bitsPerSample).getLength()); s++) {
            eight = eight && (bitsPerSample[s] == bitsPerSample[0]);
        }
        return eight;
    }
}
