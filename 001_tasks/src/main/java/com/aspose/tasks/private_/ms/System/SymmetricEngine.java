package com.aspose.tasks.private_.ms.System;

import java.math.BigInteger;

/**
 * An integer of any size, used by the parsers to detect overflow before narrowing; built from a
 * long, it reads back the low 64 bits through longValue.
 */
public final class SymmetricEngine implements Comparable<SymmetricEngine>
{
    private final BigInteger value;

    public SymmetricEngine(long value)
    {
        this.value = BigInteger.valueOf(value);
    }

    private SymmetricEngine(BigInteger value)
    {
        this.value = value;
    }

    public static SymmetricEngine add(SymmetricEngine a, SymmetricEngine b)
    {
        return new SymmetricEngine(a.value.add(b.value));
    }

    public static SymmetricEngine multiply(SymmetricEngine a, SymmetricEngine b)
    {
        return new SymmetricEngine(a.value.multiply(b.value));
    }

    public long longValue()
    {
        // Only the low 64 bits survive, so check the range before narrowing. Long.MAX_VALUE plus
        // one reads back as Long.MIN_VALUE.
        return value.longValue();
    }

    public int compareTo(SymmetricEngine other)
    {
        return value.compareTo(other.value);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two values are equal when their numbers are equal; this matches compareTo and hashCode.
        return obj instanceof SymmetricEngine && ((SymmetricEngine) obj).value.equals(value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        return value.toString();
    }
}
