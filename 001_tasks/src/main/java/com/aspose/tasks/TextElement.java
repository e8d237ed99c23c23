package com.aspose.tasks;

/**
 * alignmentOf maps getAlignment 1 to center, 2 to right, and anything else to left.
 */
interface TextElement extends RenderItem
{

	String getText();

	int getAlignment();

	int getSpan();

	/**
	 * Zoom in percent; text is drawn at 8 points times zoom / 100.
	 */
	int getScale();

	int getHorizontalAlignment();

	int getVerticalAlignment();
}
