// Stand-in for the spreadsheet library (package com.aspose.cells): workbook-wide settings.
package com.aspose.cells;

public class WorkbookSettings {
    /** The text encoding of CSV output. */
    private Encoding encoding = Encoding.getUTF8();

    WorkbookSettings() {
    }

    public void setEncoding(Encoding encoding) {
        this.encoding = encoding;
    }

    Encoding getEncoding() {
        return encoding;
    }
}
