package com.aspose.tasks.private_.metafile;

/**
 * The objects of a playing metafile by index. A legacy table fills the first free slot; an
 * enhanced table (with stock objects) appends and selects by index.
 */
class ObjectTable {
    private final boolean hasStockObjects;
    private final java.util.ArrayList<ObjectParams> items = new java.util.ArrayList<ObjectParams>();
    private int slot;

    ObjectTable(boolean hasStockObjects) {
        this.hasStockObjects = hasStockObjects;
    }

    /** Stores an object in the first free slot (or at the end) and gives it that index. */
    void add(ObjectParams value) {
        int index = hasStockObjects || value == null ? -1 : items.indexOf(null);
        if (index < 0) {
            index = items.size();
            items.add(value);
        } else {
            items.set(index, value);
        }
        if (value != null) {
            value.setIndex(index);
        }
    }

    ObjectParams get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** Frees a slot. */
    void remove(int index) {
        if (index >= 0 && index < items.size()) {
            items.set(index, null);
        }
    }

    /** Sets the selected slot. */
    void setSlot(int value) {
        slot = value;
    }

    int getSlot() {
        return slot;
    }

    int size() {
        return items.size();
    }
}
