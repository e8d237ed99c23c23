/*
 * Empty generic class; T appears only as a type parameter.
 */
package com.aspose.tasks.private_.ms.System;

public class TypedHolder<T>
{
}
