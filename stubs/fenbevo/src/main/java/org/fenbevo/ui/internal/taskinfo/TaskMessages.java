/* Stand-in for the fenbevo host: texts of the task info. */
package org.fenbevo.ui.internal.taskinfo;

import org.eclipse.osgi.util.NLS;

public class TaskMessages extends NLS {

    private static final String BUNDLE_NAME = "org.fenbevo.ui.internal.taskinfo.messages"; //$NON-NLS-1$

    public static String AssignedTo_label;

    public static String Priority_label;

    public static String StartDate_label;

    public static String Duration_label;

    public static String EndDate_label;

    public static String Progress_label;

    public static String CheckPoint_label;

    public static String Dependency_FS_label;

    public static String Dependency_FF_label;

    public static String Dependency_SS_label;

    public static String Dependency_SF_label;

    public static String Duration_format;

    static {
        NLS.initializeMessages(BUNDLE_NAME, TaskMessages.class);
    }

    private TaskMessages() {
    }
}
