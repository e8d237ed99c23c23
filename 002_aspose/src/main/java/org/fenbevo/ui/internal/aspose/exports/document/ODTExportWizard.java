/*
 * Builds a wizard that exports the current mind map to an OpenDocument text file through
 * WordExporter. DocumentExportWizard gets a verify page and then the ODT options page from
 * addValidPages. It filters the chosen file name through isExtensionCompatible and calls
 * createExporter to make the exporter for the target path. The options page offers include
 * switches, each identified by a string key. The wizard's dialog settings section is passed to the
 * exporter both in its constructor and through setDialogSettings. Export failures go through the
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

public class ODTExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.odtExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.odt"; //$NON-NLS-1$

    private static final String FILE_EXT = ".odt"; //$NON-NLS-1$

    /**
     * Set when addValidPages runs; handleExportException uses it to display error text.
     */
    private ODTExportPage page;

    public ODTExportWizard() {
        setWindowTitle(ExportMessages.ODTWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    @Override
    protected IExporter createExporter() {
        // The exporter is constructed with the target path and settings, given the settings again,
        // and initialized before it is returned.
        IMindMap sourceMindMap = getSourceMindMap();
        ITopic central = sourceMindMap.getCentralTopic();
        ISheet sheet = sourceMindMap.getSheet();
        // 5 selects the ODT output format
        WordExporter exporter = new WordExporter(sheet, central, getTargetPath(),
                WordExporter.ODT, getDialogSettings());
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected void addValidPages() {
        // The verify page is added first, so it comes before the options page in page order.
        addPage(new VerifyWizardPage20141031(ExportMessages.ODTExportJob_Name));
        addPage(page = new ODTExportPage());
    }

    @Override
    protected String getFormatName() {
        return ExportMessages.ODTWizard_FormatName;
    }

    @Override
    protected boolean isExtensionCompatible(String defaultTargetExtension,
            String dialogTargetExtension) {
        // Only ".odt" in any letter case passes, and only if the base check also passes. For
        // example, "ODT" passes and "doc" fails.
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
        // A base name of "Map" gives "Map.odt".
        return super.getSuggestedFileName() + FILE_EXT;
    }

    private class ODTExportPage extends MSExportWizardPage {

        public ODTExportPage() {
            super(PAGE_NAME, ExportMessages.ODTPage_Title);
        }

        @Override
        protected void createAdditionalWidgets(Composite parent) {
            // The nine boolean widgets sit between createAllCheck and endAllCheckCreation. Each
            // string is the key of one include option.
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
            // Index 0 of both lists keeps the ODT name and "*.odt" paired and ahead of the entries
            // that follow.
            filterNames.add(0, ExportMessages.ODTPage_FilterName);
            filterExtensions.add(0, "*" + FILE_EXT); //$NON-NLS-1$
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

        @Override
        public void createControl(Composite parent) {
            // Builds the base control first, then adds the content controls and then the number
            // controls.
            super.createControl(parent);
            createContentControls();
            createNumberControls();
        }

    }

}
