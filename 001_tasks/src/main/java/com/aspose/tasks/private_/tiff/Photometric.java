/*
 * Registers the photometric interpretation codes with EnumBase in a static initializer;
 * ImageFileDirectory.setPhotometric checks values against this set through EnumBase.isDefined.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * Values of the TIFF photometric interpretation tag.
 */
final class Photometric extends EnumBase {

	private Photometric() {
	}

	static {
		EnumBase.register(new EnumDescriptor(Photometric.class, Integer.class) {
			{
				define("MinIsWhite", 0L);
				define("MinIsBlack", 1L);
				define("Rgb", 2L);
				define("Palette", 3L);
				define("Mask", 4L);
				define("Separated", 5L);
				define("Ycbcr", 6L);
				define("Cielab", 8L);
				define("Icclab", 9L);
				define("Itulab", 10L);
				define("Logl", 32844L);
				define("Logluv", 32845L);
			}
		});
	}
}
