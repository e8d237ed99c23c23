/* Stand-in for the fenbevo host: texts of the export and import wizards. */
package org.fenbevo.ui.internal.wizards;

import org.eclipse.osgi.util.NLS;

public class WizardMessages extends NLS {

    private static final String BUNDLE_NAME = "org.fenbevo.ui.internal.wizards.messages"; //$NON-NLS-1$

    public static String DocumentExportPage_SettingsGroup_title;

    public static String DocumentExportPage_AllContents_text;

    public static String DocumentExportPage_IncludeOverview;

    public static String DocumentExportPage_SeparateOverviews;

    public static String DocumentExportPage_IncludeHyperlinks;

    public static String DocumentExportPage_IncludeAttachments;

    public static String DocumentExportPage_IncludeMarkers;

    public static String DocumentExportPage_IncludeLabels;

    public static String DocumentExportPage_IncludeImages;

    public static String DocumentExportPage_IncludeNotes;

    public static String DocumentExportPage_IncludeRelationships;

    public static String DocumentExportPage_IncludeSummaries;

    public static String DocumentExportPage_IncludeFloatingTopics;

    public static String DocumentExportPage_Sample_CentralTopic;

    public static String DocumentExportPage_Sample_MainTopic1;

    public static String DocumentExportPage_Sample_Subtopic1;

    public static String DocumentExportPage_Sample_Subtopic2;

    public static String DocumentExportPage_Sample_Summary1;

    public static String DocumentExportPage_Sample_FloatingTopic1;

    public static String DocumentExportPage_Sample_Label1;

    public static String DocumentExportPage_Sample_Label2;

    public static String DocumentExportPage_Sample_Notes;

    public static String DocumentExport_FailedToCopyAttachmentFile;

    public static String DocumentExport_FailedToCopyMarker;

    public static String Export_SeeAlso;

    public static String Export_Initializing;

    public static String Export_Finishing;

    public static String Export_FailedWhenExport;

    public static String Export_UncompatibleFormat_title;

    public static String Export_UncompatibleFormat_message;

    public static String ExportPage_ToFile_text;

    public static String ExportPage_Browse_text;

    public static String ExportPage_OverwriteWithoutWarning_text;

    public static String ExportPage_FileDialog_title;

    public static String ExportPage_FileDialog_AllFiles;

    public static String ExportPage_FileExists_message;

    public static String NoContentPage_title;

    public static String NoContentPage_message;

    public static String ImportPage_FromFile_text;

    public static String ImportPage_FileDialog_title;

    public static String ImportPage_Destination_text;

    public static String ImportPage_NewWorkbook_text;

    public static String ImportPage_CurrentWorkbook_text;

    public static String ImportPage_NoFile_message;

    public static String Import_FailedWhenImport;

    static {
        NLS.initializeMessages(BUNDLE_NAME, WizardMessages.class);
    }

    private WizardMessages() {
    }
}
