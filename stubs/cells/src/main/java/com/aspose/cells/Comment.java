// Stand-in for the spreadsheet library (package com.aspose.cells): a note attached to a cell.
package com.aspose.cells;

public class Comment {
    final int row;
    final int column;
    String note;
    /** When set, the saved note box is sized to its text instead of the default box. */
    boolean autoSize;

    Comment(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
