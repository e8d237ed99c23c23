/*
 * Gives callers a name for an enum value through EnumBase.getName.
 */
package com.aspose.tasks.private_.ms.System;

public final class EnumFormatter { 
    public static String getEnumName(Class<?> enumType, long value) {
    	return EnumBase.getName(enumType, value);
    }    
}
