/*
 * Holds the settings for drawing a line (brush, width, dash style or pattern, caps, join, miter
 * limit, alignment and a transform) and turns them into a java.awt Stroke. Most setters validate
 * an integer code and call checkModifiable, which throws while modifiable is false; deepClone sets
 * modifiable back to true, so a clone of a locked pen can be edited. The brush and transform
 * getters return copies made by deepClone or cloneMatrix, not the stored objects. Every
 * stroke-building entry point funnels into createStrokeInternal, which scales the dash lengths by
 * the width, adjusts the pen transform and passes everything to StrokeFactory.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.InvalidEnumArgumentException;
import com.aspose.tasks.private_.Exceptions.NullReferenceException;
import com.aspose.tasks.private_.drawing2d.ColorPaint;
import com.aspose.tasks.private_.drawing2d.LineCap;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.rendering.DashUtils;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Ref;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * Implements Stroke so a Pen can be handed straight to java.awt code; Cloneable is what lets
 * cloneChecked call Object.clone.
 */
public final class Pen implements IDisposable, DeepCloneable, Stroke, Cloneable {
    //region fields
    private float[] compoundArray = new float[0];
    /**
     * When false, checkModifiable, setCapsAndJoin and dispose throw ArgumentException; deepClone
     * resets it to true on the copy.
     */
    boolean modifiable = true;
    private BrushBase brush;
    /**
     * Dash style code 0 to 5, where 5 means the custom pattern stored in dashPatternHolder.
     */
    private int dashStyle;
    /**
     * Only 0, 2 or 3 get past setDashCap; createStrokeInternal passes it to StrokeFactory, or 0
     * for a solid line.
     */
    private int dashCap;
    private int startCap;
    private int endCap;
    /**
     * Set directly by other code in the package; setStartCap clears it, and copyWithoutCaps drops
     * it on its copy.
     */
    LineCap customStartCap;
    LineCap customEndCap;
    private int lineJoin;
    private int alignment;
    private Matrix transform;
    private float width;
    private float dashOffset;
    /**
     * Stays null until a dash style or pattern is set, because the constructor never calls
     * applyDashStyle; createStrokeInternal reads it only for style 5.
     */
    private Ref<float[]> dashPatternHolder;
    /**
     * Starts at 10; setMiterLimit never lets it fall below 1.
     */
    private float miterLimit;
    /**
     * Set by markDisposed and checked only by setAlignment.
     */
    private boolean disposed = false;

    //endregion
    //region ctors
    public Pen(BrushBase brush) { this(brush, 1f); }

    /**
     * Calls the (Color2, float) overload, so the colour ends up in a new SolidBrush with width 1.
     */
    public Pen(Color2 color) {
        this(color.copy(), 1f);
    }

    public Pen(Color2 color, float width) {
        this(new SolidBrush(color.copy()), width);
    }

    /**
     * Every style, cap, join and alignment code starts at 0, and the brush is stored as copyBrush
     * returns it, not as passed.
     */
    public Pen(BrushBase brush, float width) {
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        this.brush = copyBrush(brush);
        this.width = width;
        this.dashStyle = 0;
        this.startCap = 0;
        this.dashCap = 0;
        this.endCap = 0;
        this.alignment = 0;
        this.lineJoin = 0;
        this.miterLimit = 10f;
        this.transform = new Matrix();
    }

    //endregion
    //region dash
    static float[] dotPattern = {1, 1};
    /**
     * Lengths alternate on and off in units of pen width; with width 2, {3, 1} becomes a dash of 6
     * and a gap of 2 in createStrokeInternal.
     */
    static float[] dashPattern = {3, 1};
    static float[] dashDotPattern = {3, 1, 1, 1};
    static float[] dashDotDotPattern = {3, 1, 1, 1, 1, 1};

    /**
     * Maps a preset code to its static pattern; code 5 keeps whatever custom pattern is already
     * set, and setDashStyle's range check keeps the default branch from being reached through it.
     */
    private void applyDashStyle(int value) {

        switch (value) {
            case 5:
                // custom style: the pattern is kept as it is
                break;
            case 0:
                this.dashPatternHolder = new Ref<>(new float[0]);
                break;
            case 1:
                this.dashPatternHolder = new Ref<>(dashPattern);
                break;
            case 2:
                this.dashPatternHolder = new Ref<>(dotPattern);
                break;
            case 3:
                this.dashPatternHolder = new Ref<>(dashDotPattern);
                break;
            case 4:
                this.dashPatternHolder = new Ref<>(dashDotDotPattern);
                break;
            default:
                throw new RuntimeException();

        }
        this.dashStyle = value;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * Checks lock state first, then range 0 to 4, then disposal; it is the only setter that looks
     * at disposed.
     */
    public void setAlignment(int value) {
        checkModifiable();
        if (value < 0 || value > 4) {
            throw new InvalidEnumArgumentException("alignment value");
        }
        if (disposed) {
            throw new ArgumentException("Pen is already disposed");
        }
        this.alignment = value;
    }

    public BrushBase getBrush() {
        return (BrushBase) brush.deepClone();
    }

    /**
     * Picks the copy method by runtime type, so SolidBrush and ColorPaint use their own clone
     * routines before the general deepClone.
     */
    private static BrushBase copyBrush(BrushBase brush) {
        if (brush instanceof SolidBrush) {
            return ((SolidBrush) brush).cloneBrush();
        }
        if (brush instanceof ColorPaint) {
            return (BrushBase) ((ColorPaint) brush).deepClone();
        }
        return (BrushBase) brush.deepClone();
    }

    /**
     * Brushes that are neither SolidBrush nor ColorPaint report a copy of Color2.empty.
     */
    private static Color2 brushColor(BrushBase brushBase) {
        if (brushBase instanceof SolidBrush) {
            return ((SolidBrush) brushBase).getColor();
        }
        if (brushBase instanceof ColorPaint) {
            return ((ColorPaint) brushBase).getColor();
        }
        return Color2.empty.copy();
    }

    public Color2 getColor() {
        return brushColor(brush);
    }

    /**
     * Needs a non-empty, even-length array of values that never decrease and stay within 0 to 1;
     * num starts at 0, so negatives fail too. {0, 0.3, 0.7, 1} passes; {0.5, 0.2} fails at 0.2. No
     * modifiable check is made, and the values are stored in a new array.
     */
    public void setCompoundArray(float[] value) {
        if (value == null) {
            throw new NullReferenceException();
        } else if (value.length == 0 || value.length % 2 == 1) { // must be non-empty and of even length
            throw new ArgumentException();
        }
        float num = 0f;
        for (float num2 : value) {
            if (num2 < num || num2 > 1) {
                throw new ArgumentException();
            }
            num = num2;
        }
        this.compoundArray = new float[value.length];
        SystemArray.copy(SystemArray.wrap(value), 0, SystemArray.wrap(this.compoundArray), 0, value.length);
    }

    private LineCap cloneStartCap() {
        return customStartCap != null ? ((LineCap) customStartCap.deepClone()) : null;
    }

    private LineCap cloneEndCap() {
        return customEndCap != null ? ((LineCap) customEndCap.deepClone()) : null;
    }

    /**
     * Throws when no custom end cap is set, while getCustomCaps puts null in that slot instead.
     */
    public LineCap getCustomEndCap() {
        if (customEndCap == null) {
            throw new ArgumentException("customEndCap member is null");
        }
        return cloneEndCap();
    }

    public LineCap getCustomStartCap() {
        if (customStartCap == null) {
            throw new ArgumentException("customStartCap member is null");
        }
        return cloneStartCap();
    }

    public LineCap[] getCustomCaps() {
        return new LineCap[]{cloneStartCap(), cloneEndCap()};
    }

    public int getDashCap() {
        return dashCap;
    }

    /**
     * The code is checked before lock state, so an invalid code on a locked pen reports the enum
     * error.
     */
    public void setDashCap(int value) {
        if (value != 0 && value != 2 && value != 3) {
            throw new InvalidEnumArgumentException("DashCap value");
        }
        checkModifiable();
        this.dashCap = value;
    }


    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(float value) {
        checkModifiable();
        this.dashOffset = value;
    }

    /**
     * Every entry must be strictly positive; the array is kept by reference in a new Ref, and the
     * style switches to 5.
     */
    public void setDashPattern(float[] value) {
        checkModifiable();

        if (value == null || value.length == 0) {
            throw new ArgumentException("Argument 'value' is invalid");
        }

        for (float num : value) {
            if (num <= 0f) {
                throw new ArgumentException("Parameter is invalid");
            }
        }
        this.dashStyle = 5;
        this.dashPatternHolder = new Ref<>(value);
    }

    public int getDashStyle() {
        return dashStyle;
    }

    /**
     * Selecting 5 with no usable pattern installs {1}, which createStrokeInternal treats as a
     * solid line because it has one element.
     */
    public void setDashStyle(int value) {
        if (value < 0 || value > 5) {
            throw new InvalidEnumArgumentException("DashStyle value");
        }
        checkModifiable();
        applyDashStyle(value);
        if (value == 5) {
            if (this.dashPatternHolder == null || this.dashPatternHolder.value == null || this.dashPatternHolder.value.length == 0) {
                this.dashPatternHolder = new Ref<>(new float[]{1.0F});
            }
        }
    }
    //endregion

    //region customCaps
    public int getStartCap() {
        return startCap;
    }

    /**
     * Only the listed codes are accepted; picking any of them discards a custom start cap.
     */
    public void setStartCap(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 255:
            case 240:
                checkModifiable();
                this.customStartCap = null;
                this.startCap = value;
                break;
            default:
                throw new InvalidEnumArgumentException("StartCap value");
        }
    }

    public int getEndCap() {
        return endCap;
    }

    /**
     * Same code set as setStartCap; choosing a built-in cap drops the custom end cap.
     */
    public void setEndCap(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 255:
            case 240:
                checkModifiable();
                this.customEndCap = null;
                this.endCap = value;
                break;
            default:
                throw new InvalidEnumArgumentException("EndCap value");
        }
    }
    //endregion

    //region join
    public int getLineJoin() {
        return lineJoin;
    }

    /**
     * Accepts join codes 0 to 3 only.
     */
    public void setLineJoin(int value) {
        if (value < 0 || value > 3) {
            throw new InvalidEnumArgumentException("LineJoin");
        }
        checkModifiable();
        this.lineJoin = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        checkModifiable();
        // Values below 1 are raised to 1, so 0.5 is stored as 1.
        this.miterLimit = value < 1 ? 1 : value;
    }
    //endregion

    //region transform
    public Matrix getTransform() {
        return this.transform.cloneMatrix();
    }

    /**
     * A non-invertible matrix is rejected; the values are copied into the existing matrix with
     * copyTo, so the caller keeps its own object.
     */
    public void setTransform(Matrix value) {
        checkModifiable();
        if (value == null) {
            throw new ArgumentNullException("Value of 'value' cannot be null");
        }
        if (!value.isInvertible()) {
            throw new ArgumentException("Matrix 'value' must be invertible");
        }
        value.copyTo(this.transform);
    }
    //endregion

    //region size

    public float getWidth() {
        return this.width;
    }

    /**
     * Negative widths count as 0; used to scale the preset dash patterns.
     */
    public float getClampedWidth() {
        return this.width < 0f ? 0f : this.width;
    }

    public void setWidth(float value) {
        checkModifiable();
        this.width = value;
    }
    //endregion

    @Override
    public Object deepClone() {
        // Object.clone copies fields shallowly; the transform and the dash array are then replaced
        // with clones on the copy.
        final Pen copy = (Pen) cloneChecked();
        if (copy.transform != null) {
            copy.transform = copy.transform.cloneMatrix();
        }
        if (copy.dashPatternHolder != null && copy.dashPatternHolder.value != null) {
            copy.dashPatternHolder.value = copy.dashPatternHolder.value.clone();
        }
        copy.modifiable = true;
        return copy;
    }


    /**
     * Works on an editable deep clone, so the setEndCap and setStartCap calls cannot fail on lock
     * state; a cap code of 255 or a custom cap becomes code 0 on the copy.
     */
    public Pen copyWithoutCaps() {
        final Pen pen = (Pen) this.deepClone();
        if (pen.getEndCap() == 255 || pen.customEndCap != null) {
            pen.setEndCap(0);
            pen.customEndCap = null;
        }
        if (pen.getStartCap() == 255 || pen.customStartCap != null) {
            pen.setStartCap(0);
            pen.customStartCap = null;
        }
        return pen;
    }


    @Override
    public void dispose() {
        markDisposed(true);
    }

    /**
     * A locked pen cannot be disposed; passing false would also unlock the pen, but dispose always
     * passes true.
     */
    private void markDisposed(boolean disposing) {
        if (!modifiable && disposing) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
        this.disposed = true;
        if(!disposing){
            modifiable = true;
        }
    }

    /**
     * Start and end codes are stored without the range check or custom-cap clearing that
     * setStartCap and setEndCap do; any dash cap other than 2 or 3 becomes 0.
     */
    public void setCapsAndJoin(int startCap, int endCap, int dashCap) {
        if (!this.modifiable) {
            throw new ArgumentException("Pen is not modifiable");
        }
        this.startCap = startCap;
        this.endCap = endCap;
        if (dashCap == 2 || dashCap == 3) {
            this.setDashCap(dashCap);
        } else {
            this.setDashCap(0);
        }
    }

    private void checkModifiable() {
        if (!modifiable) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
    }

    //region GdiPlus
    double computeAreaScale(AffineTransform affineTransform) {
        // Returns the squared width times the product of the determinants of the pen transform and
        // the given transform.
        AffineTransform penTransform = transform.toAffineTransform();
        double a1 = penTransform.getScaleX();
        double b1 = penTransform.getShearY();
        double c1 = penTransform.getShearX();
        double d1 = penTransform.getScaleY();
        double a2 = affineTransform.getScaleX();
        double b2 = affineTransform.getShearY();
        double c2 = affineTransform.getShearX();
        double d2 = affineTransform.getScaleY();
        double xx1 = a1 * d1;
        double xx2 = b1 * c1;
        double xx3 = a2 * d2 - b2 * c2;
        // a1 d1 minus b1 c1 is the pen determinant; for example an identity pen, a transform
        // scaling by 2 and width 3 give 9 times 4, so 36.
        double t = xx1 * xx3 - xx2 * xx3;
        return Math.abs(getWidth() * getWidth() * t);
    }


    /**
     * No path transform, no dash scaling and no centering of thin lines.
     */
    Stroke createStroke(AffineTransform transform, int devResolution) {
        return createStrokeInternal(null, transform, devResolution, false, false, false, null);
    }

    Stroke createStrokeWithHint(AffineTransform transform, int devResolution, CanvasGraphics hint) {
        return createStrokeInternal(null, transform, devResolution, false, false, true, hint);
    }

    /**
     * Thin lines stay centered, so widths from 0 to 1 are kept as given.
     */
    Stroke createStrokeForTransform(AffineTransform pathTransform, AffineTransform outputTransform, int devResolution, boolean dashScale) {
        return createStrokeInternal(pathTransform, outputTransform, devResolution, dashScale, false, true, null);
    }

    /**
     * Like createStrokeForTransform but thin lines are widened to 1.
     */
    Stroke createStrokeWithoutTransform(AffineTransform pathTransform, AffineTransform outputTransform, int devResolution, boolean dashScale) {
        return createStrokeInternal(pathTransform, outputTransform, devResolution, dashScale, false, false, null);
    }

    Stroke createStrokeInternal(AffineTransform pathTransform, AffineTransform outputTransform, int devResolution, boolean dashScale, boolean toOutline, boolean thinlinesAreCentered, CanvasGraphics hint) {
        final float[] defDashes = null;
        float[] dashes = defDashes;
        // This local holds the dash cap passed to the non-outline StrokeFactory call; a solid
        // style forces it to 0.
        int join = getDashCap();
        switch (getDashStyle()) {
            case 0:
                join = 0;
                break;
            // A custom pattern is scaled by the width, but never by less than 1: {2, 1} stays {2,
            // 1} at width 0.5 and becomes {6, 3} at width 3. A one-element pattern leaves dashes
            // null, i.e. a solid line.
            case 5:
                if (dashPatternHolder != null) {
                    float[] fullData = dashPatternHolder.value;
                    if (fullData.length == 1) {
                        dashes = null;
                    } else {
                        dashes = new float[fullData.length];
                    }
                    float scale = getWidth() < 1.0 ? 1.0f : getWidth();
                    if (dashes != null) {
                        for (int i = 0, j = 0; i < fullData.length; i++, j++) {
                            dashes[j] = fullData[i] * scale;
                        }
                    }
                }
                break;
            // Presets scale by the clamped width: dash-dot at width 2 becomes {6, 2, 2, 2}.
            case 1:

                dashes = new float[dashPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dashPattern[i] * getClampedWidth();
                }
                break;
            case 2:

                dashes = new float[dotPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dotPattern[i] * getClampedWidth();
                }
                break;
            case 3:

                dashes = new float[dashDotPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dashDotPattern[i] * getClampedWidth();
                }
                break;
            case 4:

                dashes = new float[dashDotDotPattern.length];
                for (int i = 0; i < dashes.length; i++) {
                    dashes[i] = dashDotDotPattern[i] * getClampedWidth();
                }
                break;
        }

        int lineJoin = getLineJoin();
        AffineTransform penTransform = transform.toAffineTransform();
        // With dashScale set, scaleMatrixForWidth's result replaces the plain pen transform.
        if (dashScale) {
            penTransform = scaleMatrixForWidth(transform).toAffineTransform();
        }
        // The path transform is folded in only for widths below 1, and on a clone so the matrix
        // just produced is not changed in place.
        if (pathTransform != null && !pathTransform.isIdentity() && (getWidth() < 1)) {
            penTransform = (AffineTransform) penTransform.clone();
            penTransform.concatenate(pathTransform);
        }
        // Outlines use a width of at least 1 and no dash cap or hint. Otherwise width 0.5 is kept
        // only when thin lines are centered, else it becomes 1; a negative width always becomes 1.
        return toOutline
                ? StrokeFactory.createStroke(getWidth() >= 1 ? getWidth() : 1, getStartCap(), getEndCap(), lineJoin, getMiterLimit(),
                dashes, getDashOffset(), penTransform, outputTransform, devResolution)
                : StrokeFactory.createStroke((getWidth() >= 1 || thinlinesAreCentered && getWidth() >= 0) ? getWidth() : 1, getStartCap(), getEndCap(), lineJoin, getMiterLimit(),
                dashes, getDashOffset(), join, penTransform, outputTransform, devResolution, hint);
    }

    /**
     * Takes two scale factors from DashUtils; a factor whose magnitude is strictly between 0 and 1
     * becomes 1 divided by width times the factor (0.5 at width 2 gives 1), while 0 and anything 1
     * or above are kept. A width of 0 would turn such a factor into an infinite float.
     */
    public Matrix scaleMatrixForWidth(Matrix mtx) {
        float[] divisors = DashUtils.getScaleFactors(mtx);
        double BA = divisors[0];
        double BD = divisors[1];
        double absBA = Math.abs(BA);
        double absBD = Math.abs(BD);
        if (absBA < 1 && absBA > 0) {
            BA = 1 / (getWidth() * BA);
        }
        if (absBD < 1 && absBD > 0) {
            BD = 1 / (getWidth() * BD);
        }
        final float[] mtxMatrixElements = mtx.getElements();
        // Writes the second factor into the first element and the first factor into the fourth,
        // keeping the other four elements from mtx.
        return new Matrix((float) BD, mtxMatrixElements[1], mtxMatrixElements[2], (float) BA, mtxMatrixElements[4], mtxMatrixElements[5]);
    }

    @Override
    public Shape createStrokedShape(Shape p) {
        // Builds a new stroke on each call, with no output transform and resolution 0; the pen's
        // own transform still applies.
        return createStroke(null, 0).createStrokedShape(p);
    }

    public Shape createOutline(Shape shape) {
        // Outline mode: the width is at least 1, no dash cap argument is passed, and thin lines
        // are not centered.
        return createStrokeInternal(null, null, 0, false, true, false, null).createStrokedShape(shape);
    }

    //region utils

    protected Object cloneChecked() {
        // Pen implements Cloneable, so Object.clone cannot throw here; the catch only turns the
        // checked exception into an unchecked one.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    //endregion
}
