/*
 * Builds a LineWriter over a LineEncoder for the given stream and options, with the encoder set to
 * end each line with a carriage return and line feed.
 */
package com.aspose.tasks.private_.serialization;

import com.aspose.tasks.private_.writers.LineWriter;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.io.LineEncoder;
import com.aspose.tasks.private_.encodings.DefaultOptions;

public class LineReaderFactory {
    public static LineWriter create(ByteOutputStream stream, DefaultOptions options) {
        LineEncoder enc = new LineEncoder(stream, options);
        enc.setNewLine("\r\n");
        return new LineWriter(enc);
    }
}
