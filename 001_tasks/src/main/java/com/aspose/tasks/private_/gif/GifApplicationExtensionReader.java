/*
 * Recognizes and parses GIF application extension blocks. canRead consumes the first two bytes to
 * test for introducer 0x21 and label 0xFF. read expects the stream at the block start, checks a
 * fixed 14-byte header, decodes the identifier and code, reads the data sub-blocks and returns a
 * GifApplicationExtension.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.io.IOException;

class GifApplicationExtensionReader extends GifBlockReaderBase {
    @Override
    public boolean canRead(OffsetStream streamContainer) {

        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        boolean result = false;
        byte[] header = new byte[2];
        // Fewer than two available bytes yields false instead of an error.
        if (streamContainer.read(header) == header.length) {
            result = header[0] == (byte) 0x21 && header[1] == (byte) 0xFF;
        }
        return result;
    }

    @Override
    public GifBlock read(OffsetStream streamContainer, Palette palette) throws IOException {

        // The 14 bytes are introducer, label and size, then 8 identifier bytes and 3 code bytes,
        // so bytes 3 to 10 hold the identifier and bytes 11 to 13 the code.
        byte[] block = GifIoUtils.readBytes(streamContainer, 14);
        if (block[0] != (byte) 0x21) {
            throw new IllegalArgumentException(
                    "Extension introducer is unexpected for gif application extension block.");
        }

        if (block[1] != (byte) 0xFF) {
            throw new IllegalArgumentException("Extension label is unexpected for gif application extension block.");
        }
        if (block[2] != (byte) 0x0B) {
            throw new IllegalArgumentException("Block size is incorrect for gif application extension block.");
        }

        String applicationIdentifier = DefaultOptions.getEncoding().getString(block, 3, 8);
        byte[] authenticationCode = new byte[3];
        SystemArray.copy(SystemArray.wrap(block), 11, SystemArray.wrap(authenticationCode), 0, 3);
        byte[] data = GifIoUtils.readDataSubBlocks(streamContainer);

        return new GifApplicationExtension(applicationIdentifier, authenticationCode, data);
    }
}
