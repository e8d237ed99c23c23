package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.ms.System.TypeInfo;

import java.lang.annotation.Annotation;

/**
 * A member of a type as .NET reflection describes it: a name, the type declaring it, the type it
 * was looked up through, and its annotations.
 */
public abstract class MemberBase
{
	/**
	 * A member as .NET reflection describes it.
	 */
	public abstract String getName();

	public abstract TypeInfo getDeclaringType();

	/**
	 * The type the member was obtained from; the declaring type unless a member says otherwise.
	 */
	public TypeInfo getReflectedType()
	{
		// Subclasses override this when a member was looked up through a type other than its
		// declaring one.
		return getDeclaringType();
	}

	public abstract Annotation[] getAnnotations();
}
