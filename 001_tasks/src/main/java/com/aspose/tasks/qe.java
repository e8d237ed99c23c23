/*
 * Sets four inherited oz fields to fixed values when constructed.
 */
package com.aspose.tasks;

class qe extends oz
{
    qe()
    {
        c = 8;
        b = 10;

        f = 16;
        e = 18;
    }
}
