package com.aspose.tasks.private_.gif;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.ToLittleEndianHelper;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.io.IOException;

/**
 * The GIF graphic control extension: transparency flag, user input flag, disposal method, delay
 * and transparent color index.
 */
public class GraphicControlExtension extends GifBlockBase {
    private int delay;
    private byte packedFlags;
    private byte transparentIndex;

    public GraphicControlExtension() {

    }

    /**
     * The packed flags are stored exactly as given, without validation.
     */
    public GraphicControlExtension(byte packedFlags, int delay, byte transparentIndex) {
        this.packedFlags = packedFlags;
        this.delay = delay;
        this.transparentIndex = transparentIndex;
    }

    /**
     * Initializes new instance of graphic control extension.
     *
     * @param delay Time for holding frame on screen.
     * @param hasTransparentColor Whether the color should be transparent.
     * @param transparentColorIndex Index of transparent color in palette.
     * @param userInput Whether user action expected.
     * @param disposalMethod Disposal method for frame blending.
     */
    public GraphicControlExtension(int delay, boolean hasTransparentColor, byte transparentColorIndex, boolean userInput, int disposalMethod) {
        this.packedFlags = buildPackedFlags(hasTransparentColor, userInput, disposalMethod);
        this.delay = delay;
        this.transparentIndex = transparentColorIndex;
    }

    /**
     * Gets transparent color index in color palette.
     *
     * @return Color index in color palette.
     */
    public byte getTransparentIndex() {
        return transparentIndex;
    }

    /**
     * Sets transparent color index in color palette.
     *
     * @param value Color index in color palette.
     */
    public void setTransparentIndex(byte value) {
        // Marks the block dirty only on an actual change.
        if (value != transparentIndex) {
            transparentIndex = value;
            setDirty(true);
        }
    }

    /**
     * Bit 0 is the transparency flag.
     */
    public boolean hasTransparency() {
        return (packedFlags & 0xFF & 1) > 0;
    }

    /**
     * Builds packed flags data.
     *
     * @param hasTransparentColor Whether color is transparent.
     * @param userInputExpected User input expected.
     * @param disposalMethod The Method used to determine how the previous frame is disposed.
     * @return Packed flags data.
     */
    public static byte buildPackedFlags(boolean hasTransparentColor, boolean userInputExpected, int disposalMethod) {
        // Bit 0 is transparency, bit 1 is user input and bits 2-4 hold the disposal method. For
        // example, transparent with disposal 2 gives 1 | (2 << 2) = 0x09.
        byte packedFlags = 0;
        if (hasTransparentColor) {
            packedFlags = 1;
        }
        if (userInputExpected) {
            packedFlags |= 0x02;
        }
        final byte bYTE_MASK = 0x07;
        byte method = (byte) disposalMethod;
        // The value is checked after truncation to a byte, unsigned, so -1 (255) is rejected.
        if ((method & 0xff) > 7) {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }
        packedFlags |= (byte) (bYTE_MASK & method & 0xff) << 2;
        return packedFlags;
    }

    /**
     * Writes structured data to output stream.
     *
     * @param stream Binary output stream.
     */
    @Override
    public void write(ByteOutputStream stream) throws IOException {
        if (stream == null)
            throw new ArgumentNullException("stream");
        // Extension introducer, graphic control label, and block size 4. These are followed by
        // packed flags, delay, transparent index and a zero terminator.
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xf9);
        stream.writeByte((byte) 4);
        stream.writeByte(packedFlags);
        byte[] bytes = ToLittleEndianHelper.getBytes(delay);
        stream.write(bytes, 0, SystemArray.wrap(bytes).getLength());
        stream.writeByte(transparentIndex);
        stream.writeByte((byte) 0);
    }
}
