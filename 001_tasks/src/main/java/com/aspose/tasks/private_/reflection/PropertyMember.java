/*
 * Joins a getter and a setter MethodMember, either of which may be null, into one property. The
 * name is the accessor name without its four-character prefix. Type, parameters, declaring type
 * and annotations come from the getter when it exists, else from the setter. setValue appends the
 * value after any index arguments and invokes the setter.
 */
package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.TypeInfo;

import java.lang.annotation.Annotation;

class PropertyMember extends PropertyBase
{
	private MethodMember getter;
	private MethodMember setter;
	private String name;

	public PropertyMember(MethodMember getter, MethodMember setter, int position)
	{
		this.getter = getter;
		this.setter = setter;
		this.position = position;
		// At least one accessor must be non-null; MemberFinder always supplies one.
		if (getter != null)
		{
			this.name = StringConcat.substringFrom(getter.getName(), 4); // get_, set_
		}
		else
		{
			this.name = StringConcat.substringFrom(setter.getName(), 4);
		}
	}

	public int getPosition()
	{
		return position;
	}

	private final int position;

	@Override
	public TypeInfo getReturnType()
	{
		if (getter != null)
		{
			return getter.getReturnType();
		}
		else
		{
			// A setter-only property takes its type from the setter's last parameter, and with no
			// parameters falls back to the setter's return type.
			ParameterInfo[] params = setter.copyParameterInfos();
			if (params.length > 0)
			{
				// the last setter parameter carries the value
				return params[params.length - 1].getParameterType();
			}
			return setter.getReturnType();
		}
	}

	@Override
	public MethodBase getGetter(boolean nonPublic)
	{
		// nonPublic is not consulted; the stored accessor is returned either way.
		return getter;
	}

	@Override
	public ParameterInfo[] getParameterInfos()
	{
		if (getter != null)
		{
			// Index parameters are the getter's parameters; for a setter-only property they
			// include the trailing value parameter.
			return getter.copyParameterInfos();
		}
		else
		{
			return setter.copyParameterInfos();
		}
	}

	@Override
	public MethodBase getSetter(boolean nonPublic)
	{
		return setter;
	}

	@Override
	public TypeInfo getDeclaringType()
	{
		if (getter != null)
		{
			return getter.getDeclaringType();
		}
		else
		{
			return setter.getDeclaringType();
		}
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
	public void setValue(MemberInvoker.Invoker invoker, Object ob, Object value, int invokeAttr, BindingFlags bindingFlags,
			Object[] indexParameters, CultureInfo culture)
	{
		MethodBase mb = getSetter(true);
		if (mb == null)
		{
			throw new ArgumentException("Property set method not found.");
		}
		Object origValue = null;
		Object[] parameters = null;
		// Index arguments come first and the value last, matching the setter shape isAccessorPair
		// accepts: index {3} with value v gives {3, v}.
		if (indexParameters != null)
		{
			parameters = new Object[indexParameters.length + 1];
			for (int i = 0; i < indexParameters.length; i++)
			{
				parameters[i] = indexParameters[i];
			}
			parameters[indexParameters.length] = value;
		}
		else
		{
			parameters = new Object[] { value };
		}
		// The setter's return value is discarded.
		mb.invoke(invoker, ob, invokeAttr, bindingFlags, parameters, culture);
	}

	@Override
	public Annotation[] getAnnotations()
	{
		if (getter != null)
		{
			return getter.getAnnotations();
		}
		else
		{
			return setter.getAnnotations();
		}
	}

}
