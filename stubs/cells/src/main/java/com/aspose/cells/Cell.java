// Stand-in for the spreadsheet library (package com.aspose.cells): one cell of a worksheet.
package com.aspose.cells;

public class Cell {
    private final Worksheet worksheet;
    private final int row;
    private final int column;
    private String value;
    /** Null until a style is set; such a cell keeps the file's default look. */
    Style style;

    Cell(Worksheet worksheet, int row, int column) {
        this.worksheet = worksheet;
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only text here, unlike Aspose.Cells, whose setValue takes any object, numbers and dates
     * included.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /** Returns a copy: changes show in the cell only once they are handed to setStyle. */
    public Style getStyle() {
        return style == null ? new Style() : new Style(style);
    }

    public void setStyle(Style style) {
        this.style = new Style(style);
    }

    public boolean isMerged() {
        return worksheet.getCells().findMergedArea(row, column) != null;
    }

    public Worksheet getWorksheet() {
        return worksheet;
    }

    Font getFont() {
        return style == null ? new Font() : style.font;
    }
}
