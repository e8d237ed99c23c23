package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.ArrayPalette;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.ms.System.ToLittleEndianHelper;

/**
 * Parses an image descriptor block. It records where the LZW data starts and skips over it, so
 * pixels are decoded later.
 */
class GifFrameParser extends GifBlockReaderBase {

    @Override
    public boolean canRead(OffsetStream streamContainer) {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");
        /*
         * Image Descriptor Block is encoded with one byte as follows: - Image Separator :
         * Value: 44 (1 byte)
         */
        return streamContainer.readByte() == 0x2c;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, Palette palette) {
        // Ten bytes: the separator plus the nine header bytes.
        byte[] header = GifIoUtils.readBytes(streamContainer, 10);

        /*
         * Already read header contains Image Descriptor structured in the following way. - Image
         * Separator : Value: 0x2C (1 byte) - Image Left Position : In pixels, relative to Logical
         * Screen Width (2 bytes) - Image Top Position : In pixels, relative to the Logical Screen
         * Height (2 bytes) - Image Width : In pixels (2 bytes) - Image Height : In pixels (2 bytes)
         * - Packed : Set of bits. - Image Size of Local Color Table (3 lowest bits, from 0th to
         * 2nd, see GIF 89a specification). - Reserved for future use (bits 3rd and 4th). - Sort
         * Flag (bit 5). - Interlace Flag (bit 6). - Local Color Table Flag (bit 7).
         */
        if ((header[0] & 0xff) != 0x2c) {
            throw new IllegalArgumentException("Extension label is unexpected for image descriptor block.");
        }
        int imagePixelsOffsetLeft = (ToLittleEndianHelper.toInt16(header, 1) & 0xFFFF);
        int imagePixelsOffsetTop = (ToLittleEndianHelper.toInt16(header, 3) & 0xFFFF);
        int imagePixelsWidth = (ToLittleEndianHelper.toInt16(header, 5) & 0xFFFF);
        int imagePixelsHeight = (ToLittleEndianHelper.toInt16(header, 7) & 0xFFFF);
        byte packed = header[9];
        Palette frameColorTable = null;
        if ((packed & 0xff & 0x80) != 0) // figure out if local color table is used
        {
            // 2 << n equals 2^(n+1); for example, n = 0 gives 2 and n = 7 gives 256.
            int paletteColorsCount = 2 << (packed & 0xff & 7);
            frameColorTable = GifIoUtils.readPalette(streamContainer, paletteColorsCount);
        }
        byte lzwCodeSize = (byte) streamContainer.readByte(); // read LZW code size - 1 byte
        // The position right after the code size byte is where the first sub-block starts;
        // GifPixelDecoder seeks back to it.
        long imageStartOffset = streamContainer.getPosition(); // memorize stream position at
        // which LZW sub-blocks begin
        long streamOffset = 0;
        byte subBlockSize = (byte) 1;
        // Each sub-block is a length byte followed by that many bytes, and a zero length ends the
        // data. For sizes 255, 10, 0 the stream advances 1+255+1+10+1 = 268 bytes.
        while (subBlockSize != 0) // read all LZW sub-blocks
        {
            subBlockSize = (byte) streamContainer.readByte();
            streamOffset++;
            // The length is masked because sizes above 127 are negative as a signed byte.
            streamContainer.seekFrom(subBlockSize & 0xff, 1); // skip over the LZW sub-block
            streamOffset += (subBlockSize & 0xff);
        }
        // The local table is used if present, else the global one. resolvePalette throws when
        // neither exists.
        GifPixelDecoder pixelDecoder = new GifPixelDecoder(streamContainer, imageStartOffset, (packed & 0xff & 0x40) != 0,
                new ArrayPalette(ImageDescriptor.resolvePalette(frameColorTable, palette).copyEntries()), imagePixelsWidth, imagePixelsHeight, lzwCodeSize & 0xff);
        // Only the local table is passed, so it stays null when the file had none.
        ImageDescriptor frame = new ImageDescriptor(pixelDecoder, imagePixelsOffsetLeft, imagePixelsOffsetTop, imagePixelsWidth, imagePixelsHeight,
                frameColorTable, (packed & 0xff & 0x20) > 0, (packed & 0xff & 0x40) > 0, lzwCodeSize);

        frame.setSink(streamContainer);
        return frame;
    }
}
