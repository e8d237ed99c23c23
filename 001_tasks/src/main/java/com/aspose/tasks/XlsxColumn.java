package com.aspose.tasks;

/**
 * Width of the sheet columns min to max (1-based, inclusive), in characters.
 */
class XlsxColumn {
	private float width;
	/**
	 * min and max are written to the col element as given, with customWidth set.
	 */
	private int min;
	private int max;

	public float getWidth() {
		return width;
	}

	public void setWidth(float value) {
		width = value;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int value) {
		min = value;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int value) {
		max = value;
	}
}
