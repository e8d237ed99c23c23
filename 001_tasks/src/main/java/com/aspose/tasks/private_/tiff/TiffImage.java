/*
 * A multi-frame TIFF image that owns its list of TiffFrame objects and hands size, color key and
 * decoding to a chosen active frame. Frames join through addFrames, which makes this image their
 * parent, and setActiveFrame accepts only such frames. writeData rewinds the stream and writes the
 * byte-order mark, the value 42 and a first-directory offset of 8. It then writes the frames
 * back-to-back, and only the last one ends the directory chain.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.dithering.DitherStep;
import com.aspose.tasks.private_.dithering.QuantizeSettings;
import com.aspose.tasks.private_.dithering.Rectangle2;
import com.aspose.tasks.private_.io.ByteOutputStream;

class TiffImage extends com.aspose.tasks.private_.dithering.ColorDecoder {
    private final ObjectList<TiffFrame> frames = new ObjectList<TiffFrame>();
    /**
     * No code here changes it; a frame written on its own reads it through getByteOrder.
     */
    private int byteOrder = 0x4949; // Little Endian
    /**
     * It is null until a frame is chosen, and getActiveFrame throws in that case.
     */
    private TiffFrame activeFrame;

    public int getByteOrder() {
        checkNotDisposed();
        return byteOrder;
    }

    @Override
    public QuantizeSettings getColorKey() {
        return activeFrame.getColorKey();
    }

    public TiffFrame getActiveFrame() {
        this.checkNotDisposed();
        if (this.activeFrame == null)
            throw new java.lang.IllegalStateException("There is no active frame selected.");
        return this.activeFrame;
    }

    public void setActiveFrame(TiffFrame value) {
        checkNotDisposed();
        // Passing null clears the selection.
        if (value != null && value.getParent() != this)
            throw new java.lang.IllegalStateException("The active frame cannot be set as it belongs to another image.");
        activeFrame = value;
    }

    public TiffFrame[] getFrames() {
        checkNotDisposed();
        // A new array is built on each call, so callers cannot change the list, although the frame
        // objects are shared.
        TiffFrame[] tiffFrames = new TiffFrame[frames.size()];
        frames.copyTo(tiffFrames, 0);
        return tiffFrames;
    }

    @Override
    public int getHeight() {
        checkNotDisposed();
        return getActiveFrame().getHeight();
    }

    @Override
    public int getWidth() {
        checkNotDisposed();
        return getActiveFrame().getWidth();
    }

    @Override
    public final boolean isRandomAccess() {
        TiffFrame[] tiffFrameArray = getFrames();
        // The result is true only if every frame reports true; an image with no frames reports
        // true.
        boolean result = true;
        for (int i = 0; i < tiffFrameArray.length; i++) {
            result = tiffFrameArray[i].isRandomAccess();
            if (!result)
                break;
        }
        return result;
    }

    @Override
    public final void encode() {
        TiffFrame[] tiffFrameArray = getFrames();
        for (int i = 0; i < tiffFrameArray.length; i++) {
            tiffFrameArray[i].encode();
        }
    }

    public void addFrames(TiffFrame[] frames) {
        checkNotDisposed();
        if (frames == null) {
            throw new ArgumentNullException("Frames parameter is null");
        }
        // All frames are checked before any is added, so a rejected array leaves the list
        // unchanged. A frame that already belongs to this image passes the check and is added
        // again.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == null) {
                throw new ArgumentNullException("Frame is null or not TiffFrame type");
            }
            if (frames[i].getParent() != this && frames[i].getParent() != null)
                throw new java.lang.IllegalStateException("Frame belongs to other image");
        }
        for (TiffFrame tiffFrame : frames) {
            tiffFrame.setParent(this);
            this.frames.addItem(tiffFrame);
        }
    }

    @Override
    protected void writeData(ByteOutputStream stream) {
        checkNotDisposed();
        writeFrames(TiffReaderFactory.create(stream, byteOrder));
    }

    @Override
    protected void releaseResources() {
        checkNotDisposed();
        // Each frame is disposed before the list and the active frame are cleared.
        for (TiffFrame frame : frames) {
            frame.dispose();
        }
        frames.clear();
        activeFrame = null;
        super.releaseResources();
    }

    @Override
    protected void decodeRegion(Rectangle2 area, DitherStep decoder) {
        checkNotDisposed();
        getActiveFrame().decodeTo(area.copy(), decoder);
    }

    @Override
    protected void decodeRegionInto(Rectangle2 area, int[] destination) {
        checkNotDisposed();
        getActiveFrame().decodeInto(area.copy(), destination);
    }

    private void writeFrames(final TiffDataReader output) {
        checkNotDisposed();
        // Writing starts at the stream's beginning, over any earlier content.
        output.getBaseStream().seek(0L, 0);
        writeHeader(output);
        // 8 covers the 2-byte byte order, the 2-byte 42 and this 4-byte offset, so the first
        // directory follows right away.
        output.writeUnsignedInt(8);
        for (int i = 0; i < this.frames.size(); i++) {
            TiffFrame fr = this.frames.getItem(i);
            // Each frame starts where the previous one left the output, and only the last gets a
            // zero next-IFD offset.
            TiffFrame.writeFrame(fr, output, i == this.frames.size() - 1, fr.getDirectory(), fr.getExtras());
        }
    }

    private void writeHeader(TiffDataReader output) {
        output.writeShort((short) byteOrder);
        output.writeShort((short) 42); // Magic number
    }

}
