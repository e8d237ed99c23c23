/*
 * Reflects one Java class into constructor, method, property and interface lists, and caches each
 * list by name pattern. Construction snapshots the class's fields, declared constructors and
 * methods once, walking superclasses so that an overriding method replaces the one it overrides.
 * Each get call builds a NameFilter from the pattern and flags, filters the snapshot, and stores
 * the result in a per-kind LruCache. Properties start from the method list fetched with a null
 * pattern. Accessor methods there are split into getters and setters, same-signature duplicates
 * keep the most derived declaration, and getters are paired with matching setters. The full
 * property list is cached under the null key before name filtering.
 */
package com.aspose.tasks.private_.reflection;

import com.aspose.tasks.private_.Exceptions.AmbiguousMatchException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.binding.SignatureMatcher;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.TypeInfo;
import com.aspose.tasks.private_.ms.System.TypedPredicate;
import com.aspose.tasks.private_.ms.lang.Cast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

class MemberFinder 
{
	private Class declaringClass;
	private MemberSnapshot memberSnapshot = new MemberSnapshot();

	public MemberFinder(Class declaringClass) 
	{
		this.declaringClass = declaringClass;
		// load reads declaringClass, so it must run after the assignment above.
		memberSnapshot.load();
	}

	private LruCache<ConstructorMember> constructorCache;

	public ObjectList<ConstructorMember> getConstructors(int flags, String pattern) 
	{
		if (constructorCache == null) {
			constructorCache = new LruCache<ConstructorMember>();
		}
		// The cache key is the pattern alone, so a later call with the same pattern returns the
		// list built under the first call's flags. A null pattern and an empty one build the same
		// filter but are cached in separate slots.
		ObjectList<ConstructorMember> list = constructorCache.get(pattern);
		if (list == null) {
			// A null or empty pattern gives the filter a null name, which under kind 1 matches
			// every non-null name.
			boolean s = StringConcat.isNullOrEmpty(pattern);
			list = findConstructors(new NameFilter(s ? null : pattern, flags));
			constructorCache.put(pattern, list);
		}
		return list;
	}

	private LruCache<MethodMember> methodCache;

	public ObjectList<MethodMember> getMethods(int flags, String pattern) 
	{
		if (methodCache == null){
			methodCache = new LruCache<>();
		}
		ObjectList<MethodMember> list = methodCache.get(pattern);
		if (list == null) {
			boolean s = StringConcat.isNullOrEmpty(pattern);
			list = findMethods(new NameFilter(s ? null : pattern, flags));
			methodCache.put(pattern, list);
		}
		return list;
	}

	private LruCache<PropertyMember> propertyCache;

	public ObjectList<PropertyMember> getProperties(int flags, String pattern) 
	{
		if (propertyCache == null) {
			propertyCache = new LruCache<>();
		}
		ObjectList<PropertyMember> list = propertyCache.get(pattern);
		if (list == null) {
			// The unfiltered property list is built once, stored under the null key, and then
			// filtered for each new pattern.
			ObjectList<PropertyMember> properties = propertyCache.get(null);
			if (properties == null) {
				properties = buildPropertyPairs(flags);
				propertyCache.put(null, properties);
			}
			boolean s = StringConcat.isNullOrEmpty(pattern);
			list = filterProperties(new NameFilter(s ? null : pattern, flags), properties);
			propertyCache.put(pattern, list);
		}
		return list;
	}

	private ObjectList<PropertyMember> buildPropertyPairs(int flags) {
		ObjectList<MethodMember> methods = getMethods(flags, null);
		ObjectList<MethodMember> getters = filterMethods(methods, new TypedPredicate<MethodMember>() {
			public boolean test(MethodMember m1) {
				return m1.isSpecialName() && m1.isGetter;
			}
		});
		ObjectList<MethodMember> setters = filterMethods(methods, new TypedPredicate<MethodMember>() {
			public boolean test(MethodMember m1) {
				return m1.isSpecialName() && m1.isSetter;
			}
		});
		// Duplicates are resolved before pairing so that an accessor redeclared in a subclass is
		// paired only once.
		getters = removeAmbiguousMethods(getters);
		setters = removeAmbiguousMethods(setters);
		return pairProperties(getters, setters);
	}

	/**
	 * Keeps one method per name and parameter list, preferring the declaration whose type is a
	 * subclass of the other's. Every ordered pair is visited and addMethod does the deduplication,
	 * so n methods cost on the order of n cubed comparisons.
	 */
	private ObjectList<MethodMember> removeAmbiguousMethods(ObjectList<MethodMember> methods) 
	{
		ObjectList<MethodMember> unique = new ObjectList<>();
		for (MethodMember m1 : methods) {
			for (MethodMember m2 : methods) {
				if (isOverload(m1, m2)) {
					// When m1's declaring type is not a subclass of m2's, m2 is offered instead;
					// addMethod still keeps whichever entry is more derived.
					MethodMember over = m1.getDeclaringType().isSubclassOf(m2.getDeclaringType()) ? m1 : m2;
					addMethod(unique, over);
				} else {
					addMethod(unique, m2);
				}
			}
		}
		return unique;
	}

	private void addMethod(ObjectList<MethodMember> methods, MethodMember m1) {
		if (methods.containsItem(m1)) {
			return;
		}
		// Looks for an entry with the same name and parameter classes. If one exists, the newcomer
		// replaces it only when its declaring type is a subclass of the entry's. Example: with
		// Base.get_X present, offering Derived.get_X swaps it in; in the reverse order
		// Derived.get_X simply stays.
		MethodMember m2 = null;
		for (MethodMember m : methods) {
			if (isOverload(m, m1)) {
				m2 = m;
				break;
			}
		}
		if (m2 != null) {
			if (m1.getDeclaringType().isSubclassOf(m2.getDeclaringType())) {
				methods.removeItem(m2);
				methods.addItem(m1);
			}
		} else {
			methods.addItem(m1);
		}
	}

	private boolean isOverload(MethodMember m1, MethodMember m2) {
		// Requires the same name and parameter classes on a different object, so a member never
		// matches itself; return types are not compared.
		return (StringConcat.areEqual(m1.getName(), m2.getName()) && //
				SignatureMatcher.hasParameterClasses(m1.method, m2.method.getParameterTypes()) && m1 != m2);
	}

	public ObjectList<InterfaceInfo> getInterfaces(int flags, String pattern) 
	{
		if (interfaceCache == null) 
		{
			interfaceCache = new LruCache<>();
		}
		ObjectList<InterfaceInfo> list = interfaceCache.get(pattern);
		if (list == null) 
		{
			boolean s = StringConcat.isNullOrEmpty(pattern);
			NameFilter filter = new NameFilter(s ? null : pattern, flags);
			list = new ObjectList<InterfaceInfo>();
			// Walks superclasses and superinterfaces starting from declaringClass; names are
			// matched against the simple class name.
			collectInterfaces(filter, declaringClass, list);
			interfaceCache.put(pattern, list);
		}
		return list;
	}

	private LruCache<InterfaceInfo> interfaceCache;

	private ObjectList<ConstructorMember> findConstructors(NameFilter filter) 
	{
		ObjectList<ConstructorMember> members = new ObjectList<ConstructorMember>();
		// Constructors come only from declaringClass itself, never from superclasses.
		// Constructor.getName returns the fully qualified class name, so a pattern is compared
		// with that.
		for (Constructor ci : memberSnapshot.getConstructors()) 
		{
			if (filter.matches(ci.getName()))
			{
				int mods = ci.getModifiers();
				boolean isPublic = Modifier.isPublic(mods); 
				int flags = InterfaceInfo.computeFlags(isPublic, false, Modifier.isStatic(mods));
				ConstructorMember cm = new ConstructorMember(ci, flags);
				members.addItem(cm);
			}
		}
		return members;
	}

	private ObjectList<MethodMember> findMethods(NameFilter filter) 
	{
		ObjectList<MethodMember> list = new ObjectList<MethodMember>();
		// The snapshot already excludes members declared on Object and methods replaced by
		// overrides.
		for (Method method : memberSnapshot.getMethods()) 
		{
			if (filter.matches(method.getName()))
			{
				int mods = method.getModifiers();
				boolean isPublic = Modifier.isPublic(mods); 
				int flags = InterfaceInfo.computeFlags(isPublic, false, Modifier.isStatic(mods));
				MethodMember mm = new MethodMember(method, flags);
				list.addItem(mm);
			}
		}
		return list;
	}

	private ObjectList<PropertyMember> pairProperties(ObjectList<MethodMember> getters,
			ObjectList<MethodMember> setters) {
		ObjectList<PropertyMember> pairs = new ObjectList<PropertyMember>();
		for (MethodMember getter : getters) {
			ObjectList<MethodMember> matchingSetters = findAccessors(getter, setters);
			// Two setters that fit one getter throw AmbiguousMatchException instead of one being
			// picked.
			if (matchingSetters.size() > 1) {
				throw new AmbiguousMatchException();
			}
			MethodMember setter = null;
			if (matchingSetters.size() == 1) {
				setter = matchingSetters.getItem(0);
			}
			if (setter != null)
			{
				// Removing the paired setter keeps it from pairing again and from becoming a
				// setter-only property below. This mutates the list passed in, which
				// buildPropertyPairs created for this call.
				setters.removeItem(setter);
			}

			// The property's position is the getter's flags value; setter-only properties below
			// use the setter's.
			int position = getter.getFlags();
			PropertyMember pair = new PropertyMember(getter, setter, position);
			pairs.addItem(pair);
		}
		// now all setter only entries
		for (MethodMember setter : setters) 
		{
			int position = setter.getFlags();
			PropertyMember pair = new PropertyMember(null, setter, position);
			pairs.addItem(pair);
		}
		// Same-name properties, such as a getter-only one from a base class and a pair from a
		// subclass, are reduced to one.
		return removeDuplicateProperties(pairs);
	}

	private ObjectList<PropertyMember> removeDuplicateProperties(ObjectList<PropertyMember> pairs) {
		ObjectList<PropertyMember> unique = new ObjectList<PropertyMember>();
		for (PropertyMember pair : pairs) {
			if (unique.containsItem(pair)) {
				continue;
			}
			addProperty(unique, pair);
		}
		return unique;
	}

	private void addProperty(ObjectList<PropertyMember> properties, PropertyMember pair) {
		if (properties.containsItem(pair)) {
			return;
		}
		PropertyMember existing = null;
		for (PropertyMember property : properties) {
			if (property.getName().equals(pair.getName())) {
				existing = property;
				break;
			}
		}
		if (existing != null) {
			// The declaring type comes from the getter when present, else the setter;
			// pairProperties builds every property with at least one of them.
			TypeInfo existingType = null;
			if (existing.getGetMethod() != null) {
				existingType = existing.getGetMethod().getDeclaringType();
			} else {
				existingType = existing.getSetMethod().getDeclaringType();
			}
			TypeInfo addedType = null;
			if (pair.getGetMethod() != null) {
				addedType = pair.getGetMethod().getDeclaringType();
			} else {
				addedType = pair.getSetMethod().getDeclaringType();
			}
			// Only a more derived declaration displaces an earlier one; otherwise the first
			// property with that name stays.
			if (addedType.isSubclassOf(existingType)) {
				properties.removeItem(existing);
				properties.addItem(pair);
			}
		} else {
			properties.addItem(pair);
		}
	}

	private ObjectList<MethodMember> findAccessors(MethodMember getter, ObjectList<MethodMember> setters) {
		ObjectList<MethodMember> accessors = new ObjectList<MethodMember>();
		for (MethodMember setter : setters) {
			if (isAccessorPair(getter, setter)) {
				accessors.addItem(setter);
			}
		}
		return accessors;
	}

	private boolean isAccessorPair(MethodMember m1, MethodMember m2) {
		String m1name = m1.getName();
		String m2name = m2.getName();
		// Compares the names after their four-character prefix, so get_Count and set_Count match.
		if (!StringConcat.areEqual(StringConcat.substringFrom(m1name, 4), StringConcat.substringFrom(m2name, 4))) {
			return false;
		}
		if (m1.getDeclaringType() != m2.getDeclaringType()) {
			return false;
		}
		ParameterInfo pi1 = m1.getReturnInfo();
		ParameterInfo pi2 = m2.getReturnInfo();

		// These checks run only once stem and declaring type match. So a void get_ or a non-void
		// set_ method aborts the whole property build with NotSupportedException rather than being
		// skipped.
		if (Cast.getTypeInfo(void.class).isEquivalentTo(pi1.getParameterType())) {
			throw new NotSupportedException("bad getter signature");
		}
		if (!Cast.getTypeInfo(void.class).isEquivalentTo(pi2.getParameterType())) {
			throw new NotSupportedException("bad setter signature");
		}

		// The setter must take the getter's parameters followed by the getter's return type, so
		// get_Item(int) returning String pairs with set_Item(int, String).
		ParameterInfo[] params1 = m1.copyParameterInfos();
		ObjectList<TypeInfo> paramtypes = new ObjectList<TypeInfo>();
		for (ParameterInfo pi : params1)
		{
			paramtypes.addItem(pi.getParameterType());
		}
		paramtypes.addItem(pi1.getParameterType());
		return SignatureMatcher.hasParameterTypes(m2, paramtypes.toArray(new TypeInfo[0]));
	}

	private ObjectList<PropertyMember> filterProperties(NameFilter filter, ObjectList<PropertyMember> source) {
		ObjectList<PropertyMember> list = new ObjectList<PropertyMember>();
		for (PropertyMember property : source) {
			if (filter.matches(property.getName())) {
				list.addItem(property);
			}
		}
		return list;
	}

	private void collectInterfaces(NameFilter filter, Class type, ObjectList<InterfaceInfo> interfaces) 
	{
		// Superclass interfaces are collected first, so they come before those of the class
		// itself.
		if (type.getSuperclass() != null) 
		{
			// superclasses's interfaces first
			collectInterfaces(filter, type.getSuperclass(), interfaces);
		}
		// Only interface types are added; for a class the walk just continues into what it
		// implements. An interface reached over several paths is skipped through containsItem.
		if (type.isInterface() && filter.matches(type.getSimpleName()))
		{
			// interface itself later but not twice
			InterfaceInfo info = new InterfaceInfo(type);
			if (!interfaces.containsItem(info)) 
			{
				interfaces.addItem(info);
			}
		}
		for (Class iface : type.getInterfaces()) {
			collectInterfaces(filter, iface, interfaces);
		}
	}

	private ObjectList<MethodMember> filterMethods(ObjectList<MethodMember> source,
			TypedPredicate<MethodMember> predicate) {
		ObjectList<MethodMember> list = new ObjectList<MethodMember>();
		for (MethodMember m1 : source) {
			if (predicate.test(m1)) {
				list.addItem(m1);
			}
		}
		return list;
	}

	private static class NameFilter {
		private int kind;
		private String name;

		public NameFilter(String name, int kind) {
			this.kind = kind;
			this.name = name;
		}

		// kind 1: exact name, kind 2: comparison with options 3, otherwise any name
		public boolean matches(String candidate) {
			if (kind == 1) {
				// && binds tighter than ||, so a null name accepts any non-null candidate and
				// otherwise areEqual decides; a null name with candidate get_X yields true.
				return name == null && candidate != null || StringConcat.areEqual(name, candidate);
			} else if (kind == 2) {
				return StringConcat.equalsWithOptions(name, candidate, (short) 3);
			} else {
				return true;
			}

		}
	}

	/**
	 * Holds at most MAX_ENTRIES lists under non-null keys, plus one list for the null key.
	 * Eviction removes the earliest inserted key, and get does not refresh a key, so the order is
	 * by first insertion.
	 */
	private class LruCache<T> 
	{
		/**
		 * Every read and write of the fields below happens under this lock.
		 */
		private final Object lock = new Object();

		private final KeyValueMap<String, ObjectList<T>> entries = new KeyValueMap<String, ObjectList<T>>();
		/**
		 * The null-key list is never evicted and does not count toward MAX_ENTRIES.
		 */
		private ObjectList<T> nullEntry = null;
		private final ObjectList<String> recentKeys = new ObjectList<String>();

		private final static int MAX_ENTRIES = 10;

		void put(String key, ObjectList<T> entry)
		{
			if (key == null) 
			{
				synchronized (lock) 
				{
					nullEntry = entry;
				}
			} 
			else 
			{
				synchronized (lock) 
				{
					// A key already present keeps its first list, and a second put for it changes
					// nothing.
					if (!entries.hasKey(key)) 
					{
						entries.addEntry(key, entry);
						recentKeys.addItem(key);
						// With MAX_ENTRIES at 10, inserting an eleventh distinct key drops the
						// first one inserted.
						if (recentKeys.size() > MAX_ENTRIES) 
						{
							String eldest = recentKeys.getItem(0);
							entries.removeKey(eldest);
							recentKeys.removeItemAt(0);
						}
					}
				}
			}
		}

		ObjectList<T> get(String key) 
		{
			if (key == null) 
			{
				// the null key is kept in its own slot
				synchronized (lock) 
				{
					return nullEntry;
				}
			}
			synchronized (lock) 
			{
				// box[0] starts as null and receives the value from tryGetValue.
				Object[] box = { null };
				entries.tryGetValue(key, box);
				return (ObjectList<T>) box[0];
			}
		}
	}

	private class MemberSnapshot
	{
		Field[] fields;
		Constructor[] constructors;
		Method[] methods;

		void load() 
		{
			ObjectList<Field> flist = new ObjectList<Field>();
			ObjectList<Method> mlist = new ObjectList<Method>();
			collectMembers(declaringClass, flist, mlist);
			fields = flist.toArray(new Field[0]);
			// Constructors, including non-public ones, come from declaringClass alone, while
			// fields and methods come from collectMembers.
			constructors = declaringClass.getDeclaredConstructors();
			methods = mlist.toArray(new Method[0]);
		}

		/**
		 * Walks the superclass chain, collecting every member of the reflected
		 * class and the non-private members of its superclasses. A method that
		 * overrides an already collected one replaces it.
		 */
		private void collectMembers(Class type, ObjectList<Field> flist, ObjectList<Method> mlist)
		{
			// superclass members first
			if (type.getSuperclass() != null && type.getSuperclass() != Object.class)
			{
				// The walk stops before Object, so Object's own fields and methods are never
				// collected.
				collectMembers(type.getSuperclass(), flist, mlist);
			}
			for (Field fi : type.getDeclaredFields())
			{
				if (type.equals(declaringClass))
				{
					// all fields, default, public, protected, private
					flist.addItem(fi);
				}
				else
				{
					// non-private fields from superclasses
					if (!Modifier.isPrivate(fi.getModifiers()))
					{
						flist.addItem(fi);
					}
				}
			}
			for (Method method : type.getDeclaredMethods())
			{
				// Private methods are kept only when declared on declaringClass itself.
				if (!Modifier.isPrivate(method.getModifiers()) || type.equals(declaringClass))
				{
					if (method.isBridge())
					{
						// skip compiler-generated bridge methods
						continue;
					}
					// replace the overridden method
					Method[] optotal = new Method[1];
					// Superclasses are processed first, so a subclass method finds and replaces
					// the earlier method with the same name and parameter classes; static methods
					// are replaced the same way.
					if (findOverridden(method, mlist, optotal))
					{
						if (!mlist.removeItem(optotal[0]))
						{
							// The method was just found in mlist, so a failed removal means the
							// list changed unexpectedly.
							throw new IllegalStateException();
						}
					}
					mlist.addItem(method);
				}
			}
		}

		private boolean findOverridden(Method method, ObjectList<Method> mlist, Method[] optotal)
		{
			// Returns the first same-signature entry through optotal[0].
			for (Method msuper : mlist)
			{
				if (hasSameSignature(msuper, method))
				{
					optotal[0] = msuper;
					return true;
				}
			}
			return false;
		}

		private boolean hasSameSignature(Method suma, Method sumb)
		{
			// Return types are ignored; name and parameter classes alone decide.
			if (suma.getName().equals(sumb.getName()))
			{
				return SignatureMatcher.hasParameterClasses(suma, sumb.getParameterTypes());
			}
			return false;
		}

		Constructor[] getConstructors()
		{
			// load sets this during construction; the public-only lookup applies only if it has
			// not run.
			if (constructors == null)
			{
				constructors = declaringClass.getConstructors();
			}
			return constructors;
		}

		Method[] getMethods()
		{
			if (methods == null)
			{
				methods = declaringClass.getMethods();
			}
			return methods;
		}

	}
}
