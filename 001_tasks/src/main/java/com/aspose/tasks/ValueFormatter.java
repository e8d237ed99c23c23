/*
 * Static helpers that turn internal codes, flags and task or resource state into display text,
 * plus one that marks an XML element as nil. Unknown codes either fall back to a fixed label or
 * return null, depending on the method.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlElement;

class ValueFormatter {

    public static void setNil(XmlElement element) {
        // Sets the nil attribute in the XML Schema instance namespace to "true", the schema's
        // marker for an element that carries no value.
        element.setAttribute("nil", "http://www.w3.org/2001/XMLSchema-instance", "true");
    }

    /**
     * Only mode 1 looks at subEstimated; mode 2 gives "Fixed Units/Time", and every other value,
     * negative ones included, gives "Fixed Units".
     */
    public static String formatTaskType(int constraintMode, boolean subEstimated) {
        switch (constraintMode) {
            case 1:
                return subEstimated ? "Fixed Duration and Units/Time" : "Fixed Duration and Units";
            case 2:
                return "Fixed Units/Time";
            default:
                return "Fixed Units";
        }
    }

    public static String formatEarnedValueMethod(int constraintUnits) {
        switch (constraintUnits) {
            // The default label sits on case 0, so any value other than 1 yields "Duration".
            default:
            case 0:
                return "Duration";
            case 1:
                return "Physical";
        }
    }

    public static String formatFlag(boolean flag) {
        return flag ? "1" : "0";
    }

    public static String formatActive(boolean flag) {
        return flag ? "Active" : "Inactive";
    }

    public static String wrapInBraces(String text) {
        return StringConcat.concat(new String[]{"{", text, "}"});
    }

    /**
     * Each name covers a band of 200. For example, 500 / 200 = 2 gives "Normal" and 999 gives
     * "Top". A value of 1000 or more counts as "Top", and a negative value as "Lowest".
     */
    public static String formatPriority(int binType) {
        return new String[]{"Lowest", "Low", "Normal", "High", "Top"}[Math.max(0, Math.min(binType / 200, 4))];
    }

    public static String formatConstraintType(int constraintType) {
        switch (constraintType) {
            case 1:
                return "As Late As Possible";
            case 2:
                return "Mandatory Start";
            case 3:
                return "Mandatory Finish";
            case 4:
                return "Start On or After";
            case 5:
                return "Start On or Before";
            case 6:
                return "Finish On or After";
            case 7:
                return "Finish On or Before";
            default:
                // Returns null for 0 and for any code outside 1..7, so callers get no label for
                // those.
                return null;
        }
    }

    public static String formatStatus(Task task) {
        // A negative percentage counts as "Not Started" and anything at or above 100 as
        // "Completed"; getPercentComplete may be called twice.
        if (task.getPercentComplete() <= 0)
            return "Not Started";
        else if (task.getPercentComplete() < 100)
            return "In Progress";
        else
            return "Completed";
    }

    public static String formatResourceType(Resource resource) {

        switch (resource.getType()) {
            case 0:
                return "Material";
            case 1:
                return "Labor";
            case 2:
                return "Nonlabor";
            default:
                // Any type other than 0, 1 or 2 gives null.
                return null;
        }
    }

    public static String formatLinkType(int relationshipType) {
        switch (relationshipType) {
            case 0:
                return "Finish to Finish";
            case 2:
                return "Start to Finish";
            case 3:
                return "Start to Start";
            // Code 1 has no case of its own and lands here along with every unknown value.
            default:
                // "Finish To Start" is default.
                return "Finish to Start";
        }
    }
}
