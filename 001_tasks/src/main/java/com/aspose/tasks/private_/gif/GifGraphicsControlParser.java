package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.ms.System.ToLittleEndianHelper;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Parses a graphic control extension block.
 */
class GifGraphicsControlParser extends GifBlockReaderBase {

    @Override
    public boolean canRead(OffsetStream streamContainer) {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");
        /*
         * Graphic Control block is encoded with 2 bytes as follows: - Extension Introducer : Value:
         * 33 (1 byte) - Graphic Control Label : Value: 249 (1 byte)
         */

        // read initial block bytes to figure out which block it is
        boolean result = false;
        byte[] buffer = new byte[2];
        // A short read returns false instead of throwing.
        if (streamContainer.read(buffer) == SystemArray.wrap(buffer).getLength()) {
            result = buffer[0] == 0x21 && (buffer[1] & 0xff) == 249;
        }
        return result;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, Palette palette) {
        // read the whole graphic control block
        byte[] buffer = GifIoUtils.readBytes(streamContainer, 8);
        // Layout: introducer, label, size, packed flags, 2-byte delay, transparent index,
        // terminator.
        if (buffer[0] != 0x21) {
            throw new IllegalArgumentException("Extension introducer is unexpected for graphics control block.");
        }
        // The label is compared with (byte) 0xf9 because Java bytes are signed; comparing with the
        // int 0xf9 would never match.
        if (buffer[1] != (byte) 0xf9) {
            throw new IllegalArgumentException("Extension label is unexpected for graphics control block.");
        }
        // block size must be 4
        if (buffer[2] != 0x4) {
            throw new IllegalArgumentException("Extension block size is unexpected for graphics control block.");
        }
        if (buffer[7] != 0) {
            throw new IllegalArgumentException("Extension block terminator value is unexpected for graphics control block.");
        }
        // Flags and index are kept raw; GraphicControlExtension reads bit 0 as transparency.
        byte packedFlags = buffer[3];
        // read 2-bytes graphic control extension delay
        int delay = (ToLittleEndianHelper.toInt16(buffer, 4) & 0xFFFF);
        // obtain transparent color index
        byte transpColorIndex = buffer[6];
        // create transparent color aware graphic extension block instance
        GraphicControlExtension graphicControl = new GraphicControlExtension(packedFlags, delay, transpColorIndex);
        return graphicControl;
    }
}
