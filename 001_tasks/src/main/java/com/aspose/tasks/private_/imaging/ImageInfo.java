package com.aspose.tasks.private_.imaging;

/**
 The size and sample layout of an image written to a document.
 */
public final class ImageInfo
{
	private final int width;
	private final int height;
	private final int bitsPerComponent;
	private final int colorComponents;

	/**
	 * Private, so instances come only from create; no value is checked.
	 */
	private ImageInfo(int width, int height, int bitsPerComponent, int colorComponents)
	{
		this.width = width;
		this.height = height;
		this.bitsPerComponent = bitsPerComponent;
		this.colorComponents = colorComponents;
	}

	public static ImageInfo create(int width, int height, int bitsPerComponent, int colorComponents)
	{
		return new ImageInfo(width, height, bitsPerComponent, colorComponents);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getBitsPerComponent()
	{
		return bitsPerComponent;
	}

	public int getColorComponents()
	{
		return colorComponents;
	}
}
