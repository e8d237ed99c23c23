package com.aspose.tasks;

/**
 * A flag that also records whether it was ever set, so that writers can leave out values the
 * source never gave.
 */
final class BooleanFlag
{
	private boolean value;
	private boolean hasValue;

	/**
	 * hasValue may be false while value holds anything; getValue still returns that value.
	 */
	BooleanFlag(boolean value, boolean hasValue)
	{
		this.value = value;
		this.hasValue = hasValue;
	}

	boolean getValue()
	{
		return value;
	}

	boolean get()
	{
		return value;
	}

	/**
	 * Sets the flag, which then has a value.
	 */
	void setValue(boolean value)
	{
		this.value = value;
		this.hasValue = true;
	}

	boolean hasValue()
	{
		return hasValue;
	}

	void set(boolean value)
	{
		setValue(value);
	}
}
