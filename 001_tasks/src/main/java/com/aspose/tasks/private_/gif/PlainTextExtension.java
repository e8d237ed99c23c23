package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.ToLittleEndianHelper;

import java.io.IOException;

/// <summary>
/// Plain Text Extension.
/// </summary>
class PlainTextExtension extends GifBlockBase
{
	private int left;

	private int top;

	private int width;

	private int height;

	private byte charWidth;
	private byte charHeight;

	private byte textColor;

	private byte backgroundColor;

	/**
	 * By default the text holds a single space character.
	 */
	private byte[] text = new byte[] { (byte)' ' };

	public PlainTextExtension()
	{
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="PlainTextExtension" /> class.
	/// </summary>
	/// <param name="left">The position in pixels of the left side of the text starting grid.</param>
	/// <param name="top">The position in pixels of the top of the text starting grid.</param>
	/// <param name="width">Width of the text starting grid.</param>
	/// <param name="height">Height of the text starting grid.</param>
	/// <param name="charWidth">Width of the text character cell.</param>
	/// <param name="charHeight">Height of the text character cell.</param>
	/// <param name="textColor">The index of the color in the global colour table to use in drawing the text.</param>
	/// <param name="backgroundColor">
	///     The index of the colour in the global colour table to use for the text background region.
	/// </param>
	/// <param name="text">
	///     The text may be displayed directly in the Graphic Rendering Area or at some other time with the
	///     graphic rendered according to the information contained in its Graphic Control Extension.
	/// </param>
	public PlainTextExtension(int left, int top, int width, int height, byte charWidth, byte charHeight, byte textColor,
		byte backgroundColor, byte[] text)
	{
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.charWidth = charWidth;
		this.charHeight = charHeight;
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		// The array is stored as passed; a null text is written as the bare zero terminator.
		this.text = text;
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
		// Plain Text label

		stream.writeByte((byte)1);

		// Block size

		stream.writeByte((byte)12);

		byte[] chunk = new byte[2];

		// Text grid left position

		stream.write(ToLittleEndianHelper.getBytes(this.left), 0, 2);

		// Text grid top position

		stream.write(ToLittleEndianHelper.getBytes(this.top), 0, 2);

		// Width of text grid
		stream.write(ToLittleEndianHelper.getBytes(this.width), 0, 2);
		// Height of text grid
		stream.write(ToLittleEndianHelper.getBytes(this.height), 0, 2);

		// Width of the text character cell.
		stream.writeByte(this.charWidth);

		// Height of the text character cell.
		stream.writeByte(this.charHeight);

		// The color of the text
		stream.writeByte(this.textColor);

		// The color index of the text background
		stream.writeByte(this.backgroundColor);

		GifIoUtils.writeDataSubBlocks(this.text, stream);
	}
}
