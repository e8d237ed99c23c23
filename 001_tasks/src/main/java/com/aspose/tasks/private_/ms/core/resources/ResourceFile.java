/*
 * Pairs an archive entry path with its unpacked bytes; the name is stored, but only the data can
 * be read back.
 */
package com.aspose.tasks.private_.ms.core.resources;

import com.aspose.tasks.private_.io.ByteOutputStream;

public final class ResourceFile {
    private String name;
    private ByteOutputStream data;

    public ResourceFile(String fileName, ByteOutputStream data) {
        this.name = fileName;
        this.data = data;
    }

    public ByteOutputStream getData() {
        return data;
    }
}
