/*
 * Exports a mind map sheet as a slide presentation through the Aspose Slides library. init walks
 * the topic tree and appends export parts: one SlidePart per slide, followed by content parts
 * (title, tags, image, overview picture, subtopic list, notes) that are bound to that slide. start
 * applies the license and creates an empty Presentation. write then hands that shared Presentation
 * to each part, so parts run in the order appended, and each content part finds its slide through
 * the position its SlidePart was numbered with. end saves the result, and attachments and overview
 * images are first copied into a per-export script directory.
 */
package org.fenbevo.ui.internal.aspose.exports.slide;

import com.aspose.slides.AsposeLicenseException;
import com.aspose.slides.FontEntity;
import com.aspose.slides.License;
import com.aspose.slides.Link;
import com.aspose.slides.Paragraph;
import com.aspose.slides.ParagraphCollection;
import com.aspose.slides.Picture;
import com.aspose.slides.Portion;
import com.aspose.slides.PortionCollection;
import com.aspose.slides.Presentation;
import com.aspose.slides.PresentationEx;
import com.aspose.slides.Slide;
import com.aspose.slides.TextHolder;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.fenbevo.core.Core;
import org.fenbevo.core.IFileEntry;
import org.fenbevo.core.IHtmlNotesContent;
import org.fenbevo.core.IHyperlinkSpan;
import org.fenbevo.core.IImage;
import org.fenbevo.core.IImageSpan;
import org.fenbevo.core.ILegend;
import org.fenbevo.core.INotes;
import org.fenbevo.core.INotesContent;
import org.fenbevo.core.IParagraph;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ISpan;
import org.fenbevo.core.ISummary;
import org.fenbevo.core.ITextSpan;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.marker.IMarkerRef;
import org.fenbevo.core.style.IStyle;
import org.fenbevo.core.util.FileUtils;
import org.fenbevo.core.util.HyperlinkUtils;
import org.fenbevo.gef.draw2d.geometry.Geometry;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.mindmap.MindMapImageExporter;
import org.fenbevo.ui.style.StyleUtils;
import org.fenbevo.ui.util.ImageFormat;
import org.fenbevo.ui.wizards.ExportPart;
import org.fenbevo.ui.wizards.ExportUtils;
import org.fenbevo.ui.wizards.Exporter;
import org.fenbevo.ui.wizards.IExportPart;

public class PPTExporter extends Exporter {
    /**
     * Format selectors for version. end tests only for PPT_2007; any other value is saved straight
     * through Presentation.write.
     */
    public static final int PPT_97_2003 = 1;
    public static final int PPT_2007 = 2;
    public static final int ODP = 3;

    /**
     * Only the 600x270 size of this box is used, as the limit handed to
     * Geometry.getScaledConstrainedSize in getImageSize; its origin is not read.
     */
    private static final Rectangle PP_IMAGE_BOUNDS = new Rectangle(60, 210,
            600, 270);

    /**
     * Separates tag entries on slides of non-central topics; the central topic's tags are joined
     * with a comma and space instead.
     */
    private static final String DELIMITER = "\n"; //$NON-NLS-1$

    /**
     * Sub folder of the workspace temp dir holding the timestamped script directories and the
     * intermediate legacy file for the 2007 format.
     */
    private static final String TEMP_PATH = "export/ppt/"; //$NON-NLS-1$

    private static final String PPT_FILE_NAME = ".ppt"; //$NON-NLS-1$

    /**
     * Where end saves the finished presentation.
     */
    private String targetPath;
    private int version;

    /**
     * Created on first use by getScriptDir and shared by every attachment copy and overview image
     * of one export.
     */
    private File scriptDir = null;
    /**
     * Maps an attachment href to the absolute path of its copy. A failed copy is stored as null,
     * which the next lookup treats as a miss and retries.
     */
    private Map<String, String> tempPaths = null;
    /**
     * Built up slide by slide as each part's write runs; presx is only created in end for the 2007
     * conversion.
     */
    private Presentation pres;
    private PresentationEx presx;

    /**
     * Pre-incremented in appendSlide, so the first slide is numbered 1 and the numbers follow the
     * positions getSlideByPosition expects.
     */
    private int slideCount = 0;

    /**
     * LAYOUT_TITLE makes SlidePart.write call addTitleSlide and LAYOUT_TEXT makes it call
     * addBodySlide.
     */
    private static final int LAYOUT_TITLE = 1;
    private static final int LAYOUT_TEXT = 2;

    public PPTExporter(ISheet sheet, ITopic centralTopic, String targetPath,
            int version) {
        super(sheet, centralTopic);
        this.targetPath = targetPath;
        this.version = version;
    }

    /**
     * Builds the complete list of parts from the central topic at depth 0; nothing touches the
     * presentation until the parts are written.
     */
    @Override
    public void init() {
        ITopic centralTopic = getCentralTopic();
        appendTopic(centralTopic, 0);
    }

    /**
     * Emits the slides for one topic, then recurses depth first in the order attached children,
     * summary topics, detached children (the last two as the page options include them), so every
     * subtree's slides follow its parent's. The index is the depth: 0 only for the central topic.
     */
    private void appendTopic(ITopic topic, int index) {
        // Each topic opens with its own slide. Only depth 0 gets the title layout, because
        // children are always visited with a larger index.
        SlidePart slide;
        if (index == 0) {
            slide = appendSlide(topic, LAYOUT_TITLE);// default is 1
        } else {
            slide = appendSlide(topic, LAYOUT_TEXT);// default is 2
        }

        append(new TitlePart(this, topic, slide));

        // Tags share the topic's first slide, using the marker and label sets read here.
        Set<IMarkerRef> markers = topic.getMarkerRefs();
        Set<String> labels = topic.getLabels();
        boolean hasMarkers = getBoolean("includeMarkers") //$NON-NLS-1$
                && !markers.isEmpty();
        boolean hasLabels = getBoolean("includeLabels") //$NON-NLS-1$
                && !labels.isEmpty();
        boolean hasTagContent = hasMarkers || hasLabels;
        if (hasTagContent) {
            append(new TagsPart(this, topic, slide, markers, labels));
        }

        IImage image = topic.getImage();
        boolean hasImageContent = getBoolean("includeImage") //$NON-NLS-1$
                && image.getSource() != null;
        if (hasImageContent) {
            // A title slide has no body to hold a picture, and after tags the body is already
            // taken, so in those cases the image gets a fresh text slide repeating the title. A
            // non-central topic without tags places its image on its first slide.
            if (index == 0 || hasTagContent) {
                slide = appendSlide(topic, LAYOUT_TEXT);
                append(new TitlePart(this, topic, slide));
            }
            append(new ImagePart(this, image, slide));
        }

        boolean hasOverview = hasOverview(topic);
        // A requested overview counts as subtopic content and replaces the text list of children
        // with a picture of the branch.
        boolean hasSubtopics = hasOverview
                || topic.hasChildren(ITopic.ATTACHED);
        // Once the first slide is taken by the title layout, tags or an image, subtopics and notes
        // each go on a new slide. Otherwise the subtopics, or the notes when there are none, share
        // the topic's first text slide.
        boolean isCreateNextPage = (hasTagContent || hasImageContent || index == 0);
        boolean isFirstSubtopicPart = false;
        if (hasSubtopics) {
            if (isCreateNextPage || isFirstSubtopicPart) {
                slide = appendSlide(topic, LAYOUT_TEXT);
                append(new TitlePart(this, topic, slide));
            }

            if (hasOverview)
                append(new OverviewPart(this, topic, slide));
            else
                append(new SubtopicsPart(this, topic, slide));
            // the body is taken now, so notes need a slide of their own
            isCreateNextPage = true;
        }

        // HTML notes are preferred to plain notes. When neither content type is present, nothing
        // is appended and no extra slide is made.
        INotes notes = topic.getNotes();
        if (getBoolean("includeNotes") && !notes.isEmpty()) { //$NON-NLS-1$
            INotesContent notesContent = notes
                    .getContent(INotes.HTML);
            if (notesContent == null) {
                notesContent = notes.getContent(INotes.PLAIN);
            }
            if (notesContent != null) {
                if (isCreateNextPage) {
                    slide = appendSlide(topic, LAYOUT_TEXT);
                    append(new TitlePart(this, topic, slide));
                }
                append(new NotesPart(this, notesContent, slide));
            }
        }

        // Example: the central topic runs with 0 and its children with 1, their children with 2,
        // and so on. Summary and floating topics share the depth of attached children.
        index++;

        List<ITopic> children = topic.getChildren(ITopic.ATTACHED);
        for (ITopic child : children) {
            appendTopic(child, index);
        }

        // Summary topics are emitted after all attached children, and only when the option is on;
        // a summary with no topic is skipped.
        for (ISummary summary : topic.getSummaries()) {
            ITopic summaryTopic = summary.getTopic();
            if (summaryTopic != null && getBoolean("includeSummaries")) //$NON-NLS-1$
                appendTopic(summaryTopic, index);
        }

        if (!getBoolean("includeFloatingTopics")) //$NON-NLS-1$
            return;
        // Floating topics come last, after the attached children and the summaries.
        children = topic.getChildren(ITopic.DETACHED);
        for (ITopic child : children) {
            appendTopic(child, index);
        }
    }

    /**
     * Numbers and appends a new slide part. Example: the third call creates slide 3, which later
     * content parts reach with getSlideByPosition(3).
     */
    private SlidePart appendSlide(Object slideObj, int layout) {
        SlidePart slide = new SlidePart(this, slideObj, ++slideCount, layout);
        append(slide);
        return slide;
    }

    /**
     * The license is applied before the Presentation is created. The slide the new presentation
     * holds at item 0 is then dropped, so only slides added by SlidePart.write remain and their
     * positions match slideCount.
     */
    @Override
    public void start(Display display, Shell shell)
            throws InvocationTargetException {
        super.start(display, shell);
        setLicense();
        pres = new Presentation();
        removeFristSlide();
    }

    /**
     * Reads the license bytes from the plugin. A license failure is only printed to stderr, and
     * the export goes on.
     */
    private void setLicense() {
        try {
            License license = new License();
            license.setLicense(new ByteArrayInputStream(AsposePlugin
                    .getAsposeLicense()));
        } catch (AsposeLicenseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes item 0 of the slide collection; it does nothing when no presentation exists yet.
     */
    private void removeFristSlide() {
        if (pres != null) {
            Slide slide = pres.getSlides().get_Item(0);
            pres.getSlides().remove(slide);
        }
    }

    /**
     * Parts that are not PPTExportPart are ignored; all others draw into the one shared
     * presentation.
     */
    @Override
    protected void write(IProgressMonitor monitor, IExportPart exportPart)
            throws InvocationTargetException, InterruptedException {
        if (exportPart instanceof PPTExportPart)
            ((PPTExportPart) exportPart).write(pres);
    }

    @Override
    public void end() throws InvocationTargetException {
        // The 2007 format is produced by first writing the legacy format to a temp file and
        // reopening that with PresentationEx.
        if (version == PPT_2007) {
            // Fourteen-digit year, month, day, hour, minute, second stamp, used as the temp file
            // name.
            String timeStamp = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", //$NON-NLS-1$
                    Long.valueOf(System.currentTimeMillis()));
            // The intermediate file is the temp dir, followed by the stamp and ".ppt".
            String pptTemp = getTempPath(timeStamp) + PPT_FILE_NAME;
            pres.write(pptTemp);
            presx = new PresentationEx(pptTemp);
            {
                try {
                    // Errors from saving the converted presentation are wrapped in
                    // InvocationTargetException for the caller.
                    presx.write(targetPath);
                } catch (Exception e) {
                    throw new InvocationTargetException(e);
                }
            }
        } else {
            pres.write(targetPath);
        }
        // The superclass end runs only after the target file has been written.
        super.end();
    }

    /**
     * Returns the absolute path of the local copy of an attachment, creating the cache on first
     * use. Returns null when the entry, its stream or a target file cannot be obtained, or when
     * copying fails.
     */
    public String getAttPath(String href) {
        if (tempPaths == null)
            tempPaths = new HashMap<String, String>();

        String attPath = tempPaths.get(href);
        if (attPath == null) {
            attPath = createAttPath(href);
            tempPaths.put(href, attPath);
        }
        return attPath;
    }

    /**
     * Copies the attachment's bytes to the same relative href under the script directory. Each of
     * the three lookups returns null early, and an IOException is logged with the href before
     * returning null.
     */
    private String createAttPath(String href) {
        IFileEntry file = getFileEntry(href);
        if (file == null)
            return null;

        InputStream is = file.getInputStream();
        if (is == null)
            return null;

        File target = getScriptFile(href);
        if (target == null)
            return null;

        try {
            FileUtils.transfer(is, new FileOutputStream(target), true);
        } catch (IOException e) {
            log(e, NLS.bind(Message_FailedToCopyAttachment, href));
            return null;
        }
        return target.getAbsolutePath();
    }

    /**
     * Renders the topic's branch into images/<topic id><first extension of the format> under the
     * script directory, with parent folders created first. syncExec runs the export on the display
     * thread and blocks until it finishes, because image rendering needs the UI thread while parts
     * may be written elsewhere.
     */
    public String createOverviewPath(final ITopic topic,
            final ImageFormat imageFormat) {
        File attFile = new File(getScriptDir(),
                "images/" + topic.getId() + imageFormat.getExtensions().get(0)); //$NON-NLS-1$
        FileUtils.ensureFileParent(attFile);
        final MindMapImageExporter exporter = createOverviewExporter(topic);
        exporter.setTargetFile(attFile);
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                exporter.export();
            }
        });
        return attFile.getAbsolutePath();
    }

    /**
     * Resolves the href relative to the script directory and makes sure its parent folders exist.
     */
    private File getScriptFile(String href) {
        return FileUtils.ensureFileParent(new File(getScriptDir(), href));
    }

    /**
     * Lazily creates the directory once and reuses it for the rest of the export.
     */
    public File getScriptDir() {
        if (scriptDir == null) {
            this.scriptDir = createScriptDir();
            FileUtils.ensureDirectory(scriptDir);
        }
        return scriptDir;
    }

    /**
     * A "saveScriptPath" option takes precedence; otherwise a new timestamped folder under the
     * export temp path is used.
     */
    private File createScriptDir() {
        String saveScriptPath = getString("saveScriptPath", null); //$NON-NLS-1$
        if (saveScriptPath != null)
            return new File(saveScriptPath);

        String timeStamp = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", //$NON-NLS-1$
                Long.valueOf(System.currentTimeMillis()));
        return new File(getTempPath(timeStamp));
    }

    private static String getTempPath(String timeStamp) {
        return Core.getWorkspace().getTempDir(TEMP_PATH) + timeStamp;
    }

    /**
     * Doubles every double quote, so say "hi" becomes say ""hi"". Used for marker descriptions and
     * labels.
     */
    protected static String trim(String text) {
        return text.replaceAll("\"", "\"\""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected static String getMultiLines(String lines, boolean quote) {
        return lines;
    }

    /**
     * Prefixes the topic title with its numbering and a space when numbering exists. Example:
     * numbering "1.2" with title "Plan" gives "1.2 Plan"; with no numbering the plain title is
     * returned.
     */
    public static String getTitleText(ITopic topic, ITopic centralTopic) {
        String title = topic.getTitleText();
        String numberingText = ExportUtils.getNumberingText(topic, centralTopic);
        if (numberingText != null) {
            title = numberingText + " " + title; //$NON-NLS-1$
        }
        return title;
    }

    /**
     * Loads the image with SWT only to read its pixel size, disposes it at once, then scales it to
     * fit PP_IMAGE_BOUNDS. Any failure, including an unreadable file, is logged and yields
     * 320x240.
     */
    public Dimension getImageSize(String imagePath) {
        try {
            Image image = new Image(getDisplay(), imagePath);
            Dimension size = new Dimension(image);
            image.dispose();
            return Geometry.getScaledConstrainedSize(size,
                    PP_IMAGE_BOUNDS.getSize());
        } catch (Throwable e) {
            log(e, "Failed to get image size."); //$NON-NLS-1$
            return new Dimension(320, 240);
        }
    }

    private static String formatHyperlink(String hyperlink) {
        String prefix = "http://"; //$NON-NLS-1$
        if (isLinkToWeb(hyperlink) && !hyperlink.contains("://") //$NON-NLS-1$
                && !hyperlink.toLowerCase().startsWith("mailto:")) { //$NON-NLS-1$
            return prefix + hyperlink;
        }
        return hyperlink;
    }

    private static boolean isLinkToWeb(String hyperlink) {
        String web1 = "www."; //$NON-NLS-1$
        String web2 = ".com"; //$NON-NLS-1$
        String web3 = ".cn"; //$NON-NLS-1$
        String web4 = ".org"; //$NON-NLS-1$
        String web5 = ".cc"; //$NON-NLS-1$
        String web6 = ".net"; //$NON-NLS-1$
        if (hyperlink.contains(web1) || hyperlink.contains(web2)
                || hyperlink.contains(web3) || hyperlink.contains(web4)
                || hyperlink.contains(web5) || hyperlink.contains(web6)) {
            return true;
        }
        return false;
    }

    /**
     * Base of all parts. write(Presentation) stores the shared presentation before calling the
     * subclass write, so pres is null until then. The position constants are placeholder indices:
     * 0 for the title, 1 for the body.
     */
    private abstract static class PPTExportPart extends ExportPart {

        protected Presentation pres;

        protected static final int SHAPE_TITLE_POSITION = 0;

        protected static final int SHAPE_BODY_POSITION = 1;

        public PPTExportPart(PPTExporter exporter, Object element) {
            super(exporter, element);
        }

        @Override
        public PPTExporter getExporter() {
            return (PPTExporter) super.getExporter();
        }

        public void write(Presentation pres) {
            this.pres = pres;
            write();
        }

        protected abstract void write();

        /**
         * The link covers the first occurrence of text within the holder's whole text. Example: in
         * "Intro Intro", linking "Intro" gives begin 0 and end 5, so a repeated string always
         * links its first copy.
         */
        protected void setHyperlink(TextHolder textHolder, String text,
                String url) {
            Link link = textHolder.getLinks().addLink();
            link.setBegin(textHolder.getText().indexOf(text));
            link.setEnd(link.getBegin() + text.length());
            link.setExternalHyperlink(url);
        }

        /**
         * A picture the library cannot load is skipped silently. Otherwise it is added to the
         * presentation's pictures, and the returned index is used for the frame. The frame is
         * sized to the placeholder, centred horizontally on the slide background width and
         * vertically on the placeholder's middle.
         */
        protected void picture(Slide slide, String pictureUrl,
                int placeholderIndex, Dimension imageSize) {
            Picture newpic = null;
            try {
                newpic = new Picture(pres, pictureUrl);

            } catch (Exception e) {
                return;
            }
            int newImage = pres.getPictures().add(newpic);

            TextHolder holder = (TextHolder) slide.getPlaceholders().get_Item(
                    placeholderIndex);
            imageSize = pictureFillShape(holder, imageSize);

            // Example: a background width of 5760 and an image width of 2000 give startX = 2880 -
            // 1000 = 1880.
            int startX = slide.getBackground().getWidth() / 2 - imageSize.width / 2;

            int startY = holder.getY() + holder.getHeight() / 2 - imageSize.height / 2;
            slide.getShapes().addPictureFrame(newImage, startX, startY,
                    imageSize.width, imageSize.height);
        }

        /**
         * Scales the image so that its longer side matches the placeholder; square images use the
         * height. pictureResize then shrinks the result if the other side overflows. Example:
         * 600x300 in a 4000x2000 holder gives a scale of 6.6666666666 and a size of 3999x1999
         * after truncation. The passed Dimension is changed in place.
         */
        private Dimension pictureFillShape(TextHolder holder, Dimension imageSize) {
            double scale;
            int width = imageSize.width;
            int height = imageSize.height;
            int holderWidth = holder.getWidth();
            int holderHeight = holder.getHeight();
            if (width > height) {
                scale = getpictureScale(holderWidth, width);
            } else {
                scale = getpictureScale(holderHeight, height);
            }
            int newWidth = (int) (width * scale);
            int newHeight = (int) (height * scale);
            imageSize.width = newWidth;
            imageSize.height = newHeight;

            imageSize = pictureResize(holder, imageSize);

            return imageSize;
        }

        private double getpictureScale(int holderResolution, int imageResolution) {
            return getDivide(holderResolution, imageResolution);
        }

        /**
         * Width is checked before height, and a height shrink can only lower the width, so both
         * limits hold afterwards. Example: 3000x2400 in a 4000x2000 holder passes the width test,
         * then the scale of 0.8333333333 gives 2499x1999.
         */
        private Dimension pictureResize(TextHolder holder, Dimension imageSize) {
            double scale;
            if (imageSize.width > holder.getWidth()) {
                int holderWidth = holder.getWidth();
                int width = imageSize.width;
                scale = getDivide(holderWidth, width);
                int reWidth = (int) (imageSize.width * scale);
                int reHeight = (int) (imageSize.height * scale);
                imageSize.width = reWidth;
                imageSize.height = reHeight;
            }
            if (imageSize.height > holder.getHeight()) {
                int holderHeight = holder.getHeight();
                int height = imageSize.height;
                scale = getDivide(holderHeight, height);
                int reWidth = (int) (imageSize.width * scale);
                int reHeight = (int) (imageSize.height * scale);
                imageSize.width = reWidth;
                imageSize.height = reHeight;
            }
            return imageSize;
        }

        /**
         * Divides to 10 decimal places, rounded down, so the scaled size is never rounded above
         * the holder. A zero image dimension makes BigDecimal.divide throw ArithmeticException.
         */
        private double getDivide(int holderResolution, int imageResolution) {
            BigDecimal holderResolutionb = new BigDecimal(holderResolution);
            BigDecimal imageResolutionb = new BigDecimal(imageResolution);
            double scale = holderResolutionb
                    .divide(imageResolutionb, 10, BigDecimal.ROUND_DOWN)
                    .doubleValue();
            return scale;
        }
    }

    /**
     * Adds one slide when written and records its 1-based position. Content parts look the slide
     * up by that position, so they must be written after their SlidePart, which the append order
     * in appendTopic provides.
     */
    protected static class SlidePart extends PPTExportPart {

        private int slideIndex;
        private int layout;

        public SlidePart(PPTExporter exporter, Object element, int slideIndex,
                int layout) {
            super(exporter, element);
            this.slideIndex = slideIndex;
            this.layout = layout;
        }

        public int getSlideIndex() {
            return slideIndex;
        }

        @Override
        protected void write() {
            TextHolder title, subtitle;
            if (layout == LAYOUT_TITLE) {
                pres.addTitleSlide();
                // Item 0 is the title slide just added, because LAYOUT_TITLE is used only for the
                // first slide of the export.
                Slide slide = pres.getSlides().get_Item(0);
                title = (TextHolder) slide.getPlaceholders().get_Item(0);// title position
                subtitle = (TextHolder) slide.getPlaceholders().get_Item(1);// subtitle position
                // reset the size
                title.setX(432);
                title.setY(1342);
                title.setWidth(4896);
                title.setHeight(926);
                // The subtitle box is placed below the title box: the title spans y 1342 to 2268,
                // and the subtitle starts at 2448.
                subtitle.setX(864);
                subtitle.setY(2448);
                subtitle.setWidth(4032);
                subtitle.setHeight(1104);
            }
            if (layout == LAYOUT_TEXT) {
                pres.addBodySlide();
            }
        }

        /**
         * Looks the slide up again on each call; it is only valid after this part's write has run.
         */
        public Slide getSlide() {
            return pres.getSlideByPosition(slideIndex);
        }

    }

    /**
     * Base for parts that write text into a placeholder of their SlidePart's slide. setText
     * records the chosen holder for the private fitting step.
     */
    protected abstract static class ShapePart extends PPTExportPart {

        private SlidePart slide;
        private TextHolder textHolder;

        public ShapePart(PPTExporter exporter, Object element,
                SlidePart slide, int shapePosition) {
            super(exporter, element);
            this.slide = slide;
        }

        /**
         * Looks up the placeholder at that index (0 for the title, 1 for the body) on the slide
         * with this part's position.
         */
        protected TextHolder getTextHolder(int shapePosition) {
            return (TextHolder) pres.getSlideByPosition(slide.getSlideIndex())
                    .getPlaceholders().get_Item(shapePosition);
        }

        /**
         * Shrinks text until the holder is no taller than its original height shapeY. Each pass
         * lowers every portion's font height by one and refits the shape after each change. It
         * stops once the running average font size drops below 8, or once the holder is back
         * within shapeY. Any exception is printed and ends the shrinking.
         */
        protected void fitShapeToText(TextHolder holder, int shapeY) {

            double avgFontSize = 0;
            ParagraphCollection paragraphs = holder.getParagraphs();

            try {
                while (shapeY < holder.getHeight()) {
                    int paragraphCount = paragraphs.getCount();
                    for (int i = 0; i < paragraphCount; i++) {
                        Paragraph paragraph = holder.getParagraphs().get_Item(i);
                        PortionCollection portions = paragraph.getPortions();
                        int portionCount = portions.getCount();
                        for (int j = 0; j < portionCount; j++) {
                            Portion portion = portions.get_Item(j);
                            short fontHeight = (short) (portion.getFontHeight() - 1);
                            portion.setFontHeight(fontHeight);
                            avgFontSize = averageFontSize(fontHeight, avgFontSize);
                            holder.fitTextToShape();
                        }
                    }

                    if (avgFontSize < 8) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Captures the holder's height before the text goes in, so the fitting step can tell
         * whether the text made the shape grow.
         */
        protected void setText(String text, int position) {
            textHolder = getTextHolder(position);
            int shapeY = textHolder.getHeight();
            textHolder.setText(text);

            fitShapeToText(shapeY);
        }

        /**
         * With wrapping and fit-shape-to-text on, the holder grows to fit its text. Fonts are
         * reduced only if it actually grew past the captured height.
         */
        private void fitShapeToText(int shapeY) {
            textHolder.setWrapText(true);
            textHolder.setFitShapeToText(true);

            if (shapeY < textHolder.getHeight()) {
                fitShapeToText(textHolder, shapeY);
            }
        }

        /**
         * Zero means no size has been seen yet. Each later size is averaged with the previous
         * result, which weights the most recent sizes most. Example: 20, then 18, gives 19; then
         * 16 gives 17.5.
         */
        private double averageFontSize(int fontSize, double preAvgFontSize) {
            if (preAvgFontSize == 0) {
                return fontSize;
            }
            return (preAvgFontSize + fontSize) / 2;
        }
    }

    /**
     * Writes the numbered title into the title placeholder. When hyperlinks are included, the link
     * spans the whole title text, numbering prefix included.
     */
    private static class TitlePart extends ShapePart {

        public TitlePart(PPTExporter exporter, ITopic topic, SlidePart slide) {
            super(exporter, topic, slide, 1);
        }

        public ITopic getTopic() {
            return (ITopic) getElement();
        }

        @Override
        protected void write() {
            ITopic topic = getTopic();
            String text = getTitleText(topic, getExporter().getCentralTopic());
            text = getMultiLines(text, false);
            setText(text, SHAPE_TITLE_POSITION);

            boolean isHyperLink = getExporter().getBoolean(
                    "includeHyperlink"); //$NON-NLS-1$
            if (isHyperLink) {
                String hyperlink = topic.getHyperlink();
                if (hyperlink != null) {
                    setHyperlink(getTextHolder(SHAPE_TITLE_POSITION), text,
                            formatHyperlink(hyperlink));
                }
            }
        }
    }

    /**
     * Lists the titles of the attached children, joined by carriage returns with none after the
     * last. With no children the text is empty and the body placeholder is left untouched.
     */
    private static class SubtopicsPart extends ShapePart {

        public SubtopicsPart(PPTExporter exporter, ITopic topic, SlidePart slide) {
            super(exporter, topic, slide, 2);
        }

        public ITopic getTopic() {
            return (ITopic) getElement();
        }

        @Override
        protected void write() {
            StringBuilder builder = new StringBuilder();
            Iterator<ITopic> it = getTopic().getChildren(ITopic.ATTACHED).iterator();
            while (it.hasNext()) {
                ITopic child = it.next();
                builder.append(getTitleText(child, getExporter()
                        .getCentralTopic()));
                if (it.hasNext())
                    builder.append('\r');

            }
            String text = builder.toString();
            if (!"".equals(text)) {
                text = getMultiLines(text, true);
                setText(text, SHAPE_BODY_POSITION);
            }
        }
    }

    /**
     * Renders the topic's branch as a PNG in the script directory and places it, scaled, over the
     * body placeholder of its slide.
     */
    private static class OverviewPart extends PPTExportPart {

        private static final ImageFormat FORMAT = ImageFormat.PNG;

        private SlidePart slide;

        public OverviewPart(PPTExporter exporter, ITopic topic, SlidePart slide) {
            super(exporter, topic);
            this.slide = slide;
        }

        public ITopic getTopic() {
            return (ITopic) getElement();
        }

        @Override
        protected void write() {
            String overviewPath = getExporter().createOverviewPath(getTopic(),
                    FORMAT);
            if (overviewPath != null) {
                Dimension imageSize = getExporter().getImageSize(overviewPath);
                picture(slide.getSlide(), overviewPath,
                        PPTExportPart.SHAPE_BODY_POSITION, imageSize);
            }
        }
    }

    /**
     * Writes marker descriptions first and labels after them. A single delimiter goes between the
     * two groups, and only when both are present.
     */
    private static class TagsPart extends ShapePart {

        private Set<IMarkerRef> markers;

        private Set<String> labels;

        public TagsPart(PPTExporter exporter, ITopic topic, SlidePart slide,
                Set<IMarkerRef> markers, Set<String> labels) {
            super(exporter, topic, slide, 2);
            this.markers = markers;
            this.labels = labels;
        }

        @Override
        protected void write() {
            ITopic topic = (ITopic) getElement();
            // Example: for the central topic with markers A and B and label L, the text is "A, B,
            // L"; any other topic gets one entry per line.
            String delimiter = isCentralTopic(topic) ? ", " : DELIMITER; //$NON-NLS-1$
            ILegend legend = null;
            StringBuilder builder = new StringBuilder();
            boolean hasMarker = markers != null && !markers.isEmpty();
            if (hasMarker) {
                Iterator<IMarkerRef> it = markers.iterator();
                while (it.hasNext()) {
                    IMarkerRef marker = it.next();
                    String markerId = marker.getMarkerId();
                    if (legend == null)
                        legend = topic.getOwnedSheet().getLegend();

                    builder.append(trim(legend.getMarkerDescription(markerId)));
                    if (it.hasNext()) {
                        builder.append(delimiter);
                    }
                }
            }

            boolean hasLabel = labels != null && !labels.isEmpty();
            if (hasLabel && hasMarker) {
                builder.append(delimiter);
            }
            if (hasLabel) {
                Iterator<String> it = labels.iterator();
                while (it.hasNext()) {
                    builder.append(trim(it.next()));
                    if (it.hasNext()) {
                        builder.append(delimiter);
                    }
                }
            }
            String labelsString = builder.toString();
            setText(getMultiLines(labelsString, true), SHAPE_BODY_POSITION);
        }
    }

    /**
     * Places the topic's image in the body placeholder. Only attachment URLs are handled; any
     * other source is ignored, and so is an attachment that could not be copied.
     */
    private static class ImagePart extends PPTExportPart {

        private SlidePart slide;

        public ImagePart(PPTExporter exporter, IImage image, SlidePart slide) {
            super(exporter, image);
            this.slide = slide;
        }

        @Override
        protected void write() {
            IImage image = (IImage) getElement();
            String source = image.getSource();
            if (source != null && HyperlinkUtils.isAttachmentURL(source)) {
                String href = HyperlinkUtils.toAttachmentPath(source);
                String attPath = getExporter().getAttPath(href);
                if (attPath != null) {
                    Dimension imageSize = getExporter().getImageSize(
                            attPath);
                    picture(slide.getSlide(), attPath, SHAPE_BODY_POSITION,
                            imageSize);
                }
            }
        }

    }

    /**
     * Plain notes go in through setText. HTML notes are built paragraph by paragraph and portion
     * by portion, so that alignment, font, style and colour are kept.
     */
    private static class NotesPart extends ShapePart {

        /**
         * Returned by getColor when no usable colour is given. java.awt.Color(int) ignores the top
         * byte, so this value becomes opaque black.
         */
        private static final int COLOR_AUTOMATIC = 0xFF000000;

        private SlidePart slide;

        public NotesPart(PPTExporter exporter, INotesContent notesContent,
                SlidePart slide) {
            super(exporter, notesContent, slide, 2);
            this.slide = slide;
        }

        @Override
        protected void write() {
            if (getElement() instanceof IPlainNotesContent) {
                setText(
                        getMultiLines(
                                ((IPlainNotesContent) getElement())
                                        .getTextContent(), true),
                        SHAPE_BODY_POSITION);
            } else {
                IHtmlNotesContent notesContent = (IHtmlNotesContent) getElement();
                // i counts the paragraphs written so far and j counts the portions in the current
                // paragraph. Both must match the collection indices that writeParagraphStyle and
                // writeTextSpan read back.
                int i = 0;
                int j = 0;
                Paragraph slideParagraph = null;

                TextHolder textHolder = getTextHolder(SHAPE_BODY_POSITION);
                int shapeY = textHolder.getHeight();
                textHolder.setWrapText(true);
                textHolder.setFitShapeToText(true);
                for (IParagraph paragraph : notesContent.getParagraphs()) {
                    // A paragraph without spans is skipped without taking an index, so no empty
                    // slide paragraph is created for it.
                    if (paragraph.getSpans().size() == 0)
                        continue;

                    slideParagraph = writeParagraphStyle(paragraph, textHolder, i);

                    j = 0;
                    for (ISpan span : paragraph.getSpans()) {
                        // image spans are skipped
                        if (span instanceof IImageSpan) {
                            continue;
                        }
                        if (span instanceof ITextSpan) {
                            writeTextSpan((ITextSpan) span, slideParagraph, i, j++);
                            continue;
                        }
                        // Each text child of a link becomes its own portion. It is then linked by
                        // searching for its text with setHyperlink, which finds the first
                        // occurrence in the whole holder.
                        if (span instanceof IHyperlinkSpan) {
                            List<ISpan> spans = ((IHyperlinkSpan) span)
                                    .getSpans();
                            String href = ((IHyperlinkSpan) span).getHref();
                            for (ISpan linkedSpan : spans) {
                                if (linkedSpan instanceof IImageSpan) {
                                    continue;
                                } else if (linkedSpan instanceof ITextSpan) {
                                    Portion portion = writeTextSpan(
                                            (ITextSpan) linkedSpan, slideParagraph, i,
                                            j++);
                                    setHyperlink(textHolder,
                                            portion.getText(), href);
                                }
                            }
                        }
                    }
                    i++;
                }

                // After all HTML paragraphs are in, fonts are reduced if the content made the
                // holder taller than before.
                fitShapeToText(textHolder, shapeY);
            }
        }

        /**
         * Maps the paragraph style's fo:text-align to the value passed to setAlignment: "center"
         * gives 1, "right" gives 2, and anything else gives 3. That includes left, justify, no
         * style id, or an unknown style.
         */
        private int getAlignment(IParagraph paragraph) {
            String id = paragraph.getStyleId();
            if (id != null) {
                IStyle style = getExporter().getStyle(id);
                if (style != null) {
                    String property = style
                            .getProperty("fo:text-align"); //$NON-NLS-1$
                    if ("center".equals(property)) { //$NON-NLS-1$
                        return 1;
                    }
                    if ("right".equals(property)) { //$NON-NLS-1$
                        return 2;
                    }
                }
            }
            return 3;

        }

        /**
         * The very first span of the notes writes into the portion the holder's first paragraph
         * already has. Every other span first adds a new Portion and then reads item j, so j must
         * equal the number of portions written before it in that paragraph.
         */
        private Portion writeTextSpan(ITextSpan span, Paragraph slideParagraph,
                int i, int j) {
            if (i != 0 || j != 0) {
                slideParagraph.getPortions().add(new Portion());
            }
            Portion portion = slideParagraph.getPortions().get_Item(j);

            writeText(span.getTextContent(), getExporter().getStyle(
                    span.getStyleId()), slideParagraph, portion);
            return portion;
        }

        /**
         * Style is applied before the text. An empty string leaves the portion's text as it was.
         */
        private void writeText(String textContent, IStyle style,
                Paragraph paragraph, Portion portion) {
            if (style != null) {
                portion = writeTextStyle(style, paragraph, portion);
            }
            if (!textContent.equals("")) { //$NON-NLS-1$
                portion.setText(textContent);
            }
        }

        /**
         * A font family is applied by copying the portion's current font entry, renaming the copy
         * and pointing the portion at it. Bold, italic, underline and colour are always set, so a
         * style without them resets them to off and automatic.
         */
        private Portion writeTextStyle(IStyle style, Paragraph paragraph,
                Portion portion) {
            String fontFamily = style == null ? null : style
                    .getProperty("fo:font-family"); //$NON-NLS-1$
            boolean isBold = StyleUtils.isBold(style);
            boolean isItalic = StyleUtils.isItalic(style);
            boolean isUnderline = StyleUtils.isUnderline(style);
            String color = style == null ? null : style
                    .getProperty("fo:color"); //$NON-NLS-1$

            if (fontFamily != null) {
                FontEntity fontEntity = new FontEntity(pres, pres.getFonts()
                        .get_Item(portion.getFontIndex()));
                fontEntity.setFontName(fontFamily);
                portion.setFontIndex(fontEntity.getFontId());
            }
            portion.setFontBold(isBold);
            portion.setFontItalic(isItalic);
            portion.setFontUnderline(isUnderline);

            int colorValue = getColor(color);
            portion.setFontColor(new Color(colorValue));
            return portion;
        }

        /**
         * Accepts six hex digits with or without a leading '#'. Example: "#1A2B3C" gives 0x1A2B3C.
         * Three-digit forms, other lengths, and invalid hex such as "GG0000" (whose parse error is
         * caught) all give COLOR_AUTOMATIC.
         */
        private int getColor(String colorStr) {
            if (colorStr != null) {
                if (colorStr.startsWith("#")) //$NON-NLS-1$
                    colorStr = colorStr.substring(1);
                if (colorStr.length() == 6) {
                    try {
                        int tempColor = Integer.parseInt(colorStr, 16);
                        return ((((tempColor >> 16) & 0xFF) << 16)
                                | (((tempColor >> 8) & 0xFF) << 8) | (tempColor & 0xFF));
                    } catch (Throwable e) {
                        return COLOR_AUTOMATIC;
                    }
                }
            }
            return COLOR_AUTOMATIC;
        }

        @SuppressWarnings("unused")
        private void writeImageSpan(IImageSpan span) {
            String source = span.getSource();
            if (source != null && HyperlinkUtils.isAttachmentURL(source)) {
                String href = HyperlinkUtils.toAttachmentPath(source);
                String attPath = getExporter().getAttPath(href);
                if (attPath != null) {
                    Dimension imageSize = getExporter().getImageSize(
                            attPath);
                    picture(slide.getSlide(), attPath, SHAPE_BODY_POSITION,
                            imageSize);
                }
            }
        }

        /**
         * Reuses the holder's existing first paragraph for i = 0. Later paragraphs are appended,
         * and item i is taken, which works because i equals the number of paragraphs already
         * written. The alignment is then set from the source paragraph's style.
         */
        private Paragraph writeParagraphStyle(IParagraph paragraph,
                TextHolder textHolder, int i) {
            Paragraph slideParagraph;
            if (i == 0) {
                slideParagraph = textHolder.getParagraphs().get_Item(0);
            } else {
                textHolder.getParagraphs().add(new Paragraph());
                slideParagraph = textHolder.getParagraphs().get_Item(i);
            }
            int alignment = getAlignment(paragraph);
            slideParagraph.setAlignment(alignment);
            return slideParagraph;
        }
    }

}
