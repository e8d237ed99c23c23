package com.aspose.tasks.private_.pdf;

/// <summary>A link annotation over a page area, running an action.</summary>
public class LinkAnnotation extends PdfObject {
    private final com.aspose.tasks.private_.drawing.RectangleF area;
    private final String action;

    /// <param name="area">The area in default page space.</param>
    /// <param name="action">The action dictionary.</param>
    public LinkAnnotation(PdfContext context, com.aspose.tasks.private_.drawing.RectangleF area, String action) {
        super(context);
        this.area = area;
        this.action = action;
    }

    /**
     * Annotations written on their own go out after the page content, through the object table.
     */
    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Link");
        writer.writeRectEntry("/Rect", this.area);
        // A zero border width keeps viewers from drawing a box around the link area.
        writer.writeEntry("/Border", "[0 0 0]");
        // The action is written as given, so it must already be complete dictionary text.
        writer.writeEntry("/A", this.action);
    }
}
