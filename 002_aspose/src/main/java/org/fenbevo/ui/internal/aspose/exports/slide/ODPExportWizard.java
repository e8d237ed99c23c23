/*
 * Export wizard that writes the mind map to an OpenDocument presentation by running a PPTExporter
 * in ODP mode. It shows a verification page first and then a page whose file dialog lists the .odp
 * filter at the top. createExporter builds and initialises the exporter for the chosen target
 * path. Export errors are reported both through the base wizard and on that page.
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

public class ODPExportWizard extends DocumentExportWizard implements
        IExportAvailabilityChecker {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.odpExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.odp"; //$NON-NLS-1$

    private static final String FILE_EXT = ".odp"; //$NON-NLS-1$

    private ODPExportPage page;

    public ODPExportWizard() {
        setWindowTitle(ExportMessages.ODPWizard_WindowTitle);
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
     * returned, so its parts are queued by then.
     */
    @Override
    protected IExporter createExporter() {
        IMindMap mindMap = getSourceMindMap();
        ITopic topic = mindMap.getCentralTopic();
        ISheet sheet = mindMap.getSheet();
        PPTExporter exporter = new PPTExporter(sheet, topic, getTargetPath(),
                PPTExporter.ODP);
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    /**
     * The verification page is added first, so it comes before the ODP page.
     */
    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(ExportMessages.ODPExportJob_Name));
        addPage(page = new ODPExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.ODPWizard_FormatName;
    }

    private class ODPExportPage extends PPTExportPageBase {

        public ODPExportPage() {
            super(PAGE_NAME, ExportMessages.ODPPage_Title);
            setDescription(ExportMessages.ODPPage_Description);
        }

        /**
         * Inserting at index 0 puts the ODP filter and its name ahead of whatever the base page
         * adds.
         */
        @Override
        protected void setDialogFilters(FileDialog fileDialog,
                List<String> filterNames, List<String> filterExtensions) {
            filterNames.add(0, ExportMessages.ODPPage_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }
    }

    /**
     * A target passes only when the base check passes and the extension is .odp in any case, so
     * .ODP is accepted and .ppt is not.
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
     * page is assigned in addValidPages, and the exception's message is shown on it after the base
     * handling.
     */
    @Override
    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        page.setErrorMessage(e.getLocalizedMessage());
    }

    /**
     * Appends .odp to the base wizard's suggestion.
     */
    @Override
    protected String getSuggestedFileName() {
        return super.getSuggestedFileName() + FILE_EXT;
    }

}
