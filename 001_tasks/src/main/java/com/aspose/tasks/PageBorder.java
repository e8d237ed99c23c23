/*
 * Draws a rectangular page border as a child line shape, inset by fixed margins from a page's
 * edges. The constructor derives the right and bottom edges once from the page size. accept adds
 * the border only while the enabled flag is set, and then hands over to the base group node. The
 * left and top edges are the margins themselves.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;

class PageBorder extends GroupNode {

    private int horizontalMargin;
    private int verticalMargin;
    private int right;
    private int bottom;
    private boolean enabled;
    private Pen borderPen = new Pen(Color2.PAGE_BORDER, 1.0F);

    public int getHorizontalMargin()
    {
        return horizontalMargin;
    }

    public int getVerticalMargin()
    {
        return verticalMargin;
    }

    public int getLeft()
    {
        return horizontalMargin;
    }

    public int getTop()
    {
        return verticalMargin;
    }

    public int getRight()
    {
        return right;
    }

    public int getBottom()
    {
        return bottom;
    }


    public PageBorder(EvaluationPage page)
    {
        // Defaults are vertical margin 15, horizontal margin 10 and border enabled; the other
        // constructor takes the vertical margin before the horizontal one.
        this(page, 15, 10, true);
    }

    public PageBorder(EvaluationPage page, int verticalMargin, int horizontalMargin, boolean enabled)
    {
        this.verticalMargin = verticalMargin;
        this.horizontalMargin = horizontalMargin;
        this.enabled = enabled;

        // Example: a page 800 wide and 600 high with the default margins gives right 790 and
        // bottom 585; the int cast drops any fraction.
        this.right = (int) (page.getWidth() - horizontalMargin);
        this.bottom = (int) (page.getHeight() - verticalMargin);
    }

    @Override
    public void accept(RenderElement parent)
    {
        if (enabled)
        {
            // Drawing comes before super.accept so the new child is already in place when the base
            // group node runs.
            drawBorder();
        }

        super.accept(parent);
    }


    private void drawBorder()
    {
        LineShape line = new LineShape();

        PolyLine border = new PolyLine();
        // Corners run top-left, top-right, bottom-right, bottom-left; setClosed joins the last
        // point back to the first, which gives four sides.
        border.setPoints(new PointF[]
                {

                        new PointF(horizontalMargin, verticalMargin), new PointF(right, verticalMargin),
                        new PointF(right, bottom), new PointF(horizontalMargin, bottom)

                });


        border.setClosed(true);

        line.add(border);

        line.setPen(borderPen);

        addChild(line);
    }


    /**
     * Affects only later accept calls; the edge coordinates stay as the constructor computed them.
     */
    public void setEnabled(boolean b) {
        this.enabled=b;
    }
}
