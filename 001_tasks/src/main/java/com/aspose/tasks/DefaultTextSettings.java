/*
 * Fixed text defaults exposed through Measure: getStart returns the bar height 20, getEnd the row
 * height 20 and getCount the spacing 20; the other fields have no getter here.
 */
package com.aspose.tasks;

class DefaultTextSettings implements Measure {
	protected int barHeight;
	protected int rowHeight;
	protected float scale;
	protected String fontName;
	protected float fontSize;
	protected int maxWidth;
	protected int spacing;

	public DefaultTextSettings() {
		barHeight = 20;
		rowHeight = 20;
		scale = 1;
		fontName = ("Arial");
		fontSize = 8;
		maxWidth = 100;
		spacing = 20;
	}

	@Override
	public int getStart() {
		return barHeight;
	}

	@Override
	public int getEnd() {
		return rowHeight;
	}

	@Override
	public int getCount() {
		return spacing;
	}
}
