package com.aspose.tasks.private_.imaging;

/**
 What happens to a frame's area before the next frame is drawn.
 */
public enum FrameDisposal
{
	/** Nothing is specified. */
	NONE,
	/** The frame stays in place. */
	KEEP,
	/** The area is cleared to the background color. */
	RESTORE_BACKGROUND,
	/** The area is restored to what it was before the frame. */
	RESTORE_PREVIOUS
}
