package com.aspose.tasks.private_.io;

import java.nio.charset.Charset;

/**
 * Writes text to a stream in the Windows Cyrillic code page (windows-1251), the charset the HTML
 * pages declare; the text is collected and written when the writer is closed.
 */
public class StreamWriter extends TextWriter
{
    private static final Charset CHARSET = Charset.forName("windows-1251");

    private final ByteOutputStream stream;
    /**
     * All text is held here until close; nothing reaches the stream before then.
     */
    private final StringBuilder text = new StringBuilder();

    public StreamWriter(ByteOutputStream stream)
    {
        this.stream = stream;
    }

    @Override
    public void write(String value)
    {
        text.append(value);
    }

    @Override
    public void close()
    {
        // Characters that windows-1251 cannot encode are replaced by the charset's replacement
        // byte.
        byte[] bytes = text.toString().getBytes(CHARSET);
        stream.write(bytes, 0, bytes.length);
        stream.flush();
        // The buffer is cleared, so a second close writes no text again. The underlying stream is
        // flushed but left open.
        text.setLength(0);
    }
}
