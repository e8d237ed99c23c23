package com.aspose.tasks.private_.encodings;

import com.aspose.tasks.private_.ms.System.FormatProvider;
import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * A mutable string; appendFormat takes composite formats such as "{0}={1}".
 */
public class TextBuilder {
    private final StringBuilder text;

    public TextBuilder() {
        text = new StringBuilder();
    }

    public TextBuilder(int capacity) {
        text = new StringBuilder(capacity);
    }

    public TextBuilder(String value) {
        // Null becomes empty. StringBuilder itself would throw here, and it would add "null" in
        // append.
        text = new StringBuilder(value == null ? "" : value);
    }

    public TextBuilder append(String value) {
        text.append(value == null ? "" : value);
        return this;
    }

    /**
     * Appends count chars of value from startIndex.
     */
    public TextBuilder append(String value, int startIndex, int count) {
        // count is a length, not an end index: append("abcdef", 2, 3) adds "cde".
        text.append(value, startIndex, startIndex + count);
        return this;
    }

    public TextBuilder append(Object value) {
        // Goes through append(String), so a null object adds nothing.
        return append(value == null ? null : value.toString());
    }

    public TextBuilder append(char value) {
        text.append(value);
        return this;
    }

    public TextBuilder append(char[] value) {
        // A null array adds nothing; StringBuilder would throw on it.
        if (value != null)
            text.append(value);
        return this;
    }

    public TextBuilder append(int value) {
        text.append(value);
        return this;
    }

    public TextBuilder append(long value) {
        text.append(value);
        return this;
    }

    public TextBuilder append(boolean value) {
        // Writes capitalized "True" and "False", not Java's "true" and "false".
        text.append(value ? "True" : "False");
        return this;
    }

    public TextBuilder appendValue(String value) {
        return append(value);
    }

    public TextBuilder appendText(String value) {
        return append(value);
    }

    /**
     * Appends the value, then the system line separator.
     */
    public TextBuilder appendLine(String value) {
        return append(value).appendLine();
    }

    public TextBuilder appendLine() {
        text.append(com.aspose.tasks.private_.ms.System.Environment.newLine);
        return this;
    }

    public TextBuilder appendFormat(String format, Object... args) {
        return append(StringConcat.format(format, args));
    }

    public TextBuilder appendFormat(FormatProvider provider, String format, Object... args) {
        return append(StringConcat.format(provider, format, args));
    }

    public int getLength() {
        return text.length();
    }

    public void setLength(int value) {
        // Shortening cuts the text; lengthening pads with '\0' chars.
        text.setLength(value);
    }

    public char getChar(int index) {
        return text.charAt(index);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
