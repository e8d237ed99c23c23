package com.aspose.tasks.private_.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The debug output of the library: messages and throwables go to a java.util.logging logger at
 * level FINE, so they show only when that level is enabled.
 */
public final class DebugLog {
    /**
     * One logger for the package, so enabling FINE on this name turns all debug output on.
     */
    private static final Logger LOGGER = Logger.getLogger("com.aspose.tasks.private_");

    private DebugLog() {
    }

    public static void write(String message) {
        // The message is built by the caller even when FINE is off.
        LOGGER.log(Level.FINE, message);
    }

    /** Writes the message with the throwable's stack. */
    public static void write(String message, Throwable cause) {
        LOGGER.log(Level.FINE, message, cause);
    }
}
