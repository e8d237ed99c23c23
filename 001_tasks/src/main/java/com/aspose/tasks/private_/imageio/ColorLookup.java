package com.aspose.tasks.private_.imageio;

/**
 * Gamma tables for 64-bit pixel formats: an 8-bit sRGB channel maps to a 13-bit linear value
 * (0..8192, gamma 2.2), and the premultiplied table holds that value scaled by an 8-bit alpha.
 */
public final class ColorLookup
{
	private static final int[] LINEAR = new int[256];
	private static int[] premultiplied;

	static
	{
		for (int i = 0; i < 256; i++)
		{
			// For example, channel 128 gives round(8192 * (128/255)^2.2) = 1798; 0 gives 0 and 255
			// gives 8192.
			LINEAR[i] = (int) Math.round(8192.0 * Math.pow(i / 255.0, 2.2));
		}
	}

	private ColorLookup()
	{
	}

	/**
	 * Returns the linear 13-bit value of an 8-bit channel.
	 */
	public static int lookup(byte channel)
	{
		return LINEAR[channel & 0xFF];
	}

	/**
	 * Returns the table indexed by (channel << 8 | alpha): the linear channel value times
	 * alpha / 255.
	 */
	public static synchronized int[] table()
	{
		// Built on first use only; synchronized so one thread builds it and every caller gets the
		// same finished array.
		if (premultiplied == null)
		{
			int[] t = new int[65536];
			for (int c = 0; c < 256; c++)
			{
				for (int a = 0; a < 256; a++)
				{
					// The + 127 rounds to nearest: 255 with alpha 128 gives (8192 * 128 + 127) /
					// 255 = 4112.
					t[(c << 8) | a] = (LINEAR[c] * a + 127) / 255;
				}
			}
			premultiplied = t;
		}
		return premultiplied;
	}
}
