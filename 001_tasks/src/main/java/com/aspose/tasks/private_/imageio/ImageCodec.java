/*
 * Wraps one javax.imageio reader or writer behind a format id. Built-in BMP, PNG, JPEG, GIF, TIFF
 * and icon codecs are tried first, and codecs registered with ImageIO are found by MIME string
 * when no built-in exists. Readers are chosen by sniffing the first eight bytes of a stream or by
 * an ImageFormat, and writers by an encoder id. The factory fills an ImageCodec, setInput binds
 * the stream, and then readImage and nextImage walk frames through an internal index. writeFrames
 * either writes the frames at once or opens a sequence that appendFrame extends and endSequence
 * closes. Static tables map ids to formats, MIME strings, byte signatures and default resolutions,
 * and two lazily built caches of CodecInfo describe the available decoders and encoders.
 */
package com.aspose.tasks.private_.imageio;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.bmp.BmpImageReader;
import com.aspose.tasks.private_.bmp.BmpImageWriter;
import com.aspose.tasks.private_.collections.KeyValueMap;
import com.aspose.tasks.private_.collections.KeyValuePair;
import com.aspose.tasks.private_.imaging.CodecInfo;
import com.aspose.tasks.private_.imaging.Encoder;
import com.aspose.tasks.private_.imaging.FrameList;
import com.aspose.tasks.private_.imaging.ImageData;
import com.aspose.tasks.private_.imaging.ImageFormat;
import com.aspose.tasks.private_.imaging.ImageProperties;
import com.aspose.tasks.private_.imageio2.GifImageReader;
import com.aspose.tasks.private_.imageio2.GifImageWriter;
import com.aspose.tasks.private_.ico.IconImageReader;
import com.aspose.tasks.private_.ico.IconImageWriter;
import com.aspose.tasks.private_.io.ByteOutputStream;
import com.aspose.tasks.private_.ms.System.FloatHelper;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.IDisposable;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.imagecodecs.jpeg.JpegImageReader;
import com.aspose.tasks.private_.ms.imagecodecs.jpeg.JpegImageWriter;
import com.aspose.tasks.private_.ms.lang.Ref;
import com.aspose.tasks.private_.png.PngImageReader;
import com.aspose.tasks.private_.png.PngImageWriter;
import com.aspose.tasks.private_.tiff.TiffImageReader;
import com.aspose.tasks.private_.tiff.TiffWriter;
import com.aspose.tasks.private_.util.ByteArrays;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * Each instance holds either a reader or a writer, depending on the factory that built it, plus
 * the shared stream object and the detected format. dispose releases whichever of the two is
 * present.
 */
public class ImageCodec implements IDisposable {
    /**
     * Set by the reader factories and null for codecs built to write; frameIndex and the read
     * methods only make sense with it.
     */
    private ImageReader reader = null;
    private ImageWriter writer = null;
    /**
     * The single object handed both to the reader's setInput and to the writer's setOutput.
     * readFrame, getFrameMetadata and writeIIO throw while it is null.
     */
    private Object input = null;
    /**
     * First derived from the provider's MIME types in setReader or setWriter, then overwritten by
     * createReader and createWriterDirect with the format of the id they used.
     */
    private ImageFormat format = null;

    /**
     * Starts at 0, is advanced only by nextImage and is never reset, so one codec reads one pass
     * over the frames.
     */
    private int frameIndex = 0;
    /**
     * True from a writeFrames call that opened a sequence until endSequence; appendFrame requires
     * it and endSequence checks it.
     */
    private boolean sequenceStarted = false;

    /**
     * Instances come from the static factories, which install a reader or a writer right after
     * construction.
     */
    protected ImageCodec() {
    }

    public ImageReader getReader() {
        return reader;
    }

    /**
     * Passing null clears the reader but keeps the last format, so format survives dispose.
     */
    void setReader(ImageReader value) {
        reader = value;
        if (null == value) {
            return;
        }

        // remember format
        if (value.getOriginatingProvider() != null) {
            // Resolves the provider's MIME types against the decoder cache, building it on first
            // use; if no cached entry matches, format becomes null.
            format = findFormatByMime(value.getOriginatingProvider().getMIMETypes());
        }
    }

    public ImageWriter getWriter() {
        return writer;
    }

    /**
     * Mirrors setReader; note that the format is resolved against the decoder cache, not the
     * encoder cache.
     */
    void setWriter(ImageWriter value) {
        writer = value;
        if (null == value) {
            return;
        }

        // remember format
        if (value.getOriginatingProvider() != null) {
            format = findFormatByMime(value.getOriginatingProvider().getMIMETypes());
        }
    }

    Object getInput() {
        return input;
    }

    /**
     * The same object goes to whichever of reader and writer exists, so the reader or writer must
     * be installed before this call. A null value is stored but not passed on, leaving any earlier
     * binding on the reader or writer in place.
     */
    public void setInput(Object value) {
        input = value;
        if (null == value) {
            return;
        }

        if (null != getReader()) {
            getReader().setInput(input);
        }
        if (null != getWriter()) {
            getWriter().setOutput(input);
        }
    }

    /**
     * Sets where frames are read from or written to: an image stream or, for the GIF and TIFF
     * writers, a ByteOutputStream.
     */
    public void setInput2(Object value) {
        setInput(value);
    }

    /**
     * Sets the stream the writer writes to.
     */
    public void setOutput(ByteOutputStream value) {
        setInput(value);
    }

    /**
     * Creates the codec that saves images with the encoder of the given id.
     */
    public static ImageCodec forFormat(Guid encoderId) {
        // Throws NotSupportedException from createWriter when neither a built-in nor an ImageIO
        // writer is found.
        return createWriter(encoderId);
    }

    /**
     * Sniffs the leading bytes first. When they match no known signature or cannot be read, the
     * first ImageIO reader that claims the stream is used, and null is returned if there is none.
     */
    public static ImageCodec forInputStream(ImageInputStream stream) {
        ImageCodec res = detectInputFormat(stream);
        if (null == res) {
            res = firstReader(ImageIO.getImageReaders(stream));
        }

        return res;
    }

    private static ImageCodec detectInputFormat(ImageInputStream stream) {
        Guid format = null;
        try {
            // Eight bytes cover the longest signature compared below. mark and reset put the
            // stream back where it was, so the chosen reader starts at the same position. A stream
            // shorter than eight bytes makes readFully throw, and the method returns null.
            final int SIG_LENGTH = 8;
            byte[] signature = new byte[SIG_LENGTH];

            stream.mark();
            stream.readFully(signature);
            stream.reset();

            // The checks run in this order and the first match wins. BMP needs only two matching
            // bytes, so any data starting with 'B','M' is treated as BMP.
            if ((signature[0] == 'B') && (signature[1] == 'M')) {
                format = ImageCodec.bmpFormatId.copy();
            } else if (((signature[0] == (byte) 0x89) && (signature[1] == 0x50)) && (signature[2] == 0x4E) && (signature[3] == 0x47) &&
                    (signature[4] == 0x0D) && (signature[5] == 0x0A) && (signature[6] == 0x1A) && (signature[7] == 0x0A)) {
                format = ImageCodec.pngFormatId.copy();
            } else if ((signature[0] == (byte) 0xFF) && (signature[1] == (byte) 0xD8)) {
                format = ImageCodec.jpegFormatId.copy();
            } else if ((signature[0] == 'G') && (signature[1] == 'I') && (signature[2] == 'F') && (signature[3] == '8') &&
                    ((signature[4] == '9') || (signature[4] == '7')) && (signature[5] == 'a')) {
                format = ImageCodec.gifFormatId.copy();
            } else if (((signature[0] == 0x4D) && (signature[1] == 0x4D) && (signature[2] == 0x00) && (signature[3] == 0x2A)) ||
                    ((signature[0] == 0x49) && (signature[1] == 0x49) && (signature[2] == 0x2A) && (signature[3] == 0x00))) {
                format = ImageCodec.tiffFormatId.copy();
            } else if ((signature[0] == 0x00) && (signature[1] == 0x00) &&
                    ((signature[2] == 0x01) || (signature[2] == 0x02)) && (signature[3] == 0x00) && (signature[4] > 0)) {
                // does it look like an icon?..
                format = ImageCodec.iconFormatId.copy();
            } else {
                return null;
            }
        } catch (IOException err) {
            return null;
        }

        // Every id chosen above has a built-in reader in newReader, so a signature match always
        // yields a codec here.
        return createReader(format);
    }

    /**
     * Tries the built-in reader, then ImageIO. Example: EMF has no built-in reader, so the codec
     * comes from an ImageIO reader found for the EMF MIME string, or NotSupportedException is
     * thrown.
     */
    public static ImageCodec forFormat(ImageFormat value) {
        Guid formatId = toFormatId(value).copy();
        ImageCodec res = createReader(formatId);
        if (null == res) {
            res = createReaderFallback(formatId);
        }
        return res;
    }

    /**
     * format is assigned after setReader, so the codec reports the requested id's format whatever
     * setReader derived from the provider.
     */
    private static ImageCodec createReader(Guid formatId) {
        ImageReader reader = newReader(formatId);
        if (reader != null) {
            // prepare immediate result
            ImageCodec res = new ImageCodec();
            res.setReader(reader);
            res.format = toFormat(formatId);
            return res;
        }

        return null;
    }

    /**
     * Bruteforce search scans all the iio registry.
     */
    private static ImageCodec createReaderFallback(Guid formatId) {
        ImageCodec res = null;
        try {
            // getFilenameExtension returns the MIME string the cache entry was built from. Any
            // failure here, such as no decoder entry for the id or no ImageIO reader for that
            // string, is swallowed and turned into the single exception below.
            res = firstReader(ImageIO.getImageReadersByMIMEType(getDecoderInfo(formatId.copy()).getFilenameExtension()));
        } catch (Exception ignored) {
        }

        if (null == res) {
            ImageFormat format = toFormat(formatId.copy());
            throw new NotSupportedException(StringConcat.format("The '{0}' format decoder is not installed.", new Object[]{format != null ? format.toString() : formatId.toString()}));
        }
        return res;
    }

    /**
     * Only the first reader in the iterator is taken, and any others are ignored; an empty
     * iterator yields null.
     */
    private static ImageCodec firstReader(Iterator itor) {
        if (!itor.hasNext()) {
            return null;
        }

        ImageCodec res = new ImageCodec();
        res.setReader((ImageReader) itor.next());
        return res;
    }

    /**
     * The built-in writer comes first; otherwise ImageIO writers are looked up by the MIME string
     * of the encoder entry. getCodecInfo substitutes the PNG entry for an id it lacks, so such an
     * id can get whatever ImageIO offers for image/png. If nothing is found, NotSupportedException
     * names the format, or the raw id when toFormat does not know it.
     */
    public static ImageCodec createWriter(Guid formatId) {

        ImageCodec res = createWriterDirect(formatId);
        if (res == null) {
            try {
                res = firstWriter(ImageIO.getImageWritersByMIMEType(getCodecInfo(formatId.copy()).getFilenameExtension()));
            } catch (Exception ignored) {
            }

            if (null == res) {
                ImageFormat format = toFormat(formatId.copy());
                throw new NotSupportedException(StringConcat.format("The '{0}' format encoder is not installed.", new Object[]{format != null ? format.toString() : formatId.toString()}));
            }
        }
        return res;
    }

    /**
     * Same pattern as createReader: format is set from the id after setWriter has run.
     */
    private static ImageCodec createWriterDirect(Guid formatId) {
        ImageWriter writer = newWriter(formatId);
        if (null != writer) {
            ImageCodec res = new ImageCodec();
            res.setWriter(writer);
            res.format = toFormat(formatId);
            return res;
        }
        return null;
    }


    private static ImageCodec firstWriter(Iterator itor) {
        if (!itor.hasNext()) {
            return null;
        }

        ImageCodec res = new ImageCodec();
        res.setWriter((ImageWriter) itor.next());
        return res;
    }


    /**
     * Built on the first call and kept for the life of the class, so ImageIO registrations made
     * later are not seen. Built-in readers fill the map first, and ImageIO readers found through
     * the MIME strings in mimeTypeMap then fill only the ids still missing, so a built-in entry
     * always wins.
     */
    public static HashMap getDecoderInfos() {
        if (decoderInfoCache == null) {
            HashMap res = new HashMap<>(10);

            for (KeyValuePair mime : mimeTypeMap) {
                Guid formatId = (Guid) mime.getValue();
                // buildCodecInfo returns null for EMF and WMF, which have no built-in reader, so
                // those ids can only come from the registry pass below.
                CodecInfo info = buildCodecInfo(formatId, (String) mime.getKey(), true);

                if ((info != null) && (info.getShortName() != null)) {
                    res.put(formatId.copy(), info);
                }
            }

            // add the readers registered with ImageIO for formats not covered above
            HashMap map = new ReaderRegistry().buildCodecMap();
            // An id already filled from a built-in reader is skipped.
            for (Object formatId : map.keySet()) {
                if (!res.containsKey(((Guid) formatId).clone())) {
                    res.put(((Guid) formatId).clone(), map.get(formatId));
                }
            }

            decoderInfoCache = res;
        }

        return decoderInfoCache;
    }

    /**
     * Same two-stage build as getDecoderInfos but with writers. The cache is separate, so a format
     * can have a decoder entry without an encoder entry, or the reverse.
     */
    public static HashMap getEncoderInfos() {
        if (encoderInfoCache == null) {
            HashMap res = new HashMap<>(10);

            for (KeyValuePair mime : mimeTypeMap) {
                Guid formatId = (Guid) mime.getValue();
                CodecInfo info = buildCodecInfo(formatId, (String) mime.getKey(), false);

                if ((info != null) && (info.getShortName() != null)) {
                    res.put(formatId.copy(), info);
                }
            }

            // add the writers registered with ImageIO for formats not covered above
            HashMap map = new WriterRegistry().buildCodecMap();
            for (Object formatId : map.keySet()) {
                if (!res.containsKey(((Guid) formatId).clone())) {
                    res.put(((Guid) formatId).copy(), map.get(formatId));
                }
            }

            encoderInfoCache = res;
        }

        return encoderInfoCache;
    }

    /**
     * Fills one CodecInfo from the static tables for a built-in codec. forReader chooses whether a
     * reader or a writer is probed, which description is used and which version bit is set.
     */
    private static CodecInfo buildCodecInfo(Guid formatId, String mimeTypes, boolean forReader) {
        CodecInfo res = new CodecInfo();
        res.copyClsidTo(formatId.copy());
        // The only caller passes ids from mimeTypeMap, and toFormat knows all of them, so getGuid
        // is not called on null.
        res.copyFormatGuidTo(toFormat(formatId.copy()).getGuid().copy());
        // The MIME string goes into the filename-extension slot, and findFormatByMime,
        // createReaderFallback and createWriter read it back from there.
        res.setFilenameExtension(mimeTypes);

        ImageReader reader = null;
        ImageWriter writer = null;
        if (forReader) {
            // The reader or writer built here serves only as a presence test and is not stored.
            reader = newReader(formatId.copy());
        } else {
            writer = newWriter(formatId.copy());
        }

        if ((reader == null) && (writer == null)) {
            return null; // no built-in codec for this format
        }

        // Not null here: codecsByFormat has an entry for every id that newReader and newWriter can
        // build, and the return above excludes all others.
        BuiltInCodec staticInfo = codecsByFormat.get(formatId.copy());

        res.setName(forReader ? staticInfo.descriptions[0] : staticInfo.descriptions[1]);
        // Each suffix becomes '*.' plus the suffix, prefixed with getShortName's current value and
        // ';' when that is non-null. For JPEG the suffixes are jpg and jpeg.
        for (String suffix : staticInfo.fileSuffixes) {
            if (res.getShortName() != null) {
                res.setMimeType(res.getShortName() + ";*." + suffix);
            } else {
                res.setMimeType("*." + suffix);
            }
        }
        // Bit 2 marks a decoder entry and bit 1 an encoder entry, so a reader entry ends as
        // 0x10006 and a writer entry as 0x10005.
        res.setVersion(0x10004);
        if (reader != null) {
            res.setVersion(res.getVersion() | 2);
        } else {
            res.setVersion(res.getVersion() | 1);
        }

        Ref<byte[][]> signaturePatterns = new Ref<byte[][]>(null);
        Ref<byte[][]> signatureMasks = new Ref<byte[][]>(null);
        // getSignatures takes the mask Ref first and the pattern Ref second, which is why the
        // arguments appear in this order.
        getSignatures(toFormat(formatId), signatureMasks, signaturePatterns);
        res.setSignaturePatterns(signaturePatterns.value);
        res.setSignatureMasks(signatureMasks.value);

        // For TIFF the format names join to 'tif;TIF;tiff;TIFF'.
        res.setDescription(StringConcat.join(";", staticInfo.formatNames));

        // flags
        res.setFlags(staticInfo.version);
        return res;
    }

    /**
     * The argument is used as a format-id key into the encoder cache. An id with no encoder entry
     * gets the PNG encoder entry instead.
     */
    public static CodecInfo getCodecInfo(Guid filenameExt) {
        CodecInfo res = (CodecInfo) getEncoderInfos().get(filenameExt.copy());
        if (res == null) {
            res = (CodecInfo) getEncoderInfos().get(pngFormatId.copy());
        }
        return res;
    }

    /**
     * Unlike getCodecInfo, this has no fallback: a missing id throws NotSupportedException naming
     * the format or the raw id.
     */
    static CodecInfo getDecoderInfo(Guid formatId) {
        CodecInfo res = (CodecInfo) getDecoderInfos().get(formatId.copy());
        if (res == null) {
            ImageFormat format = toFormat(formatId.copy());
            throw new NotSupportedException(StringConcat.format("The '{0}' format decoder is not installed.", new Object[]{format != null ? format.toString() : formatId.toString()}));
        }
        return res;
    }

    /**
     * Returns the format of the first decoder entry whose stored MIME string contains any given
     * type as a substring. HashMap order decides between several matches. Example: 'image/x-icon'
     * is found inside 'image/vnd.microsoft.icon, image/x-icon'.
     */
    private static ImageFormat findFormatByMime(String[] mimeTypes) {
        for (Object rawInfo : getDecoderInfos().values()) {
            CodecInfo info = (CodecInfo) rawInfo;
            for (String mime : mimeTypes) {
                if (info.getFilenameExtension().contains(mime)) {
                    return toFormat(info.getClsid());
                }
            }
        }
        return null;
    }

    /**
     * Only the eight ids declared below are recognised and any other gives null; the error
     * messages in this class print the raw id in that case.
     */
    public static ImageFormat toFormat(Guid formatId) {
        if (formatId.equals(ImageCodec.bmpFormatId.copy())) {
            return ImageFormat.getBmp();
        } else if (formatId.equals(ImageCodec.jpegFormatId.copy())) {
            return ImageFormat.getJpeg();
        } else if (formatId.equals(ImageCodec.gifFormatId.copy())) {
            return ImageFormat.getGif();
        } else if (formatId.equals(ImageCodec.emfFormatId.copy())) {
            return ImageFormat.getEmf();
        } else if (formatId.equals(ImageCodec.wmfFormatId.copy())) {
            return ImageFormat.getWmf();
        } else if (formatId.equals(ImageCodec.tiffFormatId.copy())) {
            return ImageFormat.getTiff();
        } else if (formatId.equals(ImageCodec.pngFormatId.copy())) {
            return ImageFormat.getPng();
        } else if (formatId.equals(ImageCodec.iconFormatId.copy())) {
            return ImageFormat.getIcon();
        } else {
            return null;
        }
    }

    /**
     * Matches on the ImageFormat's guid and returns the shared static id objects. forFormat calls
     * copy on the result before using it.
     */
    public static Guid toFormatId(ImageFormat location) {
        if (location == null) {
            return Guid.EMPTY;
        }

        if (location.getGuid().equals(ImageFormat.getBmp().getGuid().copy())) {
            return ImageCodec.bmpFormatId;
        } else if (location.getGuid().equals(ImageFormat.getJpeg().getGuid().copy())) {
            return ImageCodec.jpegFormatId;
        } else if (location.getGuid().equals(ImageFormat.getGif().getGuid().copy())) {
            return ImageCodec.gifFormatId;
        } else if (location.getGuid().equals(ImageFormat.getEmf().getGuid().copy())) {
            return ImageCodec.emfFormatId;
        } else if (location.getGuid().equals(ImageFormat.getWmf().getGuid().copy())) {
            return ImageCodec.wmfFormatId;
        } else if (location.getGuid().equals(ImageFormat.getTiff().getGuid().copy())) {
            return ImageCodec.tiffFormatId;
        } else if (location.getGuid().equals(ImageFormat.getPng().getGuid().copy())) {
            return ImageCodec.pngFormatId;
        } else if (location.getGuid().equals(ImageFormat.getIcon().getGuid().copy())) {
            return ImageCodec.iconFormatId;
        } else {
            return Guid.EMPTY;
        }
    }

    /**
     * Writes the mask table into mask and the pattern table into signature. A recognised format
     * with no table gets two empty arrays, while a null format leaves both Refs as the caller set
     * them.
     */
    public static void getSignatures(ImageFormat value, Ref<byte[][]> mask
            , Ref<byte[][]> signature) {
        if (null == value) {
            return;
        }

        if (value.getGuid().equals(ImageFormat.getBmp().getGuid().copy())) {
            mask.value = bmpMask;
            signature.value = bmpSignature;
        } else if (value.getGuid().equals(ImageFormat.getJpeg().getGuid().copy())) {
            mask.value = jpegMask;
            signature.value = jpegSignature;
        } else if (value.getGuid().equals(ImageFormat.getGif().getGuid().copy())) {
            mask.value = gifMasks;
            signature.value = gifSignatures;
        } else if (value.getGuid().equals(ImageFormat.getEmf().getGuid().copy())) {
            mask.value = emfMask;
            signature.value = emfSignature;
        } else if (value.getGuid().equals(ImageFormat.getWmf().getGuid().copy())) {
            mask.value = wmfMask;
            signature.value = wmfSignature;
        } else if (value.getGuid().equals(ImageFormat.getTiff().getGuid().copy())) {
            mask.value = tiffMasks;
            signature.value = tiffSignatures;
        } else if (value.getGuid().equals(ImageFormat.getPng().getGuid().copy())) {
            mask.value = pngMask;
            signature.value = pngSignature;
        } else if (value.getGuid().equals(ImageFormat.getIcon().getGuid().copy())) {
            mask.value = iconMask;
            signature.value = iconSignature;
        } else {
            mask.value = new byte[0][];
            signature.value = new byte[0][];
        }
    }


    /**
     * Only GIF and icon get their own properties; every other format, and a codec without a
     * format, gets the default.
     */
    private ImageProperties getPixelFormat() {
        if (null == getFormat()) {
            return ImageProperties.createDefault();
        }

        if (getFormat().getGuid().equals(ImageFormat.getBmp().getGuid().copy())) {
            return ImageProperties.createDefault();
        } else if (getFormat().getGuid().equals(ImageFormat.getJpeg().getGuid().copy())) {
            return ImageProperties.createDefault();
        } else if (getFormat().getGuid().equals(ImageFormat.getGif().getGuid().copy())) {
            return ImageProperties.getGifFormat();
        } else if (getFormat().getGuid().equals(ImageFormat.getEmf().getGuid().copy())) {
            return ImageProperties.createDefault();
        } else if (getFormat().getGuid().equals(ImageFormat.getWmf().getGuid().copy())) {
            return ImageProperties.createDefault();
        } else if (getFormat().getGuid().equals(ImageFormat.getTiff().getGuid().copy())) {
            return ImageProperties.createDefault();
        } else if (getFormat().getGuid().equals(ImageFormat.getPng().getGuid().copy())) {
            return ImageProperties.createDefault();
        } else if (getFormat().getGuid().equals(ImageFormat.getIcon().getGuid().copy())) {
            return ImageProperties.getIconFormat();
        } else {
            return ImageProperties.createDefault();
        }
    }

    /**
     * Returns null once frameIndex passes the frame count, which is how a readImage and nextImage
     * loop ends. Resolution comes from the frame's dpiX and dpiY properties, then from the input
     * stream, then from the per-format defaults.
     */
    public ImageData readImage() {
        final Image frame = readFrame(frameIndex);
        if (null == frame) {
            return null;
        }
        // Always null here, so the ImageData receives no variant images.
        Image[] variants = null;
        IIOMetadata metadata = null;
        try {
            metadata = getFrameMetadata(frameIndex);
        } catch (RuntimeException err) {
            // metadata read failures are ignored
        }

        float[] resolution = null;
        // Assumes the reader returned a BufferedImage. Its getProperty yields
        // Image.UndefinedProperty for an absent name, which is what the comparison tests.
        Object resX = ((BufferedImage) frame).getProperty("dpiX");
        if (!resX.equals(Image.UndefinedProperty)) {
            float dpiX = (Float) resX;
            // dpiY is read only when dpiX is set, and is expected to be a Float as well.
            float dpiY = (Float) ((BufferedImage) frame).getProperty("dpiY");
            resolution = new float[]{dpiX, dpiY};
        } else {
            // The input is cast to ImageInputStream, so this branch needs the codec's input to be
            // one.
            resolution = DpiReader.readDpi((ImageInputStream) getInput());
            if (resolution.length == 0) {
                // default resolution if nothing on metadata available
                resolution = getDefaultDpi();
            }
        }

        // Both the frame-property branch and getDefaultDpi produce two values, and a non-empty
        // readDpi result is indexed the same way.
        final ImageData res = new ImageData(frame, variants, getFormat(), resolution[0], resolution[1], getPixelFormat());
        res.setMetadata(metadata);

        Object depth = ((BufferedImage) frame).getProperty("bitspPixel");
        if (!depth.equals(Image.UndefinedProperty)) {
            int d = (Integer) depth;
            // Depths up to 32 leave pixelFormat unset; 48 gets one value, and any other depth
            // above 32, such as 64, gets the other.
            if (d > 32) {
                // store an explicit pixel format for high bit depths
                res.setProperty("pixelFormat", d == 48 ? 2498570 : 3424269);
            }
        }
        return res;
    }

    /**
     * Gets the default dpi.
     *
     * @return a two-member float array, in the form [dpiX, dpiY]
     */
    private float[] getDefaultDpi() {
        // The one-element array is the out slot for tryGetValue.
        final ResolutionInfo[] info = new ResolutionInfo[]{null};
        if (null == getFormat()) {
            return new float[]{0, 0};
        }
        // Looked up by the format's string form, so a format whose string matches none of the four
        // keys gets 0,0. Each axis is the stored size times the factor; Jpeg gives 72 * 1 = 72 for
        // both.
        dpiDefaults.tryGetValue(getFormat().toString(), info);
        if (info[0] == null) {
            return new float[]{0, 0};
        } else {
            return new float[]{info[0].width * info[0].dpi, info[0].height * info[0].dpi};
        }
    }

    /**
     * Advances before reading, so the first call returns frame 1 and frame 0 must come from
     * readImage. The index stays advanced even when null comes back.
     */
    public ImageData nextImage() {
        frameIndex++;
        return readImage();
    }

    /**
     * The parameter shadows the field, so callers choose the index explicitly.
     */
    private Image readFrame(int frameIndex) {
        if (null == getInput()) {
            throw new RuntimeException("Input stream not specified");
        }

        if (!hasFrame(frameIndex)) {
            return null;
        }

        try {
            return getReader().read(frameIndex);
        } catch (IOException err) {
            throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
        }
    }

    private boolean hasFrame(int frameIndex) {
        try {
            // getNumImages(true) allows the reader to search the input for the count, which for
            // some formats means reading to the end of the stream.
            return frameIndex < getReader().getNumImages(true);
        } catch (IOException err) {
            throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
        }
    }


    /**
     * A null or empty list writes nothing. Each call first clears sequenceStarted, so appendFrame
     * and endSequence afterwards refer only to a sequence this call opens.
     */
    public void writeFrames(FrameList frames) {
        if (null == frames || 0 == frames.size()) {
            return;
        }

        sequenceStarted = false;

        // detect - either we start a sequence or write a single/all frames
        if (frames.get(0).getProperty("encoderParameters") != null) {
            // encoderParameters is read as an array of two-element Object[] pairs holding a Guid
            // and an int. Only the first frame's parameters are consulted.
            for (Object par : (Object[]) frames.get(0).getProperty("encoderParameters")) {
                Guid guid = (Guid) ((Object[]) par)[0];
                int value = (int) ((Object[]) par)[1];
                // value 18 starts a multi-frame sequence
                if (guid.equals(Encoder.SaveFlag.getGuid()) && 18 == value) {
                    sequenceStarted = true;
                }
            }
        }

        // Sequence mode writes only the first frame now; the caller adds the rest with appendFrame
        // and finishes with endSequence. A writer that cannot write sequences gets the first frame
        // alone, and the flag is cleared, so a following appendFrame throws
        // InvalidOperationException.
        if (sequenceStarted) {
            if (getWriter().canWriteSequence()) {
                try {
                    final ImageWriteParam param = null;
                    // Null stream metadata lets the writer use its defaults, and the null param
                    // does the same for each frame.
                    getWriter().prepareWriteSequence(null);

                    IIOImage descriptor = toIIOImage(frames.get(0));
                    getWriter().writeToSequence(descriptor, param);
                } catch (IOException err) {
                    throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
                }
            } else {
                sequenceStarted = false;
                writeImage(frames.get(0));
            }
        } else {
            // Without a sequence request, one frame goes through a plain write and several go
            // through writeAllFrames.
            if (frames.size() == 1) {
                writeImage(frames.get(0));
            } else {
                writeAllFrames(frames);
            }
        }
    }

    /**
     * A null picture is rejected before the state is checked. Outside an open sequence the call
     * throws InvalidOperationException.
     */
    public void appendFrame(ImageData pic) {
        if (null == pic) {
            throw new ArgumentNullException("pic");
        }

        if (sequenceStarted) {
            try {
                final ImageWriteParam param = null;
                final IIOImage descriptor = toIIOImage(pic);

                getWriter().writeToSequence(descriptor, param);
            } catch (IOException err) {
                throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
            }
        } else {
            throw new InvalidOperationException("Can't write to sequence");
        }
    }

    /**
     * The finally block clears the flag even when closing fails, so a second endSequence throws
     * InvalidOperationException instead of retrying the close.
     */
    public void endSequence() {
        if (!sequenceStarted) {
            throw new InvalidOperationException("Not started");
        }

        try {
            getWriter().endWriteSequence();
        } catch (IOException err) {
            throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
        } finally {
            sequenceStarted = false;
        }
    }

    /**
     * Opens, fills and closes one sequence in a single call. A writer without sequence support
     * gets only the first frame, and the remaining frames are not written.
     */
    private void writeAllFrames(FrameList frames) {
        try {
            if (getWriter().canWriteSequence()) {
                final ImageWriteParam param = null;
                getWriter().prepareWriteSequence(null);

                for (int i = 0; i < frames.size(); i++) {
                    IIOImage descriptor = toIIOImage(frames.get(i));
                    getWriter().writeToSequence(descriptor, param);
                }
                getWriter().endWriteSequence();
            } else {
                writeImage(frames.get(0));
            }
        } catch (IOException err) {
            throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
        }
    }

    /**
     * IOException from the writer is rethrown as the library's IOException with the original as
     * its cause.
     */
    public void writeImage(ImageData pic) {
        try {
            final ImageWriteParam param = null;
            writeIIO(toIIOImage(pic), param);
        } catch (IOException err) {
            throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
        }
    }

    /**
     * writeImage always passes null, so writes go through write(pic), which takes the image
     * metadata from the IIOImage itself.
     */
    private void writeIIO(IIOImage pic, ImageWriteParam ea) throws IOException {
        if (null == getInput()) {
            throw new RuntimeException("Output stream not specified");
        }

        if (null == ea) {
            getWriter().write(pic);
        } else {
            // this branch is actually not used
            getWriter().write(pic.getMetadata(), pic, ea);
        }
    }

    /**
     * BufferedImage has no property setter, so properties can only be attached by constructing a
     * new image over the same color model and raster. That path casts the picture's image to
     * BufferedImage and fails with ClassCastException if it is anything else.
     */
    private IIOImage toIIOImage(ImageData pic) {
        final Image frames[] = pic.getFrames();
        Image subject = pic.getImage();

        if (pic.getProperties().size() > 0) {
            // recreate the BufferedImage with the properties attached
            subject = new BufferedImage(((BufferedImage) subject).getColorModel(),
                    ((BufferedImage) subject).getRaster(),
                    ((BufferedImage) subject).isAlphaPremultiplied(),
                    pic.getProperties());
        }

        return buildIIOImage(subject, frames, pic.getMetadata());
    }

    @SuppressWarnings("unchecked")
    private IIOImage buildIIOImage(Image subject, Image[] frames, IIOMetadata metadata) {
        ArrayList preparedFrames = null;

        if (null != frames) {
            preparedFrames = new ArrayList(frames.length);
            for (int i = 0; i < frames.length; i++) {
                preparedFrames.add(frames[i]);
            }
        }

        if (subject instanceof BufferedImage) {
            return new IIOImage((BufferedImage) subject, preparedFrames, metadata);
        } else {
            throw new NotSupportedException("Only raster formats are supported");
        }
    }

    /**
     * readImage swallows RuntimeException from here, so a failed metadata read leaves the picture
     * without metadata.
     */
    private IIOMetadata getFrameMetadata(int frameIndex) {
        if (null == getInput()) {
            throw new RuntimeException("Input stream not specified");
        }

        try {
            return getReader().getImageMetadata(frameIndex);
        } catch (IOException err) {
            throw new com.aspose.tasks.private_.Exceptions.IOException(err.getMessage(), err);
        }
    }

    public ImageFormat getFormat() {
        return format;
    }

    /**
     * Releases the reader and writer, as dispose does.
     */
    public void dispose3() {
        dispose();
    }

    /**
     * Disposes and clears reader and writer while leaving format and input unchanged. A second
     * call does nothing, because both are null by then.
     */
    @Override
    public void dispose() {
        if (null != getReader()) {
            getReader().dispose();
            setReader((ImageReader) null);
        }

        if (null != getWriter()) {
            getWriter().dispose();
            setWriter((ImageWriter) null);
        }
    }


    /**
     * Only six ids have built-in readers. EMF, WMF and any other id return null, which sends
     * callers on to the ImageIO lookups.
     */
    private static ImageReader newReader(Guid formatId) {
        if (bmpFormatId.equals(formatId)) {
            return new BmpImageReader(null);
        }

        if (pngFormatId.equals(formatId)) {
            return new PngImageReader(null);
        }

        if (jpegFormatId.equals(formatId)) {
            return new JpegImageReader(null);
        }

        if (gifFormatId.equals(formatId)) {
            return new GifImageReader(null);
        }

        if (tiffFormatId.equals(formatId)) {
            return new TiffImageReader(null);
        }

        if (iconFormatId.equals(formatId)) {
            return new IconImageReader(null);
        }

        return null;
    }

    /**
     * Same six ids as newReader; any other id returns null, and createWriter then looks to
     * ImageIO.
     */
    private static ImageWriter newWriter(Guid formatId) {
        if (bmpFormatId.equals(formatId)) {
            return new BmpImageWriter(null);
        }
        if (pngFormatId.equals(formatId)) {
            return new PngImageWriter(null);
        }
        if (jpegFormatId.equals(formatId)) {
            return new JpegImageWriter(null);
        }
        if (gifFormatId.equals(formatId)) {
            return new GifImageWriter(null);
        }
        if (tiffFormatId.equals(formatId)) {
            return new TiffWriter(null);
        }
        if (iconFormatId.equals(formatId)) {
            return new IconImageWriter(null);
        }
        return null;
    }

    // format identifiers of the supported codecs
    static Guid bmpFormatId = new Guid("557cf400-1a04-11d3-9a73-0000f81ef32e");
    static Guid jpegFormatId = new Guid("557cf401-1a04-11d3-9a73-0000f81ef32e");
    static Guid gifFormatId = new Guid("557cf402-1a04-11d3-9a73-0000f81ef32e");
    static Guid emfFormatId = new Guid("557cf403-1a04-11d3-9a73-0000f81ef32e");
    static Guid wmfFormatId = new Guid("557cf404-1a04-11d3-9a73-0000f81ef32e");
    static Guid tiffFormatId = new Guid("557cf405-1a04-11d3-9a73-0000f81ef32e");
    static Guid pngFormatId = new Guid("557cf406-1a04-11d3-9a73-0000f81ef32e");
    static Guid iconFormatId = new Guid("557cf407-1a04-11d3-9a73-0000f81ef32e");

    /**
     * Reads the ids declared above. Java runs static initializers in textual order, so this array,
     * mimeTypeMap and codecsByFormat must stay after those declarations, or they would capture
     * nulls.
     */
    private static final Guid[] formatIds = {
            bmpFormatId,
            jpegFormatId,
            gifFormatId,
            emfFormatId,
            wmfFormatId,
            tiffFormatId,
            pngFormatId,
            iconFormatId};

    // map codecs to mime types
    private static final KeyValueMap<String, Guid> mimeTypeMap = new KeyValueMap<String, Guid>() {{
        // Keys are stored whole, some listing several types separated by ', '. They serve both as
        // ImageIO lookup strings and as the text findFormatByMime searches. WMF appears under two
        // keys, so loops over this map visit its id twice.
        add("image/bmp, image/x-bmp, image/x-windows-bmp", bmpFormatId);
        add("image/png", pngFormatId);
        add("image/gif", gifFormatId);
        add("image/jpeg", jpegFormatId);
        add("image/tiff", tiffFormatId);
        add("image/x-emf", emfFormatId);
        add("windows/metafile", wmfFormatId);
        add("image/x-wmf", wmfFormatId);
        add("image/vnd.microsoft.icon, image/x-icon", iconFormatId);
    }};

    // map to dpi settings
    private static final KeyValueMap<String, ResolutionInfo> dpiDefaults = new KeyValueMap<String, ResolutionInfo>() {{
        // Values are width, height and the factor getDefaultDpi multiplies them by; Png gives 96 *
        // 1 = 96 per axis.
        add("Bmp", new ResolutionInfo(96, 96, 0.254F));
        add("Jpeg", new ResolutionInfo(72, 72, 1F));
        add("Png", new ResolutionInfo(96, 96, 1F));
        add("Tiff", new ResolutionInfo(96, 96, 1F));
    }};


    /**
     * Filled on the first call of getDecoderInfos and getEncoderInfos and never rebuilt; keys are
     * format ids and values are CodecInfo.
     */
    private static HashMap decoderInfoCache = null;
    private static HashMap encoderInfoCache = null;

    /**
     * Signatures within the encoded files.
     */
    static byte[][] bmpSignature = {ByteArrays.fromInts(new int[]{0x42, 0x4D}, null)};
    /**
     * Each mask has the same length as its pattern, and each table has one mask per pattern.
     */
    static byte[][] bmpMask = {ByteArrays.fromInts(new int[]{255, 255}, null)};
    static byte[][] jpegSignature = {ByteArrays.fromInts(new int[]{0xFF, 0xD8}, null)};
    static byte[][] jpegMask = {ByteArrays.fromInts(new int[]{255, 255}, null)};
    static byte[][] pngSignature = {ByteArrays.fromInts(new int[]{0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A}, null)};
    static byte[][] pngMask = {ByteArrays.fromInts(new int[]{255, 255, 255, 255, 255, 255, 255, 255}, null)};
    static byte[][] gifSignatures = {
            ByteArrays.fromInts(new int[]{0x47, 0x49, 0x46, 0x38, 0x39, 0x61}, null),
            ByteArrays.fromInts(new int[]{0x47, 0x49, 0x46, 0x38, 0x37, 0x61}, null)
    };
    static byte[][] gifMasks = {
            ByteArrays.fromInts(new int[]{255, 255, 255, 255, 255, 255}, null),
            ByteArrays.fromInts(new int[]{255, 255, 255, 255, 255, 255}, null)
    };
    static byte[][] iconSignature = {ByteArrays.fromInts(new int[]{0x00, 0x00, 0x01, 0x00}, null)};
    static byte[][] iconMask = {ByteArrays.fromInts(new int[]{255, 255, 255, 255}, null)};
    /**
     * Two two-byte patterns, one per letter pair; detectInputFormat also checks the two bytes that
     * follow.
     */
    static byte[][] tiffSignatures = {
            ByteArrays.fromInts(new int[]{0x49, 0x49}, null),
            ByteArrays.fromInts(new int[]{0x4D, 0x4D}, null),
    };
    static byte[][] tiffMasks = {
            ByteArrays.fromInts(new int[]{255, 255}, null),
            ByteArrays.fromInts(new int[]{255, 255}, null),
    };
    static byte[][] wmfSignature = {ByteArrays.fromInts(new int[]{0xD7, 0xCD, 0xC6, 0x9A}, null)};
    static byte[][] wmfMask = {ByteArrays.fromInts(new int[]{255, 255, 255, 255}, null)};
    /**
     * Forty zero bytes precede the last four, and emfMask holds zeros over the same forty
     * positions and 255 over the last four.
     */
    static byte[][] emfSignature = {
            ByteArrays.fromInts(new int[]{
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    0x20, 0x45, 0x4D, 0x46
            }, null)
    };
    static byte[][] emfMask = {
            ByteArrays.fromInts(new int[]{
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    00, 00, 00, 00, 00, 00, 00, 00, 00, 00,
                    255, 255, 255, 255
            }, null)
    };


    /**
     * Filled by the static block below with one entry per built-in codec; buildCodecInfo assumes
     * an entry exists for every id that newReader and newWriter accept.
     */
    private static HashMap<Guid, BuiltInCodec> codecsByFormat = new HashMap<Guid, BuiltInCodec>(6);

    static {
        // Arguments in order: reader and writer descriptions, version (copied into the flags),
        // file suffixes, format names and MIME types.
        codecsByFormat.put(bmpFormatId, new BuiltInCodec(
                new String[]{"Aspose BMP image reader", "Aspose BMP image writer"},
                1,
                new String[]{"bmp"},
                new String[]{"bmp", "BMP"},
                new String[]{"image/bmp"}
        ));
        codecsByFormat.put(pngFormatId, new BuiltInCodec(
                new String[]{"Aspose PNG image reader", "Aspose PNG image writer"},
                1,
                new String[]{"png"},
                new String[]{"png", "PNG"},
                new String[]{"image/png", "image/x-png"}
        ));
        codecsByFormat.put(jpegFormatId, new BuiltInCodec(
                new String[]{"Aspose JPEG image reader", "Aspose JPEG image writer"},
                1,
                new String[]{"jpg", "jpeg"},
                new String[]{"JPEG", "jpeg", "JPG", "jpg"},
                new String[]{"image/jpeg", "image/jpg"}
        ));
        codecsByFormat.put(gifFormatId, new BuiltInCodec(
                new String[]{"Aspose GIF image reader", "Aspose GIF image writer"},
                1,
                new String[]{"gif"},
                new String[]{"gif", "GIF"},
                new String[]{"image/gif"}
        ));
        codecsByFormat.put(tiffFormatId, new BuiltInCodec(
                new String[]{"Aspose TIFF image reader", "Aspose TIFF image writer"},
                1,
                new String[]{"tif", "tiff"},
                new String[]{"tif", "TIF", "tiff", "TIFF"},
                new String[]{"image/tiff"}
        ));
        codecsByFormat.put(iconFormatId, new BuiltInCodec(
                new String[]{"Aspose ICON image reader", "Aspose ICON image writer"},
                1,
                new String[]{"ico"},
                new String[]{"ico", "ICO"},
                new String[]{"image/vnd.microsoft.icon, image/x-icon"}
        ));
    }

    /**
     * descriptions holds the reader name at index 0 and the writer name at index 1; buildCodecInfo
     * picks one by forReader.
     */
    private static class BuiltInCodec {
        String[] descriptions;
        int version;
        String[] fileSuffixes;
        String[] formatNames;
        String[] mimeTypes;

        private BuiltInCodec(String[] descriptions, int version, String[] fileSuffixes, String[] formatNames, String[] mimeTypes) {
            this.descriptions = descriptions;
            this.version = version;
            this.fileSuffixes = fileSuffixes;
            this.formatNames = formatNames;
            this.mimeTypes = mimeTypes;
        }
    }

    /**
     * getDefaultDpi reports width * dpi and height * dpi, so dpi acts as a scale on the stored
     * sizes.
     */
    private static class ResolutionInfo {
        public int width;
        public int height;
        public float dpi;

        private ResolutionInfo(int width, int height, float dpi) {
            this.width = width;
            this.height = height;
            this.dpi = dpi;
        }
    }

    /**
     * Binds CodecRegistry to ImageIO readers; WriterRegistry below does the same for writers.
     */
    private static class ReaderRegistry extends CodecRegistry {
        @Override
        protected Iterator iteratorFor(String filenameExtension) {
            return ImageIO.getImageReadersByMIMEType(filenameExtension);
        }

        @Override
        protected ImageReaderWriterSpi providerOf(Iterator itor) {
            // Advances the iterator once, so only the first reader's provider describes the entry.
            return ((ImageReader) itor.next()).getOriginatingProvider();
        }
    }


    private static class WriterRegistry extends CodecRegistry {
        @Override
        protected Iterator iteratorFor(String filenameExtension) {
            return ImageIO.getImageWritersByMIMEType(filenameExtension);
        }

        @Override
        protected ImageReaderWriterSpi providerOf(Iterator itor) {
            return ((ImageWriter) itor.next()).getOriginatingProvider();
        }
    }


    /**
     * Builds CodecInfo entries from what ImageIO offers for each MIME string in mimeTypeMap;
     * subclasses choose between readers and writers.
     */
    abstract static class CodecRegistry {
        /**
         * Returns null only when the ImageIO lookup throws. When nothing is registered, the entry
         * keeps only the ids and the MIME string, and buildCodecMap keeps an entry only when
         * getShortName is non-null.
         */
        private CodecInfo buildCodecInfo(Guid formatId, Guid format, String filenameExtension) {
            CodecInfo res = new CodecInfo();
            formatId.copyTo(res.getClsid());
            format.copyTo(res.getFormatGuid());
            res.setFilenameExtension(filenameExtension);

            Iterator itor = null;
            try {
                itor = iteratorFor(filenameExtension);
            } catch (RuntimeException err) {
                return null;
            }

            if (itor.hasNext()) {
                final ImageReaderWriterSpi spi = providerOf(itor);

                // The name is the provider's description in the default locale, so it can differ
                // between machines.
                res.setName(spi.getDescription(Locale.getDefault()));
                for (String suffix : spi.getFileSuffixes()) {
                    if (res.getShortName() != null) {
                        res.setMimeType(res.getShortName() + ";*." + suffix);
                    } else {
                        res.setMimeType("*." + suffix);
                    }
                }
                res.setVersion(0x10004);
                // ImageReaderSpi and ImageWriterSpi are separate classes, so only one of the two
                // bits is set: 0x10006 for a reader, 0x10005 for a writer.
                if (spi instanceof ImageReaderSpi) res.setVersion(res.getVersion() | 2);
                if (spi instanceof ImageWriterSpi) res.setVersion(res.getVersion() | 1);

                Ref<byte[][]> signature = new Ref<byte[][]>(null);
                Ref<byte[][]> mask = new Ref<byte[][]>(null);
                ImageCodec.getSignatures(ImageCodec.toFormat(formatId), mask, signature);
                res.setSignaturePatterns(signature.value);
                res.setSignatureMasks(mask.value);

                res.setDescription(StringConcat.join(";", spi.getFormatNames()));

                // flags
                try {
                    // The provider's version string is parsed as a float and truncated, so '1.0'
                    // gives 1 and '2.5' gives 2. A RuntimeException from parsing sets the flags to
                    // 1.
                    res.setFlags((int) FloatHelper.parse(spi.getVersion()));
                } catch (RuntimeException err) {
                    res.setFlags(1);
                }
            }
            return res;
        }

        protected abstract Iterator iteratorFor(String filenamesNExtensions);

        protected abstract ImageReaderWriterSpi providerOf(Iterator itor);

        /**
         * When both WMF keys yield entries, the later one replaces the earlier under the same id.
         */
        HashMap buildCodecMap() {
            HashMap map = new HashMap(10);
            for (KeyValuePair mime : mimeTypeMap) {
                Guid formatId = (Guid) mime.getValue();
                // Every id in mimeTypeMap is known to toFormat, so getGuid is not called on null.
                CodecInfo info = buildCodecInfo(formatId, ImageCodec.toFormat(formatId.copy()).getGuid(), (String) mime.getKey());

                if ((info != null) && (info.getShortName() != null)) {
                    map.put(formatId.copy(), info);
                }
            }
            return map;
        }
    }
}
