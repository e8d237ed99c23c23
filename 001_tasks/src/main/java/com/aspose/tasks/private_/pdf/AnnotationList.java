package com.aspose.tasks.private_.pdf;

/// <summary>The references of a page's annotations, written as an array.</summary>
public class AnnotationList {
    private final java.util.ArrayList<String> references = new java.util.ArrayList<String>();

    public void add(String reference) {
        this.references.add(reference);
    }

    public void write(PdfWriter writer) {
        // The leading space separates the array from its key. Entries are space-separated, and an
        // empty list writes " []".
        writer.write(" [");
        for (int i = 0; i < this.references.size(); i++) {
            if (i > 0) {
                writer.writeSpace();
            }
            writer.write(this.references.get(i));
        }
        writer.write("]");
    }
}
