package com.aspose.tasks.private_.rendering;

/**
 * Visitor over a render tree. Each node's accept calls the matching callbacks in document order:
 * begin/end pairs around containers, a single call for leaves. Every callback does nothing by
 * default, so a visitor overrides only what it needs.
 */
public abstract class RenderElement {
    public void beginPage(ClipNode page) {
    }

    public void endPage(ClipNode page) {
    }

    public void beginGroup(GroupNode group) {
    }

    public void endGroup(GroupNode group) {
    }

    public void visitText(TextNode text) {
    }

    public void beginShape(LineShape shape) {
    }

    public void endShape(LineShape shape) {
    }

    /**
     * PolyLine.accept calls this before its elements and endFigure after them.
     */
    public void beginFigure(PolyLine figure) {
    }

    public void endFigure(PolyLine figure) {
    }

    public void visitPolyline(PolylineNode polyline) {
    }

    public void visitBezier(PathSegment segment) {
    }

    /**
     * Image leaves get this single call, with no begin/end pair around it.
     */
    public void renderElement(ImageNode image) {
    }
}
