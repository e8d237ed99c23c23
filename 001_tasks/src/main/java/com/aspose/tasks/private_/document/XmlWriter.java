package com.aspose.tasks.private_.document;

import com.aspose.tasks.private_.io.ByteOutputStream;

/**
 * A small UTF-8 XML writer. A start tag stays open for attributes until content or the end of
 * the element follows; an element without content is written as an empty tag.
 */
public class XmlWriter {
    private final ByteOutputStream output;
    private final boolean indent;
    private final java.util.ArrayDeque<String> open = new java.util.ArrayDeque<String>();
    private final StringBuilder text = new StringBuilder();
    private boolean tagOpen;
    private boolean hasChildren;

    public XmlWriter(ByteOutputStream output, boolean indent) {
        this.output = output;
        this.indent = indent;
    }

    /** Writes the XML declaration and opens the root element. */
    public void startDocument(String rootName) {
        text.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        startElement(rootName);
    }

    public void startElement(String name) {
        closeStartTag();
        newLine(open.size());
        text.append('<').append(name);
        open.push(name);
        tagOpen = true;
        hasChildren = false;
    }

    public void writeAttribute(String name, String value) {
        if (!tagOpen) {
            throw new IllegalStateException("No open start tag for attribute " + name);
        }
        text.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    }

    /** Writes escaped character data into the current element. */
    public void writeText(String value) {
        closeStartTag();
        text.append(escape(value));
    }

    public void endElement() {
        String name = open.pop();
        if (tagOpen) {
            text.append("/>");
            tagOpen = false;
        } else {
            if (hasChildren) {
                newLine(open.size());
            }
            text.append("</").append(name).append('>');
        }
        hasChildren = true;
    }

    /** Ends all open elements and writes the text out. */
    public void flush() {
        while (!open.isEmpty()) {
            endElement();
        }
        byte[] data = text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        output.write(data, 0, data.length);
        output.flush();
        text.setLength(0);
    }

    private void closeStartTag() {
        if (tagOpen) {
            text.append('>');
            tagOpen = false;
        }
        hasChildren = false;
    }

    private void newLine(int depth) {
        if (indent) {
            text.append("\r\n");
            for (int i = 0; i < depth; i++) {
                text.append("  ");
            }
        }
    }

    private static String escape(String value) {
        StringBuilder result = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '&': result.append("&amp;"); break;
                case '"': result.append("&quot;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }
}
