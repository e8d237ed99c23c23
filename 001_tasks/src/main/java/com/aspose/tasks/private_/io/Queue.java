package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * <p>
 * A class that implements a simple circular queue.  When an item is enqueued
 * into a full queue, the capacity is expanded by the specified growFactor,
 * which is a percentage, and by at least one slot.  The queue starts at the
 * specified initialCapacity.
 * </p>
 * <p>
 * An enumerator is provided to the items in the queue.
 * Getting an enumerator does not modify the state of the queue.
 * </p>
 */
public class Queue implements DeepCloneable, ViewColumnSource, IEnumerable {
    /**
     * Ring buffer: the count live items start at head and wrap past the end of the array. tail
     * always equals (head + count) % items.length once the array is non-empty.
     */
    private Object[] items;

    /* Points to the first object you'll remove. */
    private int head = 0;

    private int count = 0;
    /* The next "free" slot in the queue, i.e. the next spot where an object
     * should be inserted in the queue.
     */
    private int tail = 0;
    /**
     * Percentage as an int, so 2.0 is stored as 200. The fraction beyond hundredths is dropped.
     */
    private int growFactor;
    /**
     * Bumped by every enqueue and dequeue; enumerators compare it to detect changes.
     */
    private int version = 0; //to check for modification while enumerating


    /////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR
    //
    ///////////////

    public Queue() {
        this(32, (float) 2.0);
    }

    public Queue(int initialCapacity) {
        this(initialCapacity, (float) 2.0);
    }

    /**
     * Capacity 0 is allowed; the first enqueue then grows the array to 1 slot. NaN fails the range
     * test because every comparison with NaN is false.
     */
    public Queue(int initialCapacity, float growFactor) {
        if (initialCapacity < 0) {
            throw new ArgumentOutOfRangeException("capacity", "Needs a non-negative number");
        }
        if (!(growFactor >= 1.0 && growFactor <= 10.0)) {
            throw new ArgumentOutOfRangeException("growFactor", "Queue growth factor must be " +
                    "between 1.0 and 10.0, inclusive");
        }

        this.items = new Object[initialCapacity];
        this.growFactor = (int) (growFactor * 100); //we use ints instead of floats
    }

    /////////////////////////////////////////////////////////////////////////
    //
    // Public Methods
    //
    ////////////////////

    /**
     * <p>
     * Retrieves the number of items in the queue.
     * </p>
     */
    public int size() {
        return this.count;
    }


    /**
     * <p>
     * Retrieves an object that can be used to synchronize the queue.
     * </p>
     */
    public Object getSyncRoot() {
        return this;
    }


    /**
     * <p>
     * Copies the queue into an array, starting at the specified index.
     * </p>
     */
    public void copyTo(SystemArray array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        // Rejects multi-dimensional targets. An index equal to the length is allowed only when it
        // is 0. The items must fit after index: with length 10, index 7 and count 4, only 3 slots
        // remain, so it throws.
        if (array.getRank() > 1 || index != 0 && index >= array.getLength()
                || count > array.getLength() - index) {
            throw new ArgumentException();
        }

        int arrayLen = this.items.length;
        // Slots from head to the end of the buffer. For example, with length 8, head 6 and count
        // 5, slots 6..7 are copied first, then slots 0..2.
        int numToCopy = (arrayLen - head);
        // Copy from head to the end of the buffer, then the wrapped-around
        // part from the start of the buffer.

        SystemArray.copy(SystemArray.wrap((Object) items), head, array, index, (count < numToCopy) ? count : numToCopy);
        // A second copy is needed only when the items wrap past the end of the buffer.
        if (count > numToCopy) {
            SystemArray.copy(SystemArray.wrap((Object) items), 0, array, index + numToCopy, count - numToCopy);
        }
    }

    /**
     * <p>
     * Retrieves an enumerator to enumerate over the queue.  Getting the enumerator
     * does not modify the state of the queue.
     * </p>
     */
    public ElementCursor iterator() {
        return new QueueEnumerator(this);
    }

    /**
     * <p>
     * Creates a copy of the queue with the same capacity, growth factor and items.
     * </p>
     */
    public Object deepClone() {
        // The clone keeps the capacity, growth factor and ring positions. Its version starts at 0,
        // so enumerators of the original do not apply to it.
        Queue clone = new Queue(items.length);
        clone.growFactor = growFactor;
        SystemArray.copy(SystemArray.wrap((Object) items), 0, SystemArray.wrap((Object) clone.items), 0, items.length);
        clone.head = head;
        clone.count = count;
        clone.tail = tail;
        return clone;
    }

    /**
     * <p>
     * A simple Enumerator implementation for the Queue class.
     * </p>
     */
    private static class QueueEnumerator implements DeepCloneable, ElementCursor {
        private Queue queue;
        private int version;
        private int index; //used as the index to the internal array

        /**
         * <p>
         * Constructs a new enumerator for the specified Queue.
         * This is called from the Queue class.
         * </p>
         */
        QueueEnumerator(Queue q) {
            queue = q;
            version = q.version;
            // -1 means before the first item; next() throws until hasNext() has returned true.
            index = -1;
        }

        /**
         * <p>
         * Retrieves a copy of this enumerator.
         * </p>
         */
        public Object deepClone() {
            // The constructor takes the queue's current version, so the snapshot's version is
            // copied over it. The clone then fails or succeeds exactly as this enumerator would.
            QueueEnumerator qEnum = new QueueEnumerator(queue);
            qEnum.version = version;
            qEnum.index = index;

            return qEnum;
        }

        /**
         * <p>
         * Retrieves the current object.
         * </p>
         *
         * @throws InvalidOperationException The queue has been modified since this
         *                                   enumerator was instantiated, or there is
         *                                   no current object
         */
        public Object next() {
            // Throws if the queue changed, before the first hasNext(), or past the end.
            if (this.version == queue.version && index >= 0 && index < queue.count) {
                // index is an offset from head; the modulo wraps it into the buffer.
                return queue.items[(queue.head + index) % queue.items.length];
            }

            throw new InvalidOperationException();
        }

        /**
         * <p>
         * Moves the enumerator to the next object in the queue (toward the end).
         * Subsequent calls to Next will return successively later items back
         * in the queue, so successive calls to MoveNext return items further back
         * in the queue.
         * </p>
         */
        public boolean hasNext() {
            if (this.version != queue.version) {
                throw new InvalidOperationException();
            }

            //note that index is one less than actual for easier bounds and wrap-around
            //checking.  If it gets to the last position, set index to int.MaxValue to
            //make future calls return false
            if (index >= queue.count - 1) {
                index = Integer.MAX_VALUE;

                return false;
            } else {
                index++;

                return true;
            }
        }

        /**
         * Unsupported
         */
        public void remove() {
            throw new NotImplementedException();
        }

    }

    /////////////////////////////////////////////////////////////////////////
    //
    // Queue methods
    //
    /////////////////

    /**
     * <p>
     * Removes the next item from the queue.
     * </p>
     *
     * @throws InvalidOperationException There are no items in the queue.
     */
    public Object dequeue() {
        // The version is bumped before the empty check, so even a failed dequeue invalidates open
        // enumerators.
        this.version++;
        if (this.count < 1) {
            throw new InvalidOperationException();
        }

        Object item = this.items[this.head];
        // Clears the slot so the queue no longer keeps the removed object reachable.
        this.items[this.head] = null;

        this.head = (this.head + 1) % this.items.length;
        this.count--;

        return item;
    }

    /**
     * <p>
     * Inserts an item at the end of the queue.  Queue capacity is expanded if
     * needed.
     * </p>
     */
    public void enqueue(Object obj) {
        this.version++;
        // Grows only when full; afterwards at least one slot is free for tail.
        if (this.count == this.items.length) {
            this.grow();
        }
        this.items[this.tail] = obj;
        this.tail = (this.tail + 1) % this.items.length;
        this.count++;
    }

    /**
     * <p>
     * Expand the capacity of the queue to accommodate more items.
     * </p>
     */
    private void grow() {
        // For example, length 32 with factor 200 gives 64 slots. With factor 100, 32 stays 32 and
        // is raised to 33 below.
        int newCapacity = (this.items.length * this.growFactor) / 100;

        //if that's still not big enough (i.e. we have a huge queue and small growFactor)
        //set its size to add 1
        if (newCapacity < this.items.length + 1) {
            newCapacity = this.items.length + 1;
        }

        Object[] newArray = new Object[newCapacity];
        // copyTo reads the old items and head, so it must run before they are replaced. It lays
        // the items out in order from slot 0, undoing the wrap.
        this.copyTo(SystemArray.wrap((Object) newArray), 0);

        this.items = newArray;
        this.head = 0;
        // newCapacity is larger than count, so tail lies inside the new array.
        this.tail = this.head + this.count;
    }
}
