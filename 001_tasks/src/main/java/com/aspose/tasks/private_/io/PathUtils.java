package com.aspose.tasks.private_.io;

import java.io.File;

/**
 * Path helpers.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * The temporary folder, ending with a separator.
     */
    public static String getTempPath() {
        String dir = System.getProperty("java.io.tmpdir");
        // Ends in a separator, so a file name can be appended directly.
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /**
     * Joins two paths; an absolute second path is returned as it is.
     */
    public static String combine(String path1, String path2) {
        if (path1 == null || path2 == null)
            throw new IllegalArgumentException(path1 == null ? "path1" : "path2");
        // An empty second path returns the first unchanged. An empty first path, or an absolute
        // second path, returns the second.
        if (path2.isEmpty())
            return path1;
        if (path1.isEmpty() || new File(path2).isAbsolute())
            return path2;
        char last = path1.charAt(path1.length() - 1);
        // No separator is added when path1 already ends in one: "a" and "b.txt" give "a" +
        // separator + "b.txt", and "a/" and "b.txt" give "a/b.txt".
        return last == '/' || last == '\\' || last == File.separatorChar ? path1 + path2
                : path1 + File.separator + path2;
    }
}
