// Stand-in for the Words document library (package com.aspose.words): the tab stops of a paragraph.
package com.aspose.words;

import java.util.ArrayList;

public class TabStopCollection {
    final ArrayList<TabStop> stops = new ArrayList<TabStop>();

    public void clear() {
        stops.clear();
    }

    /** Adds the stop, replacing one at the same position. */
    public void add(TabStop tabStop) {
        stops.removeIf(s -> s.position == tabStop.position);
        stops.add(tabStop);
    }
}
