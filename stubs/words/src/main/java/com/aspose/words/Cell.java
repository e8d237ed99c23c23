// Stand-in for the Words document library (package com.aspose.words): a table cell, holding paragraphs.
package com.aspose.words;

public class Cell extends Node {

    Cell() {
        super(CELL, true);
    }
}
