package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.fonts.FontInfo;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.graphics.RenderContext;
import com.aspose.tasks.private_.graphics.Transform;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.SolidFill;
import com.aspose.tasks.private_.paint.Stroke;

import java.awt.geom.AffineTransform;

/**
 * The drawing state of a playing metafile as a converter reads it: the selected pen, brush and
 * font, the colours, the clip and the transform from logical to device coordinates.
 */
class DeviceState {
    /** Device units per logical unit of the fixed map modes 2-6 (0.1 mm ... twips at 96 dpi). */
    private static final float[] UNIT_SCALES = {96f / 254, 96f / 2540, 0.96f, 0.096f, 96f / 1440};
    /** Dash patterns of the pen styles 1-4, in pen widths. */
    private static final float[][] DASHES = {{3, 1}, {1, 1}, {3, 1, 1, 1}, {3, 1, 1, 1, 1, 1}};

    protected Color2 textColor = Color2.BLACK;
    protected Color2 backgroundColor = Color2.WHITE;
    /**
     * Starts in the opaque background mode (2).
     */
    protected int backMode = 2;
    protected int polyFillMode = 1;
    protected int textAlign;
    /**
     * Map mode 1 uses neither the fixed scales nor the extents, so logical units equal device
     * units.
     */
    protected int mapMode = 1;
    /**
     * Both start as unit rectangles at the origin, so the mapping is the identity until records
     * change them.
     */
    protected RectangleF window = new RectangleF(0, 0, 1, 1);
    protected RectangleF viewport = new RectangleF(0, 0, 1, 1);
    /**
     * Extent scaling in map modes 7 and 8 waits until both of these are set.
     */
    protected boolean windowExtentSet;
    protected boolean viewportExtentSet;
    protected Transform worldTransform = new Transform();
    protected Transform transform = new Transform();
    protected ShapeParams pen = new ShapeParams();
    protected ArcParams brush = new ArcParams();
    protected PieParams font = new PieParams();
    protected ClipRegion clip;

    DeviceState() {
        // The initial brush is white.
        brush.setColor(Color2.WHITE);
    }

    /** Copies every field; objects are shared, the clip and the transforms are copied. */
    protected void copyTo(DeviceState target) {
        target.textColor = textColor;
        target.backgroundColor = backgroundColor;
        target.backMode = backMode;
        target.polyFillMode = polyFillMode;
        target.textAlign = textAlign;
        target.mapMode = mapMode;
        target.window = window.copy();
        target.viewport = viewport.copy();
        target.windowExtentSet = windowExtentSet;
        target.viewportExtentSet = viewportExtentSet;
        target.worldTransform = worldTransform.copy();
        target.transform = transform.copy();
        // Pen, brush and font are shared with the target, not copied. Changing one in place would
        // also change every saved state, so a new object must be selected instead.
        target.pen = pen;
        target.brush = brush;
        target.font = font;
        // The clip is copied, so narrowing it in one state leaves a saved state unchanged. Null
        // stays null, meaning no clip.
        target.clip = clip == null ? null : clip.copy();
    }

    int getTextAlign() {
        return textAlign;
    }

    /** Gets the text flags a text node keeps: the text alignment. */
    int getTextOptions() {
        // Gives the same value as getTextAlign.
        return textAlign;
    }

    int getPolyFillMode() {
        return polyFillMode;
    }

    /** True in the opaque background mode (2), where text and hatches paint their background. */
    boolean isBackgroundOpaque() {
        return backMode == 2;
    }

    Color2 getBackgroundColor() {
        return backgroundColor;
    }

    Fill getTextFill() {
        return new SolidFill(textColor);
    }

    FontInfo getFont() {
        return new FontInfo(font.getFaceName(), font.getStyleFlags(), font.getHeight());
    }

    /** Gets the selected font record. */
    PieParams getTable() {
        return font;
    }

    SizeF measureString(String text) {
        FontInfo info = getFont();
        java.awt.geom.Rectangle2D r = info.toAwtFont().getStringBounds(text,
                new java.awt.font.FontRenderContext(null, true, true));
        // The height comes from the font's ascent plus descent, not the string bounds, so every
        // line has the same height whatever glyphs it holds.
        return new SizeF((float) r.getWidth(), info.getAscent() + info.getDescent());
    }

    /**
     * Moves the reference point to the start of the baseline as the text alignment asks: right
     * (2) or centre (6) horizontally, top (0) or bottom (8) vertically; baseline (24) keeps y.
     */
    FontInfo alignText(PointF[] points, SizeF size, FontInfo textFont) {
        // points[0] is moved in place, so the caller's array sees the new point.
        PointF p = points[0];
        // Bits 2 and 4 are tested together: 6 centres, 2 aligns right, and 0 leaves x. With width
        // 40 at x 100, centre gives 80 and right gives 60.
        if ((textAlign & 6) == 6) {
            p.setX(p.getX() - size.getWidth() / 2);
        } else if ((textAlign & 6) == 2) {
            p.setX(p.getX() - size.getWidth());
        }
        // Bits 8 and 16 are tested together: 8 lifts y by the descent, 0 lowers it by the ascent,
        // and 24 keeps it. With ascent 12, a top-aligned point at y 50 moves to 62.
        if ((textAlign & 24) == 8) {
            p.setY(p.getY() - textFont.getDescent());
        } else if ((textAlign & 24) == 0) {
            p.setY(p.getY() + textFont.getAscent());
        }
        return textFont;
    }

    /** Gets the pen as a stroke, or null for the null pen (style 5). */
    Stroke getStroke() {
        // Only the low four bits are the style; higher bits are ignored here.
        int style = pen.getStyle() & 0xF;
        if (style == 5) {
            return null;
        }
        // A width below 1 is drawn 1 wide.
        Pen stroke = new Pen(pen.getColor(), Math.max(1, pen.getWidth()));
        if (style >= 1 && style <= 4) {
            // Styles other than 1 to 4, apart from 5, are drawn solid.
            stroke.setDashArray(DASHES[style - 1]);
        }
        return stroke;
    }

    /** Gets the brush as a fill, or null for the null brush. */
    Fill getFill() {
        return createFill(brush);
    }

    protected Fill createFill(ArcParams value) {
        // The brush is made with the current text and background colours, so the same brush can
        // give a different fill after those change.
        RenderContext context = new RenderContext();
        context.setTextColor(textColor);
        context.setBackgroundColor(backgroundColor);
        return value.createBrush(context);
    }

    /** Gets the transform from logical to device coordinates, as of the last change. */
    Transform getTransform() {
        // This is not recomputed here; it changes only when the field is assigned, for example
        // from computeTransform.
        return transform;
    }

    /**
     * Works out the world transform followed by the window to viewport mapping. The extents scale
     * only in the isotropic and anisotropic map modes (7, 8) once records set both.
     */
    protected Transform computeTransform() {
        float sx = 1;
        float sy = 1;
        // The fixed modes scale both axes alike and flip y. In mode 2, 254 logical units (25.4 mm)
        // become 96 device units.
        if (mapMode >= 2 && mapMode <= 6) {
            sx = UNIT_SCALES[mapMode - 2];
            sy = -sx;
        } else if (mapMode >= 7 && windowExtentSet && viewportExtentSet
                && window.getWidth() != 0 && window.getHeight() != 0) {
            sx = viewport.getWidth() / window.getWidth();
            sy = viewport.getHeight() / window.getHeight();
            // Isotropic mode uses the smaller magnitude on both axes and keeps the signs: window
            // 100 x 200 and viewport 300 x 300 give 3 and 1.5, then 1.5 for both.
            if (mapMode == 7) {
                float s = Math.min(Math.abs(sx), Math.abs(sy));
                sx = Math.signum(sx) * s;
                sy = Math.signum(sy) * s;
            }
        }
        // The steps compose so that a point is first mapped by the world transform, then offset by
        // the window origin, scaled, and moved to the viewport origin: device x = viewport x + sx
        // * (world x - window x).
        AffineTransform page = AffineTransform.getTranslateInstance(viewport.getX(), viewport.getY());
        page.scale(sx, sy);
        page.translate(-window.getX(), -window.getY());
        page.concatenate(worldTransform.getAffineTransform());
        return new Transform(page);
    }

    boolean isClipEnabled() {
        return clip != null;
    }

    /** Gets the clip, starting with an unlimited one when none is set. */
    ClipRegion getClip() {
        if (clip == null) {
            // The unlimited clip is stored, so isClipEnabled gives true after the first call.
            clip = new ClipRegion(new RectangleF(-1e6f, -1e6f, 2e6f, 2e6f));
        }
        return clip;
    }

    void setViewportSize(SizeF size) {
        // The size is copied and the viewport origin is kept. This does not mark the viewport
        // extent as set.
        viewport.setSize(size.copy());
    }
}
