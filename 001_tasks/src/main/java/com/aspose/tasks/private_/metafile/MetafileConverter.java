/*
 * Turns the drawing callbacks of a metafile player into a tree of render nodes. The static convert
 * methods pick a player for the data's format and build a converter whose root group holds one
 * child group, scaled from the metafile bounds to the requested size. They then play the records
 * through the converter and return the root. Drawing callbacks make shape, text or image nodes
 * styled from the player's device state and add them to currentGroup. Between beginPath and
 * endPath, line and polygon calls collect figures into currentPath instead, and a later fill,
 * stroke or clip call consumes it; saveState and restoreState nest and unnest groups through
 * pendingStates.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.collections.ObjectStack;
import com.aspose.tasks.private_.converters.ClipPathFactory;
import com.aspose.tasks.private_.diagnostics.ErrorReporter;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.nodes.ContainerNode;
import com.aspose.tasks.private_.rendering.GroupNode;
import com.aspose.tasks.private_.rendering.ImageNode;
import com.aspose.tasks.private_.rendering.LineShape;
import com.aspose.tasks.private_.rendering.PolyLine;
import com.aspose.tasks.private_.rendering.RenderElement;
import com.aspose.tasks.private_.rendering.TextNode;
import com.aspose.tasks.private_.paint.Color;
import com.aspose.tasks.private_.paint.Fill;
import com.aspose.tasks.private_.paint.SolidFill;
import com.aspose.tasks.private_.paint.Stroke;
import com.aspose.tasks.private_.graphics.Transform;

public class MetafileConverter extends MetafileRecordHandler {

    /**
     * Origin of the last text drawn, after any replacement by the current position; drawString
     * compares the next text origin against it.
     */
    private PointF viewState;

    /**
     * Wraps the raw bytes and a copy of the size and delegates to the overload below; options must
     * be non-null, which is checked by assertion.
     */
    public static GroupNode convert(byte[] data, SizeF size, PlaybackOptions options) {
        ErrorReporter.assertTrue(options != null);
        return convert(new MetafileData(data), size.copy(),
                options);
    }

    public static GroupNode convert(MetafileData input,
                                    SizeF size, PlaybackOptions options) {
        ErrorReporter.assertTrue(options != null);

        // The converter receives each record from the player as a callback while play runs, so the
        // tree under the root is complete once play returns.
        MetafilePlayerBase player = MetafilePlayerBase.create(input.getFormat());
        MetafileConverter enumerator = new MetafileConverter(input, player, size.copy());
        player.play(input, enumerator, options);
        return enumerator.getAlignment();
    }

    /**
     * Sets up the root group with one child that becomes currentGroup; that child's transform maps
     * the metafile bounds onto the requested size.
     */
    private MetafileConverter(MetafileData input, MetafilePlayerBase player, SizeF size) {
        viewState = PointF.EMPTY.copy();
        this.pendingStates = new ObjectStack();
        metafile = player;

        rootGroup = new GroupNode();
        GroupNode group = new GroupNode();
        rootGroup.addChild(group);
        currentGroup = group;

        RectangleF bounds = input.getBounds().copy();

        // For bounds 200 wide and 100 high and a size of 400 by 100, kx is 2 and ky is 1, and the
        // transform is then translated by the negated bounds origin. A bounds width or height of 0
        // yields an infinite or NaN factor, because float division does not throw.
        float kx = size.getWidth() / bounds.getWidth();
        float ky = size.getHeight() / bounds.getHeight();

        Transform transform = new Transform(kx, 0, 0, ky, 0, 0);
        currentGroup.setTransform(transform);

        currentGroup.getTransform().translate(-bounds.getX(), -bounds.getY(), 0);
    }

    /**
     * The player driving this converter; its device state supplies the pens, fills, fonts,
     * transforms and clip for the nodes made here.
     */
    private MetafilePlayerBase metafile;

    /**
     * Path under construction from beginPath until fill, stroke or clip consumes it; it stays set
     * after endPath so those calls can still use it.
     */
    private LineShape currentPath;
    /**
     * True only between beginPath and endPath; while true, line and polygon calls append to the
     * pending figure instead of making separate shapes.
     */
    private boolean pathOpen;
    /**
     * Figure being collected, created lazily by getLineJoin and moved into currentPath by
     * finishFigure.
     */
    private PolyLine pendingRecord;

    private GroupNode rootGroup;
    private GroupNode currentGroup;

    /**
     * Groups saved by saveState and popped by restoreState in reverse order.
     */
    private ObjectStack pendingStates;

    /**
     * Copies the window size into both the player's viewport and its device state's viewport, so
     * the viewport starts out equal to the window.
     */
    @Override
    void initialize() {
        SizeF size = this.metafile.getWindow().getSize().copy();
        this.metafile.setViewportSize(size.copy());
        this.metafile.getState().setViewportSize(size.copy());
    }

    @Override
    void textOut(PointF origin, String text) {
        drawString(origin.copy(), text);
    }

    @Override
    void extTextOut(PointF origin, String text) {
        drawString(origin.copy(), text);
    }

    /**
     * When the low bit of the text alignment is set, text chains from the current position. An
     * origin equal to the previous text's origin is replaced by the current position, and
     * afterwards the current position moves right by the measured width. For example, text at
     * (10,10) measuring 30 wide leaves the current position at (40,10), and a following call also
     * at (10,10) is drawn at (40,10).
     */
    private void drawString(PointF origin, String text) {
        boolean isOrigin = (this.metafile.getState().getTextAlign() & 0x1) != 0;

        if (isOrigin && PointF.areEqual(origin, viewState)) {
            this.metafile.getCurrentPosition().copyTo(origin);
        }
        origin.copyTo(viewState);

        DeviceState font = this.metafile.getState();
        SizeF size = font.measureString(text).copy();

        TextNode textNode =
                new TextNode(font.getFont(), font.getTextFill(), Color.EMPTY, origin.copy(),
                text, size.copy(), font.getTextOptions());
        textNode.setTransform(font.getTransform().copy());

        // alignText receives the origin in a one-element array so it can move it; the point read
        // back becomes the node location.
        PointF[] pointsArray = new PointF[] {origin.copy()};
        textNode.setFont(font.alignText(pointsArray, size.copy(),
                textNode.getFont()));
        textNode.setLocation(pointsArray[0].copy());
        // The background rectangle (opaque background mode only) is added before the text so the
        // text draws over it.
        if (font.isBackgroundOpaque()) {
            addTextNode(textNode);
        }
        currentGroup.addChild(textNode);

        // The advance starts from the origin as it was before alignText, not from the aligned
        // location.
        if (isOrigin) {
            this.metafile.setCurrentPosition(new PointF(
                    origin.getX() + size.getWidth(), origin.getY()));
        }
    }

    @Override
    void setPixel(PointF p, Color color) {
        LineShape line = LineShape.createLine(p.copy(),
                p.copy());
        line.setStroke(new Stroke(color));
        addPathOp(line, false, false);
    }

    /**
     * With a path open, the segment from the current position to p joins the pending figure, which
     * stays open for more segments; otherwise the segment becomes a separate shape that gets only
     * the pen.
     */
    @Override
    void lineTo(PointF p) {
        if (pathOpen) {
            PolyLine rec = getLineJoin();
            PointF[] pointsArray = new PointF[] {this.metafile.getCurrentPosition().copy(), p.copy()};
            rec.addLines(pointsArray);
        } else {
            LineShape line = LineShape.createLine(this.metafile.getCurrentPosition()
                    .copy(), p.copy());
            addPathOp(line, true, false);
        }
    }

    /**
     * Gets both the device pen and the device fill; fillRectangle below requests only the fill.
     */
    @Override
    void rectangle(RectangleF rect) {
        LineShape line = LineShape.createRectangle(rect.copy());
        addPathOp(line, true, true);
    }

    @Override
    void fillRectangle(RectangleF rect) {
        LineShape line = LineShape.createRectangle(rect.copy());
        addPathOp(line, false, true);
    }

    /**
     * Uses the device background colour as a solid fill in place of the device fill, but only when
     * a device fill exists; with no fill the shape is dropped, since no pen is requested either.
     */
    @Override
    void fillBackground(RectangleF rect) {
        LineShape line = LineShape.createRectangle(rect.copy());
        addPathOpFull(line, false, true, true);
    }

    /**
     * Builds one rectangle figure per region rectangle and styles it with the given pen and brush
     * rather than the device ones; an empty region still yields a shape with no figures if either
     * of them is non-null.
     */
    @Override
    void paintRegion(RegionData clip, Stroke pen, Fill brush) {
        LineShape line = new LineShape();
        for (int i = 0; i < clip.getRects().size(); i++) {
            line.addFigure(PolyLine.createRectangle(((RectangleF) clip
                    .getRects().get(i)).copy()));
        }

        appendPath(line, pen, brush);
    }

    /**
     * Empty point arrays are ignored. Inside a path, the points extend the pending figure without
     * finishing it, so a later call can continue the same figure.
     */
    @Override
    void polyline(PointF[] points) {
        if (points.length > 0) {
            if (pathOpen) {
                PolyLine rec = getLineJoin();
                rec.addLines(points);
            } else {
                LineShape line = ShapeBuilder.fromPoints(points, false);
                addPathOp(line, true, false);
            }
        }
    }

    @Override
    void polyBezier(PointF[] points) {
        if (points.length > 0) {
            if (pathOpen) {
                PolyLine rec = getLineJoin();
                rec.addBeziers(points);
            } else {
                LineShape line = ShapeBuilder.fromBeziers(points);
                addPathOp(line, true, false);
            }
        }
    }

    /**
     * Inside a path, each point set becomes its own finished open figure; outside a path, all sets
     * form one shape that gets only the pen.
     */
    @Override
    void polyPolyline(PointF[][] segments) {
        if (segments.length >= 0) {
            if (pathOpen) {
                for (PointF[] points : segments) {
                    PolyLine rec = getLineJoin();
                    rec.addLines(points);
                    finishFigure(false);
                }
            } else {
                LineShape line = ShapeBuilder.fromPointSets(segments, false);
                addPathOp(line, true, false);
            }
        }
    }

    /**
     * Inside a path, the points finish a closed figure; outside a path, they form one closed shape
     * with both pen and fill.
     */
    @Override
    void polygon(PointF[] points) {
        if (points.length > 0) {
            if (pathOpen) {
                PolyLine rec = getLineJoin();
                rec.addLines(points);
                finishFigure(true);
            } else {
                LineShape line = ShapeBuilder.fromPoints(points, true);
                addPathOpFull(line, true, true, false);
            }
        }
    }

    @Override
    void polyPolygon(PointF[][] segments) {
        if (segments.length > 0) {
            if (pathOpen) {
                for (PointF[] points : segments) {
                    PolyLine rec = getLineJoin();
                    rec.addLines(points);
                    finishFigure(true);
                }
            } else {
                LineShape line = ShapeBuilder.fromPointSets(segments, true);
                addPathOpFull(line, true, true, false);
            }
        }
    }

    /**
     * Arcs get only the pen, while ellipse, chord, pie and round rectangle below get both pen and
     * fill.
     */
    @Override
    void arc(RectangleF bound, PointF start, PointF sweep) {
        LineShape shape = ShapeBuilder.arc(bound.copy(), start.copy(), sweep.copy());
        addPathOp(shape, true, false);
    }

    @Override
    void ellipse(RectangleF bound) {
        LineShape shape = ShapeBuilder.ellipse(bound.copy());
        addPathOp(shape, true, true);
    }

    @Override
    void chord(RectangleF bound, PointF start, PointF sweep) {
        LineShape shape = ShapeBuilder.chord(bound.copy(), start.copy(), sweep.copy());
        addPathOp(shape, true, true);
    }

    @Override
    void pie(RectangleF bound, PointF start, PointF sweep) {
        LineShape shape = ShapeBuilder.pie(bound.copy(), start.copy(), sweep.copy());
        addPathOp(shape, true, true);
    }

    @Override
    void roundRect(RectangleF bound, SizeF corners) {
        LineShape shape = ShapeBuilder.roundRect(bound.copy(), corners.copy());
        addPathOp(shape, true, true);
    }

    /**
     * The image node takes its position and size from srcRect and sits in its own group that
     * carries the device transform, so that transform applies to the image alone.
     */
    @Override
    void drawImage(RectangleF destRect, RectangleF srcRect, byte[] data) {
        GroupNode group = new GroupNode();

        PointF location = new PointF(srcRect.getLeft(), srcRect.getTop());
        SizeF size = new SizeF(srcRect.getWidth(), srcRect.getHeight());

        ImageNode image = new ImageNode(location.copy(), size.copy(), data);

        group.addChild(image);

        Transform transform = this.metafile.getState().getTransform().copy();
        group.setTransform(transform);

        currentGroup.addChild(group);
    }

    /**
     * Same as drawImage, except that the group's transform is the device transform multiplied by
     * matrix, with order argument 0.
     */
    @Override
    void drawTransformedImage(RectangleF destRect, RectangleF srcRect, Transform matrix, Color bkcolor, int bkmode,
            byte[] data) {
        GroupNode group = new GroupNode();

        PointF location = new PointF(srcRect.getLeft(), srcRect.getTop());
        SizeF size = new SizeF(srcRect.getWidth(), srcRect.getHeight());

        group.addChild(new ImageNode(location.copy(), size.copy(), data));

        Transform transform = this.metafile.getState().getTransform().copy();

        group.setTransform(transform);

        group.getTransform().multiply(matrix, 0);

        currentGroup.addChild(group);
    }

    /**
     * isLine requests the device pen and isFollow the device fill; the background substitution
     * flag stays false.
     */
    private void addPathOp(LineShape path, boolean isLine, boolean isFollow) {
        addPathOpFull(path, isLine, isFollow, false);
    }

    /**
     * isStroke swaps a present device fill for a solid fill in the background colour. Example:
     * isLine false, isFollow true, a device fill set and isStroke true give no pen and a
     * background-colour brush.
     */
    private void addPathOpFull(LineShape path, boolean isLine, boolean isFollow, boolean isStroke) {
        DeviceState font = this.metafile.getState();
        Stroke pen = isLine
                ? font.getStroke()
                : null;
        Fill brush = isFollow
                ? font.getFill()
                : null;

        if (isStroke && brush != null) {
            brush = new SolidFill(font.getBackgroundColor());
        }

        appendPath(path, pen, brush);
    }

    /**
     * Drops the shape when it has neither pen nor brush. Otherwise the fill mode comes from the
     * device poly fill mode and the transform from the device transform current at this call.
     */
    private void appendPath(LineShape line, Stroke pen, Fill brush) {
        if ((pen == null) && (brush == null)) {
            return;
        }

        line.setStroke(pen);
        line.setFill(brush);

        DeviceState font = this.metafile.getState();
        line.setFillMode(MetafilePlayerBase.toFillMode(font.getPolyFillMode()));
        line.setTransform(font.getTransform().copy());
        currentGroup.addChild((RenderElement) line);
    }

    /**
     * Only an open path is updated here; shapes made outside a path take the mode when appendPath
     * creates them.
     */
    @Override
    void setPolyFillMode(int mode) {
        if (pathOpen) {
            currentPath.setFillMode(MetafilePlayerBase
                    .toFillMode(this.metafile.getState().getPolyFillMode()));
        }
    }

    /**
     * Background box for opaque text: a rectangle at the text's location with its measured size,
     * filled with the background colour. It uses the text's transform shifted up by the font
     * ascent, because the text location is its baseline.
     */
    private void addTextNode(TextNode textNode) {
        RectangleF textRect = new RectangleF(textNode
                .getLocation().copy(), textNode.getSize().copy());
        LineShape shape = LineShape.createRectangle(textRect.copy());
        shape.setFill(new SolidFill(this.metafile.getState().getBackgroundColor()));
        shape.setTransform(textNode.getTransform().copy());
        shape.getTransform().translate(0, -textNode.getFont().getAscent(), 0);
        currentGroup.addChild((RenderElement) shape);
    }

    /**
     * Returns the root rather than currentGroup, so callers get the whole tree including the
     * scaling group.
     */
    GroupNode getAlignment() {
        return rootGroup;
    }

    private PolyLine getLineJoin() {
        if (pendingRecord == null) {
            pendingRecord = new PolyLine();
        }

        return pendingRecord;
    }

    @Override
    void closeFigure() {
        finishFigure(true);
    }

    @Override
    void beginPath() {
        pathOpen = true;
        currentPath = new LineShape();
    }

    /**
     * Finishes any pending figure as open and records the device transform on the path if it has
     * none. currentPath stays set for a following fill, stroke or clip call.
     */
    @Override
    void endPath() {
        finishFigure(false);
        getMiterLimit();
        pathOpen = false;
    }

    @Override
    void flattenPath() {
        getMiterLimit();
    }

    /**
     * Records the device transform on the open path only the first time, so endPath after
     * flattenPath keeps the transform captured by flattenPath.
     */
    private void getMiterLimit() {
        if (pathOpen && (currentPath.getTransform() == null)) {
            Transform transform = this.metafile.getState().getTransform().copy();
            currentPath.setTransform(transform);
        }
    }

    /**
     * Moves the pending figure into currentPath, with its closed flag set from smooth; with no
     * pending figure it does nothing, so repeated calls add nothing.
     */
    @Override
    public void finishFigure(boolean smooth) {
        if (pendingRecord == null) {
            return;
        }

        pendingRecord.setClosed(smooth);

        currentPath.addFigure(pendingRecord);
        pendingRecord = null;
    }

    /**
     * If there is no path or no device fill, this does nothing and the path is kept. Otherwise the
     * last figure is closed, the fill is set and the path moves into the current group.
     */
    @Override
    void fillPath() {
        Fill brush = this.metafile.getState().getFill();

        if ((currentPath == null) || (brush == null)) {
            return;
        }

        finishFigure(true);
        currentPath.setFill(brush);

        getTransform();
    }

    /**
     * Same as fillPath, but with the device pen, and the last figure is left open.
     */
    @Override
    void strokePath() {
        Stroke pen = this.metafile.getState().getStroke();

        if ((currentPath == null) || (pen == null)) {
            return;
        }

        finishFigure(false);
        currentPath.setStroke(pen);

        getTransform();
    }

    /**
     * Goes ahead when at least one of fill and pen exists; the missing one is set as null on the
     * path.
     */
    @Override
    void strokeAndFillPath() {
        Fill brush = this.metafile.getState().getFill();
        Stroke pen = this.metafile.getState().getStroke();

        if ((currentPath == null) || (brush == null && pen == null)) {
            return;
        }

        finishFigure(false);
        currentPath.setFill(brush);
        currentPath.setStroke(pen);

        getTransform();
    }

    /**
     * Hands currentPath to the current group and clears it, so a second fill or stroke without a
     * new path returns early.
     */
    private void getTransform() {
        currentGroup.addChild((RenderElement) currentPath);
        currentPath = null;
    }

    /**
     * Closes the last figure and installs the path as the current group's clip, replacing any clip
     * the group had.
     */
    @Override
    void selectClipPath(int mode) {
        if (currentPath == null) {
            return;
        }

        finishFigure(true);
        addPathNode(currentPath);

        currentPath = null;
    }

    /**
     * Pushes the current group and continues in a new child group, so restoreState undoes groups
     * and clips set after this call by returning to the saved group.
     */
    @Override
    void saveState() {
        pendingStates.push(currentGroup);

        GroupNode group = new GroupNode();
        currentGroup.addChild(group);
        currentGroup = group;
    }

    /**
     * updateClip runs first, so the current group's clip is taken from the device clip before this
     * rectangle changes it, and later drawing goes into a fresh group.
     */
    @Override
    void excludeClipRect(RectangleF rect) {
        updateClip();
        DeviceState font = this.metafile.getState();
        font.getClip().exclude(rect.copy());
    }

    @Override
    void intersectClipRect(RectangleF rect) {
        updateClip();
        DeviceState font = this.metafile.getState();
        font.getClip().intersect(rect.copy());
    }

    @Override
    void updateClip() {
        getWidth();
        getClampedWidth();
    }

    /**
     * Before the saved group comes back, the group being left gets the device clip if it has none.
     */
    @Override
    void restoreState() {
        getWidth();
        currentGroup = (GroupNode) pendingStates.pop();
    }

    /**
     * Applies the path's transform to it and clears the transform so it is not applied a second
     * time; the clip is then in the group's own coordinates.
     */
    private void addPathNode(LineShape line) {
        if (line.getTransform() != null) {
            line.applyTransform(line.getTransform());
            line.setTransform((Transform) null);
        }

        currentGroup.setClip(line);
    }

    /**
     * Sets the current group's clip from the device clip region only when clipping is enabled and
     * the group has no clip or an empty one; an existing clip is kept.
     */
    private void getWidth() {
        DeviceState font = this.metafile.getState();

        if (font.isClipEnabled()) {
            if ((currentGroup.getClip() == null) || (currentGroup.getClip().getFigureCount() == 0)) {
                addPathNode(ClipPathFactory.create(font.getClip()));
            }
        }
    }

    /**
     * Starts a sibling of the current group under the same parent, with the same transform, and
     * makes it current. The next clip set therefore does not change nodes already in the old
     * group.
     */
    private void getClampedWidth() {
        GroupNode group = new GroupNode();
        ContainerNode parent = (ContainerNode) currentGroup.getParent();

        group.setTransform(currentGroup.getTransform());
        if (parent != null) {
            parent.addChild(group);
        }

        currentGroup = group;
    }

}
