package org.fenbevo.ui.internal.aspose.exports;

/**
 * An export wizard that can tell whether its export can run here; one that answers false is hidden
 * or disabled.
 */
public interface IExportAvailabilityChecker {

    /**
     * Answers whether this export can run in the current environment.
     */
    boolean checkAvailability();

}
