/* Stand-in for the fenbevo host: base of the import wizards. On Finish performFinish() builds the importer
 * from createImporter(sourcePath, workbook) - workbook is null for a new workbook, else the current
 * one the host set - and runs its build(); the result is then getImportedWorkbook(). */
package org.fenbevo.ui.wizards;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.util.Logger;

public abstract class AbstractMindMapImportWizard extends Wizard implements
        IImportWizard {

    private static final String KEY_IMPORT_TARGET = "IMPORT_TARGET"; //$NON-NLS-1$

    private static final String TARGET_NEW_WORKBOOK = "newWorkbook"; //$NON-NLS-1$

    private static final String TARGET_CURRENT_WORKBOOK = "currentWorkbook"; //$NON-NLS-1$

    private String sourcePath;

    private IWorkbook targetWorkbook;

    private IWorkbook importedWorkbook;

    public AbstractMindMapImportWizard() {
        setNeedsProgressMonitor(true);
    }

    /** Takes the current workbook when the selection holds one. */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        Object element = selection == null ? null : selection.getFirstElement();
        if (element instanceof IWorkbook)
            setTargetWorkbook((IWorkbook) element);
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    /** A readable file is chosen. */
    public boolean hasSourcePath() {
        return sourcePath != null && new File(sourcePath).isFile()
                && new File(sourcePath).canRead();
    }

    /** The workbook open in the host, which sheets may be imported into. */
    public IWorkbook getTargetWorkbook() {
        return targetWorkbook;
    }

    public void setTargetWorkbook(IWorkbook targetWorkbook) {
        this.targetWorkbook = targetWorkbook;
    }

    public boolean isToNewWorkbook() {
        return targetWorkbook == null || getDialogSettings() == null
                || !TARGET_CURRENT_WORKBOOK.equals(getDialogSettings().get(
                        KEY_IMPORT_TARGET));
    }

    public void setToNewWorkbook(boolean newWorkbook) {
        if (getDialogSettings() != null)
            getDialogSettings().put(KEY_IMPORT_TARGET,
                    newWorkbook ? TARGET_NEW_WORKBOOK : TARGET_CURRENT_WORKBOOK);
    }

    /** The workbook the last import went into, for the host to open. */
    public IWorkbook getImportedWorkbook() {
        return importedWorkbook;
    }

    @Override
    public boolean canFinish() {
        return super.canFinish() && hasSourcePath();
    }

    @Override
    public boolean performFinish() {
        if (!hasSourcePath())
            return false;
        final MindMapImporter importer = createImporter(sourcePath,
                isToNewWorkbook() ? null : targetWorkbook);
        IRunnableWithProgress runnable = new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor)
                    throws InvocationTargetException, InterruptedException {
                importer.setMonitor(monitor);
                try {
                    importer.build();
                } catch (RuntimeException e) {
                    throw new InvocationTargetException(e);
                }
            }
        };
        try {
            if (getContainer() != null)
                getContainer().run(true, true, runnable);
            else
                runnable.run(new NullProgressMonitor());
            importedWorkbook = importer.getTargetWorkbook();
            return true;
        } catch (InterruptedException e) {
            return false;
        } catch (InvocationTargetException e) {
            handleExportException(e.getCause() == null ? e : e.getCause());
            return false;
        }
    }

    protected abstract MindMapImporter createImporter(String sourcePath,
            IWorkbook targetWorkbook);

    /** The name of the application the source comes from, e.g. for messages. */
    protected abstract String getApplicationId();

    protected void handleExportException(Throwable e) {
        Logger.log(e, NLS.bind(WizardMessages.Import_FailedWhenImport,
                getApplicationId()));
    }
}
