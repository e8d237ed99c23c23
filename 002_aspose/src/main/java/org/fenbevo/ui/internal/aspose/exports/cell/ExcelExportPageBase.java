/*
 * Builds the options page shared by the Excel and CSV export wizards. Two radio groups choose a
 * table layout (merged cells, pivot or outline) and whether the root topic sits in a row or a
 * column; two boolean options and an all-contents checkbox follow. Each radio stores its enum
 * constant's name in the wizard's dialog settings under excelType or positionType, which the
 * wizards pass on to the exporter, and the preview caption and image are refreshed from that pair.
 * While the radios are being created, a missing setting defaults to MergedCell or Row and is
 * written back. The nested factory and parts draw a preview of the root topic's numbering and
 * title.
 */
package org.fenbevo.ui.internal.aspose.exports.cell;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.gef.draw2d.AdvancedToolbarLayout;
import org.fenbevo.gef.draw2d.RotatableWrapLabel;
import org.fenbevo.gef.part.GraphicalEditPart;
import org.fenbevo.gef.part.IPart;
import org.fenbevo.gef.part.IPartFactory;
import org.fenbevo.gef.part.NullGraphicalPart;
import org.fenbevo.ui.gallery.ContentPanePart;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.aspose.exports.MSExportWizardPage;
import org.fenbevo.ui.internal.mindmap.ViewerModel;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.IViewerModel;
import org.fenbevo.ui.resources.FontUtils;
import org.fenbevo.ui.util.Logger;
import org.fenbevo.ui.util.MindMapUtils;
import org.fenbevo.ui.wizards.ExportUtils;

public class ExcelExportPageBase extends MSExportWizardPage {

    /**
     * Where the root topic is placed in the table; the constant's name is what gets stored under
     * positionType, and the description becomes the radio label.
     */
    public enum CentralTopicPosition {
        Row(ExportMessages.ExcelPage_RootTopicPosition_row), Column(
                ExportMessages.ExcelPage_RootTopicPosition_column);

        private String description;

        private CentralTopicPosition(String desc) {
            description = desc;
        }

        public String getDescription() {
            return description;
        }
    }
    
    /**
     * Table layout choice; the constant's name is stored under excelType, and getValue supplies
     * the radio text.
     */
    public enum ExcelType{
    	MergedCell(ExportMessages.ExcelPage_TableLayout_MergedCell), 
    	Pivot(ExportMessages.ExcelPage_TableLayout_Pivot),
    	Outline(ExportMessages.ExcelPage_TableLayout_Outline);
    	
    	private String value;
    	
    	private ExcelType(String value){
    		this.value = value;
    	}
    	
    	public String getValue(){
    		return value;
    	}
    }

    /**
     * Bundle-relative preview images, one for each pair of layout and root position, chosen in
     * updatePreview.
     */
    private final String PREVIEW_MERGED_ROW = "images/merged_row.png"; //$NON-NLS-1$
    private final String PREVIEW_MERGED_COLUMN = "images/merged_column.png"; //$NON-NLS-1$
    private final String PREVIEW_PIVOT_ROW = "images/pivot_row.png"; //$NON-NLS-1$
    private final String PREVIEW_PIVOT_COLUMN = "images/pivot_column.png"; //$NON-NLS-1$
    private final String PREVIEW_OUTLINE_ROW = "images/outline_row.png"; //$NON-NLS-1$
    private final String PREVIEW_OUTLINE_COLUMN = "images/outline_column.png"; //$NON-NLS-1$
    /**
     * Shows the preview image; updatePreview replaces it and disposes the previous one.
     */
    private Label previewImage;
    /**
     * Wrapping caption that describes the chosen layout.
     */
    private Label previewLabel;	
    private Button allCheck;

    public ExcelExportPageBase(String pageName, String title) {
        super(pageName, title);
    }

    @Override
    protected void createPropertyWidgets(Composite parent) {
    	// The layout radios are built before the position radios, and each group writes its
    	// default into the dialog settings while being built.
    	createLayoutControls(parent);
        createCentralTopicPositionControls(parent);
        createBooleanWidget(parent, "includeFloatingTopics", //$NON-NLS-1$
                WizardMessages.DocumentExportPage_IncludeFloatingTopics);
        createBooleanWidget(parent, "includeTaskInfo", //$NON-NLS-1$
                ExportMessages.MSExportWizardPage_IncludeTaskInfo);
    }
    
    @Override
    protected void createAdditionalWidgets(Composite parent) {
        createAllCheck(parent);
    }

    @Override
    protected void createAllCheck(Composite parent) {
        this.allCheck = new Button(parent, SWT.CHECK);
        allCheck.setText(WizardMessages.DocumentExportPage_AllContents_text);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.verticalIndent = 2;
        allCheck.setLayoutData(gd);
        // The checkbox is passed to hookWidget for Selection events.
        hookWidget(allCheck, SWT.Selection);
    }

    /**
     * Builds a labelled column with Row and Column radios; the inner group is indented 7 pixels
     * and given a width hint of 210 pixels.
     */
    private void createCentralTopicPositionControls(Composite parent) {

        Composite container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 0;
        layout.marginHeight = 7;
        container.setLayout(layout);

        Label label = new Label(container, SWT.NONE);
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
        label.setText(ExportMessages.ExcelPage_RootTopicPosition_label);

        Composite group = new Composite(container, SWT.NONE);

        layout = new GridLayout(1, false);
        layout.marginWidth = 7;
        layout.marginHeight = 0;
        layout.verticalSpacing = 3;
        layout.horizontalSpacing = 5;
        group.setLayout(layout);

        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
        gd.widthHint = 210;
        gd.heightHint = -1;
        group.setLayoutData(gd);

        createRadio(group, CentralTopicPosition.Row);
        createRadio(group, CentralTopicPosition.Column);
    }
    
    /**
     * Same structure as createCentralTopicPositionControls, but with three radios, one for each
     * table layout.
     */
    private void createLayoutControls(Composite parent) {

        Composite container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 0;
        layout.marginHeight = 7;
        container.setLayout(layout);

        Label label = new Label(container, SWT.NONE);
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
        label.setText(ExportMessages.ExcelPage_TableLayout_Label);

        Composite group = new Composite(container, SWT.NONE);

        layout = new GridLayout(1, false);
        layout.marginWidth = 7;
        layout.marginHeight = 0;
        layout.verticalSpacing = 3;
        layout.horizontalSpacing = 5;
        group.setLayout(layout);

        GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
        gd.widthHint = 210;
        gd.heightHint = -1;
        group.setLayoutData(gd);

        createLayoutRadio(group, ExcelType.MergedCell);
        createLayoutRadio(group, ExcelType.Pivot);
        createLayoutRadio(group, ExcelType.Outline);
    }

    /**
     * Radio for one layout. Its initial state comes from the stored excelType; selecting it stores
     * the constant's name, refreshes the page status and redraws the preview with the current
     * positionType.
     */
    private void createLayoutRadio(Composite parent, final ExcelType type) {
        final Button widget = new Button(parent, SWT.RADIO);
        widget.setText(type.getValue());
        widget.setData(type);
        widget.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
        widget.setSelection(getExcelTypeSelection(type));
        widget.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // SWT sends Selection both to the radio being cleared and to the one being set, so
                // only the newly selected radio acts.
                if (widget.getSelection()) {
                    getDialogSettings().put("excelType", type //$NON-NLS-1$
                            .toString());
                    updateStatus();
                    
                    updatePreview(type.toString(), getDialogSettings().get("positionType")); //$NON-NLS-1$
                }
            }

        });
    }

    /**
     * Radio for one root-topic position; it mirrors createLayoutRadio but is keyed on
     * positionType.
     */
    private void createRadio(Composite parent, final CentralTopicPosition type) {
        final Button widget = new Button(parent, SWT.RADIO);
        widget.setText(type.getDescription());
        widget.setData(type);
        widget.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
        widget.setSelection(getCentralTopicPositionSelection(type));
        widget.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                if (widget.getSelection()) {
                    getDialogSettings().put("positionType", type //$NON-NLS-1$
                            .toString());
                    updateStatus();
                    updatePreview(getDialogSettings().get("excelType"), type.toString()); //$NON-NLS-1$
                }
            }

        });
    }

    /**
     * Reports whether this layout is the stored one. No stored value counts as MergedCell, and the
     * matching radio writes its name back, so the key is set even on a first run; with nothing
     * stored, only the MergedCell call returns true and stores "MergedCell". A stored string that
     * is not a constant name makes valueOf throw IllegalArgumentException.
     */
    private boolean getExcelTypeSelection(ExcelType type) {
        String selected = getDialogSettings().get("excelType") ; //$NON-NLS-1$
        ExcelType value = selected == null ? ExcelType.MergedCell : ExcelType
                .valueOf(selected);
        boolean isSelected = type == value;
        if (isSelected) {
            getDialogSettings().put("excelType", value.toString()) ; //$NON-NLS-1$
        }
        return isSelected;
    }

    /**
     * Same rule as getExcelTypeSelection, applied to positionType, with Row as the default.
     */
    private boolean getCentralTopicPositionSelection(CentralTopicPosition type) {
        String selected = getDialogSettings().get("positionType") ; //$NON-NLS-1$
        CentralTopicPosition value = selected == null ? CentralTopicPosition.Row
                : CentralTopicPosition.valueOf(selected);
        boolean isSelected = type == value;
        if (isSelected) {
            getDialogSettings().put("positionType", value.toString()) ; //$NON-NLS-1$
        }
        return isSelected;
    }
    
    /**
     * Casts the parent's layout data to GridData, so the parent must already carry one, and sets
     * it to 370 by 230. It then adds the image label and a 320-by-30 caption and fills both from
     * the current settings.
     */
    @Override
    protected void createPreviewViewer(Composite parent) {
        GridData gd = (GridData) parent.getLayoutData();
        gd.heightHint = 230;
        gd.widthHint = 370;
        
        previewImage = new Label(parent, SWT.NONE);
        previewImage.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));       
     
        previewLabel = new Label(parent, SWT.WRAP);
        GridData data = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        data.widthHint = 320;
        data.heightHint = 30;
        previewLabel.setLayoutData(data);
        
        updatePreview(getDialogSettings().get("excelType"), getDialogSettings().get("positionType")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     * Chooses the caption and the image from the two stored names; for example, "Pivot" with
     * "Column" gives the pivot caption and images/pivot_column.png. Both arguments must be
     * non-null because equals is called on them.
     */
    private void updatePreview(String excelType, String positionType){
    	String imgPath = new String();   	
    // get image path according excel table type and root topic position.
    	if (excelType.equals(ExcelType.MergedCell.toString())) {
    		previewLabel.setText(ExportMessages.ExcelPage_PreviewLabel_MergedCell);
    		if(positionType.equals(CentralTopicPosition.Row.toString()))
        		imgPath = PREVIEW_MERGED_ROW;
        	else if(positionType.equals(CentralTopicPosition.Column.toString()))
        		imgPath = PREVIEW_MERGED_COLUMN;
    	}
		else if (excelType.equals(ExcelType.Pivot.toString())) {
			previewLabel.setText(ExportMessages.ExcelPage_PreviewLabel_Pivot);
			if(positionType.equals(CentralTopicPosition.Row.toString()))
	    		imgPath = PREVIEW_PIVOT_ROW;
	    	else if(positionType.equals(CentralTopicPosition.Column.toString()))
	    		imgPath = PREVIEW_PIVOT_COLUMN;
		}
		else if (excelType.equals(ExcelType.Outline.toString())) {
			previewLabel.setText(ExportMessages.ExcelPage_PreviewLabel_Outline);
			if(positionType.equals(CentralTopicPosition.Row.toString()))
	    		imgPath = PREVIEW_OUTLINE_ROW;
	    	else if(positionType.equals(CentralTopicPosition.Column.toString()))
	    		imgPath = PREVIEW_OUTLINE_COLUMN;
		}
    	
    	URL imgURL = Platform.getBundle("org.fenbevo.ui.aspose").getEntry(imgPath); //$NON-NLS-1$
        // When getEntry finds no image in the org.fenbevo.ui.aspose bundle, the caption still
        // changes but the old image stays.
        if(imgURL!=null){
			try {
				InputStream is;
				is = imgURL.openStream();
				// A new Image is made on every change and the old one is disposed once replaced.
				Image oldImage = previewImage.getImage();
				// A null device makes SWT use the current display; the image belongs to this page,
				// which disposes it when it is replaced.
				Image image = new Image(null, is);
				previewImage.setImage(image);
				if (oldImage != null)
					oldImage.dispose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }

    /**
     * Part factory for the preview. When the viewer argument is a ContentPanePart, every model
     * goes to the wrapped factory. Otherwise a sheet becomes an ExcelContantPanePart and an
     * IViewerModel is built by reflection from its part type; anything else, or a failed
     * construction, yields a NullGraphicalPart.
     */
    protected class ExcelPreviewPartFactory implements IPartFactory {

        private IPartFactory factory;

        public ExcelPreviewPartFactory(IPartFactory factory) {
            this.factory = factory;
        }

        public IPart createPart(IPart viewer, Object model) {
            if (viewer instanceof ContentPanePart) {
                return factory.createPart(viewer, model);
            }
            if (model instanceof ISheet) {
                return new ExcelContantPanePart((ISheet) model);
            }
            if (model instanceof IViewerModel) {
                IViewerModel vm = (IViewerModel) model;
                try {
                    // Uses the first public constructor and passes this page as its only argument.
                    // That matches inner classes such as TopicTitlePreviewPart, whose no-argument
                    // constructor takes the enclosing instance implicitly; a constructor with any
                    // other signature fails here.
                    Constructor constructor = vm.getPartType()
                            .getConstructors()[0];
                    IPart part = (IPart) constructor
                            .newInstance(new Object[] { ExcelExportPageBase.this });
                    part.setModel(model);
                    return part;
                } catch (Throwable e) {
                    Logger.log(e, "Failed to create export preview part: " //$NON-NLS-1$
                            + vm.getPartType());
                }
            }
            return new NullGraphicalPart();
        }
    }

    /**
     * Preview part for one topic: a plain figure, laid out by AdvancedToolbarLayout, that holds an
     * optional numbering label and the title, both in black.
     */
    protected class TopicTitlePreviewPart extends GraphicalEditPart {

        private RotatableWrapLabel number;

        private RotatableWrapLabel title;

        public TopicTitlePreviewPart() {
        }

        public ITopic getTopic() {
            return (ITopic) MindMapUtils.getRealModel(this);
        }

        public RotatableWrapLabel getNumber() {
            return number;
        }

        public RotatableWrapLabel getTitle() {
            return title;
        }

        @Override
        protected LayoutManager createLayoutManager() {
            AdvancedToolbarLayout layout = new AdvancedToolbarLayout(true);
            // The root topic gets a different major alignment from other topics; the minor
            // alignments and the 5-pixel spacing are the same for all topics.
            if (getTopic().isRoot()) {
                layout.setMajorAlignment(0);
            } else {
                layout.setMajorAlignment(1);
            }
            layout.setMinorAlignment(2);
            layout.setInnerMinorAlignment(2);
            layout.setSpacing(5);
            return layout;
        }

        @Override
        protected IFigure createFigure() {
            return new Figure();
        }

        @Override
        protected void initFigure(IFigure figure) {
            super.initFigure(figure);

            ITopic topic = getTopic();

            // Picks the font by depth, capped at 2. A relativity of 0 or 1 gives a bold default
            // font with relative size -relativity; from 2 on the font is regular with relative
            // size -2, so a topic at level 4 gets the same font as one at level 2.
            int relativity = Math.min(2,
                    MindMapUtils.getLevel(getTopic(), null));
            Font font;
            if (relativity <= 1) {
                font = FontUtils.getBoldRelative(JFaceResources.DEFAULT_FONT,
                        -relativity);
            } else {
                font = FontUtils.getRelativeHeight(JFaceResources.DEFAULT_FONT,
                        -relativity);
            }

            String numberText = ExportUtils.getNumberingText(topic, null);
            // The number label is added only when numbering text exists, so when present it comes
            // before the title in the figure.
            if (numberText != null) {
                number = new RotatableWrapLabel(0);
                number.setFont(font);
                number.setForegroundColor(ColorConstants.black);
                number.setText(numberText);
                figure.add(number);
            }

            title = new RotatableWrapLabel(0);
            title.setFont(font);
            title.setForegroundColor(ColorConstants.black);
            title.setText(topic.getTitleText());
            figure.add(title);
        }

    }

    /**
     * Content pane for a sheet that exposes only its root topic, wrapped in a ViewerModel whose
     * part type is TopicTitlePreviewPart; the factory then builds that part by reflection.
     */
    private class ExcelContantPanePart extends ContentPanePart {

        public ExcelContantPanePart(ISheet sheet) {
            super(sheet);
        }

        @Override
        protected Object[] getModelChildren(Object model) {
            // The model argument is not consulted; the children always come from this part's own
            // sheet.
            List<IViewerModel> childrenModelList = new ArrayList<IViewerModel>();

            ISheet sheet = (ISheet) getModel();
            ITopic rootTopic = sheet.getRootTopic();

            childrenModelList.add(new ViewerModel(TopicTitlePreviewPart.class,
                    rootTopic));
            return childrenModelList.toArray();
        }

    }
}
