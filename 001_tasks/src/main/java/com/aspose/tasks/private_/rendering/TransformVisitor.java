/*
 * Walks a render tree as a visitor to compute one bounding rectangle for it. Group, shape and text
 * nodes push their transform, combined with the enclosing one, onto a stack and pop it when they
 * end. Shapes also push half their pen width onto a second stack. Points, Bezier segments and
 * image bounds met in between are folded into the shared accumulated rectangle using whatever sits
 * on top of both stacks, and render resets that result before each walk and returns it.
 */
package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Transform;
import com.aspose.tasks.private_.nodes.VisualNode;
import com.aspose.tasks.private_.store.ValueStack;

public class TransformVisitor extends RenderElement {
    private TransformCache cache;
    private RectangleF accumulated;
    private ValueStack sizes;
    /**
     * Stays false until the first rectangle is folded in, so the first rectangle takes a different
     * branch from later ones.
     */
    private boolean hasAccumulated;
    private ValueStack transforms;

    public TransformVisitor() {
        accumulated = new RectangleF();
        sizes = new ValueStack();
        transforms = new ValueStack();
    }

    @Override
    public void beginPage(ClipNode node) {
    }

    @Override
    public void endPage(ClipNode node) {
    }

    @Override
    public void beginGroup(GroupNode node) {
        applyTransform((VisualNode) node);
    }

    /**
     * Pushes exactly one entry per call, which clearTransforms must later pop. A node without a
     * transform uses a new Transform.
     */
    private void applyTransform(VisualNode node) {
        Transform transform = node.getTransform();
        if (transform == null) {
            transform = new Transform();
        }

        // Combine with the enclosing transform, if any.
        if (transforms.size() > 0) {
            Transform parent = (Transform) transforms.peek();
            // Copied before concatenating so that combining with the parent does not alter the
            // node's own transform object.
            Transform combine = transform.copy();
            combine.concat(parent, 1);
            transforms.push(combine);
        } else {
            transforms.push(transform);
        }
    }

    @Override
    public void endGroup(GroupNode node) {
        clearTransforms();
    }

    private void clearTransforms() {
        transforms.pop();
    }

    @Override
    public void visitText(TextNode node) {
        applyTransform((VisualNode) node);
        applyBounds(node.getBounds().getLocation());
        // Text pushes and pops within the same call because it has no end callback.
        clearTransforms();
    }

    @Override
    public void beginShape(LineShape span) {
        applyTransform((VisualNode) span);

        if (span.getPen() != null) {
            // Pushes half the pen width, so a pen of width 3 gives 1.5. A shape without a pen
            // pushes 0, which keeps the pop in endShape balanced.
            sizes.push(span.getPen().getWidth() / 2.0F);
        } else {
            sizes.push((float) 0);
        }
    }

    @Override
    public void endShape(LineShape span) {
        sizes.pop();
        clearTransforms();
    }

    @Override
    public void beginFigure(PolyLine shape) {
    }

    @Override
    public void endFigure(PolyLine shape) {
    }

    @Override
    public void visitPolyline(PolylineNode group) {
        for (PointF point : group.getPoints()) {
            applyBounds(point.getLocation());
        }
    }

    @Override
    public void visitBezier(PathSegment reference) {
        applyBounds(getCache().resolve(reference).getBounds().getLocation());
    }

    @Override
    public void renderElement(ImageNode line) {
        applyBounds(line.getBounds().getLocation());
    }

    public RectangleF render(Shape2 entry) {
        // The result and flag are reset on every call but the stacks are not, so the stacks are
        // empty only if every earlier begin had its matching end.
        accumulated = new RectangleF();
        hasAccumulated = false;
        if (entry == null) {
            return RectangleF.EMPTY;
        }

        entry.accept(this);
        return accumulated;
    }

    private void applyBounds(RectangleF rect) {
        // Inflate by half the current pen width.
        if (sizes.size() > 0) {
            float penWidth = (Float) sizes.peek();
            RectangleF offset = RectangleF.of(rect.getLocation(), penWidth, penWidth);
            offset.union(rect);
        }

        if (transforms.size() > 0) {
            Transform filter = (Transform) transforms.peek();
            RectangleF transformed = filter.translate(rect.getLocation());
            transformed.union(rect);
        }

        if (hasAccumulated) {
            RectangleF current = RectangleF.of(accumulated.getLocation(), rect.getLocation());
            current.union(accumulated);
        } else {
            rect.union(accumulated);
            hasAccumulated = true;
        }
    }

    private void applyBounds(PointF point) {
        applyBounds(new RectangleF(point.getLocation(), SizeF.EMPTY.copy()));
    }

    private TransformCache getCache() {
        // Created lazily, on the first Bezier segment visited.
        if (cache == null) {
            cache = new TransformCache();
        }
        return cache;
    }
}
