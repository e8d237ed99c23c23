package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.collections.StateStack;
import com.aspose.tasks.private_.diagnostics.ErrorReporter;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.ms.System.StringConcat;

/**
 * Plays metafile records against a Painter. render builds the object table and player state, then
 * calls playRecords.
 */
public abstract class MetafilePlayerBase {
    private MetafileInfo header;
    private PlayerState state;
    private StateStack stateStack;
    private ObjectTable objects;
    private RectangleF bounds;
    private PointF position;
    protected Painter target;
    protected boolean filled;

    public MetafilePlayerBase() {
        bounds = RectangleF.EMPTY.copy();
        position = PointF.EMPTY.copy();
    }

    /**
     * Type groups must stay in step with the switch in render: 1-2 use RecordPlayer, 3-5 use
     * MetafilePlayer.
     */
    static MetafilePlayerBase createForType(int type) {
        switch (type) {
            case 1:
            case 2:
                return new RecordPlayer();
            case 3:
            case 4:
            case 5:
                return new MetafilePlayer();
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }
    }

    public void render(MetafileInfo header, Painter target, Callback callback) {
        ErrorReporter.assertTrue(callback != null);
        this.header = header;
        this.target = target;

        // Types 1-2 start with one empty slot per header count. Types 3-5 start with the stock
        // objects.
        switch (this.header.getType()) {
            case 1:
            case 2:
                objects = new ObjectTable(false);
                reserveObjectSlots();
                break;
            case 3:
            case 4:
            case 5:
                objects = new ObjectTable(true);
                addStockObjects();
                break;
            default:
                throw new InvalidOperationException("Unknown metafile type.");
        }

        state = new PlayerState(this);
        stateStack = new StateStack();
        bounds = new RectangleF(PointF.EMPTY.copy(), MetafileInfo.DEFAULT.toSize());
        if (this.target != null) {
            this.target.begin();
        }

        playRecords();
        // The callback was asserted non-null on entry and runs once, after all records are played.
        callback.onFilled(isFilled());
    }

    private void reserveObjectSlots() {
        // The index is masked to 32 bits before comparing with the header count. A count of 0
        // reserves no slots.
        for (long index = 0; (index & 0xffffffffL) < header.getCount(); index++) {
            objects.add(null);
        }
    }

    protected abstract void playRecords();

    /**
     * Pushes bounds first and state second. restoreState pops in the reverse order, so both
     * methods must change together.
     */
    public void finish() {
        stateStack.push(bounds.copy());
        stateStack.push(state);
        state = state.copy();
        target.end();
    }

    public void restoreState() {
        target.syncState();
        // The state comes off first because finish pushed it last.
        state = (PlayerState)stateStack.pop();
        ((RectangleF)stateStack.pop()).assignFrom(bounds);
    }

    /**
     * Keeps the current size and replaces only the origin. setExtent does the reverse.
     */
    public void setOrigin(PointF value) {
        bounds = new RectangleF(value.getX(), value.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public void setExtent(SizeF value) {
        bounds = new RectangleF(bounds.getX(), bounds.getY(), value.getWidth(), value.getHeight());
    }

    /**
     * A null color gives brush style 1, for which createBrush returns null.
     */
    private void addSolidBrush(Color2 color) {
        ArcParams arc = new ArcParams();
        if (Color2.isEqual(color, Color2.NULL_COLOR)) {
            arc.setStyle(1);
        } else {
            arc.setColor(color);
        }

        objects.add(arc);
    }

    /**
     * A null color gives pen style 5 instead of a color.
     */
    private void addPenObject(Color2 color) {
        ShapeParams shape = new ShapeParams();
        if (Color2.isEqual(color, Color2.NULL_COLOR)) {
            shape.setStyle(5);
        } else {
            shape.setColor(color);
        }

        objects.add(shape);
    }

    private void addFontObject(String faceName) {
        PieParams pie = new PieParams();
        pie.setFaceName(faceName);
        objects.add(pie);
    }

    private void addEmptyObject() {
        EmptyObjectParams empty = new EmptyObjectParams();
        objects.add(empty);
    }

    /**
     * Adds 20 entries in this sequence: six brushes (the last empty), four pens (the last two
     * empty), fonts with a polygon entry after the fifth, then two empty objects.
     */
    private void addStockObjects() {
        addSolidBrush(Color2.BLACK);
        addSolidBrush(Color2.WHITE);
        addSolidBrush(Color2.GRAY);
        addSolidBrush(new Color2(64, 64, 64));
        addSolidBrush(Color2.WHITE);
        addSolidBrush(Color2.NULL_COLOR);
        addPenObject(Color2.BLACK);
        addPenObject(Color2.WHITE);
        addPenObject(Color2.NULL_COLOR);
        addPenObject(Color2.NULL_COLOR);
        addFontObject("Microsoft Sans Serif");
        addFontObject("Courier New");
        addFontObject("Microsoft Sans Serif");
        addFontObject("Tahoma");
        addFontObject("Microsoft Sans Serif");
        objects.add(new PolygonParams());
        addFontObject("Microsoft Sans Serif");
        addFontObject("Microsoft Sans Serif");
        addEmptyObject();
        addEmptyObject();
    }

    MetafileInfo getHeader() {
        return header;
    }

    PlayerState getState() {
        return state;
    }

    RectangleF getBounds() {
        return bounds;
    }

    protected void moveTo(RectangleF position) {
        target.moveTo(transformRect(position.copy()).copy());
    }

    protected void lineTo(RectangleF position) {
        target.lineTo(transformRect(position.copy()).copy());
    }

    /**
     * The delta is scaled before moving the origin. A width of 10 with scale x 2 moves the origin
     * by 20.
     */
    protected void translate(SizeF deltaPosition) {
        state.getOrigin().translate(
                deltaPosition.getWidth() * state.getScale().getX(),
                deltaPosition.getHeight() * state.getScale().getY());
    }

    protected void setColor(Color2 value) {
        state.setColor(value);
    }

    /**
     * Setters that affect mapping call apply() after changing state. Color, background, back mode,
     * text alignment and poly mode setters do not.
     */
    protected void setFillMode(int value) {
        state.setFillMode(value);
        state.apply();
    }

    protected void setViewportOrigin(PointF point) {
        state.setViewportOrigin(point.copy());
        state.apply();
    }

    protected void setBackgroundColor(Color2 value) {
        state.setBackgroundColor(value);
    }

    protected void setWindowExtent(SizeF size) {
        state.setWindowExtent(size.copy());
        state.apply();
    }

    protected void setWindowOrigin(PointF value) {
        setOrigin(value.copy());
        state.apply();
    }

    protected void setBackMode(int value) {
        state.setBackMode(value);
    }

    protected void setClip(RectangleF value) {
        target.setClip(value.copy());
    }

    protected void setViewportExtent(SizeF size) {
        setExtent(size.copy());
        state.apply();
    }

    protected void setFillState(PointF point) {
        copyPosition(point.copy());
        target.setFilled(false);
    }

    protected void drawPoint(PointF point) {
        target.setCurrentPoint(point.copy());
        copyPosition(point.copy());
    }

    protected void drawLineTo(SizeF size) {
        SizeF copy = size.copy();
        setExtent(copy.copy());
        state.translate(copy.copy());
        state.apply();
    }

    protected void selectObject(ObjectParams value) {
        objects.add(value);
    }

    protected void setTextAlignment(int value) {
        state.setTextAlignment(value);
    }

    protected void setPolyMode(int value) {
        state.setPolyMode(value);
    }

    protected void setRasterOp(int value) {
        objects.setSlot(value);
    }

    public void copyPosition(PointF point) {
        point.assignFrom(position);
    }

    PointF getCurrentPoint() {
        return position;
    }

    ObjectTable getObjectTable() {
        return objects;
    }

    /**
     * Only the top-left and bottom-right corners are transformed. A rectangle at (1,2) sized 3x4
     * maps the points (1,2) and (4,6).
     */
    private RectangleF transformRect(RectangleF value) {
        PointF[] points = new PointF[] {
                new PointF(value.getX(), value.getY()),
                new PointF(value.getX() + value.getWidth(), value.getY() + value.getHeight())
        };
        state.getScale().transform(points);
        return RectangleF.of(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
    }

    boolean isFilled() {
        return filled;
    }

    /**
     * Maps 1 to 0 and 2 to 1. Any other value throws.
     */
    static int toGdiFillMode(int value) {
        switch (value) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                throw new InvalidOperationException(StringConcat.format("Unknown GDI fill mode[{0}].",
                        new Object[]{Integer.valueOf(value)}));
        }
    }
}
