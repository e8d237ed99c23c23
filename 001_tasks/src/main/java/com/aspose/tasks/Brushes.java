/*
 * Static factories for project processing steps; createCalculator returns a TaskChangeHandler when
 * the project's calculate-after-edit flag is set and a NoOpStep otherwise.
 */
package com.aspose.tasks;

class Brushes {

    public static ProjectProcessor createLinkResolver() {
        return new TaskLinkResolver();
    }

    public static ProjectProcessor createEffortDrivenStrategy() {
        return new ProjectLeveler();
    }

    public static ProjectProcessor createManualStrategy() {
        return new EarnedValueCalculator();
    }

    public static ProjectChangeListener createCalculator(Project project) {
        return project.getCalculateAfterEdit()
                ? new TaskChangeHandler()
                : new NoOpStep();
    }
}
