// Stand-in for the Words document library (package com.aspose.words): a list of nodes taken from the tree.
package com.aspose.words;

import java.util.Iterator;

public class NodeCollection<T extends Node> implements Iterable<T> {
    private final java.util.List<T> nodes;

    NodeCollection(java.util.List<T> nodes) {
        this.nodes = nodes;
    }

    public int getCount() {
        return nodes.size();
    }

    /** The node at the index, or null when the index is out of range. */
    public T get(int index) {
        // The real library counts negative indexes from the end; here they give null.
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    public int indexOf(Node node) {
        return nodes.indexOf(node);
    }

    public Iterator<T> iterator() {
        return nodes.iterator();
    }
}
