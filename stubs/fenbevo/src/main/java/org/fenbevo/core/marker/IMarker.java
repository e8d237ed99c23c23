/* Stand-in for the fenbevo host: a marker (icon) of a marker group. */
package org.fenbevo.core.marker;

public interface IMarker {

    String getId();

    String getName();

    IMarkerGroup getParent();

    IMarkerResource getResource();
}
