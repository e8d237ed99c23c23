/*
 * Holds a GIF comment extension. write emits introducer 0x21 and comment label 0xFE, then the
 * comment text, encoded with the DefaultOptions encoding, as data sub-blocks.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.encodings.DefaultOptions;

import java.io.IOException;

class GifCommentExtension extends GifBlockBase {


    /**
     * Defaults to a single space, so a block made with the no-argument constructor still encodes a
     * non-empty payload.
     */
    private String comment = " ";

    public GifCommentExtension() {
    }

    public GifCommentExtension(String comment) {
        this.comment = comment;
    }

    @Override
    public void write(ByteOutputStream stream) throws IOException {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xFE);

        GifIoUtils.writeDataSubBlocks(DefaultOptions.getEncoding().getBytes(this.comment), stream);

    }
}
