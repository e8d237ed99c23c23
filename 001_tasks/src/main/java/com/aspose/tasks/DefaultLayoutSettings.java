/*
 * Fixed layout defaults exposed through Bounds: getCount returns the row height 20, getColumn the
 * max width 150, getRow the line count 2, getStart the header height 20 and getEnd the footer
 * height 20. Scale, font name and font size have no getter here.
 */
package com.aspose.tasks;

class DefaultLayoutSettings implements Bounds {
	protected int headerHeight;
	protected int rowHeight;

	protected int maxWidth;
	protected int footerHeight;
	protected float scale;
	protected String fontName;
	protected float fontSize;
	protected int lineCount;

	public DefaultLayoutSettings() {
		headerHeight = 20;
		rowHeight = 20;
		maxWidth = 150;
		footerHeight = 20;
		scale = 1;
		fontName = ("Arial");
		fontSize = 8;
		lineCount = 2;
	}

	@Override
	public int getCount() {
		return rowHeight;
	}

	@Override
	public int getColumn() {
		return maxWidth;
	}

	@Override
	public int getRow() {
		return lineCount;
	}

	@Override
	public int getStart() {
		return headerHeight;
	}

	@Override
	public int getEnd() {
		return footerHeight;
	}
}
