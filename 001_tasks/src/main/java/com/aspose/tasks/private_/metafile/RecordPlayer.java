/*
 * Plays a binary metafile: it reads records of 16-bit fields from the source stream and turns each
 * one into a call on the base player's state, object table or painter. playRecords reads each
 * record's size (in words) and its function code, passes the parameter byte length to
 * executeRecord, then moves the stream to the record's end. Because of that move, a handler that
 * reads too few or too many bytes does not misalign the next record. Object records add regions,
 * pens, brushes or patterns to the object table, and later records look them up by index to paint
 * or clip. Function 0 stops playback, and unlisted functions are passed over.
 */
package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.drawing.ClipRegion;
import com.aspose.tasks.private_.drawing.PointF;
import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.graphics.Color2;
import com.aspose.tasks.private_.graphics.Pen;
import com.aspose.tasks.private_.imaging.DibReader;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.encodings.TextBuilder;
import com.aspose.tasks.private_.util.NumberUtils;
import com.aspose.tasks.private_.util.SymbolFonts;

public class RecordPlayer extends MetafilePlayerBase
{
    /**
     * Created in playRecords over the source stream and shared by every handler, so handler reads
     * advance the same position the loop uses.
     */
    private CompactReader reader;

	@Override
	protected void playRecords()
	{
        ByteOutputStream ms = getSource().getStream();
        // Playback starts at the source's offset, not at the start of the stream.
        ms.setPosition(getSource().getOffset());
		reader = new CompactReader(ms);

		while (ms.getPosition() < ms.getLength())
		{
            // The size counts 16-bit words for the whole record, including the four-byte size and
            // the two-byte function code just read.
            int recordSize = reader.readInt32();
			int function = reader.readUInt16() & 0xffff;
			int start = (int)ms.getPosition();
			// recordSize * 2 - 6 is the byte length of the parameters. Example: a size of 5 words
			// leaves 10 - 6 = 4 parameter bytes.
			if (!executeRecord(function, recordSize * 2 - 6))
				break;

			// skip the rest of the record
			int recordEnd = start + recordSize * 2 - 6;
			// The reset works in both directions, so the next read starts at recordEnd whether the
			// handler stopped short or read past it.
			if (ms.getPosition() != recordEnd)
				ms.setPosition(recordEnd);
		}
	}

	protected boolean executeRecord(int function, int recordSize)
	{
		switch (function)
		{
			// A zero function ends the loop in playRecords. Every other code, listed or not,
			// returns true.
			case 0:
				return false;
			case 0x01E:
				saveState();
				break;
			case 0x0f7:
				pushDefaultState();
				break;
			case 0x0102:
				setBackMode(reader.readInt16());
				break;
			case 0x0103:
				setMapMode(reader.readInt16());
				break;
			case 0x0104:
				setWindowExtent();
				break;
			case 0x0106:
				setWindowOrigin();
				break;
			case 0x0108:
				setStretchMode();
				break;
			case 0x0127:
				restoreState();
				break;
			case 0x012a:
				applyTableObjectWithDefault();
				break;
			case 0x012b:
				applyTableObjectWithCurrent();
				break;
			case 0x012c:
				setRegion();
				break;
			case 0x012d:
				selectObject(reader.readUInt16() & 0xffff);
				break;
			case 0x012e:
				setTextAlign(reader.readUInt16() & 0xffff);
				break;
			case 0x0142:
				pushRecordSkipped();
				break;
			case 0x01f0:
				deleteObject(reader.readUInt16() & 0xffff);
				break;
			case 0x01f9:
				pushRecordBody();
				break;
			case 0x0201:
				setBackgroundColor(reader.readColor());
				break;
			case 0x0209:
				setTextColor(reader.readColor());
				break;
			case 0x20b:
				setWindowOrigin(reader.readPoint().copy());
				break;
			case 0x020c:
				setWindowExtent(reader.readSize().copy());
				break;
			case 0x20d:
				setViewportOrigin(reader.readPoint().copy());
				break;
			case 0x020e:
				setViewportExtent(reader.readSize().copy());
				break;
			case 0x020f:
				offsetPenPosition();
				break;
			case 0x0211:
				offsetFirstPosition();
				break;
			case 0x0213:
				lineTo(reader.readPoint().copy());
				break;
			case 0x0214:
				moveTo(reader.readPoint().copy());
				break;
			case 0x0220:
				offsetClip(reader.readSize().copy());
				break;
			case 0x0228:
				applyTableObject();
				break;
			case 0x2fa:
				pushPathRecord();
				break;
			case 0x2fb:
				pushPenRecord();
				break;
			case 0x2fc:
				pushBrushRecord();
				break;
			case 0x324:
				strokePolygon();
				break;
			case 0x325:
				fillPolygon();
				break;
			case 0x0410:
				SizeF sz = getWindow().getSize();
				// This case and the next scale the current window or viewport size by the four
				// shorts that applyScale reads.
				setWindowExtent(applyScale(sz).copy());
				break;
			case 0x0412:
				sz = getViewport().getSize();
				setViewportExtent(applyScale(sz).copy());
				break;
			case 0x0415:
				excludeClipRect(reader.readRectReversed().copy());
				break;
			case 0x0416:
				intersectClipRect(reader.readRectReversed().copy());
				break;
			case 0x0418:
				selectObject();
				break;
			case 0x041b:
				drawRectangle(reader.readRectReversed().copy());
				break;
			case 0x041f:
				drawColorAt();
				break;
			case 0x0429:
				applyTableObjectWithArg();
				break;
			case 0x0521:
				drawTextAt();
				break;
			case 0x0538:
				drawPolyPolygon();
				break;
			case 0x0624:
				setTextExtent();
				break;
			case 0x0625:
				deleteObject();
				break;
			case 0x0626:
				skipRecord();
				break;
			case 0x06FF:
				pushRegionRecord();
				break;
			case 0x0817:
				drawBitmap();
				break;
			case 0x081a:
				drawBitmapInverted();
				break;
			case 0x0830:
				drawBitmapCopy();
				break;
			case 0x940:
				drawPathBitmap(recordSize);
				break;
			case 0xa32:
				drawExtendedTextAt();
				break;
			case 0xB41:
				dispatchStretch(recordSize);
				break;
			case 0xF43:
				dispatchBitBlt(recordSize);
				break;
		}

		return true;
	}

	// 0x0228
	private void applyTableObject()
	{
		// The first index picks a Region from the object table and the second picks a brush from
		// the state. The region is filled with that brush and not outlined.
		int penIndex = reader.readUInt16() & 0xffff;
        int brushIndex = reader.readUInt16() & 0xffff;
		Region region = (Region)getObjectTable().get(penIndex);
		this.painter.paintRegion(region, null, this.getState().getObjectBrush(brushIndex));
	}

	// 0x0429
	private void applyTableObjectWithArg()
	{
		int penIndex = reader.readUInt16() & 0xffff;
        int brushIndex = reader.readUInt16() & 0xffff;
		// The skipped short sits between the brush index and the width. Only the second short
		// becomes the pen width.
		reader.readInt16();
		short penWidth = reader.readInt16();

		final Pen pen = new Pen(this.getState().getObjectBrush(brushIndex), penWidth);
        Region region = (Region) getObjectTable().get(penIndex);
        this.painter.paintRegion(region, pen, null);
	}

	// 0x012A
	private void applyTableObjectWithDefault()
	{
		int penIndex = reader.readUInt16() & 0xffff;
		Region region = (Region)getObjectTable().get(penIndex);
        // Outlines the region with a pen in the default colour, with no fill.
        this.painter.paintRegion(region, new Pen(Color2.DEFAULT_COLOR), null);
	}

	// 0x012B
	private void applyTableObjectWithCurrent()
	{
		int penIndex = reader.readUInt16() & 0xffff;
		Region region = (Region)getObjectTable().get(penIndex);
		// Fills with the state's current fill, not with a brush from the table.
		this.painter.paintRegion(region, null, this.getState().getFill());
	}

	// 0x20F
	private void offsetPenPosition()
	{
		PointF pp = getWindow().getLocation();
		PointF oset = reader.readPoint().copy();
		// Adds the point read to the window's current location. Example: origin (10, 20) plus
		// offset (5, -3) gives (15, 17).
		this.setWindowOrigin(new PointF(pp.getX() + oset.getX(), pp.getY() + oset.getY()));
	}

	// 0x0211
	private void offsetFirstPosition()
	{
		PointF pp = getViewport().getLocation();
		PointF oset = reader.readPoint().copy();
		// Applies the same offset rule to the viewport origin.
		this.setViewportOrigin(new PointF(pp.getX() + oset.getX(), pp.getY() + oset.getY()));
	}

	// 0x0410 or 0x0412
	private SizeF applyScale(SizeF sz)
	{
		short yNum = reader.readInt16();
        short xNum = reader.readInt16();
        short yDenom = reader.readInt16();
        short xDenom = reader.readInt16();

		// Only the y numerator and denominator are guarded. A zero x value gives a zero-sized
		// result, not an exception.
		if (yNum == 0 || yDenom == 0)
			throw new InvalidOperationException("Invalid scale values.");

		// Example: a size of 100 by 80 with xDenom 2, yDenom 4, xNum 3 and yNum 6 gives 100*2/4 =
		// 50 wide and 80*3/6 = 40 high.
		return new SizeF(sz.getWidth() * xDenom / yDenom, sz.getHeight() * xNum / yNum);
	}

	// 0x0f7
	private void pushDefaultState()
	{
		// Pushes a fresh ShapeParams without reading any data, so it takes a table slot like the
		// other object records.
		addObject(new ShapeParams());
	}

	// 0x06FF
	private void pushRegionRecord()
	{
		Region region = new Region();
		region.readRegionData(reader);
		addObject(region);
	}

	// 0x02FA
	private void pushPathRecord()
	{
		ShapeParams path = new ShapeParams();
		// Each push method reads its object's data from the shared reader, then adds the object to
		// the table.
		path.readFrom(reader);
		addObject(path);
	}

	// 0x02FC
	private void pushBrushRecord()
	{
		ArcParams brush = new ArcParams();
		brush.readLegacy(reader);
		addObject(brush);
	}

	// 0x02FB
	private void pushPenRecord()
	{
		PieParams pen = new PieParams();
		pen.readLegacy(reader);
		addObject(pen);
	}

	// 0x01F9
	private void pushRecordBody()
	{
		ArcParams records = new ArcParams();
		records.readPattern(reader);
		addObject(records);
	}

	// 0x0142
	private void pushRecordSkipped()
	{
		// The leading int32 is dropped before the DIB pattern data.
		reader.readInt32(); // ignored

		ArcParams records = new ArcParams();
		records.readDibPattern(reader);
		addObject(records);
	}

	// 0x0106
	private void setWindowOrigin()
	{
		int value = reader.readUInt16() & 0xffff;
		// Stores the value as the state's poly fill mode.
		getState().setPolyFillMode(value);
	}

	// 0x0104
	private void setWindowExtent()
	{
		int value = reader.readUInt16() & 0xffff;
		// Stores the value as the state's raster operation.
		getState().setRasterOperation(value);
	}

	// 0x0108
	private void setStretchMode()
	{
		short value = reader.readInt16();
		// Stores the value as the state's extra character spacing.
		getState().setTextCharExtra(value);
	}

	// 0x0521
	private void drawTextAt()
	{
        int length = reader.readUInt16() & 0xffff;
        String text = this.readString(length);
		// Checked on the position after the text bytes, so an odd length leaves one pad byte
		// before the point. Example: starting at an even position, 5 text bytes leave an odd
		// position, which is advanced by one.
		if (NumberUtils.isOdd(reader.getBaseStream().getPosition()))
		{
			// strings have to be aligned to WORD boundary
			reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 1L);
		}

		// The point follows the text and any pad byte.
		PointF pos = reader.readPoint().copy();
		this.painter.textOut(pos.copy(), text);
	}

	// 0x0a32
	private void drawExtendedTextAt()
	{
		PointF pos = reader.readPoint().copy();
        int length = reader.readUInt16() & 0xffff;
        short options = reader.readInt16();
        // Stays empty when options is zero, because the clipping rectangle is only in the stream
        // when some option bit is set.
        RectangleF clip = RectangleF.EMPTY.copy();

		// read the clipping rectangle
		if (options != 0)
			reader.readRect().copyTo(clip);

		// When text is present the clip rectangle is not used, and any bytes after the text are
		// passed over by the reposition in playRecords. With no text, option bit 2 fills the clip
		// rectangle with the background.
		if (length != 0)
		{
            String text = this.readString(length);
			this.painter.extTextOut(pos.copy(), text);
		}
		else if ((options & 2) != 0)
			this.painter.fillBackground(clip.copy());
	}

	private String readString(int length)
	{
		byte[] data = reader.readBytes(length);
		// Charset 2 or a symbol face takes the byte-to-Unicode mapping. Every other font decodes
		// through its font family.
		if (getState().getTable().getCharSet() != 2 && !SymbolFonts.isSymbolFont(getState().getTable().getFaceName()))
            return getState().getTable().getFontFamily().getString(data);

		TextBuilder b = new TextBuilder();
		for (byte currentByte : data)
		{
            // Each byte is widened to 0..255 before mapping, so high bytes are not sign-extended.
            final char symbol = (char) (currentByte & 0xff & 0xff);
			b.append(SymbolFonts.toUnicode(symbol));
		}

		return b.toString();
	}

	// 0x041f
	private void drawColorAt()
	{
		Color2 color = reader.readColor();
		PointF position = reader.readPoint().copy();
		this.painter.setPixel(position.copy(), color);
	}

	// 0x0325
	private void fillPolygon()
	{
		// The point count is an unsigned 16-bit value placed before the points.
		PointF[] data = reader.readPointArrayCounted();
		this.painter.polyline(data);
	}

	// 0x0324
	private void strokePolygon()
	{
		PointF[] data = reader.readPointArrayCounted();
		this.painter.polygon(data);
	}

	// 0x0538
	private void drawPolyPolygon()
	{
		PointF[][] data = reader.readPolyPolygons();
		this.painter.polyPolygon(data);
	}

	// 0x817
	private void drawBitmap()
	{
		PointF size = reader.readPoint().copy();
		PointF pos = reader.readPoint().copy();
		RectangleF dest = reader.readRectReversed().copy();
		// Two points come before the rectangle. arc receives them in read order, while pie and
		// chord below get them swapped.
		this.painter.arc(dest.copy(), size.copy(), pos.copy());
	}

	// 0x0418
	private void selectObject()
	{
		RectangleF index = reader.readRectReversed().copy();
		this.painter.ellipse(index.copy());
	}

	// 0x081A
	private void drawBitmapInverted()
	{
		PointF size = reader.readPoint().copy();
		PointF pos = reader.readPoint().copy();
		RectangleF dest = reader.readRectReversed().copy();
		this.painter.pie(dest.copy(), pos.copy(), size.copy());
	}

	// 0x0830
	private void drawBitmapCopy()
	{
		PointF size = reader.readPoint().copy();
		PointF pos = reader.readPoint().copy();
		RectangleF dest = reader.readRectReversed().copy();
		this.painter.chord(dest.copy(), pos.copy(), size.copy());
	}

	// 0x0624
	private void setTextExtent()
	{
		SizeF sz = reader.readSize().copy();
		RectangleF clip = reader.readRectReversed().copy();
		this.painter.roundRect(clip.copy(), sz.copy());
	}

	// 0x0626
	private void skipRecord()
	{
		// Only the two leading fields are read; playRecords passes over the rest of the record.
		reader.readInt16(); // unused
        int strLen = reader.readUInt16() & 0xffff;
	}

	// 0x0625
	private void deleteObject()
	{
		reader.readInt32(); // 'not used' parameter.
        RectangleF filterpattern = reader.readRectNew().copy();
		this.painter.fillRectangle(filterpattern.copy());
	}

	// 0x012c
	private void setRegion()
	{
		int index = reader.readUInt16() & 0xffff;
		Handle handle = this.getObjectTable().get(index);
		// A missing handle, or one that is not a Region, resets the clip to the viewport.
		if (!(handle instanceof Region))
			this.getState().setClip(new ClipRegion(getViewport().copy()));
		else
		{
            ViewColumnList rectangles = ((Region) handle).getRegions();
			// An empty region leaves the current clip unchanged. Otherwise the first rectangle
			// starts a new ClipRegion and the rest are unioned into it.
			if (rectangles.size() > 0)
			{
				this.getState().setClip(new ClipRegion(((RectangleF)rectangles.getItem(0)).copy()));
				for (int i = 1; i < rectangles.size(); i++)
					this.getState().getClip()
						  .union(((RectangleF)rectangles.getItem(i)).copy());
			}
		}
	}

	// 0x0F43
	private void dispatchBitBlt(int recordSize)
	{
		reader.readUInt16(); // ignored
		reader.readUInt16(); // ignored
		reader.readUInt16(); // ignored

		// The 22 bytes subtracted are exactly what this record reads: three ignored words (6) plus
		// the two rectangles in drawBitsAt (16). Example: 122 parameter bytes leave 100 for the
		// bitmap.
		drawBitsAt(recordSize - 9 - 13);        // 9 - declared size of the record
		// minus all the fields that have been read
	}

	// 0xb41
	private void dispatchStretch(int recordSize)
	{
		reader.readUInt16(); // ignored
		reader.readUInt16(); // ignored

		// Here the 20 bytes are two ignored words (4) plus the two rectangles (16).
		drawBitsAt(recordSize - 10 - 10);        // 10 - declared size of the record
		// minus all the fields that have been read
	}

	private void drawBitsAt(int headerSize)
	{
        // The source rectangle comes before the destination in the stream.
        RectangleF sourceRect = reader.readRectNew().copy();
		RectangleF destRect = reader.readRectNew().copy();
		drawDibBits(headerSize, sourceRect.copy(), destRect.copy());
	}

	private void drawDibBits(int headerSize, RectangleF sourceRect, RectangleF destRect)
	{
		// A zero or negative size draws nothing and leaves the bitmap bytes for playRecords to
		// skip.
		if (headerSize > 0)
		{
			byte[] buffer = DibReader.read(this.reader, headerSize);
			this.painter.drawImage(sourceRect.copy(), destRect.copy(), buffer);
		}
	}

	// 0x940
	private void drawPathBitmap(int recordSize)
	{
        // 16 bytes is what the bitmap branch reads before the DIB: the int32, two words and the
        // rectangle.
        int HeaderSize = 16; // length of record minus HeaderSize - bitmap size

		// The bitmap branch runs when the record's word count differs from the fixed count
		// isRecordSize derives from the function code.
		if (isRecordSize(recordSize, 0x940))
		{
			reader.readInt32(); // dwRop3

			// The word read first becomes the y of the source rectangle.
			float y = (float)(reader.readUInt16() & 0xffff);
			float x = (float)(reader.readUInt16() & 0xffff);

			RectangleF bitsRectangle = reader.readRectNew().copy();
			// The source rectangle sits at (x, y) and has the destination's width and height.
			this.drawDibBits(recordSize - HeaderSize,
				new RectangleF(x, y, bitsRectangle.getWidth(), bitsRectangle.getHeight()).copy(), bitsRectangle.copy());
		}
		else
		{
            int code = reader.readInt32();
			reader.readUInt16(); // ignored unsigned short
			reader.readUInt16(); // ignored unsigned short
			reader.readUInt16(); // ignored unsigned short
			RectangleF bounds = reader.readRectNew().copy();

			// Only this one raster code fills the bounds; any other code draws nothing.
			switch (code)
			{
				case 0xF00021:
					this.painter.fillRectangle(bounds.copy());
					break;
			}
		}
	}

	private static boolean isRecordSize(int recordSize, int recordId)
	{
		// Turns the parameter byte count back into the record's word count. For 0x940, (0x940 >>
		// 8) + 3 = 12, so an 18-byte parameter block gives (18 + 6) / 2 = 12, the method returns
		// false, and the non-bitmap branch runs.
		long u = (recordSize + 6) / 2;
		long w = (recordId >> 8) + 3;

		return u != w;
	}
}
