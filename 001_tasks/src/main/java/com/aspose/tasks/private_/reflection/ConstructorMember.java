/*
 * Adapts one java.lang.reflect.Constructor to the member model. It reports the name, declaring
 * type, parameters and annotations, and creates instances through invokeConstructor.
 * invokeConstructor checks the argument count and has SignatureMatcher accept the arguments. It
 * then calls Constructor.newInstance and wraps any exception in TargetInvocationException.
 * Parameter info is built on first request, cached, and handed out as copies.
 */
package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.Exceptions.TargetInvocationException;
import com.aspose.tasks.private_.Exceptions.TargetParameterCountException;
import com.aspose.tasks.private_.binding.SignatureMatcher;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

final class ConstructorMember extends CallableBase
{
	private final Constructor constructor;
	
	ConstructorMember(Constructor constructor, int flags)
	{
		this.constructor = constructor;
		this.flags = flags;
	}

	public int getFlags()
	{
		return flags;
	}

	@Override
	public String getName()
	{
		// The name depends only on isStatic(), so constructors that agree on it share one of the
		// two names.
		return isStatic() ? TYPE_CONSTRUCTOR_NAME : CONSTRUCTOR_NAME;
	}

	@Override
	public TypeInfo getDeclaringType()
	{
		return Cast.getTypeInfo(constructor.getDeclaringClass());
	}

	@Override
	public Object invoke(MemberInvoker.Invoker invoker, Object ob, int invokeAttr, BindingFlags bindingFlags,
			Object[] parameters, CultureInfo culture)
	{
		throw new NotImplementedException();
	}

	@Override
	public Object invokeConstructor(int invokeAttr, BindingFlags bindingFlags, Object[] parameters, CultureInfo culture)
	{
		// A null argument array counts as zero arguments, so a two-parameter constructor called
		// with null ends in TargetParameterCountException.
		int paramCount = constructor.getParameterTypes().length;
		int argc = parameters != null ? parameters.length : 0;
		if (paramCount == argc)
		{
			// With no arguments there is nothing to check or copy back, and parameters may be
			// null, so it goes straight to newInstance.
			if (argc <= 0)
			{
				return newInstance(parameters);
			}

			Object[] newArgs = checkArguments(parameters, bindingFlags, invokeAttr, culture, constructor);
			Object retValue = newInstance(newArgs);
			// Writes the checked arguments back into the caller's array, which has exactly argc
			// slots here.
			System.arraycopy(newArgs, 0, parameters, 0, argc);
			return retValue;
		}

		throw new TargetParameterCountException("parameters do not match signature");
	}

	private Object[] checkArguments(Object[] args, BindingFlags bindingFlags, int invokeAttr, CultureInfo culture,
			Constructor constructor)
	{
		// Any mismatch reported by SignatureMatcher becomes an ArgumentException with no message,
		// and no conversion is attempted.
		if (SignatureMatcher.matchesArguments(constructor, args))
		{
			return args;
		}
		throw new ArgumentException();
	}

	private Object newInstance(Object[] args)
	{
		try
		{
			// Reflection's checked failures, including an exception thrown by the constructor
			// body, all surface as TargetInvocationException.
			return constructor.newInstance(args);
		}
		catch (Exception e)
		{
			throw new TargetInvocationException(e);
		}
	}

	@Override
	public int getPosition()
	{
		return position;
	}

	private int position;
	private ParameterInfo[] parameters;
	private final int flags;

	@Override
	Type[] getGenericParameterTypes()
	{
		return constructor.getGenericParameterTypes();
	}

	@Override
	Type getGenericReturnType()
	{
		// A constructor has no return type, so none is reported.
		return null;
	}

	@Override
	ParameterInfo[] getParameterInfos()
	{
		if (parameters == null)
		{
			parameters = ParameterInfo.createParameters(this, this);
		}
		return parameters;
	}

	@Override
	public ParameterInfo[] copyParameterInfos()
	{
		ParameterInfo[] src = getParameterInfos();
		// An empty array is shared as is; a non-empty one is copied so callers cannot replace
		// entries in the cached array.
		if (src.length == 0)
		{
			return src;
		}
		ParameterInfo[] temp = new ParameterInfo[src.length];
		SystemArray.copy(SystemArray.wrap(src), 0, SystemArray.wrap(temp), 0, src.length);
		return temp;
	}

	@Override
	public Annotation[] getAnnotations()
	{
		return constructor.getAnnotations();
	}
}
