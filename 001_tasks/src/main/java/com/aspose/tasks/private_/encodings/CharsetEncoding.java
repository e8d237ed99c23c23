package com.aspose.tasks.private_.encodings;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * A code page served by a Java charset; what the charset cannot convert goes to the fallbacks.
 */
class CharsetEncoding extends DefaultOptions {
    /**
     * Pairs of code page and charset name. charsetOf looks them up by number; forName looks them
     * up by charset equality, so any alias of a listed charset gets that code page.
     */
    private static final Object[][] NAMES = {
        {20127, "US-ASCII"}, {28591, "ISO-8859-1"}, {932, "windows-31j"}, {936, "GBK"},
        {949, "x-windows-949"}, {950, "Big5"}, {874, "x-windows-874"}, {10000, "x-MacRoman"},
        {12000, "UTF-32LE"}, {12001, "UTF-32BE"}, {51932, "EUC-JP"}, {50220, "ISO-2022-JP"},
        {1361, "x-Johab"}, {20936, "GB2312"}, {51949, "EUC-KR"},
    };

    private final Charset charset;

    CharsetEncoding(int codePage) {
        this(codePage, charsetOf(codePage));
    }

    private CharsetEncoding(int codePage, Charset charset) {
        super(codePage);
        this.charset = charset;
        // The ROOT locale keeps the lowercase names the same whatever the default locale is.
        webName = charset.name().toLowerCase(java.util.Locale.ROOT);
        headerName = webName;
        bodyName = webName;
        displayName = charset.displayName();
    }

    static CharsetEncoding forName(String name) {
        Charset charset;
        try {
            // Charset.forName reports illegal or unsupported names with runtime exceptions; these
            // become ArgumentException.
            charset = Charset.forName(name);
        } catch (RuntimeException e) {
            throw new ArgumentException(name + " is not a supported encoding name.", "name");
        }
        for (Object[] entry : NAMES)
            if (Charset.forName((String) entry[1]).equals(charset))
                return new CharsetEncoding((Integer) entry[0], charset);
        // Unlisted charsets take their number from the name after the vendor prefix:
        // "windows-1252" gives 1252 and "IBM437" gives 437. A name that is not all digits after
        // the prefix gives 0.
        String n = charset.name().replaceAll("^(windows-|x-windows-|IBM|x-IBM)", "");
        return new CharsetEncoding(n.matches("\\d+") ? Integer.parseInt(n) : 0, charset);
    }

    private static Charset charsetOf(int codePage) {
        for (Object[] entry : NAMES)
            if ((Integer) entry[0] == codePage)
                return Charset.forName((String) entry[1]);
        // 28592 to 28605 map to ISO-8859-2 to ISO-8859-15. For example, 28592 - 28590 = 2.
        if (codePage > 28591 && codePage <= 28605)
            return Charset.forName("ISO-8859-" + (codePage - 28590));
        // Name forms are tried in this order; the first one the runtime supports wins.
        for (String name : new String[] {"windows-" + codePage, "x-windows-" + codePage, "IBM" + codePage,
                "x-IBM" + codePage}) {
            if (Charset.isSupported(name))
                return Charset.forName(name);
        }
        throw new ArgumentException("No data is available for encoding " + codePage + ".", "codepage");
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        // Encodes fully just to count, so counting costs as much as encoding.
        return encode(chars, index, count).remaining();
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        ByteBuffer out = encode(chars, charIndex, charCount);
        int n = out.remaining();
        // Room is checked before copying, so nothing is written when the array is too small.
        if (n > bytes.length - byteIndex)
            throw new ArgumentException("The output byte buffer is too small to contain the encoded data.", "bytes");
        out.get(bytes, byteIndex, n);
        return n;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return decode(bytes, index, count).remaining();
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        CharBuffer out = decode(bytes, byteIndex, byteCount);
        int n = out.remaining();
        if (n > chars.length - charIndex)
            throw new ArgumentException("The output char buffer is too small to contain the decoded characters.", "chars");
        out.get(chars, charIndex, n);
        return n;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        // (charCount + 1) * maxBytesPerChar * fallback chars. Example: 10 chars at 2.0 bytes with
        // a one-char fallback give 22. A float too large for int narrows to Integer.MAX_VALUE.
        return (int) Math.ceil((charCount + 1L) * charset.newEncoder().maxBytesPerChar()
                * Math.max(1, getEncoderFallback().getMaxCharCount()));
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        return (int) Math.ceil((byteCount + 1L) * charset.newDecoder().maxCharsPerByte()
                * Math.max(1, getDecoderFallback().getMaxCharCount()));
    }

    private ByteBuffer encode(char[] chars, int index, int count) {
        // REPORT returns errors as CoderResults, so they go through this encoding's fallback
        // rather than the charset's own replacement.
        CharsetEncoder encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        CharBuffer in = CharBuffer.wrap(chars, index, count);
        // Starts at the worst-case estimate; overflow still grows the buffer.
        ByteBuffer out = ByteBuffer.allocate(getMaxByteCount(count));
        EncoderFallbackBuffer fallback = getEncoderFallback().createFallbackBuffer();
        while (true) {
            CoderResult result = encoder.encode(in, out, true);
            if (result.isOverflow()) {
                out = grow(out);
            } else if (result.isError()) {
                StringBuilder replacement = new StringBuilder();
                for (int i = 0; i < result.length(); i++) {
                    // in.get() consumes the bad char. The index passed is its position relative to
                    // the start of the range.
                    if (fallback.fallback(in.get(), in.position() - 1 - index))
                        while (fallback.getRemaining() > 0)
                            replacement.append(fallback.getNextChar());
                }
                // The fallback's chars are encoded with String.getBytes, which substitutes the
                // charset's default replacement for anything it cannot map.
                byte[] r = replacement.toString().getBytes(charset);
                while (out.remaining() < r.length)
                    out = grow(out);
                out.put(r);
            } else {
                // Underflow with endOfInput true means all input was consumed.
                break;
            }
        }
        // Flushing can also need more room than is left.
        while (encoder.flush(out).isOverflow())
            out = grow(out);
        // After flip, remaining() is the encoded length the callers read.
        out.flip();
        return out;
    }

    private CharBuffer decode(byte[] bytes, int index, int count) {
        CharsetDecoder decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        ByteBuffer in = ByteBuffer.wrap(bytes, index, count);
        StringBuilder out = new StringBuilder(count);
        // The chunk is emptied into out after every decode call, so an overflow just loops again.
        CharBuffer chunk = CharBuffer.allocate(1024);
        DecoderFallbackBuffer fallback = getDecoderFallback().createFallbackBuffer();
        while (true) {
            CoderResult result = decoder.decode(in, chunk, true);
            chunk.flip();
            out.append(chunk);
            chunk.clear();
            if (result.isError()) {
                byte[] unknown = new byte[result.length()];
                // Taken before the bad bytes are skipped, relative to index.
                int at = in.position() - index;
                in.get(unknown);
                if (fallback.fallback(unknown, at))
                    while (fallback.getRemaining() > 0)
                        out.append(fallback.getNextChar());
            } else if (result.isUnderflow()) {
                // Writes any chars the decoder still holds into the just-cleared chunk.
                decoder.flush(chunk);
                chunk.flip();
                out.append(chunk);
                break;
            }
        }
        return CharBuffer.wrap(out);
    }

    private static ByteBuffer grow(ByteBuffer out) {
        // Doubling plus 16 also grows an empty buffer: 0 becomes 16, and 16 becomes 48.
        ByteBuffer bigger = ByteBuffer.allocate(out.capacity() * 2 + 16);
        // flip lets put copy exactly the bytes written so far.
        out.flip();
        bigger.put(out);
        return bigger;
    }
}
