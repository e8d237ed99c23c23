/*
 * Paints a table-like block: a header bar and a list of row cells each get a pen and a line shape
 * built from their rectangle, and all are added as children. An optional outline can be drawn
 * around the whole block. Callers fill the cells and header through the getters before accept
 * runs, because accept reads their sizes and locations and then hands control to the base group.
 * Settings supply the colors and the flags for row alternation and the outline, and the view
 * context creates the outline's line elements.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.collections.ObjectList;

class BarLayoutPainter extends GroupNode {
    private ObjectList<CellBox> cells = new ObjectList<CellBox>();
    private CellBox header = new CellBox(1);
    private GanttStyles settings = new GanttStyles();
    private DiagramTemplate label = new DiagramTemplate("",
            PointF.EMPTY.copy());
    /**
     * Within this class it is used only to create the outline lines.
     */
    private ViewContext project;

    public BarLayoutPainter(ViewContext project) {
        this.project = project;
    }

    public ObjectList<CellBox> getCells() {
        return cells;
    }

    public CellBox getHeader() {
        return header;
    }

    public GanttStyles getSettings() {
        return settings;
    }

    public void setSettings(GanttStyles value) {
        settings = value;
    }

    public DiagramTemplate getLabel() {
        return label;
    }

    public void setLabel(DiagramTemplate value) {
        label = value;
    }

    public ViewContext getProject() {
        return project;
    }

    @Override
    public void accept(RenderElement owner) {
        // The header, the cells and, when enabled, the outline are all added as children before
        // the base accept runs.
        layoutHeader();
        if (settings.isShowLines()) {
            drawBorder();
        }
        super.accept(owner);
    }

    private void layoutHeader() {
        float dx = header.getWidth();
        // The pen width equals the row height. The header always uses the normal color, whatever
        // the grid setting.
        header.setPen(new Pen(penColor(settings.getNormalColor()),
                header.getHeight()));
        header.setShape(
                LineShape.fromRectangle(new RectangleF(
                        header.getLocation().copy(),
                        new SizeF(dx, header.getHeight()))));
        addChild(header);
        // i counts cells only while the grid is shown, and it is incremented before the test. The
        // first cell therefore gets the critical color, the second the interim color, and so on:
        // three cells give critical, interim, critical. Without the grid every cell uses the
        // interim color.
        int i = 0;
        for (CellBox cell : cells) {
            Color2 color = settings.getInterimColor();
            // alternate the row colors when the grid is shown
            if (settings.isShowGrid()) {
                i++;
                color = i % 2 == 1 ? settings.getCriticalColor()
                        : settings.getInterimColor();
            }
            cell.setPen(new Pen(penColor(color), cell.getHeight()));
            cell.setShape(LineShape.fromRectangle(new RectangleF(
                    cell.getLocation().copy(), new SizeF(cell.getWidth(),
                            cell.getHeight()))));
            addChild(cell);
        }
    }

    /**
     * Converts between the two Color2 types by passing the packed ARGB integer from one to the
     * other.
     */
    private static com.aspose.tasks.private_.graphics.Color2 penColor(Color2 color) {
        return com.aspose.tasks.private_.graphics.Color2.fromArgb(color.toInt());
    }

    private void drawBorder() {
        float width = header.getWidth();
        // The outline height is the header height plus every cell height, so it spans the header
        // and all rows as one stacked column.
        float height = header.getHeight();
        for (CellBox cell : cells) {
            height += (float) cell.getHeight();
        }
        PointF basePoint = header.getLocation().copy();
        // An EMPTY header location falls back to the first cell's location. With no cells the
        // outline starts at EMPTY.
        if (PointF.areEqual(basePoint, PointF.EMPTY)
                && cells.size() > 0) {
            cells.get(0).getLocation()
                    .copyTo(basePoint);
        }
        // A header width under 1e-7 counts as zero, and the first cell's width is used instead.
        // With no cells the width stays as it is.
        if (width < 0.0000001 && cells.size() > 0) {
            width = cells.get(0).getWidth();
        }
        // Example: base (10, 20), width 100, a header of 15 and two cells of 10 give a height of
        // 35. The corners are then base (10, 20), cornerPoint (110, 20), bottomRight (110, 55) and
        // bottomLeft (10, 55).
        PointF cornerPoint = new PointF(basePoint.getX() + width,
                basePoint.getY());
        PointF bottomRight = new PointF(cornerPoint.getX(),
                cornerPoint.getY() + height);
        PointF bottomLeft = new PointF(basePoint.getX(),
                bottomRight.getY());
        // The four edges run base to corner, corner to bottom right, bottom right to bottom left,
        // and back to base, each with the gridline setting.
        addChild(project.createLine(basePoint.copy(), cornerPoint.copy(),
                settings.getGridline()));
        addChild(project.createLine(cornerPoint.copy(), bottomRight.copy(),
                settings.getGridline()));
        addChild(project.createLine(bottomRight.copy(), bottomLeft.copy(),
                settings.getGridline()));
        addChild(project.createLine(bottomLeft.copy(), basePoint.copy(),
                settings.getGridline()));
    }
}
