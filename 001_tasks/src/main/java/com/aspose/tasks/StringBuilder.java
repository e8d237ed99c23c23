package com.aspose.tasks;

import java.math.BigDecimal;

/**
 * A thin wrapper over TextBuilder. Every mutating method changes the builder in place and returns
 * this, so calls can be chained.
 */
public final class StringBuilder
{
	private com.aspose.tasks.private_.encodings.TextBuilder builder;

	public StringBuilder()
	{
		builder = new com.aspose.tasks.private_.encodings.TextBuilder();
	}

	public StringBuilder(int capacity)
	{
		builder = new com.aspose.tasks.private_.encodings.TextBuilder(capacity);
	}

	public StringBuilder(int capacity, int maxCapacity)
	{
		builder = new com.aspose.tasks.private_.encodings.TextBuilder(capacity, maxCapacity);
	}

	public StringBuilder(String value)
	{
		builder = new com.aspose.tasks.private_.encodings.TextBuilder(value);
	}

	public StringBuilder(String value, int capacity)
	{
		builder = new com.aspose.tasks.private_.encodings.TextBuilder(value, capacity);
	}

	/**
	 * Takes length characters of value beginning at startIndex.
	 */
	public StringBuilder(String value, int startIndex, int length, int capacity)
	{
		builder = new com.aspose.tasks.private_.encodings.TextBuilder(value, startIndex, length, capacity);
	}

	public StringBuilder remove(int startIndex, int length)
	{
		builder.remove(startIndex, length);
		return this;
	}

	/**
	 * Compares only the text content, and throws NullPointerException when other is null. It
	 * overloads equals(Object) rather than overriding it, so collections still compare by
	 * identity.
	 */
	public boolean equals(StringBuilder other)
	{
		return builder.contentEquals(other.builder);
	}

	@Override
	public String toString()
	{
		return builder.toString();
	}

	/**
	 * Takes a start index and a character count, not an end index as java.lang.String.substring
	 * does.
	 */
	public String toString(int startIndex, int length)
	{
		return builder.substring(startIndex, length);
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

	/**
	 * Appends value repeatCount times in a row.
	 */
	public StringBuilder append(char value, int repeatCount)
	{
		builder.append(value, repeatCount);
		return this;
	}

	/**
	 * startIndex and charCount select a slice of value, not positions in this builder.
	 */
	public StringBuilder append(char[] value, int startIndex, int charCount)
	{
		builder.append(value, startIndex, charCount);
		return this;
	}

	/**
	 * count is a number of characters, not an end index.
	 */
	public StringBuilder append(String value, int startIndex, int count)
	{
		builder.append(value, startIndex, count);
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

	/**
	 * Shortening the length drops the trailing characters.
	 */
	public void setLength(int value)
	{
		builder.setLength(value);
	}

	public StringBuilder replace(char oldChar, char newChar)
	{
		builder.replace(oldChar, newChar);
		return this;
	}

	/**
	 * Replacement is limited to the count characters that begin at startIndex.
	 */
	public StringBuilder replace(String oldValue, String newValue, int startIndex, int count)
	{
		builder.replace(oldValue, newValue, startIndex, count);
		return this;
	}

	public StringBuilder replace(String oldValue, String newValue)
	{
		builder.replace(oldValue, newValue);
		return this;
	}

	public StringBuilder replace(char oldValue, char newValue, int startIndex, int count)
	{
		builder.replace(oldValue, newValue, startIndex, count);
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
	 * Passes count through to TextBuilder.insert along with value.
	 */
	public StringBuilder insert(int index, String value, int count)
	{
		builder.insert(index, value, count);
		return this;
	}

	public StringBuilder insert(int index, char[] value, int startIndex, int charCount)
	{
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
	 * Passes on the capacity value that TextBuilder returns.
	 */
	public int ensureCapacity(int capacity)
	{
		return builder.ensureCapacity(capacity);
	}

	public StringBuilder appendLine(String str)
	{
		builder.appendLine(str);
		return this;
	}

	public StringBuilder appendLine()
	{
		builder.appendLine();
		return this;
	}

	public int getMaxCapacity()
	{
		return builder.getMaxCapacity();
	}

	/**
	 * Formatting of format and args is done entirely by TextBuilder.appendFormat.
	 */
	public StringBuilder appendFormat(String format, Object... args)
	{
		builder.appendFormat(format, args);
		return this;
	}

	/**
	 * Copies count characters from sourceIndex into destination starting at destinationIndex. The
	 * destination array must already be large enough.
	 */
	public void copyTo(int sourceIndex, char[] destination, int destinationIndex, int count)
	{
		builder.copyTo(sourceIndex, destination, destinationIndex, count);
	}

	public int getCapacity()
	{
		return builder.getCapacity();
	}

	public void setCapacity(int value)
	{
		builder.setCapacity(value);
	}

}
