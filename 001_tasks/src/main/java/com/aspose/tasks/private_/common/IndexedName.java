package com.aspose.tasks.private_.common;

/**
 * A name tied to a numeric id, e.g. a bookmark name and the id of the element it marks.
 */
public final class IndexedName {
    /**
     * Both fields are fixed at construction. The name is kept as given and may be null.
     */
    private final int id;
    private final String name;

    public IndexedName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
