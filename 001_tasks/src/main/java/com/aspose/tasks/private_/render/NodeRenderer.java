/*
 * Draws a tree of render nodes onto a CanvasGraphics by visiting it. render switches the canvas to
 * a fixed unit and a scale of 1, walks the tree, then puts both back. Groups, shapes and text are
 * bracketed by pushState and popState, which multiply in a node's transform and set its clip,
 * saving the previous matrix and clip on two stacks. A shape's path is gathered by styleStack from
 * the figure and segment callbacks between beginShape and endShape, and is then filled and
 * stroked. Fonts come from a ResourceScope that lives for one render call.
 */
package com.aspose.tasks.private_.render;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.collections.ObjectStack;
import com.aspose.tasks.private_.converters.BrushFactory;
import com.aspose.tasks.private_.converters.FontFactory;
import com.aspose.tasks.private_.converters.MatrixFactory;
import com.aspose.tasks.private_.converters.PenFactory;
import com.aspose.tasks.private_.converters.ResourceScope;
import com.aspose.tasks.private_.diagnostics.ErrorReporter;
import com.aspose.tasks.private_.drawing.BrushBase;
import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.drawing.ImageSaver;
import com.aspose.tasks.private_.drawing.Pen;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.TextFormat;
import com.aspose.tasks.private_.drawing2d.GraphicsPath;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.effects.ImageEffect;
import com.aspose.tasks.private_.imaging.ImageFrames;
import com.aspose.tasks.private_.io.ByteStream;
import com.aspose.tasks.private_.ms.System.ImageException;
import com.aspose.tasks.private_.ms.lang.Ref;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.nodes.NodeUtils;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.nodes.VisualNode;
import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.SolidFill;

public class NodeRenderer extends RenderElement {
    private CanvasGraphics graphics;
    /**
     * Receives the shape, figure and segment callbacks and is also used to visit clip nodes
     * directly; getPath supplies the path used for fill, stroke and clip.
     */
    private final StyleStack styleStack = new StyleStack();

    /**
     * Saved matrices pushed by pushState, popped by popState in the same order.
     */
    private final ObjectStack paintStack = new ObjectStack();

    /**
     * Clip regions that pushState saves before setting a node's clip, and that popState restores.
     */
    private final ObjectStack groupStack = new ObjectStack();

    /**
     * Default text format with flag 2048 added, shared by the drawString and addString calls in
     * visitText.
     */
    private static final TextFormat renderHints;

    static {
        renderHints = new TextFormat(TextFormat.getDefault());
        renderHints.setFlags(renderHints.getFlags() | 2048);
    }

    /**
     * Created for each render call and disposed in a finally block, even when visiting throws.
     */
    private ResourceScope resourceScope;

    public void render(Shape2 node, CanvasGraphics graphics) {
        if (node == null) {
            throw new ArgumentNullException("node");
        }
        if (graphics == null) {
            throw new ArgumentNullException("graphics");
        }

        // The caller's unit and scale are saved here so they can be put back after the visit.
        int scaleUnit = graphics.getUnit();
        graphics.setUnit(3);

        float oldScale = graphics.getScale();
        graphics.setScale(1F);

        this.graphics = graphics;

        resourceScope = new ResourceScope();

        try {
            node.accept(this);
        } finally {
            if (resourceScope != null) {
                resourceScope.dispose();
            }
        }

        graphics.setScale(oldScale);
        graphics.setUnit(scaleUnit);
    }

    @Override
    public void visitText(TextNode textNode) {
        if (textNode.getFont().getSize() < 0.1f) // text smaller than 0.1 is not visible
        {
            return;
        }

        pushState(textNode);

        // The node's y is the baseline (as the PDF, XPS and SVG writers draw it); the canvas
        // places text by its top, one ascent higher.
        PointF location = new PointF(textNode.getX(), textNode.getY() - textNode.getFont().getAscent());

        // Fill is drawn when it is present and either not of kind 0 or, for kind 0 read as a solid
        // fill, its colour differs from Color.EMPTY. Brush and font are disposed even if drawing
        // throws.
        if (textNode.getFill() != null
                && (textNode.getFill().getKind() != 0
                || Color.notEquals(((SolidFill) textNode.getFill()).getColor(), Color.EMPTY))) {
            BrushBase brush = BrushFactory.create(textNode.getFill());
            try {
                Font2 font = FontFactory.create(textNode.getFont(), resourceScope);
                try {
                    graphics.drawString(textNode.getText(), font, brush, location.copy(), renderHints);
                } finally {
                    if (font != null) {
                        font.dispose();
                    }
                }
            } finally {
                if (brush != null) {
                    brush.dispose();
                }
            }
        }

        // The outline is drawn after the fill, from a path of the text glyphs at the same location
        // and with the same hints, using the node's stroke as the pen; the stroke's fill gets the
        // same empty-colour test.
        if (textNode.getStroke() != null
                && (textNode.getStroke().getFill().getKind() != 0
                || Color.notEquals(((SolidFill) textNode.getStroke()
                .getFill()).getColor(), Color.EMPTY))) {
            GraphicsPath path = new GraphicsPath();
            Font2 font = FontFactory.create(textNode.getFont(), resourceScope);
            try {
                path.addString(textNode.getText(), font.getFontFamily(), font.getStyle(), textNode.getFont().getSize(),
                        location.copy(), renderHints);
            } finally {
                if (font != null) {
                    font.dispose();
                }
            }
            Pen pen = PenFactory.create(textNode.getStroke());
            try {
                graphics.drawPath(pen, path);
            } finally {
                if (pen != null) {
                    pen.dispose();
                }
            }
        }

        popState(textNode);
    }

    @Override
    public void beginGroup(GroupNode group) {
        pushState(group);
    }

    @Override
    public void endGroup(GroupNode group) {
        popState(group);
    }

    @Override
    public void beginShape(LineShape line) {
        pushState(line);
        // The style stack gathers the path from the figure and segment callbacks that follow until
        // endShape.
        styleStack.beginShape(line);
    }

    /**
     * Fill comes before stroke so the outline paints over the fill; both use the path styleStack
     * built for this shape.
     */
    @Override
    public void endShape(LineShape line) {
        styleStack.endShape(line);

        if (line.getFill() != null) {
            BrushBase brush = BrushFactory.create(line.getFill());
            try {
                graphics.fillShape(brush, styleStack.getPath());
            } finally {
                if (brush != null) {
                    brush.dispose();
                }
            }
        }
        if (line.getStroke() != null) {
            Pen pen = PenFactory.create(line.getStroke());
            try {
                graphics.drawPath(pen, styleStack.getPath());
            } finally {
                if (pen != null) {
                    pen.dispose();
                }
            }
        }

        popState(line);
    }

    @Override
    public void beginFigure(PolyLine polyLine) {
        styleStack.beginFigure(polyLine);
    }

    @Override
    public void endFigure(PolyLine polyLine) {
        styleStack.endFigure(polyLine);
    }

    @Override
    public void visitPolyline(PolylineNode node) {
        styleStack.visitPolyline(node);
    }

    @Override
    public void visitBezier(PathSegment segment) {
        styleStack.visitBezier(segment);
    }

    /**
     * An ImageException from decoding or drawing leads to one retry with a fallback node; an
     * exception raised by the fallback propagates.
     */
    @Override
    public void renderElement(ImageNode imageNode) {
        try {
            drawImage(imageNode);
        } catch (ImageException ex) {
            drawImage(ImageNode.createFallback(imageNode));
        }
    }

    /**
     * Opens the image bytes, optionally prepares a colour key, computes the source bounds and
     * draws them into the node's bounds; the saver is disposed whatever happens.
     */
    private void drawImage(ImageNode imageNode) {
        ImageSaver saver = ImageSaver.open(new ByteStream(imageNode
                .getData()));

        try {
            ImageEffect effect = imageNode.getEffect();

            ImageFrames frames = null;

            // Frames are built only when there is a colour key; otherwise null is passed to the
            // canvas.
            if (imageNode.getColorKey() != null)
            {
                frames = new ImageFrames();
                // The key is kept as the foreground (low) and background (high) colours of frame 0.
                frames.getFrameHandles(com.aspose.tasks.private_.drawing.Color2.fromArgb(imageNode.getColorKey().getLow().getColor().toArgb()),
                        com.aspose.tasks.private_.drawing.Color2.fromArgb(imageNode.getColorKey().getHigh().getColor().toArgb()));
            }

            // getBounds reports a pixel format through the Ref, which is seeded with 2; the
            // assertion expects it to come back as 2.
            Ref<Integer> pixelFormat = new Ref(Integer.valueOf(2));
            RectangleF bounds = saver.getBounds(pixelFormat).copy();
            int format = pixelFormat.value.intValue();
            ErrorReporter.assertTrue
                    (format == 2);

            RectangleF box = imageNode.getBounds().copy();

            // The destination is given as three corners of the node bounds: top-left, top-right
            // and bottom-left. For a box at (10,20) that is 100 wide and 50 high, these are
            // (10,20), (110,20) and (10,70).
            PointF[] points = {
                    box.getLocation(),
                    new PointF(box.getX() + box
                            .getWidth(), box.getY()),
                    new PointF(box.getX(), box
                            .getY() + box.getHeight())};

            // A non-empty effect replaces the source bounds passed to the canvas with the bounds
            // it returns.
            if (!ImageEffect.isEmpty(effect)) {
                effect.applyTo(bounds.copy()).copyTo(bounds);
            }

            graphics.drawImageWarp(saver, points, bounds.copy(), format, frames);
        } finally {

            if (saver != null) {
                saver.dispose();
            }
        }
    }

    private void pushState(VisualNode node) {
        if (NodeUtils.hasTransform(node)) {
            // The current matrix is saved before multiplying, so popState can restore it exactly.
            paintStack.push(graphics.getMatrix().copy());

            Matrix matrix = MatrixFactory
                    .create(node.getTransform());
            try {
                graphics.multiplyTransform(matrix, 0);
            } finally {
                if (matrix != null) {
                    matrix.dispose();
                }
            }
        }

        // The previous clip region is saved first. The node's clip is then turned into a path by
        // visiting it with styleStack and set with mode 1.
        if (NodeUtils.hasClip(node)) {
            groupStack.push(graphics.getClipRegion().copy());

            node.getClip().accept(styleStack);
            graphics.setClip(styleStack.getPath(), 1);
        }
    }

    /**
     * Undoes pushState in reverse: clip first, then transform. Relies on the node answering
     * hasClip and hasTransform as it did in pushState.
     */
    private void popState(VisualNode node) {
        if (NodeUtils.hasClip(node)) {
            graphics.applyClipRegion((ClipRegion) groupStack.pop());
        }

        if (NodeUtils.hasTransform(node)) {
            graphics.setMatrix((Matrix) paintStack.pop());
        }
    }

}
