package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Matrix;

/**
 * The device context of a playing metafile: colors and modes, the window and viewport mapping,
 * and the scale apply() derives from them.
 */
class PlayerState {
    private final MetafilePlayerBase player;
    private Color2 color = Color2.BLACK;
    private Color2 backgroundColor = Color2.WHITE;
    private int fillMode = 1;
    private int backMode = 2;
    private int textAlignment;
    private int polyMode;
    private PointF viewportOrigin = new PointF(0, 0);
    private SizeF windowExtent = new SizeF(1, 1);
    private Matrix origin = new Matrix();
    private Scale scale = new Scale(1, 1, 0, 0);

    PlayerState(MetafilePlayerBase player) {
        this.player = player;
    }

    /** A copy for the save stack; the player is shared. */
    PlayerState copy() {
        PlayerState c = new PlayerState(player);
        c.color = color;
        c.backgroundColor = backgroundColor;
        c.fillMode = fillMode;
        c.backMode = backMode;
        c.textAlignment = textAlignment;
        c.polyMode = polyMode;
        c.viewportOrigin = viewportOrigin.copy();
        c.windowExtent = windowExtent.copy();
        c.origin = origin.copy();
        c.scale = scale;
        return c;
    }

    /**
     * Derives the scale from the viewport (the player's bounds) over the window extent; a zero
     * window extent keeps scale 1.
     */
    void apply() {
        RectangleF viewport = player.getBounds();
        float sx = windowExtent.getWidth() == 0 ? 1 : viewport.getWidth() / windowExtent.getWidth();
        float sy = windowExtent.getHeight() == 0 ? 1 : viewport.getHeight() / windowExtent.getHeight();
        scale = new Scale(sx, sy, viewportOrigin.getX() - viewport.getX() * sx, viewportOrigin.getY() - viewport.getY() * sy);
    }

    void translate(SizeF delta) {
        viewportOrigin = new PointF(viewportOrigin.getX() + delta.getWidth(), viewportOrigin.getY() + delta.getHeight());
    }

    Matrix getOrigin() {
        return origin;
    }

    Scale getScale() {
        return scale;
    }

    void setColor(Color2 value) {
        color = value;
    }

    Color2 getColor() {
        return color;
    }

    void setBackgroundColor(Color2 value) {
        backgroundColor = value;
    }

    Color2 getBackgroundColor() {
        return backgroundColor;
    }

    void setFillMode(int value) {
        fillMode = value;
    }

    int getFillMode() {
        return fillMode;
    }

    void setBackMode(int value) {
        backMode = value;
    }

    void setTextAlignment(int value) {
        textAlignment = value;
    }

    int getTextAlignment() {
        return textAlignment;
    }

    void setPolyMode(int value) {
        polyMode = value;
    }

    void setViewportOrigin(PointF value) {
        viewportOrigin = value;
    }

    void setWindowExtent(SizeF value) {
        windowExtent = value;
    }

    /** Maps logical coordinates to device coordinates: x * scaleX + dx. */
    static final class Scale {
        private final float x;
        private final float y;
        private final float dx;
        private final float dy;

        Scale(float x, float y, float dx, float dy) {
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
        }

        float getX() {
            return x;
        }

        float getY() {
            return y;
        }

        void transform(PointF[] points) {
            for (PointF p : points) {
                p.setX(p.getX() * x + dx);
                p.setY(p.getY() * y + dy);
            }
        }
    }
}
