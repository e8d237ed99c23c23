package com.aspose.tasks.private_.ms.System;

/**
 * Supplies culture-specific formatting objects, such as the number format options of a culture.
 */
public interface FormatProvider
{
    /**
     * Returns an object of the requested type, or null when this provider has none.
     */
    Object getFormat(Class<?> formatType);
}
