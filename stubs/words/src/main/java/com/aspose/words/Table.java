// Stand-in for the Words document library (package com.aspose.words): a table, read from a loaded document.
package com.aspose.words;

import java.util.ArrayList;

public class Table extends Node {

    Table() {
        super(TABLE, true);
    }

    public NodeCollection<Row> getRows() {
        ArrayList<Row> rows = new ArrayList<Row>();
        collect(ROW, false, rows);
        return new NodeCollection<Row>(rows);
    }
}
