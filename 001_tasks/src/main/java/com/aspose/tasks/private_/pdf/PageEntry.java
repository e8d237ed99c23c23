package com.aspose.tasks.private_.pdf;

/// <summary>A page reference with the page's top-left corner in default page
/// space, as link destinations need.</summary>
public class PageEntry {
    private final String reference;
    private final com.aspose.tasks.private_.drawing.PointF origin;

    public PageEntry(String reference, com.aspose.tasks.private_.drawing.PointF origin) {
        this.reference = reference;
        this.origin = origin;
    }

    public String getReference() {
        return this.reference;
    }

    public com.aspose.tasks.private_.drawing.PointF getOrigin() {
        return this.origin;
    }

    /// <summary>Gets the destination array that shows the page from its top.</summary>
    public String toDestination() {
        // An /XYZ destination with a zoom of 0 keeps the viewer's zoom and puts the origin at the
        // window's top-left.
        return "[" + this.reference + " /XYZ " + ContentWriter.formatFloat(this.origin.getX()) + " "
            + ContentWriter.formatFloat(this.origin.getY()) + " 0]";
    }
}
