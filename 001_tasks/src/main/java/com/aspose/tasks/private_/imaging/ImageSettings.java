package com.aspose.tasks.private_.imaging;

/**
 Settings an image is written with; images with equal settings and data share one resource.
 */
public final class ImageSettings
{
	private final MaskInfo mask;

	/**
	 @param mask The colour-key mask, or null for none.
	 */
	public ImageSettings(MaskInfo mask)
	{
		this.mask = mask;
	}

	public MaskInfo getMask()
	{
		return mask;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Two settings without a mask are equal, and both hash to 0.
		return obj instanceof ImageSettings && java.util.Objects.equals(((ImageSettings) obj).mask, mask);
	}

	@Override
	public int hashCode()
	{
		return mask == null ? 0 : mask.hashCode();
	}
}
