/*
 * Recognizes and parses GIF comment extension blocks. canRead consumes two bytes to test for 0x21
 * and 0xFE. read, starting at the block start, checks those two bytes, collects every following
 * data sub-block and decodes them as one string with the DefaultOptions encoding.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.io.IOException;

class GifCommentExtensionReader extends GifBlockReaderBase {


    @Override
    public boolean canRead( OffsetStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean result = false;
        byte[] header = new byte[2];
        // Only a full two-byte read is checked; a shorter stream returns false.
        if (streamContainer.read(header) == SystemArray.wrap(header).getLength()) {
            result = header[0] == (byte) 0x21 && header[1] == (byte) 0xFE;
        }
        return result;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, Palette palette) throws IOException {

        // Only two header bytes are read here, since the comment text starts directly in
        // sub-blocks with no fixed-size field.
        byte[] block = GifIoUtils.readBytes(streamContainer, 2);
        if (block[0] != (byte) 0x21) {
            throw new IllegalArgumentException("Extension introducer is unexpected for gif comment block.");
        }

        if (block[1] != (byte) 0xFE){
            throw new IllegalArgumentException("Extension label is unexpected for gif comment block.");
        }
        byte[] data = GifIoUtils.readDataSubBlocks(streamContainer);
        String comment = DefaultOptions.getEncoding().getString(data, 0, SystemArray.wrap(data).getLength());

        return new GifCommentExtension(comment);
    }
}
