package com.aspose.tasks.private_.collections;

import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.io.ElementCursor;
import com.aspose.tasks.private_.io.ViewColumnSource;
import com.aspose.tasks.private_.ms.System.SystemArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A growable list of objects with the members of a .NET ArrayList. The item members go
 * through the ArrayList methods of the base class directly, so subclasses that override both can
 * follow every change once.
 */
public class ViewColumnList extends ArrayList<Object> implements ViewColumnSource<Object>
{
    public ViewColumnList()
    {
    }

    public ViewColumnList(int capacity)
    {
        super(capacity);
    }

    public int addItem(Object item)
    {
        super.add(item);
        // The index of the item just added, which is the last one.
        return size() - 1;
    }

    public Object getItem(int index)
    {
        return super.get(index);
    }

    public void setItem(int index, Object item)
    {
        super.set(index, item);
    }

    public void insert(int index, Object item)
    {
        super.add(index, item);
    }

    public void insertRange(int index, ViewColumnSource source)
    {
        if (source == null)
        {
            throw new ArgumentNullException("c");
        }
        for (Object item : source)
        {
            // index++ keeps the source's order, each item going after the one before it.
            super.add(index++, item);
        }
    }

    public void removeAt(int index)
    {
        super.remove(index);
    }

    public void removeItems(int startIndex, int count)
    {
        if (startIndex < 0 || count < 0 || startIndex + count > size())
        {
            throw new ArgumentOutOfRangeException(startIndex < 0 ? "index" : "count");
        }
        // removeRange takes an exclusive end, hence startIndex + count.
        super.removeRange(startIndex, startIndex + count);
    }

    public void sortItems(Comparator comparer)
    {
        sortItems(0, size(), comparer);
    }

    @SuppressWarnings("unchecked")
    public void sortItems(int index, int count, Comparator comparer)
    {
        // A bad range throws IndexOutOfBoundsException from subList; a null comparer means
        // Comparer.getDefault().
        subList(index, index + count).sort(comparer != null ? comparer : com.aspose.tasks.private_.generic.Comparer.getDefault());
    }

    public Object getSyncRoot()
    {
        // The list itself serves as the lock object.
        return this;
    }

    public void copyTo(SystemArray array, int index)
    {
        // Items go to index, index + 1 and so on, in list order.
        for (int i = 0; i < size(); i++)
        {
            array.setValueAt(get(i), index + i);
        }
    }

    @Override
    public ElementCursor<Object> iterator()
    {
        // The cursor has no remove; changing the list during a walk makes the underlying iterator
        // throw ConcurrentModificationException.
        final Iterator<Object> it = super.iterator();
        return new ElementCursor<Object>()
        {
            public boolean hasNext()
            {
                return it.hasNext();
            }

            public Object next()
            {
                return it.next();
            }
        };
    }

    /**
     * ArrayList.ToArray(Type): the items in a new array of the given element type.
     */
    public SystemArray toArray(com.aspose.tasks.private_.ms.System.TypeRef elementType)
    {
        // Sized to the list, then filled from index 0.
        SystemArray result = SystemArray.createInstance(elementType, size());
        copyTo(result, 0);
        return result;
    }

    public static java.util.List toJavaList(ViewColumnList list)
    {
        // The same instance, not a copy.
        return list;
    }

    /**
     * A list holding the items of a java.util.List; null stays null.
     */
    public static ViewColumnList fromJavaList(java.util.List items)
    {
        if (items == null)
        {
            return null;
        }
        // Sized to the input; the result is a copy, so later changes to items don't show in it.
        ViewColumnList list = new ViewColumnList(items.size());
        list.addAll(items);
        return list;
    }
}
