package com.aspose.tasks.private_.writing;

import com.aspose.tasks.private_.io.ByteArraySource;

import java.io.IOException;

/**
 * Runs a WriteAction on a memory stream and copies the result to the action's OutputStream,
 * which stays open.
 */
public final class StreamWriterHelper {
    private StreamWriterHelper() {
    }

    public static void execute(WriteAction action) {
        ByteArraySource buffer = new ByteArraySource();
        // Everything goes to memory first, so the output receives nothing if write throws.
        action.write(buffer);
        try {
            action.getOutput().write(buffer.toArray());
            action.getOutput().flush();
        } catch (IOException ex) {
            // Checked failures become the library's unchecked IOException, with the cause kept.
            throw new com.aspose.tasks.private_.Exceptions.IOException(ex.getMessage(), ex);
        }
    }
}
