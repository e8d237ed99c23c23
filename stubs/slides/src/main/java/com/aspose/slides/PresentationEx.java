// Stand-in for the slides library (package com.aspose.slides): a presentation in the 2007 format (.pptx).
package com.aspose.slides;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.poi.xslf.usermodel.XMLSlideShow;

public class PresentationEx {

    private final Presentation pres;

    /** Reads a .ppt or .pptx file through Apache POI: its text boxes and pictures. */
    public PresentationEx(String fileName) {
        try {
            pres = SlideFiles.read(new File(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Saves as .pptx through Apache POI (XSLF). */
    public void write(String fileName) throws IOException {
        SlideFiles.write(pres, new XMLSlideShow(), new File(fileName));
    }
}
