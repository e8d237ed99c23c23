/*
 * Hands a rectangular area to a BlockVisitor one block at a time. If the visitor runs out of
 * memory, the failed block is halved and retried. With full-image dimensions, the area becomes
 * full-width single rows in the four-pass interlaced order instead. That order is every 8th row
 * from row 0, every 8th from row 4, every 4th from row 2, then every 2nd from row 1.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.collections.ObjectList;

public class RegionProcessor {
	/**
	 * Both bounds checks run before processing, so the row lists below never exceed the full
	 * image.
	 */
	public static void processArea(Rectangle2 area, int fullWidth, int fullHeight, BlockVisitor partialProcessor) {
		if (area.getBottom() > fullHeight) {
			throw new ArgumentOutOfRangeException("fullHeight", "The rectangle bottom is more than full height.");
		}

		if (area.getRight() > fullWidth) {
			throw new ArgumentOutOfRangeException("fullWidth", "The rectangle right is more than full width.");
		}

		processInterlaced(area.copy(), partialProcessor, 1, fullWidth, fullHeight);
	}

	/**
	 * Without interlace detection, the whole area is one initial block.
	 */
	public static void processArea(Rectangle2 area, BlockVisitor partialProcessor) {
		processInterlaced(area.copy(), partialProcessor, 0, 0, 0);
	}

	private static void processInterlaced(
			Rectangle2 areaToProcess,
			BlockVisitor partialProcessor,
			int detectInterlacing,
			int fullWidth,
			int fullHeight) {
		if (partialProcessor == null) {
			throw new ArgumentNullException("partialProcessor");
		}

		if (areaToProcess.getWidth() <= 0) {
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area widht must be positive and more than 0.");
		}

		if (areaToProcess.getHeight() <= 0) {
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area height must be positive and more than 0.");
		}

		if (areaToProcess.getLeft() < 0) {
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area left must be positive.");
		}

		if (areaToProcess.getTop() < 0) {
			throw new ArgumentOutOfRangeException("areaToProcess", "The processing area top must be positive.");
		}

		ObjectList<Rectangle2> rectangles = new ObjectList<>();

		if (detectInterlacing == 1) {
			int interlacingPass = 0;
			int bottom = areaToProcess.getBottom();

			// For short areas the pass is the latest one whose rows appear. Rows 0..3 contain an
			// odd row, so the result is pass 4. A single row 4 gives pass 2.
			if (areaToProcess.getHeight() < 8) {
				for (int lineNumber = areaToProcess.getTop(); lineNumber < bottom; lineNumber++) {
					if ((lineNumber % 2) == 1) {
						interlacingPass = 4;
						break;
					}
					else if ((lineNumber % 4) == 2) {
						interlacingPass = 3;
					}
					else {
						int rem = lineNumber % 8;
						if (rem == 4) {
							interlacingPass = DurationMath.max(interlacingPass, 2);
						}
						else if (rem == 0) {
							interlacingPass = DurationMath.max(interlacingPass, 1);
						}
					}
				}
			}
			else {
				interlacingPass = 4;
			}

			// Once a later pass is needed, each earlier pass covers the full height, because
			// bottom becomes fullHeight. Each insert at the front also keeps earlier passes ahead
			// of later ones. For example, rows 0..2 of a 10-row image yield rows 0, 8, 4, 2, 6, 1.
			if (interlacingPass == 4) {
				for (int i = 1; i < bottom; i += 2) {
					// Interlaced rows always start at x 0 and span fullWidth, whatever the area's
					// own left and width are.
					rectangles.addItem(new Rectangle2(0, i, fullWidth, 1));
				}
				bottom = fullHeight;
			}

			if (interlacingPass >= 3) {
				int index = 0;
				for (int i = 2; i < bottom; i += 4) {
					rectangles.insertItem(index++, new Rectangle2(0, i, fullWidth, 1));
				}
				bottom = fullHeight;
			}

			if (interlacingPass >= 2) {
				int index = 0;
				for (int i = 4; i < bottom; i += 8) {
					rectangles.insertItem(index++, new Rectangle2(0, i, fullWidth, 1));
				}
				bottom = fullHeight;
			}

			if (interlacingPass >= 1) {
				int index = 0;
				for (int i = 0; i < bottom; i += 8) {
					rectangles.insertItem(index++, new Rectangle2(0, i, fullWidth, 1));
				}
			}
		}
		else {
			rectangles.addItem(areaToProcess.copy());
		}

		while (rectangles.size() > 0) {
			try {
				// The current block is copied into areaToProcess before the call, so the catch
				// block knows which block failed. The visitor gets its own copy.
				rectangles.getItem(0).copyTo(areaToProcess);
				rectangles.removeAt(0);
				partialProcessor.accept(areaToProcess.copy());
			}
			catch (OutOfMemoryError ex) {
				int newWidth = areaToProcess.getWidth();
				int newHeight = areaToProcess.getHeight();

				// Height is halved first and width only when one row remains. A 10×5 block becomes
				// 10×2 plus a 10×3 block below it. A 5×1 block becomes 2×1 plus 3×1 to its right.
				// A 1×1 block rethrows the error.
				if (newHeight > 1) {
					newHeight = newHeight / 2;
				}
				else if (newWidth == 1) {
					throw ex;
				}
				else {
					newWidth = newWidth / 2;
				}

				Rectangle2 largerRect = new Rectangle2(areaToProcess.getLeft(), areaToProcess.getTop(), newWidth, newHeight);
				Rectangle2 lowerRect = new Rectangle2();
				if (areaToProcess.getHeight() != newHeight) {
					lowerRect = new Rectangle2(areaToProcess.getLeft(), areaToProcess.getTop() + newHeight, newWidth, areaToProcess.getHeight() - newHeight);
				}
				else {
					lowerRect = new Rectangle2(areaToProcess.getLeft() + newWidth, areaToProcess.getTop(), areaToProcess.getWidth() - newWidth, newHeight);
				}

				// Both halves go to the front, so they are retried next, before any remaining
				// blocks, and the top or left half goes first.
				rectangles.insertItem(0, largerRect.copy());
				rectangles.insertItem(1, lowerRect.copy());
			}
		}
	}
}
