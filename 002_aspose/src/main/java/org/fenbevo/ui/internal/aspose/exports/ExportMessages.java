package org.fenbevo.ui.internal.aspose.exports;

import org.eclipse.osgi.util.NLS;

/**
 * NLS binds each public static String field to the same-named key in the messages bundle. Renaming
 * a field without renaming its key leaves the field holding a missing-message placeholder.
 */
public class ExportMessages extends NLS {
    private static final String BUNDLE_NAME = "org.fenbevo.ui.internal.aspose.exports.messages";//$NON-NLS-1$

    private ExportMessages() {
    }

    static {
        // Must run in the static initializer so every field is filled before any class reads a
        // message.
        NLS.initializeMessages(BUNDLE_NAME, ExportMessages.class);
    }

    /**
     * Each export format has the same six keys: wizard window title, format name, page title, page
     * description, file-dialog filter name and job name. A new format needs all six here and in
     * the bundle.
     */
    public static String WordWizard_WindowTitle;

    public static String WordWizard_FormatName;

    public static String WordPage_Title;

    public static String WordPage_Description;

    public static String WordPage_FilterName;

    public static String WordExportJob_Name;

    public static String Word2007Wizard_WindowTitle;

    public static String Word2007Wizard_FormatName;

    public static String Word2007Page_Title;

    public static String Word2007Page_Description;

    public static String Word2007Page_FilterName;

    public static String Word2007ExportJob_Name;

    public static String PPTWizard_WindowTitle;

    public static String PPTWizard_FormatName;

    public static String PPTPage_Title;

    public static String PPTPage_Description;

    public static String PPTPage_FilterName;

    public static String PPTExportJob_Name;

    public static String PPT2007Wizard_WindowTitle;

    public static String PPT2007Wizard_FormatName;

    public static String PPT2007Page_Title;

    public static String PPT2007Page_Description;

    public static String PPT2007Page_FilterName;

    public static String PPT2007ExportJob_Name;

    public static String ODPWizard_WindowTitle;

    public static String ODPWizard_FormatName;

    public static String ODPPage_Title;

    public static String ODPPage_Description;

    public static String ODPPage_FilterName;

    public static String ODPExportJob_Name;

    public static String ExcelWizard_WindowTitle;

    public static String ExcelWizard_FormatName;

    public static String ExcelPage_Title;

    public static String ExcelPage_Description;

    public static String ExcelPage_FilterName;

    public static String ExcelExportJob_Name;

    public static String Excel2007Wizard_WindowTitle;

    public static String Excel2007Wizard_FormatName;

    public static String Excel2007Page_Title;

    public static String Excel2007Page_Description;

    public static String Excel2007Page_FilterName;

    public static String Excel2007ExportJob_Name;

    public static String PDFWizard_WindowTitle;

    public static String PDFWizard_FormatName;

    public static String PDFPage_Title;

    public static String PDFPage_Description;

    public static String PDFPage_FilterName;

    public static String PDFExportJob_Name;

    public static String ODTWizard_WindowTitle;

    public static String ODTWizard_FormatName;

    public static String ODTPage_Title;

    public static String ODTPage_Description;

    public static String ODTPage_FilterName;

    public static String ODTExportJob_Name;

    public static String RTFWizard_WindowTitle;

    public static String RTFWizard_FormatName;

    public static String RTFPage_Title;

    public static String RTFPage_Description;

    public static String RTFPage_FilterName;

    public static String RTFExportJob_Name;

    public static String CSVWizard_WindowTitle;

    public static String CSVWizard_FormatName;

    public static String CSVPage_Title;

    public static String CSVPage_Description;

    public static String CSVPage_FilterName;

    public static String CSVExportJob_Name;

    public static String ODSWizard_WindowTitle;

    public static String ODSWizard_FormatName;

    public static String ODSPage_Title;

    public static String ODSPage_Description;

    public static String ODSPage_FilterName;

    public static String ODSExportJob_Name;

    public static String ProjectWizard_WindowTitle;

    public static String ProjectWizard_FormatName;

    public static String ProjectPage_Title;

    public static String ProjectPage_Description;

    public static String ProjectPage_FilterName;

    public static String ProjectExportJob_Name;

    /**
     * Options for the project export page.
     */
    public static String ProjectExportPage_IncludeHyperlinks;

    /**
     * The lower-case first letter differs from its neighbours. The bundle key must match this
     * field exactly, including case.
     */
    public static String projectExportPage_IncludeNotes;

    public static String ProjectExportPage_SkipCompletedTasks;

    public static String ProjectPage_TableLayout_Label;

    public static String ProjectExportPage_Button;

    /**
     * The three Excel table layouts and their preview labels are kept as matching pairs.
     */
    public static String ExcelPage_TableLayout_Label;

    public static String ExcelPage_TableLayout_Pivot;

    public static String ExcelPage_TableLayout_MergedCell;

    public static String ExcelPage_TableLayout_Outline;

    public static String ExcelPage_PreviewLabel_MergedCell;

    public static String ExcelPage_PreviewLabel_Pivot;

    public static String ExcelPage_PreviewLabel_Outline;

    /**
     * Script-saving controls, shown only when the debug system property is set.
     */
    public static String MSExportWizardPage_SaveScript_Text;

    public static String MSExportWizardPage_Browse_Text;

    public static String MSExportWizardPage_SelectSaveDirectory_Text;

    public static String MSExportWizardPage_IncludeTaskInfo;

    public static String MSExportWizardPage_CentralTopicAsTitle;

    public static String MSExportWizardPage_FileFormat_Label;

    /**
     * Nine content levels and nine number levels.
     */
    public static String DocumentPage_ContentLabel;

    public static String DocumentPage_ContentLevel1;

    public static String DocumentPage_ContentLevel2;

    public static String DocumentPage_ContentLevel3;

    public static String DocumentPage_ContentLevel4;

    public static String DocumentPage_ContentLevel5;

    public static String DocumentPage_ContentLevel6;

    public static String DocumentPage_ContentLevel7;

    public static String DocumentPage_ContentLevel8;

    public static String DocumentPage_ContentLevel9;

    public static String DocumentPage_NumberLabel;

    public static String DocumentPage_NumberLevel1;

    public static String DocumentPage_NumberLevel2;

    public static String DocumentPage_NumberLevel3;

    public static String DocumentPage_NumberLevel4;

    public static String DocumentPage_NumberLevel5;

    public static String DocumentPage_NumberLevel6;

    public static String DocumentPage_NumberLevel7;

    public static String DocumentPage_NumberLevel8;

    public static String DocumentPage_NumberLevel9;

    /**
     * Used by the Excel exporter rather than by a page.
     */
    public static String ExcelExporter_TaskInfo_Marker;
    
    /**
     * Labels for the row or column choice of root topic position.
     */
    public static String ExcelPage_RootTopicPosition_row;

    public static String ExcelPage_RootTopicPosition_column;

    public static String ExcelPage_RootTopicPosition_label;

    /**
     * Texts for the priority mapping page.
     */
    public static String PriorityPage_Text;

    public static String FenbeVo_Priority_Text;

    public static String MSProject_Priority_Text;

    public static String Plugin_Id;

    public static String Default_Priority;

    public static String Priority;

    public static String Priority_warningMessage;
}
