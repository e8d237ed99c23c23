package com.aspose.tasks.private_.imageio;

import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;

import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the resolution of the first image of a stream from its standard metadata (pixel sizes
 * in millimetres), leaving the stream where it was.
 */
final class DpiReader
{
	private DpiReader()
	{
	}

	/**
	 * Returns {dpiX, dpiY}, or an empty array when the stream holds no resolution.
	 */
	static float[] readDpi(ImageInputStream stream)
	{
		if (stream == null)
		{
			return new float[0];
		}
		try
		{
			// Marked before seeking so the reset in the finally block puts the caller's position
			// back, even after a failure.
			stream.mark();
			try
			{
				// Readers recognise the format from the first bytes of the stream.
				stream.seek(0);
				Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
				if (!readers.hasNext())
				{
					return new float[0];
				}
				ImageReader reader = readers.next();
				try
				{
					// Metadata must not be ignored here, since it is all that is read.
					reader.setInput(stream, false, false);
					IIOMetadata metadata = reader.getImageMetadata(0);
					if (metadata == null || !metadata.isStandardMetadataFormatSupported())
					{
						return new float[0];
					}
					Node root = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
					float x = pixelSize(root, "HorizontalPixelSize");
					float y = pixelSize(root, "VerticalPixelSize");
					// A missing size reads as 0, and zero or negative sizes count as no
					// resolution.
					if (x <= 0 || y <= 0)
					{
						return new float[0];
					}
					// 25.4 mm per inch: a pixel size of 0.2645833 mm gives 96 dpi.
					return new float[]{25.4f / x, 25.4f / y};
				}
				finally
				{
					reader.dispose();
				}
			}
			finally
			{
				stream.reset();
			}
		}
		catch (IOException | RuntimeException ex)
		{
			return new float[0];
		}
	}

	private static float pixelSize(Node root, String name)
	{
		// The first element of that name anywhere in the tree is used.
		NodeList nodes = ((Element) root).getElementsByTagName(name);
		if (nodes.getLength() == 0)
		{
			return 0;
		}
		return Float.parseFloat(((Element) nodes.item(0)).getAttribute("value"));
	}
}
