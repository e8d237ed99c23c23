package com.aspose.tasks.private_.common;

/**
 * Joins URI-like part paths ("/" separated).
 */
public final class PathUtil {
    private PathUtil() {
    }

    /**
     * base + "/" + path; path alone when base is empty or path is rooted, base alone when path is
     * empty. E.g. ("/Resources", "image1.png") gives "/Resources/image1.png".
     */
    public static String combine(String base, String path) {
        // A null base with an empty path gives "", never null.
        if (path == null || path.isEmpty())
            return base == null ? "" : base;
        // A rooted path wins over the base: ("/a", "/b") gives "/b".
        if (base == null || base.isEmpty() || path.startsWith("/") || path.startsWith("\\"))
            return path;
        // Avoids a doubled separator: ("/a/", "b") gives "/a/b".
        char last = base.charAt(base.length() - 1);
        return last == '/' || last == '\\' ? base + path : base + "/" + path;
    }
}
