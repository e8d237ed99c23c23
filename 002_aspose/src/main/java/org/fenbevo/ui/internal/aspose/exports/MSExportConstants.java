package org.fenbevo.ui.internal.aspose.exports;

/**
 * Dialog-settings keys and priority defaults shared by the export pages. Changing a key string
 * orphans values users have already saved.
 */
public class MSExportConstants {

    /**
     * Setting this system property to any value, even empty, turns on the script-saving controls.
     */
    public static final String PROP_DEBUGGING = "org.fenbevo.ui.debug.export.msoffice"; //$NON-NLS-1$

    public static final String SAVE_SCRIPT_PATH = "saveScriptPath"; //$NON-NLS-1$

    public static final String EXCEL_TYPE = "excelType"; //$NON-NLS-1$

    public static final String CENTRAL_TOPIC_POSITION_TYPE = "positionType";

    public static final String INCLUDE_TASK_INFO = "includeTaskInfo"; //$NON-NLS-1$

    public static final String CENTRAL_TOPIC_AS_TITLE = "centralTopicAsRowOne"; //$NON-NLS-1$

    public static final String SKIP_COMPLETED_TASKS = "skipthecompletedtasks"; //$NON-NLS-1$

    public static final String PROJECT_TYPE = "projectType"; //$NON-NLS-1$

    public static final String PREFIX_PRIORITY = "org.fenbevo.ui.aspose.exports.project.priority"; //$NON-NLS-1$

    /**
     * Nine matches the length of DEFAULT_PRIORITYS.
     */
    public static final int DEFAULT_PRIORITY_FLAG = 9;

    public static final int DEFAULT_PRIORITY = 500;

    /**
     * Ordered from highest to lowest, with 500 (DEFAULT_PRIORITY) in the middle at index 4.
     */
    public static final int[] DEFAULT_PRIORITYS = new int[] { 900, 800, 700,
            600, 500, 400, 300, 200, 100 };

    public static final String PRIORITY_LINE = "______________"; //$NON-NLS-1$

}
