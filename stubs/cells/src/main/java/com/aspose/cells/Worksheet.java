// Stand-in for the spreadsheet library (package com.aspose.cells): one sheet of a workbook.
package com.aspose.cells;

import java.util.BitSet;
import java.util.Map;
import java.util.TreeMap;

public class Worksheet {
    private final String name;
    private final Cells cells = new Cells(this);
    private final CommentCollection comments = new CommentCollection();
    /** Widths in characters of the default font and heights in points, as autofit set them. */
    final Map<Integer, Double> columnWidths = new TreeMap<Integer, Double>();
    final Map<Integer, Double> rowHeights = new TreeMap<Integer, Double>();

    Worksheet(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public Cells getCells() {
        return cells;
    }

    public CommentCollection getComments() {
        return comments;
    }

    /**
     * Widens or narrows the column to its longest text. Cells merged across several columns are
     * left out, as their text runs over the block. A column with no text keeps its width.
     */
    public void autoFitColumn(int column) {
        BitSet skippedRows = new BitSet();
        for (CellArea area : cells.getMergedCells()) {
            if (area.StartColumn != area.EndColumn && area.contains(area.StartRow, column))
                skippedRows.set(area.StartRow, area.EndRow + 1);
        }
        double width = 0;
        for (TreeMap<Integer, Cell> row : cells.rows.values()) {
            Cell cell = row.get(column);
            if (cell == null || cell.getValue() == null || skippedRows.get(cell.getRow()))
                continue;
            Font font = cell.getFont();
            // Width is estimated from character counts here, while Aspose.Cells measures the text
            // in its font.
            double units = 0;
            for (String line : cell.getValue().split("\n", -1)) //$NON-NLS-1$
                units = Math.max(units, line.codePoints()
                        .map(cp -> cp >= 0x2E80 ? 2 : 1).sum()); // East Asian and wider signs take two
            // One unit per character at the default size, a tenth more when bold, one for margins.
            width = Math.max(width, units * font.getMeasureSize() / Font.DEFAULT_SIZE
                    * (font.bold ? 1.1 : 1) + 1);
        }
        if (width > 0)
            columnWidths.put(column, width);
    }

    /** Sets the row's height to fit its largest font and its most lines; an empty row keeps its height. */
    public void autoFitRow(int row) {
        TreeMap<Integer, Cell> rowCells = cells.rows.get(row);
        if (rowCells == null)
            return;
        BitSet skippedColumns = new BitSet();
        for (CellArea area : cells.getMergedCells()) {
            if (area.StartRow != area.EndRow && area.contains(row, area.StartColumn))
                skippedColumns.set(area.StartColumn, area.EndColumn + 1);
        }
        double height = 0;
        for (Cell cell : rowCells.values()) {
            if (cell.getValue() == null || skippedColumns.get(cell.getColumn()))
                continue;
            // Height is estimated from font size and line count, while Aspose.Cells measures the
            // rendered text.
            int lines = cell.getValue().split("\n", -1).length; //$NON-NLS-1$
            // A line takes about 1.36 times its font size, e.g. 15 points at size 11.
            height = Math.max(height, lines * cell.getFont().getMeasureSize() * 1.36);
        }
        if (height > 0)
            rowHeights.put(row, height);
    }
}
