/*
 * Base for the table writers. Each subclass sets tableName and columns in its constructor and
 * fills rows in populateRows. toString runs populateRows and then writes four things in order:
 * marker 1 with the name; marker 2 with the column names; a blank line; and, for each non-null
 * row, marker 3 with its values followed by a blank line.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.encodings.TextBuilder;

abstract class TableWriter {

    protected Project project;
    protected PrimaveraSaveOptions options;
    protected String tableName;
    protected String[] columns;
    /**
     * Null until populateRows runs. A subclass may leave it null, and then only the name and
     * column blocks are written.
     */
    protected String[][] rows;

    protected TableWriter(Project proj, PrimaveraSaveOptions opts) {
        project = proj;
        options = opts;
    }

    public String getTableName() {
        return tableName;
    }

    public String[] getColumns() {
        return columns;
    }

    public String[][] getRows() {
        return rows;
    }

    protected abstract void populateRows();

    @Override
    public String toString() {
        // Rows are rebuilt on every call, so each toString reflects the project's current state.
        populateRows();
        TextBuilder sb = new TextBuilder();
        // Table header, field names, then one record per row
        PrimaveraLookups.writeLine(sb, ExportMarkers.markerAt(1));
        sb.appendLine(getTableName());
        PrimaveraLookups.writeLine(sb, ExportMarkers.markerAt(2));
        PrimaveraLookups.writeLines(sb, getColumns());
        sb.appendLine();
        if (getRows() != null) {
            for (String[] row : getRows()) {
                if (row != null) {
                    PrimaveraLookups.writeLine(sb, ExportMarkers.markerAt(3));
                    PrimaveraLookups.writeLines(sb, row);
                    sb.appendLine();
                }
            }
        }
        return sb.toString();
    }
}
