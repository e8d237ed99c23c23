// Stand-in for the Words document library (package com.aspose.words): a document: sections, lists, properties; loads and saves files.
package com.aspose.words;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document extends Node {
    // Save formats.
    static final int DOC = 10, DOCX = 20, RTF = 30, PDF = 40, ODT = 60;

    final ListCollection lists = new ListCollection();
    final CustomDocumentProperties customProperties = new CustomDocumentProperties();
    /** In points. */
    double defaultTabStop = 36;

    /** An empty document: one section holding one empty paragraph. */
    public Document() {
        super(DOCUMENT, true);
        Section section = new Section(new PageSetup());
        section.getBody().append(new Paragraph());
        append(section);
    }

    /**
     * Loads a .docx file, or a .doc or .rtf file, which LibreOffice's converter turns into .docx
     * first. The kind is told from the file's first bytes.
     */
    public Document(String fileName) throws Exception {
        super(DOCUMENT, true);
        File file = new File(fileName);
        byte[] head = new byte[5];
        try (InputStream in = Files.newInputStream(file.toPath())) {
            in.read(head);
        }
        String start = new String(head, "ISO-8859-1"); //$NON-NLS-1$
        if (start.startsWith("PK")) { //$NON-NLS-1$
            DocxFile.read(this, file);
        } else if (start.startsWith("{\\rtf") || start.startsWith("\u00d0\u00cf\u0011\u00e0")) { //$NON-NLS-1$ //$NON-NLS-2$
            File docx = File.createTempFile("words-load", ".docx"); //$NON-NLS-1$ //$NON-NLS-2$
            try {
                Soffice.convert(file, "docx:MS Word 2007 XML", docx); //$NON-NLS-1$
                DocxFile.read(this, docx);
            } finally {
                docx.delete();
            }
            if (start.startsWith("{\\rtf")) //$NON-NLS-1$
                titlePictures(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1")); //$NON-NLS-1$
        } else {
            // Other file kinds throw IOException here; the library itself opens many more, such as
            // .odt and HTML.
            throw new IOException("Not a .docx, .doc or .rtf file: " + fileName); //$NON-NLS-1$
        }
    }

    /**
     * LibreOffice's converter drops the titles of an RTF file's pictures: each untitled shape, in
     * document order, gets the first wzDescription or wzName property of its \pict group (as it
     * stands, escapes kept). The copies in \nonshppict groups, for readers without shapes, are skipped.
     */
    private void titlePictures(String rtf) {
        Matcher pict = Pattern.compile("(\\\\nonshppict\\s*)?\\{\\\\pict\\b").matcher(rtf); //$NON-NLS-1$
        Matcher property = Pattern.compile("\\{\\\\sn wz(Description|Name)\\}\\{\\\\sv ([^}]*)\\}").matcher(rtf); //$NON-NLS-1$
        ArrayList<String> titles = new ArrayList<String>();
        boolean found = pict.find();
        while (found) {
            int start = pict.start();
            boolean copy = pict.group(1) != null;
            found = pict.find();
            if (!copy)
                titles.add(property.region(start, found ? pict.start() : rtf.length()).find() ? property.group(2) : null);
        }
        NodeCollection<Node> shapes = getChildNodes(SHAPE, true);
        for (int i = 0; i < titles.size() && shapes.getCount() == titles.size(); i++) {
            ImageData image = ((Shape) shapes.get(i)).getImageData();
            if ((image.getTitle() == null || image.getTitle().isEmpty()) && titles.get(i) != null)
                image.setTitle(titles.get(i));
        }
    }

    public ListCollection getLists() {
        return lists;
    }

    public void setDefaultTabStop(double defaultTabStop) {
        this.defaultTabStop = defaultTabStop;
    }

    public CustomDocumentProperties getCustomDocumentProperties() {
        return customProperties;
    }

    /**
     * Saves as 10 .doc, 20 .docx, 30 .rtf, 40 PDF or 60 .odt. The document is written as .docx by
     * Apache POI; the other formats are that file converted by LibreOffice.
     */
    public void save(String fileName, int saveFormat) throws Exception {
        File target = new File(fileName).getAbsoluteFile();
        String filter;
        switch (saveFormat) {
            case DOCX:
                try (OutputStream out = new FileOutputStream(target)) {
                    DocxFile.write(this, out);
                }
                return;
            case DOC: filter = "doc:MS Word 97"; break; //$NON-NLS-1$
            case RTF: filter = "rtf:Rich Text Format"; break; //$NON-NLS-1$
            case PDF: filter = "pdf:writer_pdf_Export"; break; //$NON-NLS-1$
            case ODT: filter = "odt:writer8"; break; //$NON-NLS-1$
            // Other formats throw here; the library writes many more itself, such as HTML.
            default: throw new IllegalArgumentException("Unknown save format " + saveFormat); //$NON-NLS-1$
        }
        File docx = File.createTempFile("words-save", ".docx"); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            try (OutputStream out = new FileOutputStream(docx)) {
                DocxFile.write(this, out);
            }
            Soffice.convert(docx, filter, target);
        } finally {
            docx.delete();
        }
    }

    /** Saves as .docx; Apache POI writes the transitional schema, so strict compliance is refused. */
    public void save(String fileName, OoxmlSaveOptions options) throws Exception {
        // The library itself does write strict OOXML for this compliance value.
        if (options.compliance == 2)
            throw new IllegalArgumentException("Strict OOXML cannot be written by this stand-in"); //$NON-NLS-1$
        save(fileName, options.saveFormat);
    }

    /**
     * Fills in the result of each TOC field that sits in one paragraph: a line for each heading in
     * the levels of its \o switch, with the heading's list number, indented by a tab per level.
     */
    public void updateFields() {
        // Only TOC fields change here, and their entries carry no page numbers; the library
        // updates every field kind and puts page numbers in TOC entries.
        for (Node start : getChildNodes(FIELD_START, true)) {
            Node code = start.getNextSibling();
            if (!(code instanceof Run) || !((Run) code).text.trim().startsWith("TOC")) //$NON-NLS-1$
                continue;
            Node separator = code.getNextSibling();
            Node end = separator;
            while (end != null && end.getNodeType() != FIELD_END)
                end = end.getNextSibling();
            if (end == null || separator.getNodeType() != FIELD_SEPARATOR)
                continue;
            Matcher levels = Pattern.compile("\\\\o \"(\\d)-(\\d)\"").matcher(((Run) code).text); //$NON-NLS-1$
            boolean found = levels.find();
            int from = found ? Integer.parseInt(levels.group(1)) : 1;
            int to = found ? Integer.parseInt(levels.group(2)) : 9;
            while (separator.getNextSibling() != end)
                separator.getNextSibling().remove();
            String entries = String.join(ControlChar.LINE_BREAK, tocEntries(from, to));
            if (!entries.isEmpty())
                start.parent.insertBefore(new Run(entries, ((Run) code).font.copy(), false), end);
        }
    }

    private ArrayList<String> tocEntries(int from, int to) {
        ArrayList<String> entries = new ArrayList<String>();
        HashMap<List, int[]> counters = new HashMap<List, int[]>();
        for (Node node : getChildNodes(PARAGRAPH, true)) {
            Paragraph paragraph = (Paragraph) node;
            String number = ""; //$NON-NLS-1$
            ListFormat listFormat = paragraph.listFormat;
            if (listFormat.isListItem()) {
                int[] count = counters.computeIfAbsent(listFormat.list, l -> new int[List.LEVELS]);
                int level = listFormat.listLevelNumber;
                count[level]++;
                for (int i = 0; i < level; i++)
                    count[i] = Math.max(count[i], 1);
                for (int i = level + 1; i < count.length; i++)
                    count[i] = 0;
                number = listFormat.getListLevel().numberFormat;
                for (int i = level; i >= 0; i--)
                    number = number.replace("%" + (i + 1), String.valueOf(count[i])); //$NON-NLS-1$
                number += ' ';
            }
            int style = paragraph.format.styleIdentifier;
            if (paragraph.format.isHeading() && style >= from && style <= to)
                entries.add("\t".repeat(style - from) + number + paragraph.getText().trim()); //$NON-NLS-1$
        }
        return entries;
    }
}
