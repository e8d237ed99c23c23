package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ByteOutputStream;

import java.io.IOException;

/// <summary>
/// Generic extension.
/// </summary>
public class GenericExtension extends GifBlockBase
{


	private byte label;

	private byte[] data;

	/// <summary>
	/// Initializes a new instance of the <see cref="GenericExtension"/> class.
	/// </summary>
	public GenericExtension()
	{
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="GenericExtension"/> class.
	/// </summary>
	/// <param name="label">The label of extension.</param>
	/// <param name="data">The data.</param>
	public GenericExtension(byte label, byte[] data)
	{
		this.label = label;
		this.data = data;
	}

	/// <summary>
	/// Writes the block to the specified stream.
	/// </summary>
	/// <param name="stream">The stream to write the block to.</param>
	@Override
	public void write(ByteOutputStream stream)
		throws IOException
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// Extension introducer
		stream.writeByte((byte)33);
		// Extension control label

		stream.writeByte(this.label);

		// Data

		if (this.data != null)
		{
			GifIoUtils.writeDataSubBlocks(this.data, stream);
		}
		else
		{
			// Null data is written as an empty sub-block chain, which is just the terminator byte.
			stream.writeByte((byte)0);
		}
	}
}
