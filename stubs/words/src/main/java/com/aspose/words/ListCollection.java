// Stand-in for the Words document library (package com.aspose.words): the lists of a document.
package com.aspose.words;

import java.util.ArrayList;

public class ListCollection {
    final ArrayList<List> lists = new ArrayList<List>();

    /** Adds a list made from the given template. */
    public List add(int template) {
        List list = new List(template);
        lists.add(list);
        return list;
    }
}
