/*
 * Builds a wizard that exports the current mind map to a .docx file through WordExporter. It also
 * reports itself as always available through IExportAvailabilityChecker. DocumentExportWizard
 * takes a verify page and a docx options page from addValidPages. It checks the file name with
 * isExtensionCompatible and builds the exporter in createExporter for the chosen target path. The
 * wizard's dialog settings section is passed to the exporter in its constructor and again through
 * setDialogSettings before init(). Export errors go through the base handler and are then set on
 * the options page.
 */
package org.fenbevo.ui.internal.aspose.exports.document;

import java.util.List;

import net.fenbevo.verify.ui.VerifyWizardPage20141031;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.exports.ExportMessages;
import org.fenbevo.ui.internal.aspose.exports.IExportAvailabilityChecker;
import org.fenbevo.ui.internal.aspose.exports.MSExportWizardPage;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.mindmap.MindMapUI;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;

@Deprecated
public class Word2007ExportWizard extends DocumentExportWizard
        implements IExportAvailabilityChecker {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.word2007ExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.word2007"; //$NON-NLS-1$

    private static final String FILE_EXT = ".docx"; //$NON-NLS-1$

    /**
     * Assigned in addValidPages and read by handleExportException to show error text.
     */
    private Word2007ExportPage page;

    public Word2007ExportWizard() {
        setWindowTitle(ExportMessages.Word2007Wizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    /**
     * Returns true unconditionally, without checking the map or anything else.
     */
    public boolean checkAvailability() {
        return true;
    }

    @Override
    protected IExporter createExporter() {
        // The sheet, central topic and target path feed the exporter, which is given settings and
        // initialized before it is returned.
        IMindMap sourceMindMap = getSourceMindMap();
        ITopic central = sourceMindMap.getCentralTopic();
        ISheet sheet = sourceMindMap.getSheet();
        // 2 selects the DOCX output format
        WordExporter exporter = new WordExporter(sheet, central, getTargetPath(),
                WordExporter.WORD_2007, getDialogSettings());
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        // The verify page is added first, ahead of the options page.
        addPage(new VerifyWizardPage20141031(
                ExportMessages.Word2007ExportJob_Name));
        addPage(page = new Word2007ExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.Word2007Wizard_FormatName;
    }

    @Override
    protected boolean isExtensionCompatible(String defaultTargetExtension,
            String dialogTargetExtension) {
        // Only ".docx", ignoring case, passes, and only after the base check also passes. A ".doc"
        // name is therefore rejected by this wizard.
        if (super.isExtensionCompatible(defaultTargetExtension,
                dialogTargetExtension)
                && FILE_EXT.equalsIgnoreCase(dialogTargetExtension))
            return true;
        return false;
    }

    @Override
    protected void handleExportException(Throwable exception) {
        super.handleExportException(exception);
        // Shows the throwable's localized message after the base handling.
        page.setErrorMessage(exception.getLocalizedMessage());
    }

    @Override
    protected String getSuggestedFileName() {
        // A base name of "Map" becomes "Map.docx".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    private class Word2007ExportPage extends MSExportWizardPage {

        public Word2007ExportPage() {
            super(PAGE_NAME, ExportMessages.Word2007Page_Title);
            setDescription(ExportMessages.Word2007Page_Description);
        }

        @Override
        protected void setDialogFilters(FileDialog fileDialog,
                List<String> filterNames, List<String> filterExtensions) {
            // The name and "*.docx" both go to index 0 of their lists, keeping them paired and
            // first.
            filterNames.add(0, ExportMessages.Word2007Page_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

        @Override
        public void createControl(Composite parent) {
            // Builds the base control first, then adds the content controls and the number
            // controls in that order.
            super.createControl(parent);
            createContentControls();
            createNumberControls();
        }

    }

}
