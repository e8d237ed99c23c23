package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.graphics.DibPatternBrush;
import com.aspose.tasks.private_.graphics.HatchBrush;
import com.aspose.tasks.private_.nodes.VisualNode;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.SolidFill;
import com.aspose.tasks.private_.paint.Stroke;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a render tree built from a metafile onto Java2D graphics. Each node's transform and clip
 * hold for the node and its children and are put back when the node ends.
 */
class TreePainter extends RenderElement {
    private final Graphics2D graphics;
    /**
     * Each push adds one transform and one clip, and each pop removes one of each, so every begin
     * must be matched by an end.
     */
    private final List<AffineTransform> transforms = new ArrayList<AffineTransform>();
    private final List<Shape> clips = new ArrayList<Shape>();

    TreePainter(Graphics2D graphics) {
        this.graphics = graphics;
    }

    @Override
    public void beginGroup(GroupNode group) {
        push(group);
    }

    @Override
    public void endGroup(GroupNode group) {
        pop();
    }

    @Override
    public void beginShape(LineShape shape) {
        // The state pushed here stays in force for the shape's children until endShape pops it.
        push(shape);
        Path2D path = toPath(shape);
        Paint fill = toPaint(shape.getFill());
        // The fill comes before the stroke so the outline lies on top of it.
        if (fill != null) {
            graphics.setPaint(fill);
            graphics.fill(path);
        }
        Stroke stroke = shape.getStroke();
        // A stroke without a paintable fill draws no outline.
        Paint pen = stroke == null ? null : toPaint(stroke.getFill());
        if (pen != null) {
            float width = stroke.getWidth();
            float[] dashes = stroke.getDashPattern();
            if (dashes != null) {
                // The pattern is cloned because it is scaled in place. Dashes count in widths: {3,
                // 1} at width 2 become {6, 2}, and width 0 keeps {3, 1}.
                dashes = dashes.clone();
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] *= width > 0 ? width : 1f;
                }
            }
            // Width 0 gives the thinnest line Java2D can draw.
            graphics.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashes, 0));
            graphics.setPaint(pen);
            graphics.draw(path);
        }
    }

    @Override
    public void endShape(LineShape shape) {
        pop();
    }

    @Override
    public void visitText(TextNode text) {
        // Text has no children, so it pushes and pops in the same call.
        push(text);
        Paint paint = toPaint(text.getFill());
        if (paint != null) {
            graphics.setFont(text.getFont().toAwtFont());
            graphics.setPaint(paint);
            // drawString takes y as the baseline.
            graphics.drawString(text.getText(), text.getX(), text.getY());
        }
        pop();
    }

    @Override
    public void renderElement(ImageNode image) {
        push(image);
        try {
            // ImageIO gives null for a format it cannot read, and such an image is skipped.
            BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image.getData()));
            if (picture != null) {
                RectangleF box = image.getBounds();
                // The position and size are rounded to whole pixels.
                graphics.drawImage(picture, Math.round(box.getX()), Math.round(box.getY()),
                        Math.round(box.getWidth()), Math.round(box.getHeight()), null);
            }
        } catch (java.io.IOException e) {
            throw new MetafileException("An image of the metafile could not be read.", e);
        } finally {
            // The pop runs even when reading fails, so the stacks stay balanced.
            pop();
        }
    }

    private void push(VisualNode node) {
        // The state is saved before the node's own transform and clip are applied.
        transforms.add(graphics.getTransform());
        clips.add(graphics.getClip());
        if (node.getTransform() != null) {
            // The node's transform is joined to the current one, so nested groups compose.
            graphics.transform(node.getTransform().getAffineTransform());
        }
        if (node.getClip() != null) {
            // The node's clip is intersected with the current clip, in coordinates after its
            // transform.
            graphics.clip(toPath(node.getClip()));
        }
    }

    private void pop() {
        graphics.setTransform(transforms.remove(transforms.size() - 1));
        // A saved null clip puts back drawing with no clip.
        graphics.setClip(clips.remove(clips.size() - 1));
    }

    /** Gets the colour of a fill; patterns are painted in their fore colour. */
    private static Paint toPaint(Fill fill) {
        if (fill instanceof SolidFill) {
            // Hatch and pattern brushes are painted solid in their fore colour; other fills give
            // null and are not painted.
            return ((SolidFill) fill).getColor().toColor();
        } else if (fill instanceof HatchBrush) {
            return ((HatchBrush) fill).getForeColor().toColor();
        } else if (fill instanceof DibPatternBrush) {
            return ((DibPatternBrush) fill).getForeColor().toColor();
        }
        return null;
    }

    /** Fill rule 0 fills alternately, any other by winding. */
    private static Path2D toPath(LineShape shape) {
        Path2D.Float path = new Path2D.Float(shape.getFillRule() == 0 ? Path2D.WIND_EVEN_ODD : Path2D.WIND_NON_ZERO);
        for (int f = 0; f < shape.getElementCount(); f++) {
            PolyLine figure = (PolyLine) shape.getElement(f);
            // The first point of each figure starts a new subpath; the later ones join it with
            // lines.
            boolean started = false;
            for (int e = 0; e < figure.getElementCount(); e++) {
                Shape2 element = figure.getElement(e);
                if (element instanceof PolylineNode) {
                    for (PointF p : ((PolylineNode) element).getPoints()) {
                        started = addPoint(path, p, started);
                    }
                } else if (element instanceof PathSegment) {
                    PathSegment s = (PathSegment) element;
                    // The curve's start point joins the figure, or opens it when the curve comes
                    // first.
                    started = addPoint(path, s.getStart(), started);
                    path.curveTo(s.getControl1().getX(), s.getControl1().getY(), s.getControl2().getX(),
                            s.getControl2().getY(), s.getEnd().getX(), s.getEnd().getY());
                }
            }
            // A figure that added no points is not closed.
            if (started && figure.isClosed()) {
                path.closePath();
            }
        }
        return path;
    }

    private static boolean addPoint(Path2D path, PointF p, boolean started) {
        if (started) {
            path.lineTo(p.getX(), p.getY());
        } else {
            path.moveTo(p.getX(), p.getY());
        }
        return true;
    }
}
