/*
 * Writes a style="..." attribute into a shared SvgWriter. beginStyle opens the attribute, and each
 * property method appends a "name:value;" pair. endStyle closes the quote and hands back the
 * writer, so calls can go on chaining on the element. Property values are written as given,
 * without escaping.
 */
package com.aspose.tasks.private_.svg;

import com.aspose.tasks.private_.paint.Color;

public class SvgStyleBuilder
{
	public SvgStyleBuilder(SvgWriter writer)
	{
		this.writer = writer;
	}

	private SvgWriter writer;

	public SvgStyleBuilder appendRaw(String text)
	{
		writer.append(text);
		return this;
	}

	public SvgStyleBuilder beginStyle()
	{
		// A space is added only if the buffer does not already end in whitespace, so the attribute
		// stays apart from the tag name or the previous attribute.
		writer.appendSeparator(true);
		appendRaw("style=\"");
		return this;
	}

	public SvgWriter endStyle()
	{
		appendRaw("\"");
		return writer;
	}

	public SvgStyleBuilder fill(Color color)
	{
		writer.append("fill:").appendColor(color).append(";");
		// The colour leaves out alpha, so a translucent fill (the watermark's) adds its opacity.
		if (color.getA() < 255)
		{
			// For example, alpha 128 writes fill-opacity:0.5019608.
			writer.append("fill-opacity:").append(Float.toString(color.getA() / 255f)).append(";");
		}
		return this;
	}

	public SvgStyleBuilder fontFamily(String family)
	{
		writer.append("font-family:").append(family).append(";");
		return this;
	}

	public SvgStyleBuilder fontStyle(String style)
	{
		writer.append("font-style:").append(style).append(";");
		return this;
	}

	public SvgStyleBuilder fontWeight(String weight)
	{
		writer.append("font-weight:").append(weight).append(";");
		return this;
	}
}
