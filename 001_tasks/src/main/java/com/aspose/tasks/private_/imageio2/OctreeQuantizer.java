/*
 * Converts an image to an 8-bit indexed image. Images under 256 pixels get an exact palette of
 * their distinct colors. Larger ones go through an octree: buildTree adds every pixel and calls
 * reduceTree to merge subtrees whenever leaves exceed maxLeaves. buildImage then calls
 * createColorModel, whose fillPalette averages each leaf into a palette entry and stores its
 * index, and maps each pixel by walking the tree to a leaf, so buildTree must run first. For
 * non-opaque images palette index 0 is reserved for partly transparent pixels, so one fewer leaf
 * is allowed.
 */
package com.aspose.tasks.private_.imageio2;

import com.aspose.tasks.private_.collections.ObjectList;

import java.awt.Color;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

public class OctreeQuantizer {

    protected RenderedImage image;
    protected ColorModel colorModel;
    protected Raster raster;
    /**
     * Leaf limit for the tree; it is one below the requested count when a slot is reserved for
     * transparency.
     */
    protected int maxLeaves;
    protected OctreeNode root;
    protected int nodeCount;
    protected int maxNodeCount;
    protected int nextPaletteIndex;
    protected int leafCount;
    /**
     * Heads of per-level lists, linked through nextReducible, of nodes that have gained a second
     * child.
     */
    protected OctreeNode[] reducibleNodes;
    protected OctreeNode[] paletteNodes;
    /**
     * A java.awt.Transparency constant taken from the source color model.
     */
    protected int transparency;
    protected OctreeNode transparentNode;

    public static RenderedImage quantize(RenderedImage image) {
        int pixelCount = image.getWidth() * image.getHeight();
        // Small images get an exact palette built from their distinct colors.
        if (pixelCount < 256) {
            int transparentIndex = -1;
            ObjectList<Color> colors = new ObjectList<>();
            int[] indices = new int[pixelCount];
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int index = x + y * (image.getWidth());
                    // The cast requires a BufferedImage here. Building Color with alpha makes
                    // contains and indexOf compare full ARGB, so colors that differ only in alpha
                    // get separate entries.
                    Color color = new Color(((BufferedImage) image).getRGB(x, y), true);
                    if (!colors.contains(color)) {
                        if (color.getAlpha() == 0) {
                            // Records the index of the most recent new fully transparent color; it
                            // stays -1 when none occurs.
                            transparentIndex = colors.size();
                        }
                        indices[index] = colors.size();
                        colors.addItem(color);
                    } else {
                        indices[index] = colors.indexOf(color);
                    }
                }
            }
            // size is at most pixelCount, which is below 256, so it fits the 8-bit model.
            int size = colors.size();
            byte[] reds = new byte[size];
            byte[] greens = new byte[size];
            byte[] blues = new byte[size];
            for (int i = 0; i < size; i++) {
                reds[i] = (byte) colors.getItem(i).getRed();
                greens[i] = (byte) colors.getItem(i).getGreen();
                blues[i] = (byte) colors.getItem(i).getBlue();
            }
            IndexColorModel model = new IndexColorModel(8, size, reds, greens, blues, transparentIndex);
            BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, model);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int index = x + y * (image.getWidth());
                    // setRGB lets the IndexColorModel choose the entry for each pixel's color.
                    result.setRGB(x, y, ((BufferedImage) image).getRGB(x, y));
                }
            }
            return result;
        }
        OctreeQuantizer quantizer = new OctreeQuantizer(image);
        quantizer.buildTree();
        return quantizer.buildImage();
    }

    protected RenderedImage buildImage() {
        IndexColorModel model = createColorModel();
        BufferedImage result = new BufferedImage(this.image.getWidth(), this.image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, model);
        WritableRaster writable = result.getRaster();
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                Color color = getPixelColor(x, y);
                writable.setSample(x, y, 0, findPaletteIndex(this.root, color));
            }
        }
        return result;
    }

    protected OctreeQuantizer(RenderedImage image) {
        // A 10 by 10 image allows 100 leaves; any image with 256 or more pixels allows 256.
        this(image, Math.min(256, image.getHeight() * image.getWidth()));
    }

    protected OctreeQuantizer(RenderedImage image, int maxLeaves) {
        this.image = image;
        this.colorModel = image.getColorModel();
        this.raster = image.getData();
        this.transparency = this.colorModel.getTransparency();
        // 1 is Transparency.OPAQUE. Any other mode turns, for example, 256 leaves into 255 and
        // adds a separate leaf node that collects partly transparent pixels.
        if (this.transparency != 1) {
            this.maxLeaves = maxLeaves - 1;
            transparentNode = new OctreeNode();
            transparentNode.leaf = true;
        } else {
            this.maxLeaves = maxLeaves;
        }
    }

    private Color getPixelColor(int x, int y) {
        // getDataElements reads the pixel in the raster's own layout and the color model turns it
        // into ARGB; alpha is kept only for non-opaque images.
        int rgb = colorModel.getRGB(raster.getDataElements(x, y, null));
        return new Color(rgb, this.transparency != Transparency.OPAQUE);
    }

    protected int findPaletteIndex(OctreeNode node, Color color) {
        // Non-opaque pixels with alpha below 255 take reserved index 0 without touching the tree.
        if ((this.transparency != Transparency.OPAQUE && color.getAlpha() != 255)) {
            return 0;
        }
        if (node.leaf) {
            return node.paletteIndex;
        } else {
            // Descends one level per call until it reaches a leaf and uses the paletteIndex set by
            // fillPalette, so createColorModel must have run first.
            int octant = getOctant(color, node.level);
            return findPaletteIndex(node.children[octant], color);
        }
    }

    protected void buildTree() {
        this.reducibleNodes = new OctreeNode[9];
        for (int i = 0; i < this.reducibleNodes.length; i++) {
            this.reducibleNodes[i] = null;
        }
        this.nodeCount = 0;
        this.maxNodeCount = 0;
        this.root = null;
        this.leafCount = 0;
        this.nextPaletteIndex = 8;
        boolean started = false;
        int width = this.image.getWidth();
        int height = this.image.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are visited from the last row and column backward.
                Color color = getPixelColor(width - x - 1, height - y - 1);
                if ((this.transparency != Transparency.OPAQUE && color.getAlpha() != 255)) {
                    // The first partly transparent pixel is also added to the main tree, so root
                    // exists even if every pixel is transparent; later ones only add to
                    // transparentNode.
                    if (!started) {
                        root = addColor(this.root, color, 0);
                        started = true;
                    }
                    transparentNode = addColor(this.transparentNode, color, 0);
                } else {
                    root = addColor(this.root, color, 0);
                }
                // reduceTree is tried after every pixel that pushes the leaf count past maxLeaves.
                if (this.leafCount > this.maxLeaves) {
                    reduceTree();
                }
            }
        }
    }

    protected OctreeNode addColor(OctreeNode node, Color color, int level) {
        if (node == null) {
            node = new OctreeNode();
            ++this.nodeCount;
            if (this.nodeCount > this.maxNodeCount) {
                this.maxNodeCount = this.nodeCount;
            }
            node.level = level;
            // Levels 0 to 8 each choose an octant, so leaves appear at level 9, one per distinct
            // 8-bit color path.
            node.leaf = level > 8;
            if (node.leaf) {
                this.leafCount++;
            }
        }
        // Every node on the path adds the pixel to its sums, so an inner node already holds its
        // subtree's totals when reduceTree turns it into a leaf.
        node.pixelCount++;
        node.redSum += color.getRed();
        node.greenSum += color.getGreen();
        node.blueSum += color.getBlue();
        if (!node.leaf) {
            int octant = getOctant(color, level);
            if (node.children[octant] == null) {
                ++node.childCount;
                // A node with two children becomes a candidate for reduction.
                if (node.childCount == 2) {
                    // childCount reaches 2 only once, so each node is pushed onto its level's list
                    // at most once.
                    node.nextReducible = this.reducibleNodes[level];
                    this.reducibleNodes[level] = node;
                }
            }
            node.children[octant] = addColor(node.children[octant], color,
                    level + 1);
        }
        return node;
    }

    protected IndexColorModel createColorModel() {
        int size = leafCount;
        // In any non-opaque mode there is one extra slot, index 0, for the transparent entry.
        if (transparency != Transparency.OPAQUE) {
            size++;
        }
        byte[] reds = new byte[size];
        byte[] greens = new byte[size];
        byte[] blues = new byte[size];
        int index = 0;
        paletteNodes = new OctreeNode[size];
        // Index 0 is reserved for the transparent color.
        if (transparency != Transparency.OPAQUE) {
            index++;
        }
        fillPalette(root, index, reds, greens, blues);
        IndexColorModel model = null;
        if (this.transparency != Transparency.OPAQUE) {
            model = new IndexColorModel(8, size, reds, greens, blues, 0);
        } else {
            model = new IndexColorModel(8, leafCount, reds, greens, blues);
        }
        return model;
    }

    protected int fillPalette(OctreeNode node, int index, byte[] reds,
                              byte[] greens, byte[] blues) {
        if (node.leaf) {
            // Integer average of the merged pixels: red sums of 300 over 2 pixels give 150.
            reds[index] = (byte) (node.redSum / node.pixelCount);
            greens[index] = (byte) (node.greenSum / node.pixelCount);
            blues[index] = (byte) (node.blueSum / node.pixelCount);
            node.paletteIndex = index;
            paletteNodes[index] = node;
            // Children are visited in octant order 0 to 7, depth first, and the returned value is
            // the next free index.
            index++;
        } else {
            for (int i = 0; i < 8; i++) {
                if (node.children[i] != null) {
                    index = fillPalette(node.children[i], index, reds, greens,
                            blues);
                }
            }
        }
        return index;
    }

    protected int getOctant(Color color, int level) {
        if ((level > 8) || (level < 0)) {
            throw new IllegalArgumentException("Invalid octree node depth: "
                    + level);
        }
        int shift = 8 - level;
        // Red gives bit 2, green bit 1 and blue bit 0. At level 1 the shift is 7, so red 200,
        // green 100 and blue 255 give binary 101, octant 5. Level 0 shifts by 8, which places
        // every 0 to 255 channel in octant 0.
        int octant = (((1 & ((0xff & color.getRed()) >> shift)) << 2) | ((1 & ((0xff & color.getGreen()) >> shift)) << 1) | (1 & ((0xff & color.getBlue()) >> shift)));
        return octant;
    }

    protected void reduceTree() {
        int level;
        // Find the deepest level that has reducible nodes.
        for (level = this.reducibleNodes.length - 1; ((this.reducibleNodes[level] == null) && level >= 0);
             level--);
        OctreeNode node = this.reducibleNodes[level];
        // No reducible node at the chosen level means nothing can be merged.
        if (node == null) {
            return;
        }
        OctreeNode candidate = node;
        int minPixels = candidate.pixelCount;
        int count = 1;
        // Walks the list; node ends as the head or as the node before one whose pixel count is
        // below minPixels.
        while (candidate.nextReducible != null) {
            if (minPixels > candidate.nextReducible.pixelCount) {
                node = candidate;
                minPixels = candidate.pixelCount;
            }
            candidate = candidate.nextReducible;
            count++;
        }
        // If node is still the head, the head is taken off the list and merged; otherwise the node
        // after it is unlinked and merged.
        if (node == this.reducibleNodes[level]) {
            this.reducibleNodes[level] = node.nextReducible;
        } else {
            OctreeNode next  = node.nextReducible;
            node.nextReducible = next.nextReducible;
            node = next;
        }
        if (node.leaf) {
            return;
        }
        int leaves = node.countLeaves();
        node.leaf = true;
        // The merged node replaces its leaves as one leaf: merging 3 leaves lowers leafCount by 2.
        this.leafCount -= (leaves - 1);
        int nodeLevel = node.level;
        for (int octant = 0; octant < 8; octant++) {
            // pruneNode returns null, so each child slot is cleared after its subtree's nodes are
            // subtracted from nodeCount.
            node.children[octant] = pruneNode(node.children[octant]);
        }
        node.childCount = 0;
    }

    protected OctreeNode pruneNode(OctreeNode node) {
        if (node == null) {
            return null;
        }
        for (int i = 0; i < 8; i++) {
            node.children[i] = pruneNode(node.children[i]);
        }
        --this.nodeCount;
        return null;
    }

    protected class OctreeNode {

        public boolean leaf = false;
        public int childCount;
        OctreeNode[] children;
        public int pixelCount;
        /**
         * Long sums can hold 255 per pixel beyond about 8.4 million pixels, the point where an int
         * would overflow.
         */
        public long redSum;
        public long blueSum;
        public long greenSum;
        public int paletteIndex;
        public int level = 0;
        OctreeNode nextReducible;

        public OctreeNode() {
            this.childCount = 0;
            this.children = new OctreeNode[8];
            for (int i = 0; i < 8; ++i) {
                this.children[i] = null;
            }
            this.pixelCount = 0;
            this.blueSum = 0L;
            this.greenSum = 0L;
            this.redSum = 0L;
            this.paletteIndex = 0;
        }

        public int countLeaves() {
            if (leaf) {
                // Counts the leaves below this node, so a leaf reports 0; reduceTree calls it only
                // on non-leaves.
                return 0;
            }
            int leaves = 0;
            for (int i = 0; i < children.length; i++) {
                if (children[i] != null) {
                    if (children[i].leaf) {
                        leaves++;
                    } else {
                        leaves += children[i].countLeaves();
                    }
                }
            }
            return leaves;
        }
    }
}
