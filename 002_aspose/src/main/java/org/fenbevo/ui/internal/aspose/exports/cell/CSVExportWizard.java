/*
 * Sets up the CSV export wizard. The constructor loads a dialog-settings section and a banner
 * image, and addValidPages adds a verification page followed by the shared Excel options page.
 * createExporter builds an ExcelExporter in CSV mode for the source mind map's sheet and central
 * topic, writing to the chosen target path. The options page writes its layout and root-position
 * choices into the wizard's dialog settings, and createExporter hands that same object to the
 * exporter. Export failures go through the base handler first and are then shown as the page's
 * error message.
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

public class CSVExportWizard extends DocumentExportWizard {

    /**
     * Page identifier passed to the options page's constructor.
     */
    private static final String PAGE_NAME = "org.fenbevo.ui.export.CSVExportPage"; //$NON-NLS-1$

    /**
     * Name of the dialog-settings section this wizard reads and writes; the two Excel wizards use
     * different section names.
     */
    private static final String SECTION_NAME = "org.fenbevo.ui.export.csv"; //$NON-NLS-1$

    /**
     * The one extension used for the save-dialog filter, the compatibility check and the suggested
     * file name.
     */
    private static final String FILE_EXT = ".csv"; //$NON-NLS-1$

    /**
     * Assigned in addValidPages; handleExportException writes to it, so pages must have been added
     * before an export error is handled.
     */
    private CSVExportPage page;

    public CSVExportWizard() {
        setWindowTitle(ExportMessages.CSVWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    @Override
    protected IExporter createExporter() {
        IMindMap sourceMindMap = getSourceMindMap();
        // format code 1: CSV
        ExcelExporter exporter = new ExcelExporter(sourceMindMap.getSheet(),
                        sourceMindMap.getCentralTopic(), getTargetPath(),
                        ExcelExporter.CSV);
        // The exporter receives the wizard's dialog settings, the object into which the options
        // page stores excelType and positionType.
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(
                ExportMessages.CSVExportJob_Name));
        addPage(page = new CSVExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.CSVWizard_FormatName;
    }

    /**
     * Accepts a target only when the superclass accepts it and the extension is .csv in any letter
     * case, so ".CSV" passes and ".xls" does not.
     */
    @Override
    protected boolean isExtensionCompatible(String targetPath, String ext) {
        if (super.isExtensionCompatible(targetPath, ext)
                && FILE_EXT.equalsIgnoreCase(ext)) {
            return true;
        }
        return false;
    }

    @Override
    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        // After the base handling, the exception's localized message is put on the options page so
        // the user sees it there.
        page.setErrorMessage(e.getLocalizedMessage());
    }

    @Override
    protected String getSuggestedFileName() {
        // If the superclass suggests "Map", the result is "Map.csv".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    /**
     * Uses the shared Excel controls unchanged; only the title, the description and the
     * save-dialog filters differ.
     */
    private class CSVExportPage extends ExcelExportPageBase {

        public CSVExportPage() {
            super(PAGE_NAME, ExportMessages.CSVPage_Title);
            setDescription(ExportMessages.CSVPage_Description);
        }

        @Override
        protected void setDialogFilters(FileDialog dialog,
                List<String> namesList, List<String> extsList) {
            // Adding the name and the pattern at index 0 of their lists makes CSV the first filter
            // and keeps the two lists aligned by index.
            namesList.add(0, ExportMessages.CSVPage_FilterName);
            extsList.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(dialog, namesList, extsList);
        }
    }
}
