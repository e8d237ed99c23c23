package org.fenbevo.ui.internal.aspose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;

import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.fenbevo.core.IHtmlNotesContent;
import org.fenbevo.core.IHyperlinkSpan;
import org.fenbevo.core.INotes;
import org.fenbevo.core.IParagraph;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.util.HyperlinkUtils;
import org.fenbevo.ui.internal.HostStart;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The slide exports (PPTExporter through the .ppt, .pptx and .odp wizards of plugin.xml) on Finish,
 * read back with Apache POI or from the ODP's content.xml, and the rules they rest on: the slides the
 * page options make and the scaling of a picture into the slide's body holder.
 */
class SlideExportTest {

    private static final String[] OPTIONS = { "includeOverview", "separateOverview",
            "includeHyperlink", "includeMarkers", "includeLabels", "includeImage",
            "includeNotes", "includeSummaries", "includeFloatingTopics" };

    @TempDir
    static File dir;

    private static Display display;

    @BeforeAll
    static void start() throws Exception {
        HostStart.start(new File("target/classes"), new File(dir, "host"));
        display = new Display();
        VerifyWizardPage20141031.setVerified(true);
    }

    @AfterAll
    static void stop() throws Exception {
        VerifyWizardPage20141031.setVerified(false);
        display.dispose();
        HostStart.stop();
    }

    /**
     * Launch (label Q3): Plan (hyperlink, rich notes: a paragraph ending in an empty span and a
     * linked one; Scope, Costs), Build (label, marker, a 400x100 picture; Code), the summary Review
     * and the floating topic Ideas.
     */
    private static IMindMap map() throws Exception {
        File outline = new File(dir, "outline.txt");
        Files.writeString(outline.toPath(), "Launch\n Plan\n  Scope\n  Costs\n Build\n  Code\n");
        IMindMap map = HostStart.readOutline(outline);
        ITopic root = map.getCentralTopic();
        IWorkbook workbook = root.getOwnedWorkbook();
        root.addLabel("Q3");
        ITopic plan = root.getChildren(ITopic.ATTACHED).get(0);
        plan.setHyperlink("www.example.org");
        IHtmlNotesContent notes = (IHtmlNotesContent) workbook.createNotesContent(INotes.HTML);
        IParagraph line = notes.createParagraph();
        line.addSpan(notes.createTextSpan("Budget first"));
        line.addSpan(notes.createTextSpan(""));
        notes.addParagraph(line);
        IHyperlinkSpan link = notes.createHyperlinkSpan("http://example.org/costs");
        link.addSpan(notes.createTextSpan("Cost sheet"));
        (line = notes.createParagraph()).addSpan(link);
        notes.addParagraph(line);
        plan.getNotes().setContent(INotes.HTML, notes);
        ITopic build = root.getChildren(ITopic.ATTACHED).get(1);
        build.addLabel("Team A");
        build.addMarker("priority-1");
        map.getSheet().getLegend().setMarkerDescription("priority-1", "Priority 1");
        setImage(build, 400, 100);
        for (String type : new String[] { ITopic.SUMMARY, ITopic.DETACHED }) {
            ITopic topic = workbook.createTopic();
            topic.setTitleText(type.equals(ITopic.SUMMARY) ? "Review" : "Ideas");
            root.add(topic, type);
        }
        return map;
    }

    /** Attaches a width x height PNG to the workbook as the topic's image. */
    private static void setImage(ITopic topic, int width, int height) throws Exception {
        File png = new File(dir, width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        topic.getImage().setSource(HyperlinkUtils.toAttachmentURL(topic.getOwnedWorkbook()
                .getManifest().createAttachmentFromFilePath(png.getAbsolutePath()).getPath()));
    }

    /** The wizard created from plugin.xml, on map, exporting to a new file. */
    private static DocumentExportWizard wizard(String name, IMindMap map, String ext) throws Exception {
        DocumentExportWizard wizard = (DocumentExportWizard) HostStart.create(name);
        wizard.setSourceMindMap(map);
        wizard.setTargetPath(Files.createTempFile(dir.toPath(), name, '.' + ext).toString());
        new File(wizard.getTargetPath()).delete();
        return wizard;
    }

    /** The options named in set are on, the others off. */
    private static void setOptions(IDialogSettings settings, String set) {
        for (String option : OPTIONS)
            settings.put(option, set.contains(option));
    }

    /** Everything ticked on the page (but separate overviews), Finish in the wizard's dialog. */
    @ParameterizedTest
    @CsvSource({ "PPTExportWizard, ppt", "PPT2007ExportWizard, pptx", "ODPExportWizard, odp" })
    void finishExportsTheMap(String name, String ext) throws Exception {
        DocumentExportWizard wizard = wizard(name, map(), ext);
        WizardDialog dialog = (WizardDialog) HostFixture.open(wizard, wizard.getSourceMindMap());
        dialog.showPage(dialog.getCurrentPage().getNextPage());
        List<String> ticked = Arrays.asList(WizardMessages.DocumentExportPage_AllContents_text,
                WizardMessages.DocumentExportPage_IncludeOverview);
        for (Button check : HostFixture.find(dialog.getCurrentPage().getControl(), Button.class))
            if (ticked.contains(check.getText())
                    || check.getText().equals(WizardMessages.DocumentExportPage_SeparateOverviews)) {
                check.setSelection(ticked.contains(check.getText()));
                check.notifyListeners(SWT.Selection, new Event());
            }
        assertTrue(wizard.performFinish());
        dialog.close();

        File file = new File(wizard.getTargetPath());
        assertEquals(ext.equals("ppt"), FileMagic.valueOf(file) == FileMagic.OLE2);
        List<List<String>> slides = read(file);
        assertEquals(12, slides.size());
        List<String> all = new ArrayList<String>();
        slides.forEach(all::addAll);
        assertTrue(all.containsAll(Arrays.asList("Launch", "Q3", "Plan", "Scope", "Costs", "Build",
                "Code", "Priority 1", "Team A", "Budget first", "Cost sheet", "Review", "Ideas",
                "<http://www.example.org>", "<http://example.org/costs>")), all.toString());
        assertEquals(2, all.stream().filter("[picture]"::equals).count(), all.toString());
    }

    /** Each slide, as "|"-joined items (see read), slides joined by " / ". */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "'';Launch / Launch|Plan|Build / Plan|Scope|Costs / Scope / Costs / Build|Code / Code",
            "includeOverview includeHyperlink includeMarkers includeLabels includeImage includeNotes "
                    + "includeSummaries includeFloatingTopics;Launch|Q3 / Launch|[picture]"
                    + " / Plan|<http://www.example.org>|Scope|Costs"
                    + " / Plan|<http://www.example.org>|Budget first|Cost sheet|<http://example.org/costs>"
                    + " / Scope / Costs / Build|Priority 1|Team A / Build|[picture] / Build|Code / Code"
                    + " / Review / Ideas",
            "includeOverview separateOverview includeNotes;Launch / Launch|[picture] / Plan|[picture]"
                    + " / Plan|Budget first|Cost sheet|<http://example.org/costs> / Scope / Costs"
                    + " / Build|[picture] / Code" })
    void pageOptionsChooseTheSlides(String options, String deck) throws Exception {
        DocumentExportWizard wizard = wizard("PPTExportWizard", map(), "ppt");
        wizard.addPages();
        setOptions(wizard.getDialogSettings(), options);
        assertTrue(wizard.performFinish());
        List<String> slides = new ArrayList<String>();
        for (List<String> slide : read(new File(wizard.getTargetPath())))
            slides.add(String.join("|", slide));
        assertEquals(deck, String.join(" / ", slides));
    }

    /**
     * A picture fills the body holder on one side, keeps its aspect ratio and sits centred on the
     * slide and the holder: wide (scaled to the holder's width), nearly square (scaled to the width,
     * then down to the height, pictureResize) and tall (scaled to the height).
     */
    @Test
    void picturesAreScaledIntoTheBodyHolder() throws Exception {
        File outline = new File(dir, "pictures.txt");
        Files.writeString(outline.toPath(), "Pictures\n Wide\n Square\n Tall\n");
        IMindMap map = HostStart.readOutline(outline);
        int[][] sizes = { { 400, 100 }, { 300, 250 }, { 100, 300 } };
        List<ITopic> topics = map.getCentralTopic().getChildren(ITopic.ATTACHED);
        for (int i = 0; i < 3; i++)
            setImage(topics.get(i), sizes[i][0], sizes[i][1]);
        DocumentExportWizard wizard = wizard("PPTExportWizard", map, "ppt");
        wizard.addPages();
        setOptions(wizard.getDialogSettings(), "includeImage");
        assertTrue(wizard.performFinish());

        try (SlideShow<?, ?> show = SlideShowFactory.create(new File(wizard.getTargetPath()), null, true)) {
            double slideCentre = show.getPageSize().getWidth() / 2;
            for (int i = 0; i < 3; i++) {
                List<? extends Shape<?, ?>> shapes = show.getSlides().get(2 + i).getShapes();
                Rectangle2D body = shapes.get(1).getAnchor();
                Rectangle2D picture = shapes.get(2).getAnchor();
                assertTrue(shapes.get(2) instanceof PictureShape);
                String what = i + ": " + picture + " in " + body;
                assertTrue(body.getWidth() - picture.getWidth() < 0.5
                        || body.getHeight() - picture.getHeight() < 0.5, what);
                assertTrue(picture.getWidth() <= body.getWidth()
                        && picture.getHeight() <= body.getHeight(), what);
                assertEquals((double) sizes[i][0] / sizes[i][1],
                        picture.getWidth() / picture.getHeight(), 0.01, what);
                assertEquals(slideCentre, picture.getCenterX(), 0.5, what);
                assertEquals(body.getCenterY(), picture.getCenterY(), 0.5, what);
            }
        }
    }

    /**
     * Each slide's items: paragraphs, "[picture]" for a picture and "<address>" after a linked
     * paragraph; from Apache POI or, for ODP, from content.xml.
     */
    private static List<List<String>> read(File file) throws Exception {
        List<List<String>> slides = new ArrayList<List<String>>();
        if (file.getName().endsWith(".odp")) {
            try (ZipFile zip = new ZipFile(file)) {
                NodeList pages = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                        zip.getInputStream(zip.getEntry("content.xml"))).getElementsByTagName("draw:page");
                for (int i = 0; i < pages.getLength(); i++) {
                    List<String> items = new ArrayList<String>();
                    NodeList nodes = ((Element) pages.item(i)).getElementsByTagName("*");
                    for (int j = 0; j < nodes.getLength(); j++) {
                        Element node = (Element) nodes.item(j);
                        if (node.getTagName().equals("text:p") && !node.getTextContent().isEmpty())
                            items.add(node.getTextContent());
                        else if (node.getTagName().equals("draw:image"))
                            items.add("[picture]");
                        else if (node.getTagName().equals("text:a"))
                            items.add('<' + node.getAttribute("xlink:href") + '>');
                    }
                    slides.add(items);
                }
            }
            return slides;
        }
        try (SlideShow<?, ?> show = SlideShowFactory.create(file, null, true)) {
            for (Slide<?, ?> slide : show.getSlides()) {
                List<String> items = new ArrayList<String>();
                for (Shape<?, ?> shape : slide.getShapes()) {
                    if (shape instanceof PictureShape)
                        items.add("[picture]");
                    if (!(shape instanceof TextShape))
                        continue;
                    for (TextParagraph<?, ?, ?> paragraph : (TextShape<?, ?>) shape) {
                        StringBuilder text = new StringBuilder();
                        List<String> links = new ArrayList<String>();
                        for (TextRun run : paragraph) {
                            text.append(run.getRawText());
                            if (run.getHyperlink() != null)
                                links.add('<' + run.getHyperlink().getAddress() + '>');
                        }
                        String line = text.toString().replaceAll("[\r\n\u000b]", "");
                        if (!line.isEmpty())
                            items.add(line);
                        items.addAll(links);
                    }
                }
                slides.add(items);
            }
        }
        return slides;
    }
}
