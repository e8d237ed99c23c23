package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.drawing2d.GraphicsPath;
import com.aspose.tasks.private_.drawing2d.LineCap;
import com.aspose.tasks.private_.drawing2d.SaveState;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.imaging.ImageData;
import com.aspose.tasks.private_.imaging.ImageFrames;

import java.awt.AlphaComposite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface over a Graphics2D, with the page model of the drawing classes: the Graphics2D
 * transform is always device * container transform * page transform (unit and scale) * world
 * matrix. Units: 0 world, 1 display, 2 pixel, 3 point, 4 inch, 5 document (1/300 inch), 6
 * millimetre; world, display and pixel are device pixels. Mode values follow the usual codes:
 * smoothing 2 and 4 antialias, text hints 3 to 5 antialias, interpolation 5 nearest neighbour and
 * 4 or 7 bicubic, composite 1 copies the source.
 */
public final class CanvasGraphics {
    private static final float DEFAULT_DPI = 96f;

    private final Graphics2D graphics;
    private final ImageSaver image;
    private final AffineTransform device;
    private final float dpiX;
    private final float dpiY;

    private Matrix matrix = new Matrix();
    private Matrix container = new Matrix();
    private int unit = 1;
    private float scale = 1f;
    private ClipRegion clip = ClipRegion.REPLACE;
    private Point2 origin = new Point2();
    private int compositeMode;
    private int alphaMode;
    private int interpolationMode = 3;
    private int renderMode;
    private int antialiasMode;
    private int textAntialias;
    private int lineQuality = 4;

    private CanvasGraphics(ImageSaver image, Graphics2D graphics, float dpiX, float dpiY) {
        this.image = image;
        this.graphics = graphics;
        // Captures the transform the Graphics2D was created with. updateTransform always rebuilds
        // from it, so the container and page transforms never pile up across calls.
        this.device = graphics.getTransform();
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        // Pushes the initial mode fields into the Graphics2D so its hints agree with the getters
        // from the start. For example, line quality 4 gives LCD contrast 150.
        applyModes();
    }

    /**
     * A canvas drawing onto the current frame of image, which must be a BufferedImage.
     */
    public static CanvasGraphics forImage(ImageSaver image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        // A frame holding any other image type fails here with a ClassCastException.
        BufferedImage bi = (BufferedImage) image.getCurrentFrame().getImage();
        return new CanvasGraphics(image, bi.createGraphics(), image.getDpiX(), image.getDpiY());
    }

    public static CanvasGraphics blurBitmap(BitmapImage image) {
        return forImage(image);
    }

    public static float getDefaultDpi() {
        return DEFAULT_DPI;
    }

    /**
     * Device pixels per unit at dpi. World, display, pixel and unknown codes count 1:1. A
     * millimetre at 96 dpi is about 3.78 pixels.
     */
    private static double pixelsPerUnit(int unit, float dpi) {
        switch (unit) {
            case 3:
                return dpi / 72.0;
            case 4:
                return dpi;
            case 5:
                return dpi / 300.0;
            case 6:
                return dpi / 25.4;
            default:
                return 1.0;
        }
    }

    /**
     * Converts value from one unit to another at the given resolution; e.g. 12 points at 96 dpi
     * are 16 pixels.
     */
    public static double convertUnitScaled(int fromUnit, int toUnit, float dpi, float value) {
        // Goes through device pixels. With dpi 0 and a physical target unit this divides by zero,
        // giving infinity or NaN instead of an exception.
        return value * pixelsPerUnit(fromUnit, dpi) / pixelsPerUnit(toUnit, dpi);
    }

    public static double convertUnit(int fromUnit, int toUnit, float value) {
        // Always uses 96 dpi, whatever the surface resolution is.
        return convertUnitScaled(fromUnit, toUnit, DEFAULT_DPI, value);
    }

    /**
     * The page transform for unit and scale (at the default resolution) applied after transform.
     */
    public static AffineTransform scaleTransform(AffineTransform transform, int unit, float scale) {
        // Uses the default 96 dpi on both axes. Unit 3 with scale 2 gives a factor of 96 / 72 * 2
        // = 2.667.
        double f = pixelsPerUnit(unit, DEFAULT_DPI) * scale;
        AffineTransform result = AffineTransform.getScaleInstance(f, f);
        // Concatenating keeps transform innermost, so points go through transform first and are
        // scaled after.
        result.concatenate(transform);
        return result;
    }

    public Graphics2D getGraphics() {
        return graphics;
    }

    public ImageData getCurrentFrame() {
        return image.getCurrentFrame();
    }

    public float getResolutionY() {
        return dpiY;
    }

    public void dispose() {
        graphics.dispose();
    }

    // ---- page and world transform ----

    private void updateTransform() {
        // Java's concatenate applies the later matrix to points first. So the world matrix acts
        // first, then the page scale, then the container, then the device. Starting from device
        // each time keeps the class invariant.
        AffineTransform t = new AffineTransform(device);
        t.concatenate(container.getAffineTransform());
        // Each axis uses its own resolution, so unequal x and y dpi give a non-uniform page scale.
        t.scale(pixelsPerUnit(unit, dpiX) * scale, pixelsPerUnit(unit, dpiY) * scale);
        t.concatenate(matrix.getAffineTransform());
        graphics.setTransform(t);
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int value) {
        unit = value;
        updateTransform();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
        updateTransform();
    }

    public Matrix getMatrix() {
        // Returns a copy, so changing the result does not alter the transform without going
        // through updateTransform.
        return matrix.copy();
    }

    public void setMatrix(Matrix value) {
        matrix = value.copy();
        updateTransform();
    }

    public Matrix getTransform() {
        return container.copy();
    }

    public void setTransformMatrix(Matrix value) {
        container = value.copy();
        updateTransform();
    }

    public void resetTransform() {
        // Only the world matrix is reset; the container transform, unit and scale stay.
        matrix.reset();
        updateTransform();
    }

    /**
     * Puts transform before the world matrix, so it acts first.
     */
    public void applyTransform(AffineTransform transform) {
        matrix.getAffineTransform().concatenate(transform);
        updateTransform();
    }

    public void multiplyTransform(Matrix value, int order) {
        matrix.multiply(value, order);
        updateTransform();
    }

    public void translate(float dx, float dy) {
        matrix.translate(dx, dy);
        updateTransform();
    }

    public void rotate(float angle) {
        matrix.rotate(angle);
        updateTransform();
    }

    // ---- clipping ----

    /**
     * The surface in world coordinates.
     */
    public Shape getBounds() {
        // Maps the device rectangle back through the full transform. If the transform cannot be
        // inverted (e.g. scale 0), the pixel rectangle is returned unmapped.
        BufferedImage bi = (BufferedImage) image.getCurrentFrame().getImage();
        Rectangle2D r = new Rectangle2D.Float(0, 0, bi.getWidth(), bi.getHeight());
        try {
            return graphics.getTransform().createInverse().createTransformedShape(r);
        } catch (NoninvertibleTransformException e) {
            return r;
        }
    }

    public void clipShape(Shape shape) {
        // Narrows the clip in force; only applyClipRegion widens it again.
        graphics.clip(shape);
    }

    public ClipRegion getClip() {
        return clip.copy();
    }

    /**
     * Sets the clip property; a finite region is also intersected with the clip in force.
     */
    public void setClip(ClipRegion value) {
        clip = value.copy();
        // An infinite value only updates the field and leaves the Graphics2D clip as it is.
        // getClip reports the field, while getClipRegion reads the clip in force.
        if (!clip.isInfinite()) {
            graphics.clip(clip.getShape());
        }
    }

    /**
     * The clip in force, in world coordinates.
     */
    public ClipRegion getClipRegion() {
        // Graphics2D gives null when nothing is clipped, which becomes the infinite region.
        return new ClipRegion(graphics.getClip());
    }

    public void applyClipRegion(ClipRegion region) {
        // The infinite region yields a null shape, which removes the clip.
        graphics.setClip(region.getShape());
    }

    /**
     * Combines path with the clip in force (mode as in ClipRegion.combine).
     */
    public void setClip(GraphicsPath path, int combineMode) {
        ClipRegion region = getClipRegion();
        region.combine(new ClipRegion(path), combineMode);
        applyClipRegion(region);
    }

    // ---- state ----

    public SaveState saveStateNode() {
        return new SaveState(this, null, false);
    }

    /**
     * Puts back the settings saved by saveStateNode.
     */
    public void fillColorRegion(SaveState state) {
        state.restore(this);
    }

    public Point2 getCurrentPoint() {
        return origin.copy();
    }

    public void setCurrentPoint(Point2 value) {
        origin = value.copy();
    }

    public int getCompositeMode() {
        return compositeMode;
    }

    public void setCompositeMode(int value) {
        compositeMode = value;
        applyModes();
    }

    public int getAlphaMode() {
        return alphaMode;
    }

    public void setAlphaMode(int value) {
        alphaMode = value;
        applyModes();
    }

    public int getInterpolationMode() {
        return interpolationMode;
    }

    public void setInterpolationMode(int value) {
        interpolationMode = value;
        applyModes();
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int value) {
        renderMode = value;
        applyModes();
    }

    public int getAntialiasMode() {
        return antialiasMode;
    }

    public void setAntialiasMode(int value) {
        antialiasMode = value;
        applyModes();
    }

    public int getTextAntialias() {
        return textAntialias;
    }

    public void setTextAntialias(int value) {
        textAntialias = value;
        applyModes();
    }

    public int getLineQuality() {
        return lineQuality;
    }

    public void setLineQuality(int value) {
        lineQuality = value;
        applyModes();
    }

    private void applyModes() {
        // Mode 1 overwrites destination pixels including alpha; every other value blends the
        // source over.
        graphics.setComposite(compositeMode == 1 ? AlphaComposite.Src : AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, alphaMode == 2
                ? RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY : alphaMode == 1
                ? RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED : RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationMode == 5
                ? RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR : interpolationMode == 4 || interpolationMode == 7
                ? RenderingHints.VALUE_INTERPOLATION_BICUBIC : RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, renderMode == 2 || renderMode == 4
                ? RenderingHints.VALUE_STROKE_PURE : RenderingHints.VALUE_STROKE_NORMALIZE);
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasMode == 2 || antialiasMode == 4
                ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialias >= 3
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : textAntialias == 0
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        // Text contrast 0..12 is spread over the LCD contrast range 100..250.
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_LCD_CONTRAST, 100 + Math.max(0, Math.min(12, lineQuality)) * 25 / 2);
    }

    // ---- lines and shapes ----

    private void usePen(Pen pen) {
        graphics.setPaint(pen.getBrush());
        // The y resolution is truncated to an int for the stroke.
        graphics.setStroke(pen.createStrokeWithHint(null, (int) dpiY, this));
    }

    private void stroke(Pen pen, Shape shape) {
        usePen(pen);
        graphics.draw(shape);
    }

    /**
     * Draws the pen's custom caps, if any, at both ends of the open line through points.
     */
    private void drawCaps(Pen pen, PointF[] points) {
        int n = points.length;
        // A cap needs a neighbouring point for its direction, so fewer than two points draw no
        // caps.
        if (n < 2) {
            return;
        }
        LineCap[] caps = pen.getCustomCaps();
        // Each cap gets its end point first and then the neighbouring point, which fixes the line
        // direction at that end.
        if (caps[0] != null) {
            caps[0].draw(this, pen, points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
        }
        if (caps[1] != null) {
            caps[1].draw(this, pen, points[n - 1].getX(), points[n - 1].getY(), points[n - 2].getX(), points[n - 2].getY());
        }
    }

    public void drawLineSegment(Pen pen, float x1, float y1, float x2, float y2) {
        stroke(pen, new Line2D.Float(x1, y1, x2, y2));
        drawCaps(pen, new PointF[] {new PointF(x1, y1), new PointF(x2, y2)});
    }

    private static Path2D.Float polyline(PointF[] points, boolean close) {
        // Even-odd winding leaves overlapping parts of a self-crossing polygon unfilled. An empty
        // array gives an empty path, which draws nothing.
        Path2D.Float path = new Path2D.Float(Path2D.WIND_EVEN_ODD);
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                path.moveTo(points[i].getX(), points[i].getY());
            } else {
                path.lineTo(points[i].getX(), points[i].getY());
            }
        }
        if (close) {
            path.closePath();
        }
        return path;
    }

    public void drawPolylineF(Pen pen, PointF[] points) {
        stroke(pen, polyline(points, false));
        drawCaps(pen, points);
    }

    public void drawPolyline(Pen pen, Point2[] points) {
        PointF[] pts = new PointF[points.length];
        for (int i = 0; i < pts.length; i++) {
            pts[i] = points[i].toPointF();
        }
        drawPolylineF(pen, pts);
    }

    /**
     * Draws the arc of the ellipse in the box (x, y, width, height) from startAngle over
     * sweepAngle, in degrees clockwise from the x axis.
     */
    public void drawBezier(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Arc2D counts angles counter-clockwise, so both are negated to turn clockwise input into
        // its convention. OPEN draws no chord.
        stroke(pen, new Arc2D.Float(x, y, width, height, -startAngle, -sweepAngle, Arc2D.OPEN));
    }

    public void drawPath(Pen pen, GraphicsPath path) {
        stroke(pen, path.getShape());
    }

    public void fillPath(BrushBase brush, GraphicsPath path) {
        graphics.setPaint(brush);
        graphics.fill(path.getShape());
    }

    public void fillShape(BrushBase brush, GraphicsPath path) {
        fillPath(brush, path);
    }

    public void fillPolygon(BrushBase brush, PointF[] points) {
        graphics.setPaint(brush);
        graphics.fill(polyline(points, true));
    }

    public void fillRectFBrush(BrushBase brush, float x, float y, float width, float height) {
        graphics.setPaint(brush);
        graphics.fill(new Rectangle2D.Float(x, y, width, height));
    }

    public void fillRectIBrush(BrushBase brush, int x, int y, int width, int height) {
        fillRectFBrush(brush, x, y, width, height);
    }

    // ---- images ----

    private static BufferedImage pixels(ImageSaver source) {
        return (BufferedImage) source.getCurrentFrame().getImage();
    }

    /**
     * Draws source with its top-left corner at (x, y) and its physical size (pixels over its
     * resolution) expressed in the page unit.
     */
    public void drawImageScaled(BitmapImage source, float x, float y) {
        BufferedImage bi = pixels(source);
        // Physical size converted to page units. A 200 px image at 200 dpi on a 96 dpi surface
        // with unit 4 and scale 1 gives 200 * 96 / 200 / 96 = 1 inch.
        double w = bi.getWidth() * dpiX / source.getDpiX() / (pixelsPerUnit(unit, dpiX) * scale);
        double h = bi.getHeight() * dpiY / source.getDpiY() / (pixelsPerUnit(unit, dpiY) * scale);
        AffineTransform at = AffineTransform.getTranslateInstance(x, y);
        at.scale(w / bi.getWidth(), h / bi.getHeight());
        graphics.drawImage(bi, at, null);
    }

    public void resizeBitmap(BitmapImage source, float x, float y) {
        drawImageScaled(source, x, y);
    }

    /**
     * Draws source's pixels through transform, in world coordinates.
     */
    public void drawImageTransformed(ImageSaver source, Matrix transform) {
        graphics.drawImage(pixels(source), transform.getAffineTransform(), null);
    }

    /**
     * Draws the part srcRect (in pixels) of source onto the parallelogram whose top-left,
     * top-right and bottom-left corners are points. With frames, pixels whose colour lies between
     * the colour key of frame 0 (foreground low, background high) are left out.
     */
    public void drawImageWarp(ImageSaver source, PointF[] points, RectangleF srcRect, int srcUnit, ImageFrames frames) {
        BufferedImage bi = pixels(source);
        if (frames != null) {
            // Only the colour key of frame 0 is used, whatever the number of frames.
            bi = applyColorKey(bi, frames.getFrame(0).foreground, frames.getFrame(0).background);
        }
        // The source rectangle goes to source pixels using the source's own resolution. With
        // srcUnit 4 at 150 dpi, 1 inch becomes 150 pixels.
        RectangleF src = new RectangleF(
                (float) convertUnitScaled(srcUnit, 2, source.getDpiX(), srcRect.getX()),
                (float) convertUnitScaled(srcUnit, 2, source.getDpiY(), srcRect.getY()),
                (float) convertUnitScaled(srcUnit, 2, source.getDpiX(), srcRect.getWidth()),
                (float) convertUnitScaled(srcUnit, 2, source.getDpiY(), srcRect.getHeight()));
        // Restored in finally, so the warp mapping never outlives this call, even if drawing
        // throws.
        AffineTransform saved = graphics.getTransform();
        try {
            graphics.transform(new Matrix(src, points).getAffineTransform());
            int x1 = Math.round(src.getX());
            int y1 = Math.round(src.getY());
            int x2 = Math.round(src.getRight());
            int y2 = Math.round(src.getBottom());
            // The source and destination boxes are the same pixel box, so all warping comes from
            // the transform. Corners are rounded to whole pixels.
            graphics.drawImage(bi, x1, y1, x2, y2, x1, y1, x2, y2, null);
        } finally {
            graphics.setTransform(saved);
        }
    }

    private static BufferedImage applyColorKey(BufferedImage bi, Color2 low, Color2 high) {
        // With both colours empty there is no key, and the same image is returned, not a copy.
        if (low.isEmpty() && high.isEmpty()) {
            return bi;
        }
        int lo = low.toInt();
        int hi = high.toInt();
        // Always ARGB, so keyed pixels can be made transparent.
        BufferedImage out = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < bi.getHeight(); y++) {
            for (int x = 0; x < bi.getWidth(); x++) {
                int argb = bi.getRGB(x, y);
                boolean keyed = true;
                // Tests blue (shift 0), green (8) and red (16); alpha is ignored. Stops at the
                // first channel out of range. A low channel above the high one keys nothing.
                for (int shift = 0; shift <= 16 && keyed; shift += 8) {
                    // >> binds tighter than &, so this extracts one byte.
                    int c = argb >> shift & 0xff;
                    keyed = c >= (lo >> shift & 0xff) && c <= (hi >> shift & 0xff);
                }
                // Keyed pixels become 0, fully transparent black.
                out.setRGB(x, y, keyed ? 0 : argb);
            }
        }
        return out;
    }

    // ---- text ----

    private Font pageFont(Font2 font) {
        return Font2.scaleForUnits(this, font).getFont();
    }

    /**
     * Splits text into lines at line breaks and, unless the format forbids wrapping, at spaces
     * so that no line is wider than width.
     */
    private static List<String> layoutLines(String text, Font font, FontRenderContext frc, float width, TextFormat format) {
        List<String> lines = new ArrayList<String>();
        boolean wrap = format == null || !format.isNoWrap();
        // \r\n is listed first so CRLF counts as one break. The -1 limit keeps trailing empty
        // strings, so a final break adds an empty line and "" gives one empty line.
        for (String para : text.split("\r\n|\n|\r", -1)) {
            if (!wrap || font.getStringBounds(para, frc).getWidth() <= width) {
                lines.add(para);
                continue;
            }
            StringBuilder line = new StringBuilder();
            // Splitting on a single space keeps empty words from runs of spaces.
            for (String word : para.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word wider than width still goes alone on its own line; words are never
                // broken.
                if (line.length() > 0 && font.getStringBounds(candidate, frc).getWidth() > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * The box the text takes when laid out in lines no wider than width.
     */
    public RectangleF measureTextWrapped(String text, Font2 font, int width, TextFormat format) {
        Font f = pageFont(font);
        FontRenderContext frc = graphics.getFontRenderContext();
        float w = 0;
        List<String> lines = layoutLines(text, f, frc, width, format);
        for (String line : lines) {
            w = Math.max(w, (float) f.getStringBounds(line, frc).getWidth());
        }
        // Line height comes from the metrics of the whole text and is used for every line.
        LineMetrics lm = f.getLineMetrics(text, frc);
        return new RectangleF(0, 0, w, lines.size() * (lm.getAscent() + lm.getDescent() + lm.getLeading()));
    }

    /**
     * Draws text with the top of its first line at location, each line aligned on location by
     * the format's alignment (0 near, 1 centre, 2 far) and the block by its line alignment.
     */
    public void drawString(String text, Font2 font, BrushBase brush, PointF location, TextFormat format) {
        Font f = pageFont(font);
        FontRenderContext frc = graphics.getFontRenderContext();
        LineMetrics lm = f.getLineMetrics(text, frc);
        float lineHeight = lm.getAscent() + lm.getDescent() + lm.getLeading();
        // With an unlimited width, only explicit line breaks split lines here.
        List<String> lines = layoutLines(text, f, frc, Float.MAX_VALUE, format);
        int alignment = format == null ? 0 : format.getAlignment();
        int lineAlignment = format == null ? 0 : format.getLineAlignment();
        // Line alignment 1 lifts the block by half its height and 2 by its full height. Adding the
        // ascent turns the top into the first baseline. Three 20-unit lines with alignment 1 move
        // up 30.
        float y = location.getY() - lineAlignment * lines.size() * lineHeight / 2 + lm.getAscent();
        graphics.setPaint(brush);
        graphics.setFont(f);
        for (String line : lines) {
            // Alignment 1 shifts the line left by half its width and 2 by its full width.
            float x = location.getX() - alignment * (float) f.getStringBounds(line, frc).getWidth() / 2;
            // Empty lines draw nothing but still advance y.
            if (!line.isEmpty()) {
                graphics.drawString(line, x, y);
            }
            y += lineHeight;
        }
    }
}
