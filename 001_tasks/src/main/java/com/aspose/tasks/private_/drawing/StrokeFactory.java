/*
 * Builds java.awt.Stroke objects for line drawing through a strategy picked once, when the class
 * loads. If a CustomStroke can be created by reflection, the extended strategy is used; if that
 * throws an exception, the basic one is used. The basic strategy always returns a BasicStroke and
 * ignores line types, dash pattern, transforms, view mode and graphics. The extended strategy
 * returns a plain BasicStroke only when none of those features is requested. Otherwise it builds a
 * CustomStroke, and if that throws anything, it reports the error and falls back to a BasicStroke.
 * The two static createStroke overloads just forward to the chosen strategy.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.diagnostics.ErrorReporter;
import com.aspose.tasks.private_.drawing2d.LineCapStyle;
import com.aspose.tasks.private_.drawing2d.LineJoinStyle;
import com.aspose.tasks.private_.strokes.CustomStroke;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

final class StrokeFactory {
    /**
     * Set once by the static initializer below and shared by every createStroke call.
     */
    static StrokeFactoryStrategy implementation;

    /**
     * Returns true for the seven line-type codes listed. If either the line type or the end type
     * is one of them, the extended strategy takes the CustomStroke path.
     */
    private static boolean needsCustomStroke(int type) {
        return type == 20 || type == 19 || type == 18 || type == 17 || type == 3 || type == 1 || type == 2;
    }

    public static Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, int dashPattern, AffineTransform transformR, AffineTransform transformT, int viewMode, CanvasGraphics g) {
        return implementation.createStroke(width, extLineType, extLineEndType, type, miterLimit, caps, patternOffset, dashPattern, transformR, transformT, viewMode, g);
    }

    public static Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, AffineTransform transformR, AffineTransform transformT, int viewMode) {
        return implementation.createStroke(width, extLineType, extLineEndType, type, miterLimit, caps, patternOffset, transformR, transformT, viewMode);
    }

    static {
        try {
            // Creating a throwaway CustomStroke is only a probe. If it throws an Exception, the
            // catch picks the basic strategy.
            CustomStroke.class.newInstance();
            implementation = new ExtendedStrokeFactory();
        } catch (Exception ex) {
            implementation = new BasicStrokeFactory();
        }

    }

    static final class ExtendedStrokeFactory implements StrokeFactoryStrategy {
        @Override
        public Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, int dashPattern, AffineTransform transformR, AffineTransform transformT, int viewMode, CanvasGraphics g) {
            // Takes the fast path only when every condition holds: no dash pattern, caps null or
            // shorter than 2, view mode 0, and both transforms null or identity. On this path caps
            // is passed to BasicStroke as its dash array.
            if (dashPattern == 0 && (caps == null || caps.length < 2) && viewMode == 0 && (transformT == null || transformT.isIdentity()) && (transformR == null || transformR.isIdentity()) && !StrokeFactory.needsCustomStroke(extLineType) && !StrokeFactory.needsCustomStroke(extLineEndType)) {
                // Only this path rescales the miter limit, to miterLimit * 1.8 - 0.799. For
                // example, 1 becomes 1.001 and 10 becomes 17.201. BasicStroke rejects a miter
                // limit below 1, which a miterLimit under about 0.999 would produce.
                return new BasicStroke(width, LineCapStyle.swapAnchor(extLineEndType), LineJoinStyle.swapJoin(type), miterLimit * 1.8F - 0.799F, caps, patternOffset);
            } else {
                try {
                    return new CustomStroke(width, extLineType, extLineEndType, LineJoinStyle.swapJoin(type), miterLimit, caps, patternOffset, dashPattern, transformR, transformT, viewMode, g);
                } catch (Throwable ex) {
                    ErrorReporter.report(ex);
                    return new BasicStroke(width, LineCapStyle.swapAnchor(extLineEndType), LineJoinStyle.swapJoin(type), miterLimit, caps, patternOffset);
                }
            }
        }

        /**
         * Unlike the overload above, this one has no fast path: it always tries a CustomStroke
         * first, without a dash pattern or graphics.
         */
        @Override
        public Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, AffineTransform transformR, AffineTransform transformT, int viewMode) {
            try {
                return new CustomStroke(width, extLineType, extLineEndType, LineJoinStyle.swapJoin(type), miterLimit, caps, patternOffset, transformR, transformT, viewMode);
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
                return new BasicStroke(width, LineCapStyle.swapAnchor(extLineEndType), LineJoinStyle.swapJoin(type), miterLimit, caps, patternOffset);
            }
        }
    }

    static final class BasicStrokeFactory implements StrokeFactoryStrategy {
        @Override
        public Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, int dashPattern, AffineTransform transformR, AffineTransform transformT, int viewMode, CanvasGraphics g) {
            // Only the end type, join type, miter limit, caps (as the dash array) and pattern
            // offset affect the result.
            return new BasicStroke(width, LineCapStyle.swapAnchor(extLineEndType), LineJoinStyle.swapJoin(type), miterLimit, caps, patternOffset);
        }

        @Override
        public Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, AffineTransform transformR, AffineTransform transformT, int viewMode) {
            // Forwards with dashPattern 0 and a null CanvasGraphics.
            return this.createStroke(width, extLineType, extLineEndType, type, miterLimit, caps, patternOffset, 0, transformR, transformT, viewMode, null);
        }
    }

    /**
     * Both overloads must be implemented by each strategy. The shorter one omits the dash pattern
     * and the CanvasGraphics.
     */
    interface StrokeFactoryStrategy {
        Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, int dashPattern, AffineTransform transformR, AffineTransform transformT, int viewMode, CanvasGraphics g);

        Stroke createStroke(float width, int extLineType, int extLineEndType, int type, float miterLimit, float[] caps, float patternOffset, AffineTransform transformR, AffineTransform transformT, int viewMode);
    }
}
