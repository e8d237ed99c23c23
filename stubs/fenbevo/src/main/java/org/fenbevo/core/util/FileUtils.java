/* Stand-in for the fenbevo host: file helpers. */
package org.fenbevo.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    /** Copies all of in to out and closes in; closes out too when closeOut is set. */
    public static void transfer(InputStream in, OutputStream out,
            boolean closeOut) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            out.flush();
        } finally {
            in.close();
            if (closeOut)
                out.close();
        }
    }

    public static File ensureDirectory(File dir) {
        if (!dir.isDirectory())
            dir.mkdirs();
        return dir;
    }

    public static File ensureFileParent(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null)
            ensureDirectory(parent);
        return file;
    }

    /** The last segment of a path, split on "/" or "\\". */
    public static String getFileName(String path) {
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(i + 1);
    }

    /** The extension with its dot, e.g. ".png", or "" when there is none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(i); //$NON-NLS-1$
    }

    public static String getNoExtensionFileName(String path) {
        String name = getFileName(path);
        return name.substring(0, name.length() - getExtension(name).length());
    }
}
