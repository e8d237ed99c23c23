/*
 * Abstract base for the calendars: subclasses supply the eras and the date parts of a DateTime.
 * The base holds the shared year setting and a read-only flag that setters consult through
 * checkReadOnly. Min and max dates default to copies of the DateTime limits.
 */
package com.aspose.tasks.private_.ms.System.Globalization;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.DeepCloneable;

public abstract class Calendar implements DeepCloneable, Cloneable {

    private boolean readOnly;
    public static int currentEra = 0;
    /**
     * -1 means not set; subclasses override getYear to replace it with their own default on first
     * read.
     */
    int year = -1;

    protected Calendar() {}

    public abstract int[] getEras();

    public DateTime getMaxDate() {
        return DateTime.MaxValue.Clone();
    }

    public DateTime getMinDate() {
        return DateTime.MinValue.Clone();
    }

    public int getYear() {
        return year;
    }

    public void setYear(int value) {
        checkReadOnly();
        year = value;
    }

    public abstract int getDayOfMonth(DateTime time);
    public abstract int getDayOfWeek(DateTime time);
    public abstract int getEra(DateTime time);
    public abstract int getMonth(DateTime time);
    public abstract int getYear(DateTime time);

    /**
     * Copies through the subclass's deepClone, then clears the read-only flag so the copy can be
     * changed even when the source is frozen.
     */
    @Override
    public Object clone() {
        Calendar result = (Calendar) this.deepClone();
        result.setReadOnly(false);
        return result;
    }

    void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    void checkReadOnly() {
        if (readOnly)
            throw new InvalidOperationException("InvalidOperation_ReadOnly");
    }
}
