package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.TypeInfo;

/**
 * A property: a getter and/or a setter method under one name.
 */
public abstract class PropertyBase extends MemberBase
{
	public abstract TypeInfo getReturnType();

	public abstract MethodBase getGetter(boolean nonPublic);

	public abstract MethodBase getSetter(boolean nonPublic);

	/**
	 * The index parameters of the property.
	 */
	public abstract ParameterInfo[] getParameterInfos();

	/**
	 * Writes value through the setter, calling it by way of invoker; indexParameters are the
	 * property's index arguments.
	 */
	public abstract void setValue(MemberInvoker.Invoker invoker, Object ob, Object value, int invokeAttr,
			BindingFlags bindingFlags, Object[] indexParameters, CultureInfo culture);

	/** The public getter, or null. */
	public MethodBase getGetMethod()
	{
		// Passing false leaves out non-public getters.
		return getGetter(false);
	}

	/** The public setter, or null. */
	public MethodBase getSetMethod()
	{
		// Passing false leaves out non-public setters.
		return getSetter(false);
	}
}
