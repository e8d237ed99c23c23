package com.aspose.tasks.private_.metafile;

import com.aspose.tasks.private_.drawing.RectangleF;
import com.aspose.tasks.private_.drawing.SizeF;
import com.aspose.tasks.private_.imaging.ImageElement;
import com.aspose.tasks.private_.io.BinaryReader;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.Stream;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The bytes of a Windows metafile (format 1 plain WMF, 2 placeable WMF, 3 EMF) with what its
 * header tells: the bounds in metafile units, the resolution and where the records start.
 */
public class MetafileData implements Cloneable {
    private static final int PLACEABLE_KEY = 0x9AC6CDD7;
    private static final int EMF_SIGNATURE = 0x464D4520;

    private final byte[] data;
    private final int format;
    private final int offset;
    private final long objectCount;
    private final RectangleF bounds;
    private final float dpiX;
    private final float dpiY;
    private List<ImageElement> records;

    public MetafileData(byte[] data) {
        // The legacy header record is 18 bytes, so shorter data cannot hold a metafile of any
        // kind.
        if (data == null || data.length < 18) {
            throw new MetafileException("The data is not a metafile.");
        }
        this.data = data;
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        BinaryReader reader = new BinaryReader(getStream());
        // An enhanced file starts with record type 1 and has the signature at byte 40; 88 bytes is
        // the least read here.
        if (data.length >= 88 && b.getInt(0) == 1 && b.getInt(40) == EMF_SIGNATURE) {
            MetafileHeader header = new MetafileHeader();
            header.read(reader);
            format = 3;
            offset = (int) reader.getBaseStream().getPosition();
            // The object count is an unsigned 16-bit word; the mask keeps counts above 32767
            // positive.
            objectCount = b.getShort(56) & 0xFFFF;
            // the bounds are inclusive
            bounds = RectangleF.fromLTRB(b.getInt(8), b.getInt(12), b.getInt(16) + 1, b.getInt(20) + 1);
            dpiX = toDpi(header.getWidthInches());
            dpiY = toDpi(header.getHeightInches());
            return;
        }
        RectangleF area = null;
        float dpi = 96;
        if (b.getInt(0) == PLACEABLE_KEY) {
            PlaceableHeader placeable = new PlaceableHeader();
            placeable.read(reader);
            area = placeable.hasArea() ? placeable.getBounds() : null;
            // Zero or negative units per inch keep the 96 default.
            dpi = placeable.getUnitsPerInch() > 0 ? placeable.getUnitsPerInch() : dpi;
        }
        // A placeable header without an area counts as a plain WMF.
        format = area == null ? 1 : 2;
        int start = (int) reader.getBaseStream().getPosition();
        // The 18-byte header record must fit after any placeable header.
        if (data.length < start + 18 || b.getShort(start + 2) != 9) {
            throw new MetafileException("The data is not a metafile.");
        }
        MetafileRecord header = new MetafileRecord();
        header.read(reader);
        objectCount = header.getFlags();
        offset = start + 18;
        // offset and format are set above because findWindow splits the records from offset, and
        // isWmf reads format.
        bounds = area != null ? area : findWindow();
        dpiX = dpi;
        dpiY = dpi;
    }

    /** The header gives device pixels per inch; a missing size gives 96. */
    private static float toDpi(float value) {
        // NaN fails value > 0 and also gives 96.
        return value > 0 && !Float.isInfinite(value) ? value : 96;
    }

    /** Gets the window a plain WMF sets first (record 0x20C), or 1024 square when it sets none. */
    private RectangleF findWindow() {
        for (ImageElement record : getRecords()) {
            if (record.getRecordType() == 0x020C && record.getData().length >= 4) {
                ByteBuffer p = ByteBuffer.wrap(record.getData()).order(ByteOrder.LITTLE_ENDIAN);
                // The first word is the height and the second the width; signs are dropped, so
                // only the magnitudes count.
                return new RectangleF(0, 0, Math.abs(p.getShort(2)), Math.abs(p.getShort(0)));
            }
        }
        // The same 1024 square as MetafileInfo.DEFAULT.
        return new RectangleF(0, 0, 1024, 1024);
    }

    /** Gets the kind: 1 plain WMF, 2 placeable WMF, 3 EMF. */
    public int getFormat() {
        return format;
    }

    public boolean isWmf() {
        return format < 3;
    }

    MetafileInfo getInfo() {
        return new MetafileInfo(format, objectCount, bounds.getWidth(), bounds.getHeight());
    }

    /** Gets a new stream over the bytes. */
    Stream getStream() {
        return new ByteArraySource(data);
    }

    /** Gets the position of the first record after the header. */
    int getOffset() {
        return offset;
    }

    public RectangleF getBounds() {
        return bounds.copy();
    }

    public float getMinX() {
        return bounds.getX();
    }

    public float getMinY() {
        return bounds.getY();
    }

    public float getWidth() {
        return bounds.getWidth();
    }

    public float getHeight() {
        return bounds.getHeight();
    }

    public float getDpiX() {
        return dpiX;
    }

    public float getDpiY() {
        return dpiY;
    }

    public int getRecordCount() {
        return getRecords().size();
    }

    public ImageElement getRecord(int index) {
        return getRecords().get(index);
    }

    /** Splits the bytes after the header into records: type and parameter bytes. */
    private List<ImageElement> getRecords() {
        // The records are split once, on first use; later calls return the same list.
        if (records != null) {
            return records;
        }
        records = new ArrayList<ImageElement>();
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int pos = offset;
        // A WMF record starts with a 4-byte size in 16-bit words and a 2-byte type; an EMF record
        // starts with a 4-byte type and a 4-byte size in bytes.
        int headerSize = isWmf() ? 6 : 8;
        while (pos + headerSize <= data.length) {
            // The size is read unsigned into a long so it never turns negative. For example, 5
            // words give 10 bytes: a 6-byte header and 4 parameter bytes.
            long size = isWmf() ? (b.getInt(pos) & 0xFFFFFFFFL) * 2 : b.getInt(pos + 4) & 0xFFFFFFFFL;
            int type = isWmf() ? b.getShort(pos + 4) & 0xFFFF : b.getInt(pos);
            // A size shorter than the header or running past the end stops the split; the records
            // already read are kept.
            if (size < headerSize || pos + size > data.length) {
                break;
            }
            // The cast fits because pos + size lies within the array.
            byte[] parameters = new byte[(int) size - headerSize];
            System.arraycopy(data, pos + headerSize, parameters, 0, parameters.length);
            records.add(new ImageElement(type, parameters));
            pos += (int) size;
        }
        return records;
    }

    /** Draws the metafile at its bounds in the graphics' current coordinates. */
    public void draw(Graphics2D graphics) {
        AffineTransform saved = graphics.getTransform();
        // drawWithoutTransform puts the bounds at the origin, so this moves them back to where
        // they lie.
        graphics.translate(bounds.getX(), bounds.getY());
        drawWithoutTransform(graphics);
        graphics.setTransform(saved);
    }

    public void draw(Graphics2D graphics, AffineTransform matrix) {
        AffineTransform saved = graphics.getTransform();
        // The matrix goes on before the translation, so it acts on the placed metafile.
        graphics.transform(matrix);
        draw(graphics);
        graphics.setTransform(saved);
    }

    /** Draws the metafile with its bounds moved to the origin. */
    public void drawWithoutTransform(Graphics2D graphics) {
        try {
            MetafileConverter.convert(this, new SizeF(bounds.getWidth(), bounds.getHeight()), new PlaybackOptions())
                    .accept(new TreePainter(graphics));
        } catch (MetafileException e) {
            // A MetafileException passes through unchanged so it is not wrapped twice; other
            // runtime failures are wrapped.
            throw e;
        } catch (RuntimeException e) {
            throw new MetafileException("The metafile could not be played.", e);
        }
    }

    /** Draws one record, played after this metafile's header. */
    public void playRecord(int recordType, ImageElement record, Graphics2D graphics) {
        int headerSize = isWmf() ? 6 : 8;
        // The result is the header bytes up to offset, followed by the one record.
        byte[] single = new byte[offset + headerSize + record.getData().length];
        System.arraycopy(data, 0, single, 0, offset);
        ByteBuffer b = ByteBuffer.wrap(single).order(ByteOrder.LITTLE_ENDIAN);
        int size = headerSize + record.getData().length;
        if (isWmf()) {
            // WMF sizes count 16-bit words: 4 parameter bytes give 10 bytes, stored as 5.
            b.putInt(offset, size / 2).putShort(offset + 4, (short) recordType);
        } else {
            b.putInt(offset, recordType).putInt(offset + 4, size);
        }
        System.arraycopy(record.getData(), 0, single, offset + headerSize, record.getData().length);
        // The new data reads the copied header again, so the record plays with this metafile's
        // bounds and resolution.
        new MetafileData(single).draw(graphics);
    }

    /** Renders the metafile at one pixel per metafile unit onto a transparent image. */
    public BufferedImage createDefaultRendering() {
        // The image needs at least 1 by 1 pixel; ceil rounds partial pixels up, so a width of 10.2
        // gives 11.
        BufferedImage image = new BufferedImage(Math.max(1, (int) Math.ceil(bounds.getWidth())),
                Math.max(1, (int) Math.ceil(bounds.getHeight())), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            drawWithoutTransform(graphics);
        } finally {
            // The graphics are released even when playback throws.
            graphics.dispose();
        }
        return image;
    }

    /** A copy over the same bytes; WMF data is copied as EmfMetafileData, which has its single DPI. */
    @Override
    public Object clone() {
        return isWmf() ? new EmfMetafileData(data) : new MetafileData(data);
    }
}
