/*
 * Adapts one java.lang.reflect.Method to the member model and invokes it through a caller-supplied
 * Invoker. Construction first derives the member name from MemberLabel and MemberAlias
 * annotations. It then builds an attribute bit set from the Java modifiers, adding a special-name
 * bit when the name starts with get_, set_, add_ or remove_. The matching isGetter-style flags
 * feed MemberFinder's property pairing. invoke checks the argument count, fills nulls for
 * value-type parameters with defaults, calls the Invoker and wraps any exception in
 * TargetInvocationException.
 */
package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.Exceptions.TargetInvocationException;
import com.aspose.tasks.private_.Exceptions.TargetParameterCountException;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.MemberAlias;
import com.aspose.tasks.private_.ms.lang.MemberLabel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class MethodMember extends MethodBase
{

	final Method method;
	private String name;

	MethodMember(Method method, int flags)
	{
		this.method = method;
		// The name must be computed before the modifiers, because computeModifiers reads getName()
		// to detect accessor prefixes and sets isGetter, isSetter, isAdder and isRemover as it
		// goes.
		this.name = computeName();
		this.flags = flags;
		this.modifiers = computeModifiers();
	}

	private String computeName()
	{
		String methodName = method.getName();
		MemberLabel labelInfo = method.getAnnotation(MemberLabel.class);
		if (labelInfo != null)
		{
			String s = labelInfo.value();
			// MemberLabel puts an underscore before its value inside the Java method name.
			methodName = StringConcat.replace(methodName, s, "_" + s);
		}
		MemberAlias aliasInfo = method.getAnnotation(MemberAlias.class);
		if (aliasInfo != null)
		{
			String s = aliasInfo.value();
			// MemberAlias is applied after any label: it keeps the first four characters and
			// appends the alias, so get_Count with alias Size becomes get_Size.
			methodName = StringConcat.substring(methodName, 0, 4) + s;
		}
		return methodName;
	}

	public int getFlags()
	{
		return flags;
	}

	final int flags;
	final int modifiers;
	ParameterInfo[] parameters;
	ParameterInfo returnInfo;
	/**
	 * Set by computeAccessorKind during construction; MemberFinder reads isGetter and isSetter to
	 * build properties.
	 */
	boolean isGetter;
	boolean isSetter;
	boolean isAdder;

	@Override
	Type[] getGenericParameterTypes()
	{
		return method.getGenericParameterTypes();
	}

	@Override
	Type getGenericReturnType()
	{
		return method.getGenericReturnType();
	}

	@Override
	ParameterInfo[] getParameterInfos()
	{
		// Built on first call and reused afterwards.
		parameters = ensureParameterInfos();
		return parameters;
	}

	@Override
	public ParameterInfo[] copyParameterInfos()
	{
		parameters = ensureParameterInfos();
		if (parameters.length == 0)
		{
			return parameters;
		}
		ParameterInfo[] temp = new ParameterInfo[parameters.length];
		SystemArray.copy(SystemArray.wrap(parameters), 0, SystemArray.wrap(temp), 0, parameters.length);
		return temp;
	}

	ParameterInfo[] ensureParameterInfos()
	{
		if (parameters == null)
		{
			parameters = ParameterInfo.createParameters(this, this);
		}
		return parameters;
	}

	@Override
	public Object invoke(MemberInvoker.Invoker invoker, Object ob, int invokeAttr, BindingFlags bindingFlags,
			Object[] parameters, CultureInfo culture)
	{
		int paramCount = method.getParameterTypes().length;
		int argc = parameters != null ? parameters.length : 0;
		if (paramCount == argc)
		{
			if (argc <= 0)
			{
				// With no arguments the invoker receives null rather than the array.
				return invokeMethod(invoker, ob, null);
			}

			Object[] args = prepareArguments(parameters, bindingFlags, invokeAttr, culture, method);
			Object retValue = invokeMethod(invoker, ob, args);
			// prepareArguments edits the array in place, so the caller's array keeps the defaults
			// that replaced nulls.
			System.arraycopy(args, 0, parameters, 0, argc);
			return retValue;
		}

		throw new TargetParameterCountException("parameters do not match signature");
	}

	private Object[] prepareArguments(Object[] args, BindingFlags bindingFlags, int invokeAttr, CultureInfo culture,
			Method method)
	{
		for (int i = 0; i < args.length; i++)
		{
			Class[] ptypes = method.getParameterTypes();
			// A null passed for a value-type parameter is replaced by that type's default before
			// the call.
			if (args[i] == null && Cast.getTypeInfo(ptypes[i]).isValueType())
			{
				args[i] = Cast.defaultValue(ptypes[i]);
			}
		}
		return args;
	}

	private Object invokeMethod(MemberInvoker.Invoker invoker, Object ob, Object[] args)
	{
		try
		{
			return invoker.invoke(method, ob, args);
		}
		catch (Exception e)
		{
			// Wrapping keeps the original message as well as the cause.
			throw new TargetInvocationException(e.getMessage(), e);
		}
	}

	@Override
	public int getPosition()
	{
		// Returns the attribute bits from computeModifiers, not an ordinal.
		return modifiers;
	}

	// access, static and special-name attribute bits
	private int computeModifiers()
	{
		int flags = 0;
		int javaModifiers = method.getModifiers();
		boolean isPublic = Modifier.isPublic(javaModifiers);
		// Bits combine, so a public static method named get_X gives 6 | 0x10 | 0x800 = 0x816.
		if (isPublic)
			flags |= 6;
		boolean isPrivate = Modifier.isPrivate(javaModifiers);
		if (isPrivate)
			flags |= 1;
		boolean isProtected = Modifier.isProtected(javaModifiers);
		if (isProtected)
			flags |= 4;
		boolean isStatic = Modifier.isStatic(javaModifiers);
		if (isStatic)
			flags |= 0x10;
		boolean isAccessor = computeAccessorKind();
		if (isAccessor)
		{
			flags |= 0x800;
		}
		return flags;
	}

	private boolean computeAccessorKind()
	{
		String methodName = getName();
		// With fewer than five characters, all four accessor flags keep their false values.
		if (methodName.length() < 5)
		{
			// too short for an accessor prefix followed by a name
			return false;
		}
		isGetter = StringConcat.startsWith(methodName, "get_");
		isSetter = StringConcat.startsWith(methodName, "set_");
		isAdder = StringConcat.startsWith(methodName, "add_");
		isRemover = StringConcat.startsWith(methodName, "remove_");
		return isGetter || isSetter || isAdder || isRemover;
	}

	@Override
	public TypeInfo getDeclaringType()
	{
		return Cast.getTypeInfo(method.getDeclaringClass());
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public TypeInfo getReflectedType()
	{
		return null;
	}

	@Override
	public TypeInfo getReturnType()
	{
		// The type is read from the return parameter, which is built on first use.
		return getReturnInfo().getParameterType();
	}

	@Override
	public ParameterInfo getReturnInfo()
	{
		returnInfo = ensureReturnInfo();
		return returnInfo;
	}

	ParameterInfo ensureReturnInfo()
	{
		if (returnInfo == null)
		{
			returnInfo = ParameterInfo.createReturnParameter(this, this);
		}
		return returnInfo;
	}

	@Override
	public int getAttributes()
	{
		return super.getAttributes();
	}

	@Override
	public Annotation[] getAnnotations()
	{
		return method.getAnnotations();
	}

	/**
	 * Field initializers run before the constructor body, so this does not overwrite the value
	 * computeAccessorKind sets.
	 */
	boolean isRemover = false;

}
