package com.aspose.tasks.private_.ms.System;

/**
 * Enum checks for constant holder classes registered with EnumBase.
 */
public final class EnumUtils
{
    private EnumUtils()
    {
    }

    /**
     * Whether the value has a registered name in the enum class.
     */
    @SuppressWarnings("deprecation")
    public static boolean isDefined(Class<?> enumType, long value)
    {
        // The annotation silences a deprecation warning on this call.
        return EnumBase.isDefined(enumType, value);
    }
}
