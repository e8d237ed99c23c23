package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.dithering.Point2;
import com.aspose.tasks.private_.dithering.Rectangle2;

/// <summary>
/// Provides pixels dithering in the given region within the custom algorithm.
/// </summary>
public interface PixelWriter
{
	/// <summary>
	/// Dithers ARGB pixels array switching pixels into the given region.
	/// </summary>
	/// <param name="region">The region to fill with data.</param>
	/// <param name="pixels">The ARGB pixels array.</param>
	/// <param name="pixelFormatSize">Pixel format size.</param>
	/// <param name="pixelsPitch">The pitch of the pixels in <paramref name="pixels"/> array.</param>
	void writePixels(Rectangle2 region, byte[] pixels, Point2 pixelFormatSize, Point2 pixelsPitch);
}
