package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * The target the players draw into.
 */
interface Painter {
    void begin();

    void end();

    /** Takes over the state the player restored. */
    void syncState();

    void moveTo(RectangleF position);

    void lineTo(RectangleF position);

    void setClip(RectangleF clip);

    void setFilled(boolean filled);

    void setCurrentPoint(PointF point);
}
