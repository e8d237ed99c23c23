package com.aspose.tasks.private_.imaging;

/**
 Position and size of one frame inside the image, in pixels.
 */
public final class FrameBounds
{
	/**
	 * Public and unchecked; all four start at 0.
	 */
	public int x;
	public int y;
	public int width;
	public int height;
}
