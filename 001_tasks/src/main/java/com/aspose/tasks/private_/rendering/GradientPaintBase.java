package com.aspose.tasks.private_.rendering;

import java.awt.Color;
import java.awt.Paint;

/**
 * Base of the gradient paints: colour stops at relative positions and how the gradient
 * continues past its ends.
 */
public abstract class GradientPaintBase implements Paint {
    /**
     * How the gradient continues outside its 0..1 range.
     */
    public enum PaintSpread {
        NO_CYCLE, REFLECT, REPEAT
    }

    protected final float[] stops;
    protected final Color[] colors;
    protected final PaintSpread spread;

    /**
     * Stops are made strictly increasing within 0..1 (equal neighbours are nudged apart), as the
     * AWT gradients require.
     */
    protected GradientPaintBase(float[] stops, Color[] colors, PaintSpread spread) {
        // Extra stops or colours past the shorter array are dropped.
        int n = Math.min(stops.length, colors.length);
        this.stops = new float[n];
        this.colors = new Color[n];
        // Starting below 0 means the first stop is never nudged.
        float prev = -1f;
        for (int i = 0; i < n; i++) {
            float s = Math.max(0f, Math.min(1f, stops[i]));
            if (s <= prev) {
                // For example, {0.2, 0.2, 0.1} becomes 0.2 and then the next two floats above it.
                // A run of stops at 1 climbs past 1, and GradientPaint checks for that.
                s = Math.nextUp(prev);
            }
            this.stops[i] = s;
            // A null colour is painted as transparent black.
            this.colors[i] = colors[i] != null ? colors[i] : new Color(0, 0, 0, 0);
            prev = s;
        }
        this.spread = spread;
    }

    @Override
    public int getTransparency() {
        // Any colour that is not fully opaque makes the whole paint translucent; with no colours
        // the paint reports OPAQUE.
        for (Color c : colors) {
            if (c.getAlpha() != 255) {
                return TRANSLUCENT;
            }
        }
        return OPAQUE;
    }
}
