// Stand-in for the Words document library (package com.aspose.words): file name extensions for picture types.
package com.aspose.words;

import org.apache.poi.common.usermodel.PictureType;

public class FileFormatUtil {

    /** The extension, with its dot, of a picture type (Apache POI's OOXML picture type code). */
    public static String imageTypeToExtension(int imageType) {
        // Takes Apache POI picture type codes, not the real library's image types.
        PictureType type = PictureType.findByOoxmlId(imageType);
        if (type == null || type.getExtension().isEmpty())
            throw new IllegalArgumentException("No extension for picture type " + imageType); //$NON-NLS-1$
        return type.getExtension();
    }
}
