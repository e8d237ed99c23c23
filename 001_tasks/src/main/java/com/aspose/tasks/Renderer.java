package com.aspose.tasks;

/**
 * How a diagram draws its frame and texts: whether the value grid (header) and the border are
 * drawn, the line style of both and the text style of the labels.
 */
class Renderer
{
	private boolean headerEnabled = true;

	private boolean borderEnabled;

	/**
	 * The border and text styles have no setters; callers change the returned objects in place.
	 */
	private Gridline borderStyle = Gridline.createDefault();

	private TextStyle textStyle = TextStyle.createDefault();

	/**
	 * Grid on, border off, thin grey lines and 8 pt labels.
	 */
	static Renderer createDefault()
	{
		// Every call builds a new Renderer.
		return new Renderer();
	}

	public boolean isHeaderEnabled()
	{
		return headerEnabled;
	}

	public void setHeaderEnabled(boolean value)
	{
		headerEnabled = value;
	}

	public boolean isBorderEnabled()
	{
		return borderEnabled;
	}

	public void setBorderEnabled(boolean value)
	{
		borderEnabled = value;
	}

	public Gridline getBorderStyle()
	{
		return borderStyle;
	}

	public TextStyle getTextStyle()
	{
		return textStyle;
	}
}
