/*
 * Provides UTF-8 as a DefaultOptions encoding under code page 65001. Counting and conversion, both
 * directly and through getEncoder/getDecoder, are handed to a new Utf8Encoder or Utf8Decoder that
 * carries the current fallback. The constructor decides two things: whether invalid data raises an
 * exception or is replaced, and whether getPreamble returns the UTF-8 byte order mark.
 */
package com.aspose.tasks.private_.am;

import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.encoding.DelegatingDecoder;
import com.aspose.tasks.private_.encoding.Utf8Decoder;
import com.aspose.tasks.private_.bi.EncoderAdapter;
import com.aspose.tasks.private_.bi.Utf8Encoder;
import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.DecoderFallback;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.encodings.Encoder;
import com.aspose.tasks.private_.encodings.EncoderFallback;

public class Utf8Encoding
    extends DefaultOptions
{
    /**
     * Read only by getPreamble and equals; it never changes the bytes that getBytes writes.
     */
    private boolean emitIdentifier;


    public Utf8Encoding()
    {
        this(false, false);
    }


    public Utf8Encoding(boolean emitIdentifier)
    {
        this(emitIdentifier, false);
    }


    public Utf8Encoding(boolean emitIdentifier, boolean throwOnInvalid)
    {
        super(65001);

        this.emitIdentifier = emitIdentifier;
        // One flag sets both directions together, either to the exception fallbacks or to the
        // replacement fallbacks.
        if (throwOnInvalid)
        {
            setFallbacks(EncoderFallback.getExceptionFallback(), DecoderFallback.getExceptionFallback());
        }
        else
        {
            setFallbacks(EncoderFallback.getReplacementFallback(), DecoderFallback.getReplacementFallback());
        }
        headerName = "utf-8";
        webName = "utf-8";
        bodyName = "utf-8";
        displayName = "Unicode (UTF-8)";
        isMailNewsDisplay = true;
        isMailNewsSave = true;
        isBrowserDisplay = true;
        isBrowserSave = true;
        windowsCodePage = 1200;
    }


    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        // No checks are made here; the arguments pass straight to the encoder.
        return new Utf8Encoder(getEncoderFallback()).getByteCount(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex)
    {
        return new Utf8Encoder(getEncoderFallback()).getBytes(chars, index, count, bytes, byteIndex);
    }


    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        // The char count is produced by a full decode pass, so invalid bytes are counted as
        // whatever the fallback produces.
        return new Utf8Decoder(getDecoderFallback()).decode(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex)
    {
        return new Utf8Decoder(getDecoderFallback()).decodeInto(bytes, index, count, chars, charIndex);
    }


    @Override
    public Encoder getEncoder()
    {
        return new Utf8EncoderAdapter(getEncoderFallback());
    }


    @Override
    public Decoder getDecoder()
    {
        return new Utf8DecoderAdapter(getDecoderFallback());
    }


    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // Allows three bytes for each char plus one extra char. For example, 2 chars give (2 + 1)
        // * 3 = 9.
        return (charCount + 1) * 3;
    }


    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        // Each byte is assumed to yield at most one char, plus one extra. For example, 0 bytes
        // give 1 and 5 bytes give 6.
        return byteCount + 1;
    }


    @Override
    public byte[] getPreamble()
    {
        if (emitIdentifier)
        {
            // These three bytes form the UTF-8 byte order mark. A new array is built on each call.
            return new byte[]{(byte)0xEF, (byte)0xBB, (byte)0xBF};
        }
        else
        {
            return new byte[0];
        }
    }


    @Override
    public boolean equals(Object value)
    {
        Utf8Encoding that = value instanceof Utf8Encoding ? (Utf8Encoding) value : null;
        // Instances are equal only when the code page, the emitIdentifier flag and both fallbacks
        // all match; null and other types give false.
        return (that != null) &&
                (codePage == that.codePage) &&
                (emitIdentifier == that.emitIdentifier) &&
                (getDecoderFallback().equals(that.getDecoderFallback())) &&
                (getEncoderFallback().equals(that.getEncoderFallback()));
    }


    @Override
    public int hashCode()
    {
        // emitIdentifier is left out of the hash, so instances that differ only in that flag may
        // share a hash value.
        return super.hashCode();
    }

    private static class Utf8DecoderAdapter
        extends DelegatingDecoder
    {
        /**
         * Wraps a Utf8Decoder in DelegatingDecoder so that getDecoder can return it as a Decoder.
         */
        protected Utf8DecoderAdapter(DecoderFallback defaultFallback)
        {
            super(new Utf8Decoder(defaultFallback));
        }
    }

    private static class Utf8EncoderAdapter
        extends EncoderAdapter
    {
        /**
         * Wraps a Utf8Encoder in EncoderAdapter so that getEncoder can return it as an Encoder.
         */
        private Utf8EncoderAdapter(EncoderFallback encoderFallback)
        {
            super(new Utf8Encoder(encoderFallback));
        }
    }
}
