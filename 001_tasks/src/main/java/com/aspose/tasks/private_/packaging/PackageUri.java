package com.aspose.tasks.private_.packaging;

/**
 * The URI of a part in a package: an absolute path such as "/Documents/1/FixedDocument.fdoc".
 */
public class PackageUri {
    private final String path;

    public PackageUri(String path) {
        if (path == null)
            throw new IllegalArgumentException("path");
        // Backslashes become slashes and a leading slash is added if missing, so "Documents\1"
        // becomes "/Documents/1".
        String p = path.replace('\\', '/');
        this.path = p.startsWith("/") ? p : "/" + p;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object value) {
        // Paths compare ignoring case; hashCode lower-cases with the root locale so that URIs
        // equal here also hash alike.
        return value instanceof PackageUri && path.equalsIgnoreCase(((PackageUri) value).path);
    }

    @Override
    public int hashCode() {
        return path.toLowerCase(java.util.Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
