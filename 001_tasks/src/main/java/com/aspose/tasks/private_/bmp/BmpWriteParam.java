/*
 * Write parameters for BMP output that allow compression and preselect the first compression type
 * listed by BmpImageWriter.
 */
package com.aspose.tasks.private_.bmp;

import java.util.Locale;

import javax.imageio.ImageWriteParam;

/**
 * Конфигурация записи BMP-изображений.
 */
public class BmpWriteParam extends ImageWriteParam {

    public BmpWriteParam() {
        this(null);
    }

    public BmpWriteParam(Locale locale) {
        super(locale);

        canWriteCompressed = true;
        compressionMode = MODE_DEFAULT;
        compressionTypes = BmpImageWriter.compressionTypes;
        compressionType = compressionTypes[0];
    }
}
