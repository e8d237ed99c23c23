// Stand-in for the Words document library (package com.aspose.words): where a bookmark ends.
package com.aspose.words;

public class BookmarkEnd extends Node {
    private final String name;

    BookmarkEnd(String name) {
        super(BOOKMARK_END, false);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
