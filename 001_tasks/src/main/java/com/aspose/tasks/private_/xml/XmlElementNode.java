package com.aspose.tasks.private_.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The attribute side of an element: setting and adding attributes. XmlElement adds the
 * child element look-ups.
 */
public abstract class XmlElementNode extends XmlNode
{
    static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

    XmlElementNode(Element element)
    {
        super(element);
    }

    Element getElement()
    {
        return (Element) node;
    }

    /**
     * Sets the attribute localName of namespaceUri. The prefix is the one an enclosing element
     * declares for that namespace; without one, "xsi" (for the schema-instance namespace) or "ns"
     * is declared on this element.
     */
    public void setAttribute(String localName, String namespaceUri, String value)
    {
        String prefix = findPrefix(namespaceUri);
        if (prefix == null)
        {
            prefix = XSI_NAMESPACE.equals(namespaceUri) ? "xsi" : "ns";
            getElement().setAttribute("xmlns:" + prefix, namespaceUri);
        }
        getElement().setAttributeNS(namespaceUri, prefix + ":" + localName, value);
    }

    /**
     * Adds the attribute, replacing one of the same name, and returns the one replaced or null.
     */
    public XmlAttribute setAttributeNode(XmlAttribute attribute)
    {
        Attr attr = attribute.getAttr();
        Attr old = attr.getNamespaceURI() != null ? getElement().setAttributeNodeNS(attr) : getElement().setAttributeNode(attr);
        return (XmlAttribute) wrap(old);
    }

    /**
     * The same as setAttributeNode, for callers that only add.
     */
    public void addAttribute(XmlAttribute attribute)
    {
        setAttributeNode(attribute);
    }

    private String findPrefix(String namespaceUri)
    {
        for (Node n = node; n != null && n.getNodeType() == Node.ELEMENT_NODE; n = n.getParentNode())
        {
            NamedNodeMap attributes = n.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                Node a = attributes.item(i);
                if (a.getNodeName().startsWith("xmlns:") && namespaceUri.equals(a.getNodeValue()))
                {
                    return a.getNodeName().substring(6);
                }
                if (namespaceUri.equals(a.getNamespaceURI()) && a.getPrefix() != null)
                {
                    return a.getPrefix();
                }
            }
        }
        return null;
    }
}
