/*
 * Provides UTF-7 as a DefaultOptions encoding under code page 65000. Encoding, both directly and
 * through getEncoder, is handed to a new Utf7Encoder configured with allowOptionals. Decoding is
 * handed to a new Base64Decoder. When the decoder meets bytes it cannot decode, the private
 * fallback classes at the end turn a single unknown byte into one char of the same value. Equality
 * and hashing both take allowOptionals into account.
 */
package com.aspose.tasks.private_.am;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.encoding.Base64Decoder;
import com.aspose.tasks.private_.encoding.DelegatingDecoder;
import com.aspose.tasks.private_.bi.EncoderAdapter;
import com.aspose.tasks.private_.bi.Utf7Encoder;
import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.DecoderFallback;
import com.aspose.tasks.private_.encodings.DecoderFallbackBuffer;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.encodings.Encoder;
import com.aspose.tasks.private_.encodings.EncoderFallback;

public class Utf7Encoding
    extends DefaultOptions
{
    /**
     * Passed to every Utf7Encoder and compared in equals and hashCode; decoding never reads it.
     */
    private boolean allowOptionals;

    public Utf7Encoding()
    {
        this(false);

    }

    public Utf7Encoding(boolean allowOptionals)
    {
        super(65000);
        this.allowOptionals = allowOptionals;
        webName = "utf-7";
        displayName = "Unicode (UTF-7)";
        headerName = "utf-7";
        isBrowserDisplay = true;
        isBrowserSave = true;
        bodyName = "utf-7";
        windowsCodePage = 1200;
        // The decoder fallback is replaced by the private one-byte fallback, while the encoder
        // fallback stays as the base class sets it.
        setDecoderFallback(new Utf7DecoderFallback());
    }


    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        // Argument checks and the count itself are left entirely to the encoder.
        return new Utf7Encoder(allowOptionals, getEncoderFallback()).getByteCount(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex)
    {
        return new Utf7Encoder(allowOptionals, getEncoderFallback()).getBytes(chars, index, count, bytes, byteIndex);
    }


    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        // The count is produced by a full decode, so it includes any chars the fallback emits.
        return new Base64Decoder(getDecoderFallback()).decode(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex)
    {
        return new Base64Decoder(getDecoderFallback()).decodeInto(bytes, index, count, chars, charIndex);
    }


    @Override
    public Encoder getEncoder()
    {
        return new Utf7EncoderAdapter(allowOptionals, getEncoderFallback());
    }


    @Override
    public Decoder getDecoder()
    {
        return new Utf7DecoderAdapter(getDecoderFallback());
    }


    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // Allows three bytes per char plus two extra. For example, 4 chars give 4 * 3 + 2 = 14.
        return charCount * 3 + 2;
    }


    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        // Zero bytes still report room for one char; otherwise each byte is assumed to yield at
        // most one char, so 10 bytes give 10.
        return byteCount == 0 ? 1 : byteCount;
    }


    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();

        // Negate the hash if we're allowing optionals.
        return allowOptionals ? -hashCode : hashCode;
    }


    @Override
    public boolean equals(Object value)
    {
        // A null argument or any other type falls through to null, which makes the result false
        // without a cast failure.
        Utf7Encoding that = value instanceof Utf7Encoding ? (Utf7Encoding) value : null;
        return (that != null) &&
                (allowOptionals == that.allowOptionals) &&
                (getEncoderFallback().equals(that.getEncoderFallback())) &&
                (getDecoderFallback().equals(that.getDecoderFallback()));
    }

    private static class Utf7EncoderAdapter
        extends EncoderAdapter
    {
        private Utf7EncoderAdapter(boolean allowOptionals, EncoderFallback encoderFallback)
        {
            super(new Utf7Encoder(allowOptionals, encoderFallback));
        }
    }

    private static class Utf7DecoderAdapter
        extends DelegatingDecoder
    {
        private Utf7DecoderAdapter(DecoderFallback fallback)
        {
            super(new Base64Decoder(fallback));
        }
    }

    private static class Utf7DecoderFallbackBuffer
        extends DecoderFallbackBuffer
    {
        private char fallbackChar = (char)0;
        /**
         * Minus one marks the idle state, in which a new fallback is accepted.
         */
        private int remaining = -1;
        private int count;


        @Override
        public void reset()
        {
            remaining = -1;
        }


        @Override
        public int getRemaining()
        {
// Return our remainder (might have been reset)
            return remaining > 0 ? remaining : 0;
        }


        @Override
        public boolean fallback(byte[] bytes, int index)
        {
            if (null == bytes)
            {
                throw new ArgumentNullException("bytesUnknown");
            }
            if (index < 0 || (bytes.length < index))
            {
                throw new ArgumentOutOfRangeException("index");
            }
            // After a fallback, remaining stays at zero or more until getNextChar has been called
            // once past the last char or reset runs. For example, fallback sets 1, the first
            // getNextChar returns the char and leaves 0, and only the second call drops it to -1.
            if (remaining >= 0)
            {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Can't have recursive fallbacks");
            }

            // The whole array must hold exactly one byte; index is range-checked but not used to
            // pick that byte.
            if (bytes.length != 1)
            {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Only possible fallback case should be 1 unknown byte");
            }

// Need to know fallback char
            fallbackChar = (char)(bytes[0] &0xFF);
// A zero fallback char is not used
            if (fallbackChar == (char)0)
            {
                // In this case remaining stays at -1, so the buffer remains idle and can accept
                // another fallback.
                return false;
            }

            remaining = 1;
            count = 1;

            return true;
        }


        @Override
        public char getNextChar()
        {
            // The post-decrement is what moves remaining from 0 to -1 on the call after the last
            // char.
            if (remaining-- > 0)
            {
                return fallbackChar;
            }
            else
            {
                return (char)0;
            }
        }
    }

    private static class Utf7DecoderFallback
        extends DecoderFallback
    {
        @Override
        public int getMaxCharCount()
        {
            // Matches the buffer, which yields at most one char for each fallback.
            return 1;
        }


        @Override
        public DecoderFallbackBuffer createFallbackBuffer()
        {
            // Each request gets a new buffer, so its remaining count is not shared.
            return new Utf7DecoderFallbackBuffer();
        }
    }

}
