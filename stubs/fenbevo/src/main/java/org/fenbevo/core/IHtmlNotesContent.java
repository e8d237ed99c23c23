/* Stand-in for the fenbevo host: rich notes made of paragraphs and spans. */
package org.fenbevo.core;

import java.util.List;

public interface IHtmlNotesContent extends INotesContent {

    List<IParagraph> getParagraphs();

    IParagraph createParagraph();

    void addParagraph(IParagraph paragraph);

    ITextSpan createTextSpan(String text);

    IImageSpan createImageSpan(String source);

    IHyperlinkSpan createHyperlinkSpan(String href);

    /** All text, one line per paragraph. */
    String getTextContent();
}
