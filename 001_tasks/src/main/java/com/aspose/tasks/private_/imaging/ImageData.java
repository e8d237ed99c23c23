package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.ms.System.DeepCloneable;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.imageio.metadata.IIOMetadata;

public class ImageData implements DeepCloneable
{
	private Image image;
	private Image[] frames;
	private ImageProperties pixelFormat;
	private IIOMetadata metadata;
	private ImageFormat format;
	private float horizontalResolution;
	private float verticalResolution;
	private int frameIndex = 0;
	/**
	 * Package-visible and exposed mutably through getProperties.
	 */
	Hashtable properties = new Hashtable();

	public ImageData()
	{

	}

	public ImageData(Image image, Image[] frames, ImageFormat format, float horizontalResolution, float verticalResolution, ImageProperties pixelFormat)
	{
		this.image = image;
		this.frames = frames;
		this.format = format;
		this.horizontalResolution = horizontalResolution;
		this.verticalResolution = verticalResolution;
		this.pixelFormat = pixelFormat;
	}

	/**
	 Gets the image.
	 @return The image.
	 */
	private Image getImage2()
	{
		return image;
	}

	/**
	 Sets the image.
	 @param value The image.
	 */
	private void setImage2(Image value)
	{
		image = value;
	}

	/**
	 The frame's image as the platform holds it.
	 */
	public Image getNativeImage() {
		return getImage();
	}

	public Image getImage() {
		return getImage2();
	}

	public void setImage(Image value) {
		setImage2(value);
	}

	/**
	 Gets the image metadata.
	 @return The image metadata.
	 */
	public IIOMetadata getMetadata()
	{
		return metadata;
	}

	/**
	 Sets the image metadata.
	 @param value The image metadata.
	 */
	public void setMetadata(IIOMetadata value)
	{
		metadata = value;
	}

	/**
	 Gets the image format.
	 @return The image format.
	 */
	public ImageFormat getFormat()
	{
		return format;
	}

	/**
	 Gets the pixel format.
	 @return The pixel format.
	 */
	public ImageProperties getPixelFormat()
	{
		return pixelFormat;
	}

	/**
	 Gets the frames.
	 @return The frames.
	 */
	public Image[] getFrames()
	{
		return frames;
	}

	/**
	 Gets the image horizontal resolution.
	 @return The horizontal resolution.
	 */
	public float getHorizontalResolution()
	{
		return horizontalResolution;
	}
	/**
	 Sets the image horizontal resolution.
	 @param value The horizontal resolution.
	 */
	public void setHorizontalResolution(float value)
	{
		horizontalResolution = value;
	}

	/**
	 Gets the image vertical resolution.
	 @return The vertical resolution.
	 */
	public float getVerticalResolution()
	{
		return verticalResolution;
	}
	/**
	 Sets the image vertical resolution.
	 @param value The vertical resolution.
	 */
	public void setVerticalResolution(float value)
	{
		verticalResolution = value;
	}

	/**
	 Returns the property with the specified ID.
	 @param propid The ID of the property to get.
	 @return The property value.
	 */
	public Object getProperty(String propid)
	{
		return properties.get(propid);
	}

	public Object setProperty(String propid, Object propVal)
	{
		// Returns the value the key held before, or null if it had none.
		return properties.put(propid,propVal);
	}

	/**
	 Gets the properties of this ImageData.
	 @return The properties.
	 */
	public Hashtable getProperties(){
		return properties;
	}

	@Override
	public Object deepClone() {
		return this.cloneImage(true);
	}

	public ImageData cloneImage(boolean deep)
	{
		// A shallow clone shares the image and frames array. Format and pixel format are always
		// shared.
		Image image = getImage();
		Image[] frames = this.frames;
		if (deep)
		{
			// A deep clone expects every image to be a BufferedImage; each gets its own raster and
			// a copy of the property table.
			image = new BufferedImage(((BufferedImage)this.getImage()).getColorModel(), ((BufferedImage)this.getImage()).copyData(null),((BufferedImage)this.getImage()).isAlphaPremultiplied(), (Hashtable)properties.clone());
			if (this.getFrames() != null)
			{
				frames = new Image[this.getFrames().length];
				for (int i = 0; i < this.getFrames().length; i++)
				{
					frames[i] = new BufferedImage(((BufferedImage)this.getFrames()[i]).getColorModel(), ((BufferedImage)this.getFrames()[i]).copyData(null),((BufferedImage)this.getFrames()[i]).isAlphaPremultiplied(), (Hashtable)properties.clone());
				}
			}
		}

		ImageData result = new ImageData(image, frames, this.getFormat(), this.getHorizontalResolution(), this.getVerticalResolution(), this.getPixelFormat());
		result.metadata = this.metadata;
		result.properties = (Hashtable)properties.clone();
		return result;
	}


	/**
	 * Reads the whole content of the stream.
	 */
	public static byte[] readAll(com.aspose.tasks.private_.io.Stream stream)
	{
		return stream.readAll();
	}

	/**
	 * PNG, JPEG and TIFF data is returned unchanged; other images are converted to PNG. Data that
	 * cannot be decoded is returned unchanged.
	 */
	public static byte[] normalize(byte[] data)
	{
		if (ImageFormat.detect(data) != 0)
		{
			return data;
		}
		try
		{
			BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(data));
			if (image == null)
			{
				return data;
			}
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		}
		catch (java.io.IOException e)
		{
			return data;
		}
	}
}
