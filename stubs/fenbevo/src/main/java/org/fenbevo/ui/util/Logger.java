/* Stand-in for the fenbevo host: the host's error log. */
package org.fenbevo.ui.util;

import java.util.logging.Level;

public class Logger {

    private static final java.util.logging.Logger LOG = java.util.logging.Logger
            .getLogger("org.fenbevo.ui"); //$NON-NLS-1$

    private Logger() {
    }

    public static void log(Throwable e, String message) {
        LOG.log(Level.SEVERE, message, e);
    }
}
