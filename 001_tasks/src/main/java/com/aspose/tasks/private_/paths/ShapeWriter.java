package com.aspose.tasks.private_.paths;

import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.imaging.ImageSettings;
import com.aspose.tasks.private_.imaging2.Effect;
import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.SolidFill;
import com.aspose.tasks.private_.paint.Stroke;
import com.aspose.tasks.private_.pdf.ContentWriter;
import com.aspose.tasks.private_.pdf.PdfContext;
import com.aspose.tasks.private_.pdf.ResourceManager;

/**
 * Writes the paint of shapes: fill and stroke colors, patterns, opacity and images.
 */
public class ShapeWriter {
    private final PdfContext context;
    private final ResourceManager resources;
    private final ContentWriter contents;
    // The alphas the last written graphics states set: an opaque colour after a translucent one
    // writes a state that sets them back.
    private int strokeAlpha = 255;
    private int fillAlpha = 255;

    public ShapeWriter(PdfContext context, ResourceManager resources, ContentWriter contents) {
        this.context = context;
        this.resources = resources;
        this.contents = contents;
    }

    /**
     * Sets the non-stroking paint: solid fills as RGB color, any other fill as a tiling pattern.
     */
    public void writeFill(Fill fill, boolean isText) {
        // Kind 0 is SOLID, and the cast relies on every kind-0 fill being a SolidFill.
        if (fill.getKind() == 0) {
            Color color = ((SolidFill) fill).getColor();
            writeAlpha(color, false);
            contents.writeLine(rgb(color) + " rg");
        } else {
            // Other fills become a brush and a shared pattern. No alpha state is written for them.
            PdfPattern pattern = resources.getPattern(com.aspose.tasks.private_.converters.BrushFactory.create(fill));
            contents.writeLine("/Pattern cs /" + pattern.getName() + " scn");
        }
    }

    /** Sets the line width and the stroking color. */
    public void writeStroke(Stroke stroke) {
        // The width is always written. With a null or non-solid fill, no stroke colour follows and
        // the previous one stays in effect.
        contents.writeLine(ContentWriter.formatFloat(stroke.getWidth()) + " w");
        Fill fill = stroke.getFill();
        if (fill != null && fill.getKind() == 0) {
            Color color = ((SolidFill) fill).getColor();
            writeAlpha(color, true);
            contents.writeLine(rgb(color) + " RG");
        }
    }

    /**
     * Draws an image into the bounds. With flip set, the image is turned upright in the flipped
     * (top-left origin) page space.
     */
    public void writeImage(byte[] image, Effect effect, RectangleF bounds, ImageSettings options, boolean flip) {
        com.aspose.tasks.private_.images.ImageXObject xobject = resources.getXObject(image, effect, options);
        String w = ContentWriter.formatFloat(bounds.getWidth());
        // A negative height with y at the bottom edge mirrors the unit square. For bounds y 10 and
        // height 20, the matrix has height -20 at y 30.
        String h = ContentWriter.formatFloat(flip ? -bounds.getHeight() : bounds.getHeight());
        String x = ContentWriter.formatFloat(bounds.getX());
        String y = ContentWriter.formatFloat(flip ? bounds.getY() + bounds.getHeight() : bounds.getY());
        // q and Q keep the image matrix from affecting later drawing.
        contents.writeLine("q " + w + " 0 0 " + h + " " + x + " " + y + " cm");
        contents.writeLine("/" + xobject.getName() + " Do");
        contents.writeLine("Q");
    }

    private void writeAlpha(Color color, boolean stroke) {
        // Nothing is written when the colour is opaque and the last state was opaque too. Under
        // PDF/A no alpha state is ever written, so the colour is drawn opaque.
        if ((color.getA() == 255 && (stroke ? strokeAlpha : fillAlpha) == 255) || context.isPdfA()) {
            return;
        }
        // The new alpha is recorded so the next opaque colour knows it must write a state that
        // resets it.
        if (stroke) {
            strokeAlpha = color.getA();
        } else {
            fillAlpha = color.getA();
        }
        // Each alpha change creates a new state object.
        ExtGState state = resources.createExtGState();
        if (stroke) {
            state.setStrokeAlpha(color.getA() / 255f);
        } else {
            state.setFillAlpha(color.getA() / 255f);
        }
        contents.writeLine("/" + state.getName() + " gs");
    }

    /**
     * Channels are scaled to 0..1, so 255 gives 1 and 128 gives about 0.502.
     */
    private static String rgb(Color color) {
        return ContentWriter.formatFloat(color.getR() / 255f) + " " + ContentWriter.formatFloat(color.getG() / 255f)
                + " " + ContentWriter.formatFloat(color.getB() / 255f);
    }
}
