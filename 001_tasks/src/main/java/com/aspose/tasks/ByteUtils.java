/*
 * Decodes little-endian unsigned 16-bit, signed 32-bit and unsigned 32-bit integers from byte
 * arrays through one shared byte-assembling loop, and fills whole byte or int arrays with one
 * value.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.SystemArray;

class ByteUtils {
  public static int readUInt16(byte[] buffer, int offset) {
    return ((short) readLittleEndian(buffer, offset, 2)) & 0xffff;
  }

  public static int readUInt16(byte[] bytes) {
    return readUInt16(bytes, 0);
  }

  public static int readInt32(byte[] buffer, int offset) {
    return (int) readLittleEndian(buffer, offset, 4);
  }

  public static int readInt32(byte[] bytes) {
    return readInt32(bytes, 0);
  }

  public static long readUInt32(byte[] buffer, int offset) {
    return readLittleEndian(buffer, offset, 4);
  }

  public static long readUInt32(byte[] buffer) {
    return readUInt32(buffer, 0);
  }

  /**
   * Walks from the last byte of the range down to the first, shifting the running value left 8
   * bits each step, so bytes {0x34, 0x12} give 0x1234; masking keeps each byte unsigned, and
   * callers narrow the width by casting.
   */
  private static long readLittleEndian(byte[] buf, int offset, int count) {
    long value = 0;
    for (int i = offset + count - 1; i >= offset; i--) {
      value = value << 8 | (byte) (buf[i] & 0xff) & 0xff;
    }
    return value;
  }

  static void fillBytes(byte[] data, byte value) {
    for (int i = 0; i < data.length; i++) {
      data[i] = value;
    }
  }

  static void fillInts(int[] data, int value) {
    for (int i = 0; i < data.length; i++) {
      data[i] = value;
    }
  }
}
