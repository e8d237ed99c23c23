/*
 * Turns worksheets into one SpreadsheetML 2003 workbook and writes it to a stream. writeWorkbook
 * builds the whole document as text in memory and wraps the markup that writeWorksheet returns for
 * each sheet in Worksheet and Table elements. writeWorksheet places the Column elements from
 * writeColumns first, then one Row per row with one Cell per cell. Names, types and values go into
 * the markup exactly as they are held.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

final class ExcelXmlWriter {
	/**
	 * An empty worksheet list still yields the declarations and an empty Workbook element; the
	 * stream receives everything in one write call.
	 */
	public static void writeWorkbook(ObjectList<ExcelWorksheet> worksheets, ByteOutputStream stream) {
		StringBuilder builder = new StringBuilder();
		builder.appendLine("<?xml version=\"1.0\"?>");
		builder.appendLine("<?mso-application progid=\"Excel.Sheet\"?>");
		builder.appendLine("<ss:Workbook xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">");

		for (ExcelWorksheet worksheet : worksheets) {
			// The Worksheet and Table start tags share one format call, split by \r\n so Table
			// starts on its own line.
			builder.appendLine(StringConcat.format("<ss:Worksheet ss:Name=\"{0}\">\r\n<ss:Table>", new Object[] { worksheet.getName() }));
			builder.appendLine(writeWorksheet(worksheet));
			builder.appendLine("</ss:Table>");
			builder.appendLine("</ss:Worksheet>");
		}

		builder.appendLine("</ss:Workbook>");

		// The text is encoded with DefaultOptions.getUnicode; the declaration above names no
		// encoding, so a byte order mark leads it (XML requires one for UTF-16).
		ByteArraySource bytes = new ByteArraySource(DefaultOptions.getUnicode().getBytes("\uFEFF" + builder.toString()));
		byte[] bytesArray = bytes.toArray();
		bytes.close();
		stream.write(bytesArray, 0, SystemArray.wrap(bytesArray).getLength());
	}

	static String writeWorksheet(ExcelWorksheet worksheet) {
		StringBuilder ret = new StringBuilder();
		// Column elements go ahead of every row inside the Table.
		ret.append(writeColumns(worksheet));

		for (ExcelRow row : worksheet.getRows()) {
			// A row with a style carries its style id; otherwise the Row tag has no attributes.
			ret.appendLine(row.hasStyle() ? StringConcat.format("<ss:Row ss:StyleID=\"{0}\">",
					new Object[] { row.getStyle().getId() }) : "<ss:Row>");
			for (ExcelCell cell : row.getCells()) {
				// Each cell is one line starting with a space; a styled cell adds ss:StyleID ahead
				// of the Data element.
				ret.appendLine(cell.hasStyle() ?
						StringConcat.format(" <ss:Cell  ss:StyleID=\"{0}\"><ss:Data ss:Type=\"{1}\">{2}</ss:Data></ss:Cell>",
										new Object[] { cell.getStyle().getId(), cell.getType(), cell.getValue() }) :
										StringConcat.format(" <ss:Cell><ss:Data ss:Type=\"{0}\">{1}</ss:Data></ss:Cell>",
										new Object[] { cell.getType(), cell.getValue() }));
			}

			ret.appendLine("</ss:Row>");
		}

		return ret.toString();
	}

	static String writeColumns(ExcelWorksheet worksheet) {
		StringBuilder ret = new StringBuilder();

		for (ExcelColumn column : worksheet.getColumns()) {
			// Width is written as a whole number; columns without a style, or whose style has no
			// id, get only the width attribute.
			ret.appendLine(column.hasStyle() ?
					StringConcat.format("<ss:Column ss:Width=\"{0}\" ss:StyleID=\"{1}\" />",
							new Object[] { Integer.valueOf(column.getWidth()), column.getStyle() }) :
							StringConcat.format("<ss:Column ss:Width=\"{0}\" />",
									new Object[] { Integer.valueOf(column.getWidth()) }));
		}

		return ret.toString();
	}
}
