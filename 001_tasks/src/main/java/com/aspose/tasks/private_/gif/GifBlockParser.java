/*
 * Chooses which registered reader recognizes the next GIF block, without parsing the block.
 * readBlock wraps the stream in an OffsetStream and lets each reader's canRead inspect it. It
 * returns the first match or null, and the caller then reads the block with that reader.
 */
package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.collections.ObjectList;

public class GifBlockParser {
    /**
     * Registered once for the class; because probing runs from the end, a later entry wins when
     * two readers accept the same bytes.
     */
    private static final ObjectList<GifBlockReader> readers = new ObjectList<>();

    static {
        readers.addItem(new GifFrameParser());
        readers.addItem(new GifApplicationExtensionReader());
        readers.addItem(new GifCommentExtensionReader());
        readers.addItem(new GifGraphicsControlParser());
        readers.addItem(new PlainTextExtensionReader());
    }

    public static GifBlockReader readBlock(ByteOutputStream stream) {
        GifBlockReader reader = null;

        OffsetStream offsetStream = new OffsetStream(stream);
        try {
            // Readers are probed in reverse registration order, rewinding before each probe.
            for (int i = readers.size() - 1; i >= 0; i--) {

                GifBlockReader candidate = readers.getItem(i);
                offsetStream.rewind();
                if (candidate.canRead(offsetStream)) {
                    reader = candidate;
                    break;
                }
            }

            offsetStream.rewind();

        } finally {
            if (offsetStream != null) {
                offsetStream.dispose();
            }
        }

        // Null when no reader accepts the bytes, so callers must check before reading.
        return reader;
    }
}
