/*
 * Returns a classpath resource's bytes, or null when no resource exists at the built path.
 */
package com.aspose.tasks.private_.ms.core.resources;

import com.aspose.tasks.private_.io.ByteOutputStream;

import java.io.InputStream;

public final class ResourcesLoader {
    public static ByteOutputStream loadResource(String SharedResourceFileName, String innerResourceName) {
        // Dots in the container name become slashes, so "a.b" and "x" give "a/b/x", resolved
        // relative to this class's package.
        InputStream resourceStream = ResourcesLoader.class.getResourceAsStream(SharedResourceFileName.replace('.', '/') + '/' + innerResourceName);
        return resourceStream == null ? null : ByteOutputStream.fromInputStream(resourceStream);
    }
}
