package com.aspose.tasks.private_.imageio;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;

/**
 * Reader that hands all decoding to the runtime's own reader of the named format.
 */
public abstract class DelegatingImageReader extends ImageReader
{
	/**
	 * Taken once per instance; every format call below is forwarded to it.
	 */
	private final ImageReader target;

	protected DelegatingImageReader(ImageReaderSpi originatingProvider, String formatName)
	{
		super(originatingProvider);
		// The first reader the registry lists for the name is used.
		Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(formatName);
		if (!readers.hasNext())
		{
			// Construction fails when the runtime has no reader for the format.
			throw new IllegalStateException("No " + formatName + " reader is available.");
		}
		target = readers.next();
	}

	@Override
	public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata)
	{
		// Both get the same input so the base state, such as getInput, agrees with the reader that
		// really decodes.
		super.setInput(input, seekForwardOnly, ignoreMetadata);
		target.setInput(input, seekForwardOnly, ignoreMetadata);
	}

	@Override
	public int getNumImages(boolean allowSearch) throws IOException
	{
		return target.getNumImages(allowSearch);
	}

	@Override
	public int getWidth(int imageIndex) throws IOException
	{
		return target.getWidth(imageIndex);
	}

	@Override
	public int getHeight(int imageIndex) throws IOException
	{
		return target.getHeight(imageIndex);
	}

	@Override
	public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException
	{
		return target.getImageTypes(imageIndex);
	}

	@Override
	public IIOMetadata getStreamMetadata() throws IOException
	{
		return target.getStreamMetadata();
	}

	@Override
	public IIOMetadata getImageMetadata(int imageIndex) throws IOException
	{
		return target.getImageMetadata(imageIndex);
	}

	@Override
	public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException
	{
		return target.read(imageIndex, param);
	}

	@Override
	public void reset()
	{
		// Clears this reader's own state first, then the target's.
		super.reset();
		target.reset();
	}

	@Override
	public void dispose()
	{
		// Only the target is released; the base implementation of dispose does nothing.
		target.dispose();
	}
}
