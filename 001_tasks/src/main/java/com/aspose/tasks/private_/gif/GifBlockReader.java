package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.dithering.OffsetStream;
import com.aspose.tasks.private_.dithering.Palette;

import java.io.IOException;

/// <summary>
/// Defines method for all block readers.
/// </summary>
public interface GifBlockReader
{

	/// <summary>
	/// Determines whether the block can be loaded from the stream by the current reader.
	/// </summary>
	/// <param name="streamContainer">The stream provider.</param>
	/// <returns>A value indicating whether the block can be read.</returns>
	boolean canRead(OffsetStream streamContainer);

	/// <summary>
	/// Reads the block from the stream.
	/// </summary>
	/// <param name="streamContainer">The stream provider.</param>
	/// <param name="palette">The palette to resolve colors from.</param>
	/// <returns>The loaded block.</returns>
	GifBlock read(OffsetStream streamContainer, Palette palette)
		throws IOException;
}
