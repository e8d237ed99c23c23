// Stand-in for the Words document library (package com.aspose.words): reads and writes the document model as .docx through Apache POI XWPF.
package com.aspose.words;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.function.Supplier;

import javax.xml.namespace.QName;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFHyperlink;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFldChar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabs;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTabJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTabTlc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STUnderline;

final class DocxFile {
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"; //$NON-NLS-1$
    private static final String NS = "declare namespace wp='http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing' " //$NON-NLS-1$
            + "declare namespace a='http://schemas.openxmlformats.org/drawingml/2006/main' "; //$NON-NLS-1$
    private static final QName EMBED = new QName("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed"); //$NON-NLS-1$ //$NON-NLS-2$
    private static final ParagraphAlignment[] ALIGNMENTS = { ParagraphAlignment.LEFT,
            ParagraphAlignment.CENTER, ParagraphAlignment.RIGHT, ParagraphAlignment.BOTH };
    private static final STTabJc.Enum[] TAB_ALIGNMENTS = { STTabJc.LEFT, STTabJc.CENTER, STTabJc.RIGHT,
            STTabJc.DECIMAL, STTabJc.BAR, null, STTabJc.NUM, STTabJc.CLEAR };
    private static final STTabTlc.Enum[] TAB_LEADERS = { STTabTlc.NONE, STTabTlc.DOT, STTabTlc.HYPHEN,
            STTabTlc.UNDERSCORE, STTabTlc.HEAVY, STTabTlc.MIDDLE_DOT };
    /** Header/footer kinds 0 to 5 (see HeaderFooter) as OOXML reference types. */
    private static final STHdrFtr.Enum[] HEADER_FOOTER_TYPES = { STHdrFtr.EVEN, STHdrFtr.DEFAULT,
            STHdrFtr.EVEN, STHdrFtr.DEFAULT, STHdrFtr.FIRST, STHdrFtr.FIRST };
    private static final int TITLE = 62, HYPERLINK = 85;

    private final Document document;
    private final XWPFDocument docx;
    /**
     * Ids made while writing or reading: list to numbering id, "bookmark:" + name to bookmark id
     * (writing), "bookmark:" + id to name and "num:" + numbering id to list (reading).
     */
    private final HashMap<Object, Object> ids = new HashMap<Object, Object>();

    private DocxFile(Document document, XWPFDocument docx) {
        this.document = document;
        this.docx = docx;
    }

    private static BigInteger twips(double points) {
        return BigInteger.valueOf(Math.round(points * 20));
    }

    private static String hex(Color color) {
        return String.format("%06X", color.getRGB() & 0xffffff); //$NON-NLS-1$
    }

    // ---------------------------------------------------------------- writing

    static void write(Document document, OutputStream out) throws Exception {
        try (XWPFDocument docx = new XWPFDocument()) {
            new DocxFile(document, docx).write();
            docx.write(out);
        }
    }

    private void write() throws Exception {
        writeStyles();
        XWPFNumbering numbering = docx.createNumbering();
        for (List list : document.lists.lists)
            ids.put(list, numbering.addNum(numbering.addAbstractNum(abstractNum(list))));
        // Written as plain XML: poi-ooxml-lite lacks the schema type of this element.
        try (XmlCursor cursor = docx.getSettings().getCTSettings().newCursor()) {
            cursor.toEndToken();
            cursor.beginElement(new QName(W, "defaultTabStop", "w")); //$NON-NLS-1$ //$NON-NLS-2$
            cursor.insertAttributeWithValue(new QName(W, "val", "w"), twips(document.defaultTabStop).toString()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        for (DocumentProperty property : document.customProperties.properties.values())
            docx.getProperties().getCustomProperties().addProperty(property.getName(), String.valueOf(property.getValue()));
        int count = document.children.size();
        for (int i = 0; i < count; i++) {
            Section section = (Section) document.children.get(i);
            XWPFParagraph last = writeStory(section.getBody(), docx::createParagraph);
            CTSectPr sectPr;
            if (i < count - 1) {
                CTP p = (last == null ? docx.createParagraph() : last).getCTP();
                sectPr = (p.isSetPPr() ? p.getPPr() : p.addNewPPr()).addNewSectPr();
            } else {
                sectPr = docx.getDocument().getBody().addNewSectPr();
            }
            writeSection(section, sectPr);
        }
    }

    private void writeStyles() {
        XWPFStyles styles = docx.createStyles();
        CTStyle normal = newStyle("Normal", "Normal", STStyleType.PARAGRAPH, false); //$NON-NLS-1$ //$NON-NLS-2$
        normal.setDefault(Boolean.TRUE);
        styles.addStyle(new XWPFStyle(normal, styles));
        styles.addStyle(new XWPFStyle(newStyle(styleId(TITLE), "Title", STStyleType.PARAGRAPH, true), styles)); //$NON-NLS-1$
        for (int level = 1; level <= 9; level++) {
            CTStyle heading = newStyle(styleId(level), "heading " + level, STStyleType.PARAGRAPH, true); //$NON-NLS-1$
            heading.getPPr().addNewOutlineLvl().setVal(BigInteger.valueOf(level - 1));
            styles.addStyle(new XWPFStyle(heading, styles));
        }
        CTStyle link = newStyle(characterStyleId(HYPERLINK), "Hyperlink", STStyleType.CHARACTER, false); //$NON-NLS-1$
        link.addNewRPr().addNewColor().setVal("0563C1"); //$NON-NLS-1$
        link.getRPr().addNewU().setVal(STUnderline.SINGLE);
        styles.addStyle(new XWPFStyle(link, styles));
    }

    /** Paragraph styles other than Normal are based on it; bold ones are the title and headings. */
    private static CTStyle newStyle(String id, String name, STStyleType.Enum type, boolean bold) {
        CTStyle style = CTStyle.Factory.newInstance();
        style.setStyleId(id);
        style.setType(type);
        style.addNewName().setVal(name);
        if (type == STStyleType.PARAGRAPH) {
            if (!"Normal".equals(id)) //$NON-NLS-1$
                style.addNewBasedOn().setVal("Normal"); //$NON-NLS-1$
            style.addNewPPr();
        }
        if (bold)
            style.addNewRPr().addNewB();
        return style;
    }

    private static String styleId(int styleIdentifier) {
        if (styleIdentifier == 0)
            return "Normal"; //$NON-NLS-1$
        if (styleIdentifier == TITLE)
            return "Title"; //$NON-NLS-1$
        if (styleIdentifier >= 1 && styleIdentifier <= 9)
            return "Heading" + styleIdentifier; //$NON-NLS-1$
        throw new IllegalArgumentException("No paragraph style with identifier " + styleIdentifier); //$NON-NLS-1$
    }

    private static String characterStyleId(int styleIdentifier) {
        if (styleIdentifier == HYPERLINK)
            return "Hyperlink"; //$NON-NLS-1$
        throw new IllegalArgumentException("No character style with identifier " + styleIdentifier); //$NON-NLS-1$
    }

    private XWPFAbstractNum abstractNum(List list) {
        CTAbstractNum abstractNum = CTAbstractNum.Factory.newInstance();
        abstractNum.setAbstractNumId(BigInteger.valueOf(document.lists.lists.indexOf(list)));
        for (int i = 0; i < List.LEVELS; i++) {
            ListLevel level = list.levels[i];
            CTLvl lvl = abstractNum.addNewLvl();
            lvl.setIlvl(BigInteger.valueOf(i));
            lvl.addNewStart().setVal(BigInteger.ONE);
            lvl.addNewNumFmt().setVal(STNumberFormat.DECIMAL);
            lvl.addNewLvlText().setVal(level.numberFormat);
            CTTabStop tab = lvl.addNewPPr().addNewTabs().addNewTab();
            tab.setVal(STTabJc.NUM);
            tab.setPos(twips(level.tabPosition));
            XWPFRun run = new XWPFRun(CTR.Factory.newInstance(), new XWPFParagraph(CTP.Factory.newInstance(), docx));
            writeFont(run, level.font);
            if (run.getCTR().isSetRPr())
                lvl.setRPr(run.getCTR().getRPr());
        }
        return new XWPFAbstractNum(abstractNum);
    }

    private void writeSection(Section section, CTSectPr sectPr) throws Exception {
        PageSetup setup = section.getPageSetup();
        CTPageSz size = sectPr.addNewPgSz();
        size.setW(twips(setup.pageWidth));
        size.setH(twips(setup.pageHeight));
        CTPageMar margins = sectPr.addNewPgMar();
        margins.setTop(twips(setup.topMargin));
        margins.setBottom(twips(setup.bottomMargin));
        margins.setLeft(twips(setup.leftMargin));
        margins.setRight(twips(setup.rightMargin));
        margins.setHeader(twips(36));
        margins.setFooter(twips(36));
        margins.setGutter(BigInteger.ZERO);
        if (setup.restartPageNumbering)
            sectPr.addNewPgNumType().setStart(BigInteger.valueOf(setup.pageStartingNumber));
        XWPFHeaderFooterPolicy policy = new XWPFHeaderFooterPolicy(docx, sectPr);
        for (Node node : section.children) {
            if (node instanceof HeaderFooter) {
                HeaderFooter story = (HeaderFooter) node;
                STHdrFtr.Enum type = HEADER_FOOTER_TYPES[story.headerFooterType];
                XWPFHeaderFooter part = story.isHeader() ? policy.createHeader(type) : policy.createFooter(type);
                writeStory(story, part::createParagraph);
            }
        }
    }

    /** Writes the paragraphs of a body, header or footer; returns the last one written. */
    private XWPFParagraph writeStory(Node story, Supplier<XWPFParagraph> create) throws Exception {
        XWPFParagraph last = null;
        for (Node block : story.children) {
            if (!(block instanceof Paragraph))
                throw new IllegalStateException("Tables are read from files but not written by this stand-in"); //$NON-NLS-1$
            last = create.get();
            writeParagraph(last, (Paragraph) block);
        }
        return last;
    }

    private void writeParagraph(XWPFParagraph paragraph, Paragraph source) throws Exception {
        ParagraphFormat format = source.format;
        paragraph.setStyle(styleId(format.styleIdentifier));
        paragraph.setAlignment(ALIGNMENTS[format.alignment]);
        paragraph.setIndentationLeft(twips(format.leftIndent).intValue());
        if (format.firstLineIndent > 0)
            paragraph.setIndentationFirstLine(twips(format.firstLineIndent).intValue());
        else if (format.firstLineIndent < 0)
            paragraph.setIndentationHanging(twips(-format.firstLineIndent).intValue());
        if (format.lineSpacing != null)
            paragraph.setSpacingBetween(format.lineSpacing / 12, LineSpacingRule.AUTO);
        CTPPr pPr = paragraph.getCTP().getPPr();
        if (format.keepWithNext)
            pPr.addNewKeepNext();
        if (!format.tabStops.stops.isEmpty()) {
            CTTabs tabs = pPr.addNewTabs();
            for (TabStop stop : format.tabStops.stops) {
                CTTabStop tab = tabs.addNewTab();
                tab.setVal(TAB_ALIGNMENTS[stop.alignment]);
                tab.setLeader(TAB_LEADERS[stop.leader]);
                tab.setPos(twips(stop.position));
            }
        }
        if (source.listFormat.isListItem()) {
            paragraph.setNumID((BigInteger) ids.get(source.listFormat.list));
            paragraph.setNumILvl(BigInteger.valueOf(source.listFormat.listLevelNumber));
        }
        for (Node node : source.children)
            writeInline(paragraph, node);
    }

    private void writeInline(XWPFParagraph paragraph, Node node) throws Exception {
        CTP p = paragraph.getCTP();
        switch (node.getNodeType()) {
            case Node.RUN:
                Run run = (Run) node;
                XWPFRun target = paragraph.createRun();
                writeFont(target, run.font);
                if (run.fieldCode)
                    preserve(target.getCTR().addNewInstrText(), run.text);
                else
                    writeText(target.getCTR(), run.text);
                break;
            case Node.FIELD_START:
            case Node.FIELD_SEPARATOR:
            case Node.FIELD_END:
                CTFldChar mark = paragraph.createRun().getCTR().addNewFldChar();
                mark.setFldCharType(node.getNodeType() == Node.FIELD_START ? STFldCharType.BEGIN
                        : node.getNodeType() == Node.FIELD_END ? STFldCharType.END : STFldCharType.SEPARATE);
                break;
            case Node.BOOKMARK_START:
                CTBookmark start = p.addNewBookmarkStart();
                start.setName(((BookmarkStart) node).name);
                start.setId(bookmarkId(((BookmarkStart) node).name));
                break;
            case Node.BOOKMARK_END:
                p.addNewBookmarkEnd().setId(bookmarkId(((BookmarkEnd) node).getName()));
                break;
            case Node.SHAPE:
                Shape shape = (Shape) node;
                ImageData image = shape.getImageData();
                XWPFRun pictureRun = paragraph.createRun();
                pictureRun.addPicture(new ByteArrayInputStream(image.bytes), image.imageType,
                        "image" + FileFormatUtil.imageTypeToExtension(image.imageType), //$NON-NLS-1$
                        Units.toEMU(shape.getWidth()), Units.toEMU(shape.getHeight()));
                pictureRun.getCTR().getDrawingArray(0).getInlineArray(0).getDocPr().setTitle(image.getTitle());
                pictureRun.getCTR().getDrawingArray(0).getInlineArray(0).getDocPr().setDescr(image.getTitle());
                break;
            default:
                throw new IllegalStateException("Node type " + node.getNodeType() + " cannot stand in a paragraph"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    private BigInteger bookmarkId(String name) {
        return (BigInteger) ids.computeIfAbsent("bookmark:" + name, k -> BigInteger.valueOf(ids.size())); //$NON-NLS-1$
    }

    private static void preserve(CTText text, String value) {
        text.setStringValue(value);
        try (XmlCursor cursor = text.newCursor()) {
            cursor.toNextToken();
            cursor.insertAttributeWithValue(new QName("http://www.w3.org/XML/1998/namespace", "space"), "preserve"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    /** Text with line breaks, page breaks and tabs as their own run elements. */
    private static void writeText(CTR run, String text) {
        StringBuilder chars = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : 0;
            if (i < text.length() && c != '\u000b' && c != '\f' && c != '\t') {
                chars.append(c);
                continue;
            }
            if (chars.length() > 0)
                preserve(run.addNewT(), chars.toString());
            chars.setLength(0);
            if (c == '\t')
                run.addNewTab();
            else if (c == '\u000b')
                run.addNewBr();
            else if (c == '\f')
                run.addNewBr().setType(STBrType.PAGE);
        }
    }

    private static void writeFont(XWPFRun run, Font font) {
        if (font.styleIdentifier != null)
            run.setStyle(characterStyleId(font.styleIdentifier));
        if (font.name != null)
            run.setFontFamily(font.name);
        if (font.size != null)
            run.setFontSize(font.size);
        if (font.bold != null)
            run.setBold(font.bold);
        if (font.italic != null)
            run.setItalic(font.italic);
        if (font.strikeThrough != null)
            run.setStrikeThrough(font.strikeThrough);
        if (font.underline != null)
            run.setUnderline(font.underline == 1 ? UnderlinePatterns.SINGLE : UnderlinePatterns.NONE);
        if (font.color != null)
            run.setColor(hex(font.color));
        if (font.shading.backgroundPatternColor != null) {
            CTShd shading = (run.getCTR().isSetRPr() ? run.getCTR().getRPr() : run.getCTR().addNewRPr()).addNewShd();
            shading.setVal(STShd.CLEAR);
            shading.setColor("auto"); //$NON-NLS-1$
            shading.setFill(hex(font.shading.backgroundPatternColor));
        }
    }

    // ---------------------------------------------------------------- reading

    static void read(Document document, File file) throws Exception {
        try (InputStream in = new FileInputStream(file); XWPFDocument docx = new XWPFDocument(in)) {
            new DocxFile(document, docx).read();
        }
    }

    private void read() throws Exception {
        for (CTProperty property : docx.getProperties().getCustomProperties().getUnderlyingProperties().getPropertyList()) {
            if (property.isSetLpwstr())
                document.customProperties.add(property.getName(), property.getLpwstr());
            else if (property.isSetLpstr())
                document.customProperties.add(property.getName(), property.getLpstr());
        }
        Section section = new Section(new PageSetup());
        document.append(section);
        try (XmlCursor cursor = docx.getDocument().getBody().newCursor()) {
            for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
                XmlObject element = cursor.getObject();
                String name = cursor.getName().getLocalPart();
                if (name.equals("tbl")) //$NON-NLS-1$
                    section.getBody().append(readTable(docx.getTable((CTTbl) element)));
                else if (name.equals("p")) //$NON-NLS-1$
                    section.getBody().append(readParagraph(docx.getParagraph((CTP) element)));
                // A content control (such as a table of contents) is skipped, but not the section
                // break its last paragraph may hold.
                XmlObject[] sectPrs = name.equals("p") || name.equals("sdt") //$NON-NLS-1$ //$NON-NLS-2$
                        ? element.selectPath("declare namespace w='" + W + "' .//w:pPr/w:sectPr") : new XmlObject[0]; //$NON-NLS-1$ //$NON-NLS-2$
                if (sectPrs.length > 0) {
                    readPageSetup(section.getPageSetup(), (CTSectPr) sectPrs[sectPrs.length - 1]);
                    section = new Section(new PageSetup());
                    document.append(section);
                }
            }
        }
        if (docx.getDocument().getBody().isSetSectPr())
            readPageSetup(section.getPageSetup(), docx.getDocument().getBody().getSectPr());
        if (!section.getBody().hasChildNodes())
            section.getBody().append(new Paragraph());
    }

    private static void readPageSetup(PageSetup setup, CTSectPr sectPr) {
        CTPageSz size = sectPr.getPgSz();
        if (size != null) {
            setup.pageWidth = points(size.getW(), setup.pageWidth);
            setup.pageHeight = points(size.getH(), setup.pageHeight);
        }
        CTPageMar margins = sectPr.getPgMar();
        if (margins != null) {
            setup.topMargin = points(margins.getTop(), setup.topMargin);
            setup.bottomMargin = points(margins.getBottom(), setup.bottomMargin);
            setup.leftMargin = points(margins.getLeft(), setup.leftMargin);
            setup.rightMargin = points(margins.getRight(), setup.rightMargin);
        }
    }

    /** A twips value in points; values in other units keep the old value. */
    private static double points(Object twips, double old) {
        return twips instanceof BigInteger ? ((BigInteger) twips).doubleValue() / 20 : old;
    }

    private Table readTable(org.apache.poi.xwpf.usermodel.XWPFTable source) {
        Table table = new Table();
        for (XWPFTableRow sourceRow : source.getRows()) {
            Row row = new Row();
            table.append(row);
            for (XWPFTableCell sourceCell : sourceRow.getTableCells()) {
                Cell cell = new Cell();
                row.append(cell);
                for (XWPFParagraph paragraph : sourceCell.getParagraphs())
                    cell.append(readParagraph(paragraph));
            }
        }
        return table;
    }

    private Paragraph readParagraph(XWPFParagraph source) {
        Paragraph paragraph = new Paragraph();
        ParagraphFormat format = paragraph.format;
        XWPFStyle style = source.getStyleID() == null || docx.getStyles() == null ? null
                : docx.getStyles().getStyle(source.getStyleID());
        String name = (style != null && style.getName() != null ? style.getName() : String.valueOf(source.getStyleID()))
                .toLowerCase().replace(" ", ""); //$NON-NLS-1$ //$NON-NLS-2$
        format.styleIdentifier = name.equals("title") ? TITLE //$NON-NLS-1$
                : name.matches("heading[1-9]") ? name.charAt(7) - '0' : 0; //$NON-NLS-1$
        switch (source.getAlignment()) {
            case CENTER: format.alignment = 1; break;
            case RIGHT: case END: format.alignment = 2; break;
            case BOTH: case DISTRIBUTE: format.alignment = 3; break;
            default: format.alignment = 0;
        }
        if (source.getIndentationLeft() > 0)
            format.leftIndent = source.getIndentationLeft() / 20.0;
        CTNumPr numPr = source.getCTP().getPPr() != null ? source.getCTP().getPPr().getNumPr() : null;
        boolean fromStyle = numPr == null;
        if (fromStyle && style != null && style.getCTStyle().getPPr() != null)
            numPr = style.getCTStyle().getPPr().getNumPr();
        if (numPr != null && numPr.getNumId() != null && numPr.getNumId().getVal().signum() > 0) {
            List list = readList(numPr.getNumId().getVal());
            int level = numPr.getIlvl() == null ? 0 : numPr.getIlvl().getVal().intValue();
            // LibreOffice links the heading styles to its outline numbering, whose levels show no
            // number; a paragraph that only has that from its style is in no list
            String number = list.levels[level].numberFormat;
            if (!fromStyle || number != null && !number.isEmpty()) {
                paragraph.listFormat.list = list;
                paragraph.listFormat.listLevelNumber = level;
            }
        }
        readInlines(source.getCTP(), paragraph, source);
        moveBookmarksBeforeFields(paragraph);
        return paragraph;
    }

    /**
     * LibreOffice's converter moves an empty bookmark that stood just before a field into the start
     * of the field's result. This puts it back before the field, which is the same text position.
     */
    private static void moveBookmarksBeforeFields(Paragraph paragraph) {
        java.util.List<Node> nodes = paragraph.children;
        for (int i = 0; i + 2 < nodes.size(); i++) {
            Node start = nodes.get(i + 1), end = nodes.get(i + 2);
            if (nodes.get(i).getNodeType() != Node.FIELD_SEPARATOR || !(start instanceof BookmarkStart)
                    || !(end instanceof BookmarkEnd) || !((BookmarkStart) start).name.equals(((BookmarkEnd) end).getName()))
                continue;
            for (int j = i - 1; j >= 0; j--) {
                Node fieldStart = nodes.get(j);
                if (fieldStart.getNodeType() == Node.FIELD_START) {
                    paragraph.insertBefore(start, fieldStart);
                    paragraph.insertBefore(end, fieldStart);
                    break;
                }
            }
        }
    }

    /** The list of a numbering id, made once from the number texts of its abstract numbering. */
    private List readList(BigInteger numId) {
        return (List) ids.computeIfAbsent("num:" + numId, key -> { //$NON-NLS-1$
            String[] formats = new String[List.LEVELS];
            XWPFNumbering numbering = docx.getNumbering();
            BigInteger abstractId = numbering == null ? null : numbering.getAbstractNumID(numId);
            XWPFAbstractNum abstractNum = abstractId == null ? null : numbering.getAbstractNum(abstractId);
            for (CTLvl lvl : abstractNum == null ? new CTLvl[0] : abstractNum.getCTAbstractNum().getLvlArray()) {
                int i = lvl.getIlvl().intValue();
                if (i < formats.length && lvl.getLvlText() != null)
                    formats[i] = lvl.getLvlText().getVal();
            }
            List list = new List(formats);
            document.lists.lists.add(list);
            return list;
        });
    }

    /** Reads runs, fields, hyperlinks and bookmarks in document order, also inside wrappers. */
    private void readInlines(XmlObject container, Paragraph paragraph, XWPFParagraph source) {
        try (XmlCursor cursor = container.newCursor()) {
            for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
                XmlObject object = cursor.getObject();
                switch (cursor.getName().getLocalPart()) {
                    case "r": //$NON-NLS-1$
                        readRun((CTR) object, paragraph, source);
                        break;
                    case "hyperlink": //$NON-NLS-1$
                        CTHyperlink link = (CTHyperlink) object;
                        XWPFHyperlink external = link.getId() == null ? null : source.getDocument().getHyperlinkByID(link.getId());
                        String code = link.getAnchor() != null ? "\\l \"" + link.getAnchor() + '"' //$NON-NLS-1$
                                : '"' + (external == null ? "" : external.getURL()) + '"'; //$NON-NLS-1$
                        readField(" HYPERLINK " + code + ' ', link, paragraph, source); //$NON-NLS-1$
                        break;
                    case "fldSimple": //$NON-NLS-1$
                        readField(((CTSimpleField) object).getInstr(), object, paragraph, source);
                        break;
                    case "bookmarkStart": //$NON-NLS-1$
                        CTBookmark bookmark = (CTBookmark) object;
                        ids.put("bookmark:" + bookmark.getId(), bookmark.getName()); //$NON-NLS-1$
                        paragraph.append(new BookmarkStart(bookmark.getName()));
                        break;
                    case "bookmarkEnd": //$NON-NLS-1$
                        Object name = ids.get("bookmark:" + ((CTMarkupRange) object).getId()); //$NON-NLS-1$
                        if (name != null)
                            paragraph.append(new BookmarkEnd((String) name));
                        break;
                    case "ins": case "smartTag": case "customXml": case "sdt": case "sdtContent": //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                        readInlines(object, paragraph, source);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void readField(String code, XmlObject result, Paragraph paragraph, XWPFParagraph source) {
        paragraph.append(new FieldChar(Node.FIELD_START));
        paragraph.append(new Run(code, new Font(), true));
        paragraph.append(new FieldChar(Node.FIELD_SEPARATOR));
        readInlines(result, paragraph, source);
        paragraph.append(new FieldChar(Node.FIELD_END));
    }

    private void readRun(CTR run, Paragraph paragraph, XWPFParagraph source) {
        XWPFRun xwpfRun = new XWPFRun(run, source);
        Font font = new Font();
        font.name = xwpfRun.getFontFamily();
        font.size = xwpfRun.getFontSizeAsDouble();
        font.bold = xwpfRun.isBold() ? Boolean.TRUE : null;
        font.italic = xwpfRun.isItalic() ? Boolean.TRUE : null;
        font.strikeThrough = xwpfRun.isStrikeThrough() ? Boolean.TRUE : null;
        font.underline = xwpfRun.getUnderline() != UnderlinePatterns.NONE ? 1 : null;
        String color = xwpfRun.getColor();
        if (color != null && color.matches("[0-9A-Fa-f]{6}")) //$NON-NLS-1$
            font.color = new Color(Integer.parseInt(color, 16));
        StringBuilder text = new StringBuilder();
        try (XmlCursor cursor = run.newCursor()) {
            for (boolean more = cursor.toFirstChild(); more; more = cursor.toNextSibling()) {
                XmlObject object = cursor.getObject();
                String element = cursor.getName().getLocalPart();
                if (element.equals("t")) { //$NON-NLS-1$
                    text.append(cursor.getTextValue());
                } else if (element.equals("tab")) { //$NON-NLS-1$
                    text.append('\t');
                } else if (element.equals("br") || element.equals("cr")) { //$NON-NLS-1$ //$NON-NLS-2$
                    String type = cursor.getAttributeText(new QName(W, "type")); //$NON-NLS-1$
                    text.append("page".equals(type) ? ControlChar.PAGE_BREAK : ControlChar.LINE_BREAK); //$NON-NLS-1$
                } else if (element.equals("instrText")) { //$NON-NLS-1$
                    flush(text, font, paragraph);
                    Node last = paragraph.children.isEmpty() ? null : paragraph.children.get(paragraph.children.size() - 1);
                    String code = cursor.getTextValue();
                    if (last instanceof Run && ((Run) last).fieldCode) {
                        // Codes split over several runs are one code.
                        code = ((Run) last).text + code;
                        last.remove();
                    }
                    paragraph.append(new Run(code, font.copy(), true));
                } else if (element.equals("fldChar")) { //$NON-NLS-1$
                    flush(text, font, paragraph);
                    STFldCharType.Enum type = ((CTFldChar) object).getFldCharType();
                    paragraph.append(new FieldChar(type == STFldCharType.BEGIN ? Node.FIELD_START
                            : type == STFldCharType.END ? Node.FIELD_END : Node.FIELD_SEPARATOR));
                } else if (element.equals("drawing")) { //$NON-NLS-1$
                    flush(text, font, paragraph);
                    Shape shape = readPicture(object, source);
                    if (shape != null)
                        paragraph.append(shape);
                }
            }
        }
        flush(text, font, paragraph);
    }

    private static void flush(StringBuilder text, Font font, Paragraph paragraph) {
        if (text.length() > 0)
            paragraph.append(new Run(text.toString(), font.copy(), false));
        text.setLength(0);
    }

    /** A drawing holding a picture: its bytes, size, and title (or description when untitled). */
    private static Shape readPicture(XmlObject drawing, XWPFParagraph source) {
        XmlObject[] blips = drawing.selectPath(NS + ".//a:blip"); //$NON-NLS-1$
        XmlObject[] docPrs = drawing.selectPath(NS + ".//wp:docPr"); //$NON-NLS-1$
        XmlObject[] extents = drawing.selectPath(NS + ".//wp:extent"); //$NON-NLS-1$
        if (blips.length == 0)
            return null;
        String embed = attribute(blips[0], EMBED);
        POIXMLDocumentPart part = embed == null ? null : source.getPart().getRelationById(embed);
        if (!(part instanceof XWPFPictureData))
            return null;
        XWPFPictureData data = (XWPFPictureData) part;
        PictureType type = data.getPictureTypeEnum();
        ImageData image = new ImageData(data.getData(), type == null ? PictureType.UNKNOWN.getOoxmlId() : type.getOoxmlId());
        String title = docPrs.length == 0 ? null : attribute(docPrs[0], new QName("title")); //$NON-NLS-1$
        image.setTitle(title == null || title.isEmpty() ? (docPrs.length == 0 ? null : attribute(docPrs[0], new QName("descr"))) : title); //$NON-NLS-1$
        double width = 0, height = 0;
        if (extents.length > 0) {
            width = Units.toPoints(Long.parseLong(attribute(extents[0], new QName("cx")))); //$NON-NLS-1$
            height = Units.toPoints(Long.parseLong(attribute(extents[0], new QName("cy")))); //$NON-NLS-1$
        }
        return new Shape(image, width, height);
    }

    private static String attribute(XmlObject object, QName name) {
        try (XmlCursor cursor = object.newCursor()) {
            return cursor.getAttributeText(name);
        }
    }
}
