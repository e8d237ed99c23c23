package com.aspose.tasks.private_.fonts;

import com.aspose.tasks.private_.pdf.PdfDocument;
import com.aspose.tasks.private_.pdf.PdfObject;
import com.aspose.tasks.private_.typography.FontFile;

/**
 * A font resource. The glyphs are not embedded: viewers take the named system font.
 */
public abstract class PdfFont extends PdfObject {
    protected final PdfDocument document;
    protected final FontFile font;
    protected final String baseFontName;
    private final int encodingOffset;

    protected PdfFont(PdfDocument document, int id, FontFile font, int encodingOffset) {
        super(document);
        this.document = document;
        this.font = font;
        this.encodingOffset = encodingOffset;
        // Built from the registered family name, not from the name of font.
        this.baseFontName = buildBaseFontName(id, font);
    }

    private static String buildBaseFontName(int id, FontFile font) {
        // Spaces are dropped and unknown ids fall back to "Arial": "Times New Roman" in bold gives
        // "TimesNewRoman,Bold".
        String family = FAMILIES.getOrDefault(id, "Arial").replace(" ", "");
        String style = font.isBold() ? (font.isItalic() ? ",BoldItalic" : ",Bold") : (font.isItalic() ? ",Italic" : "");
        return family + style;
    }

    private static final java.util.HashMap<Integer, String> FAMILIES = new java.util.HashMap<Integer, String>();

    /** Registers a family name and gives its id. */
    static synchronized int familyId(String family) {
        // Linear search; ids stay stable because entries are never removed.
        for (java.util.Map.Entry<Integer, String> e : FAMILIES.entrySet()) {
            if (e.getValue().equals(family)) {
                return e.getKey();
            }
        }
        // Ids start at 1 and follow the order of registration.
        int id = FAMILIES.size() + 1;
        FAMILIES.put(id, family);
        return id;
    }

    @Override
    protected String getNamePrefix() {
        return "F";
    }

    /** Records the characters a text uses. */
    public abstract void addChars(String text);

    /** Encodes a text to the one-byte codes of the font; other characters become '?'. */
    public String encode(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Codes are shifted down by encodingOffset; characters below it, or more than 255
            // above it, become '?'. With offset 0, 'é' (233) stays and '€' becomes '?'.
            result.append(c - encodingOffset > 255 || c < encodingOffset ? '?' : (char) (c - encodingOffset));
        }
        return result.toString();
    }

    /** Formats a glyph width as a whole number of 1/1000 em. */
    protected static String formatWidth(float width) {
        // Rounds half up, so 499.5 gives "500".
        return Integer.toString(Math.round(width));
    }

    /**
     * Makes the font of the metrics. protection: 0 and 1 protected fonts, 2 embedding wanted, 3
     * not; without embedding all give the same named font.
     */
    public static PdfFont create(PdfDocument document, com.aspose.tasks.private_.graphics.TrueTypeFontMetrics metrics, int protection, int style) {
        return create(document, metrics.getName(), metrics.isBold(), metrics.isItalic());
    }

    /** Makes the named font of a system family. */
    public static PdfFont create(PdfDocument document, String family, boolean bold, boolean italic) {
        int awtStyle = (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0);
        // familyId registers a family it has not seen, so the base name of the font follows that
        // family.
        return new TrueTypeReference(document, familyId(family), new FontFile(family, awtStyle));
    }
}
