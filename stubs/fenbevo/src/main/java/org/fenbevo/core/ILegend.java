/* Stand-in for the fenbevo host: the legend of a sheet: descriptions of the markers. */
package org.fenbevo.core;

public interface ILegend {

    /** The description set for the marker, else the marker's name, else the id. */
    String getMarkerDescription(String markerId);

    void setMarkerDescription(String markerId, String description);
}
