// Stand-in for the spreadsheet library (package com.aspose.cells): the cells and merged areas of a worksheet.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.TreeMap;

public class Cells {
    private final Worksheet worksheet;
    /** Cells by row, then by column, both in ascending order. */
    final TreeMap<Integer, TreeMap<Integer, Cell>> rows = new TreeMap<Integer, TreeMap<Integer, Cell>>();
    private final ArrayList<CellArea> mergedAreas = new ArrayList<CellArea>();

    Cells(Worksheet worksheet) {
        this.worksheet = worksheet;
    }

    /** Returns the cell, making an empty one when none is there yet. */
    public Cell get(int row, int column) {
        if (row < 0 || column < 0)
            throw new IllegalArgumentException("No cell at " + row + "," + column); //$NON-NLS-1$ //$NON-NLS-2$
        return rows.computeIfAbsent(row, r -> new TreeMap<Integer, Cell>())
                .computeIfAbsent(column, c -> new Cell(worksheet, row, column));
    }

    Cell find(int row, int column) {
        TreeMap<Integer, Cell> cells = rows.get(row);
        return cells == null ? null : cells.get(column);
    }

    /**
     * Merges totalRows by totalColumns cells from the given top-left cell. Merged areas the new
     * one overlaps are unmerged first, so growing a block replaces the smaller block inside it.
     * A single cell is no block and changes nothing.
     */
    public void merge(int firstRow, int firstColumn, int totalRows, int totalColumns) {
        if (firstRow < 0 || firstColumn < 0 || totalRows < 1 || totalColumns < 1)
            throw new IllegalArgumentException("Bad merge area " + firstRow + "," + firstColumn //$NON-NLS-1$ //$NON-NLS-2$
                    + " size " + totalRows + "x" + totalColumns); //$NON-NLS-1$ //$NON-NLS-2$
        if (totalRows == 1 && totalColumns == 1)
            return;
        CellArea area = new CellArea(firstRow, firstColumn,
                firstRow + totalRows - 1, firstColumn + totalColumns - 1);
        mergedAreas.removeIf(area::intersects);
        mergedAreas.add(area);
    }

    /** A new list of the merged areas, in the order they were made. */
    public ArrayList<CellArea> getMergedCells() {
        return new ArrayList<CellArea>(mergedAreas);
    }

    CellArea findMergedArea(int row, int column) {
        for (CellArea area : mergedAreas) {
            if (area.contains(row, column))
                return area;
        }
        return null;
    }
}
