package com.aspose.tasks.private_.io;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        // Gives false for null and for a folder.
        return path != null && new File(path).isFile();
    }

    /**
     * Creates (or truncates) the file and opens it for reading and writing.
     */
    public static ByteOutputStream create(String path) {
        // Mode 2 creates or truncates; access 3 allows reading and writing.
        return new FileStreamHandle(path, 2, 3);
    }
}
