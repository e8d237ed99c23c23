// Stand-in for the slides library (package com.aspose.slides): an image held by a presentation.
package com.aspose.slides;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.sl.usermodel.PictureData.PictureType;

public class Picture {

    final byte[] data;
    final PictureType type;

    Picture(byte[] data, PictureType type) {
        this.data = data;
        this.type = type;
    }

    /**
     * Reads the image file for pres. PNG and JPEG are kept as they are; other images Java can read
     * (GIF, BMP, TIFF) are turned into PNG, which every slide format takes. Throws when the file
     * can't be read or is no image.
     */
    public Picture(Presentation pres, String fileName) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get(fileName));
        FileMagic magic = FileMagic.valueOf(bytes);
        if (magic == FileMagic.PNG || magic == FileMagic.JPEG) {
            data = bytes;
            type = magic == FileMagic.PNG ? PictureType.PNG : PictureType.JPEG;
        } else {
            BufferedImage image = ImageIO.read(Paths.get(fileName).toFile());
            if (image == null)
                throw new IOException("Not an image: " + fileName); //$NON-NLS-1$
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png); //$NON-NLS-1$
            data = png.toByteArray();
            type = PictureType.PNG;
        }
    }
}
