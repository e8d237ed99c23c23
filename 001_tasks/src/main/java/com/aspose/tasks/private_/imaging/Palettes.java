package com.aspose.tasks.private_.imaging;

/**
 Default ARGB palettes of the indexed pixel formats.
 */
public final class Palettes
{
	/**
	 256 gray levels, black to white.
	 */
	public static final int[] monochrome = new int[256];

	/**
	 The 16 standard colors of 4-bit images.
	 */
	public static final int[] fourBit = {
		0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000, 0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
		0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF
	};

	static
	{
		for (int i = 0; i < 256; i++)
		{
			// Index i holds gray i at full alpha: 128 gives 0xFF808080.
			monochrome[i] = 0xFF000000 | i << 16 | i << 8 | i;
		}
	}

	private Palettes()
	{
	}
}
