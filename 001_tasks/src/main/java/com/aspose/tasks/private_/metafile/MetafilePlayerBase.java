/*
 * Drives playback of a metafile. create picks a player subclass from the metafile type, and play
 * stores the source and calls render. render builds the object table, a fresh PlayerState and
 * bounds sized from the header, initializes the handler and then runs the subclass's playRecords.
 * While playing, subclasses call the protected helpers, which update the shared state, object
 * table, current position or bounds and forward drawing and clipping to the handler. saveState and
 * restoreState keep a stack of bounds-and-state pairs in step with the handler's own save and
 * restore.
 */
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
 * Plays metafile records against a MetafileRecordHandler. render builds the object table and player state, then
 * calls playRecords.
 */
public abstract class MetafilePlayerBase {
    /**
     * Set only by play, so it stays null when render is called directly.
     */
    private MetafileData source;
    private MetafileInfo header;
    private PlayerState state;
    private StateStack stateStack;
    private ObjectTable objects;
    private RectangleF bounds;
    private PointF position;
    protected MetafileRecordHandler painter;
    /**
     * Reported to the callback after playRecords; it starts false and is protected, so only
     * subclasses can set it.
     */
    protected boolean filled;

    public MetafilePlayerBase() {
        bounds = RectangleF.EMPTY.copy();
        position = PointF.EMPTY.copy();
    }

    /**
     * Types 1 and 2 give a RecordPlayer and 3 to 5 a MetafilePlayer, the same grouping render uses
     * to set up the object table; any other type throws.
     */
    static MetafilePlayerBase create(int type) {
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

    /**
     * Plays the records of input into the handler; the options are told whether anything was
     * filled.
     */
    public void play(MetafileData input, MetafileRecordHandler handler, PlaybackOptions options) {
        source = input;
        render(input.getInfo(), handler, options);
    }

    public void render(MetafileInfo header, MetafileRecordHandler target, Callback callback) {
        // The callback is required because it receives the filled flag once playback ends.
        ErrorReporter.assertTrue(callback != null);
        this.header = header;
        this.painter = target;

        switch (this.header.getType()) {
            case 1:
            case 2:
                // Types 1 and 2 start with one null slot per header count, while types 3 to 5
                // start with the 20 stock objects from addStockObjects.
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

        // State, stack and bounds are rebuilt on every render, so nothing from an earlier playback
        // carries over.
        state = new PlayerState(this);
        stateStack = new StateStack();
        bounds = new RectangleF(PointF.EMPTY.copy(), this.header.toSize());
        // The handler may be null here; initialize runs only when one is given.
        if (this.painter != null) {
            this.painter.initialize();
        }

        playRecords();
        callback.onFilled(isFilled());
    }

    private void reserveObjectSlots() {
        // Compares the counter as an unsigned 32-bit value; a count of 3 adds three null entries.
        for (long index = 0; (index & 0xffffffffL) < header.getCount(); index++) {
            objects.add(null);
        }
    }

    protected abstract void playRecords();

    public void saveState() {
        // Bounds go on first and state second, then state.copy() replaces state for further
        // changes, so restoreState gets the pushed object back as it was.
        stateStack.push(bounds.copy());
        stateStack.push(state);
        state = state.copy();
        painter.saveState();
    }

    public void restoreState() {
        painter.restoreState();
        // The state comes off first because saveState pushed it last.
        state = (PlayerState)stateStack.pop();
        bounds = (RectangleF)stateStack.pop();
    }

    public void setOrigin(PointF value) {
        // Moves the bounds to the new origin but keeps its width and height; setExtent keeps the
        // origin and replaces the size.
        bounds = new RectangleF(value.getX(), value.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public void setExtent(SizeF value) {
        bounds = new RectangleF(bounds.getX(), bounds.getY(), value.getWidth(), value.getHeight());
    }

    private void addSolidBrush(Color2 color) {
        ArcParams arc = new ArcParams();
        // A null color becomes style 1, which createBrush turns into no brush; any other color
        // keeps the default solid style 0.
        if (Color2.isEqual(color, Color2.NULL_COLOR)) {
            arc.setStyle(1);
        } else {
            arc.setColor(color);
        }

        objects.add(arc);
    }

    private void addPenObject(Color2 color) {
        ShapeParams shape = new ShapeParams();
        if (Color2.isEqual(color, Color2.NULL_COLOR)) {
            // NULL_COLOR sets pen style 5 instead of a color.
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

    private void addStockObjects() {
        // Call order fixes each stock object's table position: six brushes, four pens, five fonts,
        // one PolygonParams, two more fonts and two empty entries, 20 in all.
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

    protected void moveTo(PointF point) {
        position = point.copy();
    }

    /**
     * The handler draws from the current position, which then moves to the end point.
     */
    protected void lineTo(PointF point) {
        painter.lineTo(point.copy());
        position = point.copy();
    }

    protected void setTextColor(Color2 value) {
        state.setTextColor(value);
    }

    /**
     * Setters for fill mode, window, viewport and map mode call apply at once, while text color,
     * background color, back mode, text alignment and raster operation are only stored.
     */
    protected void setFillMode(int value) {
        state.setPolyFillMode(value);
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
        state.setWindowOrigin(value.copy());
        state.apply();
    }

    protected void setBackMode(int value) {
        state.setBackMode(value);
    }

    protected void setViewportExtent(SizeF size) {
        state.setViewportExtent(size.copy());
        state.apply();
    }

    /** Sets the size of the device area the metafile plays into. */
    void setViewportSize(SizeF size) {
        setExtent(size.copy());
    }

    protected void setMapMode(int value) {
        state.setMapMode(value);
        state.apply();
    }

    protected void addObject(Handle value) {
        objects.add(value);
    }

    /** Makes the object at the index (a stock object when the high bit is set) current. */
    protected void selectObject(int index) {
        state.select(objects.get(index));
    }

    protected void deleteObject(int index) {
        objects.remove(index);
    }

    protected void setTextAlign(int value) {
        state.setTextAlign(value);
    }

    protected void setRasterOp(int value) {
        state.setRasterOperation(value);
    }

    protected void drawRectangle(RectangleF rect) {
        // Rectangles and clip rectangles go straight to the handler and leave the player state
        // unchanged.
        painter.rectangle(rect.copy());
    }

    protected void excludeClipRect(RectangleF rect) {
        painter.excludeClipRect(rect.copy());
    }

    protected void intersectClipRect(RectangleF rect) {
        painter.intersectClipRect(rect.copy());
    }

    /** Moves the clip region by the offset; later drawing goes into a new group. */
    protected void offsetClip(SizeF offset) {
        painter.updateClip();
        state.offsetClip(offset);
    }

    MetafileData getSource() {
        return source;
    }

    RectangleF getWindow() {
        return state.getWindow();
    }

    RectangleF getViewport() {
        return state.getViewport();
    }

    PointF getCurrentPosition() {
        return position;
    }

    void setCurrentPosition(PointF value) {
        position = value.copy();
    }

    ObjectTable getObjectTable() {
        return objects;
    }

    boolean isFilled() {
        return filled;
    }

    static int toFillMode(int value) {
        // Maps fill mode 1 to 0 and 2 to 1, so a record value of 2 yields 1; 0 or 3 throws with
        // the value in the message.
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
