package com.aspose.tasks.private_.tiff;

/**
 * The state of a TIFF being written page by page: the writer that appends the frames and the
 * compression code asked for.
 */
public class TiffState
{
	private TiffWriter encoder;
	private int compression;

	/**
	 * Empty state, with no encoder and compression 0, to be filled through copyTo.
	 */
	public TiffState()
	{
	}

	TiffState(TiffWriter encoder, int compression)
	{
		this.encoder = encoder;
		this.compression = compression;
	}

	public TiffWriter getEncoder()
	{
		return encoder;
	}

	public int getCompression()
	{
		return compression;
	}

	/**
	 * Copies the writer reference, so both states then append to the same writer.
	 */
	public void copyTo(TiffState target)
	{
		target.encoder = encoder;
		target.compression = compression;
	}
}
