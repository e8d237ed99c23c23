/*
 * Finds, for a color, the index of the palette entry with the nearest brightness; only the low 24
 * RGB bits of each color are read. The constructor turns each entry into a brightness key weighted
 * 30, 59 and 11 for red, green and blue, and keeps the nodes in an array sorted by key, linking
 * nodes with equal keys into a ring. findNearest binary-searches that array for the color's key,
 * breaks ties inside a ring by channel distance, and falls back to the nearest neighboring key
 * when no key matches exactly.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.collections.ObjectList;

/**
 * Maps a color to the index of the closest palette entry.
 */
class PaletteMapper {

    private static class PaletteNode {
        public short key;
        public int index;
        public PaletteNode next;
    }

    private final PaletteNode[] nodes;
    private final int[] palette;

    public PaletteMapper(int[] entries) {

        if (entries == null)
            throw new ArgumentNullException("entries");
        if (entries.length == 0)
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");

        ObjectList<PaletteNode> nodes = new ObjectList<PaletteNode>();
        boolean zeroInserted = false;
        PaletteNode node;

        // Build the relative luminance keys and insert the node.
        for (int i = 0; i < entries.length; i++) {

            int entry = entries[i];
            // Keys range from 0 for black to 25500 for white (255 times 100), so they fit in a
            // short.
            short key = (short) ((((entry >> 16) & 0xFF) * 30) + (((entry >> 8) & 0xFF) * 59) + ((entry & 0xFF) * 11));
            node = new PaletteNode();
            node.key = key;
            node.index = i;

            zeroInserted = insertNode(nodes, node, zeroInserted);
        }

        this.nodes = nodes.toArray(new PaletteNode[0]);
        this.palette = entries;
    }

    /**
     * Gets the index of the closest color in palette.
     */
    public int findNearest(int color) {

        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        short key = (short)((red * 30) + (green * 59) + (blue * 11));

        int high = SystemArray.wrap(this.nodes).getLength();
        int low = 0;
        int paletteIndex = -1;

        while (high != low) {

            int middle = (high + low) / 2;
            PaletteNode node = this.nodes[middle];

            if (key != node.key) {
                if (key > node.key)
                    low = (int)(((high + low) / 2.0) + 0.5);
                else
                    high = middle;
                continue;
            }

            // A node whose next is itself is the only entry with this key; otherwise the ring
            // holds every entry that shares it.
            if (node.next != node) {

                // Several entries share the key; take the one with the smallest color distance.
                int bestDistance = 3 * 255;

                PaletteNode pn = node;
                // Starting at node, the loop stops once pn.next equals node.next, which happens
                // after pn has come back round to node, so each ring member is checked once; for a
                // ring A, B it checks A, then B. Distance is the sum of the three channel
                // differences passed through DurationMath.abs.
                do {

                    int paletteColor = this.palette[pn.index];
                    int distance = (DurationMath.abs(((paletteColor >> 16) & 0xFF) - red)) +
                            (DurationMath.abs(((paletteColor >> 8) & 0xFF) - green)) +
                            (DurationMath.abs((paletteColor & 0xFF) - blue));
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        paletteIndex = pn.index;
                    }

                    pn = pn.next;
                } while (pn.next != node.next);
            }
            else {
                paletteIndex = node.index;
            }
            break;
        }

        // Here the search ended with high equal to low, at the first node whose key exceeds the
        // color's key, or at the array length. Example: black and white entries (keys 0 and 25500)
        // and gray 128,128,128 (key 12800) leave high at 1; the gaps are 12700 up and 12800 down,
        // so white at node 1 is kept.
        if (paletteIndex < 0) {

            // Find the closest existing brightness.
            if (high == this.nodes.length)
                high--;
            else if (high > 0) {

                int lowerKeyDiff = this.nodes[high].key - key;
                int higherKeyDiff = key - this.nodes[high - 1].key;

                if (higherKeyDiff < lowerKeyDiff)
                    high--;
            }

            PaletteNode bestLumMatch = this.nodes[high];
            paletteIndex = bestLumMatch.index;
        }

        return paletteIndex;
    }

    // Insert a node into the palette, preserving order.
    private static boolean insertNode(ObjectList<PaletteNode> nodes, PaletteNode newNode, boolean zeroInserted) {

        // Once a key-zero entry is stored, later entries with key zero (pure black) are dropped,
        // so findNearest returns the first black index.
        if (zeroInserted && (newNode.key <= 0))
            return true;

        int low = 0;
        int high = nodes.size();
        PaletteNode node;

        newNode.next = newNode;

        while (high != low) {

            int middle = (high + low) / 2;

            node = nodes.get(middle);
            if (newNode.key > node.key)
                low = (int)(((high + low) / 2.0) + 0.5);
            else if (newNode.key < node.key)
                high = middle;
            else {
                low = middle;
                PaletteNode n = node;
                while (n.next != node)
                    n = n.next;

                n.next = newNode;
                newNode.next = node;
                break;
            }
        }

        nodes.insert(low, newNode);

        return zeroInserted || (newNode.key == 0);
    }
}
