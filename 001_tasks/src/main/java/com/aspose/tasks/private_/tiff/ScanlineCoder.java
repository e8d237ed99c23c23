/*
 * Decodes rows of a two-colour image into packed ARGB pixels clipped to a rectangle. addRun
 * records each run in runLengths and paints its visible part; toggleColor switches colour between
 * runs, and nextRow clears the row state. beginTargetRow closes the row and fills up to a target
 * row with one colour. writeRuns redraws the recorded row into a new buffer.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;

class ScanlineCoder extends BilevelCodingState
{
	/**
	 * @param rect
	 *            The output rectangle specified by the caller.
	 * @param bufferLength
	 *            Width of a row in pixels.
	 * @param currentRow
	 *            The row the coder starts at.
	 * @param startColor
	 *            Whether runs start with white.
	 */
	public ScanlineCoder(Rectangle2 rect, int bufferLength, int currentRow, boolean startColor)
	{
		super(bufferLength, startColor);

		rowWidth = bufferLength;
		firstRow = rect.getTop();
		firstColumn = rect.getLeft();
		lastColumn = rect.getRight();
		this.currentRow = currentRow;
		fillValue = colorValues[0];
	}

	public boolean isRowStart()
	{
		return pixelsFilled == 0;
	}

	public boolean isRowComplete()
	{
		return pixelsFilled >= rowWidth;
	}

	public boolean hasPendingRows()
	{
		return bufferPos < SystemArray.wrap(pixelBuffer).getLength();
	}

	public int getColor()
	{
		return colorIndex;
	}

	public void toggleColor()
	{
		advanceColor();
	}

	/**
	 * Run lengths of the row, alternating colours from the first; the reference line for 2-D
	 * coding of the next row.
	 */
	public int[] getChanges()
	{
		return runLengths;
	}

	public int getCurrentRow()
	{
		return currentRow;
	}

	/**
	 * Writes the recorded runs as packed ARGB pixels into {@code dstBuffer},
	 * clipped to the rectangle {@code rect}.
	 */
	public void writeRuns(int[] dstBuffer, Rectangle2 rect)
	{
		pixelBuffer = dstBuffer;
		rect.copyTo(cursor);
		bufferPos = 0;

		fillToTargetRow();

		// Only emit runs when the current row is the rectangle's top row.
		if (currentRow != rect.getTop() || pixelsFilled <= rect.getLeft())
			return;

		int runStart = rect.getLeft();
		int colorIdx = 0;
		int runBegin = 0;
		int remaining = SystemArray.wrap(pixelBuffer).getLength() - bufferPos;
		int total = 0;

		for (int i = 0; i < SystemArray.wrap(runLengths).getLength(); i++)
		{
			int runLen = runLengths[i];
			// runBegin and runEnd are absolute columns; runs ending at or before runStart are
			// skipped but still flip the colour.
			int runEnd = runBegin + runLen;

			if (runLen > 0 && runEnd > runStart)
			{
				// Paints from runStart to the earlier of the run end and the right edge, capped by
				// buffer space; e.g. left 3, right 10 and runs 5 and 8 paint columns 3-4 in colour
				// 0, then 5-9 in colour 1.
				int count = DurationMath.min(DurationMath.min(runEnd, rect.getRight()) - runStart, remaining);
				int fillColor = colorValues[colorIdx];

				for (int k = 0; k < count; k++)
					pixelBuffer[bufferPos++] = fillColor;

				remaining -= count;
				if (remaining <= 0 || runEnd >= rect.getRight())
					break;

				runStart = runEnd;
			}
			colorIdx = (colorIdx == 1) ? 0 : colorIdx + 1;
			runBegin = runEnd;
			total += runLen;
			if (total == pixelsFilled)
				break;
		}
	}

	public void nextRow()
	{
		currentRow++;
		pixelsFilled = 0;
		colorIndex = 0;
		// A fresh zeroed array rather than clearing in place, so an array already returned by
		// getChanges keeps the previous row.
		runLengths = new int[SystemArray.wrap(runLengths).getLength()];
		changeCount = 0;
	}

	public void beginTargetRow(int targetRow, int rowColor)
	{
		// Adds the unfilled rest of the row to the current run, so the row's runs sum to rowWidth.
		runLengths[changeCount] += (rowWidth - pixelsFilled);
		fillValue = rowColor;
		this.targetRow = targetRow;
		fillToTargetRow();
	}

	public void addRun(int runLength)
	{
		// The recorded length is capped at the pixels left in the row, while pixelsFilled grows by
		// the full length.
		runLengths[changeCount] += DurationMath.min(runLength, rowWidth - pixelsFilled);

		if (runLength > 0)
		{
			if (currentRow >= firstRow)
			{
				// The visible part is the run's overlap with firstColumn to lastColumn; e.g.
				// pixelsFilled 2, run 6 and columns 4 to 7 give min(8, 7) - max(2, 4) = 3 pixels.
				int vis = DurationMath.min(runLength + pixelsFilled, lastColumn)
						- DurationMath.max(pixelsFilled, firstColumn);
				vis = DurationMath.min(SystemArray.wrap(pixelBuffer).getLength() - bufferPos, vis);

				if (vis > 0)
				{
					int colVal = colorValues[colorIndex];
					int e = bufferPos + vis;
					while (bufferPos < e)
						pixelBuffer[bufferPos++] = colVal;
				}
			}
			pixelsFilled += runLength;
		}
	}

	private void fillToTargetRow()
	{
		if (currentRow < targetRow)
		{
			int linesSkipped = cursor.getTop();
			int fillCount = DurationMath.min(
					(targetRow - linesSkipped) * (lastColumn - firstColumn) - bufferPos,
					SystemArray.wrap(pixelBuffer).getLength() - bufferPos);

			for (int i = 0; i < fillCount; i++)
				pixelBuffer[bufferPos++] = fillValue;
			// Row and column come from the pixel count; e.g. width 10 and 25 written pixels give
			// top + 2 and left + 5.
			currentRow = linesSkipped + (bufferPos / (lastColumn - firstColumn));
			pixelsFilled = cursor.getLeft() + (bufferPos % (lastColumn - firstColumn));

			// Ending exactly on a row boundary marks the previous row complete, so a following
			// nextRow lands on targetRow.
			if (pixelsFilled == 0 && targetRow == currentRow)
			{
				pixelsFilled = rowWidth;
				currentRow--;
				fillValue = colorValues[0];
			}
		}
	}

	private final int firstRow;
	private final int firstColumn;
	private final int lastColumn;
	private final int rowWidth;
	private Rectangle2 cursor = new Rectangle2();
	private int[] pixelBuffer;
	private int currentRow;
	private int pixelsFilled;
	private int targetRow;
	private int fillValue = 0x0;
	private int bufferPos;

}
