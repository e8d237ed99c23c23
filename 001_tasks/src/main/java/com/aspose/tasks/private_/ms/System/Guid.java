package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.ms.lang.Struct;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A 128-bit globally unique identifier, kept as its 16 bytes in .NET order: the first three
 * groups little-endian, the last eight bytes as written.
 */
public final class Guid extends Struct<Guid>
{
    public static final Guid EMPTY = new Guid();

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Always 16 bytes in .NET order; a new instance is all zeros, the same value as EMPTY.
     */
    private byte[] bytes = new byte[16];

    public Guid()
    {
    }

    public Guid(byte[] b)
    {
        if (b == null)
        {
            throw new ArgumentNullException("b");
        }
        if (b.length != 16)
        {
            throw new ArgumentException("Byte array for GUID must be exactly 16 bytes long.");
        }
        // The input is copied, so later writes to b do not change this Guid.
        System.arraycopy(b, 0, bytes, 0, 16);
    }

    /**
     * Parses "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", with or without the dashes, braces or
     * parentheses.
     */
    public Guid(String g)
    {
        if (g == null)
        {
            throw new ArgumentNullException("g");
        }
        // Braces, parentheses and dashes are removed wherever they stand, so only the count of hex
        // digits is checked, not where the separators are.
        String hex = g.trim().replaceAll("[{}()\\-]", "");
        if (hex.length() != 32 || !hex.matches("[0-9a-fA-F]+"))
        {
            throw new FormatException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
        }
        byte[] raw = new byte[16];
        for (int i = 0; i < 16; i++)
        {
            // Each pair of hex digits gives one byte, kept in text order for now.
            raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // text order to .NET byte order: reverse the first three groups
        int[] order = { 3, 2, 1, 0, 5, 4, 7, 6, 8, 9, 10, 11, 12, 13, 14, 15 };
        // For example, the text 00112233-4455-6677-8899-aabbccddeeff is stored as 33 22 11 00 55
        // 44 77 66 88 99 aa bb cc dd ee ff.
        for (int i = 0; i < 16; i++)
        {
            bytes[i] = raw[order[i]];
        }
    }

    /**
     * A new random (version 4) identifier.
     */
    public static Guid newGuid()
    {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        // In .NET order byte 7 is written first in the third group, so its high nibble becomes the
        // version digit 4 ("xxxxxxxx-xxxx-4xxx-...").
        b[7] = (byte) ((b[7] & 0x0F) | 0x40);
        // The top two bits of byte 8 become 10, the RFC 4122 variant.
        b[8] = (byte) ((b[8] & 0x3F) | 0x80);
        return new Guid(b);
    }

    public byte[] toByteArray()
    {
        // Callers get a copy and cannot change the stored bytes.
        return bytes.clone();
    }

    public void copyTo(Guid that)
    {
        // Writes into the target's existing array, so every reference to that Guid sees the new
        // value.
        System.arraycopy(bytes, 0, that.bytes, 0, 16);
    }

    @Override
    public void CloneTo(Guid that)
    {
        copyTo(that);
    }

    public Guid copy()
    {
        return new Guid(bytes);
    }

    /**
     * The value as a struct is passed on: a copy.
     */
    public Guid getValue()
    {
        return copy();
    }

    @Override
    public Guid Clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Guid && Arrays.equals(((Guid) obj).bytes, bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(bytes);
    }

    /**
     * The lower-case "D" form: 8-4-4-4-12 hex digits.
     */
    @Override
    public String toString()
    {
        // -1 marks a hyphen. The other indices reverse the first three groups back into text
        // order.
        int[] order = { 3, 2, 1, 0, -1, 5, 4, -1, 7, 6, -1, 8, 9, -1, 10, 11, 12, 13, 14, 15 };
        StringBuilder sb = new StringBuilder(36);
        for (int i : order)
        {
            if (i < 0)
            {
                sb.append('-');
            }
            else
            {
                // Masking keeps negative bytes to two digits: (byte) 0xAB gives "ab".
                sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
            }
        }
        return sb.toString();
    }

    /**
     * Formats "D" (or null/empty) as toString, "N" without hyphens, "B" in braces, "P" in
     * parentheses.
     */
    public String toString(String format)
    {
        String d = toString();
        if (format == null || format.isEmpty() || format.equalsIgnoreCase("D"))
        {
            return d;
        }
        // Only the first character decides, so "n" and "N" both drop the hyphens.
        switch (Character.toUpperCase(format.charAt(0)))
        {
            case 'N':
                return d.replace("-", "");
            case 'B':
                return "{" + d + "}";
            case 'P':
                return "(" + d + ")";
            default:
                throw new com.aspose.tasks.private_.Exceptions.FormatException("Format string can be only \"D\", \"d\", \"N\", \"n\", \"P\", \"p\", \"B\" or \"b\".");
        }
    }
}
