// Stand-in for the spreadsheet library (package com.aspose.cells): a merged block of cells.
package com.aspose.cells;

public class CellArea {
    public int StartRow;
    public int StartColumn;
    public int EndRow;
    public int EndColumn;

    CellArea(int startRow, int startColumn, int endRow, int endColumn) {
        StartRow = startRow;
        StartColumn = startColumn;
        EndRow = endRow;
        EndColumn = endColumn;
    }

    boolean contains(int row, int column) {
        return row >= StartRow && row <= EndRow && column >= StartColumn
                && column <= EndColumn;
    }

    boolean intersects(CellArea other) {
        return other.StartRow <= EndRow && other.EndRow >= StartRow
                && other.StartColumn <= EndColumn && other.EndColumn >= StartColumn;
    }
}
