package com.aspose.tasks.private_.ms.System;

/**
 * Registers the value names of constant holder classes with EnumBase, so their values can be
 * named and checked like enums.
 */
public final class EnumRegistry
{
    private EnumRegistry()
    {
    }

    /**
     * A flags enum: a value without its own name is written as the names of its set bits.
     */
    public static class Definition extends EnumBase.FlagsEnumType
    {
        public Definition(Class<?> type, Class<? extends Number> underlyingType)
        {
            super(type, underlyingType);
        }
    }

    /**
     * A plain enum: only exact values have a name.
     */
    public static class EnumEntry extends EnumBase.PlainEnumType
    {
        public EnumEntry(Class<?> type, Class<? extends Number> underlyingType)
        {
            super(type, underlyingType);
        }

        /**
         * A short name for addValue; final, so subclasses cannot change how values are added.
         */
        protected final void add(String name, long value)
        {
            addValue(name, value);
        }
    }

    /**
     * A plain enum whose values the registering class adds with addValue.
     */
    public static class Values extends EnumBase.PlainEnumType
    {
        public Values(Class<?> type, Class<? extends Number> underlyingType)
        {
            super(type, underlyingType);
        }
    }

    public static void register(EnumBase.EnumTypeInfo info)
    {
        // Only forwards to EnumBase.register, so registering here or there has the same effect.
        EnumBase.register(info);
    }

    public static String getName(Class<?> enumType, long value)
    {
        // value is a long, the same type addValue stores values as.
        return EnumBase.getName(enumType, value);
    }
}
