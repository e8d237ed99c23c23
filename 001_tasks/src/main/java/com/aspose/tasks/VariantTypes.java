/*
 * Lists the variant type codes that the property set code accepts. readValue and copyVariantArray
 * reject any code that is not registered here with EnumBase.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.EnumBase;

final class VariantTypes
{
    private VariantTypes()
    {
    }

    static
    {
        // Each name is paired with its numeric code, matching the case labels in
        // PropertySetParser.readValue.
        EnumBase.register(new EnumBase.PlainEnumType(VariantTypes.class, Integer.class)
        {
            {
                addValue("VT_EMPTY", (long)0);
                addValue("VT_I2", (long)2);
                addValue("VT_I4", (long)3);
                addValue("VT_R8", (long)5);
                addValue("VT_BOOL", (long)11);
                addValue("VT_UI4", (long)19);
                addValue("VT_LPSTR", (long)30);
                addValue("VT_FILETIME", (long)64);
                addValue("VT_BLOB", (long)65);
                addValue("VT_ARRAY_VT_VARIANT", (long)4108);
                addValue("VT_ARRAY_VT_LPSTR", (long)4126);
            }
        });
    }
}
