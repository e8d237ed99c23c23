package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.ms.System.TypeInfo;

/**
 * A method: a callable member with a return value.
 */
public abstract class MethodBase extends CallableBase
{
	/**
	 * The return type of the method.
	 */
	public abstract TypeInfo getReturnType();

	/**
	 * The return value described as a parameter (position -1).
	 */
	public abstract ParameterInfo getReturnInfo();
}
