/*
 * Registers the line join style names with the enum registry and provides swapJoin, which
 * exchanges the Bevel and Round codes.
 */
package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.ms.System.EnumBase;

public final class LineJoinStyle {
    static {
        EnumBase.register(new EnumBase.PlainEnumType(LineJoinStyle.class, Integer.class) {{
            addValue("Miter", 0);
            addValue("Bevel", 1);
            addValue("Round", 2);
            addValue("MiterClipped", 3);
        }});
    }

    /**
     * Miter, MiterClipped (3) and any unregistered value all fall through to 0.
     */
    public static int swapJoin(int value) {
        switch (value) {
            // Bevel
            case 1:
                return 2;
            // Round
            case 2:
                return 1;
        }
        return 0;
    }
}
