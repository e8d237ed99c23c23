/* Stand-in for the fenbevo host: the image of a marker, in one or more sizes. */
package org.fenbevo.core.marker;

import java.io.InputStream;
import java.util.List;

public interface IMarkerResource {

    String getPath();

    /** The smallest size. */
    InputStream getInputStream();

    InputStream getInputStream(IMarkerVariation variation);

    /** From the smallest size to the largest. */
    List<IMarkerVariation> getVariations();
}
