/*
 * Builds each drawing element of a rendered chart by handing its arguments to one concrete shape
 * class per factory method. Every Point2, SizeI and Duration argument is passed as the result of
 * its copy() rather than as the caller's object. The owner argument is passed through as given and
 * links the new element to its parent element. The render code adds the returned element to that
 * parent's children itself.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.drawing.SizeI;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.ms.System.Duration;

class DrawingFactory implements TaskElementFactory {
   @Override
   public ImageElement createConnector(Point2 start, Point2 end, float width, int zoom, ProjectOwner owner) {
      return new ConnectorShape(start.copy(), end.copy(), width, zoom, owner);
   }

   @Override
   public TextElement createLabel(Point2 position, SizeI size, int zoom, String text, int style, int horizontalAlign, int verticalAlign, ProjectOwner owner) {
      return new TextShape(position.copy(), size.copy(), zoom, text, style, horizontalAlign, verticalAlign, owner);
   }

   @Override
   public GroupElement createRow(Point2 position, SizeI size, ProjectOwner owner, int zoom) {
      return new RenderNode(position.copy(), size.copy(), owner, zoom);
   }

   @Override
   public CellElement createCell(Point2 position, SizeI size, ProjectOwner owner, int zoom) {
      return new EmptyCell(position.copy(), size.copy(), owner, zoom);
   }

   @Override
   public RenderSource createTask(Point2 position, SizeI size, ProjectOwner owner, int zoom, int clipping) {
      return new RenderableItem(position.copy(), size.copy(), owner, zoom, clipping);
   }

   @Override
   public ArrowElement createParentTask(Point2 position, SizeI size, ProjectOwner owner, int zoom, int clipping) {
      return new TaskRenderer(position.copy(), size.copy(), owner, zoom, clipping);
   }

   @Override
   public GroupTask createGroup(Duration start, Duration finish, Point2 position, SizeI size, ProjectOwner owner, int zoom) {
      return new GridRenderer(start.copy(), finish.copy(), position.copy(), size.copy(), owner, zoom);
   }

   @Override
   public Watermark createSummary(int index, GroupTask page, ViewColumnList items) {
      // The page and the items list are passed without calling copy(), so the summary is built on
      // the caller's own objects.
      return new DelegatingRenderer(index, page, items);
   }
}
