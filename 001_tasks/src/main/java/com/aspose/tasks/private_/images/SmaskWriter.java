package com.aspose.tasks.private_.images;

import com.aspose.tasks.private_.filters.FlateEncoder;
import com.aspose.tasks.private_.filters.ImageEncoder;
import com.aspose.tasks.private_.pdf.PdfContext;
import com.aspose.tasks.private_.pdf.PdfWriter;
import com.aspose.tasks.private_.pdf.PdfXObject;

/** 
 Writes the alpha channel of an image as an 8-bit gray soft mask.
*/
public class SmaskWriter extends PdfXObject
{
	private final int width;
	private final int height;

	public SmaskWriter(PdfContext context, byte[] alpha, int width, int height)
	{
		super(context);
		this.width = width;
		this.height = height;
		// The alpha bytes are the image data; with 8 bits and one gray channel the reader takes
		// one byte per pixel, row by row.
		this.writeBytes(alpha, 0, alpha.length);
	}

	@Override
	public ImageEncoder createEncoder()
	{
		// The mask data is Flate-compressed.
		return new FlateEncoder();
	}

	@Override
	public void writeDictionary(PdfWriter writer)
	{
		writer.put("/Type", "/XObject");
		writer.put("/Subtype", "/Image");
		writer.putInt("/Width", this.width);
		writer.putInt("/Height", this.height);
		// A soft mask image has to use DeviceGray.
		writer.put("/ColorSpace", "/DeviceGray");
		writer.putInt("/BitsPerComponent", 8);
	}
}
