package com.aspose.tasks.private_.av;

import java.awt.CompositeContext;

/**
 * Base of the composite contexts of this package; they hold nothing that needs releasing.
 */
abstract class CompositeBase implements CompositeContext {
    /**
     * Empty because nothing needs releasing; the contexts hold only references and pixel values.
     */
    @Override
    public void dispose() {
        // No resources are held.
    }
}
