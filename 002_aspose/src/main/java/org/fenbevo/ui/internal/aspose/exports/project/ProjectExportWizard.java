/*
 * Wizard that exports the current mind map to an .mpp project file. addValidPages adds a
 * verification page and the options page, and createExporter builds a ProjectExporter from the
 * map's sheet, central topic and target path. The .mpp extension is appended to suggested names,
 * required by the compatibility check and offered first in the file dialog. Export failures are
 * also shown on the options page.
 */
package org.fenbevo.ui.internal.aspose.exports.project;

import java.util.List;

import net.fenbevo.verify.ui.VerifyWizardPageWithPro20141031;

import org.eclipse.swt.widgets.FileDialog;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.mindmap.MindMapUI;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;

public class ProjectExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.ProjectExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.mpp"; //$NON-NLS-1$

    private static final String FILE_EXT = ".mpp"; //$NON-NLS-1$

    /**
     * Set in addValidPages and read by handleExportException to show the failure; null until the
     * pages are added.
     */
    private ProjectExportPage page;

    public ProjectExportWizard() {
        setWindowTitle(ExportMessages.ProjectWizard_WindowTitle);
        // Dialog settings are read from and stored in the section named by SECTION_NAME.
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(MindMapUI.getImages().getWizBan(
                "export_wiz.png")); //$NON-NLS-1$
    }

    protected IExporter createExporter() {
        IMindMap sourceMindMap = getSourceMindMap();
        ProjectExporter exporter = new ProjectExporter(sourceMindMap.getSheet(),
                sourceMindMap.getCentralTopic(), getTargetPath());
        // The exporter receives the wizard's dialog settings before init is called.
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    protected void addValidPages() {
        addPage(new VerifyWizardPageWithPro20141031(
                ExportMessages.ProjectExportJob_Name));
        addPage(page = new ProjectExportPage());
    }

    protected String getFormatName() {
        return ExportMessages.ProjectWizard_FormatName;
    }

    protected boolean isExtensionCompatible(String fileName, String expected) {
        // Accepts only when the base check passes and the expected extension is .mpp in any letter
        // case. E.g. an expected ".MPP" can pass, but ".xml" never does.
        if (super.isExtensionCompatible(fileName, expected)
                && FILE_EXT.equalsIgnoreCase(expected))
            return true;
        return false;
    }

    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        // The base handling runs first; the localized message then appears on the options page.
        page.setErrorMessage(e.getLocalizedMessage());
    }

    @Override
    protected String getSuggestedFileName() {
        // Appends .mpp to the base suggestion; a base of "Plan" gives "Plan.mpp".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    private class ProjectExportPage extends ProjectExportPageBase {

        public ProjectExportPage() {
            super(PAGE_NAME, ExportMessages.ProjectPage_Title);
            setDescription(ExportMessages.ProjectPage_Description);
        }

        protected void setDialogFilters(FileDialog dialog,
                List<String> filterNames, List<String> filterExtensions) {
            // Inserting at index 0 puts the *.mpp filter ahead of any filters the base class adds,
            // so it is the first choice in the file dialog.
            filterNames.add(0, ExportMessages.ProjectPage_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(dialog, filterNames, filterExtensions);
        }
    }

}
