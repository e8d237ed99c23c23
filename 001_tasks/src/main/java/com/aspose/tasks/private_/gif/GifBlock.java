package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.io.ByteOutputStream;

import java.io.IOException;

/// <summary>
/// Defines fields and methods for block of <see cref="GifImage"/>.
/// </summary>
public interface GifBlock
{

	/// <summary>
	/// Writes the block to the specified stream.
	/// </summary>
	/// <param name="stream">The stream to write the block to.</param>
	void write(ByteOutputStream stream)
		throws IOException;
}
