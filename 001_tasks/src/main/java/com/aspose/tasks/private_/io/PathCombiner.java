package com.aspose.tasks.private_.io;

import java.io.File;

/**
 * Turns resource keys (URI-like, "/" separated) into paths below a folder.
 */
public final class PathCombiner {
    private PathCombiner() {
    }

    public static String combine(String directory, String relativePath) {
        return PathUtils.combine(directory, relativePath);
    }

    /**
     * Makes a key relative and uses the platform separator: "/Resources/a.png" gives
     * "Resources" + separator + "a.png".
     */
    public static String normalize(String key) {
        // Backslashes count as separators too.
        String path = key.replace('\\', '/');
        // Every leading slash is removed, so "//a" gives "a", and a later combine treats the
        // result as relative instead of returning it unchanged.
        while (path.startsWith("/"))
            path = path.substring(1);
        return path.replace('/', File.separatorChar);
    }
}
