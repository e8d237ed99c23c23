package com.aspose.tasks.private_.imaging2;

import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.imaging.ImageSettings;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.Stream;
import com.aspose.tasks.private_.ms.System.DataFormatException;
import com.aspose.tasks.private_.readers.ImageReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import javax.imageio.ImageIO;

/**
 * An effect applied to an image: a crop that cuts the given fractions of the width and height off
 * each side. The fractions do not depend on the image size.
 */
public class Effect
{
	private final float left;
	private final float top;
	private final float right;
	private final float bottom;

	public Effect(float left, float top, float right, float bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * True for null or for an effect that cuts nothing.
	 */
	public static boolean isEmpty(Effect effect)
	{
		return effect == null || effect.isEmpty();
	}

	public boolean isEmpty()
	{
		// Compared exactly: any nonzero fraction, however small, counts as enabled.
		return left == 0f && top == 0f && right == 0f && bottom == 0f;
	}

	/**
	 * True when the effect changes the image.
	 */
	public boolean isEnabled()
	{
		return !isEmpty();
	}

	/**
	 * The effect to apply to an image placed in bounds; a crop is the same for any placement.
	 */
	public Effect prepare(RectangleF bounds)
	{
		// Returns this instance, not a copy.
		return this;
	}

	/**
	 * The effect to apply to the given pixel region of a bitmap; a crop is the same for any region.
	 */
	public Effect setRegion(Rect region)
	{
		return this;
	}

	/**
	 * Returns the part of bounds left after the crop.
	 */
	public RectangleF applyTo(RectangleF bounds)
	{
		float w = bounds.getWidth();
		float h = bounds.getHeight();
		// For example left 0.1 and right 0.2 on a 100-wide bound at 0 give x 10 and width 70.
		return new RectangleF(bounds.getX() + w * left, bounds.getY() + h * top, w * (1f - left - right),
				h * (1f - top - bottom));
	}

	/**
	 * Same as applyTo: the area of bounds the drawn image keeps.
	 */
	public RectangleF draw(RectangleF bounds)
	{
		return applyTo(bounds);
	}

	/**
	 * Crops the encoded image and returns it as PNG data in a stream at position 0.
	 *
	 * @throws DataFormatException when the data is no image that can be decoded.
	 */
	public Stream apply(byte[] data)
	{
		BufferedImage image;
		try
		{
			// ImageIO.read returns null rather than throwing when no reader knows the data, hence
			// the separate check below.
			image = ImageIO.read(new ByteArrayInputStream(data));
		}
		catch (IOException e)
		{
			throw new DataFormatException("The image data cannot be decoded.", e);
		}
		if (image == null)
		{
			throw new DataFormatException("The image format is not supported.");
		}
		RectangleF area = applyTo(new RectangleF(0, 0, image.getWidth(), image.getHeight()));
		// Rounded to whole pixels; a negative origin starts at 0.
		int x = Math.max(0, Math.round(area.getX()));
		int y = Math.max(0, Math.round(area.getY()));
		// Width and height are cut to what is left of the image and kept at least 1, even when the
		// fractions add to 1 or more.
		int w = Math.max(1, Math.min(image.getWidth() - x, Math.round(area.getWidth())));
		int h = Math.max(1, Math.min(image.getHeight() - y, Math.round(area.getHeight())));
		ByteArraySource result = new ByteArraySource();
		try
		{
			// The origin is kept inside the image for a crop that starts past its edge.
			ImageIO.write(image.getSubimage(Math.min(x, image.getWidth() - 1), Math.min(y, image.getHeight() - 1), w, h), "png",
					result.toOutputStream());
		}
		catch (IOException e)
		{
			throw new DataFormatException("The image cannot be encoded.", e);
		}
		// Rewound so the caller reads the PNG from its start.
		result.setPosition(0);
		return result;
	}

	/**
	 * Opens a reader over the cropped image.
	 */
	public ImageReader open(byte[] data)
	{
		// Decodes and re-encodes the image on every call.
		return new ImageReader(apply(data).readAll());
	}

	/**
	 * A cache key for an image under an effect (null for none).
	 */
	public static int getKey(byte[] data, Effect effect)
	{
		// Equal data and effect give equal keys; different ones may share a key, so a key alone
		// does not prove a match.
		return 31 * Arrays.hashCode(data) + (effect == null ? 0 : effect.hashCode());
	}

	/**
	 * A cache key for an image under an effect and settings (either may be null).
	 */
	public static int computeKey(byte[] data, Effect effect, ImageSettings settings)
	{
		// Adds the settings to the key of getKey; equal inputs give equal keys.
		return 31 * getKey(data, effect) + (settings == null ? 0 : settings.hashCode());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Effect))
			return false;
		Effect other = (Effect) obj;
		return other.left == left && other.top == top && other.right == right && other.bottom == bottom;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same four fractions that equals compares.
		return Arrays.hashCode(new float[] { left, top, right, bottom });
	}
}
