package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;

import java.util.Iterator;

/** 
 Represents TimeSpan values for timephased data
 
*/
class TimeSpanValue extends TimeScaledUnit
{
    /**
     * Values are copied into the existing fields rather than shared, so later changes to the
     * arguments do not alter this unit.
     */
    public TimeSpanValue(DurationSpan startTime, Duration timeInterval,
                         DurationSpan totalTime, double totalValue)
    {
        startTime.copyTo(this.startSpan);
        timeInterval.copyTo(this.interval);
        totalTime.copyTo(this.timeValue);
        this.amount = totalValue;
    }

    public TimeSpanValue()
    {
    }

    /** 
     The time value of this unit.
     
    */
    public DurationSpan timeValue = new DurationSpan();

    /**
     The duration the unit's work is spread over.
    */
    public DurationSpan duration = startSpan;

    /** 
     The value of this unit.
     
    */
    public double amount;

    /** 
     Returns a value indicating whether neither this unit nor any of its child units has a positive amount.
     
     @return <c>true</c> if no amount is positive; otherwise, <c>false</c>.
    */
    public boolean isZeroTotal()
    {
        // Only direct children are checked, not their descendants, and each must be a
        // TimeSpanValue.
        Iterator it = entries.iterator();
        while (it.hasNext())
        {
            TimeSpanValue valueUnit = (TimeSpanValue) it.next();
            if (valueUnit.amount > 0)
                return false;
        }

        // Negative amounts count as zero; with no children only this unit's amount decides.
        return amount <= 0;
    }
}
