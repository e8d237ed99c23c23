// Stand-in for the Words document library (package com.aspose.words): where a bookmark begins.
package com.aspose.words;

class BookmarkStart extends Node {
    final String name;

    BookmarkStart(String name) {
        super(BOOKMARK_START, false);
        this.name = name;
    }
}
