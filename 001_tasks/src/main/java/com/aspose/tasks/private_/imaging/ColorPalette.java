package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.drawing.Color2;

/**
 Palette of an indexed image. Flags: 1 the entries carry alpha, 2 grayscale, 4 halftone.
 */
public final class ColorPalette
{
	private final int flags;
	private final Color2[] entries;

	/**
	 An empty palette.
	 */
	public ColorPalette()
	{
		this(0, new Color2[0]);
	}

	public ColorPalette(int flags, Color2[] entries)
	{
		this.flags = flags;
		// The array is kept as given; getEntries returns that same array, so changes to it show in
		// the palette.
		this.entries = entries;
	}

	/**
	 A palette of the given number of entries, all transparent black.
	 */
	public static ColorPalette create(int count)
	{
		Color2[] entries = new Color2[count];
		for (int i = 0; i < count; i++)
		{
			// Each slot gets its own Color2, so changing one entry leaves the others alone.
			entries[i] = new Color2();
		}
		return new ColorPalette(0, entries);
	}

	public int getFlags()
	{
		return flags;
	}

	public Color2[] getEntries()
	{
		return entries;
	}
}
