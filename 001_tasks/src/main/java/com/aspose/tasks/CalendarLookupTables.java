/*
 * Holds two shared static integer maps, both created empty when the class loads.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

class CalendarLookupTables {
    protected static IntegerMap primaryTable = new IntegerMap();

    protected static IntegerMap secondaryTable = new IntegerMap();
}
