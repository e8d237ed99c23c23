/*
 * Read-only ImageIO metadata that carries a GIF block index, an image descriptor, the logical
 * screen descriptor and the GifImage to whoever receives it. It offers no DOM form: getAsTree
 * returns null for any format, and mergeTree and reset do nothing.
 */
package com.aspose.tasks.private_.imageio2;

import com.aspose.tasks.private_.gif.ImageDescriptor;
import com.aspose.tasks.private_.gif.LogicalScreenDescriptor;
import com.aspose.tasks.private_.gif.GifImage;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class GifMetadata extends IIOMetadata {

    /**
     * Stays -1 when built with the no-argument constructor, in which case every other field is
     * null.
     */
    private int blockIndex = -1;
    private ImageDescriptor palette = null;
    private LogicalScreenDescriptor descriptor = null;
    private GifImage header;

    public GifMetadata() {
    }

    public GifMetadata(int blockIndex, ImageDescriptor palette, LogicalScreenDescriptor descriptor, GifImage header) {
        this.blockIndex = blockIndex;
        this.palette = palette;
        this.descriptor = descriptor;
        this.header = header;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Node getAsTree(String formatName) {
        return null;
    }

    @Override
    public void mergeTree(String formatName, Node root) throws IIOInvalidTreeException {
    }

    @Override
    public void reset() {
    }

    public ImageDescriptor getPalette() {
        return palette;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public LogicalScreenDescriptor getDescriptor() {
        return descriptor;
    }

    public GifImage getHeader() {
        return header;
    }

}
