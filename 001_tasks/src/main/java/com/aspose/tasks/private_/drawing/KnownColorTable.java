package com.aspose.tasks.private_.drawing;

/**
 * Names and ARGB values of the known colours, by known-colour index (1 to 174). Indices 1-26 and
 * 168-174 are system colours and hold the usual default desktop values.
 */
final class KnownColorTable {
	/**
	 * The leading space makes split put a blank entry at 0, so each name sits at its colour index:
	 * ActiveBorder at 1, MenuHighlight at 174.
	 */
	private static final String[] NAMES = (""
			+ " ActiveBorder ActiveCaption ActiveCaptionText AppWorkspace Control ControlDark ControlDarkDark"
			+ " ControlLight ControlLightLight ControlText Desktop GrayText Highlight HighlightText HotTrack"
			+ " InactiveBorder InactiveCaption InactiveCaptionText Info InfoText Menu MenuText ScrollBar Window"
			+ " WindowFrame WindowText Transparent AliceBlue AntiqueWhite Aqua Aquamarine Azure Beige Bisque"
			+ " Black BlanchedAlmond Blue BlueViolet Brown BurlyWood CadetBlue Chartreuse Chocolate Coral"
			+ " CornflowerBlue Cornsilk Crimson Cyan DarkBlue DarkCyan DarkGoldenrod DarkGray DarkGreen"
			+ " DarkKhaki DarkMagenta DarkOliveGreen DarkOrange DarkOrchid DarkRed DarkSalmon DarkSeaGreen"
			+ " DarkSlateBlue DarkSlateGray DarkTurquoise DarkViolet DeepPink DeepSkyBlue DimGray DodgerBlue"
			+ " Firebrick FloralWhite ForestGreen Fuchsia Gainsboro GhostWhite Gold Goldenrod Gray Green"
			+ " GreenYellow Honeydew HotPink IndianRed Indigo Ivory Khaki Lavender LavenderBlush LawnGreen"
			+ " LemonChiffon LightBlue LightCoral LightCyan LightGoldenrodYellow LightGray LightGreen LightPink"
			+ " LightSalmon LightSeaGreen LightSkyBlue LightSlateGray LightSteelBlue LightYellow Lime LimeGreen"
			+ " Linen Magenta Maroon MediumAquamarine MediumBlue MediumOrchid MediumPurple MediumSeaGreen"
			+ " MediumSlateBlue MediumSpringGreen MediumTurquoise MediumVioletRed MidnightBlue MintCream"
			+ " MistyRose Moccasin NavajoWhite Navy OldLace Olive OliveDrab Orange OrangeRed Orchid"
			+ " PaleGoldenrod PaleGreen PaleTurquoise PaleVioletRed PapayaWhip PeachPuff Peru Pink Plum"
			+ " PowderBlue Purple Red RosyBrown RoyalBlue SaddleBrown Salmon SandyBrown SeaGreen SeaShell"
			+ " Sienna Silver SkyBlue SlateBlue SlateGray Snow SpringGreen SteelBlue Tan Teal Thistle Tomato"
			+ " Turquoise Violet Wheat White WhiteSmoke Yellow YellowGreen ButtonFace ButtonHighlight"
			+ " ButtonShadow GradientActiveCaption GradientInactiveCaption MenuBar MenuHighlight").split(" ");

	// RGB values; every colour but Transparent (27) is opaque.
	private static final int[] RGB = {0,
			0xB4B4B4, 0x99B4D1, 0x000000, 0xABABAB, 0xF0F0F0, 0xA0A0A0, 0x696969, 0xE3E3E3, 0xFFFFFF, 0x000000,
			0x000000, 0x6D6D6D, 0x3399FF, 0xFFFFFF, 0x0066CC, 0xF4F7FC, 0xBFCDDB, 0x434E54, 0xFFFFE1, 0x000000,
			0xF0F0F0, 0x000000, 0xC8C8C8, 0xFFFFFF, 0x646464, 0x000000, 0xFFFFFF, 0xF0F8FF, 0xFAEBD7, 0x00FFFF,
			0x7FFFD4, 0xF0FFFF, 0xF5F5DC, 0xFFE4C4, 0x000000, 0xFFEBCD, 0x0000FF, 0x8A2BE2, 0xA52A2A, 0xDEB887,
			0x5F9EA0, 0x7FFF00, 0xD2691E, 0xFF7F50, 0x6495ED, 0xFFF8DC, 0xDC143C, 0x00FFFF, 0x00008B, 0x008B8B,
			0xB8860B, 0xA9A9A9, 0x006400, 0xBDB76B, 0x8B008B, 0x556B2F, 0xFF8C00, 0x9932CC, 0x8B0000, 0xE9967A,
			0x8FBC8B, 0x483D8B, 0x2F4F4F, 0x00CED1, 0x9400D3, 0xFF1493, 0x00BFFF, 0x696969, 0x1E90FF, 0xB22222,
			0xFFFAF0, 0x228B22, 0xFF00FF, 0xDCDCDC, 0xF8F8FF, 0xFFD700, 0xDAA520, 0x808080, 0x008000, 0xADFF2F,
			0xF0FFF0, 0xFF69B4, 0xCD5C5C, 0x4B0082, 0xFFFFF0, 0xF0E68C, 0xE6E6FA, 0xFFF0F5, 0x7CFC00, 0xFFFACD,
			0xADD8E6, 0xF08080, 0xE0FFFF, 0xFAFAD2, 0xD3D3D3, 0x90EE90, 0xFFB6C1, 0xFFA07A, 0x20B2AA, 0x87CEFA,
			0x778899, 0xB0C4DE, 0xFFFFE0, 0x00FF00, 0x32CD32, 0xFAF0E6, 0xFF00FF, 0x800000, 0x66CDAA, 0x0000CD,
			0xBA55D3, 0x9370DB, 0x3CB371, 0x7B68EE, 0x00FA9A, 0x48D1CC, 0xC71585, 0x191970, 0xF5FFFA, 0xFFE4E1,
			0xFFE4B5, 0xFFDEAD, 0x000080, 0xFDF5E6, 0x808000, 0x6B8E23, 0xFFA500, 0xFF4500, 0xDA70D6, 0xEEE8AA,
			0x98FB98, 0xAFEEEE, 0xDB7093, 0xFFEFD5, 0xFFDAB9, 0xCD853F, 0xFFC0CB, 0xDDA0DD, 0xB0E0E6, 0x800080,
			0xFF0000, 0xBC8F8F, 0x4169E1, 0x8B4513, 0xFA8072, 0xF4A460, 0x2E8B57, 0xFFF5EE, 0xA0522D, 0xC0C0C0,
			0x87CEEB, 0x6A5ACD, 0x708090, 0xFFFAFA, 0x00FF7F, 0x4682B4, 0xD2B48C, 0x008080, 0xD8BFD8, 0xFF6347,
			0x40E0D0, 0xEE82EE, 0xF5DEB3, 0xFFFFFF, 0xF5F5F5, 0xFFFF00, 0x9ACD32, 0xF0F0F0, 0xFFFFFF, 0xA0A0A0,
			0xB9D1EA, 0xD7E4F2, 0xF0F0F0, 0x3399FF};

	/**
	 * Only static lookups; no instances.
	 */
	private KnownColorTable() {
	}

	/**
	 * Both tables share one index; bounds come from NAMES alone, so RGB must stay the same length
	 * (175 with slot 0).
	 */
	private static void check(int index) {
		if (index < 1 || index >= NAMES.length) {
			throw new IllegalArgumentException("Unknown colour index " + index);
		}
	}

	static String nameOf(int index) {
		check(index);
		return NAMES[index];
	}

	/**
	 * Widens the short; negative values fail the range check.
	 */
	static String getName(short index) {
		return nameOf(index);
	}

	static Color2 getColor(int index) {
		check(index);
		int rgb = RGB[index];
		// RGB holds no alpha byte, so only Transparent (27) gets alpha 0 and every other colour is
		// opaque.
		int a = index == 27 ? 0 : 255;
		// E.g. 0x99B4D1 (ActiveCaption, 2) gives r 153, g 180, b 209.
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;
		// Same ranges as the class comment; a colour added past 174 would also count as a system
		// colour.
		boolean system = index <= 26 || index >= 168;
		return system ? Color2.fromSystemName(a, r, g, b, NAMES[index], index)
				: Color2.fromNamed(a, r, g, b, NAMES[index], index);
	}
}
