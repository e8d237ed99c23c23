package com.aspose.tasks.private_.effects;

import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * Crop of an image's source area: the fractions of the width and height cut off at each side.
 * It is the imaging2 Effect the PDF and XPS writers apply to image data.
 */
public class ImageEffect extends com.aspose.tasks.private_.imaging2.Effect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public ImageEffect(float left, float top, float right, float bottom) {
        // The same fractions go to the base Effect; the copies here serve isEmpty and applyTo.
        super(left, top, right, bottom);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * True for null or for an effect that cuts nothing.
     */
    public static boolean isEmpty(ImageEffect effect) {
        // Exact float comparison, so even a tiny nonzero fraction counts as a crop.
        return effect == null || effect.left == 0f && effect.top == 0f && effect.right == 0f && effect.bottom == 0f;
    }

    /**
     * Returns the part of bounds left after the crop.
     */
    public RectangleF applyTo(RectangleF bounds) {
        float w = bounds.getWidth();
        float h = bounds.getHeight();
        // Bounds (0, 0, 100, 50) with left 0.1 and right 0.2 give x 10 and width 100 * 0.7 = 70.
        // Nothing clamps the fractions, so left + right above 1 gives a negative width.
        return new RectangleF(bounds.getX() + w * left, bounds.getY() + h * top,
                w * (1f - left - right), h * (1f - top - bottom));
    }
}
