/*
 * Holds an integer rectangle as x, y, width and height, with exclusive right and bottom edges.
 * getRight and getBottom add the size to the position, and contains accepts x from getX up to but
 * not including getRight. intersect, equality, hashing and text output all work from the same four
 * fields, and copyTo and copy give value-style copies.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Struct;

public class Rectangle2 extends Struct {
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Shared instance returned by empty() and by intersect when the rectangles do not overlap;
     * passing it to copyTo or CloneTo as the target would change it for every caller.
     */
    private static final Rectangle2 EMPTY = new Rectangle2();

    public Rectangle2() {
    }

    public Rectangle2(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle2(Point2 location, Size size) {
        this.x = location.getX();
        this.y = location.getY();
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public static Rectangle2 empty() {
        return EMPTY;
    }

    public Point2 getLocation() {
        return new Point2(getX(), getY());
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getLeft() {
        return this.x;
    }

    public int getTop() {
        return this.y;
    }

    public int getRight() {
        return this.getX() + this.getWidth();
    }

    public int getBottom() {
        return this.getY() + this.getHeight();
    }

    /**
     * Only the all-zero rectangle counts as empty; a zero-size rectangle at (5,5) does not.
     */
    public boolean isEmpty() {
        return this.height == 0 && this.width == 0 && this.x == 0 && this.y == 0;
    }

    public static Rectangle2 intersect(Rectangle2 a, Rectangle2 b) {
        int x1 = DurationMath.max(a.getX(), b.getX());
        int x2 = DurationMath.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
        int y1 = DurationMath.max(a.getY(), b.getY());
        int y2 = DurationMath.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
        // Touching rectangles still intersect with zero width or height: a=(0,0,10,10) and
        // b=(10,0,5,5) give x1=x2=10 and the result (10,0,0,5), which isEmpty reports as not
        // empty.
        if (x2 >= x1 && y2 >= y1) {
            return new Rectangle2(x1, y1, x2 - x1, y2 - y1);
        } else {
            return EMPTY;
        }
    }

    /**
     * Both arguments must be non-null, because their fields are read directly with no null check.
     */
    public static boolean areEqual(Rectangle2 a, Rectangle2 b) {
        return a.getX() == b.getX() && a.getY() == b.getY() && a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight();
    }

    public boolean contains(int x, int y) {
        return this.getX() <= x && x < this.getX() + this.getWidth() && this.getY() <= y && y < this.getY() + this.getHeight();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Rectangle2)) {
            return false;
        } else {
            Rectangle2 structure = ((Rectangle2) (obj)).copy();
            return structure.getX() == this.getX() && structure.getY() == this.getY() && structure.getWidth() == this.getWidth() && structure.getHeight() == this.getHeight();
        }
    }

    public int hashCode() {
        // XOR of x with y, width and height, each shifted 13, 26 and 7 bits through paired left
        // and right shifts, so rectangles that equals accepts hash alike.
        return this.getX() ^ (this.getY() << 13 | this.getY() >> 19) ^ (this.getWidth() << 26 | this.getWidth() >> 6) ^ (this.getHeight() << 7 | this.getHeight() >> 25);
    }

    public String toString() {
        return StringConcat.format(CultureInfo.current(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", new Object[]{Integer.valueOf(this.x), Integer.valueOf(this.y), Integer.valueOf(this.width), Integer.valueOf(this.height)});
    }

    public void copyTo(Rectangle2 obj) {
        obj.height = this.height;
        obj.width = this.width;
        obj.x = this.x;
        obj.y = this.y;
    }

    public Rectangle2 copy() {
        Rectangle2 val = new Rectangle2();
        this.copyTo(val);
        return val;
    }

    /**
     * Clones the object.
     *
     * @return Cloned object.
     */
    public Object clone() {
        return this.copy();
    }

    public Object Clone() {
        return this.copy();
    }

    public void CloneTo(Object obj) {
        this.copyTo((Rectangle2) obj);
    }

}
