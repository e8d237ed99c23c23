package com.aspose.tasks.private_.collections;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.ms.System.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * A growable list with the members of a .NET List: addItem, getItem/setItem, insert, removeAt,
 * ranges, sorting and reversing of ranges, copyTo. Subclasses override the item members to
 * follow every change.
 */
public class ObjectList<T> extends ArrayList<T> implements ValueSource<T>
{
    public ObjectList()
    {
    }

    public ObjectList(int capacity)
    {
        // A negative capacity throws ArgumentOutOfRangeException before ArrayList sees it.
        super(checkCapacity(capacity));
    }

    public ObjectList(Collection<? extends T> items)
    {
        super(items);
    }

    private static int checkCapacity(int capacity)
    {
        if (capacity < 0)
        {
            throw new ArgumentOutOfRangeException("capacity", "Non-negative number required.");
        }
        return capacity;
    }

    public void addItem(T item)
    {
        add(item);
    }

    public void addRange(Iterable<? extends T> items)
    {
        if (items == null)
        {
            throw new ArgumentNullException("collection");
        }
        // Going through addItem lets a subclass override see each added item.
        for (T item : items)
        {
            addItem(item);
        }
    }

    public T getItem(int index)
    {
        return get(index);
    }

    public void setItem(int index, T item)
    {
        set(index, item);
    }

    public void insert(int index, T item)
    {
        add(index, item);
    }

    public void insertItem(int index, T item)
    {
        insert(index, item);
    }

    public void removeAt(int index)
    {
        remove(index);
    }

    public void removeItemAt(int index)
    {
        removeAt(index);
    }

    /**
     * Removes the first item equal to the given one; false when there is none.
     */
    public boolean removeItem(T item)
    {
        // indexOf compares with equals, so only the first equal item is removed.
        int index = indexOf(item);
        if (index < 0)
        {
            return false;
        }
        // Going through removeAt lets a subclass override see the removal.
        removeAt(index);
        return true;
    }

    public boolean containsItem(T item)
    {
        return contains(item);
    }

    /**
     * Searches the sorted list by the items' natural order: the index of the item, or the bitwise
     * complement of the index where it would be inserted.
     */
    @SuppressWarnings("unchecked")
    public int binarySearch(T item)
    {
        // The items must be Comparable with each other, or the search throws ClassCastException.
        int index = Collections.binarySearch((java.util.List<Comparable<Object>>) (java.util.List<?>) this, item);
        // Collections.binarySearch returns -(insertion point) - 1, which equals ~insertion point.
        // Example: insertion point 2 gives -3, -(-3 + 1) is 2, and ~2 is -3.
        return index < 0 ? ~(-(index + 1)) : index;
    }

    /**
     * Removes every item the predicate accepts and returns how many were removed.
     */
    public int removeAllMatching(Predicate<T> match)
    {
        if (match == null)
        {
            throw new ArgumentNullException("match");
        }
        int before = size();
        // removeIf does not go through removeAt, so subclass overrides of the item members don't
        // see these removals.
        removeIf(match::test);
        return before - size();
    }

    /**
     * Returns a new list with the selector's result for each item, in list order.
     */
    public <R> ObjectList<R> select(com.aspose.tasks.private_.ms.System.Func<? super T, ? extends R> selector)
    {
        // Sized to the list, so adding never grows it.
        ObjectList<R> result = new ObjectList<R>(size());
        for (T item : this)
        {
            result.add(selector.invoke(item));
        }
        return result;
    }

    public T find(Predicate<T> match)
    {
        // Null both when no item matches and when the matching item is null.
        for (T item : this)
        {
            if (match.test(item))
            {
                return item;
            }
        }
        return null;
    }

    public void reverse()
    {
        reverse(0, size());
    }

    public void reverse(int index, int count)
    {
        // The range is checked first, so a bad range leaves the list unchanged.
        checkRange(index, count);
        Collections.reverse(subList(index, index + count));
    }

    /**
     * Sorts by the items' natural order.
     */
    public void sortItems()
    {
        sortItems(0, size(), null);
    }

    public void sortItems(Comparator<T> comparer)
    {
        sortItems(0, size(), comparer);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void sortItems(int index, int count, Comparator<T> comparer)
    {
        checkRange(index, count);
        // Without a comparer the items must be Comparable, or the sort throws ClassCastException.
        Comparator<T> order = comparer != null ? comparer : (Comparator<T>) (Comparator) Comparator.naturalOrder();
        // List.sort is stable, so equal items keep their order; items outside the range don't
        // move.
        subList(index, index + count).sort(order);
    }

    public void copyTo(T[] array, int arrayIndex)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }
        // Throws when the array can't hold every item from arrayIndex on.
        if (arrayIndex < 0 || arrayIndex + size() > array.length)
        {
            throw new ArgumentOutOfRangeException("arrayIndex");
        }
        for (int i = 0; i < size(); i++)
        {
            array[arrayIndex + i] = get(i);
        }
    }

    private void checkRange(int index, int count)
    {
        if (index < 0 || count < 0 || index + count > size())
        {
            // Names index when it is negative, otherwise count.
            throw new ArgumentOutOfRangeException(index < 0 ? "index" : "count",
                    "Index and count must refer to a location within the list.");
        }
    }

    /**
     * Searches the list, sorted by the comparer, for the item: its index, or the bitwise
     * complement of the index where it would be inserted.
     */
    public int binarySearch(T item, Comparator<? super T> comparer)
    {
        // Gives the same return form as the natural-order search above.
        int index = Collections.binarySearch(this, item, comparer);
        return index < 0 ? ~(-(index + 1)) : index;
    }

    /**
     * The index of the first item the predicate accepts, or -1.
     */
    public int findIndex(Predicate<T> match)
    {
        for (int i = 0; i < size(); i++)
        {
            if (match.test(get(i)))
            {
                return i;
            }
        }
        return -1;
    }

    public void sortBy(Comparator<? super T> comparer)
    {
        // Sorts the whole list, the same as sortWith.
        sort(comparer);
    }

    public void sortWith(Comparator<? super T> comparer)
    {
        sort(comparer);
    }

    /**
     * Drops spare capacity.
     */
    public void compact()
    {
        // The items themselves are left unchanged.
        trimToSize();
    }

    /**
     * A list holding the items of a java.util.List; null stays null.
     */
    public static <T> ObjectList<T> fromList(java.util.List<T> list)
    {
        // A copy: later changes to either list don't reach the other.
        return list == null ? null : new ObjectList<T>(list);
    }

    public static <T> ObjectList<T> fromJavaList(java.util.List<T> list)
    {
        return fromList(list);
    }

    /**
     * The list as a java.util.List (it is one).
     */
    public static <T> java.util.List<T> toList(ObjectList<T> list)
    {
        // The same instance, not a copy; a change through either shows in both.
        return list;
    }

    public static <T> java.util.List<T> toJavaList(ObjectList<T> list)
    {
        return list;
    }

    public T get_Item(int index)
    {
        return get(index);
    }
}
