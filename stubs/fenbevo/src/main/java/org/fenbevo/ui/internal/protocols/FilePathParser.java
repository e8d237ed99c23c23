/* Stand-in for the fenbevo host: relative and absolute file paths of links. */
package org.fenbevo.ui.internal.protocols;

import java.io.File;

public class FilePathParser {

    /** The folder relative paths resolve against when a workbook has no file yet. */
    public static final String ABSTRACT_FILE_BASE = System.getProperty("user.home"); //$NON-NLS-1$

    private FilePathParser() {
    }

    /** Paths that start with "/" or "\\", or with a drive like "C:", are absolute. */
    public static boolean isPathRelative(String path) {
        return !(path.startsWith("/") || path.startsWith("\\") //$NON-NLS-1$ //$NON-NLS-2$
                || path.matches("^[A-Za-z]:.*")); //$NON-NLS-1$
    }

    /** relativePath ("/" or "\\" separated) resolved against base, "." and ".." removed. */
    public static String toAbsolutePath(String base, String relativePath) {
        return new File(base).toPath().resolve(relativePath.replace('\\', '/'))
                .normalize().toString();
    }
}
