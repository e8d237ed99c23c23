package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;

import java.lang.reflect.Type;

/**
 * A member that can be called: a method or a constructor, with its parameters and attribute
 * bits (1 private, 4 family, 6 public, 0x10 static, 0x800 special name).
 */
public abstract class CallableBase extends MemberBase
{
	/** The name .NET gives instance constructors. */
	public static final String CONSTRUCTOR_NAME = ".ctor";
	/** The name .NET gives static (type) constructors. */
	public static final String TYPE_CONSTRUCTOR_NAME = ".cctor";

	/**
	 * Calls the member on ob with the arguments; arguments changed on the way (defaults for
	 * nulls) are copied back into parameters.
	 */
	public abstract Object invoke(MemberInvoker.Invoker invoker, Object ob, int invokeAttr, BindingFlags bindingFlags,
			Object[] parameters, CultureInfo culture);

	/**
	 * Creates an instance through a constructor; other members cannot.
	 */
	public Object invokeConstructor(int invokeAttr, BindingFlags bindingFlags, Object[] parameters, CultureInfo culture)
	{
		// Only constructors override this; every other member throws.
		throw new NotSupportedException(getName() + " is not a constructor.");
	}

	/**
	 * The value returned here also serves as the attribute bits.
	 */
	public abstract int getPosition();

	/**
	 * The attribute bits, as the member reports them through getPosition.
	 */
	public int getAttributes()
	{
		// Whatever a subclass returns from getPosition becomes its attributes.
		return getPosition();
	}

	public boolean isStatic()
	{
		// Bit 0x10 marks a static member.
		return (getAttributes() & 0x10) != 0;
	}

	public boolean isSpecialName()
	{
		// Bit 0x800 marks a special name.
		return (getAttributes() & 0x800) != 0;
	}

	/**
	 * These are package-private, so only classes in this package can implement them.
	 */
	abstract Type[] getGenericParameterTypes();

	abstract Type getGenericReturnType();

	abstract ParameterInfo[] getParameterInfos();

	/**
	 * The parameters, in an array the caller may change.
	 */
	public abstract ParameterInfo[] copyParameterInfos();
}
