/* Stand-in for the fenbevo host: a set of marker groups; lookups fall back to the parent sheet. */
package org.fenbevo.core.marker;

import java.util.List;

public interface IMarkerSheet {

    IMarker findMarker(String markerId);

    List<IMarkerGroup> getMarkerGroups();

    IMarkerSheet getParentSheet();

    void setParentSheet(IMarkerSheet parent);
}
