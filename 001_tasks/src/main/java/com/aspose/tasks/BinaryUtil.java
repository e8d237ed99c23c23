package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.io.BinaryWriter;
import com.aspose.tasks.private_.io.MemoryStream;
import com.aspose.tasks.private_.io.Stream;
import com.aspose.tasks.private_.ms.System.Array;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Decimal;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.aa;
import com.aspose.tasks.private_.ms.System.ba;
import com.aspose.tasks.private_.ms.System.u;

class BinaryUtil
{
	// bounds of the decimal range, as doubles
	private static double minOADate;
	private static double maxOADate;
	
	/**
	 * The bounds are computed once and shared by readDecimal and readCurrency.
	 */
	static 
	{
		minOADate = Decimal.g(Decimal.a_3);
		maxOADate = Decimal.g(Decimal.b);
	}

	
	
	/**
	 * The GUID occupies 16 bytes from offset. The first three fields are read little-endian (4, 2
	 * and 2 bytes) and the last eight bytes are taken in stored order.
	 */
	public static String readGuid(byte[] buffer, int offset)
	{
		long tmp1;
		int tmp2;
		int tmp3;
		Guid g;
		
		tmp1 = readInt32(buffer, offset);
		offset += 4;
		tmp2 = readInt16(buffer, offset);
		offset += 2;
		tmp3 = readInt16(buffer, offset);
		offset += 2;
		g = new Guid(tmp1, tmp2, tmp3,
			(short)buffer[offset], 
			(short)buffer[offset+1], 
			(short)buffer[offset+2], 
			(short)buffer[offset+3], 
			(short)buffer[offset+4], 
			(short)buffer[offset+5],
			(short)buffer[offset+6],
			(short)buffer[offset+7]);
		
		return ba.f( g.toString("D"));
	}

	public static int readUnsignedFromStream(Stream stream, int size)
	{
		long result;
		byte[] buffer;
		int nRead;

		// An exception is thrown unless exactly size bytes were read. Narrowing to int keeps only
		// the low four bytes.
		buffer = new byte[size];

		nRead = stream.read(buffer, 0, Array.a(buffer).g());

		if(nRead != Array.a(buffer).g())
			throw new aa( );

		result = readUnsignedLE(buffer, 0, size);

		return (int)result;
	}

	public static int readInt32FromStream(Stream stream)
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
	 * Reads len bytes little-endian by walking from the last byte back to the first. For example,
	 * bytes 0x34 0x12 give 0x1234. The len must stay at or below 8, or the high bytes are shifted
	 * out of the long.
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

	public static byte[] readBytes(Stream stream, int count)
	{
		byte[] result;
		int nRead;

		result = new byte[count];

		nRead = stream.read(result, 0, Array.a(result).g());

		if(nRead != Array.a(result).g())
		{
			// a short read is tolerated
		}

		return result;
	}

	public static String decodeUnicodeString(byte[] value)
	{
		int length;

		if(value == null)
			return null;

		length = findUnicodeTerminator(value, 0, Array.a(value).g());

		return Encoding.q().getString(value, 0, length);
	}

	public static String decodeAnsiString(byte[] value)
	{
		if(value == null)
			return null;

		return Encoding.k().getString(value);
	}

	public static String readAsciiString(byte[] data, int offset) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; offset + i < Array.a(data).g(); ++i) {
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

		return Encoding.q().getString(value, offset, unicodeLen);
	}

	public static String decodeUnicodeTail(byte[] value, int offset)
	{
		int unicodeLen;

		if(value == null)
			return null;

		unicodeLen = findUnicodeTerminator(value, offset, Array.a(value).g() - offset);

		return Encoding.q().getString(value, offset, unicodeLen);
	}

	private static int findUnicodeTerminator(byte[] value, int offset, int length)
	{
		int unicodeLen;

		unicodeLen = offset;
		// Steps in two-byte units and stops at a 00 00 pair, or when fewer than two bytes remain
		// in the range. The returned length excludes the terminator. For example, 41 00 00 00
		// gives 2.
		while((unicodeLen + 1 < offset + length) && ((value[unicodeLen] != 0) || (value[unicodeLen + 1] != 0)))
			unicodeLen += 2;

		unicodeLen -= offset;

		return unicodeLen;
	}

	public static int readInt16( byte[] data, int offset) {
		int result = (int)readUnsignedLE(data, offset, 2);

		return result;
	}

	public static int readInt16FromStream(Stream stream)
	{
			return readInt16(BinaryUtil.readBytes(stream, 2), 0);
	}

	public static byte readByte( byte[] data ) {
		return readByteAt(data, 0);
	}

	public static byte readByteAt(byte[] data, int offset)
	{
        MemoryStream memoryStream= null;
		try {
			memoryStream = new MemoryStream(data);
			BinaryReader binReader = new BinaryReader(memoryStream);
            binReader.l().a(offset,0);
            return  binReader.o();
		}
		finally {
			if (null!=memoryStream) memoryStream.a();
		}
	}

	public static DateTime readDate(byte[] data, int offset)
	{
		DateTime result;
		int days;

		result = new DateTime();

		// The value counts days after 1983-12-31, where 0xFFFF means no date. One day is
		// 864000000000 ticks, so 1 gives 1984-01-01.
		days = readInt16(data, offset) & 0xFFFF;
		if(days == 0xFFFF)
			DateTime.b_3.d(result);
		else
			result = new DateTime(new DateTime(1983, 12, 31, 0, 0, 0).l() + (long)(days) * 24 * 60 * 60 * 10000000);

		return result;
	}

	public static DateTime readDateTime(byte[] data, int offset)
	{
		DateTime result;
		int days;
		int tenths;

		result = new DateTime();

		// Days are in the second word and the time of day is in the first. A time word of 0xFFFF
		// is treated as midnight.
		days = readInt16(data, offset + 2) & 0xFFFF;
		if(days == 0xFFFF)
			DateTime.b_3.d(result);
		else
		{
			tenths = readInt16(data, offset) & 0xFFFF;
			if(tenths == 0xFFFF)
				tenths = 0;
			// The time word counts tenths of a minute at 6 seconds each, so 600 gives 1:00.
			DateTime.op_Addition(new DateTime(1983, 12, 31, 0, 0, 0), new TimeSpan((long)(days) * 24 * 60 * 60 * 10000000 + (long)tenths * 6 * 10000000)).d(result);
		}

		// In evaluation mode the year is replaced with 2000 and every other component is kept.
		if(License.getMode() == License.Evaluation)
			result = new DateTime(2000, result.h(), result.b(), result.d(), result.g(), result.k(), result.f());

		return result;
	}
    
    public static DateTime readTime( byte[] data, int offset)
    {
        DateTime result;
        int minutes= 0;

        // Stored in tenths of a minute, so 4800 becomes 480 minutes and therefore 08:00. The date
        // part is fixed at year 10, January 1.
        minutes = (readInt16(data, offset) & 0xFFFF) / 10;
        result = new DateTime(10, 1, 1, minutes / 60,
                minutes % 60, 0);

        return result;
    }
    
    public static double readDouble(byte[] data, int offset){
    	if(data!=null){
			MemoryStream ms = new MemoryStream(data, offset, 8, true);
			BinaryReader r = null;
			try{
				r= new BinaryReader(ms);
				return r.p();
			} finally {
				if(ms != null)
					ms.a();
			}
    	}else
    		return 0.0;
    }
    
    public static Decimal readDecimal(byte[] data, int offset)
    {
    	if(data!=null)
    	{
    		Decimal sRef;
    		
			MemoryStream ms = new MemoryStream(data, offset, 8, true);
			BinaryReader r = null;
			double d;

			try {
				r = new BinaryReader(ms);

				d = r.p();
				if( u.b(d))
					return new Decimal("0");

				if( d < minOADate || d > maxOADate)
					return new Decimal("0");

				sRef= Decimal.b(d);

				return sRef;

			} finally {
				if (ms != null)
					ms.a();

			}
		}
		else
			return new Decimal("0");
    }
    
    public static Decimal readCurrency(byte[] data, int offset)
    {
    	if(data!=null)
    	{
    		Decimal sRef;
    		
			MemoryStream ms = new MemoryStream(data, offset, 8, true);
			BinaryReader r = null;
			double d;

			try {
				r = new BinaryReader(ms);

				// Values outside the decimal bounds give zero instead of failing in the
				// conversion.
				d = r.p();
				if( u.b(d))
					return new Decimal("0");

				if( d < minOADate || d > maxOADate)
					return new Decimal("0");

				// The stored value is in hundredths, so 12345 reads as 123.45.
				d = d / 100.0;
			
				sRef= Decimal.b(d);
				return sRef;

			} finally {
				if (ms != null)
					ms.a();

			}
		}
		else
		{
			return new Decimal("0");
		}
    }
    
    public static TimeSpan readDuration(byte[] data, int offset)
    {
        // Each unit is a tenth of a minute (6e7 ticks), so 10 units make one minute.
        return new TimeSpan((long)(readInt32(data, offset) * 6 * 1e7));
    }

	public static DateTime readDateFromUnits(byte[] data, int offset)
	{
		return DateTime.op_Addition(new DateTime(1983, 12, 31, 0, 0, 0), new TimeSpan(readInt32(data, offset) * 6 * 10000000L));
	}
  
    // 60000000 ticks are six seconds, a tenth of a minute
    static TimeSpan toDuration(long val, int units)
    {
    	int durationType;
    	
    	durationType = units & 0x1F;
    	return new TimeSpan(60000000L * val);
    }
    
    public static TimeSpan toDurationMinutes(int val)
    {
    	return new TimeSpan(60000000L * val);
    }

	public static TimeSpan readDurationHours(byte[] data, int offset)
	{
		// The double is truncated to a whole number before being scaled by 600000 ticks.
		// encodeDurationHours divides by the same factor.
		return new TimeSpan((long)readDouble(data, offset) * 100000L * 6L);
	}

    // unit is the length of one unit in tenths of a minute
    public static String formatDuration( int unit, int val )
    {
        if (val == 0)
            return ba.a_3;

        // Each case is the unit length in tenths of a minute. For example, 600 is 60 minutes, 4200
        // is a 7-hour day, 14400 is a 24-hour elapsed day, 21000 is a 35-hour week, 84000 is 140
        // hours and 100800 is 168 hours. A zero value gives the same result as an unknown unit.
        switch (unit)
        {
            case 10:
                return ba.a("{0}min", new Object[]{Integer.valueOf(val)});
            case 600:
                return ba.a("{0}h", new Object[]{Integer.valueOf(val)});
            case 4200:
                return ba.a("{0}d", new Object[]{Integer.valueOf(val)});
            case 14400:
                return ba.a("{0}ed", new Object[]{Integer.valueOf(val)});
            case 21000:
                return ba.a("{0}w", new Object[]{Integer.valueOf(val)});
            case 84000:
                return ba.a("{0}mon", new Object[]{Integer.valueOf(val)});
            case 100800:
                return ba.a("{0}ew", new Object[]{Integer.valueOf(val)});
            case 432000:
                return ba.a("{0}emon", new Object[]{Integer.valueOf(val)});
            default:
                return ba.a_3;
        }
    }
    
    /**
     * This is big-endian, unlike readInt64, which is little-endian.
     */
    public static long readInt64FromStream(Stream stream)
    {
    	long result = 0;
    	byte[] buffer;
    	
    	buffer = readBytes(stream, 8);
    	
    	int cur;
    	for (cur=0; cur<8; cur++)
    		result = (result << 8) + (int)(0xFF & (int)buffer[cur]);
    	
    	return result;
    }
    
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
    
    public static long readInt48( byte[] data, int offset )
    {
    	int pos;
    	long res;
    	long uByte;
    	res = 0;
    	// Six bytes are read little-endian, so the result is never negative.
    	for (pos=0; pos<6; pos++)
    	{
    		uByte = 0xFF & (int)data[offset + pos];
    		res += (uByte << (8 * pos));
    	}
    	return res;
    }

	static DateTime readFileTime( byte[] buffer, int offset )
	{
		return DateTime.b(readInt64(buffer, offset));
	}

    public static void writeInt16( int val, byte[] buffer, int index) {
		long work = val;

		for (int i = 0; i < 2; i++) {
			// Writes the low byte first. Masking to 32 bits makes a negative val shift as
			// unsigned, and only the two low bytes are stored.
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

	public static void writeInt64(long value, byte[] buffer, int index) {
		long work = value;
		for (int i = 0; i < 8; i++) {
			buffer[index + i] = (byte) (work & 0xFF);
			work = work >> 8;
		}
	}
    
    public static void copyBytes(byte[] from, byte[] to, int offset)
    {
    	for(int i = 0; i < Array.a(from).g(); i++)
    	{
    		to[offset + i] = from[i];
    	}
    }

	public static byte[] encodeString(String value, Encoding enc)
	{
		Encoding e;
		byte[] data;
		byte[] buffer;
		int length;

		if(value == null)
			return null;

		if(value.length() == 0){
			// An empty string still gets a type 0x1E header and a declared length of 4 with zero
			// content.
			return new byte[]{0x1E, 0x00, 0x00, 0x00, 0x04, 0, 0, 0, 0, 0, 0, 0};
		}

		e = Encoding.q();

		data = Encoding.convert(e, enc, e.getBytes(value));

		// rounded up past the next multiple of four
		length = (Array.a(data).g() / 4 + 1) * 4;

		buffer = new byte[8 + length];

		writeInt32(0x1E, buffer, 0);

		writeInt32(length, buffer, 4);

		Array.copy(Array.a(data), 0, Array.a(buffer), 8, Array.a(data).g());

		return buffer;
	}
    
	public static byte[] encodeStringWithLength(String value, Encoding enc)
	{
		Encoding e;
		byte[] data;
		byte[] buffer;
		int length;

		if (ba.a(value))
			return null;

		e = Encoding.q();

		data = Encoding.convert(e, enc, e.getBytes(value));

		// The buffer is zero-initialised, so the extra counted byte is a terminator.
		length = Array.a(data).g() + 1; // leaves a trailing zero byte

		buffer = new byte[4 + length];

		writeInt32(length, buffer, 0);

		Array.copy(Array.a(data), 0, Array.a(buffer), 4, Array.a(data).g());

		return buffer;
	}

	public static byte[] encodeUnicode(String value)
	{
		byte[] data;
		byte[] buffer;

		if (value == null)
			return null;

		data = Encoding.q().getBytes(value);

		// The two extra zero bytes act as a UTF-16 terminator.
		buffer = new byte[2+Array.a(data).g()];

		Array.copy(Array.a(data), Array.a(buffer), Array.a(data).g());

		return buffer;
	}
    
    public static byte[] encodeTypedInt2(int value)
    {
    	byte[] res = new byte[8];
    	BinaryUtil.writeInt32(2, res, 0);
    	BinaryUtil.writeInt32(value, res, 4);
    	return res;
    }
    
    public static byte[] encodeTypedInt3(int value)
    {
    	byte[] res = new byte[8];
    	BinaryUtil.writeInt32(3, res, 0);
    	BinaryUtil.writeInt32(value, res, 4);
    	return res;
    }
    
    public static byte[] encodeTypedInt19(int value)
    {
    	byte[] res = new byte[8];
    	BinaryUtil.writeInt32(19, res, 0);
    	BinaryUtil.writeInt32(value, res, 4);
    	return res;
    }
    
    public static byte[] encodeDateTime(DateTime val)
    {    	
    	if (DateTime.op_Equality(val,DateTime.b_3))
    		return null;
    	
    	byte[] res = new byte[12];
    	BinaryUtil.writeInt32(0x40, res, 0);
    	BinaryUtil.writeInt64(val.p(), res, 4);
    	return res;
    }
    
    public static byte[] encodeTime(DateTime date)
    {
        byte[] data;
        
        // The empty date is written as all four bytes 0xFF. readDateTime reads 0xFFFF days as no
        // date.
        if (DateTime.op_Equality(date, DateTime.b_3))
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
        
        TimeSpan dur = DateTime.op_Subtraction(date, baseDate).m();
        int days = (int)dur.g();
        // This counts tenths of a minute within the day, not milliseconds. For example, 08:00
        // gives 4800.
        int millisecs = (int)(TimeSpan.op_Subtraction(dur, new TimeSpan(days, 0, 0, 0, 0)).f() / 60000000L);
        
        BinaryUtil.writeInt16(millisecs, data, 0);
        BinaryUtil.writeInt16(days, data, 2);
        
        return data;
    }
    
    public static byte[] encodeDate(DateTime val)
    {
        byte[] data;
        
        if (DateTime.op_Equality(val, DateTime.b_3))
            return null;
        
        data = new byte[2];
        
        int days = (int)val.m().k()/6;
                
        BinaryUtil.writeInt16(days, data, 0);
        
        return data;        
    }
    
    public static byte[] encodeBoolean8(boolean value)
    {
    	// Type 0x0B is followed by all zero bits for false and all one bits for true.
    	if(!value)
    		return new byte[] { 0x0B, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
    	else
    		return new byte[] { 0x0B, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF };
    }
    
    public static byte[] encodeBoolean2(boolean val)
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
    
    public static byte[] encodeDoubleField(double value)
    {
    	byte[] data;
    	MemoryStream stream;
    	
    	data = new byte[12];
    	// Type 5 goes in byte 0 and the double goes in bytes 4 to 11.
    	data[0] = 0x05;
    	
    	stream = new MemoryStream(data, 4, 8, true);
    	try {
    		(new BinaryWriter(stream)).write(value);
    	} finally {
    		if (stream != null)
    			stream.a();
    	}
    	return data;
    }
    
    public static byte[] encodeDouble(double value)
    {
    	byte[] data;
    	MemoryStream stream;
    	
    	data = new byte[8];
    	
    	stream = new MemoryStream(data);
    	try {
    		(new BinaryWriter(stream)).write(value);
    	} finally {
    		if (stream != null)
    			stream.a();
    	}    	
        return data;
    }

	public static byte[] encodeUnicodeWithHeader( String value )
		{
			byte[] data;
			byte[] res;
			int length;

			if(ba.a(value))
				return null;
			data = Encoding.q().getBytes(value);

			// rounded up past the next multiple of four
			length = (Array.a(data).g() / 4 + 1) * 4;

			// The second header word is the fixed value 0x1E, not the length.
			res = new byte[8 + length];

			writeInt32(0x41, res, 0);

			writeInt32(0x1e, res, 4);

			Array.copy(Array.a(data), 0, Array.a(res), 8, Array.a(data).g());

			return res;
		}

    static public Object getValueOrDefault(com.aspose.tasks.private_.y.e map, Object key, Object defVal)
    {
    	if (key!=null && map.containsKey(key))
    		return map.d(key);
    	
    	return defVal;
    }
    
    public static byte[] encodeDurationHours(TimeSpan duration)
    {
    	return encodeDouble(duration.f() / 600000.0);
    }

    public static byte[] encodeDurationMinutes4(TimeSpan duration)
    {
    	byte[] buffer;

    	buffer = new byte[4];

    	BinaryUtil.writeInt32((int)(duration.f() / 60000000L), buffer, 0);

    	return buffer;
    }

	public static byte[] encodeDurationMinutes2(TimeSpan duration)
	{
		byte[] buffer;

		buffer = new byte[2];

		BinaryUtil.writeInt16((int)(duration.f() / 60000000L), buffer, 0);

		return buffer;
	}

    public static byte[] encodeTimeFromDate(DateTime time)
    {
    	byte[] buffer;

    	buffer = new byte[4];

    	// Counts tenths of a minute since 1983-12-31 as a 32-bit value.
    	BinaryUtil.writeInt32((int)(DateTime.op_Subtraction(time, new DateTime(1983, 12, 31)).m().f() / 60000000L), buffer, 0);

    	return buffer;
    }
    
    public static byte[] encodeAnsi(String str){
    	return Encoding.k().getBytes(str);
    }

	static Color readColor( byte[] data, int offset )
		{
			// Needs four bytes from offset, although only three colour bytes are used. Shorter
			// data gives the Color.m() result.
			if (Array.a(data).g() > offset + 3)
				return Color.fromArgb(0xFF & (int)data[offset], 0xFF & (int)data[offset + 1], 0xFF & (int)data[offset + 2]);
			return Color.m();
		}
  
    public static int normalizeFlags( byte flags )
    {
    	boolean startsOn;
    	boolean finishesOn;
    	boolean spansPhysicalBreak;
    	boolean spansLogicalBreak;

    	// Only the low four bits survive, so 0xF3 gives 3.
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
