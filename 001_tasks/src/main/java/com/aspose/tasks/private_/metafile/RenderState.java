package com.aspose.tasks.private_.metafile;

/**
 * Cache of rendered images shared by the pages of one output, keyed by the source image.
 */
public class RenderState {
    private final java.util.HashMap<Object, Object> images = new java.util.HashMap<Object, Object>();

    public Object get(Object key) {
        return images.get(key);
    }

    public void put(Object key, Object value) {
        images.put(key, value);
    }

    /**
     * Tells a stored null apart from a missing key, which get cannot.
     */
    public boolean contains(Object key) {
        return images.containsKey(key);
    }
}
