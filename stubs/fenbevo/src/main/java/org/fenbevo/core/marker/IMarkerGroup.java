/* Stand-in for the fenbevo host: a group of markers, e.g. the priority markers. */
package org.fenbevo.core.marker;

import java.util.List;

public interface IMarkerGroup {

    String getId();

    String getName();

    List<IMarker> getMarkers();
}
