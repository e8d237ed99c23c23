package com.aspose.tasks.private_.rendering;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.geometry.Transform;
import com.aspose.tasks.private_.store.ValueStack;

public class TransformVisitor extends RenderElement {
    private TransformCache cache;
    private RectangleF accumulated;
    private ValueStack sizes;
    private boolean hasAccumulated;
    private ValueStack transforms;

    public TransformVisitor() {
        accumulated = new RectangleF();
        sizes = new ValueStack();
        transforms = new ValueStack();
    }

    @Override
    public void enterContainer(ClipNode node) {
    }

    @Override
    public void exitContainer(ClipNode node) {
    }

    @Override
    public void enterNode(GroupNode node) {
        applyTransform((Node) node);
    }

    private void applyTransform(Node node) {
        Transform transform = node.getTransform();
        if (transform == null) {
            transform = new Transform();
        }

        // Combine with the enclosing transform, if any.
        if (transforms.size() > 0) {
            Transform parent = (Transform) transforms.peek();
            Transform combine = transform.copy();
            combine.concat(parent, 1);
            transforms.push(combine);
        } else {
            transforms.push(transform);
        }
    }

    @Override
    public void exitNode(GroupNode node) {
        clearTransforms();
    }

    private void clearTransforms() {
        transforms.pop();
    }

    @Override
    public void visitText(TextNode node) {
        applyTransform((Node) node);
        applyBounds(node.getBounds().getLocation());
        clearTransforms();
    }

    @Override
    public void enterSpan(LineShape span) {
        applyTransform((Node) span);

        if (span.getPen() != null) {
            sizes.push(span.getPen().getWidth() / 2.0F);
        } else {
            sizes.push((float) 0);
        }
    }

    @Override
    public void exitSpan(LineShape span) {
        sizes.pop();
        clearTransforms();
    }

    @Override
    public void enterShape(PolyLine shape) {
    }

    @Override
    public void exitShape(PolyLine shape) {
    }

    @Override
    public void visitGroup(PolylineNode group) {
        for (PointF point : group.getPoints()) {
            applyBounds(point.getLocation());
        }
    }

    @Override
    public void visitReference(PathSegment reference) {
        applyBounds(getCache().resolve(reference).getBounds().getLocation());
    }

    @Override
    public void visitLine(ImageNode line) {
        applyBounds(line.getBounds().getLocation());
    }

    public RectangleF render(Shape2 entry) {
        RectangleF.EMPTY.union(accumulated);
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
        if (cache == null) {
            cache = new TransformCache();
        }
        return cache;
    }
}
