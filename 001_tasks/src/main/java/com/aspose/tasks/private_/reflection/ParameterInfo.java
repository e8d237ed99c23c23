package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * A parameter of a method or constructor (position 0, 1, ...) or its return value (position
 * -1), with the parameter's type; generic types are taken by their erasure.
 */
public final class ParameterInfo
{
	private final MemberBase member;
	private final int position;
	private final TypeInfo parameterType;

	private ParameterInfo(MemberBase member, int position, Type type)
	{
		this.member = member;
		this.position = position;
		// Erased here once, so getParameterType never sees a generic type.
		this.parameterType = Cast.getTypeInfo(erase(type));
	}

	/**
	 * The parameters of member, typed by the generic parameter types of source.
	 */
	static ParameterInfo[] createParameters(MemberBase member, CallableBase source)
	{
		// The types come from source, while member is what each ParameterInfo reports as its
		// owner.
		Type[] types = source.getGenericParameterTypes();
		ParameterInfo[] result = new ParameterInfo[types.length];
		for (int i = 0; i < types.length; i++)
		{
			// Positions follow the declared order, starting at 0.
			result[i] = new ParameterInfo(member, i, types[i]);
		}
		return result;
	}

	/**
	 * The return value of member; void where source returns nothing (constructors).
	 */
	static ParameterInfo createReturnParameter(MemberBase member, CallableBase source)
	{
		Type type = source.getGenericReturnType();
		// A null generic return type is taken as void, so a return ParameterInfo always has a
		// type.
		return new ParameterInfo(member, -1, type == null ? void.class : type);
	}

	private static Class<?> erase(Type type)
	{
		if (type instanceof Class)
		{
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType)
		{
			// For example, List<String> erases to List.
			return erase(((ParameterizedType) type).getRawType());
		}
		if (type instanceof GenericArrayType)
		{
			// For example, T[] with T extends Number erases to Number[]; an empty array is built
			// only to get its class.
			return java.lang.reflect.Array.newInstance(erase(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
		}
		if (type instanceof TypeVariable)
		{
			// Only the first bound counts, so T extends Number & Comparable erases to Number.
			return erase(((TypeVariable<?>) type).getBounds()[0]);
		}
		if (type instanceof WildcardType)
		{
			// An unbounded ? has Object as its upper bound and so erases to Object.
			return erase(((WildcardType) type).getUpperBounds()[0]);
		}
		// Any other kind of Type falls back to Object.
		return Object.class;
	}

	public TypeInfo getParameterType()
	{
		return parameterType;
	}

	public int getPosition()
	{
		return position;
	}

	public MemberBase getMember()
	{
		return member;
	}
}
