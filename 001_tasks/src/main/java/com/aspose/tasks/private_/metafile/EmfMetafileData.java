package com.aspose.tasks.private_.metafile;

/**
 * Metafile data with one resolution for both axes, as a placeable WMF header gives it.
 */
public class EmfMetafileData extends MetafileData {
    public EmfMetafileData(byte[] data) {
        super(data);
    }

    /**
     * Both axes share one resolution, so the horizontal one stands for both.
     */
    public float getDpi() {
        return getDpiX();
    }
}
