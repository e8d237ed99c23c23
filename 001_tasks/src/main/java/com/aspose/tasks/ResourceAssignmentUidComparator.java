/*
 * Orders resource assignments by ascending Uid as a raw Comparator; any other object type fails
 * the cast in compare.
 */
package com.aspose.tasks;

import java.util.Comparator;

class ResourceAssignmentUidComparator implements Comparator {
    public int compareUid(final ResourceAssignment a, final ResourceAssignment b) {
         int uidA = a.getUid();
        int uidB = b.getUid();
        // Explicit comparisons rather than subtraction keep extreme uids such as Integer.MIN_VALUE
        // in the right order.
        if (uidA > uidB)
            return 1;
        else if (uidA < uidB)
            return -1;
        else
            return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareUid((ResourceAssignment) o1, (ResourceAssignment) o2);
    }

}
