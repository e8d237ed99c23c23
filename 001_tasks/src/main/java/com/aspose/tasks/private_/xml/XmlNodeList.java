package com.aspose.tasks.private_.xml;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of nodes (a .NET XmlNodeList), fixed when it is made.
 */
public class XmlNodeList implements Iterable<XmlNode>
{
    private final List<XmlNode> nodes;

    XmlNodeList(List<XmlNode> nodes)
    {
        this.nodes = Collections.unmodifiableList(nodes);
    }

    public int getCount()
    {
        return nodes.size();
    }

    /**
     * The node at index, or null when the index is out of range (as .NET returns).
     */
    public XmlNode item(int index)
    {
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    @Override
    public Iterator<XmlNode> iterator()
    {
        return nodes.iterator();
    }
}
