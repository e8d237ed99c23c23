/* Stand-in for the fenbevo host: base of the export wizards. The host hands the wizard the mind map to
 * export (setSourceMindMap); on Finish performFinish() runs doExport(monitor, display, shell), which
 * takes createExporter(), calls start(display, shell), writeNext(monitor) for each part and end(). */
package org.fenbevo.ui.wizards;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.fenbevo.core.util.FileUtils;
import org.fenbevo.ui.internal.dialogs.DialogMessages;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.util.Logger;

public abstract class DocumentExportWizard extends Wizard implements
        IExportWizard {

    private IMindMap sourceMindMap;

    private String targetPath;

    private boolean overwriteWithoutPrompt;

    public DocumentExportWizard() {
        setNeedsProgressMonitor(true);
    }

    /** Takes the mind map when the selection holds one. */
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        Object element = selection == null ? null : selection.getFirstElement();
        if (element instanceof IMindMap)
            setSourceMindMap((IMindMap) element);
    }

    public IMindMap getSourceMindMap() {
        return sourceMindMap;
    }

    public void setSourceMindMap(IMindMap sourceMindMap) {
        this.sourceMindMap = sourceMindMap;
    }

    public boolean hasSource() {
        return sourceMindMap != null && sourceMindMap.getCentralTopic() != null;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public boolean hasTargetPath() {
        return targetPath != null && !"".equals(targetPath); //$NON-NLS-1$
    }

    public boolean isOverwriteWithoutPrompt() {
        return overwriteWithoutPrompt;
    }

    public void setOverwriteWithoutPrompt(boolean overwriteWithoutPrompt) {
        this.overwriteWithoutPrompt = overwriteWithoutPrompt;
    }

    /** Without a mind map only a page saying so, which never completes. */
    @Override
    public void addPages() {
        if (hasSource()) {
            addValidPages();
            return;
        }
        addPage(new WizardPage("noContent", WizardMessages.NoContentPage_title, null) { //$NON-NLS-1$
            public void createControl(Composite parent) {
                Label label = new Label(parent, SWT.WRAP);
                label.setText(WizardMessages.NoContentPage_message);
                setControl(label);
                setPageComplete(false);
            }
        });
    }

    protected abstract void addValidPages();

    protected abstract String getFormatName();

    protected abstract IExporter createExporter();

    /** path's extension (e.g. ".doc") suits the format; subclasses narrow it. */
    protected boolean isExtensionCompatible(String path, String extension) {
        return true;
    }

    /** The central topic's title, usable as a file name, without extension. */
    protected String getSuggestedFileName() {
        String title = hasSource() ? sourceMindMap.getCentralTopic()
                .getTitleText().trim() : ""; //$NON-NLS-1$
        title = title.replaceAll("[\\\\/:*?\"<>|\\r\\n]+", " ").trim(); //$NON-NLS-1$ //$NON-NLS-2$
        return "".equals(title) ? "untitled" : title; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** Finish needs every page complete (the Pro check page included), a mind map and a target. */
    @Override
    public boolean canFinish() {
        return super.canFinish() && hasSource() && hasTargetPath();
    }

    /**
     * Asks, in a wizard dialog, before writing to an incompatible extension or over an existing
     * file (unless overwriting without prompt), then exports.
     */
    @Override
    public boolean performFinish() {
        if (!canFinish())
            return false;
        Shell shell = getContainer() == null ? null : getShell();
        if (shell != null) {
            String name = new File(targetPath).getName();
            if (!isExtensionCompatible(targetPath, FileUtils.getExtension(targetPath))
                    && !MessageDialog.openConfirm(shell,
                            WizardMessages.Export_UncompatibleFormat_title,
                            NLS.bind(WizardMessages.Export_UncompatibleFormat_message,
                                    name, getFormatName())))
                return false;
            if (!overwriteWithoutPrompt && new File(targetPath).exists()
                    && !MessageDialog.openConfirm(shell,
                            DialogMessages.Overwrite_title,
                            NLS.bind(DialogMessages.Overwrite_message, name)))
                return false;
        }
        return doExport();
    }

    /** Runs the export in the wizard's container, or at once when there is none. */
    protected boolean doExport() {
        final Display display = Display.getCurrent();
        final Shell shell = getContainer() == null ? null : getShell();
        IRunnableWithProgress runnable = new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor)
                    throws InvocationTargetException, InterruptedException {
                try {
                    doExport(monitor, display, shell);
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
            return true;
        } catch (InterruptedException e) {
            return false;
        } catch (InvocationTargetException e) {
            handleExportException(e.getCause() == null ? e : e.getCause());
            return false;
        }
    }

    protected void doExport(IProgressMonitor monitor, Display display,
            Shell parentShell) throws InvocationTargetException,
            InterruptedException {
        monitor.beginTask(null, 100);
        monitor.subTask(WizardMessages.Export_Initializing);
        IExporter exporter = createExporter();
        if (!exporter.canStart())
            throw new InterruptedException();
        exporter.start(display, parentShell);
        monitor.worked(10);
        int total = exporter.getTotalWork(), written = 0, reported = 0;
        while (exporter.hasNext()) {
            if (monitor.isCanceled())
                throw new InterruptedException();
            monitor.subTask(exporter.getNextName());
            exporter.writeNext(monitor);
            int now = ++written * 85 / total;
            monitor.worked(now - reported);
            reported = now;
        }
        monitor.subTask(WizardMessages.Export_Finishing);
        exporter.end();
        monitor.done();
    }

    protected void handleExportException(Throwable e) {
        Logger.log(e, NLS.bind(WizardMessages.Export_FailedWhenExport,
                getFormatName()));
    }
}
