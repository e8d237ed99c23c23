/*
 * Callback that is handed one rectangular region at a time.
 */
package com.aspose.tasks.private_.dithering;

public interface BlockVisitor {
    void accept(Rectangle2 region);
}
