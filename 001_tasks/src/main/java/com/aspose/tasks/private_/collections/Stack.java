package com.aspose.tasks.private_.collections;

import com.aspose.tasks.private_.Exceptions.InvalidOperationException;

import java.util.ArrayList;

/**
 * A last-in first-out stack (a .NET Stack): pop and peek on an empty stack throw.
 */
public class Stack<T>
{
    private final ArrayList<T> items = new ArrayList<>();

    public void push(T item)
    {
        // The top is the end of the list, so push and pop don't shift the other items.
        items.add(item);
    }

    public T pop()
    {
        // peek throws on an empty stack before anything is removed.
        T item = peek();
        items.remove(items.size() - 1);
        return item;
    }

    public T peek()
    {
        if (items.isEmpty())
        {
            throw new InvalidOperationException("Stack empty.");
        }
        return items.get(items.size() - 1);
    }

    public int size()
    {
        return items.size();
    }

    public boolean isEmpty()
    {
        return items.isEmpty();
    }

    public void clear()
    {
        items.clear();
    }
}
