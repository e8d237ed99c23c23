package com.aspose.tasks.private_.pdf;

/// <summary>Objects written at the end of the document (annotations and the
/// like), and the page entries by page number.</summary>
public class ObjectTable {
    private final java.util.ArrayList<PdfObject> objects = new java.util.ArrayList<PdfObject>();
    private final java.util.HashMap<Integer, PageEntry> pages = new java.util.HashMap<Integer, PageEntry>();

    public void add(PdfObject obj) {
        this.objects.add(obj);
    }

    /// <summary>Records the entry of a page, numbered from 1.</summary>
    public void registerPage(int pageNumber, PageEntry entry) {
        // A later entry for the same page number replaces the earlier one.
        this.pages.put(pageNumber, entry);
    }

    /// <summary>Gets the entry of a page, or null.</summary>
    public PageEntry getPage(int pageNumber) {
        return this.pages.get(pageNumber);
    }

    public void write(PdfWriter writer) {
        // Objects go out in the order they were added, not in object-number order.
        for (PdfObject obj : this.objects) {
            obj.write(writer);
        }
        // Clearing means a second call writes nothing, so no object is written twice.
        this.objects.clear();
    }
}
