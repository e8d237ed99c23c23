/*
 * Base for single-byte PDF fonts. It records which character codes up to maxCharCode are drawn and
 * writes a font dictionary whose width array covers only the span from the lowest to the highest
 * recorded code. addChars marks usedChars and widens firstChar and lastChar. writeTo then writes
 * the dictionary, builds and writes the widths object, and writes the font descriptor. Subclasses
 * must set usedChars and the descriptor beforehand.
 */
package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.ms.System.StringConcat;

public abstract class SimpleFont extends com.aspose.tasks.private_.fonts.PdfFont
{

	/**
	 * Indexed by character code; set by subclasses, and needs at least maxCharCode + 1 entries for
	 * addChars.
	 */
	private boolean[] usedChars;
	private char firstChar;
	private char lastChar = 0;
	private com.aspose.tasks.private_.fonts.FontDescriptor fontDescriptor;
	private com.aspose.tasks.private_.fonts.RawObject widths;
	/**
	 * Highest code addChars will record; higher characters are ignored.
	 */
	public static int maxCharCode = 255;
	
	protected SimpleFont(PdfDocument document, int id, com.aspose.tasks.private_.typography.FontFile font, int encodingOffset
	)
	{
		super(document, id, font, encodingOffset
		);
	}
	
	/**
	 * Each accepted character is marked used and widens the range, so adding "B" and then "Z"
	 * leaves lastChar at 90.
	 */
	public void addChars(String str)
	{
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c > maxCharCode)
			{
				continue;
			}
			
			getUsedChars()[c] = true;
			
			if (c < getFirstChar())
			{
				setFirstChar(c);
			}
			
			if (c > getLastChar())
			{
				setLastChar(c);
			}
		}
	}
	
	/**
	 * widths is created inside writeFontDictionary, so the dictionary must be written before
	 * widths.writeTo.
	 */
	@Override
	public void writeTo(PdfWriter writer)
	{
		writeFontDictionary(writer);
		widths.writeTo(writer);
		fontDescriptor.writeTo(writer);
	}
	
	/**
	 * Unused codes inside the range get width 0. For example, firstChar 65, lastChar 67 with only
	 * 65 and 67 used gives "[w65 0 w67]".
	 */
	public String getWidthsString()
	{
		TextBuilder result = new TextBuilder();
		result.append("[");
		for (char i = firstChar; i <= lastChar; i++)
		{
			if (usedChars[i])
			{
				// Width comes from the glyph's advance width in the font metrics.
				result.appendValue(formatWidth(font.getMetrics().getGlyph(i).getAdvanceWidth()));
			}
			else
			{
				result.append("0");
			}
			
			if (i < lastChar)
			{
				result.append(" ");
			}
		}
		
		result.append("]");
		return result.toString();
	}
	
	protected void writeFontDictionary(PdfWriter writer)
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Font");
		writer.writeEntry("/Subtype", getSubtype());
		writer.writeEntry("/BaseFont", StringConcat.format("/{0}", new Object[]
		{baseFontName}));
		writer.writeIntEntry("/FirstChar", getFirstChar());
		writer.writeIntEntry("/LastChar", getLastChar());
		// A new widths object is built on every call, from the characters recorded so far.
		setWidths(new com.aspose.tasks.private_.fonts.RawObject(document, getWidthsString()
		));
		writer.writeEntry("/Widths", getWidths().getReference());
		writer.writeEntry("/FontDescriptor", getFontDescriptor().getReference());
		
		// The encoding is the same fixed name for every subclass.
		writer.writeEntry("/Encoding", "/WinAnsiEncoding");
		writer.endDictionary();
		writer.endObject();
	}
	
	/**
	 * Supplied by the subclass and written as the /Subtype value.
	 */
	public abstract String getSubtype();
	
	protected boolean[] getUsedChars()
	{
		return usedChars;
	}
	
	protected void setUsedChars(boolean[] usedChars)
	{
		this.usedChars = usedChars;
	}


	protected char getFirstChar()
	{
		return firstChar;
	}


	protected void setFirstChar(char firstChar)
	{
		this.firstChar = firstChar;
	}


	protected char getLastChar()
	{
		return lastChar;
	}


	protected void setLastChar(char lastChar)
	{
		this.lastChar = lastChar;
	}


	protected com.aspose.tasks.private_.fonts.RawObject getWidths()
	{
		return widths;
	}


	protected void setWidths(com.aspose.tasks.private_.fonts.RawObject widths)
	{
		this.widths = widths;
	}


	protected com.aspose.tasks.private_.fonts.FontDescriptor getFontDescriptor()
	{
		return fontDescriptor;
	}


	protected void setFontDescriptor(com.aspose.tasks.private_.fonts.FontDescriptor fontDescriptor)
	{
		this.fontDescriptor = fontDescriptor;
	}
}
