package com.aspose.tasks.private_.document;

/**
 * A resource saved beside the document: its part name and bytes.
 */
public class ResourceEntry {
    private final String key;
    private final byte[] data;

    public ResourceEntry(String key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }
}
