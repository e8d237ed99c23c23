package com.aspose.tasks.private_.arrows;

import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.graphics.Pen;

/**
 * Base of arrows with a head at each end of the line. Each end has a cap: 0 a plain head,
 * 1 a triangular (flipped) head; both start as plain heads. The start head points back past the
 * line's start.
 */
public abstract class ArrowBase extends ArrowHead {
    /**
     * The kind of head at one end, with the line as seen from that end.
     */
    public static final class Cap {
        private final int kind;
        private final PointF from;
        private final PointF to;

        Cap(int kind, PointF from, PointF to) {
            this.kind = kind;
            this.from = from;
            this.to = to;
        }

        public int getKind() {
            return kind;
        }
    }

    /**
     * One end of the line and its cap.
     */
    public static final class End {
        private final Cap cap;

        End(Cap cap) {
            this.cap = cap;
        }

        public Cap getCap() {
            return cap;
        }
    }

    /**
     * The two ends of the line.
     */
    public static final class Ends {
        private End start;
        private End end;

        public End getStart() {
            return start;
        }

        public End getEnd() {
            return end;
        }
    }

    protected final Ends endpoints = new Ends();
    protected ArrowHeadBase headA;
    protected ArrowHeadBase headB;

    protected ArrowBase(float size, Pen pen, PointF start, PointF end, PointF initialStart, PointF initialEnd) {
        super(true, size, pen, start, end, initialStart, initialEnd);
        // Both ends start as plain heads until setCaps is called again.
        setCaps(0, 0);
    }

    /**
     * Sets the cap kinds of the start and the end.
     */
    public void setCaps(int startKind, int endKind) {
        // The start cap sees the line reversed, from to back to from, so its head sits at the
        // line's start pointing outward. The end cap keeps the line's own direction.
        endpoints.start = new End(new Cap(startKind, to, from));
        // Caps hold the same PointF objects as from and to, not copies, so in-place moves of those
        // points show in the caps.
        endpoints.end = new End(new Cap(endKind, from, to));
    }

    protected ArrowHeadBase createArrowHead(Cap cap) {
        // Only kind 1 gives a flipped head; every other kind, unknown ones included, gives a plain
        // head. The cap's points serve as both the current and the initial line.
        ArrowHeadBase head = cap.kind == 1
                ? new ArrowHeadFlipped(true, size, pen, cap.from, cap.to, cap.from, cap.to)
                : new ArrowHead(true, size, pen, cap.from, cap.to, cap.from, cap.to);
        // The head is laid out before it is returned, so callers go straight to prepareEnds and
        // draw.
        head.layout();
        return head;
    }

    /**
     * Moves target onto value.
     */
    protected static void updatePoint(PointF target, PointF value) {
        // Copies in place instead of reassigning, so caps holding the same PointF see the new
        // position.
        value.copyTo(target);
    }
}
