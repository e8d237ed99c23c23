/*
 * Provides a wizard with a single page for importing a .doc, .docx or .rtf document into a mind
 * map workbook. The constructor binds the wizard to its own named section of the plugin's dialog
 * settings. addPages creates the page, which shows file-selection controls, a wrapped tip and a
 * destination control, then opens a file chooser limited to those extensions. createImporter gives
 * the chosen path and workbook to a WordImporter. Import errors go through the base handler and
 * are also shown on the page.
 */
package org.fenbevo.ui.internal.aspose.imports.document;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.imports.Messages;
import org.fenbevo.ui.wizards.AbstractMindMapImportPage;
import org.fenbevo.ui.wizards.AbstractMindMapImportWizard;
import org.fenbevo.ui.wizards.MindMapImporter;

public class WordImportWizard extends AbstractMindMapImportWizard {

    private static final String SETTINGS_ID = "org.fenbevo.ui.aspose.import.Word"; //$NON-NLS-1$

    private static final String PAGE_ID = "importWord"; //$NON-NLS-1$

    private static final String DOCUMENT_FILTER = "*.doc;*.docx;*.rtf"; //$NON-NLS-1$
    private static final String DOCUMENT_EXT = "*.doc, *.docx, *.rtf"; //$NON-NLS-1$

    private WordImportPage page;

    public WordImportWizard() {
        // Looks up the section first and creates it only if absent, so every instance of this
        // wizard shares the same settings section.
        IDialogSettings settings = AsposePlugin.getDefault()
                .getDialogSettings().getSection(SETTINGS_ID);
        if (settings == null) {
            settings = AsposePlugin.getDefault().getDialogSettings()
                    .addNewSection(SETTINGS_ID);
        }
        setDialogSettings(settings);
        setWindowTitle(Messages.WordImportWizard_windowTitle);
    }

    @Override
    public void addPages() {
        // Kept in a field because handleExportException writes its error message to this page.
        page = new WordImportPage();
        addPage(page);
    }

    @Override
    protected MindMapImporter createImporter(String filePath,
            IWorkbook workbook) {
        return new WordImporter(filePath, workbook);
    }

    @Override
    protected String getApplicationId() {
        return "Microsoft Word"; //$NON-NLS-1$
    }

    @Override
    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        // Runs after the base handling so the user also sees the exception's localized message on
        // the page.
        page.setErrorMessage(e.getLocalizedMessage());
    }

    private class WordImportPage extends AbstractMindMapImportPage {
        protected WordImportPage() {
            super(PAGE_ID, Messages.WordImportPage_title);
        }

        @Override
        public void createControl(Composite parent) {
            Composite pageContainer = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout();
            // Puts 15 pixels between the file controls, the tip and the destination area.
            layout.verticalSpacing = 15;
            pageContainer.setLayout(layout);
            setControl(pageContainer);

            createFileControls(pageContainer).setLayoutData(
                    new GridData(SWT.FILL, SWT.FILL, true, false));

            Label tipLabel = new Label(pageContainer, SWT.WRAP);

            GridData gd = new GridData(SWT.BEGINNING, SWT.FILL, false, false);
            // A width hint lets SWT.WRAP break the tip at 450 pixels instead of stretching the
            // page, and the height hint reserves 40 pixels for it.
            gd.widthHint = 450;
            gd.heightHint = 40;
            tipLabel.setLayoutData(gd);

            tipLabel.setText(Messages.WordImport_tipLabel);

            // Only the destination control grabs extra vertical space; the file controls above it
            // grow horizontally only.
            createDestinationControl(pageContainer).setLayoutData(
                    new GridData(SWT.FILL, SWT.FILL, true, true));

            updateStatus();
            // asyncExec runs the browse dialog after the current UI work finishes, so the file
            // chooser opens on its own once the page has been built.
            parent.getDisplay().asyncExec(new Runnable() {
                @Override
                public void run() {
                    openBrowseDialog();
                }
            });
        }

        @Override
        protected FileDialog createBrowseDialog() {
            FileDialog dialog = super.createBrowseDialog();
            // One semicolon-separated pattern makes a single filter that matches all three
            // extensions, while the comma-separated list fills the localized filter name.
            dialog.setFilterExtensions(new String[] { DOCUMENT_FILTER });
            dialog.setFilterNames(
                    new String[] { NLS.bind(Messages.Document_FilterName,
                            DOCUMENT_EXT) });
            return dialog;
        }

    }

}
