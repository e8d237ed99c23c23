package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;

import java.util.Comparator;

/** 
 Compares two TimephasedData objects.
 
*/
class TimephasedDataComparator implements Comparator
{
    public int compareData(TimephasedData x, TimephasedData y)
    {
        // Orders first by data type, so all entries of one type sort together before any by start
        // time.
        if (x.getTimephasedDataType() != y.getTimephasedDataType())
            return Int32Formatter.compare(x.getTimephasedDataType(),
                y.getTimephasedDataType());

        // Within one type, entries are ordered by start date.
        return x.getStartDateTime().compareTo(y.getStartDateTime());
    }

    /** 
     Compares two objects.
     
     @param x The first object to compare.
     @param y The second object to compare.
     @return Signed integer representing the relationship between two objects.
    */
    @Override
    public int compare(Object x, Object y)
    {
        return compareData((TimephasedData) x, (TimephasedData) y);
    }
}
