/*
 * Caches a paged layout and renders single pages from it. render first asks isStale whether the
 * last layout still fits the request. If not, it configures the Gantt renderer when the mode is 0,
 * runs the layout, binds each page to the page source and snapshots the request's page size, zoom,
 * legend flag, range and scale. It then renders the requested page and returns that result with
 * the page count and page size. invalidate and the setters for fit, expanded uids and view force
 * the next call to lay out again.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.collections.ViewColumnList;

import java.util.Iterator;

class PageRenderer {
    private ViewColumnList pages;
    private int currentPage = 0;
    /**
     * Holds renderer.getCount() from the last layout; isStale compares it with the request's zoom.
     */
    private int zoom = 100;
    /**
     * Holds the page size of the last laid-out request, which isStale compares with the next one.
     */
    private SizeI calendarFilter = new SizeI();
    private SizeI sheetFilter = new SizeI();
    private boolean rendered = false;
    private RendererFactoryInterface pageSource;
    private PagedLayoutRenderer renderer;
    private boolean legendOnEachPage;
    /**
     * horizontalRange keeps the last request's range start and verticalRange its range end.
     */
    private Duration horizontalRange = new Duration();
    private Duration verticalRange = new Duration();
    private int pageWidth;
    private int pageHeight;
    private int scale;
    private boolean fitToPage = true;
    /**
     * Passed to the Gantt renderer as its expanded task uids.
     */
    private ViewColumnList legendFilter = new ViewColumnList();
    private ProjectView view;

    public PageRenderer(PagedLayoutRenderer renderer, RendererFactoryInterface pageSource) {
        this.renderer = renderer;
        this.pageSource = pageSource;
    }

    /**
     * pages is only assigned by a successful layout in render, so this needs at least one layout
     * to have run.
     */
    public int getPageCount() {
        return pages.size();
    }

    /**
     * Returns the renderer mode, not the zoom field; a mode of 0 marks a PagedGanttChartRenderer.
     */
    public int getZoom() {
        return renderer.getDepth();
    }

    public IRenderResult render(IRenderParam rp) {
        if (isStale(rp)) {
            // Mode 0 means a PagedGanttChartRenderer, which gets the fit (all subtasks or only the
            // expanded ones), the expanded task filter and view before each layout.
            if (getZoom() == 0) {
                PagedGanttChartRenderer lr = (PagedGanttChartRenderer) renderer;
                lr.setRecursive(fitToPage);
                lr.setExpandedUids(legendFilter);
                lr.setView(getView());
            }
            IRenderResult res = renderer.render(rp);
            // On failure rendered stays false, so the next call lays out again.
            if (res.getResult() != 0)
                return res;

            pages = renderer.getItems();
            Iterator iterator = pages.iterator();
            while (iterator.hasNext())
                ((Watermark) iterator.next()).bindRenderer(pageSource);

            rendered = true;

            rp.getPageSize().copyTo(calendarFilter);
            zoom = renderer.getCount();
            legendOnEachPage = rp.getLegendOnEachPage();

            rp.getRangeStart().copyTo(horizontalRange);
            rp.getRangeEnd().copyTo(verticalRange);

            pageWidth = renderer.getX();
            pageHeight = renderer.getHeight();

            scale = rp.getScale();
        }

        int page = rp.getPage();

        // An index past the last page returns result 1 with a message and keeps the layout; e.g.
        // page 3 of a three-page layout fails.
        if (page >= getPageCount()) {
            return new RenderResult(1,
                    StringConcat.format(Resources.getString("PageOutOfRange"), new Object[]{Integer.valueOf(page)}));
        }

        currentPage = page;
        IRenderResult ret = ((Watermark) pages.get(page)).render(rp);

        // A failed page render drops the cached layout so the next call starts over.
        if (ret.getResult() != 0) {
            invalidate();
            return ret;
        }

        return new RenderResult(ret.getResult(), getPageCount(), getPageWidth(), getPageHeight());
    }

    public void invalidate() {
        rendered = false;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setFitToPage(boolean value) {
        if (fitToPage != value) {
            rendered = false;
            fitToPage = value;
        }
    }

    public void setLegendFilter(ViewColumnList value) {
        // Compared by reference, so editing the current list in place does not trigger a new
        // layout.
        if (legendFilter != value) {
            rendered = false;
            legendFilter = value;
        }
    }

    public ProjectView getView() {
        return view;
    }

    /**
     * Unlike the other setters, this invalidates even when the same view is set again.
     */
    public void setView(ProjectView value) {
        rendered = false;
        view = value;
    }

    private boolean isStale(IRenderParam rp) {
        if (!rendered)
            return true;

        if (!calendarFilter.equals(rp.getPageSize()))
            return true;

        if (zoom != rp.getZoom())
            return true;

        if (legendOnEachPage != rp.getLegendOnEachPage())
            return true;

        if (!Duration.isEqual(horizontalRange, rp.getRangeStart()) || !Duration.isEqual(verticalRange, rp.getRangeEnd()))
            return true;

        if (scale != rp.getScale())
            return true;

        return false;
    }
}
