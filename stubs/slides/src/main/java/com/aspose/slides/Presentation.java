// Stand-in for the slides library (package com.aspose.slides): a presentation in the 97-2003 format, saved as .ppt or .odp.
package com.aspose.slides;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Locale;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.xslf.usermodel.XMLSlideShow;

public class Presentation {

    /** The slide's size in master units (576 to the inch): 10 x 7.5 inches. */
    static final int SLIDE_WIDTH = 5760;
    static final int SLIDE_HEIGHT = 4320;

    private final ItemCollection<Slide> slides = new ItemCollection<Slide>();
    private final ItemCollection<FontEntity> fonts = new ItemCollection<FontEntity>();
    private final ItemCollection<Picture> pictures = new ItemCollection<Picture>();

    /** A new presentation has one font, Arial (index 0), and one blank slide. */
    public Presentation() {
        new FontEntity(this, "Arial"); //$NON-NLS-1$
        slides.add(new Slide(this));
    }

    public ItemCollection<Slide> getSlides() {
        return slides;
    }

    public ItemCollection<FontEntity> getFonts() {
        return fonts;
    }

    /** pictures.add returns the id ShapeCollection.addPictureFrame takes. */
    public ItemCollection<Picture> getPictures() {
        return pictures;
    }

    /** Appends a slide of the title layout: a centred title and a subtitle below it. */
    public Slide addTitleSlide() {
        Slide slide = new Slide(this);
        slide.getPlaceholders().add(new TextHolder(432, 1342, 4896, 926, 44, 1, true));
        slide.getPlaceholders().add(new TextHolder(864, 2448, 4032, 1104, 32, 1, false));
        slides.add(slide);
        return slide;
    }

    /** Appends a slide of the text layout: a centred title on top and a body below it. */
    public Slide addBodySlide() {
        Slide slide = new Slide(this);
        slide.getPlaceholders().add(new TextHolder(288, 173, 5184, 720, 44, 1, true));
        slide.getPlaceholders().add(new TextHolder(288, 1008, 5184, 2851, 32, 0, false));
        slides.add(slide);
        return slide;
    }

    /** The slide at a position counted from 1, or null when there is none. */
    public Slide getSlideByPosition(int position) {
        return position >= 1 && position <= slides.getCount() ? slides.get_Item(position - 1)
                : null;
    }

    /**
     * Saves as .ppt through Apache POI (HSLF), or as ODP when the name ends with .odp: POI writes
     * a .pptx that LibreOffice converts.
     */
    public void write(String fileName) {
        File target = new File(fileName);
        try {
            if (!fileName.toLowerCase(Locale.ROOT).endsWith(".odp")) { //$NON-NLS-1$
                SlideFiles.write(this, new HSLFSlideShow(), target);
                return;
            }
            File pptx = Files.createTempFile("slides", ".pptx").toFile(); //$NON-NLS-1$ //$NON-NLS-2$
            try {
                SlideFiles.write(this, new XMLSlideShow(), pptx);
                Soffice.convert(pptx, "odp", target); //$NON-NLS-1$
            } finally {
                pptx.delete();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
