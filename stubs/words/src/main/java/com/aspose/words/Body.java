// Stand-in for the Words document library (package com.aspose.words): the main text of a section.
package com.aspose.words;

import java.util.ArrayList;

public class Body extends Node {

    Body(int nodeType) {
        super(nodeType, true);
    }

    public NodeCollection<Paragraph> getParagraphs() {
        ArrayList<Paragraph> paragraphs = new ArrayList<Paragraph>();
        collect(PARAGRAPH, false, paragraphs);
        return new NodeCollection<Paragraph>(paragraphs);
    }
}
