/*
 * Draws a link between diagram rows as straight segments joining each pair of consecutive points,
 * with optional circle or diamond markers at the ends, and builds its legend sample in arrange. A
 * gridline set up in the constructor (width 2, royal blue) supplies the pen color and width, and
 * that width also sizes and places every marker. Both draw and arrange add their shapes directly
 * to the given diagram.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.ms.System.StringExtensions;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.rendering.ArcShape;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;

class GanttLinkElement extends DiagramElement {
  private Gridline gridline;
  public GanttLinkElement() {
    gridline = Gridline.createDefault();
    gridline.setWidth(2);
    gridline.setColor(Color2.royalBlue().copy());
  }

  public Gridline getGridline() {
    return gridline;
  }

  private boolean showEnds;

  public boolean isShowEnds() {
    return showEnds;
  }

  public void setShowEnds(boolean showEnds) {
    this.showEnds = showEnds;
  }

  private int endStyle;

  public void setEndStyle(int value) {
    endStyle = value;
  }


  @Override
  public void draw(DiagramShape diagram) {
    // Each point is a RowInfo measured against this element; n points give n-1 segments, and each
    // inner point gets its marker drawn twice.
    for (int i = 0; i < getPoints().size() - 1; i++) {
      RowInfo rowInfo1 = Cast.as(getPoints().get(i), RowInfo.class);
      RowInfo rowInfo2 = Cast.as(getPoints().get(i + 1), RowInfo.class);
      PointF startPoint = diagram.measure(rowInfo1, this).copy();
      PointF endPoint = diagram.measure(rowInfo2, this).copy();
      if (isShowEnds()) {
        // Markers are drawn from the top-left corner of a box one gridline width across, so
        // subtracting half the width centers them on the point.
        drawEndpoint(diagram, new PointF(startPoint.getX() - gridline.getWidth() / 2, startPoint.getY() - gridline.getWidth() / 2));
        drawEndpoint(diagram, new PointF(endPoint.getX() - gridline.getWidth() / 2, endPoint.getY() - gridline.getWidth() / 2));
      }

      diagram.addChild(diagram.getShapeFactory().createLine(startPoint.copy(), endPoint.copy(), gridline));
    }

    // A single item has no partner to link to, so only its marker is drawn. It is measured on the
    // primary axis.
    if (getPoints().size() == 1 && isShowEnds()) {
      PointF startPoint = diagram.measure(Cast.as(getPoints().get(0), RowInfo.class)).copy();
      drawEndpoint(diagram, new PointF(startPoint.getX() - gridline.getWidth() / 2, startPoint.getY() - gridline.getWidth() / 2));
    }
  }

  @Override
  public float arrange(DiagramShape context, RectangleF bounds) {
    // The sample line sits one gridline width above the top of bounds and takes the left sixth of
    // the width, while the name fills the other five sixths starting 2 units past the line; for
    // bounds at x=10 with width 60, the line runs from 10 to 20, the text starts at 22, and 70,
    // the right edge, is returned.
    float lineY = bounds.getY() - gridline.getWidth();
    float lineWidth = bounds.getWidth() / 6;
    GroupNode line = new GroupNode();
    line.addChild(context.getShapeFactory().createLine(new PointF(bounds.getX(), lineY), new PointF(bounds.getX() + lineWidth, lineY), gridline));

    if (!(StringExtensions.isNullOrEmpty(getName()))) {
      PointF textPoint = new PointF(bounds.getX() + lineWidth + 2, bounds.getY());
      line.addChild(context.getShapeFactory().createText(textPoint, new SizeF(bounds.getWidth() * 5 / 6, bounds.getHeight()), getName(), context.getRenderer().getTextStyle(), 0));
    }

    if (isShowEnds()) {
      // Placed at the middle of the sample line and, after the half-width offset, centered on it
      // vertically.
      drawEndpoint(context, new PointF(bounds.getX() + lineWidth / 2, lineY - gridline.getWidth() / 2));
    }

    context.addChild(line);
    return bounds.getX() + bounds.getWidth();
  }

  private void drawEndpoint(DiagramShape diagram, PointF point) {
    // Any value other than 1, including the default 0, gives circle markers.
    if (endStyle == 1) {
      diagram.addChild(createDiamond(point.copy()));
    }
    else {//CIRCLE
      diagram.addChild(createEndCircle(point.copy()));
    }
  }

  /**
   * Two 180-degree arcs in a square of gridline width at point form a full circle; the pen is
   * twice that width, so its stroke covers the whole inside of the circle.
   */
  private LineShape createEndCircle(PointF point) {
    float radius = gridline.getWidth();
    PolyLine path = new PolyLine();
    {
      ArcShape upperHalf = new ArcShape(new RectangleF(point.copy(), new SizeF(radius, radius)));
      upperHalf.setStartAngle(0f);
      upperHalf.setSweepAngle(180f);
      path.addBeziers(upperHalf.getBezierPoints());
    }
    {
      ArcShape lowerHalf = new ArcShape(new RectangleF(point.copy(), new SizeF(radius, radius)));
      lowerHalf.setStartAngle(180f);
      lowerHalf.setSweepAngle(180f);
      path.addBeziers(lowerHalf.getBezierPoints());
    }
    LineShape line = new LineShape(new Pen(gridline.getLineColor(), radius * 2));
    line.add(path);
    return line;
  }

  private LineShape createDiamond(PointF point) {
    // Vertices are the edge midpoints of a square of side gridline width with its top-left at
    // point; with width 2, size is 1 and the vertices are (x+1,y), (x,y+1), (x+1,y+2) and
    // (x+2,y+1).
    float size = gridline.getWidth() / 2;
    PolyLine path = new PolyLine();
    PointF[] points = new PointF[]{
            new PointF(point.getX() + size, point.getY()),
            new PointF(point.getX(), point.getY() + size),
            new PointF(point.getX() + size, point.getY() + 2 * size),
            new PointF(point.getX() + 2 * size, point.getY() + size)
    };
    path.addLines(points);
    path.setClosed(true);
    LineShape line = new LineShape(new Pen(gridline.getLineColor(), gridline.getWidth() * 2));
    line.add(path);
    return line;
  }
}
