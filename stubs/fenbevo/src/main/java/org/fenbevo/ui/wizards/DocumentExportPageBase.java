/* Stand-in for the fenbevo host: base of the export pages: the export options as check boxes kept in the
 * wizard's dialog settings, a preview of a sample map that follows them, and the target file with
 * its file dialog. Its control holds the settings group first, whose first child holds the options. */
package org.fenbevo.ui.wizards;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;
import org.fenbevo.core.Core;
import org.fenbevo.core.INotes;
import org.fenbevo.core.INotesContent;
import org.fenbevo.core.IPlainNotesContent;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.marker.IMarkerRef;
import org.fenbevo.gef.IGraphicalViewer;
import org.fenbevo.gef.draw2d.AdvancedToolbarLayout;
import org.fenbevo.gef.draw2d.RotatableWrapLabel;
import org.fenbevo.gef.part.GraphicalEditPart;
import org.fenbevo.gef.part.IPart;
import org.fenbevo.gef.part.IPartFactory;
import org.fenbevo.ui.gallery.ContentPanePart;
import org.fenbevo.ui.gallery.GalleryViewer;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.MindMapUI;

public abstract class DocumentExportPageBase extends WizardPage {

    private static final String PROPERTY_NAME = "PROPERTY_NAME"; //$NON-NLS-1$

    private static final String[] OPTIONS = { "includeHyperlink", //$NON-NLS-1$
            "includeAttachment", "includeMarkers", "includeLabels", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "includeImage", "includeNotes", "includeRelationships", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "includeSummaries", "includeFloatingTopics", "includeOverview", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            "separateOverview" }; //$NON-NLS-1$

    private static final String[] LABELS = {
            WizardMessages.DocumentExportPage_IncludeHyperlinks,
            WizardMessages.DocumentExportPage_IncludeAttachments,
            WizardMessages.DocumentExportPage_IncludeMarkers,
            WizardMessages.DocumentExportPage_IncludeLabels,
            WizardMessages.DocumentExportPage_IncludeImages,
            WizardMessages.DocumentExportPage_IncludeNotes,
            WizardMessages.DocumentExportPage_IncludeRelationships,
            WizardMessages.DocumentExportPage_IncludeSummaries,
            WizardMessages.DocumentExportPage_IncludeFloatingTopics,
            WizardMessages.DocumentExportPage_IncludeOverview,
            WizardMessages.DocumentExportPage_SeparateOverviews };

    /** The sample sheet as a page of text, each line following the options. */
    private class SheetPreviewPart extends GraphicalEditPart {

        SheetPreviewPart(ISheet sheet) {
            setModel(sheet);
        }

        @Override
        protected void initFigure(IFigure figure) {
            AdvancedToolbarLayout layout = new AdvancedToolbarLayout(false);
            layout.setSpacing(2);
            figure.setLayoutManager(layout);
            figure.setBorder(new MarginBorder(8));
        }

        @Override
        protected void installModelListeners() {
            super.installModelListeners();
            for (String option : OPTIONS)
                addPropertyListener(option, this);
        }

        @Override
        protected void uninstallModelListeners() {
            for (String option : OPTIONS)
                removePropertyListener(option, this);
            super.uninstallModelListeners();
        }

        private void line(String text, boolean bold, Color color,
                boolean underline) {
            RotatableWrapLabel label = new RotatableWrapLabel(RotatableWrapLabel.NORMAL);
            TextStyle style = new TextStyle(bold ? JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT)
                    : JFaceResources.getDefaultFont(), color, null);
            style.underline = underline;
            label.setStyle(style);
            label.setText(text);
            getFigure().add(label);
        }

        @Override
        protected void updateView() {
            for (Object child : getFigure().getChildren().toArray())
                getFigure().remove((IFigure) child);
            ITopic root = ((ISheet) getModel()).getRootTopic();
            line(root.getTitleText(), true, ColorConstants.black, false);
            if (getBoolean("includeOverview")) //$NON-NLS-1$
                line("[" + WizardMessages.DocumentExportPage_IncludeOverview + "]", //$NON-NLS-1$ //$NON-NLS-2$
                        false, ColorConstants.gray, false);
            for (ITopic main : root.getChildren(ITopic.ATTACHED)) {
                boolean link = main.getHyperlink() != null
                        && getBoolean("includeHyperlink"); //$NON-NLS-1$
                line(main.getTitleText(), true, link ? ColorConstants.blue
                        : ColorConstants.black, link);
                StringBuilder tags = new StringBuilder();
                if (getBoolean("includeMarkers")) //$NON-NLS-1$
                    for (IMarkerRef ref : main.getMarkerRefs())
                        tags.append(main.getOwnedSheet().getLegend()
                                .getMarkerDescription(ref.getMarkerId())).append("  "); //$NON-NLS-1$
                if (getBoolean("includeLabels")) //$NON-NLS-1$
                    tags.append(String.join(", ", main.getLabels())); //$NON-NLS-1$
                if (tags.length() > 0)
                    line(tags.toString().trim(), false, ColorConstants.darkGray, false);
                INotesContent notes = main.getNotes().getContent(INotes.PLAIN);
                if (notes != null && getBoolean("includeNotes")) //$NON-NLS-1$
                    line(((IPlainNotesContent) notes).getTextContent(), false,
                            ColorConstants.darkGray, false);
                for (ITopic sub : main.getChildren(ITopic.ATTACHED))
                    line("  " + sub.getTitleText(), false, ColorConstants.black, false); //$NON-NLS-1$
                if (getBoolean("includeSummaries")) //$NON-NLS-1$
                    for (ITopic sub : main.getChildren(ITopic.SUMMARY))
                        line("  " + sub.getTitleText(), false, ColorConstants.black, false); //$NON-NLS-1$
            }
            if (getBoolean("includeFloatingTopics")) //$NON-NLS-1$
                for (ITopic floating : root.getChildren(ITopic.DETACHED))
                    line(floating.getTitleText(), true, ColorConstants.black, false);
            super.updateView();
        }
    }

    private final Map<String, Widget> widgets = new HashMap<String, Widget>();

    private final Map<String, List<IPart>> propertyListeners = new HashMap<String, List<IPart>>();

    private final Map<String, Image> images = new HashMap<String, Image>();

    private Listener widgetListener;

    private Combo pathInput;

    private Button browseButton;

    private Button overwriteCheck;

    private Button allCheck;

    private Set<String> allCheckProperties;

    private boolean allCheckCreationEnded;

    private boolean settingPath;

    private IGraphicalViewer previewViewer;

    public DocumentExportPageBase(String pageName, String title) {
        super(pageName, title, null);
    }

    private DocumentExportWizard getCastedWizard() {
        return (DocumentExportWizard) getWizard();
    }

    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.verticalSpacing = 15;
        composite.setLayout(layout);
        setControl(composite);
        createSettingsGroup(composite).setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, true));
        createFileControls(composite).setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, false));
        updateStatus();
    }

    /** The options on the left, the preview on the right. */
    protected Control createSettingsGroup(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(WizardMessages.DocumentExportPage_SettingsGroup_title);
        group.setLayout(new GridLayout(2, false));
        Composite options = new Composite(group, SWT.NONE);
        options.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.verticalSpacing = 7;
        options.setLayout(layout);
        createPropertyWidgets(options);
        Composite preview = new Composite(group, SWT.NONE);
        GridData gd = new GridData(SWT.END, SWT.FILL, false, true);
        gd.widthHint = 260;
        gd.heightHint = 330;
        preview.setLayoutData(gd);
        preview.setLayout(new GridLayout(1, false));
        createPreviewViewer(preview);
        return group;
    }

    /** The overview options, then createAdditionalWidgets. */
    protected void createPropertyWidgets(Composite parent) {
        createBooleanWidget(parent, "includeOverview"); //$NON-NLS-1$
        Widget separate = createBooleanWidget(parent, "separateOverview"); //$NON-NLS-1$
        ((GridData) ((Control) separate).getLayoutData()).horizontalIndent = 16;
        ((Control) separate).setEnabled(getBoolean("includeOverview")); //$NON-NLS-1$
        createAdditionalWidgets(parent);
    }

    /** "All contents" over every content option. */
    protected void createAdditionalWidgets(Composite parent) {
        createAllCheck(parent);
        for (int i = 0; i < 9; i++)
            createBooleanWidget(parent, OPTIONS[i]);
        endAllCheckCreation();
    }

    protected Widget createBooleanWidget(Composite parent, String propertyName) {
        int i = Arrays.asList(OPTIONS).indexOf(propertyName);
        return createBooleanWidget(parent, propertyName, i < 0 ? propertyName
                : LABELS[i]);
    }

    /** A check box for the setting propertyName; those made after createAllCheck join it. */
    protected Widget createBooleanWidget(Composite parent, String propertyName,
            String text) {
        Button button = new Button(parent, SWT.CHECK);
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        button.setLayoutData(gd);
        button.setText(text);
        button.setData(PROPERTY_NAME, propertyName);
        button.setSelection(getBoolean(propertyName));
        widgets.put(propertyName, button);
        if (allCheckProperties != null && !allCheckCreationEnded) {
            allCheckProperties.add(propertyName);
            gd.horizontalIndent = 16;
        }
        hookWidget(button, SWT.Selection);
        updateAllCheck();
        return button;
    }

    protected void createAllCheck(Composite parent) {
        allCheck = new Button(parent, SWT.CHECK);
        allCheck.setText(WizardMessages.DocumentExportPage_AllContents_text);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.verticalIndent = 8;
        allCheck.setLayoutData(gd);
        hookWidget(allCheck, SWT.Selection);
        allCheckProperties = new LinkedHashSet<String>();
    }

    protected void endAllCheckCreation() {
        allCheckCreationEnded = true;
        updateAllCheck();
    }

    /** Ticked when any, grey unless all, of its options are set. */
    private void updateAllCheck() {
        if (allCheck == null || allCheck.isDisposed() || allCheckProperties == null)
            return;
        int set = 0;
        for (String name : allCheckProperties)
            set += getBoolean(name) ? 1 : 0;
        allCheck.setSelection(set > 0);
        allCheck.setGrayed(set > 0 && set < allCheckProperties.size());
    }

    protected void hookWidget(Widget widget, int eventType) {
        if (widgetListener == null) {
            widgetListener = new Listener() {
                public void handleEvent(Event event) {
                    handleWidgetEvent(event);
                }
            };
        }
        widget.addListener(eventType, widgetListener);
    }

    protected void handleWidgetEvent(Event event) {
        Object property = event.widget.getData(PROPERTY_NAME);
        if (event.widget == allCheck) {
            for (String name : allCheckProperties)
                setValue(name, allCheck.getSelection());
        } else if (property instanceof String) {
            setValue((String) property, ((Button) event.widget).getSelection());
        } else if (event.widget == pathInput) {
            if (!settingPath)
                getCastedWizard().setTargetPath(pathInput.getText());
            updateStatus();
        } else if (event.widget == browseButton) {
            openBrowseDialog();
        } else if (event.widget == overwriteCheck) {
            getCastedWizard().setOverwriteWithoutPrompt(overwriteCheck.getSelection());
            updateStatus();
        }
    }

    /** Stores the option, updates its check box and the preview parts listening to it. */
    protected void setValue(String propertyName, boolean value) {
        IDialogSettings settings = getDialogSettings();
        if (settings != null)
            settings.put(propertyName, value);
        Widget widget = widgets.get(propertyName);
        if (widget instanceof Button && ((Button) widget).getSelection() != value)
            ((Button) widget).setSelection(value);
        Widget separate = widgets.get("separateOverview"); //$NON-NLS-1$
        if ("includeOverview".equals(propertyName) && separate instanceof Control) //$NON-NLS-1$
            ((Control) separate).setEnabled(value);
        List<IPart> listeners = propertyListeners.get(propertyName);
        if (listeners != null)
            for (IPart part : new ArrayList<IPart>(listeners))
                part.refresh();
        updateAllCheck();
    }

    /** The option as stored in the wizard's dialog settings; false when unset. */
    protected boolean getBoolean(String propertyName) {
        IDialogSettings settings = getDialogSettings();
        return settings != null && settings.getBoolean(propertyName);
    }

    protected void addPropertyListener(String propertyName, IPart listener) {
        List<IPart> list = propertyListeners.get(propertyName);
        if (list == null)
            propertyListeners.put(propertyName, list = new ArrayList<IPart>());
        list.add(listener);
    }

    protected void removePropertyListener(String propertyName, IPart listener) {
        List<IPart> list = propertyListeners.get(propertyName);
        if (list != null)
            list.remove(listener);
    }

    protected void createPreviewViewer(Composite parent) {
        previewViewer = new GalleryViewer();
        initPreviewViewer(previewViewer);
        previewViewer.createControl(parent).setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true, true));
        previewViewer.setInput(createSampleSheet());
    }

    public IGraphicalViewer getPreviewViewer() {
        return previewViewer;
    }

    /** One framed page showing the sample sheet. */
    protected void initPreviewViewer(IGraphicalViewer viewer) {
        final IPartFactory gallery = viewer.getPartFactory();
        viewer.setPartFactory(new IPartFactory() {
            public IPart createPart(IPart context, Object model) {
                if (model instanceof ISheet && context != null
                        && !(context instanceof ContentPanePart))
                    return new SheetPreviewPart((ISheet) model);
                return gallery.createPart(context, model);
            }
        });
        viewer.getProperties().set(GalleryViewer.Horizontal, Boolean.FALSE);
        viewer.getProperties().set(GalleryViewer.SolidFrames, Boolean.TRUE);
        viewer.getProperties().set(GalleryViewer.HideTitle, Boolean.TRUE);
    }

    /** A small map with a main topic carrying every kind of content. */
    protected ISheet createSampleSheet() {
        IWorkbook workbook = Core.getWorkbookBuilder().createWorkbook();
        ISheet sheet = workbook.getPrimarySheet();
        ITopic root = sheet.getRootTopic();
        root.setTitleText(WizardMessages.DocumentExportPage_Sample_CentralTopic);
        ITopic main = workbook.createTopic();
        root.add(main);
        main.setTitleText(WizardMessages.DocumentExportPage_Sample_MainTopic1);
        main.addMarker("priority-1"); //$NON-NLS-1$
        main.setLabels(Arrays.asList(WizardMessages.DocumentExportPage_Sample_Label1,
                WizardMessages.DocumentExportPage_Sample_Label2));
        main.setHyperlink("http://www.example.org"); //$NON-NLS-1$
        INotesContent notes = workbook.createNotesContent(INotes.PLAIN);
        ((IPlainNotesContent) notes).setTextContent(getSampleNotes());
        main.getNotes().setContent(INotes.PLAIN, notes);
        String[] subs = { WizardMessages.DocumentExportPage_Sample_Subtopic1,
                WizardMessages.DocumentExportPage_Sample_Subtopic2 };
        for (String title : subs) {
            ITopic sub = workbook.createTopic();
            sub.setTitleText(title);
            main.add(sub);
        }
        ITopic summary = workbook.createTopic();
        summary.setTitleText(WizardMessages.DocumentExportPage_Sample_Summary1);
        main.add(summary, ITopic.SUMMARY);
        ITopic floating = workbook.createTopic();
        floating.setTitleText(WizardMessages.DocumentExportPage_Sample_FloatingTopic1);
        root.add(floating, ITopic.DETACHED);
        return sheet;
    }

    protected String getSampleNotes() {
        return WizardMessages.DocumentExportPage_Sample_Notes;
    }

    /** The host image at path, made once per page and disposed with it. */
    protected Image getOverviewImage(String path) {
        Image image = images.get(path);
        if (image == null) {
            ImageDescriptor descriptor = MindMapUI.getImages().get(path);
            image = descriptor.createImage(false);
            images.put(path, image);
        }
        return image;
    }

    protected Control createFileControls(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(3, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        composite.setLayout(layout);
        new Label(composite, SWT.NONE).setText(WizardMessages.ExportPage_ToFile_text);
        pathInput = new Combo(composite, SWT.DROP_DOWN | SWT.BORDER);
        pathInput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (getTargetPath() != null)
            pathInput.setText(getTargetPath());
        hookWidget(pathInput, SWT.Modify);
        browseButton = new Button(composite, SWT.PUSH);
        browseButton.setText(WizardMessages.ExportPage_Browse_text);
        hookWidget(browseButton, SWT.Selection);
        overwriteCheck = new Button(composite, SWT.CHECK);
        overwriteCheck.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
                false, 3, 1));
        overwriteCheck.setText(WizardMessages.ExportPage_OverwriteWithoutWarning_text);
        overwriteCheck.setSelection(getCastedWizard().isOverwriteWithoutPrompt());
        hookWidget(overwriteCheck, SWT.Selection);
        return composite;
    }

    /** A save dialog with the page's filters, at the target path or the suggested name. */
    protected FileDialog createBrowseDialog() {
        FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
        dialog.setText(WizardMessages.ExportPage_FileDialog_title);
        List<String> names = new ArrayList<String>();
        List<String> extensions = new ArrayList<String>();
        names.add(WizardMessages.ExportPage_FileDialog_AllFiles);
        extensions.add("*.*"); //$NON-NLS-1$
        setDialogFilters(dialog, names, extensions);
        if (getTargetPath() != null) {
            File file = new File(getTargetPath());
            dialog.setFilterPath(file.getParent());
            dialog.setFileName(file.getName());
        } else {
            dialog.setFileName(getCastedWizard().getSuggestedFileName());
        }
        return dialog;
    }

    protected void openBrowseDialog() {
        String path = createBrowseDialog().open();
        if (path != null)
            setTargetPath(path);
    }

    protected void setDialogFilters(FileDialog dialog, List<String> filterNames,
            List<String> filterExtensions) {
        dialog.setFilterNames(filterNames.toArray(new String[0]));
        dialog.setFilterExtensions(filterExtensions.toArray(new String[0]));
    }

    protected String getTargetPath() {
        return getCastedWizard().getTargetPath();
    }

    protected void setTargetPath(String path) {
        getCastedWizard().setTargetPath(path);
        if (pathInput != null && !pathInput.isDisposed()) {
            settingPath = true;
            pathInput.setText(path);
            settingPath = false;
        }
    }

    protected boolean isPageCompletable() {
        return getCastedWizard().hasTargetPath();
    }

    /** Follows the wizard's state, so a target path set on the wizard completes the page too. */
    @Override
    public boolean isPageComplete() {
        return isPageCompletable();
    }

    /** Completion, a warning when the target exists, and no error. */
    protected void updateStatus() {
        setPageComplete(isPageCompletable());
        boolean exists = getTargetPath() != null
                && new File(getTargetPath()).exists()
                && !getCastedWizard().isOverwriteWithoutPrompt();
        setMessage(exists ? WizardMessages.ExportPage_FileExists_message : null,
                WARNING);
        setErrorMessage(null);
    }

    @Override
    public void dispose() {
        for (Image image : images.values())
            if (image != null)
                image.dispose();
        images.clear();
        super.dispose();
    }
}
