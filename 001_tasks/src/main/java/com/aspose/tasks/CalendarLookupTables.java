package com.aspose.tasks;

import com.aspose.tasks.private_.maps.IntegerMap;

class CalendarLookupTables {
    protected static IntegerMap primaryTable = new IntegerMap();

    protected static IntegerMap secondaryTable = new IntegerMap();
}
