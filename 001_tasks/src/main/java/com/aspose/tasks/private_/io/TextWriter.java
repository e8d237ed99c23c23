package com.aspose.tasks.private_.io;

/**
 * Writes text somewhere; close finishes the output.
 */
public abstract class TextWriter
{
    public abstract void write(String text);

    /**
     * Implementations may hold back output until this call, as StreamWriter does.
     */
    public abstract void close();
}
