package com.aspose.tasks.private_.reflection;

/**
 * The .NET BindingFlags: which members a lookup or call takes (instance or static, public or
 * not, declared only or inherited too).
 */
public final class BindingFlags
{
	public static final int DEFAULT = 0;
	public static final int DECLARED_ONLY = 2;
	public static final int INSTANCE = 4;
	public static final int STATIC = 8;
	public static final int PUBLIC = 16;
	public static final int NON_PUBLIC = 32;

	private final int value;

	public BindingFlags(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/** Whether all the given bits are set. */
	public boolean has(int bits)
	{
		// E.g. value 20 (INSTANCE | PUBLIC) has 4 and 20 but not 36; has(0) is always true.
		return (value & bits) == bits;
	}
}
