// Stand-in for the Words document library (package com.aspose.words): the picture bytes of a shape, its type and title.
package com.aspose.words;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.apache.poi.common.usermodel.PictureType;
import org.w3c.dom.NodeList;

public class ImageData {
    final byte[] bytes;
    /** Apache POI's OOXML picture type code (PictureType.getOoxmlId). */
    final int imageType;
    private String title = ""; //$NON-NLS-1$

    ImageData(byte[] bytes, int imageType) {
        this.bytes = bytes;
        this.imageType = imageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title; //$NON-NLS-1$
    }

    /**
     * The real library gives its own image type code here, not Apache POI's.
     */
    public int getImageType() {
        return imageType;
    }

    /** Writes the picture bytes to the file. */
    public void save(String fileName) throws IOException {
        Files.write(Paths.get(fileName), bytes);
    }

    public ImageSize getImageSize() throws IOException {
        return readSize(bytes);
    }

    /** Reads the picture's pixel size and resolution (96 dpi when the file gives none). */
    static ImageSize readSize(byte[] bytes) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext())
                throw new IOException("Not a picture format Java can read"); //$NON-NLS-1$
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                double dpi = 96;
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_1.0"); //$NON-NLS-1$
                NodeList sizes = root.getElementsByTagName("HorizontalPixelSize"); //$NON-NLS-1$
                if (sizes.getLength() > 0) {
                    double mmPerPixel = Double.parseDouble(((IIOMetadataNode) sizes.item(0)).getAttribute("value")); //$NON-NLS-1$
                    if (mmPerPixel > 0)
                        dpi = Math.round(25.4 / mmPerPixel);
                }
                return new ImageSize(reader.getWidth(0), reader.getHeight(0), dpi,
                        pictureType(reader.getFormatName()).getOoxmlId());
            } finally {
                reader.dispose();
            }
        }
    }

    private static PictureType pictureType(String formatName) throws IOException {
        // The real library also places EMF and WMF metafiles; this stub throws for all but these
        // five.
        switch (formatName.toLowerCase()) {
            case "png": return PictureType.PNG; //$NON-NLS-1$
            case "jpeg": case "jpg": return PictureType.JPEG; //$NON-NLS-1$ //$NON-NLS-2$
            case "gif": return PictureType.GIF; //$NON-NLS-1$
            case "bmp": return PictureType.BMP; //$NON-NLS-1$
            case "tif": case "tiff": return PictureType.TIFF; //$NON-NLS-1$ //$NON-NLS-2$
            default: throw new IOException("Picture format " + formatName + " cannot be placed in a document"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
