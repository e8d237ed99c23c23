// Stand-in for the spreadsheet library (package com.aspose.cells): the font of a cell style.
package com.aspose.cells;

public class Font {
    /** Size used for measuring when none is set; a style without a size keeps the file's default. */
    static final int DEFAULT_SIZE = 11;

    String name;
    int size;
    boolean bold;

    Font() {
    }

    Font(Font other) {
        name = other.name;
        size = other.size;
        bold = other.bold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    int getMeasureSize() {
        return size > 0 ? size : DEFAULT_SIZE;
    }

    @Override
    public String toString() {
        return name + "/" + size + (bold ? "/bold" : ""); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
