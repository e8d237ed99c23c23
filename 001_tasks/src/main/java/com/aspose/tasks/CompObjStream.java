package com.aspose.tasks;

/**
 * Finds the format id (the ProgID, e.g. "MSProject.MPP14") in a CompObj stream: a 28-byte
 * header, the user type as a length-prefixed ANSI string, the clipboard format (a length or a
 * marker: 0 none, -1 or -2 followed by a 4-byte format) and then the format id as a
 * length-prefixed ANSI string whose length counts the terminating zero.
 */
class CompObjStream
{
	private final int formatOffset;
	private final int formatLength;

	CompObjStream(byte[] data)
	{
		// The user type's length prefix sits right after the 28-byte header.
		int offset = 28;
		offset += 4 + BinaryUtil.readInt32(data, offset);
		int marker = BinaryUtil.readInt32(data, offset);
		offset += 4;
		// -1 and -2 are followed by a 4-byte format, and a positive value is the length of a name.
		// Zero or any other negative skips nothing.
		if (marker == -1 || marker == -2)
			offset += 4;
		else if (marker > 0)
			offset += marker;
		formatLength = BinaryUtil.readInt32(data, offset);
		// The format id starts after its own 4-byte length.
		formatOffset = offset + 4;
	}

	/**
	 * Offset of the first character of the format id.
	 */
	int getFormatOffset()
	{
		return formatOffset;
	}

	/**
	 * Length of the format id including its terminating zero.
	 */
	int getFormatLength()
	{
		return formatLength;
	}
}
