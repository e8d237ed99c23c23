package com.aspose.tasks.private_.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * An element (a .NET XmlElement). Child look-ups match the qualified name as written in the
 * document.
 */
public class XmlElement extends XmlElementNode
{
    XmlElement(Element element)
    {
        super(element);
    }

    /**
     * The child elements named name, in document order.
     */
    public XmlNodeList getChildElements(String name)
    {
        List<XmlNode> list = new ArrayList<XmlNode>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // Only direct children match, by full name with its prefix, so "p:Task" does not match
            // "Task".
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName()))
            {
                list.add(wrap(child));
            }
        }
        return new XmlNodeList(list);
    }

    /**
     * The same as getChildElements.
     */
    public XmlNodeList getChildNodes(String name)
    {
        return getChildElements(name);
    }

    /**
     * All descendant elements named name ("*" for all), in document order.
     */
    public XmlNodeList getElementsByTagName(String name)
    {
        // Descendants at any depth, not including this element itself.
        return wrapAll(getElement().getElementsByTagName(name));
    }
}
