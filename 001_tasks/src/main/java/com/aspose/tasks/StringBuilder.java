/*
 * Adapts java.lang.StringBuilder to .NET-style signatures, where a position arrives as a start
 * index plus a length or count. Each method turns that pair into the start and end offsets Java
 * expects, then delegates to the single wrapped builder that every method reads or writes. Ranges
 * are not checked here, so the Java builder throws for bad offsets. Capacity is managed by the
 * Java builder alone, and the maximum capacity given to one constructor only caps the initial
 * size.
 */
package com.aspose.tasks;

import java.math.BigDecimal;

/**
 * A thin wrapper over java.lang.StringBuilder with the members of the .NET builder. Every mutating method changes the builder in place and returns
 * this, so calls can be chained.
 */
public final class StringBuilder
{
	private java.lang.StringBuilder builder;

	public StringBuilder()
	{
		builder = new java.lang.StringBuilder();
	}

	public StringBuilder(int capacity)
	{
		builder = new java.lang.StringBuilder(capacity);
	}

	public StringBuilder(int capacity, int maxCapacity)
	{
		// The maximum is not stored: Math.min only limits the starting capacity, so (100, 16)
		// starts at 16 and the builder can still grow past it.
		builder = new java.lang.StringBuilder(Math.min(capacity, maxCapacity));
	}

	public StringBuilder(String value)
	{
		builder = new java.lang.StringBuilder(value);
	}

	public StringBuilder(String value, int capacity)
	{
		// Allocating with the capacity and then appending keeps the requested capacity; the String
		// constructor would use the value's length plus 16 instead.
		builder = new java.lang.StringBuilder(capacity).append(value);
	}

	public StringBuilder(String value, int startIndex, int length, int capacity)
	{
		// The .NET length becomes Java's exclusive end offset: "abcdef" with startIndex 1 and
		// length 3 appends "bcd" (offsets 1 to 4).
		builder = new java.lang.StringBuilder(capacity).append(value, startIndex, startIndex + length);
	}

	public StringBuilder remove(int startIndex, int length)
	{
		// delete takes an exclusive end, so startIndex 2 and length 3 remove the characters at 2,
		// 3 and 4.
		builder.delete(startIndex, startIndex + length);
		return this;
	}

	public boolean equals(StringBuilder other)
	{
		// Compares character content only, so capacity plays no part; an argument typed as Object
		// resolves to the inherited Object.equals, not to this overload.
		return builder.toString().contentEquals(other.builder);
	}

	@Override
	public String toString()
	{
		return builder.toString();
	}

	public String toString(int startIndex, int length)
	{
		// substring wants an end offset, so startIndex 2 and length 3 return the characters at 2
		// to 4.
		return builder.substring(startIndex, startIndex + length);
	}

	public StringBuilder append(String value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(boolean value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(BigDecimal value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(double value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(short value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(int value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(char value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(char value, int repeatCount)
	{
		// A repeatCount of zero or less appends nothing.
		for (int i = 0; i < repeatCount; i++)
			builder.append(value);
		return this;
	}

	public StringBuilder append(char[] value, int startIndex, int charCount)
	{
		// Java's char[] overload already takes an offset and a count, so charCount passes through
		// unchanged, unlike the String overload below.
		builder.append(value, startIndex, charCount);
		return this;
	}

	public StringBuilder append(String value, int startIndex, int count)
	{
		// The CharSequence overload wants an end offset, so startIndex plus count is passed.
		builder.append(value, startIndex, startIndex + count);
		return this;
	}

	public StringBuilder append(long value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(Object value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(byte value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(float value)
	{
		builder.append(value);
		return this;
	}

	public StringBuilder append(char[] value)
	{
		builder.append(value);
		return this;
	}

	public int getLength()
	{
		return builder.length();
	}

	public void setLength(int value)
	{
		builder.setLength(value);
	}

	public StringBuilder replace(char oldChar, char newChar)
	{
		// Delegates to the ranged form over the whole current length.
		return replace(oldChar, newChar, 0, builder.length());
	}

	public StringBuilder replace(String oldValue, String newValue, int startIndex, int count)
	{
		// Only the slice is rewritten, so matches outside it stay and a match straddling its edge
		// is not found; the replaced slice can differ in length, so the builder grows or shrinks.
		String part = builder.substring(startIndex, startIndex + count).replace(oldValue, newValue);
		builder.replace(startIndex, startIndex + count, part);
		return this;
	}

	public StringBuilder replace(String oldValue, String newValue)
	{
		return replace(oldValue, newValue, 0, builder.length());
	}

	public StringBuilder replace(char oldValue, char newValue, int startIndex, int count)
	{
		// Characters are changed one at a time in place, so the length never changes.
		for (int i = startIndex; i < startIndex + count; i++)
			if (builder.charAt(i) == oldValue)
				builder.setCharAt(i, newValue);
		return this;
	}

	public StringBuilder insert(int index, char value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, BigDecimal value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, double value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, short value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, boolean value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, char[] value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, String value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, byte value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, float value)
	{
		builder.insert(index, value);
		return this;
	}

	/**
	 * Inserts value count times.
	 */
	public StringBuilder insert(int index, String value, int count)
	{
		// Every pass inserts at the same index, so the copies stack: inserting "ab" twice at 0
		// into "x" gives "ababx"; a count of zero or less inserts nothing.
		for (int i = 0; i < count; i++)
			builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, char[] value, int startIndex, int charCount)
	{
		// Java's insert takes an offset and a length, matching startIndex and charCount directly.
		builder.insert(index, value, startIndex, charCount);
		return this;
	}

	public StringBuilder insert(int index, Object value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, long value)
	{
		builder.insert(index, value);
		return this;
	}

	public StringBuilder insert(int index, int value)
	{
		builder.insert(index, value);
		return this;
	}

	/**
	 * Returns the capacity after the call.
	 */
	public int ensureCapacity(int capacity)
	{
		// ensureCapacity only grows the buffer, so the returned capacity can exceed the request.
		builder.ensureCapacity(capacity);
		return builder.capacity();
	}

	public StringBuilder appendLine(String str)
	{
		builder.append(str).append(com.aspose.tasks.private_.ms.System.Environment.newLine);
		return this;
	}

	public StringBuilder appendLine()
	{
		builder.append(com.aspose.tasks.private_.ms.System.Environment.newLine);
		return this;
	}

	public int getMaxCapacity()
	{
		// Constant, whatever maxCapacity was passed to the constructor.
		return Integer.MAX_VALUE;
	}

	/**
	 * Formats with StringConcat.format, the .NET composite format ({0}, {1:X}, ...).
	 */
	public StringBuilder appendFormat(String format, Object... args)
	{
		// The text is formatted in full before the append, so a format that throws leaves the
		// builder unchanged.
		builder.append(com.aspose.tasks.private_.ms.System.StringConcat.format(format, args));
		return this;
	}

	public void copyTo(int sourceIndex, char[] destination, int destinationIndex, int count)
	{
		// getChars takes a source end offset, so sourceIndex plus count marks the end; destination
		// needs room for count chars from destinationIndex.
		builder.getChars(sourceIndex, sourceIndex + count, destination, destinationIndex);
	}

	public int getCapacity()
	{
		return builder.capacity();
	}

	public void setCapacity(int value)
	{
		// Capacity can only be raised this way; a value below the current capacity leaves it as
		// is.
		builder.ensureCapacity(value);
	}

}
