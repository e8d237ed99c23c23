package com.aspose.tasks.private_.xml;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.io.ByteOutputStream;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * An XML document (a .NET XmlDocument) that the project readers and writers share: it loads
 * a document from a stream or from text, makes the nodes that go into it and saves it indented
 * by two spaces. Text nodes of white space only are dropped on loading. Names are kept as
 * written (the parser is not namespace aware), so "xmlns" is an ordinary attribute and a prefixed
 * name such as "p:encryptedKey" is found as it stands.
 */
public class ProjectXmlContext extends XmlNode
{
    /**
     * Held apart from the DOM, which keeps no node for it; null when the document has no
     * declaration.
     */
    private XmlDeclaration declaration;

    public ProjectXmlContext()
    {
        // A new builder is made for each document and for each parse.
        this(newBuilder().newDocument());
    }

    ProjectXmlContext(Document document)
    {
        super(document);
    }

    private static DocumentBuilder newBuilder()
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Not namespace aware, so getElementsByTagName matches names with their prefix as
            // written.
            factory.setNamespaceAware(false);
            factory.setExpandEntityReferences(false);
            // With this feature on, any DOCTYPE makes parsing fail. The feature name is that of
            // the parser bundled with the JDK, and a factory without it throws
            // ParserConfigurationException here.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // a parse error reaches the reader as its exception, not the console
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            return builder;
        }
        catch (ParserConfigurationException e)
        {
            // Configuration failures surface as the unchecked InvalidOperationException.
            throw new InvalidOperationException(e.getMessage(), e);
        }
    }

    Document getDom()
    {
        return (Document) node;
    }

    /**
     * Replaces the content with the document read from the stream, from its current position.
     */
    public void loadXml(ByteOutputStream stream)
    {
        parse(new InputSource(stream.toInputStream()));
    }

    /**
     * Replaces the content with the document the text holds.
     */
    public void load(String xml)
    {
        parse(new InputSource(new StringReader(xml)));
    }

    private void parse(InputSource source)
    {
        Document parsed;
        try
        {
            parsed = newBuilder().parse(source);
        }
        catch (org.xml.sax.SAXException e)
        {
            // Malformed input is reported as InvalidOperationException, with the parser's message
            // appended.
            throw new InvalidOperationException("The XML data is not well formed: " + e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new InvalidOperationException(e.getMessage(), e);
        }
        // Old content is cleared only after a successful parse, so a failed load leaves the
        // document as it was.
        Document document = getDom();
        while (document.getFirstChild() != null)
        {
            document.removeChild(document.getFirstChild());
        }
        for (org.w3c.dom.Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling())
        {
            // A document node may not hold text, so top-level text nodes are skipped rather than
            // appended.
            if (child.getNodeType() != org.w3c.dom.Node.TEXT_NODE)
            {
                // importNode copies the node into this document; the parsed document is then
                // dropped.
                document.appendChild(dropWhitespace(document.importNode(child, true)));
            }
        }
        // getXmlStandalone gives only a boolean, so standalone becomes "yes" or empty, never "no".
        declaration = parsed.getXmlVersion() == null ? null
                : new XmlDeclaration(parsed.getXmlVersion(), parsed.getXmlEncoding(),
                        parsed.getXmlStandalone() ? "yes" : "");
    }

    /**
     * Removes the text nodes that hold only white space (line breaks and indentation between
     * elements), as a .NET document that does not preserve white space never keeps them.
     */
    private static org.w3c.dom.Node dropWhitespace(org.w3c.dom.Node node)
    {
        org.w3c.dom.Node child = node.getFirstChild();
        // The next sibling is read before any removal, because removeChild detaches child from its
        // siblings.
        while (child != null)
        {
            org.w3c.dom.Node next = child.getNextSibling();
            // Only text that is all white space goes. Text holding any other character keeps its
            // spaces, and CDATA sections are not text nodes.
            if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE && child.getNodeValue().trim().length() == 0)
            {
                node.removeChild(child);
            }
            else
            {
                dropWhitespace(child);
            }
            child = next;
        }
        return node;
    }

    /**
     * The document itself, for calls that take the document as a parent node.
     */
    public ProjectXmlContext getDocument()
    {
        return this;
    }

    /**
     * The root element, or null while there is none.
     */
    public XmlElement getDocumentElement()
    {
        return (XmlElement) wrap(getDom().getDocumentElement());
    }

    public XmlElement getRoot()
    {
        return getDocumentElement();
    }

    public XmlElement getRootNode()
    {
        return getDocumentElement();
    }

    /**
     * Makes root the root element, replacing the one there.
     */
    public void setRoot(XmlElementNode root)
    {
        // The identity test means that setting the current root again changes nothing.
        XmlElement current = getDocumentElement();
        if (current == null)
        {
            // With no root yet, the new one is appended after any comments already in the
            // document.
            appendChild(root);
        }
        else if (current != root)
        {
            // As in DOM, replaceChild first takes root.node out of its former parent, if it has
            // one.
            getDom().replaceChild(root.node, current.node);
        }
    }

    /**
     * All elements named name ("*" for all), in document order.
     */
    public XmlNodeList getElementsByTagName(String name)
    {
        return wrapAll(getDom().getElementsByTagName(name));
    }

    public XmlElement createElement(String name)
    {
        return (XmlElement) wrap(getDom().createElement(name));
    }

    public XmlComment createComment(String text)
    {
        return (XmlComment) wrap(getDom().createComment(text));
    }

    public XmlAttribute createAttribute(String name)
    {
        return (XmlAttribute) wrap(getDom().createAttribute(name));
    }

    /**
     * An attribute prefix:localName of the namespace namespaceUri.
     */
    public XmlAttribute createAttribute(String prefix, String localName, String namespaceUri)
    {
        // A null or empty prefix gives the bare local name, e.g. ("", "id", uri) names the
        // attribute id.
        String name = prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
        // Unlike createAttribute(name), this one carries a namespace URI, although parsing is not
        // namespace aware.
        return (XmlAttribute) wrap(getDom().createAttributeNS(namespaceUri, name));
    }

    /**
     * A declaration; standalone is "yes", "no" or empty. It takes effect once added to the
     * document.
     */
    public XmlDeclaration createXmlDeclaration(String version, String encoding, String standalone)
    {
        return new XmlDeclaration(version, encoding, standalone);
    }

    public XmlDeclaration createDeclaration(String version, String encoding, String standalone)
    {
        return createXmlDeclaration(version, encoding, standalone);
    }

    /**
     * A declaration becomes the document's declaration, wherever it is added; other nodes go in
     * as in XmlNode.
     */
    @Override
    public XmlNode appendChild(XmlNode newChild)
    {
        // A declaration is never put into the DOM; a later one replaces the earlier one.
        if (newChild instanceof XmlDeclaration)
        {
            declaration = (XmlDeclaration) newChild;
            return newChild;
        }
        return super.appendChild(newChild);
    }

    @Override
    public XmlNode insertBefore(XmlNode newChild, XmlNode refChild)
    {
        if (newChild instanceof XmlDeclaration)
        {
            declaration = (XmlDeclaration) newChild;
            return newChild;
        }
        return super.insertBefore(newChild, refChild);
    }

    /**
     * Puts newChild in front of refChild, in refChild's parent.
     */
    public void addNode(XmlNode newChild, XmlNode refChild)
    {
        // When refChild has no parent, the insert is tried on the document itself.
        XmlNode parent = refChild.getParentNode();
        (parent == null ? this : parent).insertBefore(newChild, refChild);
    }

    /**
     * Puts newChild first among parent's children.
     */
    public void insertNode(XmlNode newChild, XmlNode parent)
    {
        parent.insertBefore(newChild, parent.getFirstChild());
    }

    /**
     * Writes the document to the stream in the encoding its declaration names (UTF-8 when it names
     * none), without a byte order mark.
     */
    public void save(ByteOutputStream stream)
    {
        // UTF-8 is used when there is no declaration or it names no encoding.
        Charset charset = StandardCharsets.UTF_8;
        if (declaration != null && declaration.getEncoding().length() > 0)
        {
            // An unknown encoding name throws here, before anything is written.
            charset = Charset.forName(declaration.getEncoding());
        }
        OutputStream out = stream.toOutputStream();
        // The writer is not closed, so the stream stays open; save(Writer) flushes it.
        Writer writer = new OutputStreamWriter(out, charset);
        save(writer);
    }

    /**
     * Writes the declaration, if the document has one, and then the nodes, and flushes the
     * writer (it stays open).
     */
    public void save(Writer writer)
    {
        try
        {
            if (declaration != null)
            {
                writer.write(declaration.toString());
                // The declaration is written here because the transformer is told to omit its own,
                // which would not match the stored one.
                writer.write(System.lineSeparator());
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Indent amount is an extension property of the JDK's Apache-derived transformer;
            // other transformers may ignore it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(getDom()), new StreamResult(writer));
            // The flush is needed because the OutputStreamWriter made in save(ByteOutputStream)
            // buffers its output.
            writer.flush();
        }
        catch (TransformerException e)
        {
            throw new InvalidOperationException(e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new InvalidOperationException(e.getMessage(), e);
        }
    }
}
