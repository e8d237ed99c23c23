/*
 * Abstract base type with no fields, methods or behavior of its own.
 */
package com.aspose.tasks.private_.dithering;

public abstract class BaseBlock {

}
