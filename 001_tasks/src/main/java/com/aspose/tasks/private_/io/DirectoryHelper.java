package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.Exceptions.IOException;
import java.io.File;

/**
 * Folder helpers.
 */
public final class DirectoryHelper {
    private DirectoryHelper() {
    }

    public static boolean exists(String path) {
        // Gives false for null and for a path that is a file.
        return path != null && new File(path).isDirectory();
    }

    /**
     * Creates the folder and any missing parents.
     */
    public static void create(String path) {
        File dir = new File(path);
        // An existing folder counts as success. It throws only when mkdirs fails, for example when
        // a file has that name.
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Could not create directory '" + path + "'.");
    }
}
