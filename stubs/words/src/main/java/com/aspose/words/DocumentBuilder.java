// Stand-in for the Words document library (package com.aspose.words): writes into a document at a cursor.
package com.aspose.words;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;

public class DocumentBuilder {
    // Break kinds for insertBreak.
    static final int PARAGRAPH_BREAK = 0, PAGE_BREAK = 1, SECTION_BREAK_NEW_PAGE = 5, LINE_BREAK = 8;
    static final int POINTS_PER_INCH = 72;

    private final Document document;
    /** The cursor: new nodes go into this paragraph, before the node "before" (at the end when null). */
    private Paragraph paragraph;
    private Node before;
    private Font font = new Font();
    private final ArrayDeque<Font> fontStack = new ArrayDeque<Font>();

    public DocumentBuilder(Document document) {
        this.document = document;
        moveToDocumentStart();
    }

    public Document getDocument() {
        return document;
    }

    public Paragraph getCurrentParagraph() {
        return paragraph;
    }

    public Section getCurrentSection() {
        Node node = paragraph;
        while (node != null && !(node instanceof Section))
            node = node.parent;
        return (Section) node;
    }

    /** The format of the paragraph at the cursor. */
    public ParagraphFormat getParagraphFormat() {
        return paragraph.format;
    }

    public ListFormat getListFormat() {
        return paragraph.listFormat;
    }

    /** The font that text written from now on gets. */
    public Font getFont() {
        return font;
    }

    public PageSetup getPageSetup() {
        return getCurrentSection().getPageSetup();
    }

    public void pushFont() {
        fontStack.push(font.copy());
    }

    public void popFont() {
        if (!fontStack.isEmpty())
            font = fontStack.pop();
    }

    private void insert(Node node) {
        paragraph.insertBefore(node, before);
    }

    public void write(String text) {
        if (text.length() > 0)
            insert(new Run(text, font.copy(), false));
    }

    /**
     * Ends the paragraph at the cursor. The new paragraph takes the format and list of the old one
     * and whatever stood after the cursor; the cursor moves to its start.
     */
    public void writeln() {
        Paragraph next = new Paragraph(paragraph.format.copy(), paragraph.listFormat.copy());
        int i = before == null ? paragraph.children.size() : paragraph.children.indexOf(before);
        while (paragraph.children.size() > i)
            next.append(paragraph.children.get(i));
        paragraph.parent.insertAfter(next, paragraph);
        moveTo(next, next.getFirstChild());
    }

    /** 0 paragraph break, 1 page break, 5 section break starting a new page, 8 line break. */
    public void insertBreak(int breakType) {
        switch (breakType) {
            case PARAGRAPH_BREAK:
                writeln();
                break;
            case PAGE_BREAK:
                write(ControlChar.PAGE_BREAK);
                break;
            case LINE_BREAK:
                write(ControlChar.LINE_BREAK);
                break;
            case SECTION_BREAK_NEW_PAGE:
                if (!(paragraph.parent instanceof Body) || paragraph.parent instanceof HeaderFooter)
                    throw new IllegalStateException("A section break needs the cursor in a section's main text"); //$NON-NLS-1$
                Section current = getCurrentSection();
                writeln();
                Section section = new Section(current.getPageSetup().copy());
                document.insertAfter(section, current);
                for (Node node = paragraph; node != null; ) {
                    Node next = node.getNextSibling();
                    section.getBody().append(node);
                    node = next;
                }
                break;
            // Column breaks and the other kinds of section break throw here, though the library
            // inserts them.
            default:
                throw new IllegalArgumentException("Unknown break type " + breakType); //$NON-NLS-1$
        }
    }

    /**
     * Inserts the picture file at the cursor. A width or height below 0 takes the picture's own
     * size (its pixels at its resolution); both are in points.
     */
    public Shape insertImage(String fileName, double width, double height) throws Exception {
        byte[] bytes = Files.readAllBytes(Paths.get(fileName));
        ImageSize size = ImageData.readSize(bytes);
        double scale = POINTS_PER_INCH / size.getHorizontalResolution();
        // Only a negative width or height means the picture's own size here; the library takes
        // zero that way too.
        Shape shape = new Shape(new ImageData(bytes, size.pictureType),
                width < 0 ? size.widthPixels * scale : width,
                height < 0 ? size.heightPixels * scale : height);
        insert(shape);
        return shape;
    }

    public void startBookmark(String name) {
        insert(new BookmarkStart(name));
    }

    public void endBookmark(String name) {
        insert(new BookmarkEnd(name));
    }

    /** Inserts a HYPERLINK field showing the text; an anchor link points to a bookmark. */
    public void insertHyperlink(String text, String href, boolean isAnchor) {
        insertField("HYPERLINK " + (isAnchor ? "\\l " : "") + '"' + href + '"', text); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /** Inserts a field with the given code and no result yet (see Document.updateFields). */
    public void insertField(String code) {
        insertField(code, ""); //$NON-NLS-1$
    }

    private void insertField(String code, String result) {
        insert(new FieldChar(Node.FIELD_START));
        insert(new Run(' ' + code + ' ', font.copy(), true));
        insert(new FieldChar(Node.FIELD_SEPARATOR));
        write(result);
        insert(new FieldChar(Node.FIELD_END));
    }

    /**
     * Starts a new paragraph of normal style after the cursor's and puts a TOC field with the given
     * switches in it; Document.updateFields fills in the entries.
     */
    public void insertTableOfContents(String switches) {
        writeln();
        paragraph.format = new ParagraphFormat();
        paragraph.listFormat.removeNumbers();
        insertField("TOC " + switches); //$NON-NLS-1$
    }

    public void moveToDocumentStart() {
        Paragraph first = (Paragraph) document.getChildNodes(Node.PARAGRAPH, true).get(0);
        moveTo(first, first.getFirstChild());
    }

    /** A paragraph puts the cursor at its end; a node inside a paragraph puts it before the node. */
    public void moveTo(Node node) {
        if (node instanceof Paragraph)
            moveTo((Paragraph) node, null);
        else if (node != null && node.parent instanceof Paragraph)
            moveTo((Paragraph) node.parent, node);
        else
            throw new IllegalArgumentException("The cursor can only go to a paragraph or a node in one"); //$NON-NLS-1$
    }

    private void moveTo(Paragraph paragraph, Node before) {
        this.paragraph = paragraph;
        this.before = before;
    }

    /** Puts the cursor at the start of the main text of the section with the given index. */
    public void moveToSection(int index) {
        Section section = (Section) document.children.get(index);
        Paragraph first = section.getBody().getParagraphs().get(0);
        if (first == null) {
            first = new Paragraph();
            section.getBody().append(first);
        }
        moveTo(first, first.getFirstChild());
    }

    /**
     * Puts the cursor at the start of the current section's header or footer of the given kind: 0
     * even header, 1 header, 2 even footer, 3 footer, 4 first-page header, 5 first-page footer.
     */
    public void moveToHeaderFooter(int headerFooterType) {
        Paragraph first = getCurrentSection().headerFooter(headerFooterType).getParagraphs().get(0);
        moveTo(first, first.getFirstChild());
    }
}
