package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.ms.System.Guid;

/**
 Specifies the file format of the image.
 */
public final class ImageFormat
{
	private Guid guid = new Guid();
	private String name;
	/**
	 * One lock guards the lazy creation of every predefined format, so each getter hands out a
	 * single shared instance.
	 */
	private static Object lock = new Object();

	private ImageFormat(String name, String guid)
	{
		this.name = name;
		this.guid = new Guid(guid);
	}

	/**
	 Initializes a new instance of the ImageFormat class with the specified GUID.
	 @param guid A Guid that represents this ImageFormat object.
	 */
	public ImageFormat(Guid guid)
	{
		// Copies the given Guid, so later changes to the argument do not affect this format.
		guid.copyTo(this.guid);
	}

	/**
	 Indicates whether the specified object is an ImageFormat object that is equivalent to this ImageFormat object.
	 @param o The object to test.
	 @return This property returns true if the specified object is an ImageFormat object that is equivalent to this ImageFormat object,
	 otherwise, it returnes false.
	 */
	@Override
	public boolean equals(Object o)
	{
		ImageFormat f = (o instanceof ImageFormat) ? (ImageFormat) o:null;
		// Equality and hashing use only the Guid; the name is ignored, so a format built from a
		// Guid equals the predefined one with the same Guid.
		return (f != null) && f.getGuid().equals(guid);
	}

	/**
	 Specifies a value to use for hashing algorithms.
	 @return A hash code. Values returned in the same session will be identical for objects with the same guid
	 */
	@Override
	public int hashCode()
	{
		return guid.hashCode();
	}

	/**
	 Converts this ImageFormat to a human-readable string.
	 @return A string that represents this ImageFormat.
	 */
	@Override
	public String toString()
	{
		// Formats built from a bare Guid have no name and print their Guid.
		return (name != null) ? name: ("[ImageFormat: " + guid.toString() + "]");
	}

	/**
	 Gets a Guid structure that represents this ImageFormat object.
	 @return A Guid structure that represents this ImageFormat object.
	 */
	public Guid getGuid()
	{
		return guid;
	}

	/**
	 Defines whether the image is of a metafile format (EMF or WMF).
	 Only formats already created through their getters are compared.
	 @return The method returns <c>true</c> if the image is a metafile.
	 */

	public boolean isMetafile()
	{
		// Reads the static fields directly: before getEmf() or getWmf() has run, the field is null
		// and equals returns false.
		return equals(emfFormat) || equals(wmfFormat);
	}

	/**
	 Defines whether the image is of an EXIF or rasterized format.
	 @return The method returns <c>true</c> if the image is of exif or rasterized format
	 (for example, BMP, MemoryBMP, GIF, TIFF, PNG, or an icon).
	 */
	public boolean isExifOrRaster()
	{
		// Like isMetafile, this matches only formats whose getter has already created them.
		return !isMetafile() &&
				(equals(bmpFormat) ||
						equals(exifFormat) ||
						equals(gifFormat) ||
						equals(iconFormat) ||
						equals(jpegFormat) ||
						equals(memoryBmpFormat) ||
						equals(pngFormat) ||
						equals(tiffFormat));
	}

	/**
	 Defines whether the image is of neither a known rasterized format nor a metafile format.
	 @return The method returns <c>true</c> if the image format is not recognized as raster or metafile.
	 */
	public boolean isRasterOnly()
	{
		// Is also true for any format whose getter has not yet run.
		return !isExifOrRaster() && !isMetafile();
	}

	private static ImageFormat bmpFormat;

	/**
	 @return The ImageFormat of a bitmap image
	 */
	public static ImageFormat getBmp()
	{
		synchronized(lock) {
			if (ImageFormat.bmpFormat == null) {
				ImageFormat.bmpFormat = new ImageFormat("Bmp", "b96b3cab-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.bmpFormat;
		}
	}

	private static ImageFormat emfFormat;

	/**
	 @return The ImageFormat of an enhanced metafile image
	 */
	public static ImageFormat getEmf()
	{
		synchronized(lock) {
			if (ImageFormat.emfFormat == null) {
				ImageFormat.emfFormat = new ImageFormat("Emf", "b96b3cac-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.emfFormat;
		}
	}
	private static ImageFormat exifFormat;

	/**
	 @return The ImageFormat of an exchangeable image file format (Exif)
	 */
	public static ImageFormat getExif()
	{
		synchronized(lock) {
			if (ImageFormat.exifFormat == null) {
				ImageFormat.exifFormat = new ImageFormat("Exif", "b96b3cb2-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.exifFormat;
		}
	}

	private static ImageFormat gifFormat;

	/**
	 @return The ImageFormat of a Gif image
	 */
	public static ImageFormat getGif()
	{
		synchronized(lock) {
			if (ImageFormat.gifFormat == null) {
				ImageFormat.gifFormat = new ImageFormat("Gif", "b96b3cb0-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.gifFormat;
		}
	}
	private static ImageFormat iconFormat;

	/**
	 @return The ImageFormat of a Windows icon
	 */
	public static ImageFormat getIcon()
	{
		synchronized(lock) {
			if (ImageFormat.iconFormat == null) {
				ImageFormat.iconFormat = new ImageFormat("Icon", "b96b3cb5-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.iconFormat;
		}
	}

	private static ImageFormat jpegFormat;

	/**
	 @return The ImageFormat of a Jpeg image
	 */
	public static ImageFormat getJpeg()
	{
		synchronized(lock) {
			if (ImageFormat.jpegFormat == null) {
				ImageFormat.jpegFormat = new ImageFormat("Jpeg", "b96b3cae-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.jpegFormat;
		}
	}

	private static ImageFormat memoryBmpFormat;

	/**
	 @return The ImageFormat of a memory bitmap image
	 */
	public static ImageFormat getMemoryBmp()
	{
		synchronized(lock) {
			if (ImageFormat.memoryBmpFormat == null) {
				ImageFormat.memoryBmpFormat = new ImageFormat("MemoryBMP", "b96b3caa-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.memoryBmpFormat;
		}
	}

	private static ImageFormat pngFormat;

	/**
	 @return The ImageFormat of a png image
	 */
	public static ImageFormat getPng()
	{
		synchronized(lock) {
			if (ImageFormat.pngFormat == null) {
				ImageFormat.pngFormat = new ImageFormat("Png", "b96b3caf-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.pngFormat;
		}
	}

	private static ImageFormat tiffFormat;

	/**
	 @return The ImageFormat of a Tiff image
	 */
	public static ImageFormat getTiff()
	{
		synchronized(lock) {
			if (ImageFormat.tiffFormat == null) {
				ImageFormat.tiffFormat = new ImageFormat("Tiff", "b96b3cb1-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.tiffFormat;
		}
	}

	private static ImageFormat wmfFormat;

	/**
	 @return The ImageFormat of a WMF image
	 */
	public static ImageFormat getWmf()
	{
		synchronized(lock) {
			if (ImageFormat.wmfFormat == null) {
				ImageFormat.wmfFormat = new ImageFormat("Wmf", "b96b3cad-0728-11d3-9d7b-0000f81ef32e");
			}
			return ImageFormat.wmfFormat;
		}
	}

	/**
	 The kind of encoded image data a document part can hold: 1 PNG, 2 JPEG, 3 TIFF, 0 any other.
	 */
	public static int detect(byte[] data)
	{
		if (data == null || data.length < 4)
			return 0;
		if ((data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
			return 1;
		if ((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8)
			return 2;
		if (data[0] == 'I' && data[1] == 'I' && data[2] == 42 && data[3] == 0
				|| data[0] == 'M' && data[1] == 'M' && data[2] == 0 && data[3] == 42)
			return 3;
		return 0;
	}

	/**
	 The file name extension for a kind from detect; other data is named as PNG.
	 */
	public static String getExtension(int kind)
	{
		switch (kind)
		{
			case 2:
				return "jpg";
			case 3:
				return "tif";
			default:
				return "png";
		}
	}

	/**
	 The MIME type of encoded image data; other data is typed as PNG.
	 */
	public static String getMimeType(byte[] data)
	{
		switch (detect(data))
		{
			case 2:
				return "image/jpeg";
			case 3:
				return "image/tiff";
			default:
				return "image/png";
		}
	}

}
