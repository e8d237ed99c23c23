package com.aspose.tasks.private_.effects;

import com.aspose.tasks.private_.drawing.RectangleF;

/**
 * Crop of an image's source area: the fractions of the width and height cut off at each side.
 */
public class ImageEffect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public ImageEffect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * True for null or for an effect that cuts nothing.
     */
    public static boolean isEmpty(ImageEffect effect) {
        return effect == null || effect.left == 0f && effect.top == 0f && effect.right == 0f && effect.bottom == 0f;
    }

    /**
     * Returns the part of bounds left after the crop.
     */
    public RectangleF applyTo(RectangleF bounds) {
        float w = bounds.getWidth();
        float h = bounds.getHeight();
        return new RectangleF(bounds.getX() + w * left, bounds.getY() + h * top,
                w * (1f - left - right), h * (1f - top - bottom));
    }
}
