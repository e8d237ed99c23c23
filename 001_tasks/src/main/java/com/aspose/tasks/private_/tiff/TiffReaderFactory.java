/*
 * Chooses the reader class from the byte-order value. 0x4D4D gives PrimitiveArrayConverter, and
 * every other value, valid or not, gives the base TiffDataReader.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.io.ByteOutputStream;

class TiffReaderFactory {
    public static TiffDataReader create(ByteOutputStream stream, int byteOrder) {
        TiffDataReader ret = null;
        // 0x4D4D, the "MM" byte-order mark
        if (byteOrder == 19789) {
            ret = new PrimitiveArrayConverter(stream);
        } else {
            ret = new TiffDataReader(stream);
        }
        return ret;
    }
}
