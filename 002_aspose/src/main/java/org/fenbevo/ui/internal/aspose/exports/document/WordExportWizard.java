/*
 * Builds a wizard that exports the mind map to a Word document in either .doc or .docx form
 * through WordExporter. The output format is not fixed. The options page keeps a reference to the
 * file dialog when it installs its filters, and getExtension later reads the dialog's selected
 * filter to pick the format, also turning a ".doc" target path into ".docx". Both getFormatName
 * and createExporter call getExtension, so either call can change the target path. If the dialog
 * was never given to the page, the format falls back to the .doc one. Export errors go to the base
 * handler and then onto the options page.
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

public class WordExportWizard extends DocumentExportWizard {

    private static final String PAGE_NAME = "org.fenbevo.ui.export.wordExportPage"; //$NON-NLS-1$

    private static final String SECTION_NAME = "org.fenbevo.ui.export.word"; //$NON-NLS-1$

    private static final String DOC_EXT = ".doc"; //$NON-NLS-1$

    private static final String DOCX_EXT = ".docx"; //$NON-NLS-1$

    /**
     * Null until the page's setDialogFilters runs; getExtension treats null as the .doc format.
     */
    private FileDialog fileDialog;

    /**
     * Assigned in addValidPages; handleExportException shows error text on it.
     */
    private WordExportPage page;

    public WordExportWizard() {
        setWindowTitle(ExportMessages.WordWizard_WindowTitle);
        setDialogSettings(AsposePlugin.getDialogSettings(SECTION_NAME));
        setDefaultPageImageDescriptor(
                MindMapUI.getImages().getWizBan("export_wiz.png")); //$NON-NLS-1$
    }

    @Override
    protected void addValidPages() {
        addPage(new VerifyWizardPage20141031(ExportMessages.WordExportJob_Name));
        addPage(page = new WordExportPage());
    }

    @Override
    protected String getFormatName() {
        // getExtension may rewrite the target path here as a side effect.
        if (getExtension() == WordExporter.WORD_2007)
            return ExportMessages.Word2007Wizard_FormatName;
        return ExportMessages.WordWizard_FormatName;
    }

    @Override
    protected IExporter createExporter() {
        IMindMap sourceMindMap = getSourceMindMap();
        ITopic central = sourceMindMap.getCentralTopic();
        ISheet sheet = sourceMindMap.getSheet();
        // Read once, so the same format value goes to the exporter's constructor.
        int extension = getExtension();
        WordExporter exporter = new WordExporter(sheet, central, getTargetPath(),
                extension, getDialogSettings());
        exporter.setDialogSettings(getDialogSettings());
        exporter.init();
        return exporter;
    }

    @Override
    protected boolean isExtensionCompatible(String defaultTargetExtension,
            String dialogTargetExtension) {
        // Either ".doc" or ".docx" passes in any letter case, provided the base check also passes.
        // For example, "Map.DOCX" passes and "Map.rtf" fails.
        if (super.isExtensionCompatible(defaultTargetExtension,
                dialogTargetExtension)
                && (DOC_EXT.equalsIgnoreCase(dialogTargetExtension)
                        || DOCX_EXT.equalsIgnoreCase(dialogTargetExtension)))
            return true;
        return false;
    }

    @Override
    protected void handleExportException(Throwable exception) {
        super.handleExportException(exception);
        page.setErrorMessage(exception.getLocalizedMessage());
    }

    private class WordExportPage extends MSExportWizardPage {

        public WordExportPage() {
            super(PAGE_NAME, ExportMessages.WordPage_Title);
            setDescription(ExportMessages.WordPage_Description);
        }

        @Override
        protected void setDialogFilters(FileDialog fileDialog,
                List<String> filterNames, List<String> filterExtensions) {
            // Each entry is inserted at index 0, docx first and doc second. The lists therefore
            // start as names [WordPage_FilterName, Word2007Page_FilterName] and patterns ["*.doc",
            // "*.docx"], aligned by index with .doc as the first filter.
            filterNames.add(0, ExportMessages.Word2007Page_FilterName);
            filterNames.add(0, ExportMessages.WordPage_FilterName);
            filterExtensions.add(0, "*" + DOCX_EXT); //$NON-NLS-1$
            filterExtensions.add(0, "*" + DOC_EXT); //$NON-NLS-1$
            // Keeps the dialog so getExtension can read its selected filter after the user picks a
            // file.
            WordExportWizard.this.fileDialog = fileDialog;
            super.setDialogFilters(fileDialog, filterNames, filterExtensions);
        }

        @Override
        public void createControl(Composite parent) {
            super.createControl(parent);
            createContentControls();
            createNumberControls();
        }

    }

    /**
     * Returns the output format chosen in the file dialog: 2 for .docx,
     * otherwise 1 for .doc. Choosing .docx also appends the missing "x" to
     * the target path.
     */
    private int getExtension() {
        if (fileDialog == null)
            return WordExporter.WORD_97_2003;

        // The selected index picks an entry of the dialog's pattern array. For example, choosing
        // the "*.docx" filter returns the .docx format.
        int filterIndex = fileDialog.getFilterIndex();
        String[] filterExtensions = fileDialog.getFilterExtensions();
        if (filterExtensions[filterIndex].equals("*" + DOCX_EXT)) { //$NON-NLS-1$
            String targetPath = getTargetPath();
            // A path ending in ".doc" becomes ".docx" when "x" is appended; any other path is
            // left unchanged.
            if (targetPath.regionMatches(true, targetPath.length() - DOC_EXT.length(),
                    DOC_EXT, 0, DOC_EXT.length()))
                setTargetPath(targetPath + "x"); //$NON-NLS-1$
            return WordExporter.WORD_2007;
        }
        return WordExporter.WORD_97_2003;
    }

    @Override
    protected String getSuggestedFileName() {
        // Suggests the .doc form by default, so a base name of "Map" gives "Map.doc".
        return super.getSuggestedFileName() + DOC_EXT;
    }
}
