package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.collections.ViewColumnList;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * Base for lists that need checks or side effects around each edit. Subclasses override the on*
 * hooks, which run in a fixed order around each change to the inner list.
 */
public abstract class CollectionBase implements ViewColumnSource, IEnumerable, IList {
    private ViewColumnList items;

    /**
     * Gets the number of elements contained in the {@link CollectionBase} instance.
     *
     * @return The number of elements contained in the {@link CollectionBase} instance.
     */
    public int size() {
        return innerList().size();
    }

    public ElementCursor iterator() {
        return innerList().iterator();
    }

    /**
     * onClear sees the items still present; onClearComplete runs after they are gone.
     */
    public void clear() {
        onClear();
        innerList().clear();
        onClearComplete();
    }

    /**
     * The stored value is validated first, so removing a slot that holds null throws before
     * anything changes. onRemove runs before the item leaves the list, onRemoveComplete after.
     */
    public void removeAt(int index) {
        Object value = innerList().getItem(index);
        onValidate(value);
        onRemove(index, value);
        innerList().removeAt(index);
        onRemoveComplete(index, value);
    }

    protected CollectionBase() {
    }

    /**
     * The backing list is created on first use, so every member goes through here.
     */
    protected ViewColumnList innerList() {
        if (null == items)
            items = new ViewColumnList();
        return items;
    }

    protected IList asList() {
        return this;
    }

    protected void onClear() {
    }

    protected void onClearComplete() {
    }

    protected void onInsert(int index, Object value) {
    }

    protected void onInsertComplete(int index, Object value) {
    }

    protected void onRemove(int index, Object value) {
    }

    protected void onRemoveComplete(int index, Object value) {
    }

    /**
     * By default only null is rejected; overriding narrows what add accepts.
     */
    protected void onValidate(Object value) {
        if (null == value)
            throw new ArgumentNullException("CollectionBase.OnValidate: Invalid parameter value passed to method: null");
    }

    public void copyTo(SystemArray array, int index) {
        innerList().copyTo(array, index);
    }

    /**
     * Gets an object that can be used to synchronize access to the {@link CollectionBase}.
     *
     * @return An object that can be used to synchronize access to the {@link CollectionBase}.
     */
    public Object getSyncRoot() {
        return innerList().getSyncRoot();
    }

    /**
     * The returned index is the size before insertion, so items are always appended. If onInsert
     * throws, nothing was added. If onInsertComplete throws, the item is removed again before the
     * exception is rethrown, leaving the list as it was.
     */
    public int add(Object value) {
        onValidate(value);
        int index = innerList().size();
        onInsert(index, value);
        innerList().add(value);
        try {
            onInsertComplete(index, value);
        } catch (RuntimeException ex) {
            innerList().removeAt(index);
            throw ex;
        }
        return index;
    }

    public boolean contains(Object value) {
        return innerList().contains(value);
    }

    public Object getItem(int index) {
        return innerList().getItem(index);
    }

}
