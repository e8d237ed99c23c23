package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Enum;

final class VariantTypes
{
    private VariantTypes()
    {
    }

    static
    {
        Enum.register(new Enum.SimpleEnum(VariantTypes.class, Integer.class)
        {
            {
                addConstant("VT_EMPTY", (long)0);
                addConstant("VT_I2", (long)2);
                addConstant("VT_I4", (long)3);
                addConstant("VT_R8", (long)5);
                addConstant("VT_BOOL", (long)11);
                addConstant("VT_UI4", (long)19);
                addConstant("VT_LPSTR", (long)30);
                addConstant("VT_FILETIME", (long)64);
                addConstant("VT_BLOB", (long)65);
                addConstant("VT_ARRAY_VT_VARIANT", (long)4108);
                addConstant("VT_ARRAY_VT_LPSTR", (long)4126);
            }
        });
    }
}
