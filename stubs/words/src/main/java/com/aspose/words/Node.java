// Stand-in for the Words document library (package com.aspose.words): a node of the document tree.
package com.aspose.words;

import java.util.ArrayList;

public class Node {
    // Node type codes; 8, 12, 15, 16, 17 and 18 are the ones WordImporter tests for.
    static final int DOCUMENT = 1, SECTION = 2, BODY = 3, HEADER_FOOTER = 4, TABLE = 5, ROW = 6,
            CELL = 7, PARAGRAPH = 8, BOOKMARK_START = 9, BOOKMARK_END = 10, SHAPE = 12, RUN = 15,
            FIELD_START = 16, FIELD_SEPARATOR = 17, FIELD_END = 18;

    private final int nodeType;
    Node parent;
    /** Child nodes in document order; null for nodes that hold none. */
    final ArrayList<Node> children;

    Node(int nodeType, boolean composite) {
        this.nodeType = nodeType;
        this.children = composite ? new ArrayList<Node>() : null;
    }

    public int getNodeType() {
        return nodeType;
    }

    public Node getParentNode() {
        return parent;
    }

    public Node getNextSibling() {
        return sibling(1);
    }

    public Node getPreviousSibling() {
        return sibling(-1);
    }

    private Node sibling(int step) {
        if (parent == null)
            return null;
        int i = parent.children.indexOf(this) + step;
        return i >= 0 && i < parent.children.size() ? parent.children.get(i) : null;
    }

    /** Takes the node out of its parent. */
    public void remove() {
        if (parent != null)
            parent.children.remove(this);
        parent = null;
    }

    /**
     * The visible text: runs' text (field codes left out), with a carriage return between block
     * nodes such as paragraphs and rows.
     */
    public String getText() {
        // The real library also returns field codes and ends every paragraph with a carriage
        // return; this stub puts one only between blocks.
        StringBuilder text = new StringBuilder();
        if (children != null) {
            for (Node child : children) {
                if (text.length() > 0 && child.children != null)
                    text.append(ControlChar.CR);
                text.append(child.getVisibleText());
            }
        }
        return text.toString();
    }

    String getVisibleText() {
        return getText();
    }

    public NodeCollection<Node> getChildNodes() {
        return new NodeCollection<Node>(children == null ? new ArrayList<Node>() : new ArrayList<Node>(children));
    }

    /** The children, or with deep all descendants, of the given node type, in document order. */
    public NodeCollection<Node> getChildNodes(int nodeType, boolean deep) {
        ArrayList<Node> found = new ArrayList<Node>();
        collect(nodeType, deep, found);
        return new NodeCollection<Node>(found);
    }

    @SuppressWarnings("unchecked")
    <T extends Node> void collect(int type, boolean deep, ArrayList<T> found) {
        if (children == null)
            return;
        for (Node child : children) {
            if (child.nodeType == type)
                found.add((T) child);
            if (deep)
                child.collect(type, true, found);
        }
    }

    public Node getFirstChild() {
        return children == null || children.isEmpty() ? null : children.get(0);
    }

    public int getCount() {
        return children == null ? 0 : children.size();
    }

    public boolean hasChildNodes() {
        return getCount() > 0;
    }

    /** Inserts the child before the given one; at the end when before is null. */
    void insertBefore(Node child, Node before) {
        child.remove();
        int i = before == null ? children.size() : children.indexOf(before);
        children.add(i < 0 ? children.size() : i, child);
        child.parent = this;
    }

    void insertAfter(Node child, Node after) {
        // A null after throws here; the real library inserts at the start.
        Node next = after.getNextSibling();
        insertBefore(child, next);
    }

    void append(Node child) {
        insertBefore(child, null);
    }
}
