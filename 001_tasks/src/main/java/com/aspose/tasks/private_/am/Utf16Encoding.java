/*
 * Provides UTF-16 in either byte order on top of BaseEncoding. The constructor fixes the byte
 * order, whether a byte order mark is offered, and how invalid bytes are decoded, and the other
 * methods read those choices. Encoding counts exactly two bytes per char without inspecting the
 * chars, checks that the target has room, then hands the write to a new Utf16Encoder. Counting,
 * decoding and the Encoder/Decoder objects each build their own Utf16Encoder or Utf16Decoder, so
 * the flags and the inherited fallbacks are the only state shared between calls.
 */
package com.aspose.tasks.private_.am;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.codepages.BaseEncoding;
import com.aspose.tasks.private_.encoding.DelegatingDecoder;
import com.aspose.tasks.private_.encoding.Utf16Decoder;
import com.aspose.tasks.private_.bi.EncoderAdapter;
import com.aspose.tasks.private_.bi.Utf16Encoder;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.encodings.Decoder;
import com.aspose.tasks.private_.encodings.DecoderExceptionFallback;
import com.aspose.tasks.private_.encodings.DecoderFallback;
import com.aspose.tasks.private_.encodings.DecoderReplacementFallback;
import com.aspose.tasks.private_.encodings.Encoder;
import com.aspose.tasks.private_.encodings.EncoderFallback;

public class Utf16Encoding
    extends BaseEncoding
{

    /**
     * Chooses the byte order for every coder built here and selects code page 1201 instead of 1200
     * together with the big-endian names.
     */
    private boolean bigEndian;

    /**
     * Read only by getPreamble, so it changes which bytes are offered as a header but never what
     * getBytes writes.
     */
    private boolean byteOrderMark;


    // Little-endian with a byte order mark.
    public Utf16Encoding()
    {
        // The two-flag constructor has already stored these same values and installed the
        // replacement decoder fallback by the time the assignments below run.
        this(false, true);
        bigEndian = false;
        byteOrderMark = true;
    }


	public Utf16Encoding(boolean bigEndian, boolean byteOrderMark)
    {
        // Passing false for throwOnInvalid means invalid input is decoded through the replacement
        // fallback rather than raising an exception.
        this(bigEndian, byteOrderMark, false);
    }

	public Utf16Encoding(boolean bigEndian, boolean byteOrderMark, boolean throwOnInvalid)
    {
        // The superclass receives the code page, which depends on byte order, while
        // windowsCodePage below is 1200 for both orders.
        super(bigEndian ? 1201 : 1200);

        // Only the decoder fallback depends on throwOnInvalid; the encoder slot is passed null in
        // both branches.
        if (throwOnInvalid)
        {
            setFallbacks(null, new DecoderExceptionFallback());
        }
        else
        {
            setFallbacks(null, new DecoderReplacementFallback("\ufffd"));
        }
        this.bigEndian = bigEndian;
        this.byteOrderMark = byteOrderMark;
        if (bigEndian)
        {
            webName = "unicodeFFFE";
            displayName = "Unicode (Big-Endian)";
            headerName = "unicodeFFFE";
            isMailNewsDisplay = false;
            bodyName = "unicodeFFFE";
        }
        else
        {
            webName = "utf-16";
            displayName = "Unicode";
            headerName = "utf-16";
            isMailNewsDisplay = true;
            bodyName = "utf-16";
        }
        windowsCodePage = 1200;
    }


    @Override
    public int getByteCount(String s)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }

        // Char count * 2
        return getCharByteCount(s.length());
    }


    /**
     * Shift by one doubles the count, for example 5 chars give 10 bytes. Surrogate pairs need no
     * special case because each half is one char.
     */
    private int getCharByteCount(int i)
    {
        // Char count * 2
        return i << 1;
    }


    @Override
    public int getMaxByteCount(int charCount)
    {
        if (charCount < 0)
        {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }

        // two bytes per char, with room for one extra char
        return ((int) (charCount + 1L) << 1);
    }


    @Override
    public int getByteCount(char[] chars, int index, int count)
    {
        if (null == chars)
        {
            throw new ArgumentNullException("chars");
        }


        // Index may equal the array length, which together with count zero describes an empty
        // range at the end.
        if (index < 0 || (index > chars.length))
        {
            throw new ArgumentOutOfRangeException("index", getResource("ArgRange_Array"));
        }

        if (count < 0 || (count > chars.length - index))
        {
            throw new ArgumentOutOfRangeException("count", getResource("ArgRange_Array"));
        }

        // Once the range is valid the answer depends only on count, so the chars themselves are
        // never read.
        return getCharByteCount(count);
    }


    // Encodes a range of characters in a character array into a range of bytes
    // in a byte array. An exception occurs if the byte array is not large
    // enough to hold the complete encoding of the characters.
	@Override
	public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex)
    {

        if (null == chars)
        {
            throw new ArgumentNullException("chars");
        }
        if (null == bytes)
        {
            throw new ArgumentNullException("bytes");
        }

        // Check allocations
        if (index < 0 || (index > chars.length))
        {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
        if (count < 0 || (count > chars.length - index))
        {
            throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");
        }
        if (byteIndex < 0 || (byteIndex > bytes.length))
        {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }
        // The free space is measured on the caller's array before any replacement below, so the
        // space check in getBytesChecked reflects what the caller passed.
        int availableByteCount = bytes.length - byteIndex;

        // an empty byte array is replaced by a one-byte array
        if (bytes.length == 0)
        {
            bytes = new byte[1];
        }

        return getBytesChecked(chars, index, count, bytes, byteIndex, availableByteCount);
    }


    @Override
    public int getBytes(String s, int charIndex, int charCount, byte[] bytes, int byteIndex)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }

        // The string is turned into a char array and run through the array overload, so the same
        // range checks apply and report the parameter names used there.
        return getBytes(StringConcat.toCharArray(s), charIndex, charCount, bytes, byteIndex);
    }


    private int getBytesChecked(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, int availableByteCount)
    {
        // Because the size is exact, the space check can run before anything is written. For
        // example, 3 chars at byteIndex 4 in an 8-byte array need 6 bytes but only 4 are free, so
        // an ArgumentException is thrown and nothing is encoded.
        int byteCount = this.getCharByteCount(charCount);

        if (availableByteCount < byteCount)
        {
            throw new ArgumentException(getResource("Arg_InsufficientSpace"));
        }

        new Utf16Encoder(bigEndian, getEncoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);

        // The count returned is the precomputed one, not a value taken from the encoder.
        return byteCount;
    }


// Returns an encoder object which can be used to encode a sequential 
// stream of characters using this character encoding.


    @Override
    public Encoder getEncoder()
    {
        // Each call yields a separate encoder bound to the byte order and to the fallback in
        // effect at the time of the call.
        return new Utf16EncoderAdapter(bigEndian, getEncoderFallback());
    }


// Returns a decoder object which can be used to decode a sequential 
// stream of bytes using this byte encoding.


    @Override
    public Decoder getDecoder()
    {
        // Each call yields a separate decoder, so partial input held by one does not affect
        // another.
        return new Utf16DecoderAdapter(bigEndian, getDecoderFallback());
    }


    @Override
    public int getCharCount(byte[] bytes, int index, int count)
    {
        if (null == bytes)
        {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || (index > bytes.length))
        {
            throw new ArgumentOutOfRangeException("index", getResource("ArgRange_Array"));
        }
        if (count < 0 || (count > bytes.length - index))
        {
            throw new ArgumentOutOfRangeException("count", getResource("ArgRange_Array"));
        }

        // The count comes from a full decode pass with a new decoder, so invalid bytes are counted
        // as whatever the decoder fallback produces.
        return new Utf16Decoder(bigEndian, getDecoderFallback()).decode(bytes, index, count);
    }


// Let clients know how many characters we could decode, note this is the 
// maximum, and not necessarily exact.


    @Override
    public int getMaxCharCount(int byteCount)
    {
        if (byteCount < 0)
        {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        // Half the bytes, plus one for an odd trailing byte, plus one more. For example, 5 bytes
        // give 1 + 2 + 1 = 4 and 4 bytes give 1 + 2 + 0 = 3.
        return 1 + (byteCount >> 1) + (byteCount & 1);
    }


    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
    {
        // No arguments are checked here; the bytes and target array go straight to the decoder.
        return decodeBytes(bytes, byteIndex, byteCount, chars, charIndex);
    }


    @Override
    public String getString(byte[] bytes, int index, int count)
    {
        // An empty range returns at once, before any check on bytes or index.
        if (count == 0)
        {
            return StringConcat.EMPTY;
        }
        // Decoding runs twice, first to size the array exactly and then to fill it, so the string
        // carries no unused chars.
        char[] chars = new char[getCharCount(bytes, index, count)];

        decodeBytes(bytes, index, count, chars, 0);

        return StringConcat.fromChars(chars);
    }


    private int decodeBytes(byte[] bytes, int index, int count, char[] chars, int charIndex)
    {
        return new Utf16Decoder(bigEndian, getDecoderFallback()).decodeInto(bytes, index, count, chars, charIndex);
    }

// Returns a Byte Order Mark as a byte array (empty if BOM turned off)

   
    @Override
    public byte[] getPreamble()
    {
        // Whether any bytes come back depends only on byteOrderMark, and bigEndian chooses their
        // order. Each call builds a new array, so a caller may modify it freely.
        if (byteOrderMark)
        {
            if (bigEndian)
            {
                // big endian
                return new byte[] {(byte)0xFE, (byte)0xFF};
            }
            else
            {
                // little endian
                return new byte[] {(byte)0xFF, (byte)0xFE};
            }
        }
        else
        {
            return new byte[0];
        }
    }

    /**
     * Wraps a Utf16Encoder in EncoderAdapter so that getEncoder can return it as an Encoder.
     */
    private static class Utf16EncoderAdapter
        extends EncoderAdapter
    {
        private Utf16EncoderAdapter(boolean bigEndian, EncoderFallback encoderFallback)
        {
            super(new Utf16Encoder(bigEndian, encoderFallback));
        }
    }

    /**
     * Wraps a Utf16Decoder in DelegatingDecoder so that getDecoder can return it as a Decoder.
     */
    private static final class Utf16DecoderAdapter
        extends DelegatingDecoder
    {
        public Utf16DecoderAdapter(boolean bigEndian, DecoderFallback defaultFallback)
        {
            super(new Utf16Decoder(bigEndian, defaultFallback));
        }
    }
}
