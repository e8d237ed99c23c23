/*
 * Member-less marker annotation permitted only on parameter declarations.
 */
package com.aspose.tasks.private_.ms.System;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
public @interface ParameterMarker
{
}
