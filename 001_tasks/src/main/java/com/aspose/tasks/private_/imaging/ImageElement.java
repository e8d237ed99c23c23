package com.aspose.tasks.private_.imaging;

/**
 One record of a metafile: its record type and its parameter bytes.
 */
public class ImageElement
{
	private final int recordType;
	private final byte[] data;

	public ImageElement(int recordType, byte[] data)
	{
		this.recordType = recordType;
		// The array is kept as given and getData returns that same array.
		this.data = data;
	}

	public int getRecordType()
	{
		return recordType;
	}

	public byte[] getData()
	{
		return data;
	}
}
