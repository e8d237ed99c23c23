/*
 * Contract for writing a byte array with a count to some destination.
 */
package com.aspose.tasks.private_.dithering;

public interface ByteWriter {
    void write(byte[] data, int count);
}
