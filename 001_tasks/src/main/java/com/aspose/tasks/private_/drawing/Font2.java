/*
 * Wraps a java.awt.Font together with the family, size, unit, character set and vertical flag it
 * was requested with. The text attributes are kept in a map so derived fonts can be rebuilt from
 * it. Constructors check their arguments, convert the em size with CanvasGraphics.convertUnit,
 * apply the style bits through applyStyle and derive the AWT font from the family's base font.
 * scaleForUnits and the style-copy constructor build new instances from an existing one, and
 * fromAwtFont reads the style bits back from an AWT font. After dispose, getFont throws
 * ArgumentException, and so do isBold, isItalic, equals and hashCode, which call it.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.EnumRegistry;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public final class Font2 implements IDisposable, DeepCloneable, Cloneable {

	/**
	 * 3 is the unit that every shorter constructor passes, and the full constructor rejects 1.
	 */
	private int units = 3;
	private final FontFamily family;
	private String name = null;
	/**
	 * Kept in the caller's unit. The SIZE attribute of the AWT font holds the converted value
	 * instead.
	 */
	private float emSize = 0;
	private Font font;
	private char charSet = 1;
	private boolean gdiVertical = false;

	// holds attributes map for the simplicity of derivation
	private final Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
	
	static float[] scaleFactors = {1, 1, 1, CanvasGraphics.getDefaultDpi(), CanvasGraphics.getDefaultDpi(), CanvasGraphics.getDefaultDpi(), CanvasGraphics.getDefaultDpi()};

	/**
	 * Throws once dispose has cleared font, rather than returning null.
	 */
	public Font getFont()
	{
		if (disposed)
			throw new ArgumentException("Parameter is invalid");

		return font;
	}

	/**
	 * The AWT font is derived from a copy of the source font's attributes, because applyStyle with
	 * clone true drops null values. The attribute map is copied from the source and restyled in
	 * place, so both carry the new style. The source must not be disposed.
	 */
	public Font2(Font2 another, int newStyle) {
		
		font = another.getFont();
		font = font.deriveFont(applyStyle(font.getAttributes(), newStyle, true));
		attributes.putAll(another.attributes);
		applyStyle(attributes, newStyle, false);
		units = another.units;
		family = another.family;
		charSet = another.charSet;
		name = another.getName();
		gdiVertical = another.isGdiVertical();
		emSize = another.emSize;
	}
	
	/**
	 * Starts from a clone and converts the em size from the font's unit to the graphics unit at
	 * the vertical resolution. The result is written both to SIZE and to emSize, the AWT font is
	 * derived again from the family base font, and the result reports the graphics unit.
	 */
	static Font2 scaleForUnits(CanvasGraphics graphics, Font2 another) {
		
	   	Font2 scaledFont = (Font2)another.deepClone();
	   	float emSize = scaledFont.emSize;
	   	final int fontUnit = another.getUnits();
	   	final int rasterUnit = graphics.getUnit();
	   	
		float newSize = (float)com.aspose.tasks.private_.drawing.CanvasGraphics.convertUnitScaled(fontUnit, rasterUnit, graphics.getResolutionY(), emSize);
		
		scaledFont.attributes.put(TextAttribute.SIZE, newSize);
		scaledFont.font = scaledFont.family.getFont().deriveFont(scaledFont.attributes);
		scaledFont.emSize = newSize;
		scaledFont.units = graphics.getUnit();

	   	return scaledFont;
	}

	public Font2(FontFamily family, float emSize) {
		this(family, emSize, 0, 3);
	}

	public Font2(FontFamily family, float emSize, int style, int units) {
		this(family, emSize, style, units, (char) 1, false);
	}

	/**
	 * Checks run in this order: null family, then a size that is NaN, infinite or not above zero,
	 * then unit 1, then a style the family cannot produce. The first failure throws.
	 */
	public Font2(FontFamily family, float emSize, int style, int units,
			char charSet, boolean gdiVertical) {

		if (family == null) {
			throw new ArgumentNullException("family");
		}

		if (Float.isNaN(emSize) || Float.isInfinite(emSize) || (emSize <= 0)) {
			throw new ArgumentException("Parameter 'emSize' is invalid");
		}

		// unit 1 is the display unit, which a font cannot use
		if (units == 1) {
			throw new ArgumentException(
					"Parameter 'unit' cannot be Graphics.Display");
		}

		if(!family.isStyleAvailable(style)) {
			throw new ArgumentException("Font '" + family.getFamilyName() + "' does not support style '" + EnumRegistry.getName(FontStyle.class, style) + '\'');
		}

		this.units = units;

		this.family = family;
		this.charSet = charSet;
		this.gdiVertical = gdiVertical;
		attributes.put(TextAttribute.FAMILY, family.getFamilyName());
		attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		this.emSize = emSize;

		// SIZE receives the em size converted to unit 2, while emSize keeps the caller's value.
		double fontSize = com.aspose.tasks.private_.drawing.CanvasGraphics.convertUnit(this.units,
				2, this.emSize);

		attributes.put(TextAttribute.SIZE, new Float(fontSize));

		// Overwrites the regular weight and posture set above when bold or italic is asked for,
		// and adds underline or strikethrough.
		applyStyle(attributes, style, false);

		font = this.family.getFont().deriveFont(attributes);
		
		// derive without the family attribute when the requested family was not honoured
		if (!font.getFamily().matches(this.family.getFamilyName())) {
			attributes.remove(TextAttribute.FAMILY);
			// The size is set on the base font directly, since SIZE is applied again with the
			// remaining attributes.
			font = this.family.getFont().deriveFont((float)fontSize).deriveFont(attributes);
		}

		// Taken from the derived AWT font, so it may differ from the family name passed in.
		this.name = font.getName();
	}

	public Font2(String familyName, float emSize) {
		this(familyName, emSize, 0, 3);
	}

	public Font2(String familyName, float emSize, int style, int units) {
		this(familyName, emSize, style, units, (char) 1, false);
	}

	public Font2(String familyName, float emSize, int style, int units,
			char charSet, boolean gdiVertical) {
		this(findFamily(familyName), emSize, style, units, charSet, gdiVertical);
	}
	
	static FontFamily findFamily(String fontName) {
		try {
			// Any exception from FontFamily ends in the default family. This includes the
			// not-found ArgumentException and the unchecked exception thrown for a null name.
			return new FontFamily(fontName);
		} catch (java.lang.Exception e) {
			// fall back to the default family when the name cannot be resolved
			return FontFamily.getDefault();
		}
	}

	/**
	 * Only marks the instance. The family and attribute map remain, but getFont throws from then
	 * on.
	 */
	@Override
	public void dispose() {
		font = null;
		disposed = true;
	}
	
	@Override
	public Object deepClone() {
		return cloneFont();
	}

	/**
	 * Equality and hashCode follow the derived AWT font only and ignore emSize, units, charSet and
	 * gdiVertical.
	 */
	@Override
	public boolean equals(Object obj) {
		Font2 font = ((obj instanceof Font2) ? ((Font2) obj) : null);
		return (font != null) && getFont().equals(font.getFont());
	}

	@Override
	public int hashCode() {
		return getFont().hashCode();
	}

	public boolean isBold() {
		return getFont().isBold();
	}

	public FontFamily getFontFamily() {
		return family;
	}

	public char getCharSet() {
		return this.charSet;
	}

	public boolean isGdiVertical() {
		return gdiVertical;
	}

	public boolean isItalic() {
		return getFont().isItalic();
	}

	public String getName() {
		return this.name;
	}

	private boolean disposed;

	public float getSize() {
		return emSize;
	}

	/**
	 * Reads the attribute back from the AWT font and returns false when any exception occurs.
	 */
	public boolean isStrikeout() {
		try {
			Object value = getFont().getAttributes()
					.get(TextAttribute.STRIKETHROUGH);
			return (value == TextAttribute.STRIKETHROUGH_ON);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Uses the same bits that applyStyle reads: 1 bold, 2 italic, 4 underline, 8 strikeout. For
	 * example, a bold underlined font gives 1 | 4 = 5.
	 */
	public int getStyle() {
		int fontStyle = 0;
		if (isBold()) {
			fontStyle |= 1;
		}
		if (isItalic()) {
			fontStyle |= 2;
		}
		if (isUnderline()) {
			fontStyle |= 4;
		}
		if (isStrikeout()) {
			fontStyle |= 8;
		}
		return fontStyle;
	}

	public boolean isUnderline() {
		try {
			Object value = getFont().getAttributes().get(
					TextAttribute.UNDERLINE);
			boolean underline = (value == TextAttribute.UNDERLINE_ON);
			return underline;
		} catch (Exception e) {
			return false;
		}
	}

	public int getUnits() {
		return units;
	}

	@Override
	public String toString() {

		return "[Font: Name=" + this.getName() + ", Size=" + this.getSize()
				+ ", Style=" + this.getStyle() + ", Units=" + this.getUnits()
				+ "]";
	}
	
	/**
	 * With clone true, a new Hashtable receives the non-null entries of src and src stays
	 * unchanged. With clone false, src itself is modified and returned. Weight and posture are
	 * always set, while underline and strikethrough are added or removed.
	 */
	public static Map applyStyle(Map src, int style, boolean clone) {
		Map map;
		
		if (clone) {
			map = new Hashtable(src.size());
		
			for (Object key : src.keySet()) {
				Object value = src.get(key);
	
				if (value != null) {
					map.put(key, value);
				}
			}	
		} else {
			map = src;
		}

		if ((style & 1) == 1) {
			map.put(TextAttribute.WEIGHT,
					TextAttribute.WEIGHT_BOLD);
		} else {
			map.put(TextAttribute.WEIGHT,
					TextAttribute.WEIGHT_REGULAR);
		}
			
		if ((style & 2) == 2) {
			map.put(TextAttribute.POSTURE,
					TextAttribute.POSTURE_OBLIQUE);
		} else { 
			map.put(TextAttribute.POSTURE, 
					TextAttribute.POSTURE_REGULAR);
		}

		if ((style & 4) == 4) {
			map.put(TextAttribute.UNDERLINE,
					TextAttribute.UNDERLINE_ON);
		} else { 
			map.remove(TextAttribute.UNDERLINE);
		}

		if ((style & 8) == 8) {
			map.put(TextAttribute.STRIKETHROUGH,
					TextAttribute.STRIKETHROUGH_ON);
		} else { 
			map.remove(TextAttribute.STRIKETHROUGH);
		}
		
		return map;
	}
	
	/**
	 * Object.clone copies the fields one by one, so the clone shares the attributes map and the
	 * family with the source. Cloneable is implemented, so the catch is not reached.
	 */
	protected Object cloneFont() {
		try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
	
	/**
	 * Reverses applyStyle on an AWT font's attributes: a weight at or above bold sets 1, oblique
	 * posture sets 2, underline on sets 4 and strikethrough on sets 8.
	 */
	private static int getStyleBits(Font font) {
		int result = 0;
		
		Map attrs = font.getAttributes();

		Float weightObj = (Float)attrs.get(TextAttribute.WEIGHT);
		if (weightObj != null) {
			if (weightObj >= TextAttribute.WEIGHT_BOLD)
				result |= 1;
		}
		
		Float postureObj = (Float)attrs.get(TextAttribute.POSTURE);
		if (postureObj != null) {
			if (postureObj.equals(TextAttribute.POSTURE_OBLIQUE))
				result |= 2;
		}

		Integer underlineObj = (Integer)attrs.get(TextAttribute.UNDERLINE);
		if (underlineObj != null) {
			if (underlineObj == TextAttribute.UNDERLINE_ON)
				result |= 4;
		}

		Boolean strikeObj = (Boolean)attrs.get(TextAttribute.STRIKETHROUGH);
		if (strikeObj != null) {
			if (strikeObj == TextAttribute.STRIKETHROUGH_ON)
				result |= 8;
		}

		return result;
	}
	
	public static java.awt.Font toAwtFont(Font2 value) {
		if (value == null)
			return null;

		return value.getFont();
	}

	/**
	 * Font.getSize returns the integer size, so a fractional AWT size loses its fraction. An
	 * unknown family name falls back to the default family through findFamily.
	 */
	public static Font2 fromAwtFont(java.awt.Font value) {
		if (value == null)
			return null;
		
		return new Font2(value.getFamily(), value.getSize(),
							   getStyleBits(value), 3);
	}

}
