package com.aspose.tasks.private_.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an XML document (a .NET XmlNode) over a JDK DOM node. Each DOM node has one wrapper,
 * kept in the node's user data, so wrappers compare by identity like the nodes themselves.
 * Node types use the DOM numbers (1 element, 2 attribute, 3 text, 8 comment, 9 document); a
 * declaration, which DOM does not keep as a node, is 17.
 */
public class XmlNode implements Iterable<XmlNode>
{
    static final String WRAPPER_KEY = XmlNode.class.getName();

    protected final Node node;

    protected XmlNode(Node node)
    {
        this.node = node;
        if (node != null)
        {
            node.setUserData(WRAPPER_KEY, this, null);
        }
    }

    /**
     * The wrapper of a DOM node (made on first use), or null for null.
     */
    public static XmlNode wrap(Node node)
    {
        if (node == null)
        {
            return null;
        }
        Object known = node.getUserData(WRAPPER_KEY);
        if (known != null)
        {
            return (XmlNode) known;
        }
        switch (node.getNodeType())
        {
            case Node.ELEMENT_NODE:
                return new XmlElement((Element) node);
            case Node.ATTRIBUTE_NODE:
                return new XmlAttribute((Attr) node);
            case Node.COMMENT_NODE:
                return new XmlComment((Comment) node);
            case Node.DOCUMENT_NODE:
                return new ProjectXmlContext((Document) node);
            default:
                return new XmlNode(node);
        }
    }

    public int getNodeType()
    {
        return node.getNodeType();
    }

    /**
     * The qualified name ("p:encryptedKey"); "#text", "#comment" and "#document" for those nodes.
     */
    public String getName()
    {
        return node.getNodeName();
    }

    /**
     * The value of an attribute, text or comment; null for elements and documents.
     */
    public String getValue()
    {
        return node.getNodeValue();
    }

    public void setValue(String value)
    {
        node.setNodeValue(value);
    }

    /**
     * The text of this node and all its descendants, concatenated.
     */
    public String getInnerText()
    {
        return node.getTextContent();
    }

    /**
     * Replaces all children with one text node holding value.
     */
    public void setInnerText(String value)
    {
        node.setTextContent(value);
    }

    /**
     * The value of the attribute with this qualified name, or null when it is absent or this is
     * not an element.
     */
    public String getSetting(String name)
    {
        NamedNodeMap attributes = node.getAttributes();
        Node attribute = attributes == null ? null : attributes.getNamedItem(name);
        return attribute == null ? null : attribute.getNodeValue();
    }

    public ProjectXmlContext getOwnerDocument()
    {
        return (ProjectXmlContext) wrap(node.getNodeType() == Node.DOCUMENT_NODE ? node : node.getOwnerDocument());
    }

    public XmlNode getParentNode()
    {
        return wrap(node.getParentNode());
    }

    public XmlNode getFirstChild()
    {
        return wrap(node.getFirstChild());
    }

    /**
     * A snapshot of the children at the time of the call.
     */
    public XmlNodeList getChildNodes()
    {
        return wrapAll(node.getChildNodes());
    }

    /**
     * The first child element named name, or null.
     */
    public XmlElement getChildElement(String name)
    {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName()))
            {
                return (XmlElement) wrap(child);
            }
        }
        return null;
    }

    /**
     * Adds newChild as the last child (moving it if it is in the tree already) and returns it.
     */
    public XmlNode appendChild(XmlNode newChild)
    {
        node.appendChild(newChild.node);
        return newChild;
    }

    /**
     * Adds newChild in front of refChild, or last when refChild is null, and returns it.
     */
    public XmlNode insertBefore(XmlNode newChild, XmlNode refChild)
    {
        node.insertBefore(newChild.node, refChild == null ? null : refChild.node);
        return newChild;
    }

    /**
     * The nodes a simple location path selects: names separated by '/', each step taking the
     * child elements of that name ("*" takes every child element), a leading '/' starting at the
     * document and "." staying on the node.
     */
    public XmlNodeList selectNodes(String path)
    {
        List<XmlNode> current = new ArrayList<XmlNode>();
        current.add(path.startsWith("/") ? getOwnerDocument() : this);
        for (String step : path.split("/"))
        {
            if (step.length() == 0 || ".".equals(step))
            {
                continue;
            }
            List<XmlNode> next = new ArrayList<XmlNode>();
            for (XmlNode parent : current)
            {
                for (Node child = parent.node.getFirstChild(); child != null; child = child.getNextSibling())
                {
                    if (child.getNodeType() == Node.ELEMENT_NODE && ("*".equals(step) || step.equals(child.getNodeName())))
                    {
                        next.add(wrap(child));
                    }
                }
            }
            current = next;
        }
        return new XmlNodeList(current);
    }

    /**
     * Iterates over a snapshot of the children.
     */
    @Override
    public java.util.Iterator<XmlNode> iterator()
    {
        return getChildNodes().iterator();
    }

    static XmlNodeList wrapAll(NodeList nodes)
    {
        List<XmlNode> list = new ArrayList<XmlNode>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++)
        {
            list.add(wrap(nodes.item(i)));
        }
        return new XmlNodeList(list);
    }
}
