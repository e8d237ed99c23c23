package com.aspose.tasks;

import com.aspose.tasks.private_.pdf.PdfOptions;

/**
 * Determines how the project is saved as PDF.
 */
public class PdfSaveOptions extends SaveOptions
{
	/**
	 * A single instance kept for the life of these options. Changes made through the getter stay
	 * in effect.
	 */
	private final PdfOptions writerOptions = new PdfOptions();

	public PdfSaveOptions()
	{
		saveFormat = 6;
		setSaver(new PdfSaveHandler(this));
	}

	/**
	 * Compliance, compression and encryption settings of the PDF writer.
	 */
	PdfOptions getWriterOptions()
	{
		return writerOptions;
	}
}
