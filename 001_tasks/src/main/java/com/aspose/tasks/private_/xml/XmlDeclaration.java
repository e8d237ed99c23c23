package com.aspose.tasks.private_.xml;

/**
 * The XML declaration (a .NET XmlDeclaration). DOM keeps no node for it, so the document holds
 * the declaration it was given and writes it in front of the content when saved.
 */
public class XmlDeclaration extends XmlNode
{
    /**
     * 17 is the .NET XmlNodeType value for a declaration, beyond the DOM node type numbers.
     */
    public static final int NODE_TYPE = 17;

    private final String version;
    private final String encoding;
    private final String standalone;

    XmlDeclaration(String version, String encoding, String standalone)
    {
        // There is no DOM node behind a declaration.
        super(null);
        this.version = version;
        this.encoding = encoding;
        this.standalone = standalone;
    }

    @Override
    public int getNodeType()
    {
        return NODE_TYPE;
    }

    @Override
    public String getName()
    {
        return "xml";
    }

    /**
     * Empty when the declaration names no encoding.
     */
    public String getEncoding()
    {
        // Null reads as empty, so callers can test the length alone.
        return encoding == null ? "" : encoding;
    }

    /**
     * "yes", "no", or empty when the declaration has no standalone part.
     */
    public String getStandalone()
    {
        return standalone == null ? "" : standalone;
    }

    /**
     * The declaration as written: {@code <?xml version="1.0" encoding="UTF-8" standalone="yes"?>},
     * leaving out the empty parts.
     */
    @Override
    public String getValue()
    {
        // Parts appear in the order XML requires: version, then encoding, then standalone.
        StringBuilder text = new StringBuilder("version=\"").append(version).append('"');
        if (getEncoding().length() > 0)
        {
            text.append(" encoding=\"").append(encoding).append('"');
        }
        if (getStandalone().length() > 0)
        {
            text.append(" standalone=\"").append(standalone).append('"');
        }
        return text.toString();
    }

    @Override
    public String getInnerText()
    {
        return getValue();
    }

    @Override
    public String toString()
    {
        return "<?xml " + getValue() + "?>";
    }
}
