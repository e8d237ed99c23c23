package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * How a texture or gradient is repeated past its bounds.
 */
public final class WrapMode {
    static {
        // Registers each name with its int value so EnumBase can convert between names and
        // numbers.
        EnumBase.register(new EnumBase.PlainEnumType(WrapMode.class, Integer.class) {{
            addValue("Tile", 0);
            addValue("TileFlipX", 1);
            addValue("TileFlipY", 2);
            addValue("TileFlipXY", 3);
            addValue("Clamp", 4);
        }});
    }

    /**
     * Never instantiated; the values exist only through the registration above.
     */
    private WrapMode() {
    }
}
