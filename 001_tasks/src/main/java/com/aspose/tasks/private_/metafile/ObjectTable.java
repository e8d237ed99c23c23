package com.aspose.tasks.private_.metafile;

/**
 * The objects of a playing metafile by index. A legacy table fills the first free slot. An
 * enhanced table keeps the stock objects (added with index 0, selected with the high bit set)
 * apart from the objects the records create at the index they name.
 */
class ObjectTable {
    private static final int STOCK_FLAG = 0x80000000;

    private final boolean hasStockObjects;
    private final java.util.ArrayList<Handle> items = new java.util.ArrayList<Handle>();
    private final java.util.HashMap<Integer, Handle> created = new java.util.HashMap<Integer, Handle>();

    ObjectTable(boolean hasStockObjects) {
        this.hasStockObjects = hasStockObjects;
    }

    /** Stores an object and gives it its index. */
    void add(Handle value) {
        // Objects that records create keep the index they name; index 0 is taken as a stock
        // object.
        if (hasStockObjects && value != null && value.getIndex() != 0) {
            created.put(Integer.valueOf(value.getIndex()), value);
            return;
        }
        // A legacy table reuses the first freed slot, so with slots a, null, c a new object gets
        // 1. Stock objects and nulls are always appended.
        int index = hasStockObjects || value == null ? -1 : items.indexOf(null);
        if (index < 0) {
            index = items.size();
            items.add(value);
        } else {
            items.set(index, value);
        }
        if (value != null) {
            // Stock indexes carry the high bit so get can tell them apart from created ones.
            value.setIndex(hasStockObjects ? index | STOCK_FLAG : index);
        }
    }

    Handle get(int index) {
        if (hasStockObjects && (index & STOCK_FLAG) == 0) {
            return created.get(Integer.valueOf(index));
        }
        // Without the high bit the index is the stock slot; a slot past the end gives null.
        int slot = index & ~STOCK_FLAG;
        return slot < items.size() ? items.get(slot) : null;
    }

    /** Frees a slot; stock objects are never freed. */
    void remove(int index) {
        if (hasStockObjects) {
            // Only created objects are removed; stock slots stay filled.
            created.remove(Integer.valueOf(index));
        } else if (index >= 0 && index < items.size()) {
            items.set(index, null);
        }
    }
}
