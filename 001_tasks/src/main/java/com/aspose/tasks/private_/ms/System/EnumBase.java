/*
 * Maps numeric enum values to names and back for registered enum types, and formats them as names,
 * hex or decimal. Each enum type registers an EnumTypeInfo keyed by its Java class. The static
 * lookups find that entry through getInfo, which loads the class when no entry exists yet and
 * fails if one is still missing. PlainEnumType renders only exact matches, while FlagsEnumType
 * splits an unregistered value into its registered bit parts. parse turns comma-separated names or
 * a number into a value, and format turns a value into text chosen by a one-letter format string.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.Exceptions.OverflowException;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.numbers.ValueFormatter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Base class for all enum types 
 */
@SuppressWarnings("unchecked")
public abstract class EnumBase extends ValueType<EnumBase>
{

	/**
	 * Renders values as combinations of registered bit values.
	 */
	public static abstract class FlagsEnumType extends EnumTypeInfo
    {
        protected FlagsEnumType(Class<?> type, Class<? extends Number> underlyingType)
        {
            super(type, underlyingType);
        }

        @Override
        protected String formatValue(long value)
        {
            
            // Zero is handled on its own because the bit loop below skips key 0; it yields the
            // registered name for zero, else "0".
            if (value == 0)
            {
            	return values.containsKey(value) ? values.get(value) : Long.toString(value);
            }
            else if (values.containsKey(value))
            {
                return values.get(value);
            }
            else
            {
                // The TreeMap iterates by key, so the insertion-ordered set keeps names in
                // ascending value order, and a name already added is not repeated.
                Set<String> names = new LinkedHashSet<String>();
                
                for (Map.Entry<Long, String> kvp : values.entrySet())
                {
                	Long key = kvp.getKey();
                	String name = kvp.getValue();
                    // A key is taken only when all its bits are still set in the remaining value;
                    // XOR then clears them so later keys cannot reuse those bits. Example: with
                    // 1→"A", 2→"B", 4→"C", the unregistered value 7 gives "A" (6 left), then "B"
                    // (4 left), then "C" (0 left), so "A, B, C".
                    if (key != 0 && (value & key) == key)
                    {
                        names.add(name); 
                        value ^= key;
                    }
                }

                // Bits not covered by any key are appended as one decimal number, e.g. value 9
                // with only 1→"A" registered gives "A, 8".
                if (value != 0)
                {
                    names.add(Long.toString(value));
                }

                StringBuilder builder = new StringBuilder();
                for (Iterator<String> i = names.iterator();i.hasNext();)
                {
                    builder.append(i.next());
                    // Breaking after the last name keeps ", " only between names.
                    if (!i.hasNext())
                    {
                        break;
                    }
                    builder.append(", ");
                }

                return builder.toString();
            }
        }
    }

    public static abstract class PlainEnumType extends EnumTypeInfo
    {
        protected PlainEnumType(Class<?> type, Class<? extends Number> underlyingType)
        {
            super(type, underlyingType);
        }

        @Override
        protected String formatValue(long value)
        {
            // Only exact matches get a name; any other value, including a combination, becomes its
            // decimal text, e.g. 5 → "5".
            return values.containsKey(value) ? values.get(value) : Long.toString(value);
        }
    }

    /**
     * Holds one enum type's Java class, its underlying numeric type and its value-to-name table;
     * subclasses fill the table through addValue and decide in formatValue how to render a value.
     */
    public static abstract class EnumTypeInfo
    {
        /**
         * Sorted by value, so iteration in formatValue, parseValue, getNames and getValues runs in
         * ascending numeric order.
         */
        protected static class ValueNameMap extends TreeMap<Long, String>{}
        
        private final Class<?> type;
        private final Class<? extends Number> underlyingType;

        protected final ValueNameMap values;

        protected EnumTypeInfo(Class<?> type, Class<? extends Number> underlyingType)
        {
            this.type = type;
            this.underlyingType = underlyingType;
            values = new ValueNameMap();
        }



        /**
         * The table is keyed by value, so a second name added for the same value replaces the
         * first.
         */
        protected final void addValue(String name, long value)
        {
            values.put(value, name);
        }

        public final Class<?> getType()
        {
            return type;
        }

        public final Class<? extends Number> getUnderlyingType()
        {
            return underlyingType;
        }

        protected abstract String formatValue(long value);

        /**
         * Scans linearly in ascending value order, and the first entry whose name compares equal
         * (honouring ignoreCase) wins. A name with no entry raises ArgumentException.
         */
        public final long parseValue(String name, boolean ignoreCase)
        {

            for (Map.Entry<Long, String> entry : values.entrySet())
            {
                if (StringConcat.compare(entry.getValue(), name, ignoreCase) == 0)
                {
                    return entry.getKey();
                }
            }
            throw new ArgumentException("Requested value '{0}' was not found.", name);
        }

    }

	
	/**
	 * Maps each enum's Java class to its type info; register replaces any entry for the same
	 * class.
	 */
	protected static class EnumRegistry extends HashMap<Class<?>,EnumTypeInfo>{}
	/**
	 * Separator parse uses to split combined names such as "A, B".
	 */
	public static final char[] EnumSeparatorCharArray = {','};
	
	private static transient volatile EnumRegistry registry = new EnumRegistry();
	
    public static void register(EnumTypeInfo info)
    {
        registry.put(info.getType(), info);
    }

    /**
     * Class.forName with only a name initializes the class, which lets its static code run before
     * the second check. Any failure of that load is ignored, and only a still-missing entry is
     * reported, as IllegalStateException.
     */
    private static EnumTypeInfo getInfo(Class<?> type)
    {

            if (!registry.containsKey(type))
            {
                try
                {
                	Class.forName(type.getName());
                } catch (Exception ex){}

                if (!registry.containsKey(type))
                {
                    throw new IllegalStateException();
                }
            }
            return registry.get(type);

    }
    private static EnumTypeInfo.ValueNameMap getValueMap(Class<?> type)
    {
        return getInfo(type).values;
    }

    /**
     * The registered info's kind decides the rendering: exact name, decimal fallback, or flag
     * combination.
     */
    public static String getName(Class<?> enumType, long value)
    {
        return EnumBase.getInfo(enumType).formatValue(value);
    }

    /**
     * Name lookup is case-sensitive; an unknown name throws ArgumentException from parseValue.
     */
    public static long getValue(Class<?> enumType, String name)
    {
        return getInfo(enumType).parseValue(name, false);
    }

    /**
     * format reads the number of captioned enum values through this, so such types must override
     * it; the base throws InvalidOperationException.
     */
    public long get_Value() {
        throw new InvalidOperationException("should be overrided");
    }

    public String get_Caption() {
        throw new InvalidOperationException("should be overrided");
    }

    /**
     * Returns the table's values view in ascending value order, not a copy.
     */
    public static Collection<String> getNames(Class<?> enumType)
    {
        return getValueMap(enumType).values();
    }

    /**
     * Copies the names into an array in ascending value order.
     */
    public static String[] getNames(TypeInfo enumType) {
        return EnumBase.getValueMap(enumType.toJavaClass()).values().toArray(new String[0]);
    }
    /**
     * Wraps the registered values, ascending and boxed as Long, in a SystemArray.
     */
    public static SystemArray getValues(TypeInfo enumType) {
        Set<Long> values = getValueMap(enumType.toJavaClass()).keySet();
        return SystemArray.wrap((Object) values.toArray(new Long[values.size()]));
    }
    /**
     * True only for a value with its own entry; a flag combination counts as undefined, e.g. 3
     * when only 1 and 2 are registered.
     */
    @Deprecated
    public static boolean isDefined(Class<?> enumType, long value)
    {
        EnumTypeInfo.ValueNameMap values = getValueMap(enumType);
        return values.containsKey(value);
    }
    

    public static boolean isDefined(TypeToken enumType, long value) {
    	return EnumBase.isDefined(enumType.toJavaClass(), value);
    }
    
    /**
     * Matches names exactly and case-sensitively, since containsValue uses equals.
     */
    public static boolean isDefined(TypeInfo enumType, String value) {
        EnumTypeInfo.ValueNameMap values = getValueMap(enumType.toJavaClass());
        return values.containsValue(value);
    }

    public static String format(Class<?> enumType, long value, String format)
    {
        throw new NotImplementedException();
    }

    /**
     * Checks run in a fixed order: null enum type, non-enum type, null value, null format. The
     * format string's length is checked only after the value has been converted, so a bad value is
     * reported first.
     */
    public static String format(TypeInfo enumType, Object value, String format) {
    	
        if (enumType == null)
        {
            throw new ArgumentNullException("enumType");
        }

        if (!enumType.isEnum())
        {
            throw new ArgumentException("Type provided must be an Enum.", "enumType");
        }

        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (format == null)
        {
            throw new ArgumentNullException("format");
        }

        TypeInfo type = Cast.getTypeInfo(value.getClass());

        TypeInfo underlyingType = getUnderlyingType(enumType);
        long ulongValue = 0;

        // An enum value must have the very same type info as enumType, compared by reference; its
        // number comes from get_Value when its base type is CaptionedEnum.
        if (type.isEnum())
        {
            if (type != enumType)
            {
                throw new ArgumentException(StringConcat.format("Object must be the same type as the enum. The type passed in was '{0}'; the enum type was '{1}'.", new Object[] { type.toString(), enumType.toString() }));
            }

            if (type.getBaseType().isSameType(Cast.<TypeInfo>getTypeInfo(CaptionedEnum.class)))
            {
                ulongValue = ((EnumBase)value).get_Value();
                
            }
            else if (type.isSameType(Cast.<TypeInfo>getTypeInfo(Long.class)) || type.isSameType(Cast.getTypeInfo(Long.TYPE)))
            {
            	ulongValue = (Long) value;
            }
            else if (type.isSameType(Cast.<TypeInfo>getTypeInfo(String.class)))
            {
                ulongValue = EnumBase.getValue(enumType.toJavaClass(), (String)value);
            }
        }
        else
        {
            // A non-enum value must have exactly the enum's underlying type, e.g. an Integer for
            // an enum registered over Integer, and is then converted to long by
            // FloatHelper.toLong.
            if (type != underlyingType)
            {
                throw new ArgumentException(StringConcat.format("Enum underlying type and the object must be same type or object. Type passed in was '{0}'; the enum underlying type was '{1}'.", new Object[] { type.toString(), underlyingType.toString() }));
            }
            ulongValue = FloatHelper.toLong(value);
        }
        if (format.length() != 1)
        {
            throw new FormatException("Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
        }

        // G and F both give the name, which for flags enums already splits combinations; X gives
        // hex and D decimal. Example: 6 in a flags enum with 2→"B" and 4→"C" gives "B, C" for "G"
        // and "6" for "D".
        switch (format.charAt(0))
        {
            case 'G':
            case 'g':
            case 'F':
            case 'f':
                return EnumBase.getName(enumType.toJavaClass(), ulongValue);
            case 'X':
            case 'x':
                return formatHex(ulongValue);
            case 'D':
            case 'd':
                return LongFormatter.toDecimalString(ulongValue);
            default:
                throw new FormatException("Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
        }
    }

    /**
     * The hex width is two, four, eight or sixteen digits depending on the case matched; type
     * codes outside the handled cases raise InvalidOperationException.
     */
    private static String formatHex(Object value) {
        // dispatch on the type code of the value's runtime type
        switch (TypeInfo.getTypeCode(Cast.getTypeInfo(value.getClass()))) {
            case 5:
            	return ByteConverter.formatByte(((Byte)value).byteValue(), "X2", null);
            case 6:
            	return ValueFormatter.format("X2", value, null);
            case 7:
				return ValueFormatter.format("X4", value, null);
			case 8:
            	return ValueFormatter.format("X4", value, null);	
            case 9:
            	return Int32Formatter.format(((Integer)value).intValue(), "X8", null);
            case 10:
            	return ValueFormatter.format("X8", value, null);
            case 11:
            	return LongFormatter.format(((Long)value).longValue(), "X16", null);
            case 12:
				return ValueFormatter.format("X16", value, null);
			default:
                throw new InvalidOperationException("Unknown enum type.");
        }
        
    }

    /**
     * Parses case-sensitively.
     */
    public static long parse(Class<?> enumType, String value) {
        return parse(enumType, value, false);
    }

    public static long parse(Class<?> enumType, String value,  Boolean ignoreCase)
    {
        String[] names = StringConcat.split(value,EnumSeparatorCharArray);

        if (names.length == 1)
        {
            long ret[] = new long[1];
            // A single numeric token is returned as is when it fits the int range, e.g. "5" → 5,
            // and raises OverflowException otherwise; a single non-numeric token falls through to
            // name lookup.
            if (LongFormatter.tryParse(value, 7, null,ret))
            {
                if (ret[0] <= Integer.MAX_VALUE && ret[0] >= Integer.MIN_VALUE)
                {
                    return ret[0];
                }
                throw new OverflowException();
            }
        }

        EnumTypeInfo info = getInfo(enumType);

       
        // Each trimmed name is resolved and its value added, e.g. "A, C" with A=1 and C=4 yields
        // 5; any unknown name aborts with ArgumentException.
        long result = 0;
        for (String name: names)
        {
            result += info.parseValue(name.trim(), ignoreCase);
        }
        return result;
    }


    public static long parse(TypeInfo enumType, String value) {
        return parse(enumType.toJavaClass(), value);
    }

    public static long parse(TypeInfo enumType, String value,  Boolean ignoreCase) {
        return parse(enumType.toJavaClass(), value, ignoreCase);
    }

    public static Class<? extends Number> getUnderlyingType(Class<?> enumType)
    {
        return getInfo(enumType).getUnderlyingType();
    }

    public static TypeInfo getUnderlyingType(TypeInfo enumType)
    {
        return Cast.<TypeInfo>getTypeInfo(getUnderlyingType(enumType.toJavaClass()));
    }

    public static Object toObject(TypeInfo enumType, Object value) {
        throw new NotImplementedException();
    }

    /**
     * Two captioned values are equal when both number and caption match. hashCode uses only the
     * number cast to int, which stays consistent with equals because equal objects share the
     * number.
     */
    public abstract static class CaptionedEnum extends EnumBase
    {

        private long value;
        private String caption;

        public int hashCode()
        {
            return (int)value;
        }

        public boolean equals(Object ref)
        {
            if (ref instanceof CaptionedEnum)
            {
                CaptionedEnum other = (CaptionedEnum)ref;
                return other.value == value && StringConcat.areEqual(other.caption,caption);
            }
            return false;
        }
    }
    @Override
    public void CloneTo(EnumBase that) {}

	/**
	 * Returns the same instance instead of a copy, and CloneTo copies nothing.
	 */
	@Override
	public EnumBase Clone() {
		return this;
	}
	
	

}
