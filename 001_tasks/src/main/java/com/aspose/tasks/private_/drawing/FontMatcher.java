/*
 * A single yes-or-no check over a metafile image, one of its elements, the graphics and a font
 * source.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.imaging.MetafileImage;
import com.aspose.tasks.private_.imaging.ImageElement;

public interface FontMatcher {
	boolean accept(MetafileImage image, ImageElement drawEl, CanvasGraphics graphics, FontSource fontFamily);
}
