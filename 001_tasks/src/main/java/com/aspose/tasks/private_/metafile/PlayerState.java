package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Transform;
import com.aspose.tasks.private_.paint.Fill;

/**
 * The device context as the players change it: colours and modes, the window and viewport, the
 * world transform, the selected objects and the clip.
 */
class PlayerState extends DeviceState {
    private final MetafilePlayerBase player;
    private int rasterOperation = 13;
    private int stretchMode;
    private int icmMode;
    private int textCharExtra;

    PlayerState(MetafilePlayerBase player) {
        this.player = player;
    }

    /** A copy for the save stack; the player and the objects are shared. */
    PlayerState copy() {
        // copyTo copies the DeviceState fields. Any field added to this class must also be copied
        // here, or restoring a saved state loses it.
        PlayerState c = new PlayerState(player);
        copyTo(c);
        c.rasterOperation = rasterOperation;
        c.stretchMode = stretchMode;
        c.icmMode = icmMode;
        c.textCharExtra = textCharExtra;
        return c;
    }

    /** Works out the logical to device transform again after a mapping setting changed. */
    void apply() {
        // The window, viewport and map mode setters do not call this; callers must call it after
        // changing them.
        transform = computeTransform();
    }

    void setTextColor(Color2 value) {
        textColor = value;
    }

    void setBackgroundColor(Color2 value) {
        backgroundColor = value;
    }

    void setBackMode(int value) {
        backMode = value;
    }

    void setPolyFillMode(int value) {
        polyFillMode = value;
    }

    void setTextAlign(int value) {
        textAlign = value;
    }

    void setMapMode(int value) {
        mapMode = value;
    }

    void setRasterOperation(int value) {
        rasterOperation = value;
    }

    void setStretchMode(int value) {
        stretchMode = value;
    }

    void setIcmMode(int value) {
        icmMode = value;
    }

    void setTextCharExtra(int value) {
        textCharExtra = value;
    }

    RectangleF getWindow() {
        return window;
    }

    RectangleF getViewport() {
        return viewport;
    }

    void setWindowOrigin(PointF value) {
        window.setLocation(value);
    }

    void setWindowExtent(SizeF value) {
        window.setSize(value);
        // Records that the metafile set the extent itself.
        windowExtentSet = true;
    }

    void setViewportOrigin(PointF value) {
        viewport.setLocation(value);
    }

    void setViewportExtent(SizeF value) {
        viewport.setSize(value);
        viewportExtentSet = true;
    }

    void setTransform(Transform value) {
        // Modes 2 and 3 multiply the world transform in place, so keeping value itself would
        // change the caller's object.
        worldTransform = value.copy();
        apply();
    }

    /**
     * Changes the world transform: 1 resets it, 2 applies value before it, 3 after it, 4 replaces
     * it.
     */
    void setTransform(Transform value, int mode) {
        switch (mode) {
            case 1:
                worldTransform = new Transform();
                break;
            case 2:
                worldTransform.multiply(value, 0);
                break;
            case 3:
                worldTransform.multiply(value, 1);
                break;
            case 4:
                setTransform(value);
                break;
            // An unknown mode leaves the world transform as it is, but the transform is still
            // worked out again below.
            default:
                break;
        }
        apply();
    }

    /** Makes a pen, brush or font current; other objects leave the state as it is. */
    void select(Handle value) {
        if (value instanceof ShapeParams) {
            pen = (ShapeParams) value;
        } else if (value instanceof ArcParams) {
            brush = (ArcParams) value;
        } else if (value instanceof PieParams) {
            font = (PieParams) value;
        }
    }

    /** Gets the brush object at the index as a fill, or null when there is none. */
    Fill getObjectBrush(int index) {
        Handle value = player.getObjectTable().get(index);
        // A slot that is empty, or that holds another kind of object, gives null.
        return value instanceof ArcParams ? createFill((ArcParams) value) : null;
    }

    void setClip(ClipRegion value) {
        // The region is copied because union, intersect and xor change the clip in place.
        clip = value == null ? null : value.copy();
    }

    void orClip(ClipRegion value) {
        // When there is no clip, a union leaves it with none.
        if (clip != null) {
            clip.union(value);
        }
    }

    void andClip(ClipRegion value) {
        if (clip == null) {
            // Intersecting with no clip gives the region itself.
            setClip(value);
        } else {
            clip.intersect(value);
        }
    }

    void xorClip(ClipRegion value) {
        if (clip == null) {
            setClip(value);
        } else {
            clip.xor(value);
        }
    }

    void diffClip(ClipRegion value) {
        getClip().exclude(value);
    }

    void offsetClip(SizeF offset) {
        if (clip != null) {
            // Does nothing when there is no clip.
            clip.translate(offset.getWidth(), offset.getHeight());
        }
    }
}
