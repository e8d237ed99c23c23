/*
 * Converts between raw bytes or streams and typed values. The formats are little-endian integers,
 * zero-terminated text, day counts and tenths of a minute from a fixed base date, file times, and
 * doubles scaled for currency and durations. Readers decode at a caller-given offset. Encoders
 * build a fresh array, often with a four-byte type code ahead of the value, and several are the
 * exact inverse of a reader. Every member is static, and the only shared state is the two fixed
 * decimal bounds.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.Exceptions.EndOfStreamException;

class BinaryUtil
{
	// ticks from 0001-01-01 to 1601-01-01, where file times start
	private static final long FILE_TIME_BASE = 504911232000000000L;

	// bounds of the decimal range, as doubles
	private static double minOADate;
	private static double maxOADate;
	
	static 
	{
		minOADate = -79228162514264337593543950335.0;
		maxOADate = 79228162514264337593543950335.0;
	}

	
	
	public static String readGuid(byte[] buffer, int offset)
	{
		// The 16 bytes are in the same order the Guid keeps them.
		Guid g = new Guid(java.util.Arrays.copyOfRange(buffer, offset, offset + 16));
		
		return StringConcat.toUpper(g.toString("D"));
	}

	/**
	 * Throws EndOfStreamException unless exactly size bytes arrive. The little-endian result is
	 * then narrowed to int, so a four-byte value above 0x7FFFFFFF comes back negative.
	 */
	public static int readUnsignedFromStream(ByteOutputStream stream, int size)
	{
		long result;
		byte[] buffer;
		int nRead;

		buffer = new byte[size];

		nRead = stream.read(buffer, 0, buffer.length);

		if(nRead != buffer.length)
			throw new EndOfStreamException();

		result = readUnsignedLE(buffer, 0, size);

		return (int)result;
	}

	public static int readInt32FromStream(ByteOutputStream stream)
	{
		return readUnsignedFromStream(stream, 4);
	}

	public static int readInt32(byte[] data, int offset)
	{
		long result;

		result = readUnsignedLE(data, offset, 4);

		return (int)result;
	}

	/**
	 * Walks from the last byte back to the first, multiplying by 256 each time, so the first byte
	 * ends up lowest. For example, bytes 34 12 with len 2 give 0x1234.
	 */
	public static long readUnsignedLE(byte[] data, int offset, int len)
	{
		long result;
		int i;
		int uByte;

		result = 0;
		for (i = 0; i < len; i++)
		{
			uByte = data[offset + len - i - 1] & 0xFF;
			result *= 0x100;
			result += uByte;
		}

		return result;
	}

	public static byte[] readBytes(ByteOutputStream stream, int count)
	{
		byte[] result;
		int nRead;

		result = new byte[count];

		nRead = stream.read(result, 0, result.length);

		if(nRead != result.length)
		{
			// a short read is tolerated
		}

		return result;
	}

	/**
	 * Null gives null. Otherwise the bytes are decoded up to the first aligned two-byte zero, or
	 * to the end of the array when there is none.
	 */
	public static String decodeUnicodeString(byte[] value)
	{
		int length;

		if(value == null)
			return null;

		length = findUnicodeTerminator(value, 0, value.length);

		return DefaultOptions.getUnicode().getString(value, 0, length);
	}

	public static String decodeAnsiString(byte[] value)
	{
		if(value == null)
			return null;

		return DefaultOptions.getEncoding().getString(value);
	}

	/**
	 * Each byte maps to the char with the same value, 0 to 255. Reading stops at the first zero
	 * byte or at the array end, so a missing terminator is not an error.
	 */
	public static String readAsciiString(byte[] data, int offset) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; offset + i < data.length; ++i) {
			char c = (char) (data[offset + i] & 0xFF);
			if (c == 0)
				break;
			builder.append(c);
		}

		return builder.toString();
	}

	public static String decodeUnicodeRange(byte[] value, int offset, int length)
	{
		int unicodeLen;

		if(value == null)
			return null;

		unicodeLen = findUnicodeTerminator(value, offset, length);

		return DefaultOptions.getUnicode().getString(value, offset, unicodeLen);
	}

	public static String decodeUnicodeTail(byte[] value, int offset)
	{
		int unicodeLen;

		if(value == null)
			return null;

		unicodeLen = findUnicodeTerminator(value, offset, value.length - offset);

		return DefaultOptions.getUnicode().getString(value, offset, unicodeLen);
	}

	/**
	 * Steps two bytes at a time from offset. It stops at a 00 00 pair an even distance from
	 * offset, or when fewer than two bytes remain in the range, and returns the byte count before
	 * that point. For 41 00 42 00 00 00 it returns 4, and a lone trailing byte is never counted.
	 */
	private static int findUnicodeTerminator(byte[] value, int offset, int length)
	{
		int unicodeLen;

		unicodeLen = offset;
		while((unicodeLen + 1 < offset + length) && ((value[unicodeLen] != 0) || (value[unicodeLen + 1] != 0)))
			unicodeLen += 2;

		unicodeLen -= offset;

		return unicodeLen;
	}

	/**
	 * The result is unsigned, from 0 to 65535, so bytes FF FF give 65535 rather than -1.
	 */
	public static int readInt16( byte[] data, int offset) {
		int result = (int)readUnsignedLE(data, offset, 2);

		return result;
	}

	public static int readInt16FromStream(ByteOutputStream stream)
	{
			return readInt16(BinaryUtil.readBytes(stream, 2), 0);
	}

	public static byte readByte( byte[] data ) {
		return readByteAt(data, 0);
	}

	public static byte readByteAt(byte[] data, int offset)
	{
		return data[offset];
	}

	/**
	 * The 16-bit value counts whole days after the base date, 864000000000 ticks each, so a value
	 * of 1 gives the following day. The value 0xFFFF means no date and returns Duration.MIN_VALUE.
	 */
	public static Duration readDate(byte[] data, int offset)
	{
		Duration result;
		int days;

		result = new Duration();

		days = readInt16(data, offset) & 0xFFFF;
		if(days == 0xFFFF)
			result = Duration.MIN_VALUE;
		else
			result = new Duration(new DateTime(1983, 12, 31).getTicks() + (long)(days) * 24 * 60 * 60 * 10000000);

		return result;
	}

	/**
	 * Reads four bytes: tenths of a minute within the day at offset, and the day count at offset +
	 * 2. A day count of 0xFFFF gives MIN_VALUE, and a time of 0xFFFF counts as midnight. For
	 * example, days 1 and time 4800 give 8:00 on the day after the base, since each tenth is
	 * 60000000 ticks.
	 */
	public static Duration readDateTime(byte[] data, int offset)
	{
		Duration result;
		int days;
		int tenths;

		result = new Duration();

		days = readInt16(data, offset + 2) & 0xFFFF;
		if(days == 0xFFFF)
			result = Duration.MIN_VALUE;
		else
		{
			tenths = readInt16(data, offset) & 0xFFFF;
			if(tenths == 0xFFFF)
				tenths = 0;
			result = new Duration(new DateTime(1983, 12, 31).getTicks() + (long)(days) * 24 * 60 * 60 * 10000000 + (long)tenths * 6 * 10000000);
		}

		// In evaluation mode the year is forced to 2000 while month, day and time are kept.
		if(License.getMode() == License.Evaluation)
			result = new Duration(2000, result.getMonth(), result.getDay(), result.getHour(), result.getMinute(), result.getSecond(), result.getMillisecond());

		return result;
	}
    
    /**
     * Divides the stored tenths of a minute down to whole minutes, dropping any remainder. It then
     * places them as hour and minute on a fixed day in year 10, so 4800 gives 8:00.
     */
    public static Duration readTime( byte[] data, int offset)
    {
        Duration result;
        int minutes= 0;

        minutes = (readInt16(data, offset) & 0xFFFF) / 10;
        result = new Duration(10, 1, 1, minutes / 60,
                minutes % 60, 0, 0);

        return result;
    }
    
    /**
     * Null data gives 0.0. Otherwise the eight bytes at offset are read little-endian as IEEE-754
     * bits.
     */
    public static double readDouble(byte[] data, int offset){
    	if(data!=null){
			return Double.longBitsToDouble(readInt64(data, offset));
    	}else
    		return 0.0;
    }
    
    /**
     * Null data, NaN, infinities and values outside the decimal bounds all give "0". Other values
     * go through BigDecimal.valueOf, so 1.5 becomes "1.5".
     */
    public static StreamRef readDecimal(byte[] data, int offset)
    {
    	if(data!=null)
    	{
    		StreamRef sRef;
			double d;

				d = readDouble(data, offset);
				if( Double.isNaN(d))
					return new StreamRef("0");

				if( d < minOADate || d > maxOADate)
					return new StreamRef("0");

				sRef= new StreamRef(java.math.BigDecimal.valueOf(d).toPlainString());

				return sRef;
		}
		else
			return new StreamRef("0");
    }
    
    public static StreamRef readCurrency(byte[] data, int offset)
    {
    	if(data!=null)
    	{
    		StreamRef sRef;
			double d;

				d = readDouble(data, offset);
				if( Double.isNaN(d))
					return new StreamRef("0");

				if( d < minOADate || d > maxOADate)
					return new StreamRef("0");

				// The range check runs on the raw value before it is scaled down from hundredths.
				// For example, 12345.0 becomes "123.45".
				d = d / 100.0;
			
				sRef= new StreamRef(java.math.BigDecimal.valueOf(d).toPlainString());
				return sRef;
		}
		else
		{
			return new StreamRef("0");
		}
    }
    
    /**
     * The 32-bit count is in tenths of a minute, each worth 6e7 ticks, so 600 gives one hour.
     */
    public static DurationSpan readDuration(byte[] data, int offset)
    {
        return new DurationSpan((long)(readInt32(data, offset) * 6 * 1e7));
    }

	/**
	 * The offset from the base date is in tenths of a minute, the same scale encodeTimeFromDate
	 * writes.
	 */
	public static Duration readDateFromUnits(byte[] data, int offset)
	{
		return new Duration(new DateTime(1983, 12, 31).getTicks() + readInt32(data, offset) * 6 * 10000000L);
	}
  
    // 60000000 ticks are six seconds, a tenth of a minute
    static DurationSpan toDuration(long val, int units)
    {
    	int durationType;
    	
    	durationType = units & 0x1F;
    	return new DurationSpan(60000000L * val);
    }
    
    public static DurationSpan toDurationMinutes(int val)
    {
    	return new DurationSpan(60000000L * val);
    }

	/**
	 * The cast truncates the stored double to a whole number before it is multiplied. Each unit is
	 * then 600000 ticks, the scale encodeDurationHours divides by, so 60000 gives one hour.
	 */
	public static DurationSpan readDurationHours(byte[] data, int offset)
	{
		return new DurationSpan((long)readDouble(data, offset) * 100000L * 6L);
	}

    // unit is the length of one unit in tenths of a minute
    public static String formatDuration( int unit, int val )
    {
        // Zero, or a unit with no matching case, yields the empty string. For example, unit 600
        // with val 3 gives "3h".
        if (val == 0)
            return StringConcat.EMPTY;

        switch (unit)
        {
            case 10:
                return StringConcat.format("{0}min", new Object[]{Integer.valueOf(val)});
            case 600:
                return StringConcat.format("{0}h", new Object[]{Integer.valueOf(val)});
            case 4200:
                return StringConcat.format("{0}d", new Object[]{Integer.valueOf(val)});
            case 14400:
                return StringConcat.format("{0}ed", new Object[]{Integer.valueOf(val)});
            case 21000:
                return StringConcat.format("{0}w", new Object[]{Integer.valueOf(val)});
            case 84000:
                return StringConcat.format("{0}mon", new Object[]{Integer.valueOf(val)});
            case 100800:
                return StringConcat.format("{0}ew", new Object[]{Integer.valueOf(val)});
            case 432000:
                return StringConcat.format("{0}emon", new Object[]{Integer.valueOf(val)});
            default:
                return StringConcat.EMPTY;
        }
    }
    
    /**
     * Combines the bytes with the first one highest (big-endian), the reverse of readInt64. Bytes
     * the short read leaves unfilled count as zero.
     */
    public static long readInt64FromStream(ByteOutputStream stream)
    {
    	long result = 0;
    	byte[] buffer;
    	
    	buffer = readBytes(stream, 8);
    	
    	int cur;
    	for (cur=0; cur<8; cur++)
    		result = (result << 8) + (0xFF & (int)buffer[cur]);
    	
    	return result;
    }
    
    /**
     * Little-endian: byte pos is shifted by 8*pos. uByte is a long, so the top byte at shift 56 is
     * kept.
     */
    public static long readInt64(byte[] buffer, int offset)
    {
    	int pos;
    	long res;
    	long uByte;
    	res = 0;
    	for (pos=0; pos<8; pos++)
    	{
    		uByte = 0xFF & (int)buffer[offset + pos];
    		res += (uByte << (8 * pos));
    	}
    	return res;
    }
    
    /**
     * Reads six bytes little-endian, so the result is never negative and is at most 2^48 - 1.
     */
    public static long readInt48( byte[] data, int offset )
    {
    	int pos;
    	long res;
    	long uByte;
    	res = 0;
    	for (pos=0; pos<6; pos++)
    	{
    		uByte = 0xFF & (int)data[offset + pos];
    		res += (uByte << (8 * pos));
    	}
    	return res;
    }

	/**
	 * The stored count uses the same tick size as DateTime, so adding FILE_TIME_BASE moves it onto
	 * DateTime's origin. encodeDateTime subtracts the base again.
	 */
	static DateTime readFileTime( byte[] buffer, int offset )
	{
		return new DateTime(readInt64(buffer, offset) + FILE_TIME_BASE);
	}

    /**
     * Writes the low byte first and keeps only the low 16 bits. For example, 0x1234 becomes 34 12,
     * and -1 becomes FF FF.
     */
    public static void writeInt16( int val, byte[] buffer, int index) {
		long work = val;

		for (int i = 0; i < 2; i++) {
			buffer[index + i] = (byte) (work & 0xFFFFFFFFL & 0xFF);
			work = (work & 0xFFFFFFFFL) >> 8;
		}
    }

	public static void writeInt32(int val, byte[] buffer, int index) {
		long work = val;
		for (int i = 0; i < 4; i++) {
			buffer[index + i] = (byte) (work & 0xFFFFFFFFL & 0xFF);
			work = (work & 0xFFFFFFFFL) >> 8;
		}
	}

	/**
	 * Only eight bytes are written, so the sign bits that the arithmetic shift brings in never
	 * reach the buffer.
	 */
	public static void writeInt64(long value, byte[] buffer, int index) {
		long work = value;
		for (int i = 0; i < 8; i++) {
			buffer[index + i] = (byte) (work & 0xFF);
			work = work >> 8;
		}
	}
    
    /**
     * Copies the whole source. If to is shorter than offset + from.length, the copy throws
     * ArrayIndexOutOfBoundsException after writing part of it.
     */
    public static void copyBytes(byte[] from, byte[] to, int offset)
    {
    	for(int i = 0; i < from.length; i++)
    	{
    		to[offset + i] = from[i];
    	}
    }

	/**
	 * The layout is type 0x1E, then the padded length, then the text converted from Unicode into
	 * enc. The padding (n/4+1)*4 always leaves one to four zero bytes after the text. For example,
	 * 4 text bytes give length 8 and a 16-byte array.
	 */
	public static byte[] encodeString(String value, DefaultOptions enc)
	{
		DefaultOptions e;
		byte[] data;
		byte[] buffer;
		int length;

		if(value == null)
			return null;

		// These are exactly the bytes the general path would build for zero-length data: length 4
		// followed by four zero bytes.
		if(value.length() == 0){
			return new byte[]{0x1E, 0x00, 0x00, 0x00, 0x04, 0, 0, 0, 0, 0, 0, 0};
		}

		e = DefaultOptions.getUnicode();

		data = DefaultOptions.convert(e, enc, e.getBytes(value));

		// rounded up past the next multiple of four
		length = (data.length / 4 + 1) * 4;

		buffer = new byte[8 + length];

		writeInt32(0x1E, buffer, 0);

		writeInt32(length, buffer, 4);

		System.arraycopy(data, 0, buffer, 8, data.length);

		return buffer;
	}
    
	/**
	 * Null or empty input gives null. The length prefix counts the text plus one zero byte, so 2
	 * text bytes give prefix 3 and a 7-byte array.
	 */
	public static byte[] encodeStringWithLength(String value, DefaultOptions enc)
	{
		DefaultOptions e;
		byte[] data;
		byte[] buffer;
		int length;

		if (StringConcat.isNullOrEmpty(value))
			return null;

		e = DefaultOptions.getUnicode();

		data = DefaultOptions.convert(e, enc, e.getBytes(value));

		length = data.length + 1; // leaves a trailing zero byte

		buffer = new byte[4 + length];

		writeInt32(length, buffer, 0);

		System.arraycopy(data, 0, buffer, 4, data.length);

		return buffer;
	}

	/**
	 * Two zero bytes follow the text, which is the pair findUnicodeTerminator stops at.
	 */
	public static byte[] encodeUnicode(String value)
	{
		byte[] data;
		byte[] buffer;

		if (value == null)
			return null;

		data = DefaultOptions.getUnicode().getBytes(value);

		buffer = new byte[2+data.length];

		System.arraycopy(data, 0, buffer, 0, data.length);

		return buffer;
	}
    
    /**
     * Writes the type code 2 in bytes 0 to 3 and the value as a full 32-bit int in bytes 4 to 7.
     * The next two encoders differ only in the code.
     */
    public static byte[] encodeInt16Field(int value)
    {
    	byte[] res = new byte[8];
    	BinaryUtil.writeInt32(2, res, 0);
    	BinaryUtil.writeInt32(value, res, 4);
    	return res;
    }
    
    public static byte[] encodeInt32Field(int value)
    {
    	byte[] res = new byte[8];
    	BinaryUtil.writeInt32(3, res, 0);
    	BinaryUtil.writeInt32(value, res, 4);
    	return res;
    }
    
    public static byte[] encodeUInt32Field(int value)
    {
    	byte[] res = new byte[8];
    	BinaryUtil.writeInt32(19, res, 0);
    	BinaryUtil.writeInt32(value, res, 4);
    	return res;
    }
    
    /**
     * MinValue gives null. Otherwise the array holds type 0x40 and the ticks less FILE_TIME_BASE,
     * the inverse of readFileTime.
     */
    public static byte[] encodeDateTime(DateTime val)
    {    	
    	if (DateTime.areEqual(val, DateTime.MinValue))
    		return null;
    	
    	byte[] res = new byte[12];
    	BinaryUtil.writeInt32(0x40, res, 0);
    	BinaryUtil.writeInt64(val.getTicks() - FILE_TIME_BASE, res, 4);
    	return res;
    }
    
    /**
     * Builds the four-byte layout readDateTime reads: tenths of a minute at 0 and days at 2.
     * MinValue gives FF FF FF FF, which readDateTime turns back into MIN_VALUE. For example, 8:00
     * on the day after the base gives days 1 and 4800.
     */
    public static byte[] encodeTime(DateTime date)
    {
        byte[] data;
        
        if (DateTime.areEqual(date, DateTime.MinValue))
        {
            data = new byte[4];
            data[0] = (byte)0xFF;
            data[1] = (byte)0xFF;
            data[2] = (byte)0xFF;
            data[3] = (byte)0xFF;
            return data;
        }
        
        data = new byte[4];
        
        DateTime baseDate = new DateTime(1983, 12, 31, 0, 0, 0);
        
        DurationSpan dur = date.subtract(baseDate);
        int days = (int)(dur.getTicks() / DurationSpan.TICKS_PER_DAY);
        // millisecs holds the time left within the day, counted in 60000000-tick units of six
        // seconds each.
        int millisecs = (int)((dur.getTicks() - days * DurationSpan.TICKS_PER_DAY) / 60000000L);
        
        BinaryUtil.writeInt16(millisecs, data, 0);
        BinaryUtil.writeInt16(days, data, 2);
        
        return data;
    }
    
    /**
     * Writes whole days after the base date, truncated, in the form readDate reads. MinValue gives
     * null.
     */
    public static byte[] encodeDate(DateTime val)
    {
        byte[] data;
        
        if (DateTime.areEqual(val, DateTime.MinValue))
            return null;
        
        data = new byte[2];
        
        int days = (int)(val.subtract(new DateTime(1983, 12, 31)).getTicks() / DurationSpan.TICKS_PER_DAY);
                
        BinaryUtil.writeInt16(days, data, 0);
        
        return data;        
    }
    
    /**
     * The type is 0x0B. True fills the four value bytes with FF, which is -1 as a 32-bit int.
     */
    public static byte[] encodeBooleanField(boolean value)
    {
    	if(!value)
    		return new byte[] { 0x0B, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    	else
    		return new byte[] { 0x0B, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF };
    }
    
    public static byte[] encodeBooleanInt16(boolean val)
    {
    	if (val)
    		return new byte[] { 1, 0 };
    	else
    		return new byte[] { 0, 0 };
    }

    public static byte[] encodeInt16(int val)
    {
    	byte[] res = new byte[2];

    	BinaryUtil.writeInt16(val, res, 0);

    	return res;
    }
    
    public static byte[] encodeInt32(int val)
    {
    	byte[] res = new byte[4];
    	BinaryUtil.writeInt32(val, res, 0);
    	return res;
    }
    
    /**
     * Byte 0 holds type 5 and bytes 1 to 3 stay zero. The double's bits follow little-endian from
     * byte 4.
     */
    public static byte[] encodeDoubleField(double value)
    {
    	byte[] data;
    	data = new byte[12];
    	data[0] = 0x05;
    	writeInt64(Double.doubleToLongBits(value), data, 4);
    	return data;
    }
    
    public static byte[] encodeDouble(double value)
    {
    	byte[] data;
    	data = new byte[8];
    	writeInt64(Double.doubleToLongBits(value), data, 0);
        return data;
    }

	/**
	 * Null or empty input gives null. The padded length is computed as in encodeString but only
	 * sizes the array: bytes 0 to 3 hold 0x41 and bytes 4 to 7 hold 0x1E.
	 */
	public static byte[] encodeUnicodeWithHeader( String value )
		{
			byte[] data;
			byte[] res;
			int length;

			if(StringConcat.isNullOrEmpty(value))
				return null;
			data = DefaultOptions.getUnicode().getBytes(value);

			// rounded up past the next multiple of four
			length = (data.length / 4 + 1) * 4;

			res = new byte[8 + length];

			writeInt32(0x41, res, 0);

			writeInt32(0x1e, res, 4);

			System.arraycopy(data, 0, res, 8, data.length);

			return res;
		}

    /**
     * A null key returns defVal without touching the map. A key that is present with a null value
     * returns null, not defVal.
     */
    static public Object getValueOrDefault(java.util.Map<?, ?> map, Object key, Object defVal)
    {
    	if (key!=null && map.containsKey(key))
    		return map.get(key);
    	
    	return defVal;
    }
    
    /** An unset duration (DurationSpan.MIN_VALUE) encodes as 0, here and in encodeDurationMinutesInt32. */
    public static byte[] encodeDurationHours(DurationSpan duration)
    {
    	// One hour, 36000000000 ticks, encodes as 60000.0.
    	return encodeDouble(ValueUtils.isEmptyDuration(duration) ? 0 : duration.getTicks() / 600000.0);
    }

    /**
     * Writes tenths of a minute, truncated, so one hour gives 600.
     */
    public static byte[] encodeDurationMinutesInt32(DurationSpan duration)
    {
    	byte[] buffer;

    	buffer = new byte[4];

    	BinaryUtil.writeInt32(ValueUtils.isEmptyDuration(duration) ? 0 : (int)(duration.getTicks() / 60000000L), buffer, 0);

    	return buffer;
    }

	/**
	 * Uses the same scale without the empty check. Only the low 16 bits are written, so counts
	 * above 65535 wrap.
	 */
	public static byte[] encodeDurationMinutesInt16(DurationSpan duration)
	{
		byte[] buffer;

		buffer = new byte[2];

		BinaryUtil.writeInt16((int)(duration.getTicks() / 60000000L), buffer, 0);

		return buffer;
	}

    /**
     * A property of type 4 (VT_R4): the type in byte 0 and the float in bytes 4 to 7.
     */
    public static byte[] encodeFloatField(float value)
    {
    	byte[] data = new byte[8];
    	data[0] = 0x04;
    	writeInt32(Float.floatToIntBits(value), data, 4);
    	return data;
    }

    /**
     * A 16-bit flag word: 1 for true, 0 for false.
     */
    public static int encodeBoolean(boolean value)
    {
    	return value ? 1 : 0;
    }

    /**
     * A time of day stored as a 16-bit count of tenths of a minute, as readTime reads it: 480
     * minutes give 4800.
     */
    public static int encodeTimeOfDay(double minutes)
    {
    	return (int) Math.round(minutes * 10);
    }

    /**
     * Writes tenths of a minute since the base date as a 32-bit int, which readDateFromUnits reads
     * back. For example, midnight on the day after the base gives 14400.
     */
    public static byte[] encodeTimeFromDate(DateTime time)
    {
    	byte[] buffer;

    	buffer = new byte[4];

    	BinaryUtil.writeInt32((int)(time.subtract(new DateTime(1983, 12, 31)).getTicks() / 60000000L), buffer, 0);

    	return buffer;
    }
    
    public static byte[] encodeAnsi(String str){
    	return DefaultOptions.getEncoding().getBytes(str);
    }

	/**
	 * The three bytes at offset follow an alpha argument of 255, but only when data extends past
	 * offset + 3. Otherwise the result is Color.EMPTY.
	 */
	static Color readColor( byte[] data, int offset )
		{
			if (data.length > offset + 3)
				return new Color(255, 0xFF & (int)data[offset], 0xFF & (int)data[offset + 1], 0xFF & (int)data[offset + 2]);
			return Color.EMPTY;
		}
  
    /**
     * Keeps bits 0 to 3 and drops the rest, so 0x1F gives 0x0F.
     */
    public static int normalizeFlags( byte flags )
    {
    	boolean startsOn;
    	boolean finishesOn;
    	boolean spansPhysicalBreak;
    	boolean spansLogicalBreak;

    	startsOn = ((flags & 0xFF & 1) != 0);
    	finishesOn = ((flags & 0xFF & 2) != 0);
    	spansPhysicalBreak = ((flags & 0xFF & 4) != 0);
    	spansLogicalBreak = ((flags & 0xFF & 8) != 0);

    	int result = 0;
    	if (startsOn) result |= 1;
    	if (finishesOn) result |= 2;
    	if (spansPhysicalBreak) result |= 4;
    	if (spansLogicalBreak) result |= 8;

    	return result;
    }
    
}
