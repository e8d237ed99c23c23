/* Stand-in for the fenbevo host: base of the import pages: the source file and where to import it to. */
package org.fenbevo.ui.wizards;

import java.io.File;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.fenbevo.ui.internal.wizards.WizardMessages;

public abstract class AbstractMindMapImportPage extends WizardPage {

    private Text pathInput;

    protected AbstractMindMapImportPage(String pageName, String title) {
        super(pageName, title, null);
    }

    protected AbstractMindMapImportWizard getCastedWizard() {
        return (AbstractMindMapImportWizard) getWizard();
    }

    protected Control createFileControls(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        new Label(composite, SWT.NONE).setText(WizardMessages.ImportPage_FromFile_text);
        pathInput = new Text(composite, SWT.SINGLE | SWT.BORDER);
        pathInput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (getCastedWizard().getSourcePath() != null)
            pathInput.setText(getCastedWizard().getSourcePath());
        pathInput.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event event) {
                getCastedWizard().setSourcePath(pathInput.getText());
                updateStatus();
            }
        });
        Button browse = new Button(composite, SWT.PUSH);
        browse.setText(WizardMessages.ExportPage_Browse_text);
        browse.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                openBrowseDialog();
            }
        });
        return composite;
    }

    /** New workbook or the current one; the latter only when the host has one open. */
    protected Control createDestinationControl(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(WizardMessages.ImportPage_Destination_text);
        group.setLayout(new GridLayout(1, false));
        final AbstractMindMapImportWizard wizard = getCastedWizard();
        final Button toNew = new Button(group, SWT.RADIO);
        toNew.setText(WizardMessages.ImportPage_NewWorkbook_text);
        toNew.setSelection(wizard.isToNewWorkbook());
        Button toCurrent = new Button(group, SWT.RADIO);
        toCurrent.setText(WizardMessages.ImportPage_CurrentWorkbook_text);
        toCurrent.setSelection(!wizard.isToNewWorkbook());
        toCurrent.setEnabled(wizard.getTargetWorkbook() != null);
        toNew.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                wizard.setToNewWorkbook(toNew.getSelection());
            }
        });
        return group;
    }

    protected FileDialog createBrowseDialog() {
        FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
        dialog.setText(WizardMessages.ImportPage_FileDialog_title);
        String path = getCastedWizard().getSourcePath();
        if (path != null && !"".equals(path)) { //$NON-NLS-1$
            dialog.setFilterPath(new File(path).getParent());
            dialog.setFileName(new File(path).getName());
        }
        return dialog;
    }

    protected void openBrowseDialog() {
        String path = createBrowseDialog().open();
        if (path != null) {
            getCastedWizard().setSourcePath(path);
            if (pathInput != null && !pathInput.isDisposed())
                pathInput.setText(path);
            updateStatus();
        }
    }

    /** Complete once a readable file is chosen; a typed path that is none is an error. */
    protected void updateStatus() {
        AbstractMindMapImportWizard wizard = getCastedWizard();
        setPageComplete(wizard.hasSourcePath());
        String path = wizard.getSourcePath();
        setErrorMessage(path != null && !"".equals(path) && !wizard.hasSourcePath() //$NON-NLS-1$
                ? WizardMessages.ImportPage_NoFile_message : null);
    }
}
