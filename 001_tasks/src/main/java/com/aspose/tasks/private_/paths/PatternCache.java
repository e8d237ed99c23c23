package com.aspose.tasks.private_.paths;

import com.aspose.tasks.private_.drawing.BrushBase;

/**
 * Patterns already made, by their brush object, so a brush used again shares one pattern.
 */
public class PatternCache {
    /**
     * Keys are compared by identity, so two equal but distinct brush objects get separate
     * patterns.
     */
    private final java.util.IdentityHashMap<BrushBase, PdfPattern> patterns = new java.util.IdentityHashMap<BrushBase, PdfPattern>();

    /** Only brushes with no transform of their own give the same pattern wherever used. */
    public static boolean isCacheable(BrushBase brush) {
        // Null is never cacheable.
        return brush != null && brush.getTransform().isIdentity();
    }

    public boolean contains(BrushBase brush) {
        return patterns.containsKey(brush);
    }

    public void add(BrushBase brush, PdfPattern pattern) {
        patterns.put(brush, pattern);
    }

    public PdfPattern get(BrushBase brush) {
        return patterns.get(brush);
    }
}
