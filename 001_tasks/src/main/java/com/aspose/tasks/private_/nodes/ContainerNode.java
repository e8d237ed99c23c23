package com.aspose.tasks.private_.nodes;

import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.rendering.Shape2;

import java.util.ArrayList;
import java.util.List;

/**
 * Node holding child nodes in drawing order.
 */
public abstract class ContainerNode extends VisualNode {
    private final List<Shape2> children = new ArrayList<>();

    /**
     * Appends child, which must be a render node, and makes this container its parent.
     */
    public void addChild(RenderElement child) {
        // Any other RenderElement throws ClassCastException here, before anything is attached.
        Shape2 node = (Shape2) child;
        Shape2.attach(node, this);
        children.add(node);
    }

    public int getElementCount() {
        return children.size();
    }

    public Shape2 getElement(int index) {
        return children.get(index);
    }

    public List<Shape2> getChildren() {
        // This is the live list: nodes added through it are never attached to this container.
        return children;
    }

    protected void acceptChildren(RenderElement visitor) {
        for (Shape2 child : children) {
            // Children are visited in insertion order, which is drawing order.
            child.accept(visitor);
        }
    }
}
