/*
 * Builds a wizard that exports the current mind map to a Rich Text Format file through
 * WordExporter. DocumentExportWizard gets a verify page and the RTF options page from
 * addValidPages. It checks the chosen extension with isExtensionCompatible and calls
 * createExporter to build the exporter for the target path. The options page offers eight include
 * switches, with no attachment option. The wizard's dialog settings section is handed to the
 * exporter in its constructor and again by setter before init(). Export errors pass through the
 * base handler and are then shown on the options page.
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

public class RTFExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.rtfExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.rtf"; //$NON-NLS-1$

    private static final String FILE_EXT = ".rtf"; //$NON-NLS-1$

    /**
     * Filled in by addValidPages and used by handleExportException to show error text.
     */
    private RTFExportPage page;

    public RTFExportWizard() {
        setWindowTitle(ExportMessages.RTFWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$

    }

    @Override
    protected void addValidPages() {
        // The verify page precedes the options page in the wizard's page order.
        addPage(new VerifyWizardPage20141031(ExportMessages.RTFExportJob_Name));
        addPage(page = new RTFExportPage());

    }

    @Override
    protected String getFormatName() {
        return ExportMessages.RTFWizard_FormatName;
    }

    @Override
    protected IExporter createExporter() {
        // The exporter takes the sheet and central topic from the source map, plus the target
        // path. It is configured and initialized before it is returned.
        IMindMap sourceMindMap = getSourceMindMap();
        ITopic central = sourceMindMap.getCentralTopic();
        ISheet sheet = sourceMindMap.getSheet();
        // 3 selects the RTF output format
        WordExporter exporter = new WordExporter(sheet, central, getTargetPath(),
                WordExporter.RTF, getDialogSettings());
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;

    }

    @Override
    protected boolean isExtensionCompatible(String defaultTargetExtension,
            String dialogTargetExtension) {
        // True only when the base check agrees and the extension equals ".rtf" regardless of case.
        // For example, ".Rtf" passes and ".doc" fails.
        if (super.isExtensionCompatible(defaultTargetExtension,
                dialogTargetExtension)
                && FILE_EXT.equalsIgnoreCase(dialogTargetExtension))
            return true;
        return false;
    }

    @Override
    protected void handleExportException(Throwable exception) {
        super.handleExportException(exception);
        // Displays the throwable's localized message once the base handling is done.
        page.setErrorMessage(exception.getLocalizedMessage());
    }

    @Override
    protected String getSuggestedFileName() {
        // A base name of "Map" gives "Map.rtf".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    private class RTFExportPage extends MSExportWizardPage {

        public RTFExportPage() {
            super(PAGE_NAME, ExportMessages.RTFPage_Title);
        }

        @Override
        protected void createAdditionalWidgets(Composite parent) {
            // Eight option keys sit between createAllCheck and endAllCheckCreation;
            // "includeAttachment" is not among them.
            createAllCheck(parent);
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
            // The RTF name and "*.rtf" are both placed at index 0, so they stay matched by index
            // and lead the filter list.
            filterNames.add(0, ExportMessages.RTFPage_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

        @Override
        public void createControl(Composite parent) {
            // Creates the base control first, then the content controls, then the number controls.
            super.createControl(parent);
            createContentControls();
            createNumberControls();
        }

    }

}
