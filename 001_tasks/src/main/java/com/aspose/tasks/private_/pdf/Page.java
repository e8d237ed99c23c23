/*
 * Turns a series of rendering calls into one PDF page, made of a content stream and the page
 * dictionary that points to it. Draw and end calls come in pairs. The draw side flushes pending
 * graphics state, then saves state and applies the node's transform and clip when the node needs
 * it. The end side adds any link annotation and then restores, using the same condition so saves
 * and restores nest. Path, shape and text operators all append to the same contents in call order.
 * write emits the dictionary first and then the contents.
 */
package com.aspose.tasks.private_.pdf;

/// <summary>Represents a page of a document.</summary>
public class Page extends PdfObject {
    
    private final float width;
    private final float height;
    private final ContentStream contents;
    private final com.aspose.tasks.private_.paths.PathOperatorWriter pathWriter;
    private final GraphicsStateWriter graphics;
    private final com.aspose.tasks.private_.paths.ShapeWriter shapeWriter;
    /**
     * Stays null until the first hyperlink is drawn; getAnnotations creates it lazily, and while
     * it is null writeDictionary omits the /Annots entry.
     */
    private AnnotationList annotations;
    
    /// <summary>Initializes a new instance.</summary>
    /// <param name="context">The document context.</param>
    /// <param name="width">The page width in points.</param>
    /// <param name="height">The page height in points.</param>
    public Page(PdfContext context, float width, float height) {
        super(context);
        this.width = width;
        this.height = height;
        this.contents = new ContentStream(this.context);
        // The path writer, graphics state writer and shape writer all append to the same contents
        // stream, so their output interleaves exactly in call order.
        this.pathWriter = new com.aspose.tasks.private_.paths.PathOperatorWriter(this.contents);
        this.graphics = new GraphicsStateWriter(this.context, this.contents);
        this.shapeWriter = new com.aspose.tasks.private_.paths.ShapeWriter(this.context, this.context.getResources(), this.contents);
        // The graphics state comes from the shared context, so it is reset first; otherwise a
        // transform or a save level left from an earlier page would carry over into this one.
        this.context.getGraphicsState().reset();
        // Flips the y axis so callers can draw with a top-left origin: a point (x, y) maps to (x,
        // height - y). For example, on a 792-point-high page y = 0 lands at 792 (the top edge) and
        // y = 792 lands at 0.
        this.context.getGraphicsState().applyTransform(new com.aspose.tasks.private_.graphics.Matrix(1f, 0f, 0f, -1f, 0f, height), this.contents);
        // Runs after the flip, so the origin is mapped through the flipped transform before it is
        // stored in the page entry.
        PageEntry pageEntry = this.createPageEntry(com.aspose.tasks.private_.drawing.PointF.EMPTY.copy());
        // PdfDocument.startPage builds the page before adding it to the page tree, so count + 1 is
        // this page's 1-based number; the first page sees a count of 0 and registers as 1.
        this.context.getObjectTable().registerPage(this.getContext().getPageTree().getCount() + 1, pageEntry);
    }
    
    /// <summary>Flushes the pending graphics state to the page
    /// contents.</summary>
    public void flushGraphicsState() {
        this.graphics.flush();
    }
    
    /// <summary>Begins drawing a group node.</summary>
    /// <param name="group">The group node.</param>
    public void drawGroup(com.aspose.tasks.private_.rendering.GroupNode group) {
        // Pending state is written before any save, so it is not trapped inside the group's save
        // level and lost on restore.
        this.graphics.flush();
        this.applyState(group, false);
    }

    /// <summary>Finishes drawing a group node.</summary>
    /// <param name="group">The group node.</param>
    public void endGroup(com.aspose.tasks.private_.rendering.GroupNode group) {
        // The link is added before restoreState so the group's transform is still current when the
        // link area is mapped to page coordinates.
        if (group.getHyperlink() != null) {
            this.addXObject(group.getHyperlink());
        }

        this.restoreState(group, false);
    }

    /// <summary>Draws a text node.</summary>
    /// <param name="text">The text node to draw.</param>
    public void drawText(com.aspose.tasks.private_.rendering.TextNode text) {
        this.applyState(text, false);
        this.graphics.writeText(text);
        if (text.getHyperlink() != null) {
            this.addXObject(text.getHyperlink());
        }

        this.restoreState(text, false);
    }

    /// <summary>Begins drawing a line.</summary>
    /// <param name="line">The line to draw.</param>
    public void drawLine(com.aspose.tasks.private_.rendering.LineShape line) {
        this.graphics.flush();
        // The flag is the same needsState test that applyState also makes, and endLine passes the
        // same expression, so the save here and the restore there always pair up.
        this.applyState(line, com.aspose.tasks.private_.nodes.NodeState.needsState(line));
        if (line.getFill() != null) {
            this.shapeWriter.writeFill(line.getFill(), false);
        }

        if (line.getStroke() != null) {
            this.shapeWriter.writeStroke(line.getStroke());
        }
    }

    /// <summary>Finishes drawing a line.</summary>
    /// <param name="line">The line to draw.</param>
    public void endLine(com.aspose.tasks.private_.rendering.LineShape line) {
        // Paints the path built since drawLine, using the fill and stroke set up there.
        this.contents.appendLine(Page.paintOperator(line));
        if (line.getHyperlink() != null) {
            this.addXObject(line.getHyperlink());
        }

        this.restoreState(line, com.aspose.tasks.private_.nodes.NodeState.needsState(line));
    }

    /**
     * Picks the PDF painting operator from the fill and stroke settings. For example, fill and
     * stroke on a closed line with fill rule 0 gives "b*", fill only with another rule gives "f",
     * and stroke only on an open line gives "S". With neither fill nor stroke the result is an
     * empty string.
     */
    private static String paintOperator(com.aspose.tasks.private_.rendering.LineShape line) {
        com.aspose.tasks.private_.encodings.TextBuilder op = new com.aspose.tasks.private_.encodings.TextBuilder();
        if (line.getFill() != null && line.getStroke() != null) {
            op.append(line.isClosed() ? "b" : "B");
            // Fill rule 0 adds "*", which selects the even-odd variant of the fill operator.
            if (line.getFillRule() == 0) {
                op.append("*");
            }
        } else if (line.getFill() != null) {
            op.append("f");
            if (line.getFillRule() == 0) {
                op.append("*");
            }
        } else if (line.getStroke() != null) {
            op.append(line.isClosed() ? "s" : "S");
        }

        return op.toString();
    }

    /// <summary>Begins drawing a polyline.</summary>
    /// <param name="polyline">The polyline to draw.</param>
    public void drawPolyLine(com.aspose.tasks.private_.rendering.PolyLine polyline) {
        this.pathWriter.beginFigure(polyline);
    }

    /// <summary>Finishes drawing a polyline.</summary>
    /// <param name="polyline">The polyline.</param>
    public void endPolyLine(com.aspose.tasks.private_.rendering.PolyLine polyline) {
        this.pathWriter.endFigure(polyline);
    }

    /// <summary>Draws a polyline node.</summary>
    /// <param name="node">The polyline node.</param>
    public void drawPolylineNode(com.aspose.tasks.private_.rendering.PolylineNode node) {
        this.pathWriter.visitPolyline(node);
    }

    /// <summary>Draws a path segment.</summary>
    /// <param name="segment">The path segment.</param>
    public void drawPathSegment(com.aspose.tasks.private_.rendering.PathSegment segment) {
        this.pathWriter.visitBezier(segment);
    }

    /// <summary>Draws an image node.</summary>
    /// <param name="image">The image node.</param>
    public void drawImage(com.aspose.tasks.private_.rendering.ImageNode image) {
        com.aspose.tasks.private_.diagnostics.ErrorReporter.assertTrue(image != null);
        this.graphics.flush();
        // The effect is applied to the pixels of the image; the image keeps its own box.
        com.aspose.tasks.private_.drawing.RectangleF bounds = image.getShape().getBounds();
        // The bounds are copied before they are passed on, so the writer cannot change the shape's
        // own rectangle.
        this.shapeWriter.writeImage(image.getImage(), image.getEffect(), bounds.copy(), image.getOptions(), true);
        if (image.getHyperlink() != null) {
            this.addXObject(image.getHyperlink());
        }
    }

    /// <summary>Writes itself to the stream.</summary>
    /// <param name="writer">The writer.</param>
    @Override
    public void write(PdfWriter writer) {
        // The dictionary refers to the contents by reference, so it can be written before the
        // stream object itself.
        this.writeDictionary(writer);
        this.contents.write(writer);
    }

    private void writeDictionary(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDict();
        writer.writeEntry("/Type", "/Page");
        writer.writeEntry("/Parent", this.context.getPageTree().getReference());
        writer.writeEntry("/Contents", this.contents.getReference());
        writer.writeRectEntry("/MediaBox", new com.aspose.tasks.private_.drawing.RectangleF(0f, 0f, this.width, this.height));
        // The transparency group entry is left out for PDF/A output and written for every other
        // page.
        if (!this.context.isPdfA()) {
            writer.writeEntry("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
        }

        if (this.annotations != null) {
            writer.write("/Annots");
            this.annotations.write(writer);
        }

        writer.endDict();
        writer.endObject();
    }

    private void applyState(com.aspose.tasks.private_.nodes.VisualNode shape, boolean useXGraphicsState) {
        if (useXGraphicsState || com.aspose.tasks.private_.nodes.NodeState.needsState(shape)) {
            // Flushing before the save keeps pending state changes outside the new save level.
            this.graphics.flush();
            this.context.getGraphicsState().save(this.contents);
            if (com.aspose.tasks.private_.nodes.NodeState.hasTransform(shape)) {
                this.context.getGraphicsState().applyTransform(shape.getTransform(), this.contents);
            }

            if (com.aspose.tasks.private_.nodes.NodeState.hasClip(shape)) {
                // The clip path is written with a separate writer rather than pathWriter; "W n"
                // then makes it the clip (nonzero rule) and ends the path without painting it.
                com.aspose.tasks.private_.paths.PathOperatorWriter tempWriter = new com.aspose.tasks.private_.paths.PathOperatorWriter(this.contents);
                shape.getClip().write(tempWriter);
                this.contents.appendLine("W n");
            }
        }
    }

    private void restoreState(com.aspose.tasks.private_.nodes.VisualNode shape, boolean useXGraphicsState) {
        // Uses the same condition as applyState; if the two ever differ, saves and restores in the
        // content stream stop matching.
        if (useXGraphicsState || com.aspose.tasks.private_.nodes.NodeState.needsState(shape)) {
            this.graphics.flush();
            this.context.getGraphicsState().restore(this.contents);
        }
    }

    private void addXObject(com.aspose.tasks.private_.nodes.Hyperlink resource) {
        com.aspose.tasks.private_.diagnostics.ErrorReporter.assertTrue(resource != null);
        // The link rectangle is the hyperlink area's bounds mapped through the current transform,
        // so callers must call this before the node's state is restored.
        LinkAnnotation xobject = new LinkAnnotation(this.context, this.context.getGraphicsState().transform(resource.getArea().getBounds()).copy(), com.aspose.tasks.private_.actions.ActionFactory.create(resource));
        this.getAnnotations().add(xobject.getReference());
        // The annotation goes into the object table, which PdfDocument.close writes out, while its
        // reference is added to this page's /Annots list.
        this.context.getObjectTable().add(xobject);
    }

    private PageEntry createPageEntry(com.aspose.tasks.private_.drawing.PointF shift) {
        // Maps the given shift through the current graphics state transform.
        return new PageEntry(this.getReference(), this.context.getGraphicsState().transform(shift.copy()).copy());
    }

    /// <summary>Gets the page width in points.</summary>
    public float getWidth() {
        return this.width;
    }

    /// <summary>Gets the page height in points.</summary>
    public float getHeight() {
        return this.height;
    }

    private AnnotationList getAnnotations() {
        if (this.annotations == null) {
            this.annotations = new AnnotationList();
        }

        return this.annotations;
    }
}
