/*
 * Holds fixed marker strings that TableWriter fetches by index to delimit its output.
 */
package com.aspose.tasks;

class ExportMarkers {
    private static String[] markers = {"ERMHDR", "%T", "%F", "%R", "%E"};

    static String markerAt(int idx) {
        return markers[idx];
    }
}
