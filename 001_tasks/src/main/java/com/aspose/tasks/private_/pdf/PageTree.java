package com.aspose.tasks.private_.pdf;

/// <summary>The root page tree node; the shared resources hang from it.</summary>
public class PageTree extends PdfObject {
    private final java.util.ArrayList<String> kids = new java.util.ArrayList<String>();
    private ResourceManager resources;

    public PageTree(PdfContext context) {
        super(context);
    }

    /// <summary>Adds a page by its reference.</summary>
    public void addPage(String reference) {
        // Every page is a direct child of this node, so the number of kids is the page count.
        this.kids.add(reference);
    }

    /// <summary>Gets the number of pages.</summary>
    public int getCount() {
        return this.kids.size();
    }

    public ResourceManager getResources() {
        // Created on first use, so a tree that never asks for resources builds no manager.
        if (this.resources == null) {
            this.resources = new ResourceManager(this.context.getDocument());
        }
        return this.resources;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        // The tree object is closed before the resource objects follow as objects of their own.
        super.writeTo(writer);
        this.getResources().writeAllResources(writer);
    }

    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Type", "/Pages");
        writer.write("/Kids [");
        for (int i = 0; i < this.kids.size(); i++) {
            // References are separated by single spaces, with none before the first.
            writer.write(i == 0 ? this.kids.get(i) : " " + this.kids.get(i));
        }
        writer.write("]");
        writer.writeIntEntry("/Count", this.kids.size());
        writer.write("/Resources");
        writer.beginDict();
        writer.writeEntry("/ProcSet", "[/PDF /Text /ImageB /ImageC /ImageI]");
        // This must run while the /Resources dictionary is still open.
        this.getResources().writeResources(writer);
        writer.endDict();
    }
}
