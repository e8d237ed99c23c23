// Stand-in for the slides library (package com.aspose.slides): writes the presentation model through Apache POI and reads it back.
package com.aspose.slides;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.Hyperlink;
import org.apache.poi.sl.usermodel.Insets2D;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.Sheet;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextBox;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextParagraph.TextAlign;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.sl.usermodel.VerticalAlignment;

/** POI works in points, the model in master units: 8 to the point. */
final class SlideFiles {

    private static final List<TextAlign> ALIGNMENTS = Arrays.asList(TextAlign.LEFT,
            TextAlign.CENTER, TextAlign.RIGHT, TextAlign.JUSTIFY);

    private SlideFiles() {
    }

    /** Writes every slide's text holders, then its picture frames, into show and saves it. */
    static void write(Presentation pres, SlideShow<?, ?> show, File target) throws IOException {
        try (show) {
            show.setPageSize(new Dimension(Presentation.SLIDE_WIDTH / 8,
                    Presentation.SLIDE_HEIGHT / 8));
            for (Slide slide : pres.getSlides().items) {
                Sheet<?, ?> sheet = show.createSlide();
                for (Shape shape : slide.getPlaceholders().items)
                    writeShape(pres, show, sheet, shape);
                for (Shape shape : slide.getShapes().items)
                    writeShape(pres, show, sheet, shape);
            }
            try (OutputStream out = Files.newOutputStream(target.toPath())) {
                show.write(out);
            }
        }
    }

    private static void writeShape(Presentation pres, SlideShow<?, ?> show, Sheet<?, ?> sheet,
            Shape shape) throws IOException {
        Rectangle2D anchor = new Rectangle2D.Double(shape.getX() / 8.0, shape.getY() / 8.0,
                shape.getWidth() / 8.0, shape.getHeight() / 8.0);
        if (shape instanceof PictureFrame) {
            Picture picture = ((PictureFrame) shape).picture;
            sheet.createPicture(show.addPicture(picture.data, picture.type)).setAnchor(anchor);
        } else if (shape instanceof TextHolder) {
            TextHolder holder = (TextHolder) shape;
            TextBox<?, ?> box = sheet.createTextBox();
            box.setAnchor(anchor);
            box.setWordWrap(holder.isWrapText());
            box.setVerticalAlignment(holder.middle ? VerticalAlignment.MIDDLE : VerticalAlignment.TOP);
            box.setHorizontalCentered(false);
            double inset = TextHolder.INSET / 8.0;
            box.setInsets(new Insets2D(inset, inset, inset, inset));
            writeText(pres, holder, box);
        }
    }

    /**
     * Writes each paragraph and its portions as runs. A portion that a link's range begins or
     * ends inside is cut there, so that the link covers just its range. Links are made once all
     * runs are there, since a new run takes the last run's properties, a link among them.
     */
    private static void writeText(Presentation pres, TextHolder holder, TextShape<?, ?> box) {
        Map<TextRun, String> runLinks = new IdentityHashMap<TextRun, String>();
        int offset = 0;
        boolean first = true;
        for (Paragraph paragraph : holder.getParagraphs().items) {
            boolean newParagraph = true;
            for (Portion portion : paragraph.getPortions().items) {
                String text = portion.getText();
                // an empty run after others adds nothing, and HSLF can't store one ending a paragraph
                if (text.isEmpty() && !newParagraph)
                    continue;
                int from = 0;
                do {
                    int to = nextCut(holder, offset + from, offset + text.length()) - offset;
                    String part = text.substring(from, to);
                    TextRun run = first ? box.setText(part) : box.appendText(part, newParagraph);
                    if (newParagraph)
                        alignLast(box, paragraph.getAlignment());
                    first = newParagraph = false;
                    run.setFontFamily(pres.getFonts().get_Item(portion.getFontIndex()).getFontName());
                    run.setFontSize((double) portion.getFontHeight());
                    run.setBold(portion.isFontBold());
                    run.setItalic(portion.isFontItalic());
                    run.setUnderlined(portion.isFontUnderline());
                    run.setFontColor(portion.getFontColor() == null ? Color.BLACK
                            : portion.getFontColor());
                    String url = linkAt(holder, offset + from);
                    if (url != null && to > from)
                        runLinks.put(run, url);
                    from = to;
                } while (from < text.length());
                offset += text.length();
            }
            if (newParagraph) {
                // A paragraph with no portions is still an (empty) line.
                if (first)
                    box.setText(""); //$NON-NLS-1$
                else
                    box.appendText("", true); //$NON-NLS-1$
                alignLast(box, paragraph.getAlignment());
                first = false;
            }
            offset++; // the '\r' that ends the paragraph in TextHolder.getText()
        }
        runLinks.forEach((run, url) -> run.createHyperlink().setAddress(url));
    }

    private static void alignLast(TextShape<?, ?> box, int alignment) {
        List<? extends TextParagraph<?, ?, ?>> paragraphs = box.getTextParagraphs();
        paragraphs.get(paragraphs.size() - 1).setTextAlign(
                ALIGNMENTS.get(Math.max(0, Math.min(3, alignment))));
    }

    /** The first link begin or end after position and before end, else end. */
    private static int nextCut(TextHolder holder, int position, int end) {
        int cut = end;
        for (Link link : holder.getLinks().items) {
            if (link.getBegin() > position && link.getBegin() < cut)
                cut = link.getBegin();
            if (link.getEnd() > position && link.getEnd() < cut)
                cut = link.getEnd();
        }
        return cut;
    }

    /** The address of the last link added whose range holds position, or null. */
    private static String linkAt(TextHolder holder, int position) {
        String url = null;
        for (Link link : holder.getLinks().items)
            if (link.getBegin() >= 0 && link.getBegin() <= position && position < link.getEnd())
                url = link.getExternalHyperlink();
        return url;
    }

    /** Reads the slides of a .ppt or .pptx file: text boxes become text holders, pictures frames. */
    static Presentation read(File source) throws IOException {
        try (SlideShow<?, ?> show = SlideShowFactory.create(source, null, true)) {
            Presentation pres = new Presentation();
            pres.getSlides().items.clear();
            for (Sheet<?, ?> sheet : show.getSlides()) {
                Slide slide = new Slide(pres);
                pres.getSlides().add(slide);
                for (org.apache.poi.sl.usermodel.Shape<?, ?> shape : sheet.getShapes()) {
                    Rectangle2D a = shape.getAnchor();
                    int x = (int) Math.round(a.getX() * 8), y = (int) Math.round(a.getY() * 8);
                    int width = (int) Math.round(a.getWidth() * 8);
                    int height = (int) Math.round(a.getHeight() * 8);
                    // Only pictures and shapes with text are kept, and every text shape becomes a
                    // placeholder; the library's loader keeps every shape as it is.
                    if (shape instanceof PictureShape) {
                        PictureData data = ((PictureShape<?, ?>) shape).getPictureData();
                        int id = pres.getPictures().add(new Picture(data.getData(), data.getType()));
                        slide.getShapes().addPictureFrame(id, x, y, width, height);
                    } else if (shape instanceof TextShape) {
                        TextShape<?, ?> box = (TextShape<?, ?>) shape;
                        TextHolder holder = new TextHolder(x, y, width, height, 18, 0,
                                box.getVerticalAlignment() == VerticalAlignment.MIDDLE);
                        holder.setWrapText(box.getWordWrap());
                        readText(pres, box, holder);
                        slide.getPlaceholders().add(holder);
                    }
                }
            }
            return pres;
        }
    }

    private static void readText(Presentation pres, TextShape<?, ?> box, TextHolder holder) {
        holder.getParagraphs().items.clear();
        int offset = 0;
        for (TextParagraph<?, ?, ?> textParagraph : box.getTextParagraphs()) {
            if (holder.getParagraphs().getCount() > 0)
                offset++;
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Math.max(0, ALIGNMENTS.indexOf(textParagraph.getTextAlign())));
            for (TextRun run : textParagraph.getTextRuns()) {
                String text = run.getRawText().replaceAll("[\r\n]", ""); //$NON-NLS-1$ //$NON-NLS-2$
                Portion portion = new Portion();
                portion.setText(text);
                portion.setFontIndex(fontIndex(pres, run.getFontFamily()));
                Double size = run.getFontSize();
                portion.setFontHeight((short) (size == null ? 18 : Math.round(size)));
                portion.setFontBold(run.isBold());
                portion.setFontItalic(run.isItalic());
                portion.setFontUnderline(run.isUnderlined());
                PaintStyle color = run.getFontColor();
                if (color instanceof PaintStyle.SolidPaint)
                    portion.setFontColor(DrawPaint.applyColorTransform(
                            ((PaintStyle.SolidPaint) color).getSolidColor()));
                Hyperlink<?, ?> hyperlink = run.getHyperlink();
                if (hyperlink != null && hyperlink.getAddress() != null) {
                    Link link = holder.getLinks().addLink();
                    link.setBegin(offset);
                    link.setEnd(offset + text.length());
                    link.setExternalHyperlink(hyperlink.getAddress());
                }
                offset += text.length();
                paragraph.getPortions().add(portion);
            }
            holder.getParagraphs().add(paragraph);
        }
    }

    /** The index of the font with that name, added to the font table when it lacks it. */
    private static int fontIndex(Presentation pres, String name) {
        if (name == null)
            return 0;
        for (int i = 0; i < pres.getFonts().getCount(); i++)
            if (name.equals(pres.getFonts().get_Item(i).getFontName()))
                return i;
        return new FontEntity(pres, name).getFontId();
    }
}
