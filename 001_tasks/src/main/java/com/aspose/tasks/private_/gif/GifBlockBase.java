/*
 * Base for GIF blocks, holding a dirty flag that subclasses set through setDirty.
 */
package com.aspose.tasks.private_.gif;

public abstract class GifBlockBase implements GifBlock
{
	private boolean dirty;

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
