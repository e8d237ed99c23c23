package com.aspose.tasks.private_.dithering;

/**
 * A ByteWriter that can also flush and move to a given position.
 */
public interface SeekableWriter extends ByteWriter {
    void flush();

    void seek(int position);
}
