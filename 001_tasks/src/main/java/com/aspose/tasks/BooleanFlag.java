package com.aspose.tasks;

/**
 * A flag that also records whether it was ever set, so that writers can leave out values the
 * source never gave.
 */
final class BooleanFlag
{
	private final boolean value;
	private final boolean hasValue;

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

	boolean hasValue()
	{
		return hasValue;
	}
}
