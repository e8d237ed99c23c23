package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.util.Comparator;

/**
 * Comparator for instances of the ExtendedAttributeDefinition structure.
 */
class ExtendedAttributeComparator implements Comparator {
    //region Methods

    /**
     * Compares two ExtendedAttributeDefinition elements by their field number.
     *
     * @param a A first extended attribute.
     * @param b A second extended attribute.
     * @return Negative value if a comes before b in a sorted sequence;
     * 		   positive value if a comes after b in a sorted sequence;
     * 		   zero if a == b.
     */
    public int compareFieldIds(ExtendedAttributeDefinition a,
                               ExtendedAttributeDefinition b) {
        // An empty field id is rejected before parsing, so the caller gets a TasksException
        // instead of a parse error.
        if (StringConcat.isNullOrEmpty(a.getFieldId())) {
            throw new TasksException(
                "FieldId of extended attribute cannot be null or empty.");
        }
        if (StringConcat.isNullOrEmpty(b.getFieldId())) {
            throw new TasksException(
                "FieldId of extended attribute cannot be null or empty.");
        }

        // Ids are compared as numbers, not as text, so "10" sorts after "9". Text that is not
        // numeric fails here.
        int aNum = Int32Formatter.parse(a.getFieldId());
        int bNum = Int32Formatter.parse(b.getFieldId());

        // Explicit comparisons are used instead of subtraction, which avoids int overflow for ids
        // of opposite sign.
        if (aNum > bNum) {
            return 1;
        }

        if (aNum < bNum) {
            return -1;
        }

        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be ExtendedAttributeDefinition, or the casts throw
        // ClassCastException.
        return compareFieldIds(
                (ExtendedAttributeDefinition) o1,
                (ExtendedAttributeDefinition) o2);
    }
    //endregion
}
