/*
 * Builds the deprecated wizard that exports only to the Excel 2007 .xlsx format. Its constructor
 * picks the excel2007 dialog-settings section and the banner. addValidPages adds the verification
 * page and then the shared Excel options page, whose layout and root-position choices land in that
 * same settings object. createExporter passes those settings to an ExcelExporter fixed to the 2007
 * format for the mind map's sheet and central topic. Errors raised during export are shown on the
 * options page.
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

@Deprecated
public class Excel2007ExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.Excel2007ExportPage"; //$NON-NLS-1$

    /**
     * This section name differs from those used by ExcelExportWizard and CSVExportWizard.
     */
    private static final String SECTION_NAME = "org.fenbevo.ui.export.excel2007"; //$NON-NLS-1$

    private static final String FILE_EXT = ".xlsx"; //$NON-NLS-1$

    /**
     * Assigned when pages are added; handleExportException writes the error message to it.
     */
    private Excel2007ExportPage page;

    public Excel2007ExportWizard() {
        setWindowTitle(ExportMessages.Excel2007Wizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    @Override
    protected IExporter createExporter() {
        IMindMap sourceMindMap = getSourceMindMap();
        // format code 6: Excel 2007 (.xlsx)
        ExcelExporter exporter = new ExcelExporter(sourceMindMap.getSheet(),
                        sourceMindMap.getCentralTopic(), getTargetPath(),
                        ExcelExporter.EXCEL_2007);
        // Gives the exporter the settings into which the options page wrote excelType and
        // positionType.
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(
                ExportMessages.Excel2007ExportJob_Name));
        addPage(page = new Excel2007ExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.Excel2007Wizard_FormatName;
    }

    @Override
    protected boolean isExtensionCompatible(String targetPath, String ext) {
        // Requires .xlsx in any letter case, such as ".XLSX", and the superclass's approval;
        // ".xls" is rejected here.
        if (super.isExtensionCompatible(targetPath, ext)
                && FILE_EXT.equalsIgnoreCase(ext)) {
            return true;
        }
        return false;
    }

    @Override
    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        // Shows the exception's localized message on the options page after the superclass has
        // handled it.
        page.setErrorMessage(e.getLocalizedMessage());
    }

    @Override
    protected String getSuggestedFileName() {
        // Appends .xlsx to the superclass's suggested base name, so "Map" becomes "Map.xlsx".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    private class Excel2007ExportPage extends ExcelExportPageBase {

        public Excel2007ExportPage() {
            super(PAGE_NAME, ExportMessages.Excel2007Page_Title);
            setDescription(ExportMessages.Excel2007Page_Description);
        }

        @Override
        protected void setDialogFilters(FileDialog dialog,
                List<String> namesList, List<String> extsList) {
            // Placing the name and the pattern at index 0 makes the .xlsx filter the first entry
            // and keeps each name at the same index as its pattern.
            namesList.add(0, ExportMessages.Excel2007Page_FilterName);
            extsList.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(dialog, namesList, extsList);
        }
    }
}
