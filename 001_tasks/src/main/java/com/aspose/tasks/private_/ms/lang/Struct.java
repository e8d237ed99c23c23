package com.aspose.tasks.private_.ms.lang;

import com.aspose.tasks.private_.ms.System.ValueType;

/**
 * Non instantiable struct supertype.
 */
public abstract class Struct<T> extends ValueType<T> {
}
