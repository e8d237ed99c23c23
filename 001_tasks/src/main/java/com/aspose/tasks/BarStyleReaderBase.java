/*
 * Base for readers that turn a byte block into a list of Gantt bar styles; bitsToIndexes helps
 * subclasses expand a 64-bit flag word into index numbers.
 */
package com.aspose.tasks;

abstract class BarStyleReaderBase
{
    public abstract com.aspose.tasks.private_.collections.ObjectList<GanttBarStyle> readStyles(byte[] data);

    // collects the positions of the set bits, shifted by start
    protected com.aspose.tasks.private_.collections.ObjectList<java.lang.Integer> bitsToIndexes(int start, long bitfield)
    {
        com.aspose.tasks.private_.collections.ObjectList<java.lang.Integer> out = new com.aspose.tasks.private_.collections.ObjectList<java.lang.Integer>();
        long mask = 1L;
        // Example: bitfield 0b101 with start 10 gives [10, 12]; all 64 bits are tested, so bit 63
        // is included too.
        for (long i = 0; i < 64; i++)
        {
            if ((bitfield & mask) != 0L)
                out.addItem(java.lang.Integer.valueOf((int)i + start));
            mask <<= 1;
        }

        return out;
    }

    protected com.aspose.tasks.private_.collections.ObjectList<GanttBarStyle> styles;
}
