/*
 * Registers the names None, Inch and Centimeter with the integer values 1, 2 and 3 in the enum
 * registry when the class loads; the private constructor blocks instances.
 */
package com.aspose.tasks.private_.tiff;

final class ResolutionUnit extends com.aspose.tasks.private_.ms.System.EnumBase {
    static {
        com.aspose.tasks.private_.ms.System.EnumBase.register(new EnumDescriptor(ResolutionUnit.class, java.lang.Integer.class) {
            {
                addValue("None", 1L);
                addValue("Inch", 2L);
                addValue("Centimeter", 3L);
            }
        });
    }

    private ResolutionUnit() {
    }
}
