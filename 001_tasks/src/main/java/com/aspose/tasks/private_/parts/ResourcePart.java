package com.aspose.tasks.private_.parts;

import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * A part that writes its own content, e.g. a font subset.
 */
public abstract class ResourcePart {

    /**
     * Writes the part.
     *
     * @param obfuscate whether the bytes are obfuscated as document fonts require
     * @param closeAfter whether the stream is closed when done
     */
    public abstract void writeTo(ByteOutputStream stream, boolean obfuscate, boolean closeAfter);
}
