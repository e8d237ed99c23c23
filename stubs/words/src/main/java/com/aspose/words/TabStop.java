// Stand-in for the Words document library (package com.aspose.words): one tab stop of a paragraph.
package com.aspose.words;

public class TabStop {
    final double position;
    /** 0 left, 1 centre, 2 right, 3 decimal, 4 bar, 6 list, 7 clear (removes an inherited stop). */
    final int alignment;
    /** 0 none, 1 dots, 2 dashes, 3 line, 4 heavy line, 5 middle dots. */
    final int leader;

    public TabStop(double position, int alignment, int leader) {
        if (alignment < 0 || alignment > 7 || alignment == 5 || leader < 0 || leader > 5)
            throw new IllegalArgumentException("Unknown tab alignment or leader " + alignment + "/" + leader); //$NON-NLS-1$ //$NON-NLS-2$
        this.position = position;
        this.alignment = alignment;
        this.leader = leader;
    }
}
