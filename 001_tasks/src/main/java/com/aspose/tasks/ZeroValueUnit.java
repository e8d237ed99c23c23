package com.aspose.tasks;

import java.util.Iterator;

/** 
 Represents zero values for timephased data
 
*/
class ZeroValueUnit extends TimeScaledUnit
{
    /** 
     The value of this unit.
     
    */
    public double amount;

    public ZeroValueUnit()
    {
    }

    /** 
     Returns a value indicating whether neither this unit nor any of its child units has a positive amount.
     
     @return <c>true</c> if no amount is positive; otherwise, <c>false</c>.
    */
    public boolean isZeroTotal()
    {
        // Every child is cast to this type, so units must hold only ZeroValueUnit items or a
        // ClassCastException follows.
        Iterator it = entries.iterator();
        while (it.hasNext())
        {
            ZeroValueUnit valueUnit = (ZeroValueUnit) it.next();
            if (valueUnit.amount > 0)
                return false;
        }

        // Negative amounts count as zero; an empty child list reduces to checking this unit alone.
        return amount <= 0;
    }
}
