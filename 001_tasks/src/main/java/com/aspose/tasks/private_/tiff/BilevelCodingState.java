/*
 * Holds the colour state of a two-colour run coder: the current index into two packed ARGB
 * colours, a weight per colour, a count of colour changes and a run-length array. The starting
 * colour fixes the colour order, and index changes wrap 0, 1, 0.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.ColorUtils;
import java.awt.Color;

class BilevelCodingState
{
	public BilevelCodingState(int runCapacity, boolean startsWithWhite)
	{
		if (startsWithWhite)
		{
			colorValues = new int[] { ColorUtils.toPackedArgb(Color.WHITE), ColorUtils.toPackedArgb(Color.BLACK) };
			this.colorWeights = new int[] { 25500, 0 };
		}
		else
		{
			colorValues = new int[] { ColorUtils.toPackedArgb(Color.BLACK), ColorUtils.toPackedArgb(Color.WHITE) };
			this.colorWeights = new int[] { 0, 25500 };
		}

		// One slot more than runCapacity; e.g. capacity 4 gives slots 0 to 4.
		this.runLengths = new int[runCapacity + 1];
	}

	protected int changeCount;
	protected int colorIndex;
	protected final int[] colorValues;
	protected int[] runLengths;
	private final int[] colorWeights;

	public int currentWeight()
	{
		return colorWeights[colorIndex];
	}

	public int nextColorIndex()
	{
		int nextColor = colorIndex + 1;
		if (nextColor > 1)
			nextColor = 0;
		return nextColor;
	}

	public int getColorIndex()
	{
		return colorIndex;
	}

	public int[] getRunLengths()
	{
		return runLengths;
	}

	public void resetColor()
	{
		colorIndex = 0;
	}

	public void advanceColor()
	{
		changeCount++;
		colorIndex = colorIndex + 1;
		if (colorIndex == 2)
			colorIndex = 0;
	}

}
