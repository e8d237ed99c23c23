package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.encodings.Encoder;
import java.io.Writer;

/**
 * Writes text to a stream in an encoding. The encoding's preamble is written first when the
 * stream is empty; the text of writeLine ends with the new line ("\r\n" unless set).
 */
public class LineEncoder extends Writer {
    private final ByteOutputStream stream;
    private final DefaultOptions encoding;
    private final Encoder encoder;
    private String newLine = "\r\n";
    /**
     * Set by the first write, so the preamble is considered only once.
     */
    private boolean started;

    public LineEncoder(ByteOutputStream stream, DefaultOptions encoding) {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        this.stream = stream;
        // A null encoding means UTF-8.
        this.encoding = encoding == null ? DefaultOptions.getUtf8() : encoding;
        this.encoder = this.encoding.getEncoder();
    }

    public ByteOutputStream getBaseStream() {
        return stream;
    }

    public DefaultOptions getEncoding() {
        return encoding;
    }

    public String getNewLine() {
        return newLine;
    }

    public void setNewLine(String value) {
        // Null restores "\r\n".
        newLine = value == null ? "\r\n" : value;
    }

    @Override
    public void write(char[] chars, int offset, int count) {
        if (!started) {
            started = true;
            // The preamble goes only at the start of an empty stream, so appending to text already
            // in the stream does not add a second one. On a stream that cannot seek it is always
            // written once.
            if (!stream.canSeek() || stream.getLength() == 0) {
                byte[] preamble = encoding.getPreamble();
                stream.write(preamble, 0, preamble.length);
            }
        }
        // Passing false lets the encoder hold back an incomplete character, such as a trailing
        // high surrogate, for the next call.
        byte[] bytes = new byte[encoder.getByteCount(chars, offset, count, false)];
        // Only the n bytes actually produced are written.
        int n = encoder.getBytes(chars, offset, count, bytes, 0, false);
        stream.write(bytes, 0, n);
    }

    @Override
    public void write(String text) {
        // A null text writes nothing and does not trigger the preamble.
        if (text != null)
            write(text.toCharArray(), 0, text.length());
    }

    public void writeLine(String text) {
        write(text);
        write(newLine);
    }

    public void writeLine() {
        write(newLine);
    }

    /**
     * Writes what the encoder still holds (e.g. a lone high surrogate) and flushes the stream.
     */
    @Override
    public void flush() {
        char[] none = new char[0];
        // Passing true makes the encoder emit whatever it still holds.
        byte[] bytes = new byte[encoder.getByteCount(none, 0, 0, true)];
        int n = encoder.getBytes(none, 0, 0, bytes, 0, true);
        stream.write(bytes, 0, n);
        stream.flush();
    }

    @Override
    public void close() {
        // Flushing first keeps a held-back character from being lost.
        flush();
        stream.close();
    }
}
