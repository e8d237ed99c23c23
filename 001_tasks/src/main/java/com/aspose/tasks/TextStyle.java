package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.drawing.FontFamily;
import com.aspose.tasks.private_.fonts.FontInfo;
import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.SolidFill;

/**
 * Text style of one kind of item in a view (item type: 0 all, 1 critical tasks, 2 noncritical
 * tasks, 3 milestones, 4 inactive tasks, 5 summary tasks, 7 and 8 timescale tiers, ...): font,
 * size, style bits (1 bold, 2 italic, 4 underline, 8 strikeout) and colours.
 */
public class TextStyle
{
	private int itemType;
	private String fontFamily = "Arial";
	private float sizeInPoints = 8f;
	private int fontStyle;
	private java.awt.Color textColor = java.awt.Color.BLACK;
	private java.awt.Color backColor;
	private byte backgroundPattern;

	/**
	 * Arial 8 pt, regular, black.
	 */
	static TextStyle createDefault()
	{
		return new TextStyle();
	}

	/**
	 * A copy that can be changed without changing this style.
	 */
	TextStyle copy()
	{
		TextStyle copy = new TextStyle();
		copy.itemType = itemType;
		copy.fontFamily = fontFamily;
		copy.sizeInPoints = sizeInPoints;
		copy.fontStyle = fontStyle;
		copy.textColor = textColor;
		copy.backColor = backColor;
		copy.backgroundPattern = backgroundPattern;
		return copy;
	}

	/**
	 * The first style of the given item type, or null.
	 */
	static TextStyle findByType(ObjectList<TextStyle> styles, int itemType)
	{
		if (styles == null)
			return null;
		for (TextStyle style : styles)
		{
			if (style != null && style.getItemType() == itemType)
				return style;
		}
		return null;
	}

	public int getItemType()
	{
		return itemType;
	}

	public void setItemType(int value)
	{
		itemType = value;
	}

	public String getFontFamily()
	{
		return fontFamily;
	}

	public void setFontFamily(FontFamily value)
	{
		fontFamily = value.getFamilyName();
	}

	public float getSizeInPoints()
	{
		return sizeInPoints;
	}

	public void setSizeInPoints(float value)
	{
		sizeInPoints = value;
	}

	public int getFontStyle()
	{
		return fontStyle;
	}

	public void setFontStyle(int value)
	{
		fontStyle = value;
	}

	public java.awt.Color getTextColor()
	{
		return textColor;
	}

	public void setTextColor(java.awt.Color value)
	{
		textColor = value;
	}

	void setTextColor(com.aspose.tasks.private_.drawing.Color2 value)
	{
		textColor = value.toColor();
	}

	public void setColor(com.aspose.tasks.private_.drawing.Color2 value)
	{
		setTextColor(value);
	}

	public java.awt.Color getBackColor()
	{
		return backColor;
	}

	public void setBackColor(java.awt.Color value)
	{
		backColor = value;
	}

	public byte getBackgroundPattern()
	{
		return backgroundPattern;
	}

	public void setBackgroundPattern(byte value)
	{
		backgroundPattern = value;
	}

	/**
	 * Bold may still be added: the style is not bold yet.
	 */
	boolean isBoldAllowed()
	{
		return (fontStyle & 1) == 0;
	}

	/**
	 * The font the renderers draw and measure with.
	 */
	FontInfo getFontInfo()
	{
		return new FontInfo(fontFamily, fontStyle, sizeInPoints);
	}

	/**
	 * The text colour as a fill for text nodes.
	 */
	Fill toFormat()
	{
		return new SolidFill(new Color(textColor.getAlpha(), textColor.getRed(), textColor.getGreen(),
				textColor.getBlue()));
	}
}
