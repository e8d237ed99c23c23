/*
 * Builds the preview for a slide-export wizard page: it makes a small sample sheet, adds one
 * checkbox per include option, and shows the sheet in a gallery viewer as a series of mock slides.
 * The custom part factory turns the sheet into a content pane whose children are ViewerModel
 * wrappers, each pairing a part class with a topic; the factory builds that inner class by
 * reflection, with this page as the enclosing instance. Slide and element parts read the include
 * options through getBoolean to choose their children and text, and subscribe to the same option
 * names with addPropertyListener. Two layouts give every slide the shared SLIDE_SIZE and place the
 * title, tags and a centred third figure by child index.
 */
package org.fenbevo.ui.internal.aspose.exports.slide;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.fenbevo.core.Core;
import org.fenbevo.core.INotesContent;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.marker.IMarkerRef;
import org.fenbevo.gef.EditDomain;
import org.fenbevo.gef.IGraphicalViewer;
import org.fenbevo.gef.draw2d.AdvancedToolbarLayout;
import org.fenbevo.gef.draw2d.RotatableWrapLabel;
import org.fenbevo.gef.draw2d.SizeableImageFigure;
import org.fenbevo.gef.part.GraphicalEditPart;
import org.fenbevo.gef.part.IPart;
import org.fenbevo.gef.part.IPartFactory;
import org.fenbevo.gef.part.NullGraphicalPart;
import org.fenbevo.gef.tool.BrowsingTool;
import org.fenbevo.gef.util.Properties;
import org.fenbevo.ui.gallery.ContentPanePart;
import org.fenbevo.ui.gallery.GalleryLayout;
import org.fenbevo.ui.internal.aspose.exports.MSExportWizardPage;
import org.fenbevo.ui.internal.mindmap.ViewerModel;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.IViewerModel;
import org.fenbevo.ui.mindmap.MindMapUI;
import org.fenbevo.ui.resources.FontUtils;
import org.fenbevo.ui.resources.ImageUtils;
import org.fenbevo.ui.util.Logger;
import org.fenbevo.ui.util.MindMapUtils;
import org.fenbevo.ui.wizards.ExportUtils;

public class PPTExportPageBase extends MSExportWizardPage {
    /**
     * Size of one mock slide, used both as the gallery's frame content size and as the preferred
     * size returned by both slide layouts, so changing it resizes every slide preview together.
     */
    private static final Dimension SLIDE_SIZE = new Dimension(160, 120);

    public PPTExportPageBase(String pageName, String title) {
        super(pageName, title);
    }

    @Override
    protected void initPreviewViewer(IGraphicalViewer viewer) {
        // Wraps the viewer's existing factory instead of replacing it, so parts created under a
        // ContentPanePart context still come from the original factory.
        viewer.setPartFactory(new PPTPreviewPartFactory(viewer
                .getPartFactory()));
        Properties viewerProperties = viewer.getProperties();
        viewerProperties.set("org.fenbevo.ui.gallery.horizontal", Boolean.FALSE); //$NON-NLS-1$
        viewerProperties.set("org.fenbevo.ui.gallery.solidFrames", Boolean.TRUE); //$NON-NLS-1$
        viewerProperties.set("org.fenbevo.ui.gallery.hideTitle", Boolean.TRUE); //$NON-NLS-1$
        // No margins and no spacing, so the slide frames sit edge to edge inside the gallery.
        viewerProperties.set("org.fenbevo.ui.gallery.layout", new GalleryLayout() //$NON-NLS-1$
                .margins(0).spacing(0, 0));
        viewerProperties.set("org.fenbevo.ui.gallery.frameContentSize", SLIDE_SIZE); //$NON-NLS-1$

        // The new domain gets a browsing tool as the only tool installed here, and it replaces
        // whatever domain the viewer had.
        EditDomain domain = new EditDomain();
        domain.installTool("browse tool", new BrowsingTool()); //$NON-NLS-1$
        viewer.setEditDomain(domain);
    }

    @Override
    protected ISheet createSampleSheet() {
        IWorkbook workbook = Core.getWorkbookBuilder().createWorkbook();
        // Sets the system marker sheet as parent of the workbook's marker sheet before the
        // built-in marker ids below are added to topics.
        workbook.getMarkerSheet().setParentSheet(
                MindMapUI.getResourceManager().getSystemMarkerSheet());
        ISheet sheet = workbook.getPrimarySheet();
        ITopic root = sheet.getRootTopic();
        root.setTitleText(WizardMessages.DocumentExportPage_Sample_CentralTopic);
        root.addMarker("smiley-smile"); //$NON-NLS-1$
        root.addLabel(WizardMessages.DocumentExportPage_Sample_Label1);

        // topic1 must stay the root's first attached child, because PPTContantPanePart takes child
        // 0 of the root as the main topic that gets the topic, notes and contents slides.
        ITopic topic1 = workbook.createTopic();
        root.add(topic1);
        topic1.setTitleText(WizardMessages.DocumentExportPage_Sample_MainTopic1);
        topic1.addMarker("priority-1"); //$NON-NLS-1$
        topic1.addMarker("smiley-smile"); //$NON-NLS-1$
        topic1.setLabels(Arrays.asList(
                WizardMessages.DocumentExportPage_Sample_Label1,
                WizardMessages.DocumentExportPage_Sample_Label2));
        topic1.setHyperlink("http://www.sample.example");// $NON-NLS-1$
        // Only a non-null image source matters to the preview; TopicTitleSlidePart checks it and
        // ImagePreviewPart shows a fixed icon, never this file.
        topic1.getImage().setSource("temp.png");// $NON-NLS-1$

        // The notes are created with type "plain", and the cast on the next line depends on that
        // type giving an IPlainNotesContent; NotesPreviewPart reads the content back under the
        // same "plain" key.
        INotesContent note = workbook.createNotesContent("plain"); //$NON-NLS-1$

        ((IPlainNotesContent) note).setTextContent(getSampleNotes());
        topic1.getNotes().setContent("plain", note); //$NON-NLS-1$

        ITopic subtopic1 = workbook.createTopic();
        subtopic1.setTitleText(WizardMessages.DocumentExportPage_Sample_Subtopic1);
        topic1.add(subtopic1);

        ITopic subtopic2 = workbook.createTopic();
        subtopic2.setTitleText(WizardMessages.DocumentExportPage_Sample_Subtopic2);
        topic1.add(subtopic2);

        // Added as a SUMMARY child, so it gets a slide only when includeSummaries is on and is not
        // listed by ContentsPreviewPart, which reads ATTACHED children only.
        ITopic summary1 = workbook.createTopic();
        summary1.setTitleText(WizardMessages.DocumentExportPage_Sample_Summary1);
        topic1.add(summary1, ITopic.SUMMARY);

        // Attached to the root as DETACHED; the content pane reads floating-topic slides from the
        // root's DETACHED children, not from topic1.
        ITopic floatingTopic1 = workbook.createTopic();
        floatingTopic1
                .setTitleText((WizardMessages.DocumentExportPage_Sample_FloatingTopic1));
        root.add(floatingTopic1, ITopic.DETACHED);
        return sheet;
    }

    @Override
    protected void createAdditionalWidgets(Composite parent) {
        // The seven boolean widgets are created between createAllCheck and endAllCheckCreation;
        // their keys are the option names that the preview parts pass to getBoolean and
        // addPropertyListener.
        createAllCheck(parent);
        createBooleanWidget(parent, "includeHyperlink"); //$NON-NLS-1$
        createBooleanWidget(parent, "includeMarkers"); //$NON-NLS-1$
        createBooleanWidget(parent, "includeLabels"); //$NON-NLS-1$
        createBooleanWidget(parent, "includeImage"); //$NON-NLS-1$
        createBooleanWidget(parent, "includeNotes"); //$NON-NLS-1$
        createBooleanWidget(parent, "includeSummaries"); //$NON-NLS-1$
        createBooleanWidget(parent, "includeFloatingTopics"); //$NON-NLS-1$
        endAllCheckCreation();
    }

    @Override
    protected void createPreviewViewer(Composite parent) {
        // The super call must run first, so that the parent's layout data exists before it is cast
        // to GridData and given a 200 by 280 size hint; this depends on the parent using GridData.
        super.createPreviewViewer(parent);
        GridData gd = (GridData) parent.getLayoutData();
        gd.heightHint = 280;
        gd.widthHint = 200;
    }

    /**
     * One entry in a contents list: a 5 by 5 gray filled ellipse as a bullet, followed by the
     * topic title in an 8-point default font, laid out with 5 pixels of spacing.
     */
    protected class SubtopicTitlePreviewPart extends GraphicalEditPart {

        public SubtopicTitlePreviewPart() {
        }

        @Override
        protected IFigure createFigure() {
            return new Figure();
        }

        @Override
        protected LayoutManager createLayoutManager() {
            AdvancedToolbarLayout layout = new AdvancedToolbarLayout(true);
            layout.setMajorAlignment(1);
            layout.setMinorAlignment(0);
            layout.setSpacing(5);
            return layout;
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);

            // The bullet is added before the label, so it comes first along the layout's axis.
            Ellipse bullet = new Ellipse();
            bullet.setBackgroundColor(ColorConstants.gray);
            bullet.setForegroundColor(ColorConstants.gray);
            bullet.setFill(true);
            bullet.setOutline(true);
            bullet.setSize(5, 5);
            figure.add(bullet);

            RotatableWrapLabel label = new RotatableWrapLabel(0);
            ITopic topic = getTopic();
            String text = topic.getTitleText();

            // Adds the export numbering before the title when there is one; for example prefix
            // "1.2" and title "Subtopic" give "1.2 Subtopic", and a null prefix leaves the bare
            // title.
            String prefix = ExportUtils.getNumberingText(topic, null);
            if (prefix != null) {
                text = prefix + " " + text; //$NON-NLS-1$
            }
            label.setText(text);
            label.setFont(FontUtils.getNewHeight(
                    JFaceResources.DEFAULT_FONT, 8));
            label.setForegroundColor(ColorConstants.black);
            figure.add(label);
        }
    }

    /**
     * Shows one centred line in a 6-point font: the legend descriptions of the topic's markers,
     * then its labels, all joined by ", ".
     */
    protected class TagsPreviewPart extends GraphicalEditPart {

        public TagsPreviewPart() {
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected IFigure createFigure() {
            return new RotatableWrapLabel(0);
        }

        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            // Subscribes to the two options that updateView reads; uninstallModelListeners removes
            // the same two names before the super call.
            addPropertyListener("includeMarkers", this); //$NON-NLS-1$
            addPropertyListener("includeLabels", this); //$NON-NLS-1$
        }

        @Override
        protected void uninstallModelListeners() {
            removePropertyListener("includeMarkers", this); //$NON-NLS-1$
            removePropertyListener("includeLabels", this); //$NON-NLS-1$
            super.uninstallModelListeners();
        }

        @Override
        protected void updateView() {
            super.updateView();
            RotatableWrapLabel lb = (RotatableWrapLabel) getFigure();
            int subLabelLevel = 6;
            Font font = FontUtils.getNewHeight(JFaceResources.DEFAULT_FONT,
                    subLabelLevel);
            lb.setFont(font);
            lb.setTextAlignment(PositionConstants.CENTER);
            StringBuilder sb = new StringBuilder();
            Iterator<IMarkerRef> iter;
            // Becomes true only once at least one marker is actually appended, so a topic with no
            // markers never adds the separator between the two groups.
            boolean includeMarker = false;
            if (getBoolean("includeMarkers")) { //$NON-NLS-1$
                iter = getTopic().getMarkerRefs().iterator();

                while (iter.hasNext()) {
                    includeMarker = true;
                    String markerId = iter.next().getMarkerId();
                    // Each marker id is turned into text through the legend of the topic's owning
                    // sheet, not shown as the raw id.
                    sb.append(getTopic().getOwnedSheet().getLegend()
                            .getMarkerDescription(markerId));
                    if (iter.hasNext()) {
                        sb.append(", ");//$NON-NLS-1$
                    }
                }
            }
            // Labels count only when the option is on and the list is non-empty, so the separator
            // below is added only when both groups really contribute text.
            boolean includeLabel = getBoolean("includeLabels") //$NON-NLS-1$
                    && !getTopic().getLabels().isEmpty();
            if (includeLabel && includeMarker) {
                sb.append(", ");//$NON-NLS-1$
            }

            if (includeLabel) {
                Iterator<String> labelIter = getTopic().getLabels().iterator();
                while (labelIter.hasNext()) {
                    String labelValue = labelIter.next();
                    sb.append(labelValue);
                    if (labelIter.hasNext()) {
                        sb.append(", ");//$NON-NLS-1$
                    }
                }
            }
            lb.setText(sb.toString());
        }

    }

    /**
     * Shows the topic's plain-text notes left-aligned in a small 4-point dark gray font.
     */
    protected class NotesPreviewPart extends GraphicalEditPart {

        public NotesPreviewPart() {
        }

        @Override
        protected IFigure createFigure() {
            return new RotatableWrapLabel(0);
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            RotatableWrapLabel label = (RotatableWrapLabel) figure;
            label.setTextAlignment(PositionConstants.LEFT);
            Font font = FontUtils
                    .getNewHeight(JFaceResources.DEFAULT_FONT, 4);
            label.setFont(font);
            label.setForegroundColor(ColorConstants.darkGray);
            // The notes are read once, when the figure is set up, and updateView does not read
            // them again; this part is created only for the main topic, and only while
            // includeNotes is on.
            IPlainNotesContent notes = (IPlainNotesContent) getTopic()
                    .getNotes().getContent("plain"); //$NON-NLS-1$
            String text = notes.getTextContent();
            label.setText(text);
        }

    }

    /**
     * A slide for one topic: title first, then tags or a filler child, then an optional image,
     * positioned by NormalPageLayout inside a 5-pixel margin.
     */
    protected class TopicTitleSlidePart extends GraphicalEditPart {

        public TopicTitleSlidePart() {
        }

        @Override
        protected IFigure createFigure() {
            return new Figure();
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            // The 5-pixel margin shrinks the client area that NormalPageLayout divides among the
            // children.
            figure.setBorder(new MarginBorder(5));
        }

        @Override
        protected LayoutManager createLayoutManager() {
            return new NormalPageLayout();
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        /**
         * Listens for the three options that getModelChildren reads, so the set of children can
         * follow the checkboxes; the uninstall method removes the same three.
         */
        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            addPropertyListener("includeMarkers", this); //$NON-NLS-1$
            addPropertyListener("includeLabels", this); //$NON-NLS-1$
            addPropertyListener("includeImage", this); //$NON-NLS-1$
        }

        @Override
        protected void uninstallModelListeners() {
            removePropertyListener("includeImage", this); //$NON-NLS-1$
            removePropertyListener("includeMarkers", this); //$NON-NLS-1$
            removePropertyListener("includeLabels", this); //$NON-NLS-1$
            super.uninstallModelListeners();
        }

        @Override
        protected Object[] getModelChildren(Object modelObject) {
            List<Object> children = new ArrayList<Object>(3);
            ITopic topic = getTopic();
            children.add(new ViewerModel(TitlePreviewPart.class, topic));
            // Tags show only when the topic has something to show and the matching option is on;
            // for example markers present but includeMarkers off, and no labels, give no tags.
            boolean includeMarkers = !topic.getMarkerRefs().isEmpty()
                    && getBoolean("includeMarkers"); //$NON-NLS-1$
            boolean includeLabels = !topic.getLabels().isEmpty()
                    && getBoolean("includeLabels"); //$NON-NLS-1$
            if (includeMarkers || includeLabels) {
                children.add(new ViewerModel(TagsPreviewPart.class, topic));
            } else {
                // The raw topic fills the second slot when there are no tags. It is neither a
                // sheet nor an IViewerModel, so the factory gives it a NullGraphicalPart when the
                // context is not a ContentPanePart, and the image stays third, at the index
                // NormalPageLayout centres.
                children.add(topic);
            }
            // A non-null image source alone is not enough; includeImage must also be on.
            if (topic.getImage().getSource() != null
                    && getBoolean("includeImage")) { //$NON-NLS-1$
                children.add(new ViewerModel(ImagePreviewPart.class, topic));
            }

            return children.toArray();
        }
    }

    /**
     * A notes slide with the topic title on top and the notes text below it. It registers no
     * option listeners, since the content pane adds or drops this whole slide when includeNotes
     * changes.
     */
    protected class NotesSlidePart extends GraphicalEditPart {

        public NotesSlidePart() {
        }

        @Override
        protected IFigure createFigure() {
            return new Figure();
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            figure.setBorder(new MarginBorder(5));
        }

        @Override
        protected LayoutManager createLayoutManager() {
            return new NormalPageLayout();
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected Object[] getModelChildren(Object modelObject) {
            List<Object> children = new ArrayList<Object>(2);
            ITopic topic = getTopic();
            children.add(new ViewerModel(TitlePreviewPart.class, topic));
            children.add(new ViewerModel(NotesPreviewPart.class, topic));
            return children.toArray();
        }

    }

    /**
     * Stands in for a topic image with the fixed insert-image icon, shown at its natural size.
     */
    protected class ImagePreviewPart extends GraphicalEditPart {

        public ImagePreviewPart() {
        }

        @Override
        protected IFigure createFigure() {
            return new SizeableImageFigure();
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected LayoutManager createLayoutManager() {
            AdvancedToolbarLayout layout = new AdvancedToolbarLayout(true);
            layout.setMajorAlignment(1);
            return layout;
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            Image insertImage = ImageUtils.getImage(MindMapUI.getImages().get(
                    "insertimage.gif", true)); //$NON-NLS-1$
            SizeableImageFigure imageFig = (SizeableImageFigure) figure;
            imageFig.setImage(insertImage);
            // Setting the preferred size to the icon's own size matters because NormalPageLayout
            // sizes the third child from getPreferredSize() with no hints and centres that box.
            imageFig.setPreferredSize(imageFig.getImageSize());
        }
    }

    /**
     * Stands in for the map overview with one of three bundled thumbnails inside a 3-pixel margin
     * and a 1-pixel light gray line.
     */
    protected class OverviewPreviewPart extends GraphicalEditPart {

        public OverviewPreviewPart() {
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected IFigure createFigure() {
            return new SizeableImageFigure();
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            int lineWidth = 1;
            LineBorder lineBorder = new LineBorder(ColorConstants.lightGray,
                    lineWidth);
            MarginBorder margin = new MarginBorder(3);
            // CompoundBorder takes the outer border first, so the margin lies outside the gray
            // line.
            figure.setBorder(new CompoundBorder(margin, lineBorder));
            ((SizeableImageFigure) figure).setConstrained(true);
            ((SizeableImageFigure) figure).setStretched(true);
        }

        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            addPropertyListener("includeOverview", this); //$NON-NLS-1$
            addPropertyListener("separateOverview", this); //$NON-NLS-1$
        }

        @Override
        protected void uninstallModelListeners() {
            removePropertyListener("separateOverview", this); //$NON-NLS-1$
            removePropertyListener("includeOverview", this); //$NON-NLS-1$
            super.uninstallModelListeners();
        }

        @Override
        protected void updateView() {
            super.updateView();
            SizeableImageFigure imageFigure = (SizeableImageFigure) getFigure();
            if (getTopic().isRoot()) {
                if (getBoolean("separateOverview")) { //$NON-NLS-1$
                    imageFigure
                            .setImage(getOverviewImage("icons/misc/overview_preview2.png")); //$NON-NLS-1$
                } else {
                    imageFigure
                            .setImage(getOverviewImage("icons/misc/overview_preview.png")); //$NON-NLS-1$
                }
            } else {
                imageFigure
                        .setImage(getOverviewImage("icons/misc/overview_preview3.png")); //$NON-NLS-1$
            }
            // A fixed 100 by 80 preferred size, so the thumbnail's box does not depend on which of
            // the three images was picked.
            imageFigure.setPreferredSize(100, 80);
        }
    }

    /**
     * The bold, centred title of a slide, with any numbering prefix, restyled as a blue underlined
     * link when hyperlinks are included and the topic has one.
     */
    protected class TitlePreviewPart extends GraphicalEditPart {

        public TitlePreviewPart() {
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected IFigure createFigure() {
            return new RotatableWrapLabel(0);
        }

        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            addPropertyListener("includeHyperlink", this); //$NON-NLS-1$
        }

        @Override
        protected void uninstallModelListeners() {
            removePropertyListener("includeHyperlink", this); //$NON-NLS-1$
            super.uninstallModelListeners();
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            ITopic topic = getTopic();
            int level = MindMapUtils.getLevel(getTopic(), null);
            final int titleFontLevel = 2;
            int fontLevel = Math.min(titleFontLevel, level);
            // The font is the bold default font.
            Font font = FontUtils.getBold(JFaceResources.DEFAULT_FONT);
            String text = topic.getTitleText();
            String prefix = ExportUtils.getNumberingText(topic, null);
            if (prefix != null) {
                text = prefix + " " + text; //$NON-NLS-1$
            }
            RotatableWrapLabel label = ((RotatableWrapLabel) figure);
            label.setFont(font);
            label.setForegroundColor(ColorConstants.black);
            label.setText(text);
            label.setTextAlignment(PositionConstants.CENTER);
        }

        @Override
        protected void updateView() {
            super.updateView();

            RotatableWrapLabel label = (RotatableWrapLabel) getFigure();
            TextStyle textStyle = new TextStyle();
            textStyle.font = label.getFont();
            // Both conditions are needed: the option on and a non-null hyperlink; otherwise the
            // style is reset to black without underline, which also undoes an earlier link style.
            if (getBoolean("includeHyperlink") //$NON-NLS-1$
                    && getTopic().getHyperlink() != null) {
                textStyle.foreground = ColorConstants.blue;
                textStyle.underline = true;
            } else {
                textStyle.foreground = ColorConstants.black;
                textStyle.underline = false;
            }
            label.setStyle(textStyle);
        }
    }

    /**
     * The opening slide for the central topic: its title placed a little above the vertical centre
     * by TitlePageLayout, and a tags line below it when there are tags to show.
     */
    protected class MainTitleSlidePart extends GraphicalEditPart {

        public MainTitleSlidePart() {
        }

        @Override
        protected IFigure createFigure() {
            return new Figure();
        }

        @Override
        protected LayoutManager createLayoutManager() {
            return new TitlePageLayout();
        }

        public ITopic getCentralTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            addPropertyListener("includeMarkers", this); //$NON-NLS-1$
            addPropertyListener("includeLabels", this); //$NON-NLS-1$
        }

        @Override
        protected void uninstallModelListeners() {
            removePropertyListener("includeMarkers", this); //$NON-NLS-1$
            removePropertyListener("includeLabels", this); //$NON-NLS-1$
            super.uninstallModelListeners();
        }

        @Override
        protected Object[] getModelChildren(Object modelObject) {
            ITopic centralTopic = getCentralTopic();
            List<Object> children = new ArrayList<Object>(2);
            children.add(new ViewerModel(TitlePreviewPart.class, centralTopic));
            if ((!centralTopic.getMarkerRefs().isEmpty() && getBoolean("includeMarkers")) //$NON-NLS-1$
                    || (!centralTopic.getLabels().isEmpty() && getBoolean("includeLabels"))) { //$NON-NLS-1$
                children.add(new ViewerModel(TagsPreviewPart.class, centralTopic));
            }
            return children.toArray();
        }
    }

    /**
     * A contents list of the topic's attached children, one bullet row per child, inside a 5-pixel
     * margin with no spacing between rows.
     */
    protected class ContentsPreviewPart extends GraphicalEditPart {

        public ContentsPreviewPart() {
        }

        @Override
        protected IFigure createFigure() {
            return new Figure();
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            figure.setBorder(new MarginBorder(5));
        }

        @Override
        protected LayoutManager createLayoutManager() {
            AdvancedToolbarLayout layout = new AdvancedToolbarLayout(false);
            layout.setMajorAlignment(1);
            layout.setMinorAlignment(1);
            layout.setSpacing(0);
            return layout;
        }

        @Override
        protected Object[] getModelChildren(Object modelObject) {
            List<ITopic> children = getTopic().getChildren(ITopic.ATTACHED);
            List<ViewerModel> ret = new ArrayList<ViewerModel>(children.size());
            for (ITopic child : children) {
                ret.add(new ViewerModel(SubtopicTitlePreviewPart.class, child));
            }
            return ret.toArray();
        }

    }

    /**
     * A slide with the topic title on top and either an overview thumbnail or a contents list
     * below it.
     */
    protected class ContentsSlidePart extends GraphicalEditPart {

        public ContentsSlidePart() {
        }

        @Override
        protected IFigure createFigure() {
            return new Figure();
        }

        @Override
        protected LayoutManager createLayoutManager() {
            return new NormalPageLayout();
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);
            figure.setBorder(new MarginBorder(5));
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            addPropertyListener("includeOverview", this); //$NON-NLS-1$
            addPropertyListener("separateOverview", this); //$NON-NLS-1$
        }

        @Override
        protected void uninstallModelListeners() {
            removePropertyListener("separateOverview", this); //$NON-NLS-1$
            removePropertyListener("includeOverview", this); //$NON-NLS-1$
            super.uninstallModelListeners();
        }

        @Override
        protected Object[] getModelChildren(Object modelObject) {
            List<Object> children = new ArrayList<Object>(2);
            ITopic topic = getTopic();
            children.add(new ViewerModel(TitlePreviewPart.class, topic));

            if (getBoolean("includeOverview") //$NON-NLS-1$
                    && topic.hasChildren(ITopic.ATTACHED)
                    && (topic.isRoot() || getBoolean("separateOverview"))) { //$NON-NLS-1$
                children.add(new ViewerModel(OverviewPreviewPart.class, topic));
            } else {
                children.add(new ViewerModel(ContentsPreviewPart.class, topic));
            }
            return children.toArray();
        }
    }

    /**
     * Builds the ordered list of slides shown in the gallery, from the root and its first attached
     * child.
     */
    private class PPTContantPanePart extends ContentPanePart {
        public PPTContantPanePart(ISheet sheet) {
            super(sheet);
        }

        @Override
        protected Object[] getModelChildren(Object modelObject) {
            List<Object> children = new ArrayList<Object>();
            ITopic root = ((ISheet) getModel()).getRootTopic();
            children.add(new ViewerModel(MainTitleSlidePart.class, root));
            children.add(new ViewerModel(ContentsSlidePart.class, root));

            // Requires the root to have at least one attached child; only this first main topic
            // gets its own topic, notes and child slides.
            ITopic mainTopic = root.getChildren(ITopic.ATTACHED).get(0);
            boolean includeMarker = getBoolean("includeMarkers"); //$NON-NLS-1$
            boolean includeLabel = getBoolean("includeLabels"); //$NON-NLS-1$
            boolean includeImage = getBoolean("includeImage"); //$NON-NLS-1$

            // The topic title slide depends only on the options, not on whether the main topic has
            // markers, labels or an image; TopicTitleSlidePart then decides which of those to
            // draw.
            if (includeMarker || includeLabel || includeImage) {
                children.add(new ViewerModel(TopicTitleSlidePart.class,
                        mainTopic));
            }

            boolean includeNote = getBoolean("includeNotes"); //$NON-NLS-1$
            if (includeNote) {
                children.add(new ViewerModel(NotesSlidePart.class, mainTopic));
            }

            children.add(new ViewerModel(ContentsSlidePart.class, mainTopic));

            for (ITopic topic : mainTopic.getChildren(ITopic.ATTACHED)) {
                children.add(new ViewerModel(ContentsSlidePart.class, topic));
            }
            boolean includeSummaries = getBoolean("includeSummaries"); //$NON-NLS-1$
            if (includeSummaries) {
                for (ITopic topic : mainTopic.getChildren(ITopic.SUMMARY)) {
                    children.add(new ViewerModel(ContentsSlidePart.class, topic));
                }
            }
            boolean includeFloatingTopics = getBoolean("includeFloatingTopics"); //$NON-NLS-1$
            if (includeFloatingTopics) {
                for (ITopic topic : root.getChildren(ITopic.DETACHED)) {
                    children.add(new ViewerModel(ContentsSlidePart.class, topic));
                }
            }
            return children.toArray();
        }

        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            addPropertyListener("includeFloatingTopics", this); //$NON-NLS-1$
            addPropertyListener("includeImage", this); //$NON-NLS-1$
            addPropertyListener("includeLabels", this); //$NON-NLS-1$
            addPropertyListener("includeMarkers", this); //$NON-NLS-1$
            addPropertyListener("includeNotes", this); //$NON-NLS-1$
            addPropertyListener("includeOverview", this); //$NON-NLS-1$
            addPropertyListener("includeRelationships", this); //$NON-NLS-1$
            addPropertyListener("includeSummaries", this); //$NON-NLS-1$
        }

        @Override
        protected void uninstallModelListeners() {
            removePropertyListener("includeFloatingTopics", this); //$NON-NLS-1$
            removePropertyListener("includeImage", this); //$NON-NLS-1$
            removePropertyListener("includeLabels", this); //$NON-NLS-1$
            removePropertyListener("includeMarkers", this); //$NON-NLS-1$
            removePropertyListener("includeNotes", this); //$NON-NLS-1$
            removePropertyListener("includeOverview", this); //$NON-NLS-1$
            removePropertyListener("includeRelationships", this); //$NON-NLS-1$
            removePropertyListener("includeSummaries", this); //$NON-NLS-1$
            super.uninstallModelListeners();
        }

    }

    /**
     * Chooses a part in order: any part whose context is a ContentPanePart comes from the wrapped
     * factory; a sheet becomes PPTContantPanePart; an IViewerModel becomes its part class made by
     * reflection; anything else becomes a NullGraphicalPart.
     */
    protected class PPTPreviewPartFactory implements IPartFactory {

        private IPartFactory factory;

        public PPTPreviewPartFactory(IPartFactory factory) {
            this.factory = factory;
        }

        public IPart createPart(IPart context, Object model) {
            // This check runs first, so the children of PPTContantPanePart, which is itself a
            // ContentPanePart, are also built by the wrapped factory.
            if (context instanceof ContentPanePart) {
                return factory.createPart(context, model);
            }

            if (model instanceof ISheet) {
                return new PPTContantPanePart((ISheet) model);
            }

            if (model instanceof IViewerModel) {
                // Each part class named in a ViewerModel here declares one public no-argument
                // constructor, so index 0 is that constructor, and its only parameter is the
                // enclosing page.
                IViewerModel architect = (IViewerModel) model;
                try {
                    // part types are inner classes, so the enclosing page is the constructor argument
                    Constructor<?> constructor = architect.getPartType()
                            .getConstructors()[0];
                    Object[] args = new Object[] { PPTExportPageBase.this };
                    IPart part = (IPart) constructor.newInstance(args);
                    // The part keeps the ViewerModel wrapper as its model; the parts' getTopic
                    // methods reach the topic through MindMapUtils.getRealModel.
                    part.setModel(model);
                    return part;
                } catch (Throwable e) {
                    Logger.log(e, "Failed to create export preview part: " //$NON-NLS-1$
                            + architect.getPartType());
                }
            }
            return new NullGraphicalPart();
        }
    }

    /**
     * Slide layout that reports SLIDE_SIZE whatever the hints, and places children by index: child
     * 0 at the top, child 1 under it, child 2 centred lower down; further children are not
     * positioned.
     */
    private static class NormalPageLayout extends AbstractLayout {

        @Override
        protected Dimension calculatePreferredSize(IFigure figure, int wHint,
                int hHint) {
            return SLIDE_SIZE;
        }

        @Override
        public void layout(IFigure figure) {
            if (figure.getChildren().size() > 0) {
                IFigure titleFigure = (IFigure) figure.getChildren().get(0);
                Rectangle clientArea = figure.getClientArea();
                // Passing the client width as the hint and -1 for height lets a wrapping label
                // report the height it needs at that width.
                Dimension titlePreferredSize = titleFigure
                        .getPreferredSize(clientArea.width, -1);
                int x = clientArea.x;
                int y = clientArea.y + 5;
                Rectangle bounds = Rectangle.SINGLETON.setLocation(x, y)
                        .setSize(clientArea.width, titlePreferredSize.height);
                titleFigure.setBounds(bounds);

                if (figure.getChildren().size() > 1) {
                    IFigure tagsFigure = (IFigure) figure.getChildren().get(1);
                    Dimension size = tagsFigure.getPreferredSize(
                            clientArea.width, -1);
                    // bounds is the shared Rectangle.SINGLETON, but bounds.bottom() is an argument
                    // and so is read before setLocation overwrites it, giving 3 pixels below the
                    // title's bottom edge.
                    tagsFigure.setBounds(Rectangle.SINGLETON
                            .setLocation(x, bounds.bottom() + 3).setSize(
                                    clientArea.width, size.height));
                }

                if (figure.getChildren().size() > 2) {
                    IFigure thirdFigure = (IFigure) figure.getChildren().get(2);
                    Dimension size = thirdFigure.getPreferredSize();
                    // Centres the third child horizontally and puts its centre at five eighths of
                    // the client height. Example: client area 150 by 110 at (5,5) and a 100 by 80
                    // figure give x = 5 + 50/2 = 30 and y = 5 + 550/8 - 40 = 5 + 68 - 40 = 33.
                    thirdFigure.setBounds(Rectangle.SINGLETON.setLocation(
                            clientArea.x
                                    + (clientArea.width - size.width) / 2,
                            clientArea.y + clientArea.height * 5 / 8
                                    - size.height / 2).setSize(size));
                }
            }
        }
    }

    /**
     * Title-slide layout reporting SLIDE_SIZE, with the title a little above the middle and an
     * optional second child 5 pixels under it.
     */
    private static class TitlePageLayout extends AbstractLayout {

        @Override
        protected Dimension calculatePreferredSize(IFigure figure, int wHint,
                int hHint) {
            return SLIDE_SIZE;
        }

        @Override
        public void layout(IFigure figure) {
            if (figure.getChildren().size() > 0) {
                IFigure titleFigure = (IFigure) figure.getChildren().get(0);
                Rectangle clientArea = figure.getClientArea();
                Dimension titlePreferredSize = titleFigure
                        .getPreferredSize(clientArea.width, -1);
                int x = clientArea.x;
                // Puts the title's top three quarters of its height above the midline. Example:
                // client area starting at y 0 with height 120 and a title 20 high gives y = 60 -
                // 15 = 45, so the title spans 45 to 65 and the tags start at 70.
                int y = clientArea.y + clientArea.height / 2
                        - titlePreferredSize.height * 3 / 4;
                Rectangle bounds = Rectangle.SINGLETON.setLocation(x, y)
                        .setSize(clientArea.width, titlePreferredSize.height);
                titleFigure.setBounds(bounds);

                if (figure.getChildren().size() > 1) {
                    IFigure tagsFigure = (IFigure) figure.getChildren().get(1);
                    Dimension size = tagsFigure.getPreferredSize(
                            clientArea.width, -1);
                    tagsFigure.setBounds(Rectangle.SINGLETON
                            .setLocation(x, bounds.bottom() + 5).setSize(
                                    clientArea.width, size.height));
                }
            }
        }
    }

}
