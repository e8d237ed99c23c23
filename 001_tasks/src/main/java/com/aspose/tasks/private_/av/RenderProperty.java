package com.aspose.tasks.private_.av;

/**
 * A named property of an image and its value.
 */
final class RenderProperty {
    /**
     * A plain mutable holder: fields are set directly, without checks.
     */
    String name;
    Object value;
}
