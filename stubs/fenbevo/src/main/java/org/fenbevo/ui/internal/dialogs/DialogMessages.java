/* Stand-in for the fenbevo host: texts of the host's dialogs. */
package org.fenbevo.ui.internal.dialogs;

import org.eclipse.osgi.util.NLS;

public class DialogMessages extends NLS {

    private static final String BUNDLE_NAME = "org.fenbevo.ui.internal.dialogs.messages"; //$NON-NLS-1$

    public static String Save_title;

    public static String Overwrite_title;

    public static String Overwrite_message;

    static {
        NLS.initializeMessages(BUNDLE_NAME, DialogMessages.class);
    }

    private DialogMessages() {
    }
}
