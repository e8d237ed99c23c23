/*
 * Draws watermark elements onto an image canvas, visiting each element kind with a shared image
 * parameter block. Every visit method first casts the parameter to BaseImageRenderParam and
 * returns code 1 with the ImageParamExpected message when that fails; otherwise it draws through
 * the parameter's CanvasGraphics. renderSummary adds an evaluation notice in the middle of the
 * page when the license is in evaluation mode, then returns the BaseRenderer result. renderTable
 * outlines a group and renders its children in order, stopping at the first non-zero result.
 * renderTask and renderParentTask pick a drawing by height: an outline, a filled bar, or a
 * gradient-filled ribbon whose ends depend on the element's index.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.BrushBase;
import com.aspose.tasks.private_.drawing.BrushCache;
import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.Font2;
import com.aspose.tasks.private_.drawing.Pen;
import com.aspose.tasks.private_.drawing.Rect;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.SolidBrush;
import com.aspose.tasks.private_.drawing.TextFormat;
import com.aspose.tasks.private_.drawing2d.GraphicsPath;
import com.aspose.tasks.private_.drawing2d.LinearGradientBrush;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * renderSummary hands off to the BaseRenderer version at its end, so the base drawing still runs
 * after any evaluation notice.
 */
class WatermarkRenderVisitor extends BaseRenderer implements com.aspose.tasks.RenderVisitor {
    /**
     * Renders watermark into the image.
     *
     * @param watermark The watermark.
     * @param param     Image rendering parameter block.
     * @return Result of the rendering.
     */
    @Override
    public com.aspose.tasks.IRenderResult renderSummary(com.aspose.tasks.Watermark watermark,
                                                          com.aspose.tasks.IRenderParam param) {
        // Cast.as gives null instead of throwing when param is another type. The next check turns
        // that into result code 1 with the ImageParamExpected message.
        com.aspose.tasks.BaseImageRenderParam imgParam = Cast.as(param,
                com.aspose.tasks.BaseImageRenderParam.class);
        if (imgParam == null) {
            return new com.aspose.tasks.RenderResult(
                    1,
                    Resources.getString("ImageParamExpected"));
        }
        // The notice is drawn only in evaluation license mode; in any other mode this method adds
        // nothing to the base renderer's output.
        if (License.getMode() == com.aspose.tasks.License.Evaluation) {
            // render eval message
            CanvasGraphics g = imgParam.getGfxWrapper();
            // compute rendering area and font
            Rect imgRect = new Rect(
                    imgParam.getOrigin().getX(), imgParam.getOrigin().getY(),
                    imgParam.getPageSize().getWidth(), imgParam.getPageSize().getHeight());
            // The font size is a tenth of the page height but never below 10. A page 600 high
            // gives 60; a page 50 high gives 10.
            float fontSize = DurationMath
                    .max(10.0f, imgParam.getPageSize().getHeight() / 10.0f);
            // The font is disposed in the finally block even when drawString throws, so each call
            // creates and releases its own font.
            Font2 fnt = new Font2("Arial", fontSize);
            try {
                TextFormat format = new TextFormat();
                // Both alignment codes are set to 1. The anchor passed below is the middle of
                // imgRect: origin (0,0) with an 800 by 600 page gives (400,300).
                format.setAlignment(1);
                format.setLineAlignment(1);
                // The text goes through the parameter's graphics wrapper and is placed relative to
                // the parameter's origin, so it lands on whatever canvas the caller prepared.
                g.drawString(
                        "Created with Evaluation version of Aspose.Tasks (c) 2009",
                        fnt,
                        BrushCache.getSecondBrush(),
                        new PointF(imgRect.getX() + imgRect.getWidth() / 2f, imgRect.getY() + imgRect.getHeight() / 2f),
                        format);
            } finally {
                if (fnt != null) {
                    fnt.dispose();
                }
            }
        }
        // This is called after the notice is drawn, and its result is what this method returns. A
        // failure in the base renderer is therefore reported even when the notice was drawn.
        return super.renderSummary(watermark, param);
    }

    /**
     * Renders watermark image.
     *
     * @param image The watermark image.
     * @param param Image rendering parameter block.
     * @return Rendering result.
     */
    @Override
    public com.aspose.tasks.IRenderResult renderConnector(com.aspose.tasks.ImageElement image,
                                                      com.aspose.tasks.IRenderParam param) {
        // Same guard as the other visitors: a parameter of another type gives code 1 and nothing
        // is drawn.
        com.aspose.tasks.BaseImageRenderParam imgParam = Cast.as(param,
                com.aspose.tasks.BaseImageRenderParam.class);

        if (imgParam == null) {
            return new RenderResult(
                    1,
                    Resources.getString("ImageParamExpected"));
        }

        CanvasGraphics g = imgParam.getGfxWrapper();
        // A black pen whose width is the element's bend value. It is disposed in the finally block
        // even if drawing fails.
        Pen pen = new Pen(com.aspose.tasks.private_.drawing.Color2.black()
                .copy(), image.getBend());
        try {
            // Draws one straight segment from the start point to the end point; nothing else of
            // the element is drawn here.
            g.drawLineSegment(pen, image.getStart().getX(), image.getStart().getY(), image.getEnd().getX(), image.getEnd().getY());
        } finally {
            if (pen != null) {
                pen.dispose();
            }
        }

        // Code 0 is the success value that callers test for, as renderTable does with its
        // children's results.
        return new RenderResult(0);
    }

    /**
     * renders group of watermark elements.
     *
     * @param group The group.
     * @param param Image rendering block.
     * @return rendering result.
     */
    @Override
    public com.aspose.tasks.IRenderResult renderTable(com.aspose.tasks.GroupElement group,
                                                      com.aspose.tasks.IRenderParam param) {
        com.aspose.tasks.BaseImageRenderParam imgParam = Cast.as(param,
                com.aspose.tasks.BaseImageRenderParam.class);
        if (imgParam == null) {
            return new com.aspose.tasks.RenderResult(
                    1,
                    Resources.getString("ImageParamExpected"));
        }

        // The border is drawn before any child, so children are painted after it and can cover it.
        CanvasGraphics g = imgParam.getGfxWrapper();
        Pen pen = new Pen(com.aspose.tasks.private_.drawing.Color2.black()
                .copy());
        try {
            // rectanglePath builds a new path from the group's offset rectangle. The outline is
            // stroked in black and never filled.
            g.drawPath(pen, rectanglePath(group.getOffset()));
        } finally {
            if (pen != null) {
                pen.dispose();
            }
        }

        // Children render in list order with the same parameter. Each child is cast to RenderItem,
        // so an element of any other type throws ClassCastException.
        for (Object tempObject : group.getChildren()) {
            RenderItem item = (RenderItem) tempObject;
            com.aspose.tasks.IRenderResult res = item.render(param);
            // The first non-zero result stops the loop and is returned unchanged, so later
            // children are not drawn. An empty child list returns 0 after drawing only the border.
            if (res.getResult() != 0) {
                return res;
            }
        }

        return new RenderResult(0);
    }

    /**
     * Renders single shape of watermark.
     *
     * @param src   The shape attributes.
     * @param param Image rendering parameter block.
     * @return Rendering result.
     */
    @Override
    public com.aspose.tasks.IRenderResult renderTask(com.aspose.tasks.RenderSource src,
                                                      com.aspose.tasks.IRenderParam param) {
        // extract image rendering parameters
        com.aspose.tasks.BaseImageRenderParam imgParam = Cast.as(param,
                com.aspose.tasks.BaseImageRenderParam.class);

        if (imgParam == null) {
            return new com.aspose.tasks.RenderResult(
                    1,
                    Resources.getString("ImageParamExpected"));
        }

        // All three height cases below draw through this one graphics wrapper.
        CanvasGraphics g = imgParam.getGfxWrapper();

        // The shape is chosen by height. Below 3 only the offset rectangle is outlined; 3 to 7
        // gives a solid bar; 8 or more builds the ribbon path. Heights 2, 5 and 12 take the three
        // branches in turn.
        if (src.getSize().getHeight() < 3) {
            // line - render contour
            Pen pen = new Pen(com.aspose.tasks.private_.drawing.Color2.blue()
                    .copy());
            try {
                // Thin shapes get only a blue outline around the offset rectangle, with no fill.
                g.drawPath(pen, rectanglePath(src.getOffset()));
            } finally {
                if (pen != null) {
                    pen.dispose();
                }
            }

        } else if (src.getSize().getHeight() < 8) {
            // draw line using color
            BrushBase brush = new SolidBrush(
                    com.aspose.tasks.private_.drawing.Color2.blue().copy());
            try {
                // The bar is inset by one unit at the top and at the bottom. A height of 5 at y 10
                // fills from y 11 with height 3.
                g.fillRectIBrush(brush,
                                src.getLocation().getX(),
                                src.getLocation().getY() + 1,
                                src.getSize().getWidth(),
                                src.getSize().getHeight() - 2);
            } finally {
                if (brush != null) {
                    brush.dispose();
                }
            }

        } else {
            // normal shape rendering
            // extract ribbon direction
            int dir = src.getIndex();
            final int cDir = dir; // same as dir
            // create path representing ribbon
            GraphicsPath path = new GraphicsPath();
            // breadth is a quarter of the height by integer division, and the ribbon body spans
            // from y+breadth to y+height-breadth. Height 12 gives breadth 3, so the body covers
            // y+3 to y+9.
            int breadth = src.getSize().getHeight() / 4;
            {
                // Index 0 or 1 starts the top-left with a 12 by 6 arc that sweeps 90 degrees from
                // 180. Any other index uses a straight edge 6 units long. Either way the top line
                // that follows begins 6 units in from the left.
                if (cDir == 0 || cDir == 1) {
                    // rounded corner
                    path.addArc(
                                    src.getLocation().getX(),
                                    src.getLocation().getY() + breadth,
                                    12,
                                    6, 180.0f, 90.0f);
                } else {
                    // straight edge
                    path.addLine(
                            new com.aspose.tasks.private_.drawing.Point2(
                                    src.getLocation().getX(),
                                    src.getLocation().getY() + breadth),
                            new com.aspose.tasks.private_.drawing.Point2(
                                    src.getLocation().getX() + 6,
                                    src.getLocation().getY() + breadth));
                }
            }
            // upper line
            path.addLine(
                    new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX() + 6,
                            src.getLocation().getY() + breadth),
                    new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX()
                            + src.getSize().getWidth() - 6, src.getLocation().getY() + breadth));
            // end
            {
                // Index 0 or 3 gives a rounded right end made of a top arc, a vertical edge and a
                // bottom arc. Every other index gets a four-point notch along the right side
                // instead.
                if (cDir == 0 || cDir == 3) {
                    // rounded corners
                    path.addArc(
                                    src.getLocation().getX() + src.getSize().getWidth() - 12,
                                    src.getLocation().getY() + breadth,
                                    12,
                                    6, -90.0f, 90.0f);
                    // The offsets of 3 are half the arc height of 6, so this edge joins the arcs
                    // at their right-middle endpoints: y+breadth+3 above and y+height-breadth-3
                    // below.
                    path.addLine(
                            new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX()
                                    + src.getSize().getWidth(), src.getLocation().getY() + breadth + 3),
                            new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX()
                                    + src.getSize().getWidth(), src.getLocation().getY() + src.getSize().getHeight()
                                    - breadth - 3));
                    // The bottom-right arc sits in the 12 by 6 box that ends at y+height-breadth.
                    // It sweeps from 0 to 90 degrees, so it runs from the right edge down to the
                    // bottom line.
                    path.addArc(
                                    src.getLocation().getX() + src.getSize().getWidth() - 12,
                                    src.getLocation().getY() + src.getSize().getHeight() - breadth - 6, 12, 6,
                            0.0f, 90.0f);
                } else {
                    // The notch points use 4/12 and 7/12 of the height, truncated to int. At
                    // height 12 and y 0 they sit at y 4 on the right edge and y 7 six units in.
                    // The last point is where the lower line begins. The byte array holds one
                    // point type per point.
                    path.addPath(
                            new GraphicsPath(
                                    new com.aspose.tasks.private_.drawing.Point2[]{
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX()
                                                    + src.getSize().getWidth(),
                                                    src.getLocation().getY()
                                                            + (int) (4.0 * src.getSize().getHeight()
                                                            / 12.0)),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX()
                                                    + src.getSize().getWidth()
                                                    - 6,
                                                    src.getLocation().getY()
                                                            + (int) (7.0 * src.getSize().getHeight()
                                                            / 12.0)),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX()
                                                    + src.getSize().getWidth(),
                                                    src.getLocation().getY()
                                                            + src.getSize().getHeight()
                                                            - breadth),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX()
                                                    + src.getSize().getWidth()
                                                    - 6,
                                                    src.getLocation().getY()
                                                            + src.getSize().getHeight()
                                                            - breadth)},
                                    new byte[]{1, 1, 1, 1}),
                            true);
                }
            }
            // lower line
            path.addLine(
                    new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX()
                            + src.getSize().getWidth() - 6, src.getLocation().getY() + src.getSize().getHeight()
                            - breadth), new com.aspose.tasks.private_.drawing.Point2(src
                            .getLocation().getX() + 6, src.getLocation().getY() + src.getSize().getHeight() - breadth));
            // start
            {
                // The left end mirrors the right. Indices other than 0 and 1 get the notch, ending
                // at the top-left where the upper line starts. Indices 0 and 1 close with a
                // bottom-left arc and a vertical edge back up to the first arc.
                if (cDir != 0 && cDir != 1) {
                    path.addPath(
                            new GraphicsPath(
                                    new com.aspose.tasks.private_.drawing.Point2[]{
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX(),
                                                    src.getLocation().getY()
                                                            + (int) (7.0 * src.getSize().getHeight()
                                                            / 12.0)),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX() + 6,
                                                    src.getLocation().getY()
                                                            + (int) (4.0 * src.getSize().getHeight()
                                                            / 12.0)),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX(),
                                                    src.getLocation().getY()
                                                            + breadth),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX() + 6,
                                                    src.getLocation().getY()
                                                            + breadth)},
                                    new byte[]{1, 1, 1, 1}),
                            true);

                } else {
                    // This arc sweeps 90 degrees from 90, from the bottom line to the left edge,
                    // inside the 12 by 6 box that ends at y+height-breadth.
                    path.addArc(
                                    src.getLocation().getX(),
                                    src.getLocation().getY() + src.getSize().getHeight()
                                            - breadth - 6, 12, 6, 90.0f, 90.0f);
                    // The edge runs up to y+breadth+3, the left-middle endpoint of the first arc,
                    // so the outline closes without a gap.
                    path.addLine(
                            new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX(),
                                    src.getLocation().getY() + src.getSize().getHeight() - breadth
                                            - 3), new com.aspose.tasks.private_.drawing.Point2(src
                                    .getLocation().getX(), src.getLocation().getY() + breadth + 3));
                }
            }

            // The gradient runs from white at the ribbon's top line to blue at its bottom line.
            // Both points have x 0, so the colour varies only with y.
            LinearGradientBrush br = new LinearGradientBrush(
                    new com.aspose.tasks.private_.drawing.Point2(0,
                            src.getLocation().getY() + breadth),
                    new com.aspose.tasks.private_.drawing.Point2(0, src.getLocation().getY()
                            + src.getSize().getHeight() - breadth), com.aspose.tasks.private_.drawing.Color2
                    .white().copy(), com.aspose.tasks.private_.drawing.Color2
                    .blue().copy());
            try {
                // The path is filled first and then stroked in blue, so the outline is drawn after
                // the gradient.
                g.fillPath(br, path);
            } finally {
                if (br != null) {
                    br.dispose();
                }
            }

            Pen pen = new Pen(com.aspose.tasks.private_.drawing.Color2.blue()
                    .copy());
            try {
                g.drawPath(pen, path);
            } finally {
                if (pen != null) {
                    pen.dispose();
                }
            }
        }

        // Every height branch ends here with code 0; no drawing call in this method changes the
        // result.
        return new com.aspose.tasks.RenderResult(0);
    }

    /**
     * Renders an arrow element
     *
     * @param src   The arrow element
     * @param param Image drawing parameter block.
     * @return Rendering result.
     */
    @Override
    public com.aspose.tasks.IRenderResult renderParentTask(com.aspose.tasks.ArrowElement src,
                                                      com.aspose.tasks.IRenderParam param) {
        com.aspose.tasks.BaseImageRenderParam imgParam = Cast.as(param,
                com.aspose.tasks.BaseImageRenderParam.class);
        if (imgParam == null) {
            return new com.aspose.tasks.RenderResult(
                    1,
                    Resources.getString("ImageParamExpected"));
        }

        CanvasGraphics g = imgParam.getGfxWrapper();
        // Same height cases as renderTask, but the outline, bar and gradient end use black instead
        // of blue.
        if (src.getSize().getHeight() < 3) {
            // line - render contour
            Pen pen = new Pen(com.aspose.tasks.private_.drawing.Color2.black()
                    .copy());
            try {
                g.drawPath(pen, rectanglePath(src.getOffset()));
            } finally {
                if (pen != null) {
                    pen.dispose();
                }
            }
        } else if (src.getSize().getHeight() < 8) {
            // draw line using color
            BrushBase brush = new SolidBrush(
                    com.aspose.tasks.private_.drawing.Color2.black().copy());
            // The bar uses the same one-unit inset at top and bottom as in renderTask.
            try {
                g.fillRectIBrush(brush,
                                src.getLocation().getX(),
                                src.getLocation().getY() + 1,
                                src.getSize().getWidth(),
                                src.getSize().getHeight() - 2);
            } finally {
                if (brush != null) {
                    brush.dispose();
                }
            }
        } else {
            // normal shape rendering
            // extract ribbon direction
            int dir = src.getIndex();
            // create path representing ribbon
            GraphicsPath path = new GraphicsPath();
            // breadth is a quarter of the height by integer division. Unlike renderTask, the top
            // line starts at the left edge with no corner shape; the start piece added last closes
            // the left side.
            int breadth = src.getSize().getHeight() / 4;
            // upper line
            path.addLine(
                    new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX(),
                            src.getLocation().getY() + breadth),
                    new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX()
                            + src.getSize().getWidth() - 6, src.getLocation().getY() + breadth));
            // end
            {
                // Index 0 or 3 ends the right side with three points: the top-right corner, a
                // point 3 below the bottom line, and a point 6 units in on the bottom line, so the
                // tip reaches past the body. Other indices get the same four-point notch as
                // renderTask.
                switch (dir) {
                    case 0:
                    case 3:
                        // draw triangle
                        path.addPath(
                                new GraphicsPath(
                                        new com.aspose.tasks.private_.drawing.Point2[]{
                                                new com.aspose.tasks.private_.drawing.Point2(
                                                                src.getLocation().getX()
                                                                + src.getSize().getWidth(),
                                                        src.getLocation().getY()
                                                                + breadth),
                                                new com.aspose.tasks.private_.drawing.Point2(
                                                                src.getLocation().getX()
                                                                + src.getSize().getWidth(),
                                                        src.getLocation().getY()
                                                                + src.getSize().getHeight()
                                                                - breadth + 3),
                                                new com.aspose.tasks.private_.drawing.Point2(
                                                                src.getLocation().getX()
                                                                + src.getSize().getWidth()
                                                                - 6,
                                                        src.getLocation().getY()
                                                                + src.getSize().getHeight()
                                                                - breadth)},
                                        new byte[]{1, 1, 1}), true);
                        break;
                    default:
                        // draw figure
                        path.addPath(
                                new GraphicsPath(
                                        new com.aspose.tasks.private_.drawing.Point2[]{
                                                new com.aspose.tasks.private_.drawing.Point2(
                                                                src.getLocation().getX()
                                                                + src.getSize().getWidth(),
                                                        src.getLocation().getY()
                                                                + (int) (4.0 * src.getSize().getHeight()
                                                                / 12.0)),
                                                new com.aspose.tasks.private_.drawing.Point2(
                                                                src.getLocation().getX()
                                                                + src.getSize().getWidth()
                                                                - 6,
                                                        src.getLocation().getY()
                                                                + (int) (7.0 * src.getSize().getHeight()
                                                                / 12.0)),
                                                new com.aspose.tasks.private_.drawing.Point2(
                                                                src.getLocation().getX()
                                                                + src.getSize().getWidth(),
                                                        src.getLocation().getY()
                                                                + src.getSize().getHeight()
                                                                - breadth),
                                                new com.aspose.tasks.private_.drawing.Point2(
                                                                src.getLocation().getX()
                                                                + src.getSize().getWidth()
                                                                - 6,
                                                        src.getLocation().getY()
                                                                + src.getSize().getHeight()
                                                                - breadth)},
                                        new byte[]{1, 1, 1, 1}),
                                true);
                        break;
                }
            }
            // lower line
            path.addLine(
                    new com.aspose.tasks.private_.drawing.Point2(src.getLocation().getX()
                            + src.getSize().getWidth() - 6, src.getLocation().getY() + src.getSize().getHeight()
                            - breadth), new com.aspose.tasks.private_.drawing.Point2(src
                            .getLocation().getX() + 6, src.getLocation().getY() + src.getSize().getHeight() - breadth));
            // start
            switch (dir) {
                // Index 0 or 1 draws a straight left edge. It runs from 3 below the bottom line,
                // up through the bottom line, to the top line's start, matching the 3-unit drop at
                // the right tip.
                case 0:
                case 1:
                    path.addPath(
                            new GraphicsPath(
                                    new com.aspose.tasks.private_.drawing.Point2[]{
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX(),
                                                    src.getLocation().getY()
                                                            + src.getSize().getHeight()
                                                            - breadth + 3),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX(),
                                                    src.getLocation().getY()
                                                            + src.getSize().getHeight()
                                                            - breadth),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX(),
                                                    src.getLocation().getY()
                                                            + breadth)},
                                    new byte[]{1, 1, 1}), true);
                    break;
                default:
                    // Other indices draw a five-point notch from 6 units in on the bottom line,
                    // through 7/12 and 4/12 of the height, ending 6 units in on the top line.
                    // Height 24 at y 0 gives breadth 6 and points at y 18, 14, 8, 6, 6.
                    path.addPath(
                            new GraphicsPath(
                                    new com.aspose.tasks.private_.drawing.Point2[]{
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX() + 6,
                                                    src.getLocation().getY()
                                                            + src.getSize().getHeight()
                                                            - breadth),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX(),
                                                    src.getLocation().getY()
                                                            + (int) (7.0 * src.getSize().getHeight()
                                                            / 12.0)),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX() + 6,
                                                    src.getLocation().getY()
                                                            + (int) (4.0 * src.getSize().getHeight()
                                                            / 12.0)),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX(),
                                                    src.getLocation().getY()
                                                            + breadth),
                                            new com.aspose.tasks.private_.drawing.Point2(src
                                                    .getLocation().getX() + 6,
                                                    src.getLocation().getY()
                                                            + breadth)},
                                    new byte[]{1, 1, 1, 1, 1}),
                            true);
                    break;
            }
            // The gradient ends 3 below the bottom line, level with the lowest point of the end
            // shapes for indices 0, 1 and 3, and goes from white to black.
            LinearGradientBrush br = new LinearGradientBrush(
                    new com.aspose.tasks.private_.drawing.Point2(0,
                            src.getLocation().getY() + breadth),
                    new com.aspose.tasks.private_.drawing.Point2(0, src.getLocation().getY()
                            + src.getSize().getHeight() - breadth + 3),
                    com.aspose.tasks.private_.drawing.Color2.white().copy(),
                    com.aspose.tasks.private_.drawing.Color2.black().copy());
            try {
                // Fill then stroke the same path, as renderTask does, with the outline in black.
                g.fillPath(br, path);
            } finally {
                if (br != null) {
                    br.dispose();
                }
            }

            Pen pen = new Pen(com.aspose.tasks.private_.drawing.Color2.black()
                    .copy());
            try {
                g.drawPath(pen, path);
            } finally {
                if (pen != null) {
                    pen.dispose();
                }
            }
        }

        return new RenderResult(0);
    }

    /**
     * Renders text element.
     *
     * @param src   The source element.
     * @param param Image rendering parameter block.
     * @return Rendering result.
     */
    @Override
    public com.aspose.tasks.IRenderResult renderLabel(com.aspose.tasks.TextElement src,
                                                     com.aspose.tasks.IRenderParam param) {
        com.aspose.tasks.BaseImageRenderParam imgParam = Cast.as(param,
                com.aspose.tasks.BaseImageRenderParam.class);
        if (imgParam == null) {
            return new RenderResult(
                    1,
                    Resources.getString("ImageParamExpected"));
        }

        CanvasGraphics g = imgParam.getGfxWrapper();
        // The font size scales 8 by getScale as a percentage: scale 100 gives 8 and scale 150
        // gives 12.
        Font2 font = new Font2("Arial", 8.0f * src.getScale() / 100.0f);
        try {
            TextFormat format = new TextFormat();
            // The element's alignment codes set the TextFormat and also serve as multipliers for
            // the anchor point below.
            format.setAlignment(src.getHorizontalAlignment());
            format.setLineAlignment(src.getVerticalAlignment());
            Rect bounds = src.getOffset();
            // The anchor is the box origin plus the alignment code times half the width, and the
            // line alignment code times half the height. A 100 by 20 box at (10,40) with codes 1
            // and 2 gives (60,60).
            g.drawString(src.getText(), font, BrushCache.getFirstBrush(),
                    new PointF(bounds.getX() + format.getAlignment() * bounds.getWidth() / 2f,
                            bounds.getY() + format.getLineAlignment() * bounds.getHeight() / 2f), format);
        } finally {
            // The font is released even when drawString throws, so each label call owns its font
            // for the call only.
            if (font != null) {
                font.dispose();
            }
        }

        return new RenderResult(0);
    }

    /**
     * The outline of a rectangle as a path.
     */
    private static GraphicsPath rectanglePath(Rect rect) {
        // Each call returns a new path holding just the given rectangle, so callers can pass it
        // straight to drawPath.
        GraphicsPath path = new GraphicsPath();
        path.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        return path;
    }
}
