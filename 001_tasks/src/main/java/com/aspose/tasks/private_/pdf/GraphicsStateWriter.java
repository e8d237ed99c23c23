package com.aspose.tasks.private_.pdf;

/// <summary>Writes text with the text state operators; the font and size last
/// set are remembered, so repeated text in one state does not repeat them.</summary>
public class GraphicsStateWriter {
    private final PdfContext context;
    private final ContentWriter contents;
    private final com.aspose.tasks.private_.paths.ShapeWriter shapeWriter;
    /**
     * The last "Tf" line written; null means nothing is remembered and the next text writes it
     * again.
     */
    private String currentFont;

    public GraphicsStateWriter(PdfContext context, ContentWriter contents) {
        this.context = context;
        this.contents = contents;
        this.shapeWriter = new com.aspose.tasks.private_.paths.ShapeWriter(context, context.getResources(), contents);
    }

    /// <summary>Forgets the remembered text state, as a save or restore of the
    /// graphics state may change it.</summary>
    public void flush() {
        this.currentFont = null;
    }

    /// <summary>Writes a text node at its location; the text matrix flips the
    /// glyphs back upright in the flipped page space.</summary>
    public void writeText(com.aspose.tasks.private_.rendering.TextNode text) {
        // An empty text shows nothing, and Tj needs a string operand.
        if (!com.aspose.tasks.private_.common.TextUtils.hasText(text.getText())) return;
        if (text.getFill() != null) {
            // The fill is set before BT, so it stays in effect after ET for later drawing.
            this.shapeWriter.writeFill(text.getFill(), true);
        }
        com.aspose.tasks.private_.fonts.PdfFont font = this.context.getResources().getStandardFont(
            text.getFont().getFamily(), text.getFont().isBold(), text.getFont().isItalic());
        // Records the characters this text uses on the font before they are encoded.
        font.addChars(text.getText());
        this.contents.writeLine("BT");
        String fontState = "/" + font.getName() + " " + ContentWriter.formatFloat(text.getFont().getSize()) + " Tf";
        // The whole line is compared, so a change of font size alone also rewrites Tf.
        if (!fontState.equals(this.currentFont)) {
            this.contents.writeLine(fontState);
            this.currentFont = fontState;
        }
        // The matrix "1 0 0 -1" mirrors y so glyphs stand upright in the flipped page space.
        this.contents.writeLine("1 0 0 -1 " + ContentWriter.formatFloat(text.getX()) + " "
            + ContentWriter.formatFloat(text.getY()) + " Tm");
        // With an empty key, only the encoded string operand is written.
        this.contents.writeStringEntry("", font.encode(text.getText()), true);
        this.contents.writeLine(" Tj");
        this.contents.writeLine("ET");
    }
}
