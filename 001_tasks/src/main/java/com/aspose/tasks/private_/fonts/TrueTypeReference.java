package com.aspose.tasks.private_.fonts;

import com.aspose.tasks.private_.pdf.PdfDocument;
import com.aspose.tasks.private_.pdf.SimpleFont;
import com.aspose.tasks.private_.typography.FontFile;

/**
 * A TrueType font named by family, with WinAnsi codes, not embedded.
 */
class TrueTypeReference extends SimpleFont {

    TrueTypeReference(PdfDocument document, int id, FontFile font) {
        super(document, id, font, 0);
        // One flag per code from 0 through maxCharCode, hence the + 1.
        setUsedChars(new boolean[maxCharCode + 1]);
        // The first char starts at the top of the code range.
        setFirstChar((char) maxCharCode);
        setFontDescriptor(new FontDescriptor(document, baseFontName, font));
    }

    @Override
    public String getSubtype() {
        return "/TrueType";
    }
}
