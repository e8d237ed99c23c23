/* Stand-in for the fenbevo host: images made from descriptors, shared and disposed with the display. */
package org.fenbevo.ui.resources;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

public class ImageUtils {

    private ImageUtils() {
    }

    public static Image getImage(ImageDescriptor descriptor) {
        return descriptor == null ? null : JFaceResources.getResources()
                .createImageWithDefault(descriptor);
    }
}
