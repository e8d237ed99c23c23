/*
 * Plays back a stream of binary drawing records: playRecords reads each record header from the
 * source stream, and dispatchRecord routes its id to a handler that parses the body through the
 * shared reader field. Handlers send their results to three places: drawing calls on painter,
 * settings and clip changes on getState(), and new brushes, pens, fonts and palettes through
 * addObject. Line, curve and arc handlers share the current position. Every handler reads from
 * reader, so playRecords must create it before any dispatch. After each record the loop
 * repositions the stream, so a handler may leave part of a body unread.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.fonts.NameTable;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.graphics.Transform;
import com.aspose.tasks.private_.io.ByteReader;
import com.aspose.tasks.private_.io.Stream;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.regions.ClipRegionReader;

public class MetafilePlayer extends MetafilePlayerBase {
    /**
     * Net count of save records minus restore records seen; it is incremented after saveState and
     * decremented before restoreState.
     */
    private int saveDepth;
    /**
     * Reader over the source stream, created anew by playRecords and used by every record handler;
     * it stays null until playRecords runs.
     */
    private ExtendedReader reader;

    @Override
    protected void playRecords() {
        Stream stream = getSource().getStream();
        // Playback starts at the source's offset, not at the start of the stream.
        stream.seek(getSource().getOffset());
        reader = new ExtendedReader(stream);

        // record loop: reads records until dispatch signals end of playback
        while (stream.getPosition() < stream.getLength()
                && stream.getPosition() + 8 <= stream.getLength()) {
            // The header is two ints, the id and then the byte length; the length counts from
            // headerPosition, so it includes these 8 bytes.
            int headerPosition = (int) stream.getPosition();
            int recordId = reader.readInt();
            int recordLength = reader.readInt();
            // A false return ends playback without the seek below.
            if (!dispatchRecord(recordId)) {
                break;
            }
            int nextRecordPosition = headerPosition + recordLength;
            // Realigns to the next record whatever the handler consumed: for a header at 100 with
            // length 24 the next read starts at 124, whether the handler read 4 body bytes or 40.
            if (stream.getPosition() != nextRecordPosition) {
                stream.seek(nextRecordPosition);
            }
        }
    }

    /**
     * Routes a record id to its handler after the header has been read, and returns false only for
     * ids 0x0000 and 0x000E, which stop the loop. Mode arguments are bit sets decoded by
     * hasFlagOne and hasFlagTwo: bit 0x01 selects 16-bit point data and bit 0x02 ties the figure
     * to the current position, so 0x0058 passes 0x03. Ids not listed fall to the default, and the
     * caller's seek skips their bodies.
     */
    private boolean dispatchRecord(int recordId) {
        switch (recordId) {
            case 0x0000:
                return false;
            case 0x0002:
                drawBeziers(0x00);
                break;
            case 0x0003:
                drawPolygons(0x00);
                break;
            case 0x0004:
                drawPolylines(0x00);
                break;
            case 0x0005:
                drawBeziers(0x02);
                break;
            case 0x0006:
                drawPolylines(0x02);
                break;
            case 0x0007:
                drawPolyPolylines(0x00);
                break;
            case 0x0008:
                drawPolyPolygons(0x00);
                break;
            case 0x0009:
                setWindowExtent(reader.readSize());
                break;
            case 0x000A:
                setWindowOrigin(reader.readPoint());
                break;
            case 0x000B:
                setViewportExtent(reader.readSize());
                break;
            case 0x000C:
                setViewportOrigin(reader.readPoint());
                break;
            case 0x000E:
                return false;
            case 0x000F:
                setPixel();
                break;
            case 0x0011:
                setMapMode(reader.readInt());
                break;
            case 0x0012:
                setBackMode(reader.readInt());
                break;
            case 0x0013:
                setPolyFillMode();
                break;
            case 0x0014:
                setRasterOperation();
                break;
            case 0x0015:
                setStretchMode();
                break;
            case 0x0016:
                setTextAlign(reader.readInt());
                break;
            case 0x0018:
                setTextColor(reader.readColor());
                break;
            case 0x0019:
                setBackgroundColor(reader.readColor());
                break;
            case 0x001A:
                offsetClip(reader.readSize());
                break;
            case 0x001B:
                moveTo(reader.readPoint());
                break;
            case 0x001C:
                setMetaRegion();
                break;
            case 0x001D:
                excludeClipRect(reader.readRect());
                break;
            case 0x001E:
                intersectClipRect(reader.readRect());
                break;
            case 0x001F:
                // Reads four ints and scales the current viewport extent by them through
                // scaleSize; 0x0020 does the same for the window extent.
                setViewportExtent(scaleSize(getViewport().getSize()));
                break;
            case 0x0020:
                setWindowExtent(scaleSize(getWindow().getSize()));
                break;
            case 0x0021:
                saveState();
                // saveDepth is counted after the save, and decremented before the restore below.
                saveDepth++;
                break;
            case 0x0022:
                saveDepth--;
                restoreState();
                break;
            case 0x0023:
                setWorldTransform();
                break;
            case 0x0024:
                modifyWorldTransform();
                break;
            case 0x0025:
                selectObject(reader.readInt());
                break;
            case 0x0026:
                createPen();
                break;
            case 0x0027:
                createBrush();
                break;
            case 0x0028:
                deleteObject(reader.readInt());
                break;
            case 0x002A:
                drawEllipse();
                break;
            case 0x002B:
                drawRectangle(reader.readRect());
                break;
            case 0x002C:
                drawRoundRect();
                break;
            case 0x002D:
                drawArc(0x00);
                break;
            case 0x002E:
                drawChord();
                break;
            case 0x002F:
                drawPie();
                break;
            case 0x0031:
                createPalette();
                break;
            case 0x0036:
                lineTo(reader.readPoint());
                break;
            case 0x0037:
                drawArc(0x02);
                break;
            case 0x0038:
                drawPolyDraw(0x00);
                break;
            case 0x003B:
                beginPath();
                break;
            case 0x003C:
                endPath();
                break;
            case 0x003D:
                closeFigure();
                break;
            case 0x003E:
                fillPath();
                break;
            case 0x003F:
                strokeAndFillPath();
                break;
            case 0x0040:
                strokePath();
                break;
            case 0x0043:
                selectClipPath();
                break;
            case 0x0047:
                fillRegion();
                break;
            case 0x0048:
                frameRegion();
                break;
            case 0x0049:
                invertRegion();
                break;
            case 0x004A:
                paintRegion();
                break;
            case 0x004B:
                extSelectClipRegion();
                break;
            case 0x004C:
                bitBlt();
                break;
            case 0x004D:
                stretchBlt();
                break;
            case 0x0051:
                stretchDibBits();
                break;
            case 0x0052:
                createFont();
                break;
            case 0x0053:
                drawExtTextOutAnsi();
                break;
            case 0x0054:
                drawExtTextOut(false);
                break;
            case 0x0055:
                drawBeziers(0x01);
                break;
            case 0x0056:
                drawPolygons(0x01);
                break;
            case 0x0057:
                drawPolylines(0x01);
                break;
            case 0x0058:
                drawBeziers(0x03);
                break;
            case 0x0059:
                drawPolylines(0x03);
                break;
            case 0x005A:
                drawPolyPolylines(0x01);
                break;
            case 0x005B:
                drawPolyPolygons(0x01);
                break;
            case 0x005C:
                drawPolyDraw(0x01);
                break;
            case 0x005D:
                createMonoBrush();
                break;
            case 0x005E:
                createDibPatternBrush();
                break;
            case 0x005F:
                extCreatePen();
                break;
            case 0x0060:
                drawPolyTextOut(true);
                break;
            case 0x0061:
                drawPolyTextOutWide();
                break;
            case 0x0062:
                setIcmMode();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Parses a bitmap record body: a bounds rectangle (discarded), the destination origin, the
     * source rectangle, offset and size fields of which only the bitmap offset and size are kept,
     * and finally the destination width and height. A bitmap size of 0 fills the destination
     * rectangle through painter.fillRectangle. Otherwise ByteReader.readBytes takes the bitmap
     * bytes located by bitmapOffset, and they are drawn from the source rectangle into the
     * destination.
     */
    private void stretchDibBits() {
        reader.readRect();
        int destX = reader.readInt();
        int destY = reader.readInt();
        int srcX = reader.readInt();
        int srcY = reader.readInt();
        int srcWidth = reader.readInt();
        int srcHeight = reader.readInt();
        reader.readInt();
        int bitmapOffset = reader.readInt();
        reader.readInt();
        int bitmapSize = reader.readInt();
        reader.readInt();
        reader.readInt();
        int destWidth = reader.readInt();
        int destHeight = reader.readInt();
        RectangleF destRect = new RectangleF(destX, destY, destWidth, destHeight);
        if (bitmapSize == 0) {
            painter.fillRectangle(destRect);
            return;
        }
        byte[] imageBytes = ByteReader.readBytes(reader, bitmapOffset, bitmapSize);
        RectangleF srcRect = new RectangleF(srcX, srcY, srcWidth, srcHeight);
        painter.drawImage(srcRect, destRect, imageBytes);
    }

    /**
     * Parses the layout shared by the two block-transfer records: bounds (discarded), the
     * destination rectangle, a raster operation code, the source origin, a transform and
     * background colour, then the bitmap offset and size fields. The source width and height come
     * last. They are read only when a bitmap is present, because the method returns before them
     * when bitmapSize is 0.
     */
    private void stretchBlt() {
        reader.readRect();
        int destX = reader.readInt();
        int destY = reader.readInt();
        int destWidth = reader.readInt();
        int destHeight = reader.readInt();
        int rop = reader.readInt();
        int srcX = reader.readInt();
        int srcY = reader.readInt();
        Transform xform = reader.readTransform();
        Color2 bkcolor = reader.readColor();
        reader.readInt();
        reader.readInt();
        int bitmapOffset = reader.readInt();
        reader.readInt();
        int bitmapSize = reader.readInt();
        RectangleF destRect = new RectangleF(destX, destY, destWidth, destHeight);
        if (bitmapSize == 0) {
            // without bitmap data only some raster operations have an effect
            switch (rop) {
                // This code only sets the inherited filled flag and draws nothing.
                case 0x005A0049:
                    filled = true;
                    break;
                // These two codes fill the destination rectangle.
                case 0x00CC0020:
                case 0x00F00021:
                    painter.fillRectangle(destRect);
                    break;
                default:
                    break;
            }
            return;
        }
        int srcWidth = reader.readInt();
        int srcHeight = reader.readInt();
        byte[] imageBytes = ByteReader.readBytes(reader, bitmapOffset, bitmapSize);
        RectangleF srcRect = new RectangleF(srcX, srcY, srcWidth, srcHeight);
        // The raster operation, background colour and transform are passed to the painter
        // unchanged, together with the bitmap bytes.
        painter.drawTransformedImage(
                srcRect,
                destRect,
                xform,
                bkcolor,
                rop,
                imageBytes);
    }

    private void bitBlt() {
        // Both record kinds are parsed with the stretchBlt layout, so they share its zero-size
        // handling.
        stretchBlt();
    }

    private void setStretchMode() {
        getState().setStretchMode(reader.readInt());
    }

    private void modifyWorldTransform() {
        Transform xform = reader.readTransform();
        // The mode read after the transform is handed to the state together with it;
        // setWorldTransform below reads no mode.
        int mode = reader.readInt();
        getState().setTransform(xform, mode);
    }

    private void setWorldTransform() {
        Transform xform = reader.readTransform();
        getState().setTransform(xform);
    }

    private void beginPath() {
        // The path records only forward to the painter; they have no body to read.
        painter.beginPath();
    }

    private void endPath() {
        painter.endPath();
    }

    private void closeFigure() {
        painter.closeFigure();
    }

    private void fillPath() {
        painter.fillPath();
    }

    private void strokePath() {
        painter.strokePath();
    }

    private void strokeAndFillPath() {
        painter.strokeAndFillPath();
    }

    private void setIcmMode() {
        getState().setIcmMode(reader.readInt());
    }

    /**
     * Skips the bounds rectangle and one int, reads the brush object index and then the region
     * data; the region is filled with that brush and not outlined.
     */
    private void fillRegion() {
        reader.readRect();
        reader.readInt();
        int brushIndex = reader.readInt();
        Region region = readRegion();
        painter.paintRegion(region, null, getState().getObjectBrush(brushIndex));
    }

    /**
     * Reads the brush index, then a width int and a second int that is skipped, and builds a pen
     * from that brush with that width; the region data read after it is outlined with no fill.
     */
    private void frameRegion() {
        reader.readRect();
        reader.readInt();
        int brushIndex = reader.readInt();
        int width = reader.readInt();
        reader.readInt();
        Pen pen = new Pen(getState().getObjectBrush(brushIndex), width);
        Region region = readRegion();
        painter.paintRegion(region, pen, null);
    }

    /**
     * Outlines the region with a pen of Color2.DEFAULT_COLOR and no fill; no brush index is read.
     */
    private void invertRegion() {
        reader.readRect();
        reader.readInt();
        Region region = readRegion();
        painter.paintRegion(region, new Pen(Color2.DEFAULT_COLOR), null);
    }

    /**
     * Fills the region with the state's current fill rather than with an indexed brush.
     */
    private void paintRegion() {
        reader.readRect();
        reader.readInt();
        Region region = readRegion();
        painter.paintRegion(region, null, getState().getFill());
    }

    /**
     * Region data is read from the reader's current position, so callers must first consume the
     * fields that come before it.
     */
    private Region readRegion() {
        Region region = new Region();
        region.readRegionDataExt(reader);
        return region;
    }

    private void extSelectClipRegion() {
        // The painter's clip is updated before the state changes; the region-present flag is then
        // read, followed by the combine mode.
        painter.updateClip();
        int hasRegion = reader.readInt();

        int clipMode = reader.readInt();
        // For modes other than 0x0005 a clip package is always read and combined with the state's
        // clip: 1 or, 2 and, 3 xor, 4 difference; any other mode reads the package and leaves the
        // state unchanged.
        if (clipMode != 0x0005) {
            ClipRegion clip = ClipRegionReader.readPackage(reader);
            try {
                switch (clipMode) {
                    case 0x0001:
                        getState().orClip(clip);
                        break;
                    case 0x0002:
                        getState().andClip(clip);
                        break;
                    case 0x0003:
                        getState().xorClip(clip);
                        break;
                    case 0x0004:
                        getState().diffClip(clip);
                        break;
                    case 0x0005:
                        getState().setClip(clip);
                        break;
                    default:
                        break;
                }
            } finally {
                // The package is released after combining, even if combining throws.
                if (clip != null) {
                    clip.release();
                }
            }
        } else {
            // Mode 0x0005 replaces the clip: a zero flag clears it without reading region data;
            // otherwise the package read is handed to setClip and is not released here.
            if (hasRegion == 0) {
                getState().setClip((ClipRegion) null);
            } else {
                getState().setClip(ClipRegionReader.readPackage(reader));
            }
        }
    }

    private void selectClipPath() {
        int mode = reader.readInt();
        painter.selectClipPath(mode);
    }

    private void setMetaRegion() {
        // Clears the state's clip; this record has no body.
        getState().setClip((ClipRegion) null);
    }

    private void setPolyFillMode() {
        getState().setPolyFillMode(reader.readInt());
        // The painter gets the value read back from the state, so both hold whatever the state
        // stored.
        painter.setPolyFillMode(getState().getPolyFillMode());
    }

    private void setRasterOperation() {
        long x = reader.readUInt32();
        // The unsigned value is masked to 32 bits and narrowed to int with its bit pattern kept,
        // so 0xFFFFFFFF is stored as -1.
        getState().setRasterOperation((int) (x & 0xFFFFFFFFL));
    }

    /**
     * Reads the x numerator, x denominator, y numerator and y denominator, and scales each axis as
     * size times numerator, then divided by denominator: a width of 200 with 3 and 2 gives 300. A
     * zero denominator on either axis throws InvalidOperationException before the caller sets any
     * extent.
     */
    private SizeF scaleSize(SizeF size) {
        int xNumerator = reader.readInt();
        int xDenominator = reader.readInt();
        int yNumerator = reader.readInt();
        int yDenominator = reader.readInt();

        if (xDenominator == 0 || yDenominator == 0) {
            throw new InvalidOperationException("Invalid scale values.");
        }

        return new SizeF(
                size.getWidth() * xNumerator / xDenominator,
                size.getHeight() * yNumerator / yDenominator);
    }

    private void drawExtTextOutAnsi() {
        drawExtTextOut(true);
    }

    /** ansi: the record holds one byte a character (EMR_EXTTEXTOUTA, EMR_POLYTEXTOUTA). */
    private void drawTextString(boolean ansi) {
        // Each text block starts with a reference point and a character count; a zero count
        // returns at once and leaves the rest of the block unread.
        PointF pos = reader.readPoint();
        int stringLength = reader.readInt();
        if (stringLength == 0) {
            return;
        }

        // Skips an int, reads the option flags, then skips a rectangle and another int; the text
        // is read from the position that follows.
        reader.readInt();
        int options = reader.readInt();
        reader.readRect();
        reader.readInt();

        String text;
        // option bit 0x0010: the string holds glyph indices instead of characters
        if ((options & 0x0010) != 0) {
            text = mapGlyphsToString(reader.readShortArray(stringLength));
        } else if (ansi) {
            // The current font family from the state's table decodes one-byte text.
            text = getState().getTable().getFontFamily().getString(reader.readBytes(stringLength));
        } else {
            text = reader.readUnicodeString(stringLength);
        }

        painter.extTextOut(pos, text);
    }

    /**
     * Looks up each glyph index in the current font's name table and joins the names in order, so
     * indices 3 and 7 give the name at 3 followed by the name at 7. If the table, the font or its
     * name table is null, the result is the empty string.
     */
    private String mapGlyphsToString(int[] glyphIndices) {
        if (getState().getTable() == null
                || getState().getTable().createFont().getFont() == null
                || getState().getTable().createFont().getFont().getNames() == null) {
            return StringConcat.EMPTY;
        }

        NameTable table = getState().getTable().createFont().getFont().getNames();
        TextBuilder builder = new TextBuilder(glyphIndices.length);
        for (int index : glyphIndices) {
            builder.append(table.get(index).getName());
        }

        return builder.toString();
    }

    private void drawExtTextOut(boolean ansi) {
        // Skips the bounds rectangle, an int and two floats of the header, then draws the single
        // text block that follows.
        reader.readRect();
        reader.readInt();
        reader.readFloat();
        reader.readFloat();
        drawTextString(ansi);
    }

    private void drawPolyTextOutWide() {
        drawPolyTextOut(false);
    }

    /**
     * Uses the same header as drawExtTextOut, followed by a count and that many text blocks drawn
     * in order; a count of zero or less draws nothing. Dispatch passes ansi true for the one-byte
     * variant.
     */
    private void drawPolyTextOut(boolean ansi) {
        reader.readRect();
        reader.readInt();
        reader.readFloat();
        reader.readFloat();

        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            drawTextString(ansi);
        }
    }

    private void drawRoundRect() {
        RectangleF rect = reader.readRect();
        SizeF corner = reader.readSize();

        painter.roundRect(rect, corner);
    }

    /**
     * In the record the point comes before the colour.
     */
    private void setPixel() {
        PointF point = reader.readPoint();
        Color2 color = reader.readColor();
        painter.setPixel(point, color);
    }

    /**
     * Returns a new array one element longer than pts, with a copy of the current position first:
     * A, B becomes current, A, B, and pts itself is unchanged.
     */
    private PointF[] prependArray(PointF[] pts) {
        PointF[] extended = ArrayUtil.newArray(PointF.class, pts.length + 1);
        extended[0] = getCurrentPosition().copy();
        System.arraycopy(pts, 0, extended, 1, pts.length);
        return extended;
    }

    /**
     * Bit 0x01 of mode selects 16-bit points. Bit 0x02 starts the line at the current position and
     * then moves the current position to the last point. An empty list draws nothing and keeps the
     * current position.
     */
    private void drawPolylines(int mode) {
        reader.readRect();
        PointF[] points = hasFlagOne(mode)
                ? reader.readShortPointArrayCounted()
                : reader.readPointArrayCounted();
        if (points.length < 1) {
            return;
        }

        if (hasFlagTwo(mode)) {
            PointF[] extended = prependArray(points);
            painter.polyline(extended);
            setCurrentPosition(extended[extended.length - 1]);
        } else {
            painter.polyline(points);
        }
    }

    /**
     * Uses the same mode bits as drawPolylines; with bit 0x02 the current position becomes the
     * first point passed to polyBezier, and afterwards it moves to the last point.
     */
    private void drawBeziers(int mode) {
        reader.readRect();
        PointF[] points = hasFlagOne(mode)
                ? reader.readShortPointArrayCounted()
                : reader.readPointArrayCounted();
        if (points.length < 1) {
            return;
        }

        if (hasFlagTwo(mode)) {
            PointF[] extended = prependArray(points);
            painter.polyBezier(extended);
            setCurrentPosition(extended[extended.length - 1]);
        } else {
            painter.polyBezier(points);
        }
    }

    /**
     * Only bit 0x01 is used, so poly-polylines never read or move the current position.
     */
    private void drawPolyPolylines(int mode) {
        reader.readRect();
        PointF[][] polys = hasFlagOne(mode)
                ? reader.readShortPolyPolygons()
                : reader.readPolyPolygons();
        painter.polyPolyline(polys);
    }

    /**
     * Only bit 0x01 applies; the current position is neither read nor moved.
     */
    private void drawPolygons(int mode) {
        reader.readRect();
        PointF[] points = hasFlagOne(mode)
                ? reader.readShortPointArrayCounted()
                : reader.readPointArrayCounted();
        painter.polygon(points);
    }

    private void drawPolyPolygons(int mode) {
        reader.readRect();
        if (hasFlagOne(mode)) {
            painter.polyPolygon(reader.readShortPolyPolygons());
        } else {
            painter.polyPolygon(reader.readPolyPolygons());
        }
    }

    private void drawPolyDraw(int mode) {
        reader.readRect();
        // Reads a count, then that many points, then that many type bytes, and walks through them
        // with ndx.
        int count = reader.readInt();
        PointF[] points = hasFlagOne(mode)
                ? reader.readShortPointArray(count)
                : reader.readPointArray(count);
        int[] types = reader.readByteArray(count);

        // each point type selects a move, line or bezier segment; bit 0x01 closes the figure
        int limit = Math.min(count, Math.min(points.length, types.length));
        int ndx = 0;
        while (ndx < limit) {
            // Each pass handles at most a move, then a line, then a bezier, in that order; start
            // lets the end of the pass detect that nothing matched.
            int start = ndx;
            // A move only sets the current position and draws nothing.
            if ((types[ndx] & 0x06) == 0x06) {
                setCurrentPosition(points[ndx++]);
                if (ndx >= limit) {
                    break;
                }
            }
            if ((types[ndx] & 0x06) == 0x02) {
                painter.lineTo(points[ndx]);
                setCurrentPosition(points[ndx]);
                // Bit 0x01 on the line's point closes the figure after the line.
                if ((types[ndx++] & 0x01) == 0x01) {
                    painter.closeFigure();
                }
                if (ndx >= limit) {
                    break;
                }
            }
            if ((types[ndx] & 0x06) == 0x04) {
                // A bezier segment needs three more points before limit; if they are missing, the
                // walk stops.
                if (ndx + 3 >= limit) {
                    break;
                }
                PointF[] fpts = ArrayUtil.newArray(PointF.class, 4);
                // The curve starts at the current position, and the current position ends on the
                // curve's last point.
                fpts[0] = getCurrentPosition().copy();
                fpts[1] = points[++ndx];
                fpts[2] = points[++ndx];
                fpts[3] = points[++ndx];
                painter.polyBezier(fpts);
                setCurrentPosition(points[ndx]);
                if ((types[ndx] & 0x01) == 0x01) {
                    painter.closeFigure();
                }
            }
            // Stops when no type matched in this pass, for example a type of 0x00, which would
            // otherwise repeat on the same index forever.
            if (ndx == start) {
                break;
            }
        }
    }

    /**
     * The record gives a bounding rectangle and start and end points; with bit 0x02 the current
     * position moves to the end point.
     */
    private void drawArc(int mode) {
        RectangleF rectangle = reader.readRect();
        PointF fStart = reader.readPoint();
        PointF fEnd = reader.readPoint();
        painter.arc(rectangle, fStart, fEnd);
        if ((mode & 0x02) == 0x02) {
            setCurrentPosition(fEnd);
        }
    }

    private void drawEllipse() {
        RectangleF rect = reader.readRect();
        // A negative width or height is made positive while x and y stay the same: x 10 with width
        // -20 gives an ellipse from 10 to 30, not from -10 to 10.
        RectangleF normalized = new RectangleF(rect.getX(), rect.getY(),
                Math.abs(rect.getWidth()), Math.abs(rect.getHeight()));
        painter.ellipse(normalized);
    }

    private void drawChord() {
        RectangleF boundingRect = reader.readRect();
        PointF fStart = reader.readPoint();
        PointF fEnd = reader.readPoint();
        // Reads the same body as drawArc, but the current position is never moved.
        painter.chord(boundingRect, fStart, fEnd);
    }

    private void drawPie() {
        RectangleF boundingRect = reader.readRect();
        PointF fStart = reader.readPoint();
        PointF fEnd = reader.readPoint();
        painter.pie(boundingRect, fStart, fEnd);
    }

    private void createBrush() {
        ArcParams brush = new ArcParams();
        brush.readRecord(reader);
        // The parsed brush is registered through addObject together with the other created
        // objects.
        addObject(brush);
    }

    private void createDibPatternBrush() {
        ArcParams brush = new ArcParams();
        brush.readDibRecord(reader);
        addObject(brush);
    }

    private void createMonoBrush() {
        // Parsed exactly like createDibPatternBrush.
        createDibPatternBrush();
    }

    private void createFont() {
        PieParams font = new PieParams();
        font.readRecord(reader);
        addObject(font);
    }

    private void createPen() {
        ShapeParams pen = new ShapeParams();
        pen.readRecord(reader);
        addObject(pen);
    }

    private void extCreatePen() {
        ShapeParams pen = new ShapeParams();
        // Uses the extended pen layout through readExtended instead of readRecord.
        pen.readExtended(reader);
        addObject(pen);
    }

    private void createPalette() {
        PolygonParams palette = new PolygonParams();
        palette.readRecord(reader);
        addObject(palette);
    }

    private static boolean hasFlagOne(int mode) {
        // Bit 0x01 of a mode selects 16-bit point coordinates in the reader calls.
        return (mode & 0x01) == 0x01;
    }

    private static boolean hasFlagTwo(int mode) {
        // Bit 0x02 of a mode ties a figure to the current position.
        return (mode & 0x02) == 0x02;
    }
}
