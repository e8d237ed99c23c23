package com.aspose.tasks.private_.document;

import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.SolidFill;
import com.aspose.tasks.private_.paint.Stroke;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.TextNode;

/**
 * Writes the content of one fixed page as XAML: groups become canvases, shapes paths, text text
 * blocks and images image elements whose sources are saved by the document context.
 */
public class PageContent {
    private final DocumentContext resources;
    private final XmlWriter writer;
    private final boolean useResourceNames;
    private final PathDataWriter pathData = new PathDataWriter();

    public PageContent(DocumentContext resources, XmlWriter writer, boolean useResourceNames) {
        this.resources = resources;
        this.writer = writer;
        this.useResourceNames = useResourceNames;
    }

    /** Opens the fixed page element. */
    public void begin(int pageNumber, float width, float height) {
        writer.startElement("FixedPage");
        writer.writeAttribute("Name", "Page" + pageNumber);
        writer.writeAttribute("Width", format(width));
        writer.writeAttribute("Height", format(height));
    }

    /** Closes the fixed page element. */
    public void close() {
        writer.endElement();
    }

    public void beginGroup(GroupNode group) {
        writer.startElement("Canvas");
        if (group.getTransform() != null) {
            writer.writeAttribute("RenderTransform", matrix(group.getTransform()));
        }
    }

    public void endGroup() {
        writer.endElement();
    }

    public void renderText(TextNode text) {
        writer.startElement("TextBlock");
        writer.writeAttribute("Canvas.Left", format(text.getX()));
        writer.writeAttribute("Canvas.Top", format(text.getY() - text.getFont().getSize()));
        writer.writeAttribute("FontFamily", text.getFont().getFamily());
        writer.writeAttribute("FontSize", format(text.getFont().getSize()));
        if (text.getFont().isBold()) {
            writer.writeAttribute("FontWeight", "Bold");
        }
        if (text.getFont().isItalic()) {
            writer.writeAttribute("FontStyle", "Italic");
        }
        if (text.getFill() != null) {
            writer.writeAttribute("Foreground", brush(text.getFill()));
        }
        if (text.getTransform() != null) {
            writer.writeAttribute("RenderTransform", matrix(text.getTransform()));
        }
        writer.writeText(text.getText());
        writer.endElement();
    }

    public void beginShape(LineShape shape) {
        writer.startElement("Path");
        writer.writeAttribute("Data", pathData.buildPathData(shape));
        if (shape.getFill() != null) {
            writer.writeAttribute("Fill", brush(shape.getFill()));
        }
        Stroke stroke = shape.getStroke();
        if (stroke != null) {
            if (stroke.getFill() != null) {
                writer.writeAttribute("Stroke", brush(stroke.getFill()));
            }
            writer.writeAttribute("StrokeThickness", format(stroke.getWidth()));
        }
        if (shape.getTransform() != null) {
            writer.writeAttribute("RenderTransform", matrix(shape.getTransform()));
        }
    }

    public void endShape() {
        writer.endElement();
    }

    /** Saves the image data as a resource and places an image element on it. */
    public void renderImage(ImageNode image) {
        ImagePart part = resources.loadImage(image.getData(), null);
        writer.startElement("Image");
        writer.writeAttribute("Canvas.Left", format(image.getBounds().getX()));
        writer.writeAttribute("Canvas.Top", format(image.getBounds().getY()));
        writer.writeAttribute("Width", format(image.getBounds().getWidth()));
        writer.writeAttribute("Height", format(image.getBounds().getHeight()));
        writer.writeAttribute("Stretch", "Fill");
        writer.writeAttribute("Source", useResourceNames ? "{StaticResource " + part.getKey() + "}" : part.getKey());
        writer.endElement();
    }

    /** Solid fills give "#AARRGGBB"; other fills are left transparent. */
    private static String brush(Fill fill) {
        if (fill.getKind() != 0) {
            return "#00000000";
        }
        Color c = ((SolidFill) fill).getColor();
        return String.format("#%02X%02X%02X%02X", c.getA(), c.getR(), c.getG(), c.getB());
    }

    private static String matrix(com.aspose.tasks.private_.graphics.Matrix t) {
        return format(t.getM11()) + "," + format(t.getM12()) + "," + format(t.getM21()) + ","
                + format(t.getM22()) + "," + format(t.getOffsetX()) + "," + format(t.getOffsetY());
    }

    private static String format(float value) {
        if (value == Math.rint(value)) {
            return Integer.toString((int) value);
        }
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
