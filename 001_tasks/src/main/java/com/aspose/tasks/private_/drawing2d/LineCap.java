package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.drawing.CanvasGraphics;
import com.aspose.tasks.private_.drawing.Pen;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.IDisposable;

/**
 * Base of the custom line caps a pen can draw at the ends of a line. capType is the base cap
 * style (a LineCapStyle value), ratio the width-to-length ratio and scaleFactor the factor applied
 * to the pen width.
 */
public abstract class LineCap implements IDisposable, DeepCloneable {
    /**
     * capType, ratio and scaleFactor are package-private so subclasses and copyFields in this
     * package can set them directly.
     */
    int capType;
    float ratio;
    float scaleFactor;
    private boolean disposed;

    protected LineCap() {
        resetBase();
    }

    /**
     * Sets the base fields to a flat cap with ratio and scale 1.
     */
    void resetBase() {
        capType = 0;
        ratio = 1.0f;
        scaleFactor = 1.0f;
    }

    /**
     * Copies only the three base fields; the disposed flag of the target stays as it was.
     */
    static void copyFields(LineCap from, LineCap to) {
        to.capType = from.capType;
        to.ratio = from.ratio;
        to.scaleFactor = from.scaleFactor;
    }

    public int getBaseCap() {
        return capType;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float value) {
        scaleFactor = value;
    }

    /**
     * Angle in radians to rotate by so that the negative y axis points from (fromX, fromY)
     * towards (toX, toY); e.g. a line running along +x gives pi/2.
     */
    static double angleBetween(float fromX, float fromY, float toX, float toY) {
        // atan2 gets the x difference first and the inverted y difference second, so the angle is
        // measured from the negative y axis. A line straight up, from (0,0) to (0,-1), gives
        // atan2(0, 1) = 0.
        return Math.atan2(toX - fromX, fromY - toY);
    }

    /**
     * Draws the cap with its tip at (fromX, fromY) facing away from (toX, toY); returns whether
     * anything was drawn.
     */
    public abstract boolean draw(CanvasGraphics canvas, Pen pen, float fromX, float fromY, float toX, float toY);

    @Override
    public abstract Object deepClone();

    @Override
    public void dispose() {
        // Only sets the flag, so calling it again changes nothing.
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
