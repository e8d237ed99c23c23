/* Stand-in for the fenbevo host: a dependency of a task on its predecessor. */
package org.fenbevo.ui.internal.taskinfo;

import org.fenbevo.core.ITopic;

public class Dependency {

    /** The type codes, as kept in the task info. */
    public static final String FS = "FS", FF = "FF", SS = "SS", SF = "SF"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    private final ITopic predecessor;

    private final String type;

    public Dependency(ITopic predecessor, String type) {
        this.predecessor = predecessor;
        this.type = type;
    }

    /** null when the predecessor is no longer in the workbook. */
    public ITopic getPredecessor() {
        return predecessor;
    }

    public String getType() {
        return type;
    }

    /** The type's label, e.g. TaskMessages.Dependency_FS_label. */
    public String getTypeName() {
        if (FF.equals(type))
            return TaskMessages.Dependency_FF_label;
        if (SS.equals(type))
            return TaskMessages.Dependency_SS_label;
        if (SF.equals(type))
            return TaskMessages.Dependency_SF_label;
        return TaskMessages.Dependency_FS_label;
    }
}
