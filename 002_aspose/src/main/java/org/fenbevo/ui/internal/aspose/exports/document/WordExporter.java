/*
 * Turns a mind map sheet into a word-processing document through the Aspose Words DocumentBuilder
 * by walking the topic tree and queuing one export part per piece of content. init queues the
 * parts depth-first from the central topic. start loads the license, creates the document and the
 * single outline list that heading paragraphs share. write then hands each WordExportPart the
 * builder and that list, and end adds custom properties, a table of contents and a page-number
 * field before saving in the format chosen by the version code. Parts share state through the
 * exporter: bookmark names, temporary copies of attachments and markers, copied attachment files,
 * and the static numbering flag and floating-topic positions that end resets.
 */
package org.fenbevo.ui.internal.aspose.exports.document;

import com.aspose.words.CustomDocumentProperties;
import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.Font;
import com.aspose.words.License;
import com.aspose.words.List;
import com.aspose.words.OoxmlSaveOptions;
import com.aspose.words.PageSetup;
import com.aspose.words.Paragraph;
import com.aspose.words.ParagraphFormat;
import com.aspose.words.Shape;
import com.aspose.words.TabStop;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.fenbevo.core.Core;
import org.fenbevo.core.IFileEntry;
import org.fenbevo.core.IHtmlNotesContent;
import org.fenbevo.core.IHyperlinkSpan;
import org.fenbevo.core.IImage;
import org.fenbevo.core.IImageSpan;
import org.fenbevo.core.INotesContent;
import org.fenbevo.core.IParagraph;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.IRelationship;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ISpan;
import org.fenbevo.core.ISummary;
import org.fenbevo.core.ITextSpan;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.marker.IMarker;
import org.fenbevo.core.marker.IMarkerRef;
import org.fenbevo.core.marker.IMarkerResource;
import org.fenbevo.core.marker.IMarkerVariation;
import org.fenbevo.core.style.IStyle;
import org.fenbevo.core.util.FileUtils;
import org.fenbevo.core.util.HyperlinkUtils;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.protocols.FilePathParser;
import org.fenbevo.ui.mindmap.MindMapImageExporter;
import org.fenbevo.ui.style.StyleUtils;
import org.fenbevo.ui.util.ImageFormat;
import org.fenbevo.ui.wizards.ExportPart;
import org.fenbevo.ui.wizards.ExportUtils;
import org.fenbevo.ui.wizards.Exporter;
import org.fenbevo.ui.wizards.IExportPart;
import org.fenbevo.ui.wizards.RelationshipDescription;

/**
 * Export driver whose version field holds one of the constants below; getSaveFormat turns that
 * code into the numeric save format passed to Document.save.
 */
public class WordExporter extends Exporter {
    /**
     * Version codes given to the constructor; RTF and any value not listed in getSaveFormat fall
     * through to its default format number.
     */
    public static final int WORD_97_2003 = 1;
    public static final int WORD_2007 = 2;
    public static final int RTF = 3;
    public static final int PDF = 4;
    public static final int ODT = 5;
    /**
     * Folder, under the workspace temp directory, that holds timestamped script directories when
     * no saveScriptPath setting is given.
     */
    private static final String TEMP_PATH = "export/word/"; //$NON-NLS-1$
    /**
     * Prefix of every bookmark name, joiner before the counter that makes a bookmark unique, and
     * prefix of the relationship bookmarks built by RelationshipsPart.
     */
    private static final String UNDERLINE = "_"; //$NON-NLS-1$
    /**
     * Static, so it is shared by every part; once any queued topic has numbering text it stays
     * true and style stops attaching headings to the outline list, until end sets it back to
     * false.
     */
    private static boolean hasNumbering = false;

    private String targetPath;
    private int version;
    private IDialogSettings settings;
    /**
     * Created on first use by getScriptDir and reused for every marker, attachment and overview
     * image of one export.
     */
    private File scriptDir = null;
    private DocumentBuilder builder;
    /**
     * Outline list added to the document in start; each part receives it in write and
     * startListFormat attaches heading paragraphs to it.
     */
    private List listFormat;

    /**
     * Topic to bookmark name, filled lazily by getBookmark so every link to the same topic uses
     * the same name.
     */
    private Map<ITopic, String> bookmarks = null;
    /**
     * Shared by getAttPath (keyed by attachment path) and getMarkerPath (keyed by marker id);
     * values are absolute paths of the copies in the script directory, or null when no copy could
     * be made.
     */
    private Map<String, String> tempPaths = null;
    /**
     * Static map filled by TitlePart with detached topic title to position text; end writes it
     * into the custom document properties and then sets it to null.
     */
    private static Map<String, String> floatingTopicPositions = null;

    /**
     * Sentinel stored in files for a path that cannot be copied, so createFilePath can tell a
     * cached failure apart from a path it has not seen (where get returns null).
     */
    private static final Object NULL = new Object();
    /**
     * Attachment href to either the relative link string of its copy or the NULL sentinel.
     */
    private Map<String, Object> files = null;
    /**
     * Suffix that turns the target file's base name into the folder for copied attachments, for
     * example report.docx gives report_files.
     */
    private static final String FILES = "_files"; //$NON-NLS-1$
    private String relativeFilesPath;
    private String filesPath;

    /**
     * Keys read from the dialog settings by getContentLevel and getNumberLevel; the stored values
     * must be enum constant names such as Level5.
     */
    public static final String CONTENT_LEVEL = "level"; //$NON-NLS-1$
    public static final String NUMBER_LEVEL = "number"; //$NON-NLS-1$

    /**
     * Only stores its arguments; the document and builder are not created until start.
     */
    public WordExporter(ISheet sheet, ITopic topic, String targetPath,
                        int version, IDialogSettings settings) {
        super(sheet, topic);
        this.targetPath = targetPath;
        this.version = version;
        this.settings = settings;
    }

    /**
     * Queues every part of the export, starting with the central topic at level 0, which TitlePart
     * centres and styles as the title.
     */
    public void init() {
        appendTopic(getCentralTopic(), 0);
    }

    /**
     * The title part is queued before the topic's content so its heading precedes the tags, notes
     * and children; setNumberingStatus runs here so the flag reflects every topic that init
     * visits.
     */
    private void appendTopic(ITopic topic, int level) {
        append(new TitlePart(this, topic, level));
        setNumberingStatus(topic);
        appendTopicContent(topic, level);
    }

    /**
     * Queues one topic's content in a fixed order: tags, overview image, topic image,
     * relationships, notes, attached children, summaries and detached topics, each guarded by its
     * own boolean setting.
     */
    private void appendTopicContent(ITopic topic, int level) {
        Set markers = topic.getMarkerRefs();
        Set labels = topic.getLabels();
        // Each kind needs both its option on and a non-empty set; TagsPart receives null for a
        // kind that is disabled or empty, and no part is queued when both are.
        boolean hasMarkers = getBoolean("includeMarkers") && !markers.isEmpty(); //$NON-NLS-1$
        boolean hasLabels = getBoolean("includeLabels") && !labels.isEmpty(); //$NON-NLS-1$
        if (hasMarkers || hasLabels) {
            append(new TagsPart(this, topic, hasMarkers ? markers : null,
                    hasLabels ? labels : null));
        }
        if (hasOverview(topic))
            append(new OverviewPart(this, topic));

        if (getBoolean("includeImage")) { //$NON-NLS-1$
            IImage image = topic.getImage();
            if (image.getSource() != null)
                append(new ImagePart(this, image));
        }

        if (getBoolean("includeRelationships")) { //$NON-NLS-1$
            java.util.List relationships = ExportUtils.getRelationships(topic,
                    getRelationships());
            if (!relationships.isEmpty())
                append(new RelationshipsPart(this, topic, relationships,
                        getRelationships()));
        }

        if (getBoolean("includeNotes")) { //$NON-NLS-1$
            // HTML notes are preferred; plain notes are used only when no HTML content exists, and
            // no part is queued when neither does.
            INotesContent notes = topic.getNotes().getContent(
                    INotesContent.HTML);
            if (notes == null)
                notes = topic.getNotes().getContent(INotesContent.PLAIN);
            if (notes != null)
                append(new NotesPart(this, notes));
        }

        // Children sit one level below their parent, which later selects a deeper heading style
        // and left indent.
        int childLevel = level + 1;
        // Attached children are fully queued, recursively, before this topic's summaries and
        // detached topics, so those appear after the whole attached subtree.
        java.util.List children = topic.getChildren(ITopic.ATTACHED);
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            ITopic child = (ITopic) it.next();
            appendTopic(child, childLevel);
        }

        // Summary topics get the same level as attached children, so they appear as sibling
        // headings after them.
        if (getBoolean("includeSummaries")) { //$NON-NLS-1$
            Set summaries = topic.getSummaries();
            for (Iterator it = summaries.iterator(); it.hasNext(); )
                appendSummary((ISummary) it.next(), topic, childLevel);
        }

        // Detached topics are also queued at the child level; TitlePart marks them as extra topics
        // so they are not numbered through the outline list.
        if (getBoolean("includeFloatingTopics")) { //$NON-NLS-1$
            java.util.List secondaryTopics = topic.getChildren(ITopic.DETACHED);
            for (Iterator it = secondaryTopics.iterator(); it.hasNext(); ) {
                ITopic child = (ITopic) it.next();
                appendTopic(child, childLevel);
            }
        }

    }

    /**
     * A summary becomes a heading from its own topic, followed by a parenthesised list of links to
     * the topics it encloses, then that topic's own content; a summary without a topic adds
     * nothing.
     */
    private void appendSummary(ISummary summary, ITopic topic, int level) {
        ITopic summaryTopic = summary.getTopic();
        if (summaryTopic == null)
            return;

        append(new TitlePart(this, summaryTopic, level));
        append(new SummaryPart(this, summary));
        appendTopicContent(summaryTopic, level);
    }

    /**
     * Must run before any part is written, because every part uses the builder created here; an
     * exception from the license or document creation is printed and not rethrown.
     */
    public void start(Display display, Shell shell)
            throws InvocationTargetException {
        super.start(display, shell);
        try {
            setLicense();
            builder = new DocumentBuilder(new Document());
        } catch (Exception e) {
            // Ignore.
            e.printStackTrace();
        }
        // The outline list is added once per document and reused for all headings; the default tab
        // stop is set to 10 for the whole document.
        listFormat = builder.getDocument().getLists().add(14);
        builder.getDocument().setDefaultTabStop(10);
    }

    /**
     * The license bytes come from the plugin and are read through an in-memory stream, so no
     * license file is needed on disk.
     */
    private void setLicense() throws Exception {
        License license = new License();
        license.setLicense(new ByteArrayInputStream(AsposePlugin.getAsposeLicense()));
    }

    /**
     * Gives each part the shared builder and list; parts that are not WordExportPart instances are
     * skipped without output.
     */
    protected void write(IProgressMonitor monitor, IExportPart part)
            throws InvocationTargetException, InterruptedException {
        if (part instanceof WordExportPart) {
            ((WordExportPart) part).write(builder, listFormat);
        }
    }

    /**
     * Finishing steps run after all parts are written: properties first, then the table of
     * contents at the document start so it can see every heading, then page numbering, then the
     * save.
     */
    public void end() throws InvocationTargetException {
        writeDocumentProperties(getSheet());
        writeTableOfContent();
        writePageNumber();
        int format = getSaveFormat(version);
        // A save failure is wrapped in InvocationTargetException; the finally block still resets
        // the static numbering flag and floating positions so the next export starts clean, while
        // super.end runs only after a successful save.
        try {
            // 20 is the DOCX save format
            if(format == 20){
                OoxmlSaveOptions options = new OoxmlSaveOptions(format);
                options.setCompliance(1);
                builder.getDocument().save(targetPath, options);
            }else{
                builder.getDocument().save(targetPath, format);
            }
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        } finally {
            //reset the numbering status
            hasNumbering = false;
            floatingTopicPositions = null;
        }
        super.end();
    }

    // Maps the export version to the Aspose save format.
    private int getSaveFormat(int fileFormat){
        switch (fileFormat){
            case WORD_97_2003:
                return 10;
            case WORD_2007:
                return 20;
            case PDF:
                return 40;
            case ODT:
                return 60;
        }
        return 30;
    }


    /**
     * Bookmarks are created once per topic and then reused. Title links, summary links,
     * relationship links and fenbevo: links must all resolve to the same name.
     */
    public String getBookmark(ITopic topic) {
        if (bookmarks == null) {
            bookmarks = new HashMap<ITopic, String>();
        }
        // A name is created only on the first request for a topic; later requests return the
        // stored name unchanged.
        String id = bookmarks.get(topic);
        if (id == null) {
            id = createBookmark(topic);
            bookmarks.put(topic, id);
        }
        return id;
    }

    /**
     * Builds the name from numbering and title, then replaces every non-word character with an
     * underscore: numbering 1.2 and title Plan A give _1.2_Plan A, then _1_2_Plan_A; a topic
     * without title gives just the prefix.
     */
    protected String createBookmark(ITopic topic) {
        String title = topic.hasTitle() ? topic.getTitleText() : ""; //$NON-NLS-1$
        String id = UNDERLINE + title;
        String numbering = ExportUtils.getNumberingText(topic,
                getCentralTopic());
        if (numbering != null) {
            id = UNDERLINE + numbering + id;
        }
        String finalId = id.replaceAll("\\W", "_");
        // When the name is already used by another topic, a counter is added starting at 2
        // (_1_2_Plan_A_2, then _3, and so on), and the whole map is rescanned after each change
        // until no value matches.
        if (bookmarks != null) {
            String uniqueId = finalId;
            int i = 1;
            boolean unique = false;
            while (!unique) {
                unique = true;
                for (Iterator it = bookmarks.values().iterator(); it.hasNext(); ) {
                    if (((String) it.next()).equals(uniqueId)) {
                        unique = false;
                        uniqueId = finalId + UNDERLINE + (++i);
                        break;
                    }
                }
            }
            return uniqueId;
        }
        return finalId;
    }

    /**
     * Caches attachment copies by path; a null result is stored too, but because only get is
     * checked, a path whose copy failed is tried again on the next call.
     */
    public String getAttPath(String href) {
        if (tempPaths == null) {
            tempPaths = new HashMap<String, String>();
        }
        String path = tempPaths.get(href);
        if (path == null) {
            path = createAttPath(href);
            tempPaths.put(href, path);
        }
        return path;
    }

    /**
     * Copies the attachment's stream to the same relative path inside the script directory and
     * returns its absolute path; it returns null when there is no entry, no stream, the path
     * leaves the directory, or the copy throws (which is logged).
     */
    private String createAttPath(String href) {
        IFileEntry entry = getFileEntry(href);
        if (entry != null) {
            InputStream inputStream = entry.getInputStream();
            if (inputStream != null) {
                File file = getScriptFile(href);
                if (file != null) {
                    try {
                        FileUtils.transfer(inputStream, new FileOutputStream(
                                file), true);
                        return file.getAbsolutePath();
                    } catch (IOException e) {
                        log(e, NLS.bind(Message_FailedToCopyAttachment, href));
                    }
                }
            }
        }
        return null;
    }

    public String getMarkerPath(String id) {
        if (tempPaths == null) {
            tempPaths = new HashMap<String, String>();
        }
        String path = tempPaths.get(id);
        // The containsKey check means a null result is cached as well, so a marker that could not
        // be copied is not tried again.
        if (path == null && !tempPaths.containsKey(id)) {
            path = createMarkerPath(id);
            tempPaths.put(id, path);
        }
        return path;
    }

    /**
     * Uses the last variation of the marker resource when it has any, otherwise its default
     * stream, and writes it under the resource's own path inside the script directory.
     */
    private String createMarkerPath(String id) {
        IMarker marker = getMarker(id);
        if (marker != null) {
            IMarkerResource resource = marker.getResource();
            if (resource != null) {
                InputStream inputStream;
                java.util.List vars = resource.getVariations();
                if (vars.size() > 0) {
                    inputStream = resource.getInputStream((IMarkerVariation) vars
                            .get(vars.size() - 1));
                } else {
                    inputStream = resource.getInputStream();
                }
                if (inputStream != null) {
                    File file = getScriptFile(resource.getPath());
                    if (file != null) {
                        try {
                            FileUtils.transfer(inputStream,
                                    new FileOutputStream(file), true);
                            return file.getAbsolutePath();
                        } catch (IOException e) {
                            log(e,
                                    NLS.bind(Message_FailedToCopyMarker, id));
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the relative path resolves outside the script directory, for example
     * ../x.png; otherwise the file with its parent folders ensured.
     */
    private File getScriptFile(String relativePath) {
        File dir = getScriptDir();
        File scriptFile = new File(dir, relativePath);
        if (!isInsideDirectory(dir, scriptFile))
            return null;
        return FileUtils.ensureFileParent(scriptFile);
    }

    /**
     * Compares canonical paths, which resolve .. segments; the separator appended to the base
     * keeps a sibling such as /tmp/exp2 from matching /tmp/exp, and any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Created once per exporter, so all temporary files of one export share a directory.
     */
    public File getScriptDir() {
        if (scriptDir == null)
            scriptDir = createScriptDir();
        return scriptDir;
    }

    /**
     * A saveScriptPath setting wins; otherwise a folder named by the current time as year, month,
     * day, hour, minute and second (14 digits) is made under the temp path, so two exports in the
     * same second share it.
     */
    private File createScriptDir() {
        String saveScriptPath = getString("saveScriptPath", //$NON-NLS-1$
                null);
        if (saveScriptPath != null) {
            File scriptDir = new File(saveScriptPath);
            FileUtils.ensureDirectory(scriptDir);
            return scriptDir;
        }
        return FileUtils.ensureDirectory(
                getTempPath(String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS",  //$NON-NLS-1$
                        System.currentTimeMillis())));
    }

    /**
     * Gets the full path of a temporary file corresponding to the specified
     * name.
     */
    private static File getTempPath(String name) {
        return new File(Core.getWorkspace().getTempDir(TEMP_PATH), name);
    }

    /**
     * Renders the topic's mind map image into images/<topic id><first extension> under the script
     * directory; syncExec runs the export on the UI thread and waits, so the file is written
     * before the path is returned.
     */
    public String createOverviewPath(ITopic topic, ImageFormat format) {
        File target = new File(getScriptDir(), "images/" //$NON-NLS-1$
                + topic.getId() + format.getExtensions().get(0));
        FileUtils.ensureFileParent(target);
        MindMapImageExporter exporter = createOverviewExporter(topic);
        exporter.setTargetFile(target);
        OverviewExportJob job = new OverviewExportJob(exporter);
        Display.getDefault().syncExec(job);
        return target.getAbsolutePath();
    }

    /**
     * Runnable wrapper that lets createOverviewPath run the image export through Display.syncExec.
     */
    private static class OverviewExportJob implements Runnable {

        private MindMapImageExporter exporter;

        public OverviewExportJob(MindMapImageExporter exporter) {
            this.exporter = exporter;
        }

        public void run() {
            exporter.export();
        }

    }

    /**
     * Doubles each double quote, so a"b becomes a""b; it is applied to bookmark names and link
     * targets and does not remove whitespace.
     */
    protected static String trim(String text) {
        return text.replaceAll("\"", "\"\"");
    }

    /**
     * Splits on CRLF, CR or LF, with CRLF tried first so it counts as one break; String.split
     * drops trailing empty strings, so a\n gives the single line a.
     */
    protected static String[] getMultiLines(String text) {
        return text.split("\\r\\n|\\r|\\n");
    }

    private CustomDocumentProperties getDocumentProperties() {
        return builder.getDocument().getCustomDocumentProperties();
    }

    /**
     * Stores the sheet's theme id as the custom property theme when there is one, then any
     * recorded floating topic positions.
     */
    private void writeDocumentProperties(ISheet sheet) {
        CustomDocumentProperties properties = getDocumentProperties();
        String theme = sheet.getThemeId();
        if (theme != null)
            properties.add("theme", theme);
        if (floatingTopicPositions != null)
            writeFloatingTopicPosition(properties, floatingTopicPositions);
    }

    /**
     * A key that already exists is retried with the suffixes 1 to 19 (title, title1, title2 and so
     * on); when all of them are taken the entry is not written.
     */
    private void writeFloatingTopicPosition(CustomDocumentProperties properties, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!properties.contains(entry.getKey()))
                properties.add(entry.getKey(), entry.getValue());
            else {
                for (int i = 1; i < 20; i++) {
                    if (!properties.contains(entry.getKey() + i)) {
                        properties.add(entry.getKey() + i, entry.getValue());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Skipped when the central topic has no children, so a document with only a title gets no
     * table of contents.
     */
    private void writeTableOfContent() {
        if (getCentralTopic().getAllChildren().size() == 0)
            return;
        int level = getContentLevel();
        builder.moveToDocumentStart();
        builder.moveTo(builder.getCurrentParagraph());
        // The paragraph following the first one is remembered before the field is inserted; if it
        // exists it is used afterwards as an anchor to reach the paragraph just before it.
        Paragraph paragraph = (Paragraph) builder.getCurrentParagraph().getNextSibling();
        // Field switches: \o "1-N" takes headings 1 to the chosen content level and \h makes the
        // entries hyperlinks; a content level of 3 gives \o "1-3".
        builder.insertTableOfContents(new StringBuilder().append("\\o \"1-").append(level).append("\" \\h \\z \\u").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        if (paragraph != null) {
            // Puts a break of type 5 at the paragraph before the anchor and then removes that
            // paragraph.
            builder.moveTo(paragraph.getPreviousSibling());
            builder.insertBreak(5);
            paragraph.getPreviousSibling().remove();
        }
        try {
            // Updating fields fills in the table-of-contents entries; a failure is printed and the
            // document is still saved with the field as inserted.
            builder.getDocument().updateFields();
        } catch (Exception e) {
            // Ignore.
            e.printStackTrace();
        }
    }

    /**
     * Without a stored value the table of contents goes to heading 3; a stored value that is not a
     * Content constant name makes valueOf throw IllegalArgumentException.
     */
    private int getContentLevel() {
        String value = settings.get(CONTENT_LEVEL);
        if (value != null) {
            Content content = Content.valueOf(value);
            return content.getValue();
        }
        return Content.Level3.getValue();
    }

    /**
     * Same rules as getContentLevel: default Level3, and the stored text must match a NumberLevel
     * constant name.
     */
    private int getNumberLevel() {
        String value = settings.get(NUMBER_LEVEL);
        if (value != null) {
            NumberLevel number = NumberLevel.valueOf(value);
            return number.getValue();
        }
        return NumberLevel.Level3.getValue();
    }

    /**
     * Puts a PAGE field into header/footer kind 3 of the first section, aligns it with value 1,
     * and restarts page numbering at 1 there.
     */
    private void writePageNumber() {
        builder.moveToSection(0);
        builder.moveToHeaderFooter(3);
        try {
            builder.insertField("PAGE"); //$NON-NLS-1$
            builder.getParagraphFormat().setAlignment(1);
        } catch (Exception e) {
            // Ignore.
            e.printStackTrace();
        }
        PageSetup pageSetup = builder.getCurrentSection().getPageSetup();
        pageSetup.setRestartPageNumbering(true);
        pageSetup.setPageStartingNumber(1);
    }


    /**
     * Table-of-contents depth choices; getValue feeds the upper bound of the \o heading range.
     */
    public enum Content {
        Level1(1, ExportMessages.DocumentPage_ContentLevel1),
        Level2(2, ExportMessages.DocumentPage_ContentLevel2),
        Level3(3, ExportMessages.DocumentPage_ContentLevel3),
        Level4(4, ExportMessages.DocumentPage_ContentLevel4),
        Level5(5, ExportMessages.DocumentPage_ContentLevel5),
        Level6(6, ExportMessages.DocumentPage_ContentLevel6),
        Level7(7, ExportMessages.DocumentPage_ContentLevel7),
        Level8(8, ExportMessages.DocumentPage_ContentLevel8),
        Level9(9, ExportMessages.DocumentPage_ContentLevel9);
        private int value;
        private String description;

        private Content(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the descriptions in declaration order, so index i of the array corresponds to
         * values()[i].
         */
        public static String[] getDescriptions() {
            Content[] values = values();
            String[] descriptions = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                descriptions[i] = values[i].getDescription();
            }
            return descriptions;
        }

    }

    /**
     * Numbering depth choices; titles up to this level get their numbering text prefixed, and
     * startListFormat removes list numbers below it.
     */
    public enum NumberLevel {
        Level1(1, ExportMessages.DocumentPage_NumberLevel1),
        Level2(2, ExportMessages.DocumentPage_NumberLevel2),
        Level3(3, ExportMessages.DocumentPage_NumberLevel3),
        Level4(4, ExportMessages.DocumentPage_NumberLevel4),
        Level5(5, ExportMessages.DocumentPage_NumberLevel5),
        Level6(6, ExportMessages.DocumentPage_NumberLevel6),
        Level7(7, ExportMessages.DocumentPage_NumberLevel7),
        Level8(8, ExportMessages.DocumentPage_NumberLevel8),
        Level9(9, ExportMessages.DocumentPage_NumberLevel9);
        private int value;
        private String description;

        private NumberLevel(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        public static String[] getDescriptions() {
            NumberLevel[] values = values();
            String[] descriptions = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                descriptions[i] = values[i].getDescription();
            }
            return descriptions;
        }
    }

    /**
     * Records a result for a path and returns what createFilePath hands to callers: the string
     * itself, or null for the NULL sentinel.
     */
    private String cacheFile(String path, Object file) {
        if (files == null)
            files = new HashMap<String, Object>();
        files.put(path, file);
        return file == NULL ? null : (String) file;
    }

    /**
     * Computed once from the target path and reused for every copied attachment.
     */
    public String getFilesPath() {
        if (filesPath == null)
            filesPath = createFilesPath();
        return filesPath;
    }

    /**
     * Cuts the extension at the last dot and adds _files next to the target: /out/report.docx
     * gives /out/report_files, a.b.docx gives a.b_files, and a name without a dot keeps its whole
     * name.
     */
    private String createFilesPath() {
        File target = new File(getTargetPath());
        String targetName = target.getName();
        String parent = target.getParent();
        int i = targetName.lastIndexOf('.');
        String dirName;
        if (i >= 0)
            dirName = targetName.substring(0, i) + FILES;
        else
            dirName = targetName + FILES;
        return new File(parent, dirName).getAbsolutePath();
    }

    private String getTargetPath() {
        return targetPath;
    }

    /**
     * Picks the first name not already on disk: pic.png, then pic 2.png, pic 3.png and so on; the
     * number 1 is never used.
     */
    private String newPath(String parent, String baseName, String extension) {
        File f = new File(parent, baseName + extension);
        int i = 1;
        while (f.exists()) {
            String newBaseName = baseName + " " + (++i);//$NON-NLS-1$
            f = new File(parent, newBaseName + extension);
        }
        return f.getAbsolutePath();
    }

    /**
     * Only the folder name is kept, so the links written into the document are relative to the
     * document's own folder.
     */
    private String getRelativeFilesPath() {
        if (relativeFilesPath == null)
            relativeFilesPath = new File(getFilesPath()).getName();
        return relativeFilesPath;
    }

    /**
     * Always joins with a forward slash, whatever the platform separator is.
     */
    private String connectPath(String parent, String name) {
        return parent + "/" + name; //$NON-NLS-1$
    }

    /**
     * Copies an attachment into the files folder once and returns a relative link such as
     * report_files/Budget.pdf; a cached link or cached NULL is returned without copying again.
     */
    private String createFilePath(String path, String newName) {
        Object cache = files == null ? null : files.get(path);
        if (cache == NULL)
            return null;
        if (cache instanceof String)
            return (String) cache;
        // No file entry for the attachment, or a name that would leave the files folder, caches
        // NULL and returns null; TitlePart then writes the title as plain text.
        String href = HyperlinkUtils.toAttachmentPath(path);
        IFileEntry fileEntry = getFileEntry(href);
        if (fileEntry == null)
            return cacheFile(path, NULL);

        // The caller's new name (TitlePart passes the topic title) supplies the base name and
        // extension; without one the attachment's own file name is used.
        if (newName == null)
            newName = FileUtils.getFileName(href);
        String baseName = FileUtils.getNoExtensionFileName(newName);
        String extension = FileUtils.getExtension(newName);
        String absolutePath = newPath(getFilesPath(), baseName, extension);
        if (!isInsideDirectory(new File(getFilesPath()), new File(absolutePath)))
            return cacheFile(path, NULL);
        InputStream is = fileEntry.getInputStream();
        // A copy error is only logged, and a missing stream skips the copy, yet in both cases the
        // relative link is still built, cached and returned.
        if (is != null) {
            File targetFile = new File(absolutePath);
            FileUtils.ensureFileParent(targetFile);
            try {
                FileUtils.transfer(is,
                        new FileOutputStream(absolutePath), true);
            } catch (IOException e) {
                log(e, NLS.bind(Message_FailedToCopyAttachment, newName));
            }
        }
        String relativePath = new File(absolutePath).getName();
        return cacheFile(path, connectPath(getRelativeFilesPath(), relativePath));
    }

    //Records whether any topic in the document has numbering text.
    private void setNumberingStatus(ITopic topic) {
        if (hasNumbering || topic == null)
            return;
        String numbering = ExportUtils.getNumberingText(topic, getCentralTopic());
        if (numbering != null) {
            hasNumbering = true;
        }
    }

    ////////////////////////////Inner Class////////////////////////
    private static class TitlePart extends WordExportPart {

        private int level;

        public TitlePart(WordExporter exporter, ITopic topic, int level) {
            super(exporter, topic);
            this.level = level;
        }

        protected void write() {

            // The central topic (level 0) is centred and written into the current paragraph; every
            // other level first ends the current paragraph and is aligned with 0.
            if (level == 0)
                align(1);
            else {
                endParagraph();
                align(0);
            }

            ITopic topic = (ITopic) getElement();
            String title = topic.getTitleText();
            String numbering = ExportUtils.getNumberingText(topic,
                    getExporter().getCentralTopic());
            // The numbering prefix is added only down to the chosen number level: with number
            // level 3, a level-2 topic becomes 1.2 Title while a level-4 topic keeps its bare
            // title.
            if (level <= getExporter().getNumberLevel()) {
                if (numbering != null) {
                    title = numbering + " " + title; //$NON-NLS-1$
                }
            }

            // Detached, summary and detached-branch topics are styled as extra topics so style
            // leaves them off the outline list.
            style(getStyle(), isExtraTopic(topic, level));

            // The bookmark is empty and placed before the title text, so links from summaries,
            // relationships and topic links land on this heading.
            setBookmark(trim(getExporter().getBookmark(topic)));

            String href = topic.getHyperlink();
            if (href != null) {
                String text = "".equals(title) ? " " //$NON-NLS-1$ //$NON-NLS-2$ Hyperlink must have visual content!
                        : title;
                // Attachment links become links to a copy in the files folder when
                // includeAttachment is on; other links are kept when includeHyperlink is on;
                // otherwise, or when the copy fails, the title is written as plain text.
                if (HyperlinkUtils.isAttachmentURL(href)
                        && getExporter().getBoolean("includeAttachment")) { //$NON-NLS-1$
                    String filePath = getExporter().createFilePath(href, topic.getTitleText());
                    if (filePath != null)
                        setHyperLink(text, trim(filePath), false, topic.getOwnedWorkbook());
                    else
                        multiLines(text);
                } else if (!HyperlinkUtils.isAttachmentURL(href)
                        && getExporter().getBoolean("includeHyperlink")) { //$NON-NLS-1$
                    setHyperLink(text, trim(href), false, topic.getOwnedWorkbook());
                } else
                    multiLines(text);
            } else
                multiLines(title);

            // Runs after the title is written; only detached topics record anything.
            writeFloatingTopicPosition(topic);
        }

        private int getStyle() {
            ITopic topic = (ITopic) getElement();
            return getDeafultStyle(topic, level);
        }

        // Title style for the central topic, heading styles 1-9 for the levels below.
        private int getDeafultStyle(ITopic topic, int level) {
            switch (level) {
                case 0:
                    return 62;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 8:
                    return 8;
                default:
                    return 9;
            }
        }

        /**
         * Walks level-1 parents up from the topic, which for level 2 or deeper reaches its level-1
         * ancestor (level 3 takes two steps); at levels 0 and 1 the topic itself is checked.
         */
        private boolean isExtraTopic(ITopic topic, int level) {
            boolean detach = topic.getType().equals(ITopic.DETACHED) ? true : false;
            boolean summary = topic.getType().equals(ITopic.SUMMARY) ? true : false;
            ITopic t = topic;
            for (int i = 1; i < level; i++) {
                t = t.getParent();
            }
            boolean subDetach = t.getType().equals(ITopic.DETACHED) ? true : false;
            // True when the topic is detached, a summary topic, or its reached ancestor is
            // detached.
            if (detach || summary || subDetach)
                return true;
            return false;
        }

        /**
         * Stores position text under the title only for detached topics that have a position and
         * non-empty title and position text; a later topic with the same title replaces an earlier
         * one.
         */
        private void writeFloatingTopicPosition(ITopic topic) {
            if (!topic.getType().equals(ITopic.DETACHED))
                return;
            String key = topic.getTitleText();
            if (topic.getPosition() == null)
                return;
            String value = topic.getPosition().toString();
            if (key.equals("") || value.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
                return;
            if (floatingTopicPositions == null)
                floatingTopicPositions = new HashMap<String, String>();
            floatingTopicPositions.put(key, value);
        }

    }

    /**
     * Writes one paragraph with marker icons followed by labels; either set may be null when that
     * kind is disabled or empty.
     */
    private static class TagsPart extends WordExportPart {

        private Set markers;

        private Set labels;

        public TagsPart(WordExporter exporter, ITopic topic, Set markers,
                        Set labels) {
            super(exporter, topic);
            this.markers = markers;
            this.labels = labels;
        }

        /**
         * Marker icons are inserted at 16 by 16 and titled marker plus their id; a marker without
         * a resolvable image is skipped along with its trailing space.
         */
        protected void write() {
            startParagraph();
            if (isCentralTopic((ITopic) getElement()))
                align(1);
            boolean hasMarkers = false;
            boolean hasLabels = labels != null ? true : false;
            if (markers != null) {
                for (Iterator it = markers.iterator(); it.hasNext(); ) {
                    IMarkerRef markerRef = (IMarkerRef) it.next();
                    String id = markerRef.getMarkerId();
                    String markerPath = getExporter().getMarkerPath(id);
                    if (markerPath != null) {
                        hasMarkers = true;
                        Shape shape = picture(markerPath, 16, 16);
                        if (shape != null)
                            shape.getImageData().setTitle("marker" + id);
                        if (it.hasNext())
                            print(" ");
                    }
                }
            }

            // The space between the two groups is written only when at least one marker image was
            // actually resolved.
            if (hasMarkers && hasLabels) print(" ");

            if (hasLabels) {
                // Labels are joined with a comma and a space, and each label has its double quotes
                // doubled by trim.
                for (Iterator it = labels.iterator(); it.hasNext(); ) {
                    String label = (String) it.next();
                    print(trim(label));
                    if (it.hasNext())
                        print(", ");//$NON-NLS-1$
                }
            }

        }

    }

    /**
     * Inserts the topic image only when its source is an attachment; other sources leave just the
     * new empty paragraph.
     */
    private static class ImagePart extends WordExportPart {

        public ImagePart(WordExporter exporter, IImage image) {
            super(exporter, image);
        }

        protected void write() {
            startParagraph();
            String href = ((IImage) getElement()).getSource();
            if (href != null && HyperlinkUtils.isAttachmentURL(href)) {
                String path = HyperlinkUtils.toAttachmentPath(href);
                String realPath = getExporter().getAttPath(path);
                if (realPath != null) {
                    // The left indent is reset to 0 so the image is not shifted by the heading
                    // indent set in startParagraph, and picture scales it to fit the page.
                    setLeftIndent(0);
                    Shape shape = picture(realPath);
                    if (shape == null)
                        return;
                    shape.getImageData().setTitle("image");
                }
            }
        }
    }

    /**
     * Renders and inserts a PNG image of the topic's map, centred for the central topic and scaled
     * to fit the page by picture.
     */
    private static class OverviewPart extends WordExportPart {

        private static final ImageFormat FORMAT = ImageFormat.PNG;

        public OverviewPart(WordExporter exporter, ITopic topic) {
            super(exporter, topic);
        }

        protected void write() {
            startParagraph();
            ITopic topic = (ITopic) getElement();
            String href = getExporter().createOverviewPath(topic,
                    FORMAT);
            if (href != null) {
                if (isCentralTopic((ITopic) getElement()))
                    align(1);
                setLeftIndent(0);
                Shape shape = picture(href);
                if (shape == null)
                    return;
                shape.getImageData().setTitle("overview");
            }
        }

    }

    private static class NotesPart extends WordExportPart {
        /**
         * Fallback colours returned by getColor when a style has no usable text or background
         * colour; notes text defaults to DEFAULT_FONT_SIZE points.
         */
        private static final int COLOR_AUTOMATIC = 0xff000000;
        private static final int BACKGROUND_COLOR_AUTOMATIC = 0x00FFFFFF;
        private static final int DEFAULT_FONT_SIZE = 9;

        public NotesPart(WordExporter exporter, INotesContent notes) {
            super(exporter, notes);
        }

        /**
         * Set after each rich paragraph ends so the next image or text span starts with a break; a
         * text span clears it, so spans in the same paragraph do not add breaks between them.
         */
        private boolean isBegin = false;

        protected void write() {
            startParagraph();
            INotesContent notes = (INotesContent) getElement();

            // Content in the PLAIN format is written as lines; anything else is treated as HTML
            // content.
            if (INotesContent.PLAIN.equals(notes.getFormat())) {
                writePlainNotes((IPlainNotesContent) notes);
            } else {
                writeRichNotes((IHtmlNotesContent) notes);
            }
        }

        private void writePlainNotes(IPlainNotesContent notes) {
            String text = notes.getTextContent();
            if (text != null)
                multiLines(text);
        }

        /**
         * Font formatting is cleared first so forced formatting from earlier parts does not leak
         * into the notes.
         */
        private void writeRichNotes(IHtmlNotesContent notes) {
            clearFontFormat();
            java.util.List paragraphs = notes.getParagraphs();
            for (Iterator it = paragraphs.iterator(); it.hasNext(); ) {
                writeParagraph((IParagraph) it.next());
            }
        }

        /**
         * An empty paragraph still produces one break; spans are written in order and the
         * alignment from the paragraph style is set after its content.
         */
        private void writeParagraph(IParagraph paragraph) {
            if (paragraph.getSpans().size() == 0)
                builder.insertBreak(0);
            java.util.List spans = paragraph.getSpans();
            for (Iterator it = spans.iterator(); it.hasNext(); ) {
                ISpan span = (ISpan) it.next();
                if (span instanceof IImageSpan)
                    writeImageSpan((IImageSpan) span);
                else if (span instanceof ITextSpan)
                    writeTextSpan((ITextSpan) span);
                else if (span instanceof IHyperlinkSpan) {
                    // Inside a hyperlink span, image children are inserted as pictures and every
                    // other child is cast to ITextSpan and becomes a link to the span's href at
                    // its own style's font size.
                    java.util.List ispans = ((IHyperlinkSpan) span).getSpans();
                    String href = ((IHyperlinkSpan) span).getHref();
                    for (Iterator its = ispans.iterator(); its.hasNext(); ) {
                        ISpan ispan = (ISpan) its.next();
                        if (ispan instanceof IImageSpan) {
                            writeImageSpan((IImageSpan) ispan);
                        } else {
                            IStyle style = getExporter().getStyle(ispan.getStyleId());
                            setHyperLink(((ITextSpan) ispan).getTextContent(), href, false, ispan.getOwnedWorkbook(), getFontSize(style));
                        }
                    }
                }
            }
            align(getAlignment(paragraph));
            isBegin = true;
        }

        private void writeImageSpan(IImageSpan span) {
            // A break is inserted only when this span starts a new note paragraph, as tracked by
            // isBegin.
            if (isBegin)
                builder.insertBreak(0);
            String href = span.getSource();
            if (href != null && HyperlinkUtils.isAttachmentURL(href)) {
                String path = HyperlinkUtils.toAttachmentPath(href);
                String realPath = getExporter().getAttPath(path);
                if (realPath != null) {
                    Shape shape = picture(realPath);
                    if (shape == null)
                        return;
                    shape.getImageData().setTitle("noteImage");
                }
            }
        }

        private void writeTextSpan(ITextSpan span) {
            if (isBegin)
                builder.insertBreak(0);
            // A match needs a listed scheme at a word boundary, a colon and one to three slashes,
            // at least one dotted label and a final label, then any allowed trailing characters.
            String link_regex = "\\b(https?|ftp|mailto|svn|irc|gopher|telnet|nntp|worldwind|news):(?:/{1,3})([\\w-]+\\.)+[\\w-]+[\\w-._/\\~%-+&#?!=()@:]*"; //$NON-NLS-1$
            Pattern patt = Pattern.compile(link_regex);
            Matcher matcher = patt.matcher(span.getTextContent());
            java.util.List geo = new ArrayList();
            while (matcher.find()) {
                int[] i = new int[2];
                i[0] = matcher.start();
                i[1] = matcher.end();
                geo.add(i);
            }
            int len = geo.size();
            String textSpan = span.getTextContent();
            IStyle style = getExporter().getStyle(span.getStyleId());
            // The span's style is forced on the font before any text, and cleared again once the
            // span is done.
            writeTextStyle(style);
            // Text without links goes through multiNoteText, which prints the lines one after
            // another with no break between them.
            if (len == 0)
                multiNoteText(textSpan);
            for (int i = 0; i < len; i++) {
                int linkStart = ((int[]) geo.get(i))[0];
                int linkEnd = ((int[]) geo.get(i))[1];
                // Plain text between the end of the previous link (or the span start) and this
                // link is written with line breaks kept.
                String preText = textSpan.substring(i == 0 ? 0 : ((int[]) geo.get(i - 1))[1], linkStart);
                multiLines(preText);
                setHyperLink(textSpan.substring(linkStart, linkEnd), textSpan.substring(linkStart, linkEnd), false, span.getOwnedWorkbook(), getFontSize(style));
                // Text after the last link is written only once, after that link.
                if (i == len - 1 && linkEnd < textSpan.length()) {
                    multiLines(textSpan.substring(linkEnd));
                }
            }
            clearFontFormat();
            isBegin = false;
        }

        private void multiNoteText(String text) {
            String[] multiLines = getMultiLines(text);
            for (int i = 0; i < multiLines.length; i++) {
                print(multiLines[i]);
            }
        }

        /**
         * Applies the given text style to the builder's current font.
         */

        private void writeTextStyle(IStyle style) {
            // Even with no style, size 9 and plain bold, italic, strike-through and underline are
            // forced; colours are set only when a style exists.
            Font font = builder.getFont();
            String ff = style == null ? null : style
                    .getProperty(IStyle.FONT_FAMILY);
            if (ff != null)
                font.setName(ff);

            font.setSize(getFontSize(style));
            font.setBold(getBold(style));
            font.setItalic(getItalic(style));
            font.setStrikeThrough(getStrikeThrough(style));
            font.setUnderline(getUnderline(style) ? 1
                    : 0);
            if (style == null)
                return;
            int fontColor = getColor(style, IStyle.COLOR);
            int backgroundColor = getColor(style, IStyle.BACKGROUND_COLOR);
            font.setColor(new java.awt.Color(fontColor));
            font.getShading().setBackgroundPatternColor(
                    new java.awt.Color(backgroundColor));

        }

        /**
         * The property is passed through StyleUtils.trimNumber and parsed as an int, so a
         * non-integer result throws NumberFormatException; without a style or size property it is
         * 9 points.
         */
        private double getFontSize(IStyle style) {
            String value = style == null ? null : style.getProperty(IStyle.FONT_SIZE);
            if (value != null) {
                int size = Integer.parseInt(StyleUtils.trimNumber(value));
                return (double) size;
            } else
                return DEFAULT_FONT_SIZE;
        }

        /**
         * A substring test: bold and bolder both count, while a numeric weight such as 700 does
         * not.
         */
        private boolean getBold(IStyle style) {
            if (style == null)
                return false;
            String value = style.getProperty(IStyle.FONT_WEIGHT);
            if (value != null && value.contains("bold")) //$NON-NLS-1$
                return true;
            return false;
        }

        private boolean getItalic(IStyle style) {
            if (style == null)
                return false;
            String value = style.getProperty(IStyle.FONT_STYLE);
            if (value != null && value.contains("italic")) //$NON-NLS-1$
                return true;
            return false;
        }

        /**
         * Underline and line-through are checked independently, so text-decoration underline
         * line-through sets both.
         */
        private boolean getUnderline(IStyle style) {
            if (style == null)
                return false;
            String value = style.getProperty(IStyle.TEXT_DECORATION);
            if (value != null && value.contains("underline")) //$NON-NLS-1$
                return true;
            return false;
        }

        private boolean getStrikeThrough(IStyle style) {
            if (style == null)
                return false;
            String value = style.getProperty(IStyle.TEXT_DECORATION);
            if (value != null && value.contains("line-through")) //$NON-NLS-1$
                return true;
            return false;
        }

        /**
         * Accepts six hex digits with or without #, so #3366CC gives 0x3366CC; shorter forms,
         * names and unparsable values fall back to COLOR_AUTOMATIC for the text colour key and
         * BACKGROUND_COLOR_AUTOMATIC for any other key.
         */
        private int getColor(IStyle style, String key) {
            String value = style == null ? null : style.getProperty(key);
            if (value != null) {
                int color = 0xff000000;
                boolean well = false;
                if (value.startsWith("#")) //$NON-NLS-1$
                    value = value.substring(1);
                if (value.length() == 6) {
                    try {
                        color = Integer.parseInt(value, 16);
                        well = true;
                    } catch (Throwable e) {
                        // Bad value; just ignore
                    }
                }
                if (well) {
                    // The shifts and masks keep only the red, green and blue bytes and put them
                    // back together, giving the same 24-bit value that was parsed.
                    int r = (color >> 16 & 0xff);
                    int g = (color >> 8 & 0xff);
                    int b = (color & 0xff);
                    return (r << 16) | (g << 8) | b;
                }
            }
            // default
            if (IStyle.COLOR.equals(key))
                return COLOR_AUTOMATIC;
            return BACKGROUND_COLOR_AUTOMATIC;
        }

        /**
         * center maps to 1 and right to 2; left, a missing style or any other value gives 3.
         */
        private int getAlignment(IParagraph paragraph) {
            String styleId = paragraph.getStyleId();
            if (styleId != null) {
                IStyle pstyle = getExporter().getStyle(styleId);
                if (pstyle != null) {
                    String align = pstyle.getProperty(IStyle.TEXT_ALIGN);
                    if ("center".equals(align)) //$NON-NLS-1$
                        return 1;
                    if ("right".equals(align)) //$NON-NLS-1$
                        return 2;
                }
            }
            // Justify by default
            return 3;
        }
    }

    /**
     * Writes, inline after the summary heading, a parenthesised comma-separated list of links to
     * the bookmarks of the topics the summary encloses.
     */
    private static class SummaryPart extends WordExportPart {

        public SummaryPart(WordExporter exporter, ISummary summary) {
            super(exporter, summary);
        }

        protected void write() {
            print("("); //$NON-NLS-1$
            ISummary summary = (ISummary) getElement();
            Collection enclosingTopics = summary.getEnclosingTopics();
            for (Iterator it = enclosingTopics.iterator(); it.hasNext(); ) {
                ITopic topic = (ITopic) it.next();
                String id = getExporter().getBookmark(topic);
                if (id != null) {
                    setHyperLink(topic.getTitleText(), trim(id), true, topic.getOwnedWorkbook());
                    if (it.hasNext())
                        print(", "); //$NON-NLS-1$
                }
            }
            print(")"); //$NON-NLS-1$
        }

    }

    /**
     * Writes a See also line linking to each related topic, and before each link places a bookmark
     * named after the target and the relationship's direction.
     */
    private static class RelationshipsPart extends WordExportPart {
        private java.util.List<RelationshipDescription> relDess;
        private java.util.List<IRelationship> rels;
        /**
         * Codes returned by getRelationshipType: END1 when the source is end 1 of a relationship,
         * END2 when it is end 2, and 0 when no relationship joins the two topics.
         */
        private final int END1 = 1;
        private final int END2 = 2;
        private ITopic topic = null;

        public RelationshipsPart(WordExporter exporter, ITopic topic,
                                 java.util.List<RelationshipDescription> relDess, java.util.List<IRelationship> rels) {
            super(exporter, topic);
            this.topic = topic;
            this.relDess = relDess;
            this.rels = rels;
        }

        protected void write() {
            startParagraph();
            align(getAlign(topic));
            // The label is written in bold; text clears the font afterwards so the links use their
            // own formatting.
            text(SEE_ALSO, true, false, false, false);
            print(" "); //$NON-NLS-1$
            for (Iterator<RelationshipDescription> it = relDess.iterator(); it.hasNext(); ) {
                RelationshipDescription des = it.next();
                // Descriptions whose target is not a topic are skipped entirely.
                if (des.target instanceof ITopic) {
                    ITopic sourceTopic = (ITopic) des.source;
                    ITopic targetTopic = (ITopic) des.target;
                    String bookmark = getExporter().getBookmark(targetTopic);
                    String trimmedBookmark = trim(bookmark.trim());
                    int relType = getRelationshipType(sourceTopic, targetTopic);
                    // With target bookmark _Plan, the placed bookmark is _to_Plan when the source
                    // is end 1 and _from_Plan when it is end 2.
                    setBookmark(getHyperlinkBookmark(trimmedBookmark, relType));
                    if (bookmark != null) {
                        setHyperLink(des.description, bookmark, true, targetTopic.getOwnedWorkbook());
                        if (it.hasNext())
                            print(", ");//$NON-NLS-1$
                    }
                }
            }
        }

        private int getAlign(ITopic topic) {
            if (isCentralTopic(topic)) {
                return 1;
            }
            return 0;
        }

        /**
         * The first relationship in the list that joins the two ids in either direction decides
         * the result.
         */
        private int getRelationshipType(ITopic topic1, ITopic topic2) {
            String id1 = topic1.getId();
            String id2 = topic2.getId();
            for (Iterator i = rels.iterator(); i.hasNext(); ) {
                IRelationship r = (IRelationship) i.next();
                String end1Id = r.getEnd1Id();
                String end2Id = r.getEnd2Id();
                if (id1.equals(end1Id) && id2.equals(end2Id))
                    return END1;
                else if (id1.equals(end2Id) && id2.equals(end1Id))
                    return END2;
            }
            return 0;
        }

        private String getHyperlinkBookmark(String id, int type) {
            if (type == END1) {
                id = UNDERLINE + "to" + id; //$NON-NLS-1$
            } else if (type == END2) {
                id = UNDERLINE + "from" + id; //$NON-NLS-1$
            }
            return id;
        }
    }

    /**
     * Base of every part: write stores the builder and list before calling the subclass write, and
     * the helpers below keep paragraph style, list numbering, indents and fonts consistent across
     * parts.
     */
    protected static abstract class WordExportPart extends ExportPart {

        protected DocumentBuilder builder;
        protected List listFormat;
        /**
         * Static, so the last heading style set by any part decides the indent of normal
         * paragraphs written after it.
         */
        private static int lastHeadingStyle = 0;

        /**
         * Reference resolution used when scaling inserted images.
         */
        protected static final float DEFAULT_DPI = 96f;

        public WordExportPart(WordExporter exporter, Object element) {
            super(exporter, element);
        }

        public WordExporter getExporter() {
            return (WordExporter) super.getExporter();
        }

        /**
         * The builder and list must be assigned before the subclass write runs, because every
         * helper reads them from these fields.
         */
        public void write(DocumentBuilder builder, List listFormat) {
            this.builder = builder;
            this.listFormat = listFormat;
            write();
        }

        protected abstract void write();

        /**
         * Starts a new paragraph in the normal style (0), which, while hasNumbering is false,
         * drops it from the outline list and indents it like the last heading.
         */
        protected void startParagraph() {
            builder.writeln();
            style(0);
        }

        /**
         * Unlike startParagraph it leaves the style unchanged; TitlePart sets the heading style
         * itself afterwards.
         */
        protected void endParagraph() {
            builder.writeln();
        }

        protected void align(int alignment) {
            builder.getParagraphFormat().setAlignment(alignment);
        }

        protected void style(int style) {
            style(style, false);
        }

        /**
         * Applies the paragraph style. Unless the document already contains
         * numbering, heading paragraphs are attached to the outline list and
         * all other paragraphs have their list numbering removed. The left
         * indent follows the heading level; normal paragraphs use the indent
         * of the last heading.
         */
        protected void style(int style, boolean isDetachedSummary) {
            // The style id is set first so that isHeading reports the new style; heading n is
            // attached at list level n-1, so heading 1 uses level 0.
            ParagraphFormat format = builder.getParagraphFormat();
            format.setStyleIdentifier(style);
            if (!hasNumbering) {
                if (!format.isHeading() || isDetachedSummary) {
                    endListFormat();
                } else {
                    lastHeadingStyle = style;
                    startListFormat(listFormat, (style - 1));
                    format.setKeepWithNext(false);
                }
            }
            clearTabStop();
            // 62 is the title style, 0 the normal style
            if (style == 62 || style == 0) {
                if (style == 0)
                    setLeftIndent((lastHeadingStyle - 1) * 10);
            } else {
                setLeftIndent((style - 1) * 10);
            }
            setFontStyle(style);
        }

        /**
         * Inserts one or more lines separated by line breaks.
         */
        protected void multiLines(String text) {
            // Line breaks (type 8) go only between lines, so a\nb gives a, break, b with no break
            // after the last line.
            String[] lines = getMultiLines(text);
            for (int i = 0; i < lines.length; i++) {
                print(lines[i]);
                if (i < lines.length - 1)
                    builder.insertBreak(8);
            }
        }

        /**
         * Inserts one line of text.
         */
        protected void print(String text) {
            builder.write(text);
        }

        /**
         * Insert a string content with or without particular styles.
         *
         * @param textContent
         * @param bold        Whether to make the text in bold
         * @param italic      Whether to make the text in italics
         * @param underline   Whether to make the text underlined
         * @param strikeThrough Whether to strike the text through
         */
        protected void text(String textContent, boolean bold, boolean italic, boolean underline, boolean strikeThrough) {
            // The given flags are forced for this text only; clearFontFormat afterwards returns
            // the font to the paragraph style.
            Font font = builder.getFont();
            font.setBold(bold);
            font.setItalic(italic);
            font.setUnderline(underline ? 1 : 0);
            font.setStrikeThrough(strikeThrough);
            builder.write(textContent);
            clearFontFormat();
        }

        /**
         * Inserts the picture inline in the document, scaled down to fit the
         * page if needed.
         */
        protected Shape picture(String path) {
            // Scales width first and then height, keeping the aspect ratio: 1000 by 1500 on a 500
            // by 700 area becomes 500 by 750, then 466.7 by 700, so both limits hold.
            Shape shape = picture(path, -1, -1);
            if (shape == null)
                return null;

            // Redesign the picture size if needed.
            try {
                // Sizes are converted with the image's horizontal resolution against 96 DPI before
                // comparing; any exception here is printed and the shape is returned at its
                // inserted size.
                float DPI = getImageDPI(shape);
                double imgWidth = getImageWidth(shape, DPI);
                double imgHeight = getImageHeight(shape, DPI);
                double maxWidth = getPageWidth();
                double maxHeight = getPageHeight();
                float ratio;
                if (imgWidth > maxWidth) {
                    // Redesign the width (should be placed in the first place)
                    ratio = (float) (maxWidth / (imgWidth));
                    imgWidth = ratio * imgWidth;
                    imgHeight = ratio * imgHeight;
                    shape.setWidth(imgWidth);
                    shape.setHeight(imgHeight);
                }
                if (imgHeight > maxHeight) {
                    // Redesign the height.
                    ratio = (float) (maxHeight / (imgHeight));
                    imgWidth = ratio * imgWidth;
                    imgHeight = ratio * imgHeight;
                    shape.setWidth(imgWidth);
                    shape.setHeight(imgHeight);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return shape;
        }

        /**
         * Returns null when insertImage throws, for example for an unreadable file, so callers
         * must check the shape before setting its title.
         */
        protected Shape picture(String relativePath, int width, int height) {
            try {
                return builder.insertImage(relativePath, width, height);
            } catch (Exception e) {
                // Ignore
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Start and end are placed at the same point, giving an empty bookmark that marks a
         * position rather than a span of text.
         */
        protected void setBookmark(String text) {
            builder.startBookmark(text);
            builder.endBookmark(text);
        }

        protected void setHyperLink(String text, String href, boolean isAnchor, IWorkbook ownedWorkbook) {
            setHyperLink(text, href, isAnchor, ownedWorkbook, 0);
        }

        /**
         * fenbevo: links are turned into bookmarks of topics in this document; when the topic
         * cannot be found the text is written as plain text instead.
         */
        protected void setHyperLink(String text, String href, boolean isAnchor, IWorkbook ownedWorkbook, double size) {
            if (href.contains("fenbevo:")) {
                href = getLinkToTopicURI(href, ownedWorkbook);
                if (href == null) {
                    multiLines(text);
                    return;
                }
                isAnchor = true;
            }

            if (isLinkToWeb(href) && !href.contains("://") && !href.toLowerCase().startsWith("mailto:"))
                href = "http://" + href;
            // The font is pushed before the link style (85) and optional size are applied and
            // popped after, so the surrounding text keeps its font; a size of 0 keeps the current
            // size.
            builder.pushFont();
            builder.getFont().setStyleIdentifier(85);

            if (size > 0)
                builder.getFont().setSize(size);
            if (href.startsWith("file:")) {
                builder.insertHyperlink(text, relativeToAbsolute(href), isAnchor);
            } else
                builder.insertHyperlink(text, href, isAnchor);
            builder.popFont();
        }

        /**
         * Takes the part after the first colon and turns slashes into backslashes; a relative path
         * is resolved against the central workbook file's folder, or against
         * FilePathParser.ABSTRACT_FILE_BASE when that file or folder is missing.
         */
        private String relativeToAbsolute(String href) {
            String filePath = href.substring(href.indexOf(":") + 1).replaceAll("/", "\\\\");
            if (FilePathParser.isPathRelative(filePath)) {
                IWorkbook workbook = getExporter().getCentralTopic()
                        .getOwnedWorkbook();
                if (workbook != null) {
                    String path = workbook.getFile();
                    if (path != null) {
                        String dir = new File(path).getParent();
                        if (dir != null)
                            return "file:" + FilePathParser.toAbsolutePath(dir, filePath);
                    }
                    return "file:" + FilePathParser.toAbsolutePath(
                            FilePathParser.ABSTRACT_FILE_BASE, filePath);
                }
            }
            // Absolute paths, and relative paths when the central topic has no workbook, return
            // the original href unchanged.
            return href;
        }

        /**
         * A plain substring test, so any text containing one of these fragments, such as
         * notes.org.txt, counts as a web link.
         */
        private boolean isLinkToWeb(String href) {
            if (href.contains("www.")
                    || href.contains(".com")
                    || href.contains(".cn")
                    || href.contains(".org")
                    || href.contains(".cc")
                    || href.contains(".net")) {
                return true;
            }
            return false;
        }

        protected String getLinkToTopicURI(String href,
                                           IWorkbook sourceWorkbook) {
            // The id is the text after the first #; without # the whole href is used as the id,
            // and the element found must be an ITopic for the cast to succeed.
            String id = href.substring(href.indexOf("#") + 1);
            ITopic topic = (ITopic) sourceWorkbook.getElementById(id);
            if (topic == null)
                return null;
            return getExporter().getBookmark(topic);
        }

        /**
         * Cancels the forced style of font. That is to say, the style of font
         * now is decided by the paragraph style.
         */
        protected void clearFontFormat() {
            builder.getFont().clearFormatting();
        }

        /**
         * Only the horizontal resolution is read, and it is used for both width and height.
         */
        protected float getImageDPI(Shape shape) throws Exception {
            return (float) shape.getImageData().getImageSize().getHorizontalResolution();
        }

        protected double getImageWidth(Shape shape, float DPI) {
            return Math.round(shape.getWidth() * DPI / DEFAULT_DPI);
        }

        protected double getImageHeight(Shape shape, float DPI) {
            return Math.round(shape.getHeight() * DPI / DEFAULT_DPI);
        }

        /**
         * Usable area between the margins, in the same units as the page setup values.
         */
        protected double getPageWidth() throws Exception {
            PageSetup pageSetup = builder.getPageSetup();
            return pageSetup.getPageWidth() - pageSetup.getLeftMargin() - pageSetup.getRightMargin();
        }

        protected double getPageHeight() throws Exception {
            PageSetup pageSetup = builder.getPageSetup();
            return pageSetup.getPageHeight() - pageSetup.getTopMargin() - pageSetup.getBottomMargin();
        }

        /**
         * listLevel is the heading style minus one, so with number level 3, headings 1 to 3
         * (levels 0 to 2) keep their numbers and heading 4 onward has them removed.
         */
        protected void startListFormat(List list, int listLevel) {
            int number_level = getExporter().getNumberLevel();
            builder.getListFormat().setList(list);
            builder.getListFormat().setListLevelNumber(listLevel);
            builder.getListFormat().getListLevel().setTabPosition(0);
            setListFormatStyle(builder.getListFormat().getListLevel().getFont(), listLevel);
            if (listLevel >= number_level) {
                builder.getListFormat().removeNumbers();
            }
        }

        /**
         * The level is made 1-based: level 1 gets 14 points on the font passed in, other levels
         * get 12 points on the current list level font; italic is switched off either way.
         */
        private void setListFormatStyle(Font font, int level) {
            font.setName("Calibri");
            level++;
            if (level == 1) {
                font.setSize(14.0);
            } else {
                builder.getListFormat().getListLevel().getFont().setSize(12.0);
            }
            builder.getListFormat().getListLevel().getFont().setItalic(false);
        }

        /**
         * Removes list numbering from the current paragraph so it no longer belongs to the outline
         * list.
         */
        protected void endListFormat() {
            builder.getListFormat().removeNumbers();
        }

        /**
         * Resets the first-line indent and replaces all tab stops with a single stop at position
         * 0, so each paragraph starts from the same tab layout.
         */
        protected void clearTabStop() {
            ParagraphFormat format = builder.getParagraphFormat();
            format.setFirstLineIndent(0.0);
            format.getTabStops().clear();
            format.getTabStops().add(new TabStop(0.0, 7, 0));
        }

        protected void setLeftIndent(double distance) {
            builder.getParagraphFormat().setLeftIndent(distance);
        }

        protected double getLeftIndent() {
            return builder.getParagraphFormat().getLeftIndent();
        }

        /**
         * Title style 62 gets 16 points, heading 1 gets 14 and every other style 12, all in
         * Calibri, upright and with 17-point line spacing.
         */
        protected void setFontStyle(int style) {
            builder.getFont().setName("Calibri");
            // 62 is the title style, 1 the first heading style
            if (style == 62) {
                builder.getFont().setSize(16.0);
            } else if (style == 1) {
                builder.getFont().setSize(14.0);
            } else {
                builder.getFont().setSize(12.0);
            }
            builder.getFont().setItalic(false);
            builder.getParagraphFormat().setLineSpacing(17.0);
        }

    }
}
