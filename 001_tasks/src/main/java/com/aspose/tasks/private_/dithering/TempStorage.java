/*
 * Hands out temporary streams backed by memory or by temporary files, keeping every live segment
 * in a shared list so usage can be summed against separate memory and disk limits. allocate tries
 * memory first or only, depending on storageMode, and falls back to a file; each segment checks
 * its growth before writing or resizing, and a memory segment that would pass the memory limit
 * moves its bytes to a file and carries on. Closing a segment removes it from the list. Shared
 * state is guarded by the class lock.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.OutOfMemoryException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.FileUtils;
import com.aspose.tasks.private_.io.PathUtils;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StringConcat;

public class TempStorage {
    /**
     * All segments not yet closed; read and changed only under the TempStorage class lock.
     */
    private static final ObjectList<Segment> segments = new ObjectList<>();
    /**
     * Byte limits for memory and disk usage; 0 means no limit.
     */
    private static int memoryLimit;
    private static int diskLimit;
    // 0: memory first, then disk; 1: disk only; 2: memory only
    private static int storageMode;
    private static String tempDir = PathUtils.getTempPath();
    /**
     * When false, segments grow without any limit check or move to disk.
     */
    private static boolean growAllowed;

    /**
     * Sums the tracked lengths of in-memory segments, kind 0.
     */
    public static synchronized long getMemoryUsage() {
        long memoryUsage = 0;

        for (Segment segment : segments) {
            if (segment.getKind() == 0) {
                memoryUsage += segment.getSegmentLength();
            }
        }
        return memoryUsage;
    }

    public static synchronized long getDiskUsage() {
        long diskUsage = 0;

        for (Segment segment : segments) {
            if (segment.getKind() == 1) {
                diskUsage += segment.getSegmentLength();
            }
        }

        return diskUsage;
    }

    public static int getMemoryLimit() {
        return memoryLimit;
    }

    public static int getStorageMode() {
        return storageMode;
    }

    /**
     * Returns a stream over a new segment of exactly length bytes. In mode 0, going over the
     * memory limit or a failed memory allocation sends it to disk; mode 2 throws instead; mode 1
     * skips memory.
     */
    public static OffsetStream allocate(long length) {
        Segment segment = null;
        if (storageMode == 2 || storageMode == 0) {
            // Usage counts existing segments only; the new segment joins the list after its length
            // is set.
            if (memoryLimit == 0 || getMemoryUsage() + length <= (long) memoryLimit) {
                try {
                    segment = new Segment(new ByteArraySource(), 0);
                    segment.setLength(length);
                    synchronized (TempStorage.class) { segments.add(segment); }
                } catch (RuntimeException ex) {
                    // Drops the failed memory segment; mode 2 rethrows, mode 0 falls through to
                    // the disk path.
                    if (segment != null) {
                        segment.close();
                        segment = null;
                    }

                    if (storageMode == 2) {
                        throw ex;
                    }
                }
            } else if (storageMode == 2) {
                throw new OutOfMemoryException(StringConcat.format(
                        "Cannot allocate {0} bytes in-memory as upper limit has reached.",
                        new Object[] {length}));
            }
        }

        // Reached when memory was skipped, over its limit or failed; a disk failure is rethrown
        // after the file stream is closed.
        if (segment == null && (storageMode == 1 || storageMode == 0)) {
            ByteOutputStream streamVar = createTempFile(length);

            try {
                segment = new Segment(streamVar, 1);
                synchronized (TempStorage.class) { segments.add(segment); }
            } catch (RuntimeException ex) {
                if (segment != null) {
                    segment.close();
                }
                streamVar.close();

                throw ex;
            }
        }

        return new OffsetStream(segment, true);
    }

    /**
     * Creates a file of length bytes in the temp directory with a random GUID name, retrying while
     * that name exists; throws OutOfMemoryException when the disk limit would be passed.
     */
    private static ByteOutputStream createTempFile(long length) {
        ByteOutputStream streamVar = null;

        String dir;
        if (diskLimit == 0 || getDiskUsage() + length <= (long) diskLimit) {
            try {
                // Pick a file name that does not exist yet.
                do {
                    dir = PathUtils.combine(tempDir, StringConcat.concat(
                            new String[] {Guid.newGuid().toString(), ".tmp"}));
                } while (FileUtils.exists(dir));

                streamVar = FileUtils.create(dir);
                streamVar.setLength(length);
                return streamVar;
            } catch (RuntimeException ex) {
                if (streamVar != null) {
                    streamVar.close();
                }

                throw ex;
            }
        } else {
            throw new OutOfMemoryException(StringConcat.format(
                    "Cannot allocate {0} bytes on disk as upper limit has reached.",
                    new Object[] {length}));
        }
    }

    private static synchronized void removeSegment(Segment segment) {
        segments.remove(segment);
    }

    /**
     * Called before a segment grows to length. Example: memory limit 1000, memory usage 900
     * including this 300-byte segment; growing it to 450 adds 150 for 1050, so its data moves to
     * disk. A disk segment that would pass the disk limit throws.
     */
    private static void ensureCapacity(Segment segment, long length) {
        long lengthDelta = length - segment.getSegmentLength();
        if (growAllowed && lengthDelta > 0) {
            if (segment.getKind() == 0) {
                if (getMemoryLimit() == 0 || getMemoryUsage()
                        + lengthDelta <= (long) getMemoryLimit()) {
                    return;
                }

                // Memory limit reached: move the segment's data to a temporary file.
                ByteOutputStream tempFileStream = createTempFile(segment.getLength());

                try {
                    // The position is saved because the copy moves it to the end; it is restored
                    // on the file stream after the swap so the pending write lands at the same
                    // offset.
                    long segmentPosition = segment.getPosition();
                    segment.seek(0L, 0);
                    copyStream(segment, tempFileStream);
                    tempFileStream.setPosition(0L);
                    // Closes the memory stream and marks the segment as on disk, so its tracked
                    // length now counts toward disk usage.
                    segment.replaceStream(tempFileStream, 1);
                    tempFileStream.setPosition(segmentPosition);
                } catch (RuntimeException ex) {
                    tempFileStream.close();
                    throw ex;
                }
                return;
            } else if (diskLimit == 0 ||
                    getDiskUsage() + lengthDelta <= (long) diskLimit) {
                return;
            }

            throw new OutOfMemoryException(StringConcat.format(
                    "Cannot perform reallocate for additional {0} bytes on disk as upper limit has reached.",
                    new Object[] {lengthDelta}));
        }
    }

    private static void copyStream(ByteOutputStream source, ByteOutputStream dest) {
        long length = source.getLength();
        short bufferSize = 4096;
        copyStreamChunked(source, dest, bufferSize, length);
    }

    private static void copyStreamChunked(ByteOutputStream source, ByteOutputStream dest,
                                          int bufferSize, long length) {
        // The buffer is no longer than the data; a zero-length source copies nothing.
        byte[] buffer = new byte[(int) Math.min(bufferSize, length)];

        while (length > 0L) {
            int count = (int) DurationMath.min(buffer.length, length);
            int read = source.read(buffer, 0, count);
            // Stops early if the source ends before length bytes are read.
            if (read <= 0) {
                break;
            }

            dest.write(buffer, 0, read);
            length -= read;
        }
    }

    private static final class Segment extends ByteOutputStream {
        // 0: in memory, 1: on disk
        private int kind;
        /**
         * Length counted toward usage; updated only after a write or resize succeeds.
         */
        private long segmentLength;
        private ByteOutputStream stream;

        public Segment(ByteOutputStream stream, int kind) {
            this.stream = stream;
            this.kind = kind;
            this.segmentLength = this.stream.getLength();
        }

        public int getKind() {
            return this.kind;
        }

        public long getSegmentLength() {
            return this.segmentLength;
        }

        @Override
        public long getLength() {
            return this.stream.getLength();
        }

        @Override
        public boolean canRead() {
            return this.stream.canRead();
        }

        @Override
        public boolean canSeek() {
            return this.stream.canSeek();
        }

        @Override
        public boolean canWrite() {
            return this.stream.canWrite();
        }

        @Override
        public long getPosition() {
            return this.stream.getPosition();
        }

        @Override
        public void setPosition(long value) {
            this.stream.setPosition(value);
        }

        /**
         * Closes the current stream before switching, so callers copy its data first.
         */
        public void replaceStream(ByteOutputStream stream, int kind) {
            this.closeStream();
            this.stream = stream;
            this.kind = kind;
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            // Invalid arguments count as zero bytes for the capacity check; the original arguments
            // still go to the wrapped stream.
            int validCount = count;
            if (buffer == null || offset < 0 || count < 0 ||
                    offset + count > buffer.length) {
                validCount = 0;
            }

            long currentPosition = this.getPosition();
            currentPosition += validCount;
            long newLength = DurationMath.max(currentPosition, this.getLength());
            // The check or the move to disk comes first, so the write goes to the stream that will
            // hold it.
            TempStorage.ensureCapacity(this, newLength);
            this.stream.write(buffer, offset, count);
            this.segmentLength = newLength;
        }

        @Override
        public void writeByte(byte value) {
            long currentPosition = this.getPosition();
            ++currentPosition;
            long newLength = DurationMath.max(currentPosition, this.getLength());
            TempStorage.ensureCapacity(this, newLength);
            this.stream.writeByte(value);
            this.segmentLength = newLength;
        }

        @Override
        public void flush() {
            this.stream.flush();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) {
            return this.stream.read(buffer, offset, count);
        }

        @Override
        public long seek(long offset, int origin) {
            return this.stream.seek(offset, origin);
        }

        @Override
        public void setLength(long value) {
            // Unchanged lengths skip the check; shrinking passes it because only growth is
            // checked.
            if (value != this.stream.getLength()) {
                TempStorage.ensureCapacity(this, value);
                this.stream.setLength(value);
                this.segmentLength = value;
            }
        }

        @Override
        protected void dispose(boolean isDisposing) {
            if (isDisposing) {
                // Removal runs in finally so the segment leaves the usage totals even if closing
                // its stream throws.
                try {
                    this.closeStream();
                } finally {
                    TempStorage.removeSegment(this);
                }
            }

            super.dispose(isDisposing);
        }

        private void closeStream() {
            this.stream.close();
        }
    }
}
