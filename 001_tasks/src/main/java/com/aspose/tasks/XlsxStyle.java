package com.aspose.tasks;

/**
 * A cell style: a font and a cell format. Its index in the workbook's style list is the style id
 * the cells refer to.
 */
class XlsxStyle {
	private final Font font = new Font();
	/**
	 * Not final, unlike the font. setCellFormat replaces the format, while the font is only
	 * changed in place through getFont.
	 */
	private XlsxCellFormat cellFormat = new XlsxCellFormat();

	public Font getFont() {
		return font;
	}

	public XlsxCellFormat getCellFormat() {
		return cellFormat;
	}

	public void setCellFormat(XlsxCellFormat value) {
		cellFormat = value;
	}

	/**
	 * Calibri 11 unless set otherwise.
	 */
	static class Font {
		private boolean bold;
		/**
		 * Size in points, paired with the default name below.
		 */
		private int size = 11;
		private String name = "Calibri";

		public boolean isBold() {
			return bold;
		}

		public void setBold(boolean value) {
			bold = value;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int value) {
			size = value;
		}

		public String getName() {
			return name;
		}

		public void setName(String value) {
			name = value;
		}
	}
}
