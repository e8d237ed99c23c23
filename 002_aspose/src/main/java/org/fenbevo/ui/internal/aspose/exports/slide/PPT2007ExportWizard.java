/*
 * Export wizard that writes the mind map to a .pptx presentation by running a PPTExporter in
 * PPT_2007 mode. It shows a verification page first and then a page whose file dialog lists the
 * .pptx filter at the top. createExporter builds and initialises the exporter for the chosen
 * target path. Export errors are reported both by the base wizard and on that page.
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

@Deprecated
public class PPT2007ExportWizard extends DocumentExportWizard implements
        IExportAvailabilityChecker {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.ppt2007ExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.ppt2007"; //$NON-NLS-1$

    private static final String FILE_EXT = ".pptx"; //$NON-NLS-1$

    private PPT2007ExportPage page;

    public PPT2007ExportWizard() {
        setWindowTitle(ExportMessages.PPT2007Wizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(MindMapUI.getImages().getWizBan(
                "export_wiz.png")); //$NON-NLS-1$
    }

    /**
     * Always reports this export as available.
     */
    public boolean checkAvailability() {
        return true;
    }

    /**
     * The exporter receives this wizard's dialog settings and is initialised before it is
     * returned, so its parts are already queued.
     */
    @Override
    protected IExporter createExporter() {
        IMindMap mindMap = getSourceMindMap();
        ITopic topic = mindMap.getCentralTopic();
        ISheet sheet = mindMap.getSheet();
        PPTExporter exporter = new PPTExporter(sheet, topic, getTargetPath(),
                PPTExporter.PPT_2007);
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    /**
     * The verification page comes first, followed by the .pptx page.
     */
    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(ExportMessages.PPT2007ExportJob_Name));
        addPage(page = new PPT2007ExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.PPT2007Wizard_FormatName;
    }

    private class PPT2007ExportPage extends PPTExportPageBase {

        public PPT2007ExportPage() {
            super(PAGE_NAME, ExportMessages.PPT2007Page_Title);
            setDescription(ExportMessages.PPT2007Page_Description);
        }

        /**
         * Inserting at index 0 puts the .pptx filter and its name ahead of the base page's own
         * filters.
         */
        @Override
        protected void setDialogFilters(FileDialog fileDialog,
                List<String> filterNames, List<String> filterExtensions) {
            filterNames.add(0, ExportMessages.PPT2007Page_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

    }

    /**
     * Both the base check and a .pptx extension, in any case, are needed; .PPTX is accepted and
     * .ppt is refused.
     */
    @Override
    protected boolean isExtensionCompatible(String targetFileName,
            String fileExt) {
        if (super.isExtensionCompatible(targetFileName, fileExt)
                && FILE_EXT.equalsIgnoreCase(fileExt))
            return true;

        return false;
    }

    /**
     * The page created in addValidPages shows the exception's message after the base handling.
     */
    @Override
    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        page.setErrorMessage(e.getLocalizedMessage());
    }

    /**
     * Appends .pptx to the base wizard's suggestion.
     */
    @Override
    protected String getSuggestedFileName() {
        return super.getSuggestedFileName() + FILE_EXT;
    }

}
