/*
 * Final ti subclass that sets six inherited fields to rising fixed values.
 */
package com.aspose.tasks;

final class qm extends ti
{
    public qm()
    {
        a = 0;
        b = 4;
        c = 8;
        d = 12;
        f = 14;
        e = 18;
    }
}
