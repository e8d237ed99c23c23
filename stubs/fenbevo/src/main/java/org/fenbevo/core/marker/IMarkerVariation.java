/* Stand-in for the fenbevo host: one size of a marker image. */
package org.fenbevo.core.marker;

public interface IMarkerVariation {

    String getName();

    int getWidth();

    int getHeight();
}
