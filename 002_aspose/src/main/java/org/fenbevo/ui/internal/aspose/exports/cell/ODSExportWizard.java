/*
 * Builds a wizard that exports the current mind map's sheet to an OpenDocument spreadsheet through
 * ExcelExporter. The base DocumentExportWizard drives the flow. It takes the pages from
 * addValidPages, checks the chosen file name with isExtensionCompatible, and then calls
 * createExporter to build the exporter for the target path. One dialog settings section is shared
 * by the wizard and the exporter. An export error goes through the base handler and is then shown
 * on the ODS page.
 */
package org.fenbevo.ui.internal.aspose.exports.cell;

import java.util.List;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;

import org.eclipse.swt.widgets.FileDialog;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.mindmap.MindMapUI;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;

public class ODSExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.ODSExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.ods"; //$NON-NLS-1$

    private static final String FILE_EXT = ".ods"; //$NON-NLS-1$

    /**
     * Assigned in addValidPages; handleExportException writes export error text onto it.
     */
    private ODSExportPage page;

    public ODSExportWizard() {
        setWindowTitle(ExportMessages.ODSWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    @Override
    protected IExporter createExporter() {
        // The sheet and central topic come from the source map. The exporter receives the wizard's
        // dialog settings before init() runs and is returned already initialized.
        IMindMap sourceMindMap = getSourceMindMap();
        // 14 selects the ODS output format
        ExcelExporter exporter = new ExcelExporter(sourceMindMap.getSheet(),
                sourceMindMap.getCentralTopic(), getTargetPath(), ExcelExporter.ODS);
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(ExportMessages.ODSExportJob_Name));
        addPage(page = new ODSExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.ODSWizard_FormatName;
    }

    @Override
    protected boolean isExtensionCompatible(String defaultTargetExtension,
            String dialogTargetExtension) {
        // Accepts only when the base check passes and the dialog extension is ".ods" in any letter
        // case. For example, ".ODS" is accepted, while ".xlsx" is rejected even if the base check
        // allows it.
        if (super.isExtensionCompatible(defaultTargetExtension,
                dialogTargetExtension) && FILE_EXT.equalsIgnoreCase(dialogTargetExtension))
            return true;
        return false;
    }

    @Override
    protected void handleExportException(Throwable exception) {
        super.handleExportException(exception);
        page.setErrorMessage(exception.getLocalizedMessage());
    }

    @Override
    protected String getSuggestedFileName() {
        // A base name of "Map" yields "Map.ods".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    private class ODSExportPage extends ExcelExportPageBase {

        public ODSExportPage() {
            super(PAGE_NAME, ExportMessages.ODSPage_Title);
            setDescription(ExportMessages.ODSPage_Description);
        }

        @Override
        protected void setDialogFilters(FileDialog fileDialog,
                List<String> filterNames, List<String> filterExtensions) {
            // The name and the pattern both go to index 0 of their lists, so they stay paired by
            // index and come before any entries already in the lists.
            filterNames.add(0, ExportMessages.ODSPage_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

    }

}
