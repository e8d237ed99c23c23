package com.aspose.tasks.private_.ms.lang;

import com.aspose.tasks.private_.reflection.TypeInfoLookup;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.ValueType;
import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.ms.System.TypeRef;

import java.util.HashMap;
import java.util.HashSet;

public final class Cast {
	private static final HashSet<Class<?>> loadedTypes = new HashSet<>();
	private static final HashMap<Class, Factory> factories = new HashMap<Class, Factory>();

	/**
	 * A checked cast from object to a type.
	 *
	 * @param <T> Type parameter
	 * @param obj Object to cast
	 * @param cls Class object of casting type
	 * @return obj cast to type, if the object is castable, otherwise null
	 */
	public static <T> T cast(Object obj, java.lang.Class<T> cls) {
		// For a primitive class isInstance is always false, so cast(5, int.class) returns null.
		return cls.isInstance(obj) ? (T)obj : null;
	}

	/**
	 * The object as the given type, or null when it is not of that type.
	 */
	public static <T> T as(Object obj, java.lang.Class<T> cls) {
		return cast(obj, cls);
	}

	/**
	 * The type object of a Java class; the same instance for the same class.
	 */
	public static TypeInfo typeOf(Class<?> c) {
		return getTypeInfo(c);
	}

	public static TypeRef toTypeRef(Class<?> c) {
		return getTypeInfo(c);
	}

	/**
	 * TypeInfo lookup by java.lang.Class object.
	 *
	 * @param c Class object to lookup
	 * @return TypeInfo for java.lang.Class object
	 */
	public static TypeInfo getTypeInfo(Class<?> c) {
		return TypeInfoLookup.lookup(c);
	}

	/**
	 * Create new object of passed type with default field values.
	 * @param clazz Java class
	 * @return Object of clazz type, with default field values
	 */
	public static Object defaultValue(java.lang.Class<?> clazz) {
		// Primitives and their wrapper classes both get a boxed zero or false.
		if (clazz.equals(byte.class) || clazz.equals(Byte.class))
		   return (byte) 0;

		if (clazz.equals(short.class) || clazz.equals(Short.class))
			return (short) 0;

		if (clazz.equals(int.class) || clazz.equals(Integer.class))
			return 0;

		if (clazz.equals(long.class) || clazz.equals(Long.class))
			return 0L;

		if (clazz.equals(char.class) || clazz.equals(Character.class))
			return '\0';

		if (clazz.equals(boolean.class) || clazz.equals(Boolean.class))
			return false;

		if (clazz.equals(float.class) || clazz.equals(Float.class))
			return 0f;

		if (clazz.equals(double.class) || clazz.equals(Double.class))
			return 0.0;

		if (clazz.equals(StreamRef.class)) {
			// Callers get DEFAULT.copy(), not the DEFAULT instance itself.
			return StreamRef.DEFAULT.copy();
		}

		if (ValueType.class.isAssignableFrom(clazz)) {
			boolean contains;
			// The check and the add use separate locks, so two threads may both run forName. Class
			// initialization still happens only once.
			synchronized (loadedTypes) {
				contains = loadedTypes.contains(clazz);
			}
			if (!contains) {
				// make sure the class is initialized so it can register its factory
				try {
					// Failures are ignored; lookup falls through to the factory or the no-argument
					// constructor.
					Class.forName(clazz.getName());
				} catch (Exception e) { }

				synchronized (loadedTypes) {
					loadedTypes.add(clazz);
				}
			}

			try {
				Factory factory = findFactory(clazz);
				if (factory != null) {
					return factory.create();
				}
				// Without a registered factory, the class needs an accessible no-argument
				// constructor, or the failure is rethrown as a RuntimeException.
				return clazz.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		// Reference types other than ValueType default to null.
		return null;
	}

	/**
	 * Select first non-null type argument from pair.
	 *
	 * @param a First type argument value
	 * @param b Second type argument value
	 * @param <T> Type parameter
	 * @return First of type arguments, if it is not null, otherwise second of type arguments
	 */
	public static <T> T firstNonNull(T a, T b) {
		return a != null ? a : b;
	}

	private static Factory findFactory(Class<?> cls) {
		synchronized (factories) {
			return factories.get(cls);
		}
	}

	/**
	 * Register custom factory to produce ValueType instance of appropriate type by defaultValue() method.
	 *
	 * @param cls Produced class
	 * @param factory Factory to produce cls instances
	 */
	public static <T> void registerFactory(java.lang.Class cls, Factory<T> factory) {
		synchronized (factories) {
			// A later registration for the same class replaces the earlier one.
			factories.put(cls, factory);
		}
	}

	/**
	 * The object as the given type, or null when it is not of that type (tryCast, safeCast and
	 * to are the same).
	 */
	public static <T> T tryCast(Object obj, java.lang.Class<T> cls) {
		return cast(obj, cls);
	}

	public static <T> T safeCast(Object obj, java.lang.Class<T> cls) {
		return cast(obj, cls);
	}

	public static <T> T to(Object obj, java.lang.Class<T> cls) {
		return cast(obj, cls);
	}

	/**
	 * The default value of a type: zero or false for the boxed primitives, null otherwise.
	 */
	public static Object defaultOf(java.lang.Class<?> clazz) {
		return defaultValue(clazz);
	}

	public static <T> T castTo(Object obj, java.lang.Class<T> cls) {
		return cast(obj, cls);
	}
}
