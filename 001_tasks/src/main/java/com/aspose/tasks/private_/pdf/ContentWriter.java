package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.StringConcat;

/// <summary>Writes pdf elements to the content stream.</summary>
public class ContentWriter {
    private final com.aspose.tasks.private_.io.ByteOutputStream stream;
    private com.aspose.tasks.private_.security.Encryptor encryptor;

    /// <summary>Initializes a new instance.</summary>
    public ContentWriter(com.aspose.tasks.private_.io.ByteOutputStream stream) {
        if (stream == null) {
            throw new com.aspose.tasks.private_.Exceptions.ArgumentNullException("stream");
        }
        this.stream = stream;
        this.encryptor = null;
    }

    /// <summary>Gets the underlying stream.</summary>
    public com.aspose.tasks.private_.io.ByteOutputStream getStream() {
        return this.stream;
    }

    /// <summary>Flushes the stream.</summary>
    public void flush() {
        this.stream.flush();
    }

    /// <summary>Writes a byte to the content stream.</summary>
    /// <param name="b">The byte.</param>
    public void writeByte(byte b) {
        this.stream.writeByte(b);
    }

    /// <summary>Writes a text to the content stream using 1 byte
    /// encoding.</summary>
    /// <param name="text">The text.</param>
    public void write(String text) {
        // Each char is truncated to its low 8 bits, so characters above U+00FF lose their high
        // byte; callers must pass Latin-1 or ASCII text.
        for (int i = 0; i < text.length(); i++) {
            this.stream.writeByte((byte)text.charAt(i));
        }
    }

    /// <summary>Writes a formatted text to the content stream.</summary>
    /// <param name="pattern">The pattern.</param>
    /// <param name="arg0">The first argument.</param>
    public void writeFormatted(String pattern, String arg0) {
        this.write(StringConcat.format(pattern, new Object[] {arg0}));
    }


    /// <summary>Writes a formatted text to the content stream.</summary>
    /// <param name="pattern">The pattern.</param>
    /// <param name="arg0">The first argument.</param>
    /// <param name="arg1">The second argument.</param>
    public void writeFormatted(String pattern, String arg0, String arg1) {
        this.write(StringConcat.format(pattern, new Object[] {arg0, arg1}));
    }

    /// <summary>Writes a formatted text to the content stream.</summary>
    /// <param name="pattern">The pattern.</param>
    /// <param name="arg0">The first argument.</param>
    /// <param name="arg1">The second argument.</param>
    /// <param name="arg2">The third argument.</param>
    public void writeFormatted(String pattern, String arg0, String arg1, String arg2) {
        this.write(StringConcat.format(pattern, new Object[] {arg0, arg1, arg2}));
    }

    /// <summary>Writes a byte sequence to the content stream.</summary>
    /// <param name="bytes">The byte sequence.</param>
    /// <param name="offset">The offset.</param>
    /// <param name="count">The count.</param>
    public void writeBytes(byte[]bytes, int offset, int count) {
        this.stream.write(bytes, offset, count);
    }

    /// <summary>Writes a token to the content stream.</summary>
    /// <param name="token">The token.</param>
    public void writeToken(String token) {
        this.write(token);
        this.writeSpace();
    }

    /// <summary>Appends a text to the content stream.</summary>
    public void append(String text) {
        this.write(text);
    }

    /// <summary>Appends the coordinates of a point, separated by a space.</summary>
    public void append(com.aspose.tasks.private_.drawing.PointF point) {
        this.writeFloat(point.getX());
        this.writeSpace();
        this.writeFloat(point.getY());
    }

    /// <summary>Appends a token followed by a space.</summary>
    public void appendToken(String token) {
        this.writeToken(token);
    }

    /// <summary>Appends a line.</summary>
    public void appendLine(String line) {
        this.writeLine(line);
    }

    /// <summary>Writes a space character to the content stream.</summary>
    public void writeSpace() {
        this.write(" ");
    }

    /// <summary>Writes a float number to the content stream.</summary>
    /// <param name="f">The float number.</param>
    public void writeFloat(float f) {
        this.write(ContentWriter.formatFloat(f));
    }

    /// <summary>Writes a newline sequence to the content stream.</summary>
    public void writeNewline() {
        this.write("\r\n");
    }

    /// <summary>Writes a line to the content stream.</summary>
    /// <param name="line">The line.</param>
    public void writeLine(String line) {
        this.write(line);
        this.writeNewline();
    }

    /// <summary>Writes a formatted line to the content stream.</summary>
    /// <param name="pattern">The pattern.</param>
    /// <param name="arg0">The first argument.</param>
    public void writeLineFormatted(String pattern, String arg0) {
        this.writeLine(StringConcat.format(pattern, new Object[] {arg0}));
    }

    /// <summary>Writes a formatted line to the content stream.</summary>
    /// <param name="pattern">The pattern.</param>
    /// <param name="arg0">The first argument.</param>
    /// <param name="arg1">The second argument.</param>
    public void writeLineFormatted(String pattern, String arg0, String arg1) {
        this.writeLine(StringConcat.format(pattern, new Object[] {arg0, arg1}));
    }

    /// <summary>Writes the opening tags of a dictionary to the
    /// content stream.</summary>
    public void beginDict() {
        this.write("<<");
    }

    /// <summary>Writes the closing tags of a dictionary to the content
    /// stream.</summary>
    public void endDict() {
        this.write(">>");
    }

    /// <summary>Writes a dictionary entry to the content stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The entry value.</param>
    public void writeEntry(String name, String value) {
        // Null or empty values write nothing at all, not even the name, so an optional entry can
        // be passed unconditionally.
        if (!com.aspose.tasks.private_.common.TextUtils.hasText(value)) {
            return;
        }
        this.write(name);
        this.writeSpace();
        this.write(value);
    }

    /// <summary>Writes a boolean dictionary entry to the content
    /// stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The entry boolean value.</param>
    public void writeBoolEntry(String name, boolean value) {
        // Never skipped, since "true" and "false" always have text.
        this.writeEntry(name, ContentWriter.toBoolString(value));
    }

    private static String toBoolString(boolean b) {
        return b ? "true" : "false"; 
    }

    /// <summary>Writes an ints dictionary entry to the content stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The ints array.</param>
    public void writeIntsEntry(String name, int[] value) {
        // Unlike writeEntry, this always writes the name, even for an empty array, which produces
        // "name []".
        this.write(name);
        this.writeSpace();
        this.writeInts(value);
    }

    /// <summary>Writes an unicode string preceded with the specified
    /// dictionary value name to the content stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The string.</param>
    public void writeUnicodeEntry(String name, String value) {
        // No space is written between the name and the opening "(" or "<", which PDF syntax allows
        // after a name.
        if (!com.aspose.tasks.private_.common.TextUtils.hasText(value)) {
            return;
        }
        this.write(name);
        this.writeUnicodeString(value);
    }
    /// <summary>Writes a string preceded with the specified dictionary
    /// value name to the content stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The string.</param>
    /// <param name="isUnicode">A value indicating whether the string
    /// is in unicode.</param>
    public void writeStringEntry(String name, String value, boolean isUnicode) {
        if (!com.aspose.tasks.private_.common.TextUtils.hasText(value)) {
            return;
        }
        this.write(name);
        // With an encryptor, the string is encrypted and emitted as a hex string, so no escaping
        // is needed; the isUnicode flag is then ignored.
        if (this.encryptor != null) {
            // One byte per char through the ASCII encoding, so non-ASCII characters do not survive
            // on the encrypted path.
            byte[] data = new byte[value.length()];
            DefaultOptions.getAscii().getBytes(
                value,
                0,
                value.length(),
                data,
                0);
            data = this.encryptor.encrypt(data);
            this.write("<");
            this.write(com.aspose.tasks.private_.common.TextUtils.toHex(data));
            this.write(">");
        } else {
            this.write("(");
            if (isUnicode) {
                // Each char is truncated to one byte and escaped, so the parentheses stay balanced
                // and a backslash cannot start an escape.
                this.writeEscapedUnicode(value);
            } else {
                // Unescaped: a value holding "(", ")" or "\" changes the literal's syntax, so
                // callers pass plain text here.
                this.write(value);
            }
            this.write(")");
        }
    }

    /// <summary>Writes an unicode string to the content stream.</summary>
    /// <param name="value">The unicode string.</param>
    public void writeUnicodeString(String value) {
        // A UTF-16BE string with a FE FF byte-order mark, which marks a PDF text string as Unicode
        // rather than single-byte.
        if (this.encryptor == null) {
            this.write("(");
            this.writeByte((byte)0xFE);
            this.writeByte((byte)0xFF);
            for (int i = 0; i < value.length(); i++) {
                // Each code unit is split into two escaped bytes, so a high or low byte equal to
                // "(", ")", "\" or CR is still escaped.
                this.writeUInt16((int)value.charAt(i));
            }
            this.write(")");
        } else {
            // Two bytes per UTF-16 code unit plus two for the mark; for "Ab" that is 2*2+2 = 6
            // bytes before encryption.
            byte[] valueBytes = new byte[value.length() * 2 + 2];
            valueBytes[0] = (byte)0xFE;
            valueBytes[1] = (byte)0xFF;
            DefaultOptions.getBigEndianUnicode().getBytes(
                value,
                0,
                value.length(),
                valueBytes,
                2);
            valueBytes = this.encryptor.encrypt(valueBytes);
            this.write("<");
            this.write(com.aspose.tasks.private_.common.TextUtils.toHex(valueBytes));
            this.write(">");
        }
    }

    /// <summary>Writes a rectangle dictionary entry to the content
    /// stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The rectangle.</param>
    public void writeRectEntry(String name, com.aspose.tasks.private_.drawing.RectangleF value) {
        this.write(name);
        this.writeSpace();
        this.write("[");
        this.writeFloat(value.getLeft());
        this.writeSpace();
        this.writeFloat(value.getTop());
        this.writeSpace();
        this.writeFloat(value.getRight());
        this.writeSpace();
        this.writeFloat(value.getBottom());
        this.write("]");
    }

    /// <summary>Writes a date dictionary entry to the content stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The date.</param>
    public void writeDateEntry(String name, com.aspose.tasks.private_.ms.System.Duration value) {
        // MIN_VALUE serves as the "no date" marker, so such entries are left out.
        if (com.aspose.tasks.private_.ms.System.Duration.areEqual(value, com.aspose.tasks.private_.ms.System.Duration.MIN_VALUE)) {
            return;
        }
        // Passing isUnicode true here only escapes the ASCII date text; it does not add a
        // byte-order mark.
        this.writeStringEntry(name, StringConcat.format("D:{0}", new Object[] {com.aspose.tasks.private_.serialization.HexEncoder.formatPdfDate(value.toUniversalTime())}), true);
    }

    /// <summary>Writes an int dictionary entry to the content stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The int value.</param>
    public void writeIntEntry(String name, int value) {
        this.writeEntry(name, com.aspose.tasks.private_.serialization.HexEncoder.format(value));
    }

    /// <summary>Writes a number dictionary entry to the content
    /// stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The float value.</param>
    public void writeFloatEntry(String name, float value) {
        this.writeEntry(name, ContentWriter.formatFloat(value));
    }

    /// <summary>Writes a matrix dictionary entry to the content
    /// stream.</summary>
    /// <param name="name">The entry name.</param>
    /// <param name="value">The matrix.</param>
    public void writeMatrixEntry(String name, com.aspose.tasks.private_.graphics.Matrix value) {
        this.write(name);
        this.writeSpace();
        this.write("[");
        this.writeMatrix(value);
        this.write("]");
    }

    /// <summary>Writes an unicode string with protection of special
    /// characters to the content stream.</summary>
    /// <param name="value">The unicode string.</param>
    public void writeEscapedUnicode(String value) {
        for (int i = 0; i < value.length(); i++) {
            // The cast keeps only the low byte of each char, so this suits single-byte text only,
            // despite the method's name.
            this.writeEscapedByte((byte)value.charAt(i));
        }
    }

    /// <summary>Writes a number as two bytes to the content stream.</summary>
    /// <param name="value">The number.</param>
    public void writeUInt16(int value) {
        // Big-endian order: the high byte first; for 0x0428 this writes 0x04 and then 0x28.
        this.writeEscapedByte((byte)(value >> 8));
        this.writeEscapedByte((byte)value);
    }

    /// <summary>Writes a byte with protection of special
    /// characters to the content stream.</summary>
    /// <param name="value">The byte.</param>
    public void writeEscapedByte(byte value) {
        switch (value) {
            // The bytes 40, 41 and 92 are "(", ")" and "\", which must be preceded by a backslash
            // inside a literal string.
            case 40:
            case 41:
            case 92:
                this.writeByte((byte)92);
                this.writeByte(value);
                break;
            // A raw CR inside a literal string would be read as a line end, so it is written as
            // the octal escape \015.
            case 13:
                this.write("\\015");
                break;
            default:
                this.writeByte(value);
                break;
        }
    }

    /// <summary>Writes the floats array to the content stream.</summary>
    /// <param name="values">The float array.</param>
    public void writeFloats(float[] values) {
        this.write("[");
        // Numbers are separated by single spaces, with no space after the last one; an empty array
        // gives "[]".
        for (int i = 0; i < com.aspose.tasks.private_.ms.System.ArrayBox.box(values).getLength(); i++) {
            this.writeFloat(values[i]);
            if (i < com.aspose.tasks.private_.ms.System.ArrayBox.box(values).getLength() - 1) {
                this.writeSpace();
            }
        }
        this.write("]");
    }

    /// <summary>Writes the ints array to the content stream.</summary>
    /// <param name="values">The ints array.</param>
    public void writeInts(int[] values) {
        this.write("[");
        for (int i = 0; i < com.aspose.tasks.private_.ms.System.ArrayBox.box(values).getLength(); i++) {
            this.write(com.aspose.tasks.private_.serialization.HexEncoder.format(values[i]));
            if (i < com.aspose.tasks.private_.ms.System.ArrayBox.box(values).getLength() - 1) {
                this.writeSpace();
            }
        }
        this.write("]");
    }

    /// <summary>Writes the matrix to the content stream.</summary>
    /// <param name="matrix">The matrix.</param>
    public void writeMatrix(com.aspose.tasks.private_.graphics.Matrix matrix) {
        // Six numbers in the order a b c d e f, as used by the PDF "cm" operator and /Matrix
        // entries.
        this.writeFloat(matrix.getM11());
        this.writeSpace();
        this.writeFloat(matrix.getM12());
        this.writeSpace();
        this.writeFloat(matrix.getM21());
        this.writeSpace();
        this.writeFloat(matrix.getM22());
        this.writeSpace();
        this.writeFloat(matrix.getOffsetX());
        this.writeSpace();
        this.writeFloat(matrix.getOffsetY());
    }

    /// <summary>Sets the cipher used for encryption.</summary>
    public void setCipher(com.aspose.tasks.private_.security.Encryptor cipher) {
        // Set this before writing any strings: the output switches between literal and encrypted
        // hex form, depending on whether a cipher is set at the moment of the call.
        this.encryptor = cipher;
    }

    /// <summary>Converts the color to float numbers string.</summary>
    /// <param name="color">The color.</param>
    public static String colorToString(com.aspose.tasks.private_.graphics.Color2 color) {
        // Each 0..255 channel is scaled to 0..1; for example, R=255 and G=51 give "1" and "0.2".
        // Alpha is dropped.
        return StringConcat.format(
            "{0} {1} {2}",
            new Object[]
            {
                ContentWriter.formatFloat(color.getR() / 255.0f),
                ContentWriter.formatFloat(color.getG() / 255.0f),
                ContentWriter.formatFloat(color.getB() / 255.0f)
            });
    }

    /// <summary>Formats the float value.</summary>
    /// <param name="value">The float value.</param>
    public static String formatFloat(float value) {
        try {
            // Values above 32767 in magnitude are only reported, never rejected; the surrounding
            // catch keeps reporting from stopping the output.
            com.aspose.tasks.private_.diagnostics.ErrorReporter.assertTrue(com.aspose.tasks.private_.ms.System.DurationMath.abs(value) <= Short.MAX_VALUE);
        }
        catch (Throwable th) {
            // ignore assertion failure
        }

        return com.aspose.tasks.private_.serialization.HexEncoder.format(value);
    }

    /// <summary>Gets the number of parts needed to keep both values
    /// within the 16-bit coordinate range.</summary>
    public static int calculateSegments(float width, float height) {
        // One segment per started 32767 span of the larger magnitude; for example, width 70000
        // gives 70000/32767 = 2.13, which becomes 2 + 1 = 3. Zero gives 1.
        return (int)(com.aspose.tasks.private_.ms.System.DurationMath.max(
             com.aspose.tasks.private_.ms.System.DurationMath.abs(width),
             com.aspose.tasks.private_.ms.System.DurationMath.abs(height)) / (float)Short.MAX_VALUE) + 1;
    }
}
