/*
 * Holds a region as a bounding rectangle plus a list of rectangles, filled either from the 16-bit
 * scan layout or the 32-bit rectangle layout. It is stored in the object table as a handle with an
 * index. The player reads the rectangle list to build clip regions.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.drawing.RectangleF;

// Regions are handled as sets of rectangles
public class Region implements Handle, RegionData
{
    private int index;
    private RectangleF transform = RectangleF.EMPTY.copy();
    /**
     * Each read method clears and refills this list, so a second read replaces the rectangles
     * instead of appending to them.
     */
    private ViewColumnList regions = new ViewColumnList();

    public void readRegionData(CompactReader input)
    {
        input.readInt16(); // specific region's data size
        input.readInt16(); // region object
        input.readInt32(); // number of scans
        input.readInt16(); // max scan

        // This short sets how many scans the loop reads.
        short size = input.readInt16();
        input.readInt16(); // complexity

		/* RECTL */
        input.readRectReversed().copyTo(this.transform);

        this.regions.clear();
        for (int i = 0; i < size; i++)
        {
			/* SCAN */
            int count = input.readUInt16() & 0xffff;
            int top = input.readUInt16() & 0xffff;
            int bottom = input.readUInt16() & 0xffff;
            // Each scan holds count/2 left-right pairs that share the scan's top and bottom.
            // Example: count 4, top 10, bottom 20 and pairs (0,5) and (8,12) give rectangles at x
            // 0 with width 5 and at x 8 with width 4, both at y 10 with height 10.
            for (int s = 0; s < count / 2; s++)
            {
                int left = input.readUInt16() & 0xffff;
                int right = input.readUInt16() & 0xffff;
                this.regions.addItem(new RectangleF(left, top, right - left, bottom - top));
            }

            // The trailing word of each scan is read and discarded so the next scan lines up.
            input.readUInt16();
        }
    }

    public void readRegionDataExt(ExtendedReader input)
    {
        input.readInt32(); // specific region's data size
        input.readInt32(); // region object
        // The number of int32 LTRB rectangles that follow the bounding rectangle.
        int count = input.readInt32();

        input.readInt32(); // specific region's data size
        input.readRect().copyTo(this.transform);
        this.regions.clear();
        for (int i = 0; i < count; i++)
            this.regions.addItem(input.readRect().copy());
    }

    @Override
    public int getObjectType()
    {
        return 4;
    }

    @Override
    public int getIndex()
    {
        return this.index;
    }

    @Override
    public void setIndex(int value)
    {
        this.index = value;
    }

    RectangleF getTransform()
    {
        return this.transform;
    }

    ViewColumnList getRegions()
    {
        return this.regions;
    }

    @Override
    public java.util.List<Object> getRects()
    {
        // Returns the same list as getRegions, so a change made through either one is seen by
        // both.
        return this.regions;
    }
}
