package com.aspose.tasks.private_.xml;

import org.w3c.dom.Attr;

/**
 * An attribute (a .NET XmlAttribute); its value is read and set with getValue and setValue.
 */
public class XmlAttribute extends XmlNode
{
    XmlAttribute(Attr attribute)
    {
        super(attribute);
    }

    /**
     * The DOM attribute behind this node, for code in this package.
     */
    Attr getAttr()
    {
        return (Attr) node;
    }
}
