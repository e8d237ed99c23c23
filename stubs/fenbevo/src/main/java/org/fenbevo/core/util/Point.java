/* Stand-in for the fenbevo host: a position on a sheet. */
package org.fenbevo.core.util;

public class Point {

    public final int x;

    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Point && ((Point) obj).x == x
                && ((Point) obj).y == y;
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }

    /** "(x,y)", e.g. "(120,-40)". */
    @Override
    public String toString() {
        return "(" + x + "," + y + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
