package org.fenbevo.ui.internal.aspose.exports;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.fenbevo.ui.internal.aspose.exports.document.WordExporter;
import org.fenbevo.ui.internal.dialogs.DialogMessages;
import org.fenbevo.ui.wizards.DocumentExportPageBase;

/**
 * Base for the export pages. It adds optional script-saving controls and the Word content and
 * number combos. Values are stored in the page's dialog settings.
 */
public abstract class MSExportWizardPage extends DocumentExportPageBase {

    private Button saveScriptCheck;

    private Text saveScriptPathInputText;

    private Button saveScriptPathBrowseButton;

    public MSExportWizardPage(String pageName, String formatName) {
        super(pageName, formatName);
    }

    @Override
    public void createControl(Composite parent) {
        super.createControl(parent);
        // The extra group is created only when the debug property exists. Otherwise the script
        // widgets stay null, and isPageCompletable skips them.
        if (System.getProperty(MSExportConstants.PROP_DEBUGGING) != null) {
            GridData gd;
            Control saveScriptGroup = createSaveScriptGroup((Composite) getControl());
            gd = new GridData(SWT.FILL, SWT.FILL, true, false);
            saveScriptGroup.setLayoutData(gd);
        }
    }

    private Control createSaveScriptGroup(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout;
        GridData gd;
        layout = new GridLayout(1, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.verticalSpacing = 5;
        layout.horizontalSpacing = 0;
        composite.setLayout(layout);

        saveScriptCheck = new Button(composite, SWT.CHECK);
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        saveScriptCheck.setLayoutData(gd);
        saveScriptCheck
                .setText(ExportMessages.MSExportWizardPage_SaveScript_Text);
        hookWidget(saveScriptCheck, SWT.Selection);

        Composite pathComp = new Composite(composite, SWT.NONE);
        layout = new GridLayout(2, false);
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 5;
        pathComp.setLayout(layout);
        gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        gd.horizontalIndent = 15;
        pathComp.setLayoutData(gd);

        saveScriptPathInputText = new Text(pathComp, SWT.SINGLE | SWT.BORDER);
        gd = new GridData(SWT.FILL, SWT.CENTER, true, true);
        saveScriptPathInputText.setLayoutData(gd);
        hookWidget(saveScriptPathInputText, SWT.Modify);

        saveScriptPathBrowseButton = new Button(pathComp, SWT.PUSH);
        saveScriptPathBrowseButton
                .setText(ExportMessages.MSExportWizardPage_Browse_Text);
        gd = new GridData(SWT.END, SWT.CENTER, false, true);
        saveScriptPathBrowseButton.setLayoutData(gd);
        hookWidget(saveScriptPathBrowseButton, SWT.Selection);

        // The stored path decides the initial state: a non-null path means the checkbox is ticked
        // and the path fields are enabled.
        String savePath = getSaveScriptPath();
        boolean hasSavePath = savePath != null;

        saveScriptPathInputText.setEnabled(hasSavePath);
        saveScriptPathBrowseButton.setEnabled(hasSavePath);
        if (savePath != null) {
            saveScriptCheck.setSelection(true);
            saveScriptPathInputText.setText(savePath);
        } else {
            saveScriptCheck.setSelection(false);
            saveScriptPathInputText.setText(""); //$NON-NLS-1$
        }
        return composite;
    }

    @Override
    protected void handleWidgetEvent(Event event) {
        Widget w = event.widget;
        if (w == saveScriptCheck) {
            // Ticking the box stores the current text. Unticking stores null, so a later read
            // reports no path.
            boolean saveScript = shouldSaveScript();
            saveScriptPathInputText.setEnabled(saveScript);
            saveScriptPathBrowseButton.setEnabled(saveScript);
            if (saveScript) {
                setSaveScriptPath(saveScriptPathInputText.getText());
            } else {
                setSaveScriptPath(null);
            }
            updateStatus();
        } else if (w == saveScriptPathInputText) {
            // Typed text is stored only while the box is ticked.
            if (shouldSaveScript()) {
                setSaveScriptPath(saveScriptPathInputText.getText());
            }
            updateStatus();
        } else if (w == saveScriptPathBrowseButton) {
            browseSaveScriptPath();
        } else {
            super.handleWidgetEvent(event);
        }
    }

    private void browseSaveScriptPath() {
        DirectoryDialog dialog = new DirectoryDialog(getShell());
        dialog.setFilterPath(saveScriptPathInputText.getText());
        dialog.setMessage(ExportMessages.MSExportWizardPage_SelectSaveDirectory_Text);
        dialog.setText(DialogMessages.Save_title);
        // A null result means the dialog was cancelled, so the field is left as it was. Setting
        // the text fires Modify, which stores the path.
        String path = dialog.open();
        if (path == null)
            return;

        saveScriptPathInputText.setText(path);
    }

    private boolean shouldSaveScript() {
        return saveScriptCheck.getSelection();
    }

    private void setSaveScriptPath(String path) {
        // An empty string is normalised to null so that empty and unset are treated the same.
        if ("".equals(path)) //$NON-NLS-1$
            path = null;
        IDialogSettings ds = getDialogSettings();
        if (ds != null)
            ds.put(MSExportConstants.SAVE_SCRIPT_PATH, path);
    }

    @Override
    protected boolean isPageCompletable() {
        if (!super.isPageCompletable())
            return false;
        // With debugging on and the box ticked, the page can finish only once a non-empty path is
        // stored.
        return System.getProperty(MSExportConstants.PROP_DEBUGGING) == null
                || !shouldSaveScript() || hasSaveScriptPath();
    }

    private String getSaveScriptPath() {
        IDialogSettings ds = getDialogSettings();
        if (ds != null) {
            String path = ds.get(MSExportConstants.SAVE_SCRIPT_PATH);
            if ("".equals(path)) //$NON-NLS-1$
                return null;
            return path;
        }
        return null;
    }

    private boolean hasSaveScriptPath() {
        return getSaveScriptPath() != null;
    }

    protected void createContentControls() {
        // Walks first child, then its first child, in the base page's control tree. This depends
        // on that layout staying unchanged.
        Composite parent = (Composite) ((Composite) ((Composite) getControl())
                .getChildren()[0]).getChildren()[0];
        Composite group = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(3, false);
        layout.marginWidth = 0;
        layout.marginHeight = 5;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 7;
        group.setLayout(layout);

        Label label = new Label(group, SWT.NONE);
        GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        label.setLayoutData(gd);
        label.setText(ExportMessages.DocumentPage_ContentLabel);

        final Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd.widthHint = 80;
        combo.setLayoutData(gd);
        combo.setItems(WordExporter.Content.getDescriptions());
        combo.select(getContentSelection());

        combo.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // The combo index maps straight to the enum ordinal, because the items come from
                // getDescriptions in the same order.
                WordExporter.Content content = WordExporter.Content.values()[combo
                        .getSelectionIndex()];
                IDialogSettings ds = getDialogSettings();
                ds.put("level", content.toString()); //$NON-NLS-1$
                updateStatus();
            }
        });
    }

    protected void createNumberControls() {
        Composite parent = (Composite) ((Composite) ((Composite) getControl())
                .getChildren()[0]).getChildren()[0];
        Composite group = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(3, false);
        layout.marginWidth = 3;
        layout.marginHeight = 5;
        layout.verticalSpacing = 0;
        layout.horizontalSpacing = 7;
        group.setLayout(layout);

        Label label = new Label(group, SWT.NONE);
        GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        label.setLayoutData(gd);
        label.setText(ExportMessages.DocumentPage_NumberLabel);

        final Combo combo = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd.widthHint = 80;
        combo.setLayoutData(gd);
        combo.setItems(WordExporter.NumberLevel.getDescriptions());
        combo.select(getNumberSelection());

        combo.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                WordExporter.NumberLevel level = WordExporter.NumberLevel
                        .values()[combo.getSelectionIndex()];
                IDialogSettings ds = getDialogSettings();
                ds.put("number", level.toString()); //$NON-NLS-1$
                updateStatus();
            }
        });
    }

    private int getContentSelection() {
        IDialogSettings ds = getDialogSettings();
        // With no stored value the default is Level3. A stored name that is not an enum constant
        // makes valueOf throw IllegalArgumentException.
        String levelName = ds.get("level"); //$NON-NLS-1$
        WordExporter.Content content = levelName == null ? WordExporter.Content.Level3
                : WordExporter.Content.valueOf(levelName);
        return find(WordExporter.Content.values(), content);
    }

    private int getNumberSelection() {
        IDialogSettings ds = getDialogSettings();
        String levelName = ds.get("number"); //$NON-NLS-1$
        WordExporter.NumberLevel level = levelName == null ? WordExporter.NumberLevel.Level3
                : WordExporter.NumberLevel.valueOf(levelName);
        return find(WordExporter.NumberLevel.values(), level);
    }

    /**
     * Returns -1 for null or not found. Passing -1 to Combo.select leaves nothing selected.
     */
    private int find(Object[] objs, Object x) {
        if (x == null)
            return -1;
        for (int i = 0; i < objs.length; i++) {
            if (objs[i].equals(x))
                return i;
        }
        return -1;
    }
}
