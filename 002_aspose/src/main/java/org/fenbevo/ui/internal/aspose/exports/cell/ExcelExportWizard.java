/*
 * Sets up the Excel export wizard, which writes either .xls or .xlsx depending on the filter
 * picked in the save dialog. The options page inserts both filters and hands its FileDialog to the
 * wizard. getExtension later reads the selected filter index, and both createExporter and
 * getFormatName call it, so the format, the format name and possibly the target path follow that
 * choice. When no dialog has been recorded, the 97-2003 format is assumed. The page shares the
 * wizard's dialog settings, which are passed to the ExcelExporter, and export errors are shown on
 * that page.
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

public class ExcelExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.ExcelExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.excel"; //$NON-NLS-1$

    private static final String XLS_EXT = ".xls"; //$NON-NLS-1$

    private static final String XLSX_EXT = ".xlsx"; //$NON-NLS-1$

    private ExcelExportPage page;

    /**
     * Set by the page's setDialogFilters and read by getExtension; it stays null until the page
     * has configured its save dialog.
     */
    private FileDialog fileDialog;

    public ExcelExportWizard() {
        setWindowTitle(ExportMessages.ExcelWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    @Override
    protected IExporter createExporter() {
        IMindMap sourceMindMap = getSourceMindMap();
        // Must run before getTargetPath on the next line, because it may rewrite the target path.
        int extension = getExtension();
        ExcelExporter exporter = new ExcelExporter(sourceMindMap.getSheet(),
                sourceMindMap.getCentralTopic(), getTargetPath(), extension);
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(
                ExportMessages.ExcelExportJob_Name));
        addPage(page = new ExcelExportPage());
    }

    @Override
    protected String getFormatName() {
        // getExtension can update the target path here too, so asking for the format name may
        // change it.
        int extension = getExtension();
        if (extension == ExcelExporter.EXCEL_2007) {
            return ExportMessages.Excel2007Wizard_FormatName;
        }
        return ExportMessages.ExcelWizard_FormatName;
    }

    @Override
    protected boolean isExtensionCompatible(String targetPath, String ext) {
        // Accepts .xls or .xlsx in any letter case, and only when the superclass also accepts the
        // target.
        if (super.isExtensionCompatible(targetPath, ext) && (XLS_EXT
                .equalsIgnoreCase(ext) || XLSX_EXT.equalsIgnoreCase(ext))) {
            return true;
        }
        return false;
    }

    @Override
    protected void handleExportException(Throwable e) {
        super.handleExportException(e);
        // Puts the exception's localized message on the options page after the superclass has
        // handled it.
        page.setErrorMessage(e.getLocalizedMessage());
    }

    /**
     * Returns the format code for the selected filter: 6 for .xlsx, 5 for
     * .xls. Appends "x" to the target path when .xlsx is chosen but the path
     * lacks it.
     */
    private int getExtension() {
        // Without a recorded dialog there is no filter choice, so the 97-2003 format is returned.
        if(fileDialog==null){
        	return ExcelExporter.EXCEL_97_2003;
        }
        int index = fileDialog.getFilterIndex();
        // After setDialogFilters the patterns read .xls first and .xlsx second, so index 1 selects
        // .xlsx; the comparison is exact and case-sensitive.
        if (fileDialog.getFilterExtensions()[index].equals("*" + XLSX_EXT)) { //$NON-NLS-1$
        	// For example, "a.xls" becomes "a.xlsx", while "a.xlsx" is left alone because its last
        	// four characters are "xlsx". A path shorter than four characters gives a negative
        	// offset, so regionMatches returns false and the path is not changed.
        	String path = getTargetPath();
        	// Only a path ending in ".xls" gets the "x".
        	if(!path.regionMatches(true, path.length() - XLS_EXT.length(), XLS_EXT, 0, XLS_EXT.length()))
        		return ExcelExporter.EXCEL_2007;
            else {
            	setTargetPath(path + "x"); //$NON-NLS-1$
				return ExcelExporter.EXCEL_2007;
			}
        }
        return ExcelExporter.EXCEL_97_2003;
    }

    @Override
    protected String getSuggestedFileName() {
        // The suggestion always ends in .xls, which matches the first filter in the dialog.
        return super.getSuggestedFileName() + XLS_EXT;
    }

    private class ExcelExportPage extends ExcelExportPageBase {

        public ExcelExportPage() {
            super(PAGE_NAME, ExportMessages.ExcelPage_Title);
            setDescription(ExportMessages.ExcelPage_Description);
        }

        @Override
        protected void setDialogFilters(FileDialog dialog,
                List<String> namesList, List<String> extsList) {
            // Each add at index 0 pushes the earlier entry down, so afterwards both lists read
            // .xls first and .xlsx second and stay aligned by index.
            namesList.add(0, ExportMessages.Excel2007Page_FilterName);
            namesList.add(0, ExportMessages.ExcelPage_FilterName);
            extsList.add(0, "*" + XLSX_EXT); //$NON-NLS-1$
            extsList.add(0, "*" + XLS_EXT); //$NON-NLS-1$
            // Kept so that getExtension can later read which filter the user picked.
            fileDialog = dialog;
            super.setDialogFilters(dialog, namesList, extsList);
        }

    }
}
