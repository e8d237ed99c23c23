/*
 * Builds a linear gradient brush from two points or from a rectangle and angle, and turns it into
 * an AWT Paint on request. Each constructor ends in setPoints or setRectangle. Both of those call
 * reset, fill in colours, rectangle, angle and the start and end points, and then call
 * updateTransform, which folds rotation and scaling into the brush transform. getPaint takes its
 * stops and colours from a colour blend if one is set, else from blend factors with more than two
 * entries, else from the two end colours. It stores the result in cachedPaint, which setColors and
 * setColorBlend clear.
 */
package com.aspose.tasks.private_.drawing2d;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.InvalidEnumArgumentException;
import com.aspose.tasks.private_.Exceptions.NullReferenceException;
import com.aspose.tasks.private_.drawing.Point2;
import com.aspose.tasks.private_.graphics.Matrix;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.Color2;
import com.aspose.tasks.private_.drawing.BrushBase;
import com.aspose.tasks.private_.rendering.DashUtils;
import com.aspose.tasks.private_.rendering.GradientPaint;
import com.aspose.tasks.private_.rendering.GradientPaintBase;
import com.aspose.tasks.private_.rendering.PointUtil;
import com.aspose.tasks.private_.dithering.ArrayUtil;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class LinearGradientBrush extends BrushBase {
    /**
     * Gradient rectangle; when built from two points it is the box the points span, made square if
     * one side is zero.
     */
    private RectangleF rectangle = new RectangleF();
    private Blend blend;
    private boolean scaleAngle;
    /**
     * Set by setColorBlend; makes getBlend return null and gives the colour blend priority in
     * getPaint.
     */
    private boolean hasColorBlend;
    /**
     * Set by setBlend and cleared by getPaint when it uses a colour blend.
     */
    private boolean useBlendFactors;
    private ColorBlend colorBlend;
    /**
     * Angle in degrees; reset restores 45.
     */
    private double angle = 45.0;
    /**
     * Set only by enableReflect; in getPaint it takes priority over wrapMode.
     */
    private boolean reflect;
    /**
     * Start and end points always share the Y of the rectangle's top edge, so the paint axis is
     * horizontal before the transform adds the angle.
     */
    private PointF startPoint = new PointF(0.0F, 0.0F);
    private PointF endPoint = new PointF(0.0F, 0.0F);
    private Color2 startColor = new Color2();
    private Color2 endColor = new Color2();
    float scaleX = 1.0F;
    float scaleY = 1.0F;
    /**
     * Value 4 selects NO_CYCLE in getPaint; setWrapMode refuses 4, and the constructors pass 0.
     */
    int wrapMode;
    private boolean useGamma;
    private GradientPaint cachedPaint;

    @Override
    protected Paint getPaint() {
        // Default: stop 0 gets the start colour and stop 1 the end colour; masking with 0xff keeps
        // each channel in 0..255 even if a getter returns a signed value.
        float[] stops = new float[]{0, 1};
        Color[] colors = new Color[]{
                new Color(startColor.getRed() & 0xff, startColor.getGreen() & 0xff, startColor.getBlue() & 0xff, startColor.getAlpha() & 0xff),
                new Color(endColor.getRed() & 0xff, endColor.getGreen() & 0xff, endColor.getBlue() & 0xff, endColor.getAlpha() & 0xff)};

        // Used only when the colour blend has at least one segment; each value becomes the stop
        // for the segment at the same index.
        if (hasColorBlend && colorBlend.getSegments() != null && colorBlend.getSegments().length > 0) {
            stops = new float[colorBlend.getValues().length];
            colors = new Color[colorBlend.getSegments().length];
            for (int i = 0; i < colorBlend.getValues().length; i++) {
                stops[i] = colorBlend.getValues()[i];
            }

            for (int i = 0; i < colorBlend.getSegments().length; i++) {
                Color2 color = colorBlend.getSegments()[i];
                colors[i] = new Color(color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff, color.getAlpha() & 0xff);
            }
            scaleX = 1.0f;
            scaleY = 1.0f;
            useBlendFactors = false;
        } else if (useBlendFactors && getBlend() != null && getBlend().getYCoords().length > 2) {
            stops = new float[getBlend().getXCoords().length];
            colors = new Color[getBlend().getYCoords().length];
            for (int i = 0; i < getBlend().getXCoords().length; i++) {
                stops[i] = getBlend().getXCoords()[i];
            }
            // Alternates between interpolating from the end colour and from the start colour
            boolean Ind = true;
            // Per-channel deltas from start to end, used by both interpolation forms below.
            float da = (endColor.getAlpha() & 0xff) - (startColor.getAlpha() & 0xff);
            float dr = (endColor.getRed() & 0xff) - (startColor.getRed() & 0xff);
            float dg = (endColor.getGreen() & 0xff) - (startColor.getGreen() & 0xff);
            float db = (endColor.getBlue() & 0xff) - (startColor.getBlue() & 0xff);
            for (int i = 0; i < getBlend().getYCoords().length; i++) {
                float k = getBlend().getYCoords()[i];
                try {
                    // Both forms give the same value apart from float rounding: start red 0, end
                    // red 200, k 0.25 gives 0 + 200*0.25 = 50, or 200 - 200*0.75 = 50.
                    if (!Ind) {
                        float a = (startColor.getAlpha() & 0xff) + da * k;
                        float r = (startColor.getRed() & 0xff) + dr * k;
                        float g = (startColor.getGreen() & 0xff) + dg * k;
                        float b = (startColor.getBlue() & 0xff) + db * k;
                        // The casts truncate toward zero before the parts are packed into a
                        // colour.
                        Color2 cl = Color2.fromArgbParts((int) a, (int) r, (int) g, (int) b);
                        colors[i] = Color2.toAwtColor(cl);
                    } else {
                        float a = (endColor.getAlpha() & 0xff) - da * (1 - k);
                        float r = (endColor.getRed() & 0xff) - dr * (1 - k);
                        float g = (endColor.getGreen() & 0xff) - dg * (1 - k);
                        float b = (endColor.getBlue() & 0xff) - db * (1 - k);
                        Color2 cl = Color2.fromArgbParts((int) a, (int) r, (int) g, (int) b);
                        colors[i] = Color2.toAwtColor(cl);
                    }
                } catch (Exception ex) {
                }
                Ind = !Ind;
            }
            scaleX = 1.0f;
            scaleY = 1.0f;
        }
        // REPEAT is the default; reflect wins over wrapMode, and only wrapMode 4 gives NO_CYCLE.
        GradientPaintBase.PaintSpread spread = GradientPaintBase.PaintSpread.REPEAT;
        if (reflect) {
            spread = GradientPaintBase.PaintSpread.REFLECT;
        } else if (wrapMode == 4) {
            spread = GradientPaintBase.PaintSpread.NO_CYCLE;
        }
        cachedPaint = new GradientPaint(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(), stops, colors, spread, scaleX, scaleY);
        return cachedPaint;
    }

    void enableReflect() {
        reflect = true;
    }

    /**
     * A single factor of 1 at position 0, which getPaint's blend branch ignores because it needs
     * more than two factors.
     */
    private void resetBlend() {
        blend = new Blend(1);
        blend.setYCoords(new float[]{1});
        blend.setXCoords(new float[]{0});
    }

    /**
     * Resets geometry and blend state before new geometry is set; colours, reflect and
     * hasColorBlend are left alone, and callers set colours right after.
     */
    private void reset() {
        wrapMode = 0;
        setTransform(new Matrix());
        rectangle = new RectangleF();
        useGamma = false;
        angle = 45F;
        scaleAngle = false;
        colorBlend = new ColorBlend(0);
        resetBlend();
    }

    /**
     * Rotates about the rectangle centre and scales so the rotated axis still spans the rectangle.
     * Example: square 100x100 at 45 degrees gives abscos = abssin ≈ 0.7071, so w = h ≈ (70.71 +
     * 70.71) / 100 ≈ 1.414. Width and height must be nonzero because they are divisors.
     */
    private void updateTransform(){
        Point2D ppx[] = {new Point2D.Double(0, 0),new Point2D.Double(0, 0),new Point2D.Double(0, 0)};
        Rectangle2D rect = new Rectangle2D.Double(getRectangle().getX(), getRectangle().getY(), getRectangle().getWidth(), getRectangle().getHeight());
        
        double rad = Math.toRadians(angle);
        double sin = Math.sin(rad);
        double cos = Math.cos(rad);
        double abscos = Math.abs(cos);
        double abssin = Math.abs(sin);
        double px = rect.getX() + rect.getWidth() / 2.0;
        double py = rect.getY() + rect.getHeight() / 2.0;
        double w = (abscos * rect.getWidth() + abssin * rect.getHeight()) / rect.getWidth();
        double h = (abscos * rect.getHeight() + abssin * rect.getWidth()) / rect.getHeight();

        // The steps are composed onto the current transform, which reset has just replaced.
        AffineTransform trans = getTransform().getAffineTransform();

        // Translate, rotate, scale, translate back: this order makes rotation and scaling act
        // about the centre point px, py.
        trans.translate(px, py);
        trans.rotate(rad);
        trans.scale(w, h);
        trans.translate(-px, -py);
        setTransform(new Matrix(trans));
        
        // Only fixed-angle rectangle brushes get here, and only when the angle is not a multiple
        // of 90 degrees, where the tangent below would be zero or unbounded.
        if(scaleAngle && !DashUtils.isZero(cos) && !DashUtils.isZero(sin)){
            AffineTransform transform = trans;
            double x3p = rect.getX() + rect.getWidth(), y3p = rect.getY() + rect.getHeight();

            ppx[0].setLocation(rect.getX(), rect.getY());
            ppx[1].setLocation(x3p, rect.getY());
            ppx[2].setLocation(rect.getX(), y3p);

            // Maps the top-left, top-right and bottom-left corners through the rotation and
            // scaling just built.
            DashUtils.transformPoints(transform, ppx);

            // Move the transformed corners back onto the rectangle's edges along the gradient's normal
            if(sin > 0 && cos > 0){
                // k is the normal's slope corrected for aspect ratio; for a square at 45 degrees
                // it is -1. Each corner keeps one coordinate and takes the other from the line of
                // slope k through a rectangle corner.
                double k = -1/(rect.getWidth()/rect.getHeight()*Math.tan(rad));
                ppx[0].setLocation(ppx[0].getX(), k * (ppx[0].getX() - rect.getX()) + rect.getY());
                ppx[1].setLocation((ppx[1].getY() - y3p) / k + x3p, ppx[1].getY());
                ppx[2].setLocation((ppx[2].getY() - rect.getY()) / k + rect.getX(), ppx[2].getY());
            }
            else if(sin > 0 && cos < 0){
                double k = -1/(rect.getWidth()/rect.getHeight()*Math.tan(rad - Math.PI/2));
                ppx[0].setLocation((ppx[0].getY() - y3p) / k + x3p, ppx[0].getY());
                ppx[1].setLocation(ppx[1].getX(), k * (ppx[1].getX() - x3p) + y3p);
                ppx[2].setLocation(ppx[2].getX(), k * (ppx[2].getX() - rect.getX()) + rect.getY());
            }
            else if(sin < 0 && cos < 0){
                double k = -1/(rect.getWidth()/rect.getHeight()*Math.tan(rad));
                ppx[0].setLocation(ppx[0].getX(), k * (ppx[0].getX() - x3p) + y3p);
                ppx[1].setLocation((ppx[1].getY() - rect.getY()) / k + rect.getX(), ppx[1].getY());
                ppx[2].setLocation((ppx[2].getY() - y3p) / k + x3p, ppx[2].getY());
            }
            else{
                double k = -1/(rect.getWidth()/rect.getHeight()*Math.tan(rad - Math.PI * 3 / 2));
                ppx[0].setLocation((ppx[0].getY() - rect.getY()) / k + rect.getX(), ppx[0].getY());
                ppx[1].setLocation(ppx[1].getX(), k * (ppx[1].getX() - rect.getX()) + rect.getY());
                ppx[2].setLocation(ppx[2].getX(), k * (ppx[2].getX() - x3p) + y3p);
            }

            // Replaces the transform with one mapping the rectangle's top-left, top-right and
            // bottom-left corners onto the three adjusted points.
            setTransform(new Matrix(new RectangleF((float) rect.getX() , (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight()),
                    new PointF[] {new PointF((float) ppx[0].getX(), (float) ppx[0].getY()),
                            new PointF((float) ppx[1].getX(), (float) ppx[1].getY()),
                            new PointF((float) ppx[2].getX(), (float) ppx[2].getY())}));
        }
    }

    private void setPoints(Point2 point1, Point2 point2, Color2 color1, Color2 color2, int wrap) {
        setPoints(point1.toPointF(), point2.toPointF(), color1, color2, wrap);
    }

    /**
     * Example: point1 (10,20), point2 (0,30) gives width -10, so x = 0, width 10 and ox set;
     * height 10, y = 20; atan(10/10) = 45 becomes 180 - 45 = 135.
     */
    private void setPoints(PointF point1, PointF point2, Color2 color1, Color2 color2, int wrap) {
        // Set when the rectangle had to be flipped along that axis
        boolean ox = false;
        boolean oy = false;

        // Checked before reset, so a null point leaves the brush unchanged.
        if (point1 == null || point2 == null) {
            throw new ArgumentException("Argument of 'point1' or 'point2' is invalid");
        }
        reset();

        wrapMode = wrap;
        // Colours are rebuilt from their ARGB ints, so the brush does not keep the caller's
        // objects.
        startColor = Color2.fromArgb(color1.toInt());
        endColor = Color2.fromArgb(color2.toInt());
        // Brushes built from points never take the corner-adjusting path in updateTransform.
        scaleAngle = false;

        rectangle.setWidth(point2.getX() - point1.getX());
        rectangle.setHeight(point2.getY() - point1.getY());

        rectangle.setX(rectangle.getWidth() < 0.0f ? point2.getX() : point1.getX());
        rectangle.setY(rectangle.getHeight() < 0.0f ? point2.getY() : point1.getY());

        if (rectangle.getWidth() < 0.0) {
            rectangle.setWidth(-rectangle.getWidth());
            ox = true;
        }
        if (rectangle.getHeight() < 0.0) {
            rectangle.setHeight(-rectangle.getHeight());
            oy = true;
        }

        // Zero height turns into a square centred on the line: (0,0) to (100,0) gives rectangle
        // (0,-50,100,100) and angle 0.
        if (rectangle.getHeight() == 0.0f) {
            rectangle.setHeight(rectangle.getWidth());
            rectangle.setY(rectangle.getY() - rectangle.getHeight() / 2f);
            angle = ox ? 180.0 : 0.0;

        } else if (rectangle.getWidth() == 0.0f) {
            rectangle.setWidth(rectangle.getHeight());
            rectangle.setX(rectangle.getX() - rectangle.getWidth() / 2f);
            angle = oy ? 270.0 : 90.0;
        } else {
            // atan of height over width lies in 0..90; ox mirrors it to 90..180 and oy to
            // 180..360, and both together give 180 + a.
            double a = Math.toDegrees(Math.atan(rectangle.getHeight() / rectangle.getWidth()));
            if (ox) {
                a = 180.0 - a;
            }
            if (oy) {
                a = 360.0 - a;
            }
            angle = a;
        }

        startPoint.setX(rectangle.getX());
        startPoint.setY(rectangle.getY());

        endPoint.setX(rectangle.getX() + rectangle.getWidth());
        endPoint.setY(rectangle.getY());
        updateTransform();
    }

    private void setRectangle(RectangleF rect, Color2 color1, Color2 color2, double angle, boolean fixedAngle, int wrap) {
        reset();

        wrapMode = wrap;
        startColor = Color2.fromArgb(color1.toInt());
        endColor = Color2.fromArgb(color2.toInt());

        // The remainder keeps the sign: 400 becomes 40 and -30 stays -30; NaN becomes 0.
        this.angle = !Double.isNaN(angle) ? angle % 360 : 0.0;
        scaleAngle = fixedAngle;
        startPoint.setX(rect.getX());
        startPoint.setY(rect.getY());
        endPoint.setX(rect.getX() + rect.getWidth());
        endPoint.setY(rect.getY());
        // The stored rectangle is a copy, so later changes to rect do not reach the brush.
        this.rectangle = rect.copy();
        updateTransform();
    }

    /**
     * Rejects zero sides because updateTransform divides by width and height.
     */
    private void validateRectangle(RectangleF rect) {
        if (rect.getWidth() == 0.0f || rect.getHeight() == 0.0f) {
            throw new ArgumentException("rectangle cannot have width or height equal to 0");
        }
    }

    /**
     * Uses the primary points if they differ, else the secondary points, else the float points as
     * they are.
     */
    private LinearGradientBrush(PointUtil point1, PointUtil point2, Color2 color1, Color2 color2) {
        Point2 p1, p2;
        Point2 p3, p4;
        p1 = PointUtil.toPoint(point1);
        p2 = PointUtil.toPoint(point2);
        p3 = PointUtil.toSecondaryPoint(point1);
        p4 = PointUtil.toSecondaryPoint(point2);
        if (!p1.equals(p2)) {
            setPoints(p1, p2, color1.copy(), color2.copy(), 0);
        } else if (!p3.equals(p4)) {
            setPoints(p3, p4, color1.copy(), color2.copy(), 0);
        } else {
            PointF pf1, pf2;
            pf1 = PointUtil.toPointF(point1);
            pf2 = PointUtil.toPointF(point2);
            setPoints(pf1, pf2, color1.copy(), color2.copy(), 0);
        }
        cachedPaint = null;
    }

    /**
     * Colours are copied before being passed on.
     */
    public LinearGradientBrush(Point2 point1, Point2 point2, Color2 color1, Color2 color2) {
        this(PointUtil.fromPoint(point1), PointUtil.fromPoint(point2), color1.copy(), color2.copy());
    }

    public LinearGradientBrush(PointF point1, PointF point2, Color2 color1, Color2 color2) {
        this(PointUtil.fromPointF(point1), PointUtil.fromPointF(point2), color1.copy(), color2.copy());
    }

    /**
     * Validation runs first, so a bad rectangle throws before any state changes.
     */
    public LinearGradientBrush(RectangleF rect, Color2 color1, Color2 color2, float angle, boolean fixedAngle) {
        validateRectangle(rect);
        setRectangle(rect, color1, color2, angle, fixedAngle, 0);
    }

    /**
     * Returns null while a colour blend is set, even though a blend object is still held.
     */
    public Blend getBlend() {
        if (hasColorBlend) {
            return null;
        }
        return blend;
    }

    /**
     * A null value throws; otherwise getPaint will use the blend factors on its next call.
     */
    public void setBlend(Blend value) {
        
        if (value == null)
            throw new NullReferenceException("Value of 'value' cannot be null");
        
        useBlendFactors = true;
        blend = value;
    }

    public void setColorBlend(ColorBlend value) {
        hasColorBlend = true;
        if (value == null) {
            throw new ArgumentNullException("ColorBlend");
        }

        if ((value.getSegments() == null) || (value.getSegments().length == 0)) {
            throw new ArgumentException("ColorBlend");
        }
        colorBlend = value;
        // The first and last segments become the end colours, so getColors matches the blend's
        // ends.
        colorBlend.getSegments()[0].copyTo(startColor);
        colorBlend.getSegments()[value.getSegments().length - 1].copyTo(endColor);

        cachedPaint = null;
    }

    /**
     * Copies the two end colours into a new two-element array.
     */
    public Color2[] getColors() {
        Color2[] colors = ArrayUtil.createArray(Color2.class, 2);
        startColor.copyTo(colors[0]);
        endColor.copyTo(colors[1]);
        return colors;
    }

    /**
     * Only the first two entries are read; an array with fewer than two entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setColors(Color2[] colors) {
        if (colors == null) {
            throw new ArgumentNullException("colors");
        }
        startColor = Color2.fromArgb(colors[0].toInt());
        endColor = Color2.fromArgb(colors[1].toInt());

        cachedPaint = null;
        
    }

    public RectangleF getRectangle() {
        return this.rectangle;
    }

    public Matrix getTransform3() {
        return getTransform();
    }

    public void setTransform(Matrix value) {
        applyTransform(value);
    }

    /**
     * 4 is refused with ArgumentException before the range check, so accepted values are 0 to 3.
     */
    public void setWrapMode(int value) {
        if (value == 4) {
            throw new ArgumentException("Argument 'value' is invalid");
        }

        if (value < 0 || value > 4) {
            throw new InvalidEnumArgumentException("value");
        }
        wrapMode = value;
    }

    public void multiplyTransform(Matrix matrix) {
        concatenateTransform(matrix, 0);
    }

    /**
     * Starts from copyWithTransform's result and drops any cached paint so the copy builds its
     * own. Blend and colour blend arrays are cloned, but cloning is shallow, so Color2 segments
     * stay shared.
     */
    @Override
    public Object deepClone() {
        LinearGradientBrush d = (LinearGradientBrush) copyWithTransform();
        if(d.cachedPaint != null) {
        	d.cachedPaint = null;
        }
        if (colorBlend != null) {
            d.colorBlend = new ColorBlend();
            if (colorBlend.getSegments() != null) {
                d.colorBlend.setSegments(colorBlend.getSegments().clone());
            }
            if (colorBlend.getValues() != null) {
                d.colorBlend.setValues(colorBlend.getValues().clone());
            }
        }
        if (blend != null) {
            d.blend = new Blend();
            if (blend.getYCoords() != null) {
                d.blend.setYCoords(blend.getYCoords().clone());
            }
            if (blend.getXCoords() != null) {
                d.blend.setXCoords(blend.getXCoords().clone());
            }
        }

        // Going through setColors also clears cachedPaint on the copy.
        d.setColors(getColors().clone());
        d.angle = angle;
        d.scaleAngle = scaleAngle;
        d.rectangle = rectangle.copy();
        d.hasColorBlend = hasColorBlend;
        d.scaleX = scaleX;
        d.scaleY = scaleY;
        d.useGamma = useGamma;
        d.wrapMode = wrapMode;
        d.startPoint = startPoint.copy();
        d.endPoint = endPoint.copy();
        return d;
    }
}
