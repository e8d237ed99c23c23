/*
 * Builds the XML text of one worksheet row: a row element with the row number and a spans
 * attribute, then each cell's own XML in list order, then the closing tag, with the platform line
 * separator after the opening and closing tags.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;

class SheetRow
{
	private com.aspose.tasks.private_.collections.ObjectList<SheetCell> cells = new com.aspose.tasks.private_.collections.ObjectList<SheetCell>();
	private int rowNumber;
	private String spans;

	public com.aspose.tasks.private_.collections.ObjectList<SheetCell> getCells()
	{
		return cells;
	}

	public void setRowNumber(int value)
	{
		rowNumber = value;
	}

	private String defaultSpans()
	{
		// With three cells this gives "1:3"; with none it gives "1:0".
		return StringConcat.format("1:{0}", new Object[] { Integer.valueOf(cells.size()) });
	}

	public String toXmlRow()
	{
		StringBuilder builder = new StringBuilder();

		// A null spans falls back to the count-based default, computed when the row is rendered.
		String strSpans = spans != null ? spans : defaultSpans();

		builder.append(StringConcat.format("<row r =\"{0}\" spans=\"{1}\">", new Object[] { Integer.valueOf(rowNumber), strSpans })).append(System.lineSeparator());

		for (SheetCell c : cells)
		{
			builder.append(c.toXml());
		}

		builder.append("</row>").append(System.lineSeparator());

		return builder.toString();
	}
}
