// Stand-in for the Words document library (package com.aspose.words): a table row.
package com.aspose.words;

import java.util.ArrayList;

public class Row extends Node {

    Row() {
        super(ROW, true);
    }

    public NodeCollection<Cell> getCells() {
        ArrayList<Cell> cells = new ArrayList<Cell>();
        collect(CELL, false, cells);
        return new NodeCollection<Cell>(cells);
    }
}
