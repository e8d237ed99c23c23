package com.aspose.tasks.private_.io;

import java.io.File;

/**
 * Splits and joins file paths.
 */
public final class PathHelper
{
    private PathHelper()
    {
    }

    /**
     * The directory of the path, or "" when it has none.
     */
    public static String directoryOf(String path)
    {
        // Parsed by File, so only the platform's separators split the path.
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    /**
     * The extension of the path with its dot, or "" when it has none.
     */
    public static String extensionOf(String path)
    {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the file name is searched, so dots in folder names are ignored. The last dot wins:
        // "a.tar.gz" gives ".gz", and ".cfg" gives ".cfg".
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * The file name of the path without its extension.
     */
    public static String fileNameOf(String path)
    {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" gives "a.tar", and ".cfg" gives "".
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String combinePath(String directory, String name)
    {
        // A null or empty directory returns the name unchanged.
        return directory == null || directory.length() == 0 ? name : new File(directory, name).getPath();
    }
}
