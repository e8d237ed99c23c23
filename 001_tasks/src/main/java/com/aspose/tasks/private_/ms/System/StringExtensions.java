package com.aspose.tasks.private_.ms.System;

/**
 * String helpers as the document writers call them; they keep .NET's handling of null (a null
 * string counts as empty, a null format argument as "").
 */
public final class StringExtensions
{
    private StringExtensions()
    {
    }

    public static String format(String format, Object... args)
    {
        return StringConcat.format(format, args);
    }

    public static String concat(String[] parts)
    {
        return StringConcat.concatStrings(parts);
    }

    public static String replace(String s, String oldValue, String newValue)
    {
        return StringConcat.replace(s, oldValue, newValue);
    }

    public static boolean contains(String s, String value)
    {
        // Null on either side gives false instead of throwing.
        return s != null && value != null && s.contains(value);
    }

    public static boolean areEqual(String a, String b)
    {
        return StringConcat.areEqual(a, b);
    }

    public static boolean isNullOrEmpty(String s)
    {
        return StringConcat.isNullOrEmpty(s);
    }

    public static boolean isEmpty(String s)
    {
        // Null counts as empty here too, exactly as in isNullOrEmpty.
        return StringConcat.isNullOrEmpty(s);
    }

    /**
     * The string itself, or "" for null.
     */
    public static String orEmpty(String s)
    {
        return s == null ? "" : s;
    }

    /**
     * The object's text, or "" for null.
     */
    public static String valueOf(Object value)
    {
        // Unlike String.valueOf, null gives "" and not "null".
        return value == null ? "" : value.toString();
    }
}
