/*
 * Export wizard for PowerPoint that lets the user pick .ppt or .pptx in the file dialog and runs a
 * PPTExporter in the matching mode. The page records the dialog it configures, so getExtension can
 * read the selected filter later. Both createExporter and getFormatName call getExtension, which
 * can also rewrite the target path to end in .pptx. Export errors go to the base wizard and to the
 * page.
 */
package org.fenbevo.ui.internal.aspose.exports.slide;

import java.util.List;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;

import org.eclipse.swt.widgets.FileDialog;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.aspose.exports.IExportAvailabilityChecker;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.mindmap.MindMapUI;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;

public class PPTExportWizard extends DocumentExportWizard implements
        IExportAvailabilityChecker {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.pptExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.ppt"; //$NON-NLS-1$

    private static final String PPT_EXT = ".ppt"; //$NON-NLS-1$

    private static final String PPTX_EXT = ".pptx"; //$NON-NLS-1$

    /**
     * Set by the page's setDialogFilters; while it is still null the .ppt format is assumed.
     */
    private FileDialog fileDialog;

    private PPTExportPage page;

    public PPTExportWizard() {
        setWindowTitle(ExportMessages.PPTWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(MindMapUI.getImages().getWizBan(
                "export_wiz.png")); //$NON-NLS-1$
    }

    /**
     * getExtension runs before getTargetPath is read, so the exporter is built with the path after
     * any .pptx rewrite.
     */
    @Override
    protected IExporter createExporter() {
        IMindMap mindMap = getSourceMindMap();
        ITopic topic = mindMap.getCentralTopic();
        ISheet sheet = mindMap.getSheet();
        int fileExt = getExtension();
        PPTExporter exporter = new PPTExporter(sheet, topic, getTargetPath(),
                fileExt);
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(ExportMessages.PPTExportJob_Name));
        addPage(page = new PPTExportPage());
    }

    /**
     * Reads the chosen filter through getExtension, which carries the same target-path side effect
     * as in createExporter.
     */
    @Override
    protected String getFormatName() {
        if (getExtension() == PPTExporter.PPT_2007)
            return ExportMessages.PPT2007Wizard_FormatName;
        return ExportMessages.PPTWizard_FormatName;
    }

    public boolean checkAvailability() {
        return true;
    }

    private class PPTExportPage extends PPTExportPageBase {

        public PPTExportPage() {
            super(PAGE_NAME, ExportMessages.PPTPage_Title);
            setDescription(ExportMessages.PPTPage_Description);
        }

        /**
         * Each filter is inserted at index 0, so after both calls .ppt comes first and .pptx
         * second, with the names in the same order, ahead of the base page's filters.
         */
        @Override
        protected void setDialogFilters(FileDialog fileDialog,
                List<String> filterNames, List<String> filterExtensions) {
            filterNames.add(0, ExportMessages.PPT2007Page_FilterName);
            filterNames.add(0, ExportMessages.PPTPage_FilterName);
            filterExtensions.add(0, "*" + PPTX_EXT);//$NON-NLS-1$
            filterExtensions.add(0, "*" + PPT_EXT); //$NON-NLS-1$
            PPTExportWizard.this.fileDialog = fileDialog;
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

    }

    /**
     * On top of the base check, .ppt and .pptx are both accepted in any case.
     */
    @Override
    protected boolean isExtensionCompatible(String targetFileName,
            String fileExt) {
        if (super.isExtensionCompatible(targetFileName, fileExt)
                && (PPT_EXT.equalsIgnoreCase(fileExt) || PPTX_EXT
                        .equalsIgnoreCase(fileExt)))
            return true;

        return false;
    }

    @Override
    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        page.setErrorMessage(e.getLocalizedMessage());
    }

    // 1 for the .ppt format, 2 for .pptx; also fixes up the target path for .pptx
    private int getExtension() {
        if (fileDialog == null)
            return PPTExporter.PPT_97_2003;
        // The index of the filter the user picked also reads the extension list the page filled
        // in.
        int index = fileDialog.getFilterIndex();
        String ext = fileDialog.getFilterExtensions()[index];
        // When .pptx is picked, a path ending in .ppt in any case gets an x appended, so deck.PPT
        // becomes deck.PPTx; a path shorter than four characters fails the regionMatches test and
        // is left unchanged.
        if (ext.equals("*" + PPTX_EXT)) {
            String path = getTargetPath();
            if (path.regionMatches(true, path.length() - PPT_EXT.length(),
                    PPT_EXT, 0, PPT_EXT.length()))
                setTargetPath(path + 'x');
            return PPTExporter.PPT_2007;
        }
        return PPTExporter.PPT_97_2003;
    }

    /**
     * Always suggests .ppt; getExtension changes it to .pptx when that filter is chosen.
     */
    @Override
    protected String getSuggestedFileName() {
        return super.getSuggestedFileName() + PPT_EXT;
    }

}
