package com.aspose.tasks.private_.document;

/**
 * An image resource with its content type.
 */
public class ImagePart extends ResourceEntry {
    private final String mimeType;

    public ImagePart(String name, String mimeType, byte[] data) {
        super(name, data);
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
