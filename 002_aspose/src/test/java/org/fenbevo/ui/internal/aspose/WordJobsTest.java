package org.fenbevo.ui.internal.aspose;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.fenbevo.core.INotes;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.IRelationship;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.util.HyperlinkUtils;
import org.fenbevo.core.util.Point;
import org.fenbevo.ui.internal.HostStart;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.wizards.AbstractMindMapImportWizard;
import org.fenbevo.ui.wizards.DocumentExportPageBase;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;

/**
 * The Word jobs as the host runs them: the five Word export wizards (WordExporter, codes 1-5) and the
 * Word import wizard (WordImporter), on a map holding what they write and read. Each export wizard's
 * Finish stops at the Words licence; the export is then run as Finish runs it, behind the licence.
 */
class WordJobsTest {

    private static final File PICTURE = new File("icons/priority_2.png"); //$NON-NLS-1$

    private static Display display;

    @TempDir
    static File dir;

    @BeforeAll
    static void start(@TempDir File area) throws Exception {
        HostStart.start(new File("target/classes"), area); //$NON-NLS-1$
        display = new Display();
    }

    @AfterAll
    static void stop() throws Exception {
        VerifyWizardPage20141031.setVerified(false);
        display.dispose();
        HostStart.stop();
    }

    /**
     * Launch plan / Market (notes, web link, picture, marker, label, relationship to Budget) /
     * Segments (link to the picture's attachment) / Early adopters / Tech blogs; Budget (link to
     * Segments); the floating Parking lot.
     * Numbered, the central topic, Market and Segments number their subtopics.
     */
    private static IMindMap map(boolean numbered) throws Exception {
        File outline = new File(dir, "outline.txt"); //$NON-NLS-1$
        Files.writeString(outline.toPath(), "Launch plan\n Market\n  Segments\n   Early adopters\n    Tech blogs\n Budget\n"); //$NON-NLS-1$
        IMindMap map = HostStart.readOutline(outline);
        ITopic root = map.getCentralTopic(), market = topic(root, "Market"), budget = topic(root, "Budget"); //$NON-NLS-1$ //$NON-NLS-2$
        for (ITopic numberedParent : List.of(root, market, topic(root, "Segments"))) //$NON-NLS-1$
            numberedParent.setNumbered(numbered);
        IWorkbook workbook = root.getOwnedWorkbook();
        IPlainNotesContent notes = (IPlainNotesContent) workbook.createNotesContent(INotes.PLAIN);
        notes.setTextContent("Study the rivals"); //$NON-NLS-1$
        market.getNotes().setContent(INotes.PLAIN, notes);
        market.setHyperlink("http://www.example.org"); //$NON-NLS-1$
        market.getImage().setSource(HyperlinkUtils.toAttachmentURL(workbook.getManifest()
                .createAttachmentFromFilePath(PICTURE.getPath()).getPath()));
        market.addMarker("priority-1"); //$NON-NLS-1$
        market.addLabel("urgent"); //$NON-NLS-1$
        topic(root, "Segments").setHyperlink(market.getImage().getSource()); //$NON-NLS-1$
        workbook.createRelationship(market, budget);
        budget.setHyperlink("fenbevo:#" + topic(root, "Segments").getId()); //$NON-NLS-1$ //$NON-NLS-2$
        ITopic floating = workbook.createTopic();
        floating.setTitleText("Parking lot"); //$NON-NLS-1$
        floating.setPosition(new Point(120, -40));
        root.add(floating, ITopic.DETACHED);
        return map;
    }

    private static ITopic topic(ITopic root, String title) {
        List<ITopic> topics = new ArrayList<ITopic>(List.of(root));
        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).getTitleText().equals(title))
                return topics.get(i);
            topics.addAll(topics.get(i).getAllChildren());
        }
        throw new AssertionError(title + " is not in the map"); //$NON-NLS-1$
    }

    /**
     * Opens the wizard on the map, fills its settings page (all contents, content and number levels,
     * the target; when filter >= 0 the file dialog's filter, which WordExportWizard reads) and
     * presses Finish, which stops at the Words licence; then exports as Finish does, behind it.
     */
    private static File export(String wizardId, int filter, String name, int contentLevel,
            int numberLevel, IMindMap map) throws Throwable {
        IWizard wizard = (IWizard) HostStart.create("org.fenbevo.ui.aspose." + wizardId); //$NON-NLS-1$
        WizardDialog dialog = (WizardDialog) HostFixture.open(wizard, map);
        VerifyWizardPage20141031.setVerified(true);
        IWizardPage page = dialog.getCurrentPage().getNextPage();
        dialog.showPage(page);
        for (Button button : HostFixture.find(page.getControl(), Button.class))
            if (button.getText().equals(WizardMessages.DocumentExportPage_AllContents_text)) {
                button.setSelection(true);
                button.notifyListeners(SWT.Selection, new Event());
            }
        List<Combo> combos = HostFixture.find(page.getControl(), Combo.class);
        int[] levels = { contentLevel, numberLevel };
        for (int i = 0; i < levels.length; i++) {
            combos.get(i).select(levels[i] - 1);
            combos.get(i).notifyListeners(SWT.Selection, new Event());
        }
        File target = new File(dir, name);
        combos.get(2).setText(target.getPath());
        if (filter >= 0) {
            Method browse = DocumentExportPageBase.class.getDeclaredMethod("createBrowseDialog"); //$NON-NLS-1$
            browse.setAccessible(true);
            ((FileDialog) browse.invoke(page)).setFilterIndex(filter);
        }
        assertTrue(wizard.canFinish());
        assertFalse(wizard.performFinish(), "the Words licence is refused"); //$NON-NLS-1$
        assertNotNull(page.getErrorMessage());
        assertFalse(target.exists());

        Method create = DocumentExportWizard.class.getDeclaredMethod("createExporter"); //$NON-NLS-1$
        create.setAccessible(true);
        IExporter exporter = (IExporter) create.invoke(wizard);
        // start stops at the licence, leaving no document builder; then what it sets up after an
        // accepted licence
        assertThrows(NullPointerException.class, () -> exporter.start(display, dialog.getShell()));
        DocumentBuilder builder = new DocumentBuilder(new Document());
        set(exporter, "builder", builder); //$NON-NLS-1$
        set(exporter, "listFormat", builder.getDocument().getLists().add(14)); //$NON-NLS-1$
        builder.getDocument().setDefaultTabStop(10);
        while (exporter.hasNext())
            exporter.writeNext(new NullProgressMonitor());
        exporter.end();
        dialog.close();
        return new File(((DocumentExportWizard) wizard).getTargetPath());
    }

    private static void set(Object object, String name, Object value) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    /** The text of a written file, read by the reader of its format. */
    private static String text(File file) throws Exception {
        String name = file.getName();
        try (InputStream in = new FileInputStream(file)) {
            if (name.endsWith(".docx")) //$NON-NLS-1$
                try (XWPFWordExtractor docx = new XWPFWordExtractor(new XWPFDocument(in))) {
                    return docx.getText();
                }
            if (name.endsWith(".doc")) //$NON-NLS-1$
                try (WordExtractor doc = new WordExtractor(new HWPFDocument(in))) {
                    return doc.getText();
                }
            if (name.endsWith(".pdf")) //$NON-NLS-1$
                try (PDDocument pdf = Loader.loadPDF(file)) {
                    return new PDFTextStripper().getText(pdf);
                }
            String head = new String(in.readNBytes(90), StandardCharsets.ISO_8859_1);
            assertTrue(name.endsWith(".rtf") ? head.startsWith("{\\rtf") //$NON-NLS-1$ //$NON-NLS-2$
                    : head.contains("mimetypeapplication/vnd.oasis.opendocument.text"), head); //$NON-NLS-1$
        }
        File out = new File(dir, "txt"); //$NON-NLS-1$
        Process soffice = new ProcessBuilder("soffice", "-env:UserInstallation=" //$NON-NLS-1$ //$NON-NLS-2$
                + new File(dir, "profile").toURI(), "--headless", "--convert-to", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "txt:Text (encoded):UTF8", "--outdir", out.getPath(), file.getPath()) //$NON-NLS-1$ //$NON-NLS-2$
                .redirectErrorStream(true).redirectOutput(new File(dir, "soffice.log")).start(); //$NON-NLS-1$
        assertEquals(0, soffice.waitFor());
        return Files.readString(new File(out, name.replaceFirst("\\.\\w+$", ".txt")).toPath()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    /**
     * Each wizard writes its format with every topic, the notes, label, relationships and the
     * floating topic. The table of contents lists the headings down to the content level (3), so
     * Early adopters stands twice and Tech blogs, deeper, once; list numbers stop at the number
     * level (2). The linked attachment is copied to the files folder beside the document, where the
     * page offers attachments (the RTF page does not). WordExportWizard writes .docx when its
     * dialog's .docx filter is chosen.
     */
    @ParameterizedTest
    @CsvSource({ "WordExportWizard, -1, old.doc, old.doc, true", "WordExportWizard, 1, choice.doc, choice.docx, true",
            "Word2007ExportWizard, -1, new.docx, new.docx, true", "PDFExportWizard, -1, print.pdf, print.pdf, true",
            "ODTExportWizard, -1, open.odt, open.odt, true", "RTFExportWizard, -1, rich.rtf, rich.rtf, false" })
    void exportsTheMapThroughEachWizard(String wizard, int filter, String target, String written,
            boolean attachments) throws Throwable {
        File file = export(wizard, filter, target, 3, 2, map(false));
        assertEquals(written, file.getName());
        File copy = new File(dir, written.replaceFirst("\\..*", "_files/Segments")); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(attachments, copy.isFile());
        if (attachments)
            assertArrayEquals(Files.readAllBytes(PICTURE.toPath()), Files.readAllBytes(copy.toPath()));
        String text = text(file);
        for (String part : new String[] { "Launch plan", "Study the rivals", "urgent", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                "See also: Budget", "See also: Market", "1.1 Segments" }) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            assertTrue(text.contains(part), part + " in\n" + text); //$NON-NLS-1$
        assertFalse(text.contains("1.1.1"), text); //$NON-NLS-1$
        assertEquals(2, count(text, "Early adopters"), text); //$NON-NLS-1$
        assertEquals(1, count(text, "Tech blogs"), text); //$NON-NLS-1$
        assertEquals(2, count(text, "Parking lot"), text); //$NON-NLS-1$
    }

    /**
     * Links of other schemes than http keep them; a link to an attachment the workbook lacks leaves
     * the title as plain text.
     */
    @Test
    void linksKeepTheirSchemeAndMissingAttachmentsTheirTitle() throws Throwable {
        IMindMap map = map(false);
        ITopic root = map.getCentralTopic();
        topic(root, "Budget").setHyperlink("mailto:ann@example.com"); //$NON-NLS-1$ //$NON-NLS-2$
        topic(root, "Tech blogs").setHyperlink("ftp://files.example.org/plan.txt"); //$NON-NLS-1$ //$NON-NLS-2$
        topic(root, "Early adopters").setHyperlink(HyperlinkUtils.toAttachmentURL("attachments/gone.png")); //$NON-NLS-1$ //$NON-NLS-2$
        File file = export("Word2007ExportWizard", -1, "links.docx", 3, 2, map); //$NON-NLS-1$ //$NON-NLS-2$
        try (ZipFile docx = new ZipFile(file)) {
            String xml = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), //$NON-NLS-1$
                    StandardCharsets.UTF_8);
            for (String link : new String[] { "\"mailto:ann@example.com\"", "\"ftp://files.example.org/plan.txt\"" }) //$NON-NLS-1$ //$NON-NLS-2$
                assertTrue(xml.contains("HYPERLINK " + link), link); //$NON-NLS-1$
        }
        assertEquals(2, count(text(file), "Early adopters")); //$NON-NLS-1$
    }

    /** The headings of a .docx, those in a numbered list marked "# ". */
    private static List<String> headings(File docx) throws Exception {
        List<String> headings = new ArrayList<String>();
        try (InputStream in = new FileInputStream(docx); XWPFDocument document = new XWPFDocument(in)) {
            for (XWPFParagraph p : document.getParagraphs())
                if (p.getStyle() != null && p.getStyle().startsWith("Heading")) //$NON-NLS-1$
                    headings.add((p.getNumID() != null ? "# " : "") + p.getText()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return headings;
    }

    /**
     * A map with its own numbering keeps it in the titles down to the number level and gets no list
     * numbers; the next export of a map without numbering has list numbers again, down to the number
     * level, and none on the floating topic.
     */
    @Test
    void numberLevelCutsTheMapsOwnNumberingAndTheListNumbers() throws Throwable {
        File numbered = export("Word2007ExportWizard", -1, "numbered.docx", 9, 2, map(true)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(List.of("1 Market", "1.1 Segments", "Early adopters", "Tech blogs", "2 Budget", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                "Parking lot"), headings(numbered)); //$NON-NLS-1$
        File listed = export("Word2007ExportWizard", -1, "listed.docx", 9, 2, map(false)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(List.of("# Market", "# Segments", "Early adopters", "Tech blogs", "# Budget", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                "Parking lot"), headings(listed)); //$NON-NLS-1$
    }

    /**
     * What the exporter wrote to .doc, .docx and .rtf comes back through the import wizard as a new
     * workbook: headings as topics in their places, the floating topic at its position, the notes,
     * both hyperlinks, the relationship, the picture and the marker. (The .doc that the Words
     * stand-in writes through LibreOffice keeps no picture titles, so no marker comes back from it.)
     */
    @ParameterizedTest
    @CsvSource({ "WordExportWizard, back.doc, 0", "Word2007ExportWizard, back.docx, 1", "RTFExportWizard, back.rtf, 1" })
    void importsWhatTheExportWrote(String wizard, String name, int markers) throws Throwable {
        IMindMap source = map(false);
        File file = export(wizard, -1, name, 3, 9, source);
        AbstractMindMapImportWizard importWizard = (AbstractMindMapImportWizard) HostStart.create("WordImportWizard"); //$NON-NLS-1$
        importWizard.init(null, new StructuredSelection(source.getSheet().getOwnedWorkbook()));
        importWizard.setSourcePath(file.getPath());
        assertTrue(importWizard.performFinish());

        IWorkbook workbook = importWizard.getImportedWorkbook();
        assertNotSame(source.getSheet().getOwnedWorkbook(), workbook);
        assertEquals(1, workbook.getSheets().size());
        ISheet sheet = workbook.getPrimarySheet();
        ITopic root = sheet.getRootTopic();
        assertEquals("Launch plan(Market(Segments(Early adopters(Tech blogs))) Budget) [Parking lot]", //$NON-NLS-1$
                outline(root));
        assertEquals(new Point(120, -40), topic(root, "Parking lot").getPosition()); //$NON-NLS-1$
        ITopic market = topic(root, "Market"), budget = topic(root, "Budget"); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals("Study the rivals", ((IPlainNotesContent) market.getNotes().getContent(INotes.PLAIN)) //$NON-NLS-1$
                .getTextContent().trim());
        assertTrue(market.getHyperlink().startsWith("http://www.example.org"), market.getHyperlink()); //$NON-NLS-1$
        assertEquals("fenbevo:#" + topic(root, "Segments").getId(), budget.getHyperlink()); //$NON-NLS-1$ //$NON-NLS-2$
        IRelationship relationship = sheet.getRelationships().iterator().next();
        assertEquals(List.of(market.getId(), budget.getId()), List.of(relationship.getEnd1Id(), relationship.getEnd2Id()));
        assertEquals(1, sheet.getRelationships().size());
        try (InputStream in = workbook.getManifest().getFileEntry(HyperlinkUtils.toAttachmentPath(
                market.getImage().getSource())).getInputStream()) {
            assertArrayEquals(Files.readAllBytes(PICTURE.toPath()), in.readAllBytes());
        }
        assertEquals(markers, market.getMarkerRefs().size());
        if (markers > 0)
            assertEquals("priority-1", market.getMarkerRefs().iterator().next().getMarkerId()); //$NON-NLS-1$
    }

    /**
     * A Heading 1 after a first Heading 3 climbs no further than the central topic, and one in the
     * next section comes beside it; a file that is no Word document fails the import instead of
     * bringing an empty workbook.
     */
    @Test
    void importsAHigherHeadingAfterTheFirstAndFailsOnAFileThatIsNoDocument() throws Throwable {
        DocumentBuilder builder = new DocumentBuilder(new Document());
        builder.getParagraphFormat().setStyleIdentifier(3);
        builder.write("Details"); //$NON-NLS-1$
        builder.writeln();
        builder.getParagraphFormat().setStyleIdentifier(1);
        builder.write("Summary"); //$NON-NLS-1$
        builder.insertBreak(5);
        builder.write("Appendix"); //$NON-NLS-1$
        File file = new File(dir, "levels.docx"); //$NON-NLS-1$
        builder.getDocument().save(file.getPath(), 20);
        AbstractMindMapImportWizard importWizard = (AbstractMindMapImportWizard) HostStart.create("WordImportWizard"); //$NON-NLS-1$
        importWizard.addPages();
        importWizard.setSourcePath(file.getPath());
        assertTrue(importWizard.performFinish());
        ITopic root = importWizard.getImportedWorkbook().getPrimarySheet().getRootTopic();
        assertEquals(root.getTitleText() + " [Details Summary Appendix]", outline(root)); //$NON-NLS-1$

        File text = new File(dir, "levels.txt"); //$NON-NLS-1$
        Files.writeString(text.toPath(), "Details\nSummary\n"); //$NON-NLS-1$
        importWizard.setSourcePath(text.getPath());
        assertFalse(importWizard.performFinish());
        assertNotNull(importWizard.getPages()[0].getErrorMessage());
    }

    /** "title(attached children) [floating children]". */
    private static String outline(ITopic topic) {
        StringBuilder s = new StringBuilder(topic.getTitleText());
        String[] types = { ITopic.ATTACHED, ITopic.DETACHED };
        String[] brackets = { "()", "[]" }; //$NON-NLS-1$ //$NON-NLS-2$
        for (int i = 0; i < types.length; i++) {
            List<ITopic> children = topic.getChildren(types[i]);
            for (int j = 0; j < children.size(); j++)
                s.append(j == 0 ? (i == 0 ? "" : " ") + brackets[i].charAt(0) : " ").append(outline(children.get(j))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            if (!children.isEmpty())
                s.append(brackets[i].charAt(1));
        }
        return s.toString();
    }
}
