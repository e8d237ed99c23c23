/*
 * Builds SVG markup as text in a TextBuilder, with fluent methods that return the writer. Numbers
 * are formatted with the en-US culture, so decimals always use a period. startElement pushes each
 * element name onto tagStack, and endElement pops it to write the matching end tag, so elements
 * must be closed in reverse order of opening. The '>' of a start tag is written separately by
 * closeStartTag, so attributes, a transform or a style can be appended in between. Path data is
 * written as M, L and C commands.
 */
package com.aspose.tasks.private_.svg;

import com.aspose.tasks.private_.collections.Stack;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.ms.System.Char;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.serialization.HexEncoder;

public class SvgWriter
{
    private TextBuilder buffer;

    public SvgWriter(TextBuilder buffer)
    {
        this.buffer = buffer;
        tagStack = new Stack<>();
    }

    public SvgWriter()
    {
        this(new TextBuilder());
    }

    public SvgWriter append(String value)
    {
        buffer.append(value);
        return this;
    }

    public SvgWriter appendFormat(String format, Object... args)
    {
        // All formatted numbers go through the fixed culture, so the output does not depend on the
        // default locale.
        buffer.appendFormat(culture, format, args);
        return this;
    }

    public SvgWriter appendEscaped(String value)
    {
        // The ampersand goes first, so the entities added for the brackets stay intact.
        append(StringConcat.replace(StringConcat.replace(StringConcat.replace(value, "&", "&amp;"), "<", "&lt;"), ">", "&gt;"));
        return this;
    }

    public SvgWriter appendNewLine()
    {
        return append("\n");
    }

    public SvgWriter indent(int level)
    {
        for (int i = 0; i < level; i++)
            append("\t");
        return this;
    }

    public SvgWriter appendSpace()
    {
        return append(" ");
    }

    public SvgWriter appendSeparator(boolean semantic)
    {
        if (semantic)
        {
            // Checking the last character keeps two attributes from being separated by a doubled
            // space.
            if (!isLastCharWhitespace())
            appendSpace();
        }
        else
        {
            appendSpace();
        }

        return this;
    }

    private boolean isLastCharWhitespace()
    {
        if (buffer.getLength() == 0)
            return false;

        return Char.isWhiteSpace(buffer.getChar(buffer.getLength() - 1));
    }

    public String getText()
    {
        return buffer.toString();
    }

    public SvgWriter appendAttribute(String name, float value)
    {
        appendSeparator(true);
        // For example, name "x" and value 1.5 append x="1.5", with a leading space if one is
        // needed.
        return appendFormat("{0}=\"{1}\"", name, value);
    }

    public SvgWriter appendTransform(Matrix value)
    {
        appendSeparator(true);
        // The six values follow the SVG matrix(a b c d e f) order: M11, M12, M21, M22, then the X
        // and Y offsets.
        return appendFormat("transform=\"matrix({0} {1} {2} {3} {4} {5})\"", value.getM11(), value.getM12(), value.getM21(),
                value.getM22(), value.getOffsetX(), value.getOffsetY());
    }

    public SvgWriter appendColor(com.aspose.tasks.private_.paint.Color value)
    {
        // Only red, green and blue are written as hex digits; alpha is left out.
        return appendFormat("#{0}{1}{2}", HexEncoder.toHex(value.getR()), HexEncoder.toHex(value.getG()), HexEncoder.toHex(value.getB()));
    }

    public SvgWriter closeStartTag()
    {
        return append(">");
    }

    public SvgWriter endElement()
    {
        writeEndTag();
        return this;
    }

    private void startElement(String name)
    {
        tagStack.push(name);
        appendFormat("<{0}", name);
    }

    private void writeEndTag()
    {
        // The end tag comes from the stack rather than from a parameter, so it always names the
        // most recently opened element.
        String tag = tagStack.pop();
        appendFormat("</{0}>", tag);
    }

    public SvgWriter startGroup()
    {
        startElement("g");
        return this;
    }

    public SvgWriter startText()
    {
        startElement("text");
        return this;
    }

    public SvgStyleBuilder startStyle()
    {
        return new SvgStyleBuilder(this).beginStyle();
    }

    public SvgWriter appendMoveTo(PointF point)
    {
        return appendFormat("M{0} {1}", point.getX(), point.getY());
    }

    public SvgWriter appendLineTo(PointF point)
    {
        return appendFormat("L{0} {1}", point.getX(), point.getY());
    }

    public SvgWriter appendCurveTo(PointF controlPoint1, PointF controlPoint2, PointF controlPoint3, PointF position, boolean isBeziersStarted)
    {
        // When no curve is in progress, the first control point becomes the current point through
        // a move-to. After that, the C command uses the other three points.
        if (!isBeziersStarted)
            appendMoveTo(controlPoint1.copy());
        
        return appendFormat("C {0} {1} {2} {3} {4} {5}", controlPoint2.getX(), controlPoint2.getY(), controlPoint3.getX(), controlPoint3.getY(), position.getX(), position.getY());
    }

    @Override
    public String toString()
    {
        return getText();
    }

    private CultureInfo culture = new CultureInfo("en-US");
    private Stack<String> tagStack;
}
