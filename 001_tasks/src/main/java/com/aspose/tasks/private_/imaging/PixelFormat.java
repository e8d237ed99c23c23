package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.ms.System.EnumRegistry;

/**
 Specifies the format of the pixel data of an image.
 */
public final class PixelFormat
{
	static
	{
		// Registers the name-to-value pairs at class load. Undefined and DontCare share the value
		// 0.
		EnumRegistry.register(new EnumRegistry.EnumEntry(PixelFormat.class, java.lang.Integer.class)
		{
			{
				this.add("Alpha", (long)PixelFormat.Alpha);
				this.add("Canonical", (long)PixelFormat.Canonical);
				this.add("DontCare", (long)PixelFormat.DontCare);
				this.add("Extended", (long)PixelFormat.Extended);
				this.add("Format16bppArgb1555", (long)PixelFormat.Format16bppArgb1555);
				this.add("Format16bppGrayScale", (long)PixelFormat.Format16bppGrayScale);
				this.add("Format16bppRgb555", (long)PixelFormat.Format16bppRgb555);
				this.add("Format16bppRgb565", (long)PixelFormat.Format16bppRgb565);
				this.add("Format1bppIndexed", (long)PixelFormat.Format1bppIndexed);
				this.add("Format24bppRgb", (long)PixelFormat.Format24bppRgb);
				this.add("Format32bppArgb", (long)PixelFormat.Format32bppArgb);
				this.add("Format32bppPArgb", (long)PixelFormat.Format32bppPArgb);
				this.add("Format32bppRgb", (long)PixelFormat.Format32bppRgb);
				this.add("Format48bppRgb", (long)PixelFormat.Format48bppRgb);
				this.add("Format4bppIndexed", (long)PixelFormat.Format4bppIndexed);
				this.add("Format64bppArgb", (long)PixelFormat.Format64bppArgb);
				this.add("Format64bppPArgb", (long)PixelFormat.Format64bppPArgb);
				this.add("Format8bppIndexed", (long)PixelFormat.Format8bppIndexed);
				this.add("Gdi", (long)PixelFormat.Gdi);
				this.add("Indexed", (long)PixelFormat.Indexed);
				this.add("Max", (long)PixelFormat.Max);
				this.add("PAlpha", (long)PixelFormat.PAlpha);
				this.add("Undefined", (long)PixelFormat.Undefined);
			}
		});
	}

	/**
	 Specifies that the format is undefined.
	 */
	public static final int Undefined = 0;
	/**
	 Specifies that the pixel format is not specified.
	 */
	public static final int DontCare = 0;
	/**
	 The pixel data contains alpha values that are not premultiplied.
	 */
	public static final int Alpha = 0x00040000;
	/**
	 The pixel data contains premultiplied alpha values.
	 */
	public static final int PAlpha = 0x00080000;
	/**
	 Reserved.
	 */
	public static final int Extended = 0x00100000;
	/**
	 The pixel data contains color-indexed values.
	 */
	public static final int Indexed = 0x00010000;
	/**
	 The pixel data contains GDI colors.
	 */
	public static final int Gdi = 0x00020000;
	/**
	 The maximal value for this enumeration.
	 */
	public static final int Max = 15;
	/**
	 The format is 16 bits per pixel; 5 bits each are used for the red,
	 green, and blue components. The remaining bit is not used.
	 */
	public static final int Format16bppRgb555 = (5 | (16 << 8) | Gdi);
	/**
	 The format is 16 bits per pixel; 5 bits are used for the red component,
	 6 bits are used for the green component, and 5 bits are used for the blue component.
	 */
	public static final int Format16bppRgb565 = (6 | (16 << 8) | Gdi);
	/**
	 The format is 24 bits per pixel; 8 bits each are used for the red, green,
	 and blue components.
	 */
	public static final int Format24bppRgb = (8 | (24 << 8) | Gdi);
	/**
	 The format is 32 bits per pixel; 8 bits each are used for the red, green,
	 blue components. The remaining eight bits are not used.
	 */
	public static final int Format32bppRgb = (9 | (32 << 8) | Gdi);
	/**
	 The format is 48 bits per pixel; 16 bits each are used for the red, green,
	 and blue components.
	 */
	public static final int Format48bppRgb = (12 | (48 << 8) | Extended);

	/**
	 The format is 1 bit per pixel and the maximum color table size is 2 entries.
	 */
	public static final int Format1bppIndexed = (1 | (1 << 8) | Indexed | Gdi);
	/**
	 The format is 4 bits per pixel and the maximum color table size is 16 entries.
	 */
	public static final int Format4bppIndexed = (2 | (4 << 8) | Indexed | Gdi);
	/**
	 The format is 8 bits per pixel and the maximum color table size is 256 entries.
	 */
	public static final int Format8bppIndexed = (3 | (8 << 8) | Indexed | Gdi);

	/**
	 The format is 32 bits per pixel; 8 bits each are used for the alpha, red, green, and blue components.
	 */
	public static final int Format32bppArgb = (10 | (32 << 8) | Alpha | Gdi | PixelFormat.Canonical);
	/**
	 The format is 32 bits per pixel; 8 bits each are used for the alpha, red, green, and blue components.
	 The color components are premultiplied by alpha.
	 */
	public static final int Format32bppPArgb = (11 | (32 << 8) | Alpha | PAlpha | Gdi);

	/**
	 The format is 64 bits per pixel; 16 bits each are used for the alpha, red, green, and blue components.
	 */
	public static final int Format64bppArgb = (13 | (64 << 8) | Alpha | Extended | PixelFormat.Canonical);
	/**
	 The format is 64 bits per pixel; 16 bits each are used for the alpha, red, green, and blue components.
	 The color components are premultiplied by alpha.
	 */
	public static final int Format64bppPArgb = (14 | (64 << 8) | Alpha | PAlpha | Extended);

	/**
	 The format is 16 bits per pixel; 1 bit is used for alpha and 5 bits each for the red, green, and blue components.
	 */
	public static final int Format16bppArgb1555 = (7 | (16 << 8) | Alpha | Gdi);
	/**
	 The format is 16 bits per pixel and holds a grayscale value.
	 */
	public static final int Format16bppGrayScale = (4 | (16 << 8) | Extended);

	/**
	 * Defined after the formats that use it; this is fine because compile-time constants are
	 * inlined.
	 */
	public static final int Canonical = 0x00200000;

	/**
	 Determines whether the given bitmask exists inside the given flags' value.
	 @param flags The checked flags.
	 @param bitmask The checked bitmask.
	 @return true if the flags contain the given bitmask.
	 */
	public static boolean hasFlag(int flags, int bitmask)
	{
		// Returns true if any bit of the bitmask is set, not only if all bits are.
		return ((flags & bitmask) != 0);
	}

	/**
	 Determines bitmask for the given pixel format.
	 @param pixelFormat The pixel format.
	 @return The bitmask for the pixel format.
	 */
	public static int[] getMasks(int pixelFormat)
	{
		// Masks come in red, green, blue order with alpha fourth when present; indexed and
		// grayscale formats have one mask.
		switch (pixelFormat)
		{
			case PixelFormat.Format16bppRgb555:
				return new int[] {
						0x7c00,
						0x03e0,
						0x001f
				};
			case PixelFormat.Format16bppRgb565:
				return new int[] {
						0xf800,
						0x07e0,
						0x001f
				};
			case PixelFormat.Format24bppRgb:
				return new int[] {
						0x0000ff << 16,
						0x0000ff << 8,
						0x0000ff
				};
			case PixelFormat.Format32bppRgb:
				return new int[] {
						0x0000ff << 16,
						0x0000ff << 8,
						0x0000ff,
						0x0000ff << 24
				};
			case PixelFormat.Format1bppIndexed:
				return new int[] { 0x01 };
			case PixelFormat.Format4bppIndexed:
				return new int[] { 0x0f };
			case PixelFormat.Format8bppIndexed:
				return new int[] { 0xff };
			case PixelFormat.Format16bppArgb1555:
				return new int[] {
						0x7c00,
						0x03e0,
						0x001f,
						0x01 << 15
				};
			case PixelFormat.Format32bppPArgb:
				return new int[] {
						0x0000ff << 16,
						0x0000ff << 8,
						0x0000ff,
						0x0000ff << 24
				};
			case PixelFormat.Format16bppGrayScale:
				return new int[] { 0x0000ffff };
			case PixelFormat.Format32bppArgb:
				return new int[] {
						0x0000ff << 16,
						0x0000ff << 8,
						0x0000ff,
						0x0000ff << 24
				};
			// Any format not listed, including 48 and 64 bpp, gets the 32-bit ARGB masks.
			default:
				return new int[] {
						0x0000ff << 16,
						0x0000ff << 8,
						0x0000ff,
						0x0000ff << 24
				};
		}
	}
}
