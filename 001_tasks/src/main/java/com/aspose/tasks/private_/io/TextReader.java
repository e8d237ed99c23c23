package com.aspose.tasks.private_.io;

/**
 * Reads the characters of a text one at a time; peek looks at the next one without taking it.
 * Both give -1 at the end.
 */
public class TextReader implements java.io.Closeable
{
    private final String text;
    private int position;

    public TextReader(String text)
    {
        // Null is read as empty text.
        this.text = text == null ? "" : text;
    }

    public int peek()
    {
        // Characters come back as 0 to 65535, so -1 means only the end.
        return position < text.length() ? text.charAt(position) : -1;
    }

    public int read()
    {
        return position < text.length() ? text.charAt(position++) : -1;
    }

    @Override
    public void close()
    {
        // Moving to the end makes every later peek and read give -1.
        position = text.length();
    }
}
