/*
 * Registers the line cap style names with the enum registry and maps cap codes to another
 * numbering through swapAnchor.
 */
package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.ms.System.EnumBase;

public final class LineCapStyle {
    static {
        EnumBase.register(new EnumBase.PlainEnumType(LineCapStyle.class, Integer.class) {{
            addValue("AnchorMask", 0xf0);
            // Anchor styles set bit 0x10 on a base code: ArrowAnchor is 0x10|4 = 20, SquareAnchor
            // 17, RoundAnchor 18 and DiamondAnchor 19.
            addValue("ArrowAnchor", 0x10 | 0 | 4);
            addValue("Custom", 0xff);
            addValue("DiamondAnchor", 0x10 | 3);
            addValue("Flat", 0);
            addValue("NoAnchor", 0x10);
            addValue("Round", 2);
            addValue("RoundAnchor", 0x10 | 2);
            addValue("Square", 1);
            addValue("SquareAnchor", 0x10 | 1);
            addValue("Triangle", 3);
        }});
    }

    /**
     * For example, swapAnchor(17) returns 2, swapAnchor(18) returns 1, and Flat or ArrowAnchor
     * (20) return 0.
     */
    public static int swapAnchor(int value) {
        switch (value) {
            // Square and SquareAnchor
            case 1:
            case 17:
                return 2;
            // Round and RoundAnchor
            case 2:
            case 18:
                return 1;
            default:
                return 0;
        }
    }
}
