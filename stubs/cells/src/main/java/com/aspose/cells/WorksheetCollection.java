// Stand-in for the spreadsheet library (package com.aspose.cells): the worksheets of a workbook.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class WorksheetCollection {
    final List<Worksheet> sheets = new ArrayList<Worksheet>();

    WorksheetCollection() {
    }

    public Worksheet get(int index) {
        return sheets.get(index);
    }

    Worksheet add(String name) {
        Worksheet sheet = new Worksheet(name);
        sheets.add(sheet);
        return sheet;
    }
}
