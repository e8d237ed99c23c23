package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;

import java.awt.Paint;

/**
 * Brush of one colour. The colour is copied in and out, so callers never share it with the brush.
 */
public final class SolidBrush extends BrushBase {
    /**
     * Never handed out; the constructor and getColor copy through it.
     */
    private final Color2 color = new Color2();

    public SolidBrush(Color2 color) {
        color.copyTo(this.color);
    }

    public Color2 getColor() {
        checkNotDisposed();
        return color.copy();
    }

    @Override
    protected Paint getPaint() {
        // No disposal check here, unlike getColor and cloneBrush.
        return color.toColor();
    }

    public SolidBrush cloneBrush() {
        checkNotDisposed();
        // The clone gets its own colour copy and this brush's transform.
        SolidBrush copy = new SolidBrush(color);
        copy.applyTransform(getTransform());
        return copy;
    }

    @Override
    public Object deepClone() {
        return cloneBrush();
    }

    @Override
    protected void onDisposing(boolean disposing) {
        // Marks disposed whatever the disposing flag says.
        markDisposed();
    }

    private void checkNotDisposed() {
        if (isDisposed()) {
            // Use after dispose fails with ArgumentException.
            throw new ArgumentException("Parameter is not valid");
        }
    }
}
