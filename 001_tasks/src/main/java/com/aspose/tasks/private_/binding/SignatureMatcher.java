package com.aspose.tasks.private_.binding;

import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.reflection.CallableBase;
import com.aspose.tasks.private_.reflection.ParameterInfo;
import com.aspose.tasks.private_.types.TypeUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Compares the parameter lists of members with each other and with argument values.
 */
public final class SignatureMatcher
{
	private SignatureMatcher()
	{
	}

	/**
	 * Whether the arguments can be passed as they are: one per parameter, each null (for a
	 * reference parameter) or an instance of the parameter type (its wrapper for primitives).
	 */
	public static boolean matchesArguments(Constructor<?> constructor, Object[] args)
	{
		Class<?>[] types = constructor.getParameterTypes();
		// A null args array counts as no arguments.
		if (args == null ? types.length != 0 : args.length != types.length)
		{
			return false;
		}
		for (int i = 0; i < types.length; i++)
		{
			// The runtime class of each argument is tested, not the declared type of the variable
			// that held it.
			if (args[i] == null ? types[i].isPrimitive() : !TypeUtil.canWiden(args[i].getClass(), types[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the method's parameter classes are exactly the given ones.
	 */
	public static boolean hasParameterClasses(Method method, Class<?>[] types)
	{
		// The match needs the same length and the identical Class at each index, so a subtype or
		// wrapper does not match. A null types array never matches.
		return Arrays.equals(method.getParameterTypes(), types);
	}

	/**
	 * Whether the member's parameter types are exactly the given ones.
	 */
	public static boolean hasParameterTypes(CallableBase member, TypeInfo[] types)
	{
		ParameterInfo[] parameters = member.copyParameterInfos();
		// types must not be null, since its length is read.
		if (parameters.length != types.length)
		{
			return false;
		}
		for (int i = 0; i < types.length; i++)
		{
			// Types are compared with isEquivalentTo, not by identity.
			if (!parameters[i].getParameterType().isEquivalentTo(types[i]))
			{
				return false;
			}
		}
		return true;
	}
}
