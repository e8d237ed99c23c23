package com.aspose.tasks.private_.imageio;

import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Writer that hands all encoding to the runtime's own writer of the named format.
 */
public abstract class DelegatingImageWriter extends ImageWriter
{
	/**
	 * Taken once per instance; every format call below is forwarded to it.
	 */
	private final ImageWriter target;

	protected DelegatingImageWriter(ImageWriterSpi originatingProvider, String formatName)
	{
		super(originatingProvider);
		// The first writer the registry lists for the name is used.
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(formatName);
		if (!writers.hasNext())
		{
			// Construction fails when the runtime has no writer for the format.
			throw new IllegalStateException("No " + formatName + " writer is available.");
		}
		target = writers.next();
	}

	@Override
	public void setOutput(Object output)
	{
		// Both get the same output, so getOutput here names the stream the target writes to.
		super.setOutput(output);
		target.setOutput(output);
	}

	@Override
	public ImageWriteParam getDefaultWriteParam()
	{
		// The parameters come from the target so their compression options match the encoder that
		// writes.
		return target.getDefaultWriteParam();
	}

	@Override
	public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
	{
		return target.getDefaultStreamMetadata(param);
	}

	@Override
	public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return target.getDefaultImageMetadata(imageType, param);
	}

	@Override
	public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param)
	{
		return target.convertStreamMetadata(inData, param);
	}

	@Override
	public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param)
	{
		return target.convertImageMetadata(inData, imageType, param);
	}

	@Override
	public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException
	{
		// Metadata and parameters reach the target unchanged.
		target.write(streamMetadata, image, param);
	}

	@Override
	public void reset()
	{
		super.reset();
		// Clears this writer's own state first, then the target's.
		target.reset();
	}

	@Override
	public void dispose()
	{
		// Only the target is released; the base implementation of dispose does nothing.
		target.dispose();
	}
}
