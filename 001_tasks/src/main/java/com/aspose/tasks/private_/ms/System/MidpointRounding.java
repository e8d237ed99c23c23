/*
 * Registers the rounding-mode names ToEven (0) and AwayFromZero (1) with the enum registry when
 * the class loads.
 */
package com.aspose.tasks.private_.ms.System;

public final class MidpointRounding extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.PlainEnumType(MidpointRounding.class, Short.class)
        {
            {
                this.addValue("ToEven", 0L);
                this.addValue("AwayFromZero", 1L);
            }
        });
    }
}
