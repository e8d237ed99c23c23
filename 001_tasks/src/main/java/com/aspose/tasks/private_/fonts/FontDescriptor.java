package com.aspose.tasks.private_.fonts;

import com.aspose.tasks.private_.pdf.ContentWriter;
import com.aspose.tasks.private_.pdf.PdfDocument;
import com.aspose.tasks.private_.pdf.PdfObject;
import com.aspose.tasks.private_.pdf.PdfWriter;
import com.aspose.tasks.private_.typography.FontFile;

/**
 * The font descriptor: flags and the metrics a viewer needs to substitute the font.
 */
public class FontDescriptor extends PdfObject {
    private final String fontName;
    private final FontFile font;

    public FontDescriptor(PdfDocument document, String fontName, FontFile font) {
        super(document);
        this.fontName = fontName;
        this.font = font;
    }

    @Override
    public void writeDictionaryEntries(PdfWriter writer) {
        String ascent = ContentWriter.formatFloat(font.getAscent());
        // Written negated; a PDF Descent is a negative number for the part below the baseline.
        String descent = ContentWriter.formatFloat(-font.getDescent());
        writer.writeEntry("/Type", "/FontDescriptor");
        writer.writeEntry("/FontName", "/" + fontName);
        // 32: nonsymbolic (standard Latin character set); 64: italic
        writer.writeIntEntry("/Flags", font.isItalic() ? 96 : 32);
        // A fixed box from -500 to 1500 across, with the font's descent and ascent as its height.
        writer.writeEntry("/FontBBox", "[-500 " + descent + " 1500 " + ascent + "]");
        // PDF measures the angle counterclockwise from vertical, so a slant to the right is
        // negative.
        writer.writeIntEntry("/ItalicAngle", font.isItalic() ? -12 : 0);
        writer.writeEntry("/Ascent", ascent);
        writer.writeEntry("/Descent", descent);
        // Cap height reuses the ascent.
        writer.writeEntry("/CapHeight", ascent);
        // Bold gets the thicker stem width estimate.
        writer.writeIntEntry("/StemV", font.isBold() ? 120 : 80);
    }
}
