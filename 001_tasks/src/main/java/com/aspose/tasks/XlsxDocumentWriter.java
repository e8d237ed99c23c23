package com.aspose.tasks;

import com.aspose.tasks.private_.io.ByteOutputStream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes an XlsxDocument as a SpreadsheetML package: content types, relationships, document
 * properties, workbook, styles, shared strings and one part per worksheet, zipped into the stream.
 */
class XlsxDocumentWriter {
	private static final String MAIN_NS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
	private static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
	private static final String PKG_REL_NS = "http://schemas.openxmlformats.org/package/2006/relationships";
	private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n";

	private final XlsxDocument document;
	private final ByteOutputStream stream;

	public XlsxDocumentWriter(XlsxDocument document, ByteOutputStream stream) {
		this.document = document;
		this.stream = stream;
	}

	public void write() {
		XlsxWorkbook workbook = document.getWorkbook();
		// Sheets are numbered from 1 everywhere. The sheetId, rId, part name and content type
		// override of each sheet must agree.
		int sheetCount = workbook.getWorksheets().size();
		try {
			// The zip is finished but not closed, so the caller's stream stays open after writing.
			ZipOutputStream zip = new ZipOutputStream(stream.toOutputStream());
			putPart(zip, "[Content_Types].xml", contentTypes(sheetCount));
			// Package-level relationships. Their ids rId1 to rId3 are separate from the ids in the
			// workbook's relationships.
			putPart(zip, "_rels/.rels", "<Relationships xmlns=\"" + PKG_REL_NS + "\">"
					+ relationship("rId1", REL_NS + "/officeDocument", "xl/workbook.xml")
					+ relationship("rId2", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "docProps/core.xml")
					+ relationship("rId3", REL_NS + "/extended-properties", "docProps/app.xml")
					+ "</Relationships>");
			putPart(zip, "docProps/app.xml", "<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties\">"
					+ element("Manager", document.getAppProperties().getManager()) + "</Properties>");
			XlsxDocument.CoreProperties core = document.getCoreProperties();
			putPart(zip, "docProps/core.xml", "<cp:coreProperties xmlns:cp=\"http://schemas.openxmlformats.org/package/2006/metadata/core-properties\""
					+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
					+ element("dc:title", core.getTitle()) + element("dc:subject", core.getSubject())
					+ element("dc:creator", core.getAuthor()) + "</cp:coreProperties>");
			java.lang.StringBuilder sheets = new java.lang.StringBuilder();
			java.lang.StringBuilder rels = new java.lang.StringBuilder();
			// Worksheets take rId1 to rIdN, so styles and shared strings take the next two ids.
			// Example: 3 sheets give styles rId4 and sharedStrings rId5.
			for (int i = 1; i <= sheetCount; i++) {
				sheets.append("<sheet name=\"").append(escape(workbook.getWorksheets().get(i - 1).getName()))
						.append("\" sheetId=\"").append(i).append("\" r:id=\"rId").append(i).append("\"/>");
				rels.append(relationship("rId" + i, REL_NS + "/worksheet", "worksheets/sheet" + i + ".xml"));
			}
			rels.append(relationship("rId" + (sheetCount + 1), REL_NS + "/styles", "styles.xml"));
			rels.append(relationship("rId" + (sheetCount + 2), REL_NS + "/sharedStrings", "sharedStrings.xml"));
			putPart(zip, "xl/workbook.xml", "<workbook xmlns=\"" + MAIN_NS + "\" xmlns:r=\"" + REL_NS + "\"><sheets>"
					+ sheets + "</sheets></workbook>");
			putPart(zip, "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"" + PKG_REL_NS + "\">" + rels + "</Relationships>");
			putPart(zip, "xl/styles.xml", styles(workbook));
			// Written as the table stands. The cells refer to it through workbook.indexOf, so
			// every cell value must already be in it.
			putPart(zip, "xl/sharedStrings.xml", sharedStrings(workbook));
			for (int i = 1; i <= sheetCount; i++) {
				putPart(zip, "xl/worksheets/sheet" + i + ".xml", worksheet(workbook, workbook.getWorksheets().get(i - 1)));
			}
			// finish writes the end of the zip without closing the underlying stream.
			zip.finish();
			zip.flush();
		} catch (IOException e) {
			// Any write failure is rethrown unchecked, with the IOException as its cause.
			throw new IllegalStateException("The workbook could not be written.", e);
		}
	}

	private static String contentTypes(int sheetCount) {
		// Every part that write adds needs a default or an override here, or the package does not
		// open.
		java.lang.StringBuilder sb = new java.lang.StringBuilder("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">");
		sb.append("<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>");
		sb.append("<Default Extension=\"xml\" ContentType=\"application/xml\"/>");
		sb.append(override("/xl/workbook.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"));
		for (int i = 1; i <= sheetCount; i++) {
			sb.append(override("/xl/worksheets/sheet" + i + ".xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"));
		}
		sb.append(override("/xl/styles.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml"));
		sb.append(override("/xl/sharedStrings.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml"));
		sb.append(override("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml"));
		sb.append(override("/docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml"));
		return sb.append("</Types>").toString();
	}

	/**
	 * One font and one cell format per style, in style order, so style i uses font i.
	 */
	private static String styles(XlsxWorkbook workbook) {
		java.lang.StringBuilder fonts = new java.lang.StringBuilder();
		java.lang.StringBuilder formats = new java.lang.StringBuilder();
		int i = 0;
		// fontId is the style's position, so the s value of a cell from workbook.styleIdOf must
		// follow the same order.
		for (XlsxStyle style : workbook.getStyles()) {
			XlsxStyle.Font font = style.getFont();
			fonts.append("<font>").append(font.isBold() ? "<b/>" : "").append("<sz val=\"").append(font.getSize())
					.append("\"/><name val=\"").append(escape(font.getName())).append("\"/></font>");
			XlsxCellFormat format = style.getCellFormat();
			formats.append("<xf numFmtId=\"").append(format.getNumberFormatId()).append("\" fontId=\"").append(i++)
					.append("\" fillId=\"0\" borderId=\"0\" xfId=\"0\" applyFont=\"1\"><alignment horizontal=\"")
					.append(format.getHorizontalAlignment()).append("\"/></xf>");
		}
		// With no styles, one default font and one default format are written, so both counts are
		// at least 1 and s="0" still resolves.
		if (i == 0) {
			fonts.append("<font><sz val=\"11\"/><name val=\"Calibri\"/></font>");
			formats.append("<xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\" xfId=\"0\"/>");
			i = 1;
		}
		// The first two fills are written as none and gray125, the two that spreadsheet
		// applications expect in the first two slots.
		return "<styleSheet xmlns=\"" + MAIN_NS + "\"><fonts count=\"" + i + "\">" + fonts + "</fonts>"
				+ "<fills count=\"2\"><fill><patternFill patternType=\"none\"/></fill><fill><patternFill patternType=\"gray125\"/></fill></fills>"
				+ "<borders count=\"1\"><border><left/><right/><top/><bottom/><diagonal/></border></borders>"
				+ "<cellStyleXfs count=\"1\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/></cellStyleXfs>"
				+ "<cellXfs count=\"" + i + "\">" + formats + "</cellXfs>"
				+ "<cellStyles count=\"1\"><cellStyle name=\"Normal\" xfId=\"0\" builtinId=\"0\"/></cellStyles></styleSheet>";
	}

	private static String sharedStrings(XlsxWorkbook workbook) {
		// count and uniqueCount are both set to the size of the list.
		java.lang.StringBuilder sb = new java.lang.StringBuilder("<sst xmlns=\"" + MAIN_NS + "\" count=\"").append(workbook.getSharedStrings().size())
				.append("\" uniqueCount=\"").append(workbook.getSharedStrings().size()).append("\">");
		for (String text : workbook.getSharedStrings()) {
			// xml:space="preserve" keeps leading and trailing spaces of the text.
			sb.append("<si><t xml:space=\"preserve\">").append(escape(text)).append("</t></si>");
		}
		return sb.append("</sst>").toString();
	}

	private static String worksheet(XlsxWorkbook workbook, XlsxWorksheet sheet) {
		java.lang.StringBuilder sb = new java.lang.StringBuilder("<worksheet xmlns=\"" + MAIN_NS + "\">");
		// cols is left out when there are no columns, because an empty cols element is not valid.
		if (sheet.getColumns().size() > 0) {
			sb.append("<cols>");
			for (XlsxColumn col : sheet.getColumns()) {
				sb.append("<col min=\"").append(col.getMin()).append("\" max=\"").append(col.getMax())
						.append("\" width=\"").append(col.getWidth()).append("\" customWidth=\"1\"/>");
			}
			sb.append("</cols>");
		}
		sb.append("<sheetData>");
		// Rows are numbered from 1 in list order, with no gaps.
		int r = 1;
		for (XlsxRow row : sheet.getRows()) {
			sb.append("<row r=\"").append(r).append("\">");
			int c = 0;
			for (XlsxCell cell : row.getCells()) {
				// Example: the third cell of row 2 gets the reference C2.
				String ref = columnName(c++) + r;
				// Any negative index gives an empty cell, whether the value is null or indexOf
				// returned a negative number.
				int index = cell.getValue() == null ? -1 : workbook.indexOf(cell.getValue());
				sb.append("<c r=\"").append(ref).append("\" s=\"").append(workbook.styleIdOf(cell.getStyle())).append('"');
				// A null value leaves the cell without content; its style is still applied.
				sb.append(index < 0 ? "/>" : " t=\"s\"><v>" + index + "</v></c>");
			}
			sb.append("</row>");
			r++;
		}
		return sb.append("</sheetData></worksheet>").toString();
	}

	/**
	 * 0 is A, 25 is Z, 26 is AA.
	 */
	private static String columnName(int index) {
		String name = "";
		// The 1 subtracted at each step makes 26 map to AA, not BA. Example: index 27 gives n 28;
		// 27 % 26 = 1 is B, then n = 1 is A, so the name is AB.
		for (int n = index + 1; n > 0; n = (n - 1) / 26) {
			name = (char) ('A' + (n - 1) % 26) + name;
		}
		return name;
	}

	private static String override(String part, String contentType) {
		return "<Override PartName=\"" + part + "\" ContentType=\"" + contentType + "\"/>";
	}

	private static String relationship(String id, String type, String target) {
		return "<Relationship Id=\"" + id + "\" Type=\"" + type + "\" Target=\"" + target + "\"/>";
	}

	private static String element(String name, String value) {
		// A null value leaves the whole element out.
		return value == null ? "" : "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String text) {
		// null gives empty text, so a null sheet or font name is written as an empty attribute.
		if (text == null) {
			return "";
		}
		java.lang.StringBuilder sb = new java.lang.StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				// Double quotes are escaped because the result also goes into attribute values.
				// Apostrophes are kept, since every attribute here uses double quotes.
				case '"': sb.append("&quot;"); break;
				default:
					// Control characters other than tab and line breaks are not allowed in XML 1.0.
					if (ch >= 0x20 || ch == '\t' || ch == '\n' || ch == '\r') {
						sb.append(ch);
					}
			}
		}
		return sb.toString();
	}

	private static void putPart(ZipOutputStream zip, String name, String xml) throws IOException {
		// Each part starts with the XML declaration and is encoded as UTF-8, which matches the
		// declaration.
		zip.putNextEntry(new ZipEntry(name));
		zip.write((HEADER + xml).getBytes(StandardCharsets.UTF_8));
		// Each entry is closed before the next one is opened.
		zip.closeEntry();
	}
}
