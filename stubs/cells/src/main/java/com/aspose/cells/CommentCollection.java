// Stand-in for the spreadsheet library (package com.aspose.cells): the comments of a worksheet.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class CommentCollection {
    final List<Comment> comments = new ArrayList<Comment>();

    /** Adds a comment to the cell and returns its index; a cell has one comment, so a second add returns the first. */
    public int add(int row, int column) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).row == row && comments.get(i).column == column)
                return i;
        }
        comments.add(new Comment(row, column));
        return comments.size() - 1;
    }

    public Comment get(int index) {
        return comments.get(index);
    }
}
