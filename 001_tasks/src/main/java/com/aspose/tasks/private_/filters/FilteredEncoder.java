package com.aspose.tasks.private_.filters;

import com.aspose.tasks.private_.imaging.ImageInfo;

/**
 * Passes on samples the image reader has already encoded: filter 7 is DCT (JPEG) data, filter 8
 * CCITT group 4 fax data, which needs the image size.
 */
public class FilteredEncoder extends ImageEncoder {
    private final int filterType;
    private final ImageInfo imageInfo;

    public FilteredEncoder(int filterType, ImageInfo imageInfo) {
        this.filterType = filterType;
        this.imageInfo = imageInfo;
    }

    @Override
    public byte[] encode(byte[] data) {
        // The bytes are already in the filter's format, so they pass through unchanged.
        return data;
    }

    @Override
    public String getFilterName() {
        // Every type other than 7 is named as CCITT fax data.
        return filterType == 7 ? "/DCTDecode" : "/CCITTFaxDecode";
    }

    @Override
    public String getDecodeParms() {
        if (filterType == 7) {
            return null;
        }
        // K -1 selects pure group 4 coding; imageInfo is read only in this fax case.
        return "<</K -1 /Columns " + imageInfo.getWidth() + " /Rows " + imageInfo.getHeight() + " /BlackIs1 true>>";
    }
}
