/*
 * Builds a wizard that exports the current mind map to a PDF document through WordExporter.
 * DocumentExportWizard takes a verify page followed by the PDF options page from addValidPages. It
 * accepts a file name through isExtensionCompatible and then calls createExporter for the target
 * path. The options page offers nine include switches keyed by strings, grouped under an all
 * check. The wizard's dialog settings go to the exporter twice, in the constructor and through
 * setDialogSettings, before init(). On failure, the base handler runs first and the message is
 * then placed on the options page.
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
import org.fenbevo.ui.internal.aspose.exports.MSExportWizardPage;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.mindmap.MindMapUI;
import org.fenbevo.ui.wizards.DocumentExportWizard;
import org.fenbevo.ui.wizards.IExporter;

public class PDFExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.pdfExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.pdf"; //$NON-NLS-1$

    private static final String FILE_EXT = ".pdf"; //$NON-NLS-1$

    /**
     * Assigned in addValidPages; handleExportException shows error text on it.
     */
    private PDFExportPage page;

    public PDFExportWizard() {
        setWindowTitle(ExportMessages.PDFWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    @Override
    protected IExporter createExporter() {
        // The map supplies both the central topic and the sheet. The exporter is configured with
        // settings before init() is called and returned ready to run.
        IMindMap sourceMindMap = getSourceMindMap();
        ITopic central = sourceMindMap.getCentralTopic();
        ISheet sheet = sourceMindMap.getSheet();
        // 4 selects the PDF output format
        WordExporter exporter = new WordExporter(sheet, central, getTargetPath(),
                WordExporter.PDF, getDialogSettings());
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        // Adding the verify page before the options page fixes their order in the wizard.
        addPage(new VerifyWizardPage20141031(ExportMessages.PDFExportJob_Name));
        addPage(page = new PDFExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.PDFWizard_FormatName;
    }

    @Override
    protected boolean isExtensionCompatible(String defaultTargetExtension,
            String dialogTargetExtension) {
        // Requires both the base check and a ".pdf" extension compared without case. For example,
        // ".PDF" passes and ".odt" fails.
        if (super.isExtensionCompatible(defaultTargetExtension,
                dialogTargetExtension)
                && FILE_EXT.equalsIgnoreCase(dialogTargetExtension))
            return true;
        return false;
    }

    @Override
    protected void handleExportException(Throwable exception) {
        super.handleExportException(exception);
        // Uses the localized message of the throwable after the base handling has run.
        page.setErrorMessage(exception.getLocalizedMessage());
    }

    @Override
    protected String getSuggestedFileName() {
        // A base name of "Map" gives "Map.pdf".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    private class PDFExportPage extends MSExportWizardPage {

        public PDFExportPage() {
            super(PAGE_NAME, ExportMessages.PDFPage_Title);
        }

        @Override
        protected void createAdditionalWidgets(Composite parent) {
            // The all check opens the group and endAllCheckCreation closes it. The nine option
            // keys are created in between, in this order.
            createAllCheck(parent);
            createBooleanWidget(parent, "includeAttachment"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeHyperlink"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeMarkers"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeLabels"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeImage"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeNotes"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeRelationships"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeSummaries"); //$NON-NLS-1$
            createBooleanWidget(parent, "includeFloatingTopics"); //$NON-NLS-1$
            endAllCheckCreation();
        }

        @Override
        protected void setDialogFilters(FileDialog fileDialog,
                List<String> filterNames, List<String> filterExtensions) {
            // Inserting at index 0 in both lists keeps the PDF name aligned with "*.pdf" and
            // places this pair first.
            filterNames.add(0, ExportMessages.PDFPage_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

        @Override
        public void createControl(Composite parent) {
            // The base control is created before the content and number controls, which are then
            // added in that order.
            super.createControl(parent);
            createContentControls();
            createNumberControls();
        }

    }

}
