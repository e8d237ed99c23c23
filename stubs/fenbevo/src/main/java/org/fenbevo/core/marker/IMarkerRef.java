/* Stand-in for the fenbevo host: a topic's reference to a marker by id. */
package org.fenbevo.core.marker;

public interface IMarkerRef {

    String getMarkerId();

    /** The marker found in the owning workbook's marker sheet, or null. */
    IMarker getMarker();
}
