package com.aspose.tasks.private_.paths;

import com.aspose.tasks.private_.drawing.BrushBase;
import com.aspose.tasks.private_.pdf.PdfDocument;
import com.aspose.tasks.private_.pdf.PdfWriter;
import com.aspose.tasks.private_.pdf.ContentStream;

/**
 * A tiling pattern whose cell is the brush painted into a small RGB image.
 */
public class PdfPattern extends ContentStream {
    /**
     * This is both the pixel size of the cell image and the pattern step, so one image pixel
     * covers one pattern unit.
     */
    private static final int CELL = 16;

    private PdfPattern(PdfDocument document) {
        super(document.getContext());
    }

    @Override
    protected String getNamePrefix() {
        return "P";
    }

    /** Paints the brush into one pattern cell. */
    public static PdfPattern create(BrushBase brush, PdfDocument document) {
        PdfPattern pattern = new PdfPattern(document);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(CELL, CELL, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        try {
            // The cell is filled white first, so a translucent brush shows over white; the image
            // has no alpha channel.
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, CELL, CELL);
            g.setPaint(brush);
            g.fillRect(0, 0, CELL, CELL);
        } finally {
            g.dispose();
        }
        // Scales the unit-square image to the 16-unit cell.
        pattern.writeLine("q " + CELL + " 0 0 " + CELL + " 0 0 cm");
        // An inline image of 16 by 16 pixels at 3 bytes each, so 768 bytes follow ID.
        pattern.writeLine("BI /W " + CELL + " /H " + CELL + " /CS /RGB /BPC 8 ID");
        byte[] rgb = new byte[3];
        for (int y = 0; y < CELL; y++) {
            for (int x = 0; x < CELL; x++) {
                int argb = image.getRGB(x, y);
                // getRGB packs the pixel as ARGB; each byte cast keeps the low eight bits of its
                // shifted channel.
                rgb[0] = (byte) (argb >> 16);
                rgb[1] = (byte) (argb >> 8);
                rgb[2] = (byte) argb;
                pattern.writeBytes(rgb, 0, 3);
            }
        }
        // A newline separates the binary image data from EI.
        pattern.writeNewline();
        pattern.writeLine("EI Q");
        return pattern;
    }

    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        writer.writeEntry("/Type", "/Pattern");
        // A tiling pattern whose colours come from the cell itself, tiled at constant spacing.
        writer.writeIntEntry("/PatternType", 1);
        writer.writeIntEntry("/PaintType", 1);
        writer.writeIntEntry("/TilingType", 1);
        writer.writeEntry("/BBox", "[0 0 " + CELL + " " + CELL + "]");
        writer.writeIntEntry("/XStep", CELL);
        writer.writeIntEntry("/YStep", CELL);
        // Empty, because the cell uses only an inline image and no named resources.
        writer.writeEntry("/Resources", "<<>>");
    }
}
