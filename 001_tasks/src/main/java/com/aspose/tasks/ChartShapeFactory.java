package com.aspose.tasks;

/**
 * Factory class for creating chart shapes
 */
class ChartShapeFactory implements ViewContext {
  /**
   * Creates chart grid line at the specified location
   * @param start Start location of the line
   * @param end End location of the line
   * @param gridline Descriptor of gridline shape
   * @return Graphical object
   */
  @Override
  public com.aspose.tasks.private_.rendering.Shape2 createLine(
      com.aspose.tasks.private_.drawing.PointF start,
      com.aspose.tasks.private_.drawing.PointF end, Gridline gridline) {
    // The line is wrapped in a group node, so callers always get a container back rather than the
    // bare line shape.
    com.aspose.tasks.private_.rendering.GroupNode groupNode =
        new com.aspose.tasks.private_.rendering.GroupNode();
    com.aspose.tasks.private_.rendering.PolyLine polyLine =
        new com.aspose.tasks.private_.rendering.PolyLine();
    polyLine.addLine(start.copy(), end.copy());
    com.aspose.tasks.private_.rendering.LineShape lineShape =
        new com.aspose.tasks.private_.rendering.LineShape();
    // With a null gridline the line shape keeps whatever pen it has by default, and no width is
    // applied.
    if (gridline != null) {
      lineShape.setPen(createGridlineStroke(gridline));
      // createGridlineStroke returns null for any pattern other than 1, 2 or 4, so the width is
      // set only when a pen was actually created.
      if (lineShape.getPen() != null) {
        lineShape.getPen().setWidth(gridline.getWidth());
      }
    }
    lineShape.add(polyLine);

    groupNode.addChild((com.aspose.tasks.private_.rendering.Shape2) lineShape);
    return groupNode;
  }

  /**
   * Create textual data label shape from provided parameters
   * @param location Location of label text
   * @param size Size of label shape
   * @param label Label text
   * @param style Style of label text
   * @param align Text alignment (0 left, 2 right, otherwise centered)
   * @return Graphical object
   */
  @Override
  public com.aspose.tasks.private_.rendering.Shape2 createText(
      com.aspose.tasks.private_.drawing.PointF location,
      com.aspose.tasks.private_.drawing.SizeF size,
      String label, TextStyle style,
      int align) {
    // The offsets below are measured with the same font that is drawn, so the alignment lines up.
    com.aspose.tasks.private_.fonts.FontInfo font = style.getFontInfo();
    com.aspose.tasks.private_.drawing.PointF loc;

    // Worked example with x = 10, width = 100 and a label 40 wide. Right alignment gives 10 + 100
    // - 3 - 40 = 67. Centering gives 10 + 50 - 3 - 20 = 37. Both keep a 3-unit inset.
    if (align == 0) {
      loc = location;
    } else if (align == 2) {
      loc = new com.aspose.tasks.private_.drawing.PointF(
          location.getX() + size.getWidth() - 3 - style.getFontInfo().measureWidth(label),
          location.getY());
    } else {
      loc = new com.aspose.tasks.private_.drawing.PointF(
          location.getX() + size.getWidth() / 2 - 3 -
              style.getFontInfo().measureWidth(label) / 2,
          location.getY()).copy();
    }
    return new com.aspose.tasks.private_.rendering.TextNode(
        font, style.toFormat(),
        com.aspose.tasks.private_.graphics.Color2.LABEL_COLOR,
        loc.copy(), label, size.copy(), 0);
  }

  /**
   * Creates an abstract container for individual shapes
   * @param location Location of container
   * @param size Size of container
   * @param shape Contents of the container
   * @return Graphical object
   */
  @Override
  public com.aspose.tasks.private_.rendering.Shape2 createShape(
      com.aspose.tasks.private_.drawing.PointF location,
      com.aspose.tasks.private_.drawing.SizeF size, com.aspose.tasks.private_.rendering.Shape2 shape) {
    ProjectDocumentWriter doc =
        new ProjectDocumentWriter(new com.aspose.tasks.private_.drawing.RectangleF(location.copy(),
            size.copy()));
    if (shape != null)
      doc.addChild(shape);
    return doc;
  }

  /**
   * Creates text container from the specified text shape parameters
   * @param location Location of textual shape
   * @param size Size of textual shape
   * @param text Textual content
   * @param style Style of textual content
   * @param align Vertical limit for text lines
   * @param wrap Wrap mode (0 left, 2 right, otherwise fit or wrap left)
   * @return Text container
   */
  @Override
  public ProjectDocumentWriter createLabel(
      com.aspose.tasks.private_.drawing.PointF location,
      com.aspose.tasks.private_.drawing.SizeF size,
      String text, TextStyle style,
      int align, int wrap) {
    // Only 0 and 2 select a wrap mode. Every other value goes to layoutText, which centers text
    // that fits and wraps it left otherwise.
    if (wrap == 0)
      return wrapTextLeft(location.copy(), size.copy(),
          text, style, align);

    if (wrap == 2)
      return wrapTextRight(location.copy(), size.copy(),
          text, style, align);

    return layoutText(location.copy(), size.copy(), text, style, align);
  }

  /**
   * Wraps text and aligns to left
   * @param location Text location
   * @param size Text block size
   * @param text Textual content
   * @param style Text style
   * @param align Vertical limit for text lines
   * @return Wrapped text container
   */
  private ProjectDocumentWriter wrapTextLeft(
      com.aspose.tasks.private_.drawing.PointF location,
      com.aspose.tasks.private_.drawing.SizeF size,
      String text, TextStyle style,
      int align) {
    ProjectDocumentWriter doc =
        new ProjectDocumentWriter(new com.aspose.tasks.private_.drawing.RectangleF(location.copy(),
            size.copy()));

    if (com.aspose.tasks.private_.ms.System.StringConcat.isNullOrEmpty(text)) return doc;

    // The first line sits 1.5 times the font size below the top. For a 10-point font it starts at
    // y + 15.
    float yt = location.getY() + style.getSizeInPoints() * 2 -
        style.getSizeInPoints() / 2.0F;
    float padX = 1;
    float xt = location.getX() + padX;

    String currLine = "";
    float currWidth = 0;
    for (int i = 0; i < text.length(); i++) {
      // align is compared with the absolute y position, not with a height. Once the next line
      // would start at or below it, the remaining text is dropped.
      if (yt >= align) return doc;
      float cw = style.getFontInfo().measureChar(text.charAt(i));
      currWidth += cw;
      currLine =
          currLine + text.charAt(i);
      // A line is emitted once its width reaches the box width minus twice the current character's
      // width. With width 100 and 6-wide characters that happens at 88 or more. The last character
      // always flushes the pending line.
      if (!(currWidth < (size.getWidth() - cw * 2)) || i ==
          text.length() - 1) {
        com.aspose.tasks.private_.drawing.SizeF rectSize =
            new com.aspose.tasks.private_.drawing.SizeF(
                currWidth, style.getSizeInPoints());
        com.aspose.tasks.private_.drawing.PointF rect = new com.aspose.tasks.private_.drawing.PointF(xt, yt);
        doc.addChild(new com.aspose.tasks.private_.rendering.TextNode(style.getFontInfo(),
            style.toFormat(),
            com.aspose.tasks.private_.graphics.Color2.LABEL_COLOR,
            rect.copy(), currLine, rectSize.copy(), 0));
        // Each following line starts one font size plus 5 units lower.
        yt += style.getSizeInPoints() + 5;
        currWidth = 0;
        currLine = "";
      }
    }
    return doc;
  }

  /**
   * Wraps text and aligns to right
   * @param location Text location
   * @param size Text block size
   * @param text Textual content
   * @param style Text style
   * @param align Vertical limit for text lines
   * @return Wrapped text container
   */
  private ProjectDocumentWriter wrapTextRight(
      com.aspose.tasks.private_.drawing.PointF location,
      com.aspose.tasks.private_.drawing.SizeF size,
      String text, TextStyle style,
      int align) {
    ProjectDocumentWriter doc =
        new ProjectDocumentWriter(new com.aspose.tasks.private_.drawing.RectangleF(location.copy(),
            size.copy()));

    if (com.aspose.tasks.private_.ms.System.StringConcat.isNullOrEmpty(text)) return doc;

    // The vertical start and the limit check are the same as in wrapTextLeft. Only the horizontal
    // placement differs.
    float yt = location.getY() + style.getSizeInPoints() * 2 -
        style.getSizeInPoints() / 2.0F;
    float padX = 3;
    // Lines are anchored to the right edge minus 3 units. Each line starts at xt minus its own
    // width, so its end aligns with that edge.
    float xt = location.getX() + size.getWidth() - padX;

    String currLine = "";
    float currWidth = 0;
    for (int i = 0; i < text.length(); i++) {
      if (yt >= align) return doc;
      float cw = style.getFontInfo().measureChar(text.charAt(i));
      currWidth += cw;
      currLine =
          currLine + text.charAt(i);
      if (!(currWidth < (size.getWidth() - cw * 2)) || i ==
          text.length() - 1) {
        com.aspose.tasks.private_.drawing.SizeF rectSize =
            new com.aspose.tasks.private_.drawing.SizeF(
                currWidth, style.getSizeInPoints());
        com.aspose.tasks.private_.drawing.PointF rect = new com.aspose.tasks.private_.drawing.PointF(xt -
            currWidth, yt);
        doc.addChild(new com.aspose.tasks.private_.rendering.TextNode(style.getFontInfo(),
            style.toFormat(),
            com.aspose.tasks.private_.graphics.Color2.LABEL_COLOR,
            rect.copy(), currLine, rectSize.copy(), 0));
        yt += style.getSizeInPoints() + 5;
        currWidth = 0;
        currLine = "";
      }
    }
    return doc;
  }

  /**
   * Lays out provided text; text that fits is centered, otherwise it is wrapped to the left
   * @param location Text location
   * @param size Text block size
   * @param text Textual content
   * @param style Text style
   * @param align Vertical limit for wrapped text lines
   * @return Container with textual shape(s)
   */
  private ProjectDocumentWriter layoutText(
      com.aspose.tasks.private_.drawing.PointF location,
      com.aspose.tasks.private_.drawing.SizeF size,
      String text, TextStyle style,
      int align) {
    ProjectDocumentWriter doc = new ProjectDocumentWriter(
        new com.aspose.tasks.private_.drawing.RectangleF(location.copy(), size.copy()));

    if (com.aspose.tasks.private_.ms.System.StringConcat.isNullOrEmpty(text)) return doc;

    // Text strictly narrower than the box becomes a single centered label (align 1), placed at the
    // same first-line offset as wrapped text. Otherwise it is wrapped left, with align acting as
    // the vertical limit.
    if (style.getFontInfo().measureWidth(text) < size.getWidth()) {
      doc.addChild(createText(new com.aspose.tasks.private_.drawing.PointF(location.getX(),
          location.getY() +
              style.getSizeInPoints() * 2 -
              style.getSizeInPoints() / 2.0F), size.copy(), text, style,
          1));
      return doc;
    }
    return wrapTextLeft(location.copy(), size.copy(), text, style, align);
  }

  /**
   * Pattern 1 gives a solid brush pen, 2 and 4 give dashed pens with different dash style and cap,
   * and any other pattern gives null.
   */
  private com.aspose.tasks.private_.graphics.Pen createGridlineStroke(Gridline gridline) {
    com.aspose.tasks.private_.graphics.Pen pen = null;

    com.aspose.tasks.private_.graphics.Color2 color = gridline.getLineColor();
    switch (gridline.getPattern()) {
      case 1:
        com.aspose.tasks.private_.graphics.SolidColorBrush scb =
            new com.aspose.tasks.private_.graphics.SolidColorBrush(color);
        pen = new com.aspose.tasks.private_.graphics.Pen(scb);
        break;
      case 2:
        pen = new com.aspose.tasks.private_.graphics.Pen(color);
        pen.setDashArray(new float[] {3, 1});
        pen.setCap(0);
        break;
      case 4:
        pen = new com.aspose.tasks.private_.graphics.Pen(color);
        pen.setDashArray(new float[] {1, 1});
        pen.setCap(2);
        break;
      default:
        break;
    }
    return pen;
  }

}
