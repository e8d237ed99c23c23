/*
 * Read-only ImageIO metadata that points at a TiffImage and one frame index. It offers no tree and
 * rejects merges, and reset unbinds it.
 */
package com.aspose.tasks.private_.tiff;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

class TiffMetadata extends IIOMetadata {
    private TiffImage image;
    /**
     * -1 means no frame; both create() and reset leave the object in that state.
     */
    private int frameIndex = -1;

    private TiffMetadata() {
    }

    TiffMetadata(TiffImage i, int frameIndex) {
        super();
        this.image = i;
        this.frameIndex = frameIndex;
    }

    public static TiffMetadata create() {
        return new TiffMetadata();
    }

    public TiffImage getImage() {
        return image;
    }

    public TiffFrame getFrame() {
        // Indexes a fresh copy of the frame list, so frames added or removed later change which
        // frame this returns.
        return image.getFrames()[frameIndex];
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
        throw new IllegalStateException("Metadata is readonly");
    }

    @Override
    public void reset() {
        image = null;
        frameIndex = -1;
    }
}
