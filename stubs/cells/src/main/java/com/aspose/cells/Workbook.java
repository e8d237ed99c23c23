// Stand-in for the spreadsheet library (package com.aspose.cells): a workbook and its saving.
package com.aspose.cells;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Workbook {
    /** Save format codes, as ExcelExporter passes them. */
    static final int CSV = 1;
    static final int XLS = 5;
    static final int XLSX = 6;
    static final int ODS = 14;

    private final WorksheetCollection worksheets = new WorksheetCollection();
    private final WorkbookSettings settings = new WorkbookSettings();

    /** A new workbook holds one empty worksheet. */
    public Workbook() {
        worksheets.add("Sheet1"); //$NON-NLS-1$
    }

    public WorksheetCollection getWorksheets() {
        return worksheets;
    }

    public WorkbookSettings getSettings() {
        return settings;
    }

    /**
     * Saves in the format the code names: .xls and .xlsx through Apache POI, .ods through
     * LibreOffice from a .xlsx that POI wrote, CSV (first worksheet) in the settings' encoding.
     */
    public void save(String fileName, int saveFormat) throws IOException {
        Path target = Paths.get(fileName);
        switch (saveFormat) {
        case CSV:
            WorkbookWriter.writeCsv(worksheets.get(0), settings.getEncoding().getCharset(), target);
            break;
        case XLS:
            new WorkbookWriter(new HSSFWorkbook()).write(this, target);
            break;
        case XLSX:
            new WorkbookWriter(new XSSFWorkbook()).write(this, target);
            break;
        case ODS:
            WorkbookWriter.writeOds(this, target);
            break;
        // Other codes throw here, while Aspose.Cells also saves formats such as PDF and HTML.
        default:
            throw new IllegalArgumentException("Unknown save format " + saveFormat); //$NON-NLS-1$
        }
    }
}
