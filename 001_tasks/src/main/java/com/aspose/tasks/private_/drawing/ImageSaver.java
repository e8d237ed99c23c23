/*
 * Holds image frames and writes them through an image codec, either in one call or as a
 * multi-frame sequence, while subclasses supply the actual encoding and the native pixel-format
 * code. A single-frame save wraps the output in a memory-cached image stream, lets the subclass
 * encode into it, then flushes and disposes the codec. When save sees a SaveFlag of 18, the codec
 * and both streams are kept in fields instead; appendFrame with a SaveFlag of 23 feeds further
 * frames to that codec, and finishSave with 20 ends the sequence and releases everything. Size,
 * resolution, palette and orientation all work on the current frame.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.imaging.CodecInfo;
import com.aspose.tasks.private_.imaging.ColorPalette;
import com.aspose.tasks.private_.imaging.Encoder;
import com.aspose.tasks.private_.imaging.EncoderParameter;
import com.aspose.tasks.private_.imaging.EncoderParameters;
import com.aspose.tasks.private_.imaging.FrameList;
import com.aspose.tasks.private_.imaging.ImageData;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.imaging.ImageProperties;
import com.aspose.tasks.private_.imaging.PixelFormat;
import com.aspose.tasks.private_.io.ByteArraySource;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.imageio.ImageCodec;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.lang.Ref;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public abstract class ImageSaver implements IDisposable, DeepCloneable {

    /**
     * Owned by this saver; dispose empties it, and addFrame empties it first unless frames are
     * being accumulated.
     */
    private final FrameList frames = new FrameList();

    protected int frameIndex = 0;
    /**
     * True only between a save that received SaveFlag 18 and the next finishSave, which is what
     * appendFrame and finishSave check before doing anything.
     */
    private boolean multiFrame = false;
    /**
     * These three are non-null only while a multi-frame sequence is open; save fills them and
     * finishSave disposes, closes and clears them.
     */
    private ImageCodec codecHandle = null;
    private ImageOutputStream pendingStream = null;
    private ByteOutputStream pendingOutput = null;

    @Override
    public void dispose() {
        frames.clear();
    }

    protected ImageSaver() {
    }

    protected ImageSaver(Image image, ImageFormat format) {
        // A frame made this way has no multi-frame intent, so it replaces anything in the list and
        // the saver starts with exactly one frame.
        addFrame(new ImageData(image, null, format, 0, 0, ImageProperties.createDefault()), false);
    }

    /**
     * The multiFrame argument here is the parameter, not the field; false means the new frame
     * replaces every existing one, true appends it.
     */
    protected void addFrame(ImageData frame, boolean multiFrame) {
        if (!multiFrame) {
            getFrames().clear();
        }
        getFrames().add(frame);
    }

    public FrameList getFrames() {
        return frames;
    }

    protected ImageData getCurrentFrame() {
        return getFrames().current();
    }

    @Override
    public abstract Object deepClone();

    public static ImageSaver open(ByteOutputStream dataStream) {
        // A byte-array source is rewound so the new bitmap reads from the first byte rather than
        // from wherever earlier reads left the position.
        if(dataStream instanceof ByteArraySource) {
            dataStream.setPosition(0L);
        }
        return new BitmapImage(dataStream);
    }

    public static int getBitDepth(int pixelFormat) {
        // The depth is taken from bits 8 to 15, so an invented code 0x21808 yields 0x18, that is
        // 24; a code with none of those bits set yields 0.
        return (pixelFormat & 0xff00) > 0
                ? pixelFormat >> 8 & 0xff
                : 0;
    }

    public static boolean isPalette(int imagePixelFormat) {
        return (imagePixelFormat & 0x10000) != 0;
    }

    public static boolean hasAlpha(int pixelFormat) {
        // Bit 0x40000 is the same bit createPalette tests as 262144 when deciding the alpha flag.
        return (pixelFormat & 0x40000) != 0;
    }

    public RectangleF getBounds(Ref<Integer> pageUnitRef) {
        // The unit code is returned through the Ref out-parameter because the rectangle itself
        // carries no unit.
        pageUnitRef.value = 2;
        return new RectangleF(0, 0, getWidth(), getHeight());
    }

    public void applyOrientation(int orientationValue) {
        // This check runs before the switch, so even orientation 0 throws for an image that is not
        // a BufferedImage.
        if (!(getCurrentFrame().getImage() instanceof BufferedImage)) {
            throw new NotImplementedException("Only raster formats are supported");
        }
        AffineTransform tx;

        // build the rotate/flip transform for the requested orientation
        switch (orientationValue) {
            // Zero leaves the frame untouched; values above 7 or below 0 fall to the default
            // branch and throw.
            case 0:
                return;
            case 1:
                tx = AffineTransform.getRotateInstance(Math.PI / 2);
                // Each translate uses the current width or height so the rotated or mirrored
                // pixels are moved back toward non-negative coordinates before filtering.
                tx.translate(0, -getHeight());
                break;
            case 2:
                tx = AffineTransform.getScaleInstance(-1, -1);
                tx.translate(-getWidth(), -getHeight());
                break;
            case 3:
                tx = AffineTransform.getRotateInstance((-Math.PI) / 2);
                tx.translate(-getWidth(), 0);
                break;
            case 4:
                tx = AffineTransform.getScaleInstance(-1, 1);
                tx.translate(-getWidth(), 0);
                break;
            case 5:
                tx = AffineTransform.getRotateInstance(Math.PI / 2);
                tx.scale(1, -1);
                break;
            case 6:
                tx = AffineTransform.getScaleInstance(1, -1);
                tx.translate(0, -getHeight());
                break;
            case 7:
                tx = AffineTransform.getRotateInstance(Math.PI / 2);
                tx.scale(-1, 1);
                tx.translate(-getWidth(), -getHeight());
                break;
            default:
                throw new ArgumentException();
        }

        // Bilinear interpolation is used for resampling; filter with a null destination makes a
        // fresh image, which then replaces the frame's image.
        AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);

        getCurrentFrame().setImage(op.filter((BufferedImage) getCurrentFrame().getImage(), null));
    }

    protected abstract void encode(ImageOutputStream imageOutputStream, ImageCodec codec, EncoderParameters encoderParams,
                                   ByteOutputStream pendingOutput);

    public void save(ByteOutputStream output, CodecInfo encoder, EncoderParameters encoderParameters) {
        if (encoder == null) {
            throw new ArgumentNullException("encoder", "Value cannot be null.");
        }

        // check encoder params
        if (encoderParameters != null) {
            if (encoderParameters.getParams() != null) {

                for (EncoderParameter encoderParam : encoderParameters.getParams()) {
                    if (encoderParam == null) {
                        throw new ArgumentNullException("param can't be null");
                    } else if (encoderParam.getEncoder().equals(Encoder.SaveFlag)) {
                        // Only a SaveFlag parameter reassigns the mode, and the last one in the
                        // array wins; without any SaveFlag the mode keeps whatever value it
                        // already had.
                        multiFrame = encoderParam.getValue() == 18;
                    }
                }
            }
        }

        // The codec is chosen from the encoder's class id value, not from the frame's own format.
        ImageCodec codec = ImageCodec.forFormat(encoder.getClsid().getValue());
        
        try {
            OutputStream javaOutStream = output.toOutputStream();
            MemoryCacheImageOutputStream imageOutput = new MemoryCacheImageOutputStream(javaOutStream);
            // The subclass writes into the cached stream; the same output is also passed so it can
            // be reached later.
            encode(imageOutput, codec, encoderParameters, output);

            // In single-frame mode both streams are flushed at once; in multi-frame mode they stay
            // open so appendFrame can keep writing and finishSave can flush at the end.
            if (!multiFrame) {
                imageOutput.flush();
                output.flush();
            } else {
                pendingStream = imageOutput;
            }

        } catch (IOException ex) {
            // Checked Java I/O errors are rethrown as the library's own IOException, keeping the
            // cause.
            throw new com.aspose.tasks.private_.Exceptions.IOException(ex.getMessage(), ex);
        } finally {
            // The finally block runs even when encoding fails, so in multi-frame mode the codec
            // and output are still stored for finishSave to release.
            if (!multiFrame) {
                codec.dispose();
            } else {
                codecHandle = codec;
                pendingOutput = output;
            }
        }
    }

    public void saveAs(ByteOutputStream output, ImageFormat imageFormat) {
        // An icon target is only honoured when the current frame is already an icon; any other
        // source is saved as PNG instead, for example a JPEG frame saved as Icon becomes PNG.
        if (!getColorSpace().getGuid().equals(ImageFormat.getIcon().getGuid())
                && ImageFormat.getIcon().getGuid().equals(imageFormat.getGuid())) {
            imageFormat = ImageFormat.getPng();
        }
        // No encoder parameters are passed, so this path always takes the single-frame branch of
        // save unless multi-frame mode is still set from an earlier save.
        save(output, ImageCodec.getCodecInfo(ImageCodec.toFormatId(imageFormat).getValue()), null);
    }

    /**
     * This ends a multi-frame sequence started by save. Only a SaveFlag value of 20 is accepted.
     * Whatever the outcome, the codec and the pending streams are released and multi-frame mode
     * ends, so a second call throws until save starts a new sequence.
     */
    public void finishSave(EncoderParameters encoderParams) {
        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        if (multiFrame) {
            try {

                // check encoder params
                boolean isFlush = false;

                if (encoderParams != null) {
                    if (encoderParams.getParams() != null) {
                        for (EncoderParameter encoderParam : encoderParams.getParams()) {
                            if (encoderParam.getEncoder().equals(Encoder.SaveFlag)) {
                                // As in save, the last SaveFlag in the array decides; a flag of 18
                                // or 23 here counts as invalid.
                                isFlush = encoderParam.getValue() == 20;
                            }
                        }
                    }
                }

                if (!isFlush) {
                    throw new ArgumentException("Parameter is not valid.", "encoderParams");
                }

                // Ending the sequence happens only after the flag check passes; an invalid flag
                // skips it, but the finally block still tears the sequence down.
                codecHandle.endSequence();
            } finally {

                // Release runs whether endSequence succeeded or threw, so a failed finish cannot
                // leave the saver stuck in multi-frame mode.
                codecHandle.dispose();
                codecHandle = null;
                multiFrame = false;
                if (pendingStream != null) {
                    try {
                        try {
                            pendingStream.flush();
                        } finally {
                            pendingStream.close();
                            pendingStream = null;
                        }
                    } catch (IOException ex) {
                        throw new com.aspose.tasks.private_.Exceptions.IOException(ex.getMessage(), ex);
                    } finally {
                        try {
                            // The outer output is flushed and closed even if flushing the image
                            // stream failed, and any library IOException from that step is dropped
                            // so the first error is the one reported.
                            pendingOutput.flush();
                            pendingOutput.close();
                            pendingOutput = null;
                        } catch (com.aspose.tasks.private_.Exceptions.IOException ignored) {
                        }
                    }
                }

            }
        } else {
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    public void appendFrame(ImageSaver image, EncoderParameters encoderParams) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        if (multiFrame) {
            boolean isFlush = false;
            // Validation mirrors finishSave, but the accepted SaveFlag value for adding a frame is
            // 23.
            if (encoderParams != null) {
                if (encoderParams.getParams() != null) {
                    for (EncoderParameter encoderParam : encoderParams.getParams()) {
                        if (encoderParam.getEncoder().equals(Encoder.SaveFlag)) {
                            isFlush = encoderParam.getValue() == 23;
                        }
                    }
                }
            }

            if (isFlush) {
                // Only the first frame of the other image is sent; an image with no frames is
                // skipped without an error.
                FrameList list = image.getFrames();
                if (list != null && list.size() > 0) {
                    ImageData frame = list.get(0);
                    // Properties are stamped on the frame before the codec sees it, so the codec
                    // can read pixel format, depth, resolution and parameters from the frame
                    // itself.
                    applyFrameProperties(encoderParams, frame);
                    codecHandle.appendFrame(frame);
                }
            } else {
                throw new ArgumentException("Parameter is not valid.", "encoderParams");
            }
        } else {
            throw new InvalidOperationException("Save method should be called before");

        }

    }

    protected void applyFrameProperties(EncoderParameters encoderParams, ImageData frame) {
        // Pixel format and resolution come from this saver, not from the frame being appended, so
        // every appended frame is described with the first image's settings.
        int imagePixelFormat = getPixelFormat();
        frame.setProperty("pixelFormat", Integer.valueOf(imagePixelFormat));
        frame.setProperty("bitspPixel", Integer.valueOf(getBitDepth(imagePixelFormat)));
        frame.setProperty("dpiX", Float.valueOf(getDpiX()));
        frame.setProperty("dpiY", Float.valueOf(getDpiY()));

        if (encoderParams != null) {
            EncoderParameter[] parameters = encoderParams.getParams();
            // Each parameter becomes a four-element array of encoder guid, value, value type and
            // value count, in the same order as the input array.
            Object[] paramObjects = new Object[parameters.length];
            int i = 0;
            for (EncoderParameter param : parameters) {
                Object[] values = {
                        param.getEncoder().getGuid(),
                        param.getValue(),
                        param.getValueType(),
                        param.getNumberOfValues()
                };
                paramObjects[i++] = values;
            }
            frame.setProperty("encoderParameters", paramObjects);
        }
    }

    public int getHeight() {
        return getCurrentFrame().getImage().getHeight(null);
    }

    public float getDpiX() {
        // Any resolution of 1 or less is treated as unset; for example 0 returns the canvas
        // default, while 96 is returned as is.
        if (getCurrentFrame().getHorizontalResolution() <= 1) {
            return CanvasGraphics.getDefaultDpi();
        }
        return getCurrentFrame().getHorizontalResolution();
    }

    public ColorPalette getColorPalette() {
        if (!(getCurrentFrame().getImage() instanceof BufferedImage)) {
            throw new NotImplementedException("Only raster formats are supported");
        }

        ColorModel colorModel = ((BufferedImage) getCurrentFrame().getImage()).getColorModel();
        // An indexed colour model gives a palette built from its real entries; otherwise format
        // 198659 still gets a 256-entry palette, and any other format gets an empty one.
        if (colorModel instanceof IndexColorModel) {
            return createPalette((IndexColorModel) colorModel);
        }
        // 8bpp indexed
        if (getPixelFormat() == 198659) {
            return ColorPalette.create(256);
        }

        return new ColorPalette();
    }

    private ColorPalette createPalette(IndexColorModel indexColorModel) {
        int pixelFormat = getPixelFormat();
        // 1bpp indexed PNG gets no palette flags
        if (pixelFormat == 196865
                && ImageFormat.getPng().equals(getCurrentFrame().getFormat())) {
            return new ColorPalette(0, toColorEntries(indexColorModel));
        }

        // Flag bit 1 needs both an alpha-capable colour model and bit 262144 in the pixel format;
        // bit 2 is set only for 196865; bit 4 for every format except 196865 and 197634.
        int flags = indexColorModel.hasAlpha() && PixelFormat.hasFlag(pixelFormat, 262144) ? 1 : 0;
        // For example, a 196865 image that is not PNG and has no alpha ends with flags 2, while a
        // 198659 image with alpha in its model and bit 262144 set ends with 1 | 4 = 5.
        flags |= pixelFormat == 196865
                ? 2 : 0;

        flags |= pixelFormat != 196865
                && pixelFormat != 197634
                ? 4 : 0;

        return new ColorPalette(flags, toColorEntries(indexColorModel));
    }

    private Color2[] toColorEntries(IndexColorModel indexColorModel) {
        // One entry is made per colour-map slot, each copied as a packed ARGB value.
        Color2[] entries = ArrayUtil.newArray(Color2.class, indexColorModel.getMapSize());
        for (int i = 0; i < entries.length; i++) {
            entries[i] = Color2.fromArgb(indexColorModel.getRGB(i));
        }
        return entries;
    }

    protected abstract int getNativeFormat();

    protected static int toNativeFormat(int imageType, int colorSpace) {
        // Image types that no case lists, such as TYPE_CUSTOM, leave the code at 0.
        int format = 0;
        switch (imageType) {
            case BufferedImage.TYPE_INT_RGB:
                format = 139273;
                break;
            case BufferedImage.TYPE_INT_ARGB:
            // Two Java types share a code here, so the mapping is not reversible: TYPE_4BYTE_ABGR
            // comes back from toImageType as TYPE_INT_ARGB, and TYPE_BYTE_GRAY comes back as
            // TYPE_BYTE_INDEXED.
            case BufferedImage.TYPE_4BYTE_ABGR:
                format = 2498570;
                break;
            case BufferedImage.TYPE_INT_ARGB_PRE:
                format = 925707;
                break;
            case BufferedImage.TYPE_3BYTE_BGR:
                format = 137224;
                break;
            case BufferedImage.TYPE_USHORT_565_RGB:
                format = 135174;
                break;
            case BufferedImage.TYPE_USHORT_555_RGB:
                format = 135173;
                break;
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                format = 198659;
                break;
            case BufferedImage.TYPE_USHORT_GRAY:
                format = 1052676;
                break;
            case BufferedImage.TYPE_BYTE_BINARY:
                // Only binary images consult the colour-space argument: 1 gives 196865, 8 gives
                // 198659, and any other value gives 197634.
                switch (colorSpace) {
                    case 1:
                        format = 196865;
                        break;
                    case 8:
                        format = 198659;
                        break;
                    default:
                        format = 197634;
                        break;
                }
                break;
        }
        return format;
    }

    protected static int toImageType(int format) {
        switch (format) {
            case 135173:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case 135174:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case 137224:
                return BufferedImage.TYPE_3BYTE_BGR;
            case 139273:
                return BufferedImage.TYPE_INT_RGB;
            case 196865:
            case 197634:
                // Both binary codes map to the same Java type, so the distinction made from
                // colorSpace in toNativeFormat is lost on the way back.
                return BufferedImage.TYPE_BYTE_BINARY;
            case 198659:
                return BufferedImage.TYPE_BYTE_INDEXED;
            case 925707:
                return BufferedImage.TYPE_INT_ARGB_PRE;
            case 1052676:
                return BufferedImage.TYPE_USHORT_GRAY;
            case 2498570:
                return BufferedImage.TYPE_INT_ARGB;
            default:
                // Unknown codes, including 0, fall back to TYPE_INT_ARGB so a buffer can always be
                // created.
                return BufferedImage.TYPE_INT_ARGB;
        }
    }

    public int getPixelFormat() {
        // Pixel format always comes from the subclass, never from the frame's image directly.
        return getNativeFormat();
    }

    public ImageFormat getColorSpace() {
        return getCurrentFrame().getFormat();
    }

    public SizeI getSize() {
        return new SizeI(getWidth(), getHeight());
    }

    public float getDpiY() {
        if (getCurrentFrame().getVerticalResolution() <= 1) {
            return CanvasGraphics.getDefaultDpi();
        }
        return getCurrentFrame().getVerticalResolution();
    }

    public int getWidth() {
        return getCurrentFrame().getImage().getWidth(null);
    }

    static ImageSaver fromImage(Image image, ImageFormat imageFormat, int nativeFormat) {
        // A BufferedImage is wrapped as is; any other Image is first painted onto a new buffer.
        if (image instanceof BufferedImage) {
            return new BitmapImage(image, imageFormat);
        }
        // The source must already report its width and height, since a negative size would make
        // the BufferedImage constructor throw; the buffer type follows the native format through
        // toImageType.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null),
                ImageSaver.toImageType(nativeFormat));

        Graphics2D g = bufferedImage.createGraphics();

        g.drawImage(image, 0, 0, null);
        // The graphics context is released once drawing is done so its resources are not held by
        // the returned bitmap.
        g.dispose();
        return new BitmapImage(bufferedImage, imageFormat);
    }

}
