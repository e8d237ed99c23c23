package com.aspose.tasks.private_.rendering;

/**
 * Page: the root group of a rendered page, with the page size in points.
 */
public class ClipNode extends GroupNode {
    private float width;
    private float height;

    /**
     * Page size stays 0 by 0 until it is set.
     */
    public ClipNode() {
    }

    public ClipNode(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float value) {
        height = value;
    }

    @Override
    public void accept(RenderElement visitor) {
        // Page callbacks enclose every child, so a visitor can set up and tear down per page.
        visitor.beginPage(this);
        acceptChildren(visitor);
        visitor.endPage(this);
    }
}
