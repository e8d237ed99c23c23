package com.aspose.tasks.private_.writing;

import com.aspose.tasks.private_.io.ByteOutputStream;

import java.io.OutputStream;

/**
 * A write into an internal stream whose bytes StreamWriterHelper then copies to a caller's
 * OutputStream.
 */
public abstract class WriteAction {
    /**
     * StreamWriterHelper passes write a memory stream rather than this output, and copies into
     * this output afterwards.
     */
    private final OutputStream output;

    protected WriteAction(OutputStream output) {
        this.output = output;
    }

    public OutputStream getOutput() {
        return output;
    }

    public abstract void write(ByteOutputStream stream);
}
