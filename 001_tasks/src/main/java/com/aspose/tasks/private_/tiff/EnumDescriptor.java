package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * Name table of a TIFF enum: each value is registered under its name, and values with no name
 * format as plain numbers. add, define and addConstant are the same call under the names the
 * enum classes use.
 */
class EnumDescriptor extends EnumBase.PlainEnumType
{
	EnumDescriptor(Class<?> type, Class<? extends Number> underlyingType)
	{
		super(type, underlyingType);
	}

	/**
	 * Values are long, so unsigned 32-bit values fit without losing their sign.
	 */
	protected final void add(String name, long value)
	{
		addValue(name, value);
	}

	protected final void define(String name, long value)
	{
		addValue(name, value);
	}

	protected final void addConstant(String name, long value)
	{
		addValue(name, value);
	}
}
