package com.aspose.tasks.private_.encodings;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.am.Utf16Encoding;
import com.aspose.tasks.private_.am.Utf7Encoding;
import com.aspose.tasks.private_.am.Utf8Encoding;
import com.aspose.tasks.private_.codepages.Gb18030Encoding;
import com.aspose.tasks.private_.codepages.IsciiAssameseEncoding;
import com.aspose.tasks.private_.codepages.IsciiBengaliEncoding;
import com.aspose.tasks.private_.codepages.IsciiDevanagariEncoding;
import com.aspose.tasks.private_.codepages.IsciiGujaratiEncoding;
import com.aspose.tasks.private_.codepages.IsciiKannadaEncoding;
import com.aspose.tasks.private_.codepages.IsciiMalayalamEncoding;
import com.aspose.tasks.private_.codepages.IsciiOriyaEncoding;
import com.aspose.tasks.private_.codepages.IsciiPunjabiEncoding;
import com.aspose.tasks.private_.codepages.IsciiTamilEncoding;
import com.aspose.tasks.private_.codepages.IsciiTeluguEncoding;

/**
 * A character encoding (code page): converts between chars and bytes, with fallbacks for what
 * cannot be converted. The static members give the common encodings.
 */
public abstract class DefaultOptions {
    protected int codePage;
    protected int windowsCodePage;
    protected String headerName;
    protected String webName;
    protected String bodyName;
    protected String displayName;
    protected boolean isMailNewsDisplay;
    protected boolean isMailNewsSave;
    protected boolean isBrowserDisplay;
    protected boolean isBrowserSave;
    private EncoderFallback encoderFallback = EncoderFallback.getReplacementFallback();
    /**
     * The decoder side defaults to the shared fallback that replaces with "?".
     */
    private DecoderFallback decoderFallback = DecoderFallback.getReplacementFallback();

    protected DefaultOptions(int codePage) {
        this.codePage = codePage;
        // windowsCodePage starts equal to codePage; subclasses may change either.
        this.windowsCodePage = codePage;
    }

    public abstract int getByteCount(char[] chars, int index, int count);

    public abstract int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex);

    public abstract int getCharCount(byte[] bytes, int index, int count);

    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    public abstract int getMaxByteCount(int charCount);

    public abstract int getMaxCharCount(int byteCount);

    public int getCodePage() {
        return codePage;
    }

    public EncoderFallback getEncoderFallback() {
        return encoderFallback;
    }

    public void setEncoderFallback(EncoderFallback value) {
        if (value == null)
            throw new ArgumentNullException("value");
        encoderFallback = value;
    }

    public DecoderFallback getDecoderFallback() {
        return decoderFallback;
    }

    public void setDecoderFallback(DecoderFallback value) {
        if (value == null)
            throw new ArgumentNullException("value");
        decoderFallback = value;
    }

    /**
     * Sets both fallbacks; a null one keeps its current (replacement) fallback.
     */
    protected void setFallbacks(EncoderFallback encoder, DecoderFallback decoder) {
        // Unlike the public setters, a null here is ignored rather than rejected.
        if (encoder != null)
            encoderFallback = encoder;
        if (decoder != null)
            decoderFallback = decoder;
    }

    public int getByteCount(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        return getByteCount(s.toCharArray(), 0, s.length());
    }

    public int getByteCount(char[] chars) {
        return getByteCount(chars, 0, chars.length);
    }

    public byte[] getBytes(char[] chars, int index, int count) {
        // Two passes: count first, then encode into an array of exactly that size.
        byte[] bytes = new byte[getByteCount(chars, index, count)];
        getBytes(chars, index, count, bytes, 0);
        return bytes;
    }

    public byte[] getBytes(char[] chars) {
        return getBytes(chars, 0, chars.length);
    }

    public byte[] getBytes(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        return getBytes(s.toCharArray());
    }

    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        if (s == null)
            throw new ArgumentNullException("s");
        return getBytes(s.toCharArray(), charIndex, charCount, bytes, byteIndex);
    }

    public char[] getChars(byte[] bytes, int index, int count) {
        char[] chars = new char[getCharCount(bytes, index, count)];
        int n = getChars(bytes, index, count, chars, 0);
        // Copies only when fewer chars were written than counted.
        return n == chars.length ? chars : java.util.Arrays.copyOf(chars, n);
    }

    public char[] getChars(byte[] bytes) {
        return getChars(bytes, 0, bytes.length);
    }

    public String getString(byte[] bytes, int index, int count) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        return new String(getChars(bytes, index, count));
    }

    public String getString(byte[] bytes) {
        return getString(bytes, 0, bytes.length);
    }

    /**
     * The byte order mark written before the text; empty by default.
     */
    public byte[] getPreamble() {
        return new byte[0];
    }

    /**
     * A stateless encoder that encodes each call on its own.
     */
    public Encoder getEncoder() {
        // flush is ignored and no state is kept, so a surrogate pair split across two calls is not
        // joined.
        return new Encoder() {
            public int getByteCount(char[] chars, int index, int count, boolean flush) {
                return DefaultOptions.this.getByteCount(chars, index, count);
            }

            public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
                return DefaultOptions.this.getBytes(chars, charIndex, charCount, bytes, byteIndex);
            }
        };
    }

    /**
     * A stateless decoder that decodes each call on its own.
     */
    public Decoder getDecoder() {
        // Same for bytes: a multi-byte sequence split across two calls is not joined.
        return new Decoder() {
            public int decode(byte[] bytes, int byteIndex, int byteCount, boolean flush) {
                return DefaultOptions.this.getCharCount(bytes, byteIndex, byteCount);
            }

            public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
                return DefaultOptions.this.getChars(bytes, byteIndex, byteCount, chars, charIndex);
            }
        };
    }

    @Override
    public boolean equals(Object value) {
        // Requires the exact same class, so different subclasses never compare equal even with the
        // same code page.
        if (!(value instanceof DefaultOptions) || value.getClass() != getClass())
            return false;
        DefaultOptions that = (DefaultOptions) value;
        // Only the code page and the fallbacks count; the names play no part.
        return codePage == that.codePage && encoderFallback.equals(that.encoderFallback)
                && decoderFallback.equals(that.decoderFallback);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal encodings hash alike.
        return codePage + encoderFallback.hashCode() + decoderFallback.hashCode();
    }

    /**
     * Decodes bytes with one encoding and encodes the text with another.
     */
    public static byte[] convert(DefaultOptions srcEncoding, DefaultOptions dstEncoding, byte[] bytes) {
        if (srcEncoding == null)
            throw new ArgumentNullException("srcEncoding");
        if (dstEncoding == null)
            throw new ArgumentNullException("dstEncoding");
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        // Decodes fully, then encodes. What either side cannot convert goes through that
        // encoding's fallback.
        return dstEncoding.getBytes(srcEncoding.getChars(bytes));
    }

    /**
     * The default (ANSI) encoding, Windows code page 1252.
     */
    public static DefaultOptions getEncoding() {
        // Builds a new instance on every call; nothing is cached.
        return forCodepage(1252);
    }

    public static DefaultOptions getAscii() {
        return forCodepage(20127);
    }

    public static DefaultOptions getUtf8() {
        return new Utf8Encoding(true);
    }

    public static DefaultOptions getUtf7() {
        return new Utf7Encoding();
    }

    public static DefaultOptions getUnicode() {
        return new Utf16Encoding(false, true);
    }

    public static DefaultOptions getBigEndianUnicode() {
        return new Utf16Encoding(true, true);
    }

    /**
     * The encoding of a code page number.
     */
    public static DefaultOptions forCodepage(int codePage) {
        // These code pages have their own classes. Every other number goes to the charset lookup,
        // which throws ArgumentException when no charset matches.
        switch (codePage) {
            case 1200: return getUnicode();
            case 1201: return getBigEndianUnicode();
            case 65000: return getUtf7();
            case 65001: return getUtf8();
            case 54936: return new Gb18030Encoding();
            case 57002: return new IsciiDevanagariEncoding();
            case 57003: return new IsciiBengaliEncoding();
            case 57004: return new IsciiTamilEncoding();
            case 57005: return new IsciiTeluguEncoding();
            case 57006: return new IsciiAssameseEncoding();
            case 57007: return new IsciiOriyaEncoding();
            case 57008: return new IsciiKannadaEncoding();
            case 57009: return new IsciiMalayalamEncoding();
            case 57010: return new IsciiGujaratiEncoding();
            case 57011: return new IsciiPunjabiEncoding();
            default: return new CharsetEncoding(codePage);
        }
    }

    /**
     * The encoding of a name such as "utf-8", "Latin1" or "big5".
     */
    public static DefaultOptions getEncoding(String name) {
        if (name == null)
            throw new ArgumentNullException("name");
        // Trimming and lowercasing affect only the switch. The default branch passes the original
        // name on to CharsetEncoding.forName.
        String key = name.trim().toLowerCase(java.util.Locale.ROOT);
        switch (key) {
            case "utf-8": case "utf8": return getUtf8();
            case "utf-7": case "utf7": return getUtf7();
            // "utf-16" and "unicode" both give the little-endian form.
            case "utf-16": case "unicode": case "utf-16le": return getUnicode();
            case "unicodefffe": case "utf-16be": return getBigEndianUnicode();
            case "gb18030": return new Gb18030Encoding();
            default: return CharsetEncoding.forName(name);
        }
    }
}
