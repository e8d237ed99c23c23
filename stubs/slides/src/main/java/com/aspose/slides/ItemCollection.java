// Stand-in for the slides library (package com.aspose.slides): an indexed collection (slides, fonts, pictures, ...).
package com.aspose.slides;

import java.util.ArrayList;
import java.util.List;

public class ItemCollection<T> {

    final List<T> items = new ArrayList<T>();

    public T get_Item(int index) {
        return items.get(index);
    }

    public int getCount() {
        return items.size();
    }

    /** Appends the item and returns its index, which is also the id pictures and fonts go by. */
    public int add(T item) {
        items.add(item);
        return items.size() - 1;
    }

    public void remove(T item) {
        items.remove(item);
    }
}
