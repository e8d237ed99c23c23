/*
 * Reads and writes TIFF field values as typed arrays over an OffsetStream. Each reader turns an
 * element count into a byte count with byteCount, pulls exactly that many bytes through readBytes,
 * and converts them with a protected to* method. Each writer encodes into a byte buffer with an
 * encode* method and passes it to write. TiffReaderFactory returns the PrimitiveArrayConverter
 * subclass instead of this class for the 0x4D4D mark, and the protected to* and encode* methods
 * are the points a subclass can override. Counts are taken as unsigned 32-bit values, and any
 * request above Integer.MAX_VALUE bytes throws IllegalStateException.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.BufferUtils;
import com.aspose.tasks.private_.ms.System.ByteConverter;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.io.ByteArrayOutputStream;

class TiffDataReader extends OffsetStream {
    /**
     * Largest block read in one call: requests up to this size use one buffer, and larger ones are
     * assembled from chunks of this size.
     */
    private static final int READ_CHUNK_SIZE = 1 << 16;

    public TiffDataReader(ByteOutputStream stream) {
        super(stream);
    }

    /**
     * Reads exactly length bytes or throws. length is treated as unsigned 32-bit, so -1 becomes
     * 4294967295 and fails the Integer.MAX_VALUE check. Example: 70000 bytes take the chunked path
     * as 65536 bytes and then 4464 bytes.
     */
    public byte[] readBytes(long length) {
        long count = 0xffffffffL & length;
        if (count > Integer.MAX_VALUE) {
            throw new IllegalStateException(StringConcat.concat(new Object[]{"Cannot read ", Long.valueOf(count), " bytes from stream."}));
        }
        int size = (int) count;
        if (size <= READ_CHUNK_SIZE) {
            byte[] result = new byte[size];
            // One read must return the whole count; a short read is reported as
            // IllegalStateException and is not retried.
            if (this.read(result) != count) {
                throw new IllegalStateException(StringConcat.concat(new Object[]{"Cannot read ", Long.valueOf(count), " bytes from stream."}));
            }
            return result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(READ_CHUNK_SIZE);
        byte[] chunk = new byte[READ_CHUNK_SIZE];
        int remaining = size;
        while (remaining > 0) {
            int n = Math.min(remaining, READ_CHUNK_SIZE);
            // Full chunks reuse the shared chunk buffer, and only a final partial chunk gets its
            // own array, so part.length equals n in both cases.
            byte[] part = n == READ_CHUNK_SIZE ? chunk : new byte[n];
            if (this.read(part) != n) {
                throw new IllegalStateException(StringConcat.concat(new Object[]{"Cannot read ", Long.valueOf(count), " bytes from stream."}));
            }
            out.write(part, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Masks length to its low 32 bits and multiplies it by the element size. Example: 3 doubles
     * give 24 bytes, while 0x20000000 ints give 2^31 bytes, which exceeds Integer.MAX_VALUE and
     * throws before anything is read.
     */
    private static long byteCount(long length, int elementSize) {
        long count = (0xffffffffL & length) * elementSize;
        if (count > Integer.MAX_VALUE) {
            throw new IllegalStateException(StringConcat.concat(new Object[]{"Cannot read ", Long.valueOf(count), " bytes from stream."}));
        }
        return count;
    }

    public double[] readDoubles(long length) {
        return toDoubles(readBytes(byteCount(length, 8)));
    }

    /**
     * A negative int count fails here with ArgumentOutOfRangeException. In the long overload, -1
     * would be masked to 0xFFFFFFFF and fail in byteCount with IllegalStateException instead.
     */
    public float[] readFloats(int count) {
        if (count < 0) throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        return readFloats((long) count);
    }

    public float[] readFloats(long length) {
        return toFloats(readBytes(byteCount(length, 4)));
    }

    /**
     * Reads one 8-byte value as two unsigned 32-bit numbers through toUnsignedInts, numerator
     * first.
     */
    public Rational readRational() {
        byte[] buffer = new byte[8];
        if (read(buffer) != 8) throw new IllegalStateException("Cannot read 8 bytes from the stream.");
        long[] values = toUnsignedInts(buffer);
        return new Rational(values[0], values[1]);
    }

    /**
     * Same layout as readRational, but both halves are signed and decoded with toInts.
     */
    public SignedRational readSRational() {
        byte[] buffer = new byte[8];
        if (read(buffer) != 8) throw new IllegalStateException("Cannot read 8 bytes from the stream.");
        int[] values = toInts(buffer);
        return new SignedRational(values[0], values[1]);
    }

    /**
     * length counts rationals, so byteCount uses 8 bytes each and the decoded array holds 2 *
     * length values. Each even index is a numerator and the odd index after it is the denominator.
     */
    public Rational[] readRationals(long length) {
        long[] values = toUnsignedInts(readBytes(byteCount(length, 8)));
        Rational[] result = new Rational[values.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Rational(values[2 * i], values[2 * i + 1]);
        }
        return result;
    }

    public SignedRational[] readSRationals(long length) {
        int[] values = toInts(readBytes(byteCount(length, 8)));
        SignedRational[] result = new SignedRational[values.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = new SignedRational(values[2 * i], values[2 * i + 1]);
        }
        return result;
    }

    /**
     * Returns a separate array holding the bytes produced by readBytes, so the length limit and
     * short-read failure of readBytes apply here too.
     */
    public byte[] readLargeBytes(long length) {
        byte[] buf = readBytes(length);
        byte[] result = new byte[(int) (0xffffffffL & length)];
        if ((0xffffffffL & length) <= 2147483647L) {
            BufferUtils.copyBytes(SystemArray.wrap(buf), 0, SystemArray.wrap(result), 0, (int) (0xffffffffL & length));
        } else {
            BufferUtils.copyBytes(SystemArray.wrap(buf), 0, SystemArray.wrap(result), 0, 2147483647);
            long remaining = (0xffffffffL & length) - 2147483647L;
            long index = 2147483647L;
            for (long i = 0; (0xffffffffL & i) < (0xffffffffL & remaining); i++) {
                result[(int) (index)] = (byte) (buf[(int) (index)] & 0xff);
                index++;
            }
        }
        return result;
    }

    public int[] readInts(int count) {
        if (count < 0) throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        return readInts((long) count);
    }

    public int[] readInts(long length) {
        return toInts(readBytes(byteCount(length, 4)));
    }

    public short[] readShorts(long length) {
        return toShorts(readBytes(byteCount(length, 2)));
    }

    /**
     * Reads a single 4-byte value through the array path and returns element 0.
     */
    public long readUnsignedInt() {
        return readUnsignedInts(1)[0];
    }

    public long[] readUnsignedInts(int count) {
        if (count < 0) throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        return readUnsignedInts((long) count);
    }

    public long[] readUnsignedInts(long length) {
        return toUnsignedInts(readBytes(byteCount(length, 4)));
    }

    public int readUnsignedShort() {
        return readUnsignedShorts(1)[0];
    }

    public int[] readUnsignedShorts(int count) {
        if (count < 0) throw new ArgumentOutOfRangeException("count", "Expected a positive number.");
        return readUnsignedShorts((long) count);
    }

    public int[] readUnsignedShorts(long length) {
        return toUnsignedShorts(readBytes(byteCount(length, 2)));
    }

    /**
     * The buffer length is the value count times CodeTables.elementSizes()[12], the key under
     * which TiffDecoderRegistry registers DoubleValueFactory. The other typed writers follow the
     * same pattern with their own index.
     */
    public void writeDoubles(double[] values) {
        byte[] buffer = new byte[values.length * CodeTables.elementSizes()[12]];
        encodeDoubles(values, buffer);
        write(buffer);
    }

    /**
     * Uses a literal 4 bytes per float instead of a CodeTables lookup.
     */
    public void writeFloats(float[] values) {
        byte[] buffer = new byte[values.length * 4];
        encodeFloats(values, buffer);
        write(buffer);
    }

    /**
     * Writes each rational as two 4-byte unsigned values, numerator then denominator, which is the
     * layout readRationals decodes. An empty array writes nothing, and a null element throws
     * NullPointerException.
     */
    public void writeRationals(Rational[] values) {
        for (int i = 0; i < values.length; i++) {
            Rational value = values[i];
            byte[] nume = new byte[4];
            encodeUnsignedInts(new long[]{value.getNumerator()}, nume);
            byte[] denom = new byte[4];
            encodeUnsignedInts(new long[]{value.getDenominator()}, denom);
            write(nume);
            write(denom);
        }
    }

    public void writeSRationals(SignedRational[] values) {
        for (int i = 0; i < values.length; i++) {
            SignedRational value = values[i];
            byte[] nume = new byte[4];
            encodeInts(new int[]{value.getNumerator()}, nume);
            byte[] denom = new byte[4];
            encodeInts(new int[]{value.getDenominator()}, denom);
            write(nume);
            write(denom);
        }
    }

    /**
     * Copies values into a new buffer first, so write receives its own array rather than the
     * caller's.
     */
    public void writeBytes(byte[] values) {
        byte[] buffer = new byte[values.length];
        BufferUtils.copyBytes(SystemArray.wrap(values), 0, SystemArray.wrap(buffer), 0, buffer.length);
        write(buffer);
    }

    public void writeInts(int[] values) {
        byte[] buffer = new byte[values.length * CodeTables.elementSizes()[9]];
        encodeInts(values, buffer);
        write(buffer);
    }

    /**
     * Wraps the value in a one-element array so it goes through the same encoding as writeShorts;
     * writeInt, writeUnsignedInt and writeUnsignedShort do the same.
     */
    public void writeShort(short value) {
        short[] values = new short[1];
        values[0] = value;
        writeShorts(values);
    }

    public void writeShorts(short[] values) {
        byte[] buffer = new byte[values.length * CodeTables.elementSizes()[8]];
        encodeShorts(values, buffer);
        write(buffer);
    }

    public void writeInt(int value) {
        int[] values = new int[1];
        values[0] = value;
        writeInts(values);
    }

    public void writeUnsignedInt(long value) {
        long[] values = new long[1];
        values[0] = value;
        writeUnsignedInts(values);
    }

    public void writeUnsignedInts(long[] values) {
        byte[] buffer = new byte[values.length * CodeTables.elementSizes()[4]];
        encodeUnsignedInts(values, buffer);
        write(buffer);
    }

    public void writeUnsignedShort(int value) {
        int[] values = new int[1];
        values[0] = value;
        writeUnsignedShorts(values);
    }

    public void writeUnsignedShorts(int[] values) {
        byte[] buffer = new byte[values.length * CodeTables.elementSizes()[3]];
        encodeUnsignedShorts(values, buffer);
        write(buffer);
    }

    /**
     * BufferUtils.copyBytes moves the raw bytes into the typed array, which has buffer.length / 8
     * elements. Through readDoubles the buffer length is always a multiple of 8, because readBytes
     * returns exactly the byteCount it was asked for.
     */
    protected double[] toDoubles(byte[] buffer) {
        double[] result = new double[buffer.length / 8];
        BufferUtils.copyBytes(SystemArray.wrap(buffer), 0, SystemArray.wrap(result), 0, buffer.length);
        return result;
    }

    protected float[] toFloats(byte[] buffer) {
        float[] result = new float[buffer.length / 4];
        BufferUtils.copyBytes(SystemArray.wrap(buffer), 0, SystemArray.wrap(result), 0, buffer.length);
        return result;
    }

    protected int[] toInts(byte[] buffer) {
        int[] result = new int[buffer.length / 4];
        BufferUtils.copyBytes(SystemArray.wrap(buffer), 0, SystemArray.wrap(result), 0, buffer.length);
        return result;
    }

    protected short[] toShorts(byte[] buffer) {
        short[] result = new short[buffer.length / 2];
        BufferUtils.copyBytes(SystemArray.wrap(buffer), 0, SystemArray.wrap(result), 0, buffer.length);
        return result;
    }

    /**
     * Decodes each 4-byte group at offsets 0, 4, 8 and so on with ByteConverter.toUInt32. Trailing
     * bytes beyond a multiple of 4 are ignored.
     */
    protected long[] toUnsignedInts(byte[] buffer) {
        long[] result = new long[buffer.length / 4];
        for (int i = 0; i < result.length; i++) {
            result[i] = ByteConverter.toUInt32(buffer, i * 4);
        }
        return result;
    }

    /**
     * Same scheme as toUnsignedInts, with ByteConverter.toUInt16 applied to each 2-byte group.
     */
    protected int[] toUnsignedShorts(byte[] buffer) {
        int[] result = new int[buffer.length / 2];
        for (int i = 0; i < buffer.length / 2; i++) {
            result[i] = ByteConverter.toUInt16(buffer, i * 2);
        }
        return result;
    }

    protected void encodeInts(int[] values, byte[] buffer) {
        BufferUtils.copyBytes(SystemArray.wrap(values), 0, SystemArray.wrap(buffer), 0, values.length * 4);
    }

    /**
     * Writes each value as the first four bytes of ByteConverter.getBytes(long), at buffer
     * positions 0, 4, 8 and so on. buffer must hold at least 4 * values.length bytes, or
     * ArrayIndexOutOfBoundsException follows.
     */
    protected void encodeUnsignedInts(long[] values, byte[] buffer) {
        int j = 0;
        for (int i = 0; i < values.length; i++, j += 4) {
            byte[] temp = ByteConverter.getBytes(values[i]);
            buffer[j] = temp[0];
            buffer[j + 1] = temp[1];
            buffer[j + 2] = temp[2];
            buffer[j + 3] = temp[3];
        }
    }

    protected void encodeShorts(short[] values, byte[] buffer) {
        BufferUtils.copyBytes(SystemArray.wrap(values), 0, SystemArray.wrap(buffer), 0, values.length * 2);
    }

    /**
     * Same scheme as encodeUnsignedInts, taking the first two bytes of ByteConverter.getBytes(int)
     * for each value.
     */
    protected void encodeUnsignedShorts(int[] values, byte[] buffer) {
        int j = 0;
        for (int i = 0; i < values.length; i++, j += 2) {
            byte[] temp = ByteConverter.getBytes(values[i]);
            buffer[j] = temp[0];
            buffer[j + 1] = temp[1];
        }
    }

    protected void encodeFloats(float[] values, byte[] buffer) {
        BufferUtils.copyBytes(SystemArray.wrap(values), 0, SystemArray.wrap(buffer), 0, values.length * 4);
    }

    protected void encodeDoubles(double[] values, byte[] buffer) {
        BufferUtils.copyBytes(SystemArray.wrap(values), 0, SystemArray.wrap(buffer), 0, values.length * 8);
    }
}
