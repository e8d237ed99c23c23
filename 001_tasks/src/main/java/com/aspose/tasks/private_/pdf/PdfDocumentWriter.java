package com.aspose.tasks.private_.pdf;

import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.rendering.ClipNode;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PathSegment;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.PolylineNode;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.rendering.Shape2;
import com.aspose.tasks.private_.rendering.TextNode;

/// <summary>Writes render trees into a PDF document, one page per page node; finish
/// closes the document.</summary>
public class PdfDocumentWriter extends RenderElement {
    private final PdfDocument document;
    /**
     * One cache serves every page, so images met on several pages share it.
     */
    private final com.aspose.tasks.private_.metafile.RenderState imageCache =
            new com.aspose.tasks.private_.metafile.RenderState();

    public PdfDocumentWriter(ByteOutputStream output, PdfOptions options) {
        this.document = new PdfDocument(output, options);
    }

    /// <summary>Draws a page node (and everything under it) as a new page.</summary>
    public void addPage(Shape2 page) {
        // The page node's accept drives the begin, visit and end calls below, starting with
        // beginPage.
        page.accept(this);
    }

    /// <summary>Writes the objects, the cross-reference table and the trailer.</summary>
    public void finish() {
        // Call this once, after the last page; it writes everything still pending.
        this.document.close();
    }

    @Override
    public void beginPage(ClipNode page) {
        // The page must be started before getCurrentPage has anything to draw on.
        this.document.startPage(page.getWidth(), page.getHeight());
        // The page node's own transform, clip and link apply to the whole page.
        this.document.getCurrentPage().drawGroup(page);
    }

    @Override
    public void endPage(ClipNode page) {
        // The page's own group is closed while the page is still current, then the page is ended.
        this.document.getCurrentPage().endGroup(page);
        this.document.endPage();
    }

    @Override
    public void beginGroup(GroupNode group) {
        this.document.getCurrentPage().drawGroup(group);
    }

    @Override
    public void endGroup(GroupNode group) {
        this.document.getCurrentPage().endGroup(group);
    }

    @Override
    public void visitText(TextNode text) {
        this.document.getCurrentPage().drawText(text);
    }

    @Override
    public void beginShape(LineShape shape) {
        this.document.getCurrentPage().drawLine(shape);
    }

    @Override
    public void endShape(LineShape shape) {
        this.document.getCurrentPage().endLine(shape);
    }

    @Override
    public void beginFigure(PolyLine figure) {
        this.document.getCurrentPage().drawPolyLine(figure);
    }

    @Override
    public void endFigure(PolyLine figure) {
        this.document.getCurrentPage().endPolyLine(figure);
    }

    @Override
    public void visitPolyline(PolylineNode polyline) {
        this.document.getCurrentPage().drawPolylineNode(polyline);
    }

    @Override
    public void visitBezier(PathSegment segment) {
        this.document.getCurrentPage().drawPathSegment(segment);
    }

    /// <summary>Draws an image; a metafile image is drawn as vector nodes instead, and
    /// effects are left to the image objects.</summary>
    @Override
    public void renderElement(ImageNode image) {
        // A null result places nothing here; only a returned image is drawn on the page.
        ImageNode raster = image.render(this, this.imageCache, false, true);
        if (raster != null) {
            this.document.getCurrentPage().drawImage(raster);
        }
    }
}
