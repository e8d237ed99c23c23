/*
 * Registers a Byte-backed EnumBase of fax code names. Its values run from 0x00 to 0x0C with no
 * gaps or duplicates, so each code has exactly one name.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.EnumBase;

final class TiffFaxCode extends EnumBase {
    private TiffFaxCode() {
    }

    static {
        register(new EnumDescriptor(TiffFaxCode.class, Byte.class) {
            {
                add("Null", 0x00L);
                add("Pass", 0x01L);
                add("Horiz", 0x02L);
                add("V0", 0x03L);
                add("VR", 0x04L);
                add("VL", 0x05L);
                add("Ext", 0x06L);
                add("TermW", 0x07L);
                add("TermB", 0x08L);
                add("MakeUpW", 0x09L);
                add("MakeUpB", 0x0AL);
                add("MakeUp", 0x0BL);
                add("EOL", 0x0CL);
            }
        });
    }
}
