package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * An interface a type implements. Two infos are equal when they name the same interface.
 */
public final class InterfaceInfo
{
	/**
	 * Compared by reference in equals, so two infos for the same Class are always equal.
	 */
	private final Class<?> type;

	public InterfaceInfo(Class<?> type)
	{
		this.type = type;
	}

	/**
	 * The binding flag bits of a member: Public (16) or NonPublic (32), Static (8) or Instance
	 * (4), and DeclaredOnly (2).
	 */
	public static int computeFlags(boolean isPublic, boolean declaredOnly, boolean isStatic)
	{
		// Public and non-public, and static and instance, are each exclusive: exactly one bit of
		// each pair is set.
		int flags = isPublic ? BindingFlags.PUBLIC : BindingFlags.NON_PUBLIC;
		flags |= isStatic ? BindingFlags.STATIC : BindingFlags.INSTANCE;
		if (declaredOnly)
		{
			// For example, a public instance member that is declared only gives 16 | 4 | 2 = 22.
			flags |= BindingFlags.DECLARED_ONLY;
		}
		return flags;
	}

	public TypeInfo getType()
	{
		return Cast.getTypeInfo(type);
	}

	public String getName()
	{
		// The simple name drops the package and any enclosing class, so nested interfaces of
		// different outers can share a name.
		return type.getSimpleName();
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof InterfaceInfo && ((InterfaceInfo) obj).type == type;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same Class that equals compares, keeping the two consistent.
		return type.hashCode();
	}
}
