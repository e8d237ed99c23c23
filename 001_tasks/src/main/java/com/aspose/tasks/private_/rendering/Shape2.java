package com.aspose.tasks.private_.rendering;

/**
 * Node of a render tree. A node is also a RenderElement, so it can be handed wherever a tree
 * element is expected; it belongs to at most one parent.
 */
public abstract class Shape2 extends RenderElement {
    /**
     * Null means no parent. Code in this package sets it directly, and other code uses attach.
     */
    Shape2 parent;

    /**
     * Calls the visitor's callbacks for this node and its children.
     */
    public abstract void accept(RenderElement visitor);

    public Shape2 getParent() {
        return parent;
    }

    /**
     * Sets the parent of node; used by containers outside this package.
     */
    public static void attach(Shape2 node, Shape2 parent) {
        // Only sets the link. It neither adds node to the parent's children nor removes it from an
        // earlier parent.
        node.parent = parent;
    }
}
