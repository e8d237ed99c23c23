// Stand-in for the spreadsheet library (package com.aspose.cells): writes a Workbook's model to files.
package com.aspose.cells;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder.BorderSide;

final class WorkbookWriter {
    private static final BorderSide[] SIDES = { BorderSide.LEFT, BorderSide.RIGHT,
            BorderSide.TOP, BorderSide.BOTTOM };

    private final org.apache.poi.ss.usermodel.Workbook book;
    private final Map<String, CellStyle> styles = new HashMap<String, CellStyle>();
    /** Next .xls palette slot to give a colour the palette lacks, counting down from the last. */
    private short nextPaletteIndex = 0x3F;

    WorkbookWriter(org.apache.poi.ss.usermodel.Workbook book) {
        this.book = book;
    }

    /** Writes every worksheet with its values, styles, merged areas, sizes and comments. */
    void write(Workbook model, Path target) throws IOException {
        try (book) {
            for (Worksheet worksheet : model.getWorksheets().sheets)
                writeSheet(worksheet, book.createSheet(worksheet.getName()));
            try (OutputStream out = Files.newOutputStream(target)) {
                book.write(out);
            }
        }
    }

    private void writeSheet(Worksheet worksheet, Sheet sheet) {
        for (TreeMap<Integer, Cell> cells : worksheet.getCells().rows.values()) {
            for (Cell cell : cells.values()) {
                org.apache.poi.ss.usermodel.Cell target = cell(sheet, cell.getRow(), cell.getColumn());
                if (cell.getValue() != null)
                    target.setCellValue(cell.getValue());
                if (cell.style != null)
                    target.setCellStyle(styles.computeIfAbsent(cell.style.toString(),
                            key -> toCellStyle(cell.style)));
            }
        }
        for (CellArea area : worksheet.getCells().getMergedCells())
            sheet.addMergedRegion(new CellRangeAddress(area.StartRow, area.EndRow,
                    area.StartColumn, area.EndColumn));
        worksheet.columnWidths.forEach((column, width) -> sheet.setColumnWidth(column,
                (int) Math.min(255 * 256, Math.round(width * 256))));
        worksheet.rowHeights.forEach((row, height) -> row(sheet, row)
                .setHeightInPoints(height.floatValue()));
        if (worksheet.getComments().comments.isEmpty())
            return;
        Drawing<?> drawing = sheet.createDrawingPatriarch();
        CreationHelper helper = book.getCreationHelper();
        for (Comment comment : worksheet.getComments().comments) {
            String note = comment.note == null ? "" : comment.note; //$NON-NLS-1$
            String[] lines = note.split("\n", -1); //$NON-NLS-1$
            int longest = Stream.of(lines).mapToInt(String::length).max().orElse(0);
            // Auto size: about ten characters per column and one row per line, plus a margin.
            int columns = comment.autoSize ? Math.max(1, (longest + 9) / 10) : 2;
            int rows = comment.autoSize ? lines.length + 1 : 3;
            ClientAnchor anchor = helper.createClientAnchor();
            anchor.setCol1(comment.column + 1);
            anchor.setRow1(comment.row);
            anchor.setCol2(comment.column + 1 + columns);
            anchor.setRow2(comment.row + rows);
            org.apache.poi.ss.usermodel.Comment poiComment = drawing.createCellComment(anchor);
            poiComment.setString(helper.createRichTextString(note));
            cell(sheet, comment.row, comment.column).setCellComment(poiComment);
        }
    }

    private CellStyle toCellStyle(Style style) {
        CellStyle cellStyle = book.createCellStyle();
        cellStyle.setAlignment(style.horizontalAlignment == Style.ALIGN_CENTER
                ? HorizontalAlignment.CENTER
                : style.horizontalAlignment == Style.ALIGN_LEFT ? HorizontalAlignment.LEFT
                        : HorizontalAlignment.GENERAL);
        cellStyle.setVerticalAlignment(style.verticalAlignment == Style.ALIGN_CENTER
                ? VerticalAlignment.CENTER : VerticalAlignment.BOTTOM);
        cellStyle.setFillPattern(FillPatternType.forInt(style.pattern));
        if (style.foregroundColor != null) {
            if (cellStyle instanceof XSSFCellStyle)
                ((XSSFCellStyle) cellStyle).setFillForegroundColor(xssfColor(style.foregroundColor));
            else
                cellStyle.setFillForegroundColor(paletteIndex(style.foregroundColor));
        }
        for (int side = 0; side < 4; side++) {
            if (style.borderLines[side] == 0)
                continue;
            BorderStyle line = BorderStyle.valueOf((short) style.borderLines[side]);
            Color color = style.borderColors[side];
            // .xlsx takes the exact colour below; .xls takes a palette slot.
            short index = color == null || cellStyle instanceof XSSFCellStyle
                    ? IndexedColors.AUTOMATIC.getIndex() : paletteIndex(color);
            switch (side) {
            case 0:
                cellStyle.setBorderLeft(line);
                cellStyle.setLeftBorderColor(index);
                break;
            case 1:
                cellStyle.setBorderRight(line);
                cellStyle.setRightBorderColor(index);
                break;
            case 2:
                cellStyle.setBorderTop(line);
                cellStyle.setTopBorderColor(index);
                break;
            default:
                cellStyle.setBorderBottom(line);
                cellStyle.setBottomBorderColor(index);
            }
            if (color != null && cellStyle instanceof XSSFCellStyle)
                ((XSSFCellStyle) cellStyle).setBorderColor(SIDES[side], xssfColor(color));
        }
        org.apache.poi.ss.usermodel.Font font = book.createFont();
        if (style.font.name != null)
            font.setFontName(style.font.name);
        if (style.font.size > 0)
            font.setFontHeightInPoints((short) style.font.size);
        font.setBold(style.font.bold);
        cellStyle.setFont(font);
        return cellStyle;
    }

    private static XSSFColor xssfColor(Color color) {
        return new XSSFColor(color.toRgb(), null);
    }

    /** The .xls palette slot holding the colour; a colour it lacks takes over a slot from the end. */
    private short paletteIndex(Color color) {
        HSSFPalette palette = ((HSSFWorkbook) book).getCustomPalette();
        byte[] rgb = color.toRgb();
        HSSFColor found = palette.findColor(rgb[0], rgb[1], rgb[2]);
        if (found != null)
            return found.getIndex();
        if (nextPaletteIndex < 8) // palette full: take the nearest colour
            return palette.findSimilarColor(rgb[0], rgb[1], rgb[2]).getIndex();
        palette.setColorAtIndex(nextPaletteIndex, rgb[0], rgb[1], rgb[2]);
        return nextPaletteIndex--;
    }

    private static Row row(Sheet sheet, int row) {
        Row found = sheet.getRow(row);
        return found != null ? found : sheet.createRow(row);
    }

    private static org.apache.poi.ss.usermodel.Cell cell(Sheet sheet, int row, int column) {
        Row target = row(sheet, row);
        org.apache.poi.ss.usermodel.Cell found = target.getCell(column);
        return found != null ? found : target.createCell(column);
    }

    /**
     * Writes the worksheet's values as comma-separated lines from cell A1 to its last value,
     * quoting fields that hold a comma, quote or line break. Merged blocks keep their value in
     * the top-left field only. UTF-8 text starts with a byte order mark, by which spreadsheet
     * programs tell it from their local code page.
     */
    static void writeCsv(Worksheet worksheet, Charset charset, Path target) throws IOException {
        Cells cells = worksheet.getCells();
        int lastRow = -1;
        int lastColumn = -1;
        for (TreeMap<Integer, Cell> row : cells.rows.values()) {
            for (Cell cell : row.values()) {
                if (cell.getValue() != null) {
                    lastRow = Math.max(lastRow, cell.getRow());
                    lastColumn = Math.max(lastColumn, cell.getColumn());
                }
            }
        }
        StringBuilder text = new StringBuilder();
        if (charset.equals(StandardCharsets.UTF_8))
            text.append('\uFEFF');
        for (int row = 0; row <= lastRow; row++) {
            for (int column = 0; column <= lastColumn; column++) {
                Cell cell = cells.find(row, column);
                String value = cell == null || cell.getValue() == null ? "" : cell.getValue(); //$NON-NLS-1$
                if (column > 0)
                    text.append(',');
                if (value.matches("(?s).*[,\"\r\n].*")) //$NON-NLS-1$
                    value = '"' + value.replace("\"", "\"\"") + '"'; //$NON-NLS-1$ //$NON-NLS-2$
                text.append(value);
            }
            text.append("\r\n"); //$NON-NLS-1$
        }
        Files.write(target, text.toString().getBytes(charset));
    }

    /**
     * Has POI write a .xlsx in a private temporary folder and LibreOffice convert it to .ods, with
     * a private LibreOffice profile so parallel runs don't clash. Fails when the converter does.
     */
    static void writeOds(Workbook model, Path target) throws IOException {
        Path dir = Files.createTempDirectory("cells-ods"); //$NON-NLS-1$
        try {
            Path xlsx = dir.resolve("book.xlsx"); //$NON-NLS-1$
            Path log = dir.resolve("soffice.log"); //$NON-NLS-1$
            new WorkbookWriter(new XSSFWorkbook()).write(model, xlsx);
            // Needs soffice installed here, while Aspose.Cells writes .ods by itself.
            Process process = new ProcessBuilder("soffice", //$NON-NLS-1$
                    "-env:UserInstallation=" + dir.resolve("profile").toUri(), //$NON-NLS-1$ //$NON-NLS-2$
                    "--headless", "--convert-to", "ods", "--outdir", dir.toString(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    xlsx.toString()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
            if (!process.waitFor(5, TimeUnit.MINUTES)) {
                process.destroyForcibly();
                throw new IOException("LibreOffice did not finish converting to .ods"); //$NON-NLS-1$
            }
            Path ods = dir.resolve("book.ods"); //$NON-NLS-1$
            if (process.exitValue() != 0 || !Files.isRegularFile(ods))
                throw new IOException("LibreOffice failed to convert to .ods (exit " //$NON-NLS-1$
                        + process.exitValue() + "): " + Files.readString(log)); //$NON-NLS-1$
            Files.move(ods, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Conversion to .ods interrupted"); //$NON-NLS-1$
        } finally {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }
}
