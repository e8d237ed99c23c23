package com.aspose.tasks.private_.packaging;

import java.util.ArrayList;
import java.util.List;

/**
 * The relationships of a package or part: id, type, target and target mode ("Internal" or
 * "External"). Ids are "R" plus a number when not given.
 */
public class RelationshipList {
    private final List<String[]> items = new ArrayList<>();

    /**
     * Adds a relationship and returns its id.
     */
    public String add(String type, String target, String targetMode) {
        // Ids count from one in the order added, so the third relationship gets "R3".
        String id = "R" + (items.size() + 1);
        // A null target mode is stored as "Internal".
        items.add(new String[] {id, type, target, targetMode == null ? "Internal" : targetMode});
        return id;
    }

    public int size() {
        return items.size();
    }

    /**
     * Id, type, target and target mode of the relationship at index.
     */
    public String[] get(int index) {
        // A copy of the array is returned, so callers cannot change the stored entry.
        return items.get(index).clone();
    }
}
