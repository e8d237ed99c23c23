/*
 * Runs every converter in the column in iteration order and returns the text of the last one, or
 * null when the column is empty; earlier results are discarded.
 */
package com.aspose.tasks;

import java.util.Iterator;

class CompositeTextConverter implements AssignmentToColumnTextConverter {
    final Iterable<?> column;

    CompositeTextConverter(Iterable<?> column) {
        this.column = column;
    }

    @Override
    public String invoke(ResourceAssignment assignment) {
        String result = null;
        for (Iterator iterator = column.iterator(); iterator.hasNext(); ) {
            // Each element must be an AssignmentToColumnTextConverter, otherwise the cast throws
            // ClassCastException.
            AssignmentToColumnTextConverter converter = (AssignmentToColumnTextConverter)iterator.next();
            result = converter.invoke(assignment);
        }

        return result;
    }
}
