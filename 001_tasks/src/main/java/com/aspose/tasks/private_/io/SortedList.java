/*
 * Keeps key and value pairs in an array ordered by key, and finds keys by binary search using the
 * given Comparator or, when none is given, KeyComparer.invariantComparer. Every insertion goes
 * through putValue. It searches for the key and either overwrites the entry it finds or turns the
 * negative search result into an insertion index, then opens a slot with resizeForInsert. Each
 * successful change increments version. SortedListEnumerator snapshots version and count, and
 * refuses to continue once the version differs. KeyList and ValueList are live views that read the
 * owning list by index or through an enumerator in key or value mode.
 */
package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.dithering.ArrayUtil;
import com.aspose.tasks.private_.ms.System.DeepCloneable;
import com.aspose.tasks.private_.ms.System.EnumBase;
import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.lang.Struct;

import java.util.Comparator;

/**
 * Because this implements VarRecord, its get, put, set and containsKey defaults route to getItem,
 * setItem and contains here.
 */
public class SortedList implements DeepCloneable, VarRecord {
    ////////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    ////////////////////////////////////////////////////////////////////////
    private KeyValueEntry[] entries;
    /**
     * When null, binarySearch falls back to KeyComparer.invariantComparer.
     */
    private Comparator comparer;
    /**
     * Number of occupied slots: indices 0 to count-1 are kept sorted, and slots past them are
     * spare capacity.
     */
    private int count;
    /**
     * Incremented by each successful mutation so that enumerators can detect changes made after
     * they were created.
     */
    private int version;
    /**
     * Read only by setCapacity when lower is false; every call shown passes true, so the
     * constructors size the array exactly as requested.
     */
    private int minimumCapacity;

    ////////////////////////////////////////////////////////////////////////
    //
    // Constructors/Initializers
    //
    ////////////////////////////////////////////////////////////////////////

    public SortedList() {
        this((Comparator) null, 16);
    }

    public SortedList(int initialCapacity) {
        this((Comparator) null, initialCapacity);
    }


    public SortedList(Comparator comparer, int capacity) {
        if (capacity < 0)
            throw new ArgumentOutOfRangeException("capacity");
        if (capacity == 0)
            minimumCapacity = 0;
        else
            minimumCapacity = 16;
        this.comparer = comparer;
        // setCapacity also zeroes count and version, so it must run before any entry is added.
        setCapacity(capacity, true);
    }

    public SortedList(Comparator comparer) {
        this.comparer = comparer;
        setCapacity(16, true);
    }

    /**
     * Re-adds each source pair, so the result is sorted by this list's comparer whatever order the
     * source used.
     */
    public SortedList(VarRecord dictionary, Comparator comparer) {
        if (dictionary == null)
            throw new ArgumentNullException("dictionary");
        // Sizes the array to exactly the source count, so the adds below never resize.
        setCapacity(dictionary.size(), true);
        this.comparer = comparer;
        IDictionaryEnumerator enumerator = dictionary.iterator();
        // hasNext moves the cursor onto the next pair before getKey and getValue read it; a key
        // that compares equal to an earlier one makes add throw ArgumentException.
        while (enumerator.hasNext())
            add(enumerator.getKey(), enumerator.getValue());
    }


    public int size() {
        return count;
    }

    public Object getSyncRoot() {
        return this;
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }


    public ViewColumnSource getKeys() {
        return new KeyList(this);
    }


    public ViewColumnSource getValues() {
        return new ValueList(this);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; use contains to
     * tell the two apart.
     */
    public Object getItem(Object key) {
        if (key == null)
            throw new ArgumentNullException();
        return lookupValue(key);
    }

    public void setItem(Object key, Object value) {
        if (key == null)
            throw new ArgumentNullException();
        // isReadOnly and isFixedSize both return false, so every call reaches putValue with
        // overwrite set, which adds or replaces.
        if (isReadOnly())
            throw new NotSupportedException("SortedList is Read Only.");
        else
        if (binarySearch(key) < 0 && isFixedSize())
            throw new NotSupportedException("Key not found and SortedList is fixed size.");
        else
            putValue(key, value, true);
    }

    /**
     * Length of the backing array, including the unused slots beyond size().
     */
    public int getCapacity() {
        return entries.length;
    }

    public IDictionaryEnumerator iterator() {
        return new SortedListEnumerator(this,
                SortedListEnumerator.ENTRY_MODE);
    }


    /**
     * Unlike setItem, a duplicate key throws ArgumentException instead of replacing the value.
     */
    public void add(Object key, Object value) {
        putValue(key, value, false);
    }

    public void clear() {
        // Installs a fresh 16-slot array instead of clearing in place, and the version bump
        // invalidates live enumerators.
        minimumCapacity = 16;
        entries = ArrayUtil.newArray(KeyValueEntry.class, minimumCapacity);
        count = 0;
        version++;
    }

    public boolean contains(Object key) {
        if (null == key)
            throw new ArgumentNullException();

        // Comparer failures, such as KeyComparer's ArgumentException for keys that cannot be
        // compared, are rethrown as IllegalStateException.
        try {
            return binarySearch(key) >= 0;
        } catch (RuntimeException ex) {
            throw new IllegalStateException();
        }
    }

    public void copyTo(SystemArray array, int index) {
        if (null == array)
            throw new ArgumentNullException();
        if (index < 0)
            throw new ArgumentOutOfRangeException();
        if (array.getRank() > 1)
            throw new ArgumentException("array is multi-dimensional");
        // Runs before the size check, so even an empty list is rejected when index equals the
        // array length.
        if (index >= array.getLength())
            throw new ArgumentNullException("arrayIndex is greater than or equal to array.Length");
        // Example: with 3 entries and an array of length 4, index 1 fits (3 <= 3) but index 2 does
        // not (3 > 2).
        if (size() > array.getLength() - index)
            throw new ArgumentNullException("Not enough space in array from arrayIndex to end of array");

        IDictionaryEnumerator enumerator = iterator();
        int i = index;
        // Each slot receives a new FixedRecord carrying the current key and value references,
        // never the internal KeyValueEntry.
        while (enumerator.hasNext())
            array.setValueAt(enumerator.getEntry().duplicate(), i++);
    }


    /**
     * Create a deep-clone of the SortedList
     */
    public Object deepClone() {
        // Rebuilds through the dictionary constructor, so the clone gets its own entry array with
        // capacity equal to the current count, while the key and value objects are shared.
        SortedList clone = new SortedList(this, this.comparer);
        // The constructor's adds incremented the clone's version once per pair, so it is reset to
        // match the source.
        clone.version = this.version;
        return clone;
    }

    public IList getValueList() {
        return new ValueList(this);
    }


    public int indexOfKey(Object key) {
        if (null == key)
            throw new ArgumentNullException();

        try {
            int i = binarySearch(key);
            // Turns every miss into -1. For negative i, i >> 31 is -1 and -1 | i stays -1; for i
            // >= 0 the shift is 0 and i passes through. Example: a miss of ~2 = -3 gives -1.
            return i >> 31 | i;
        } catch (RuntimeException ex) {
            throw new InvalidOperationException();
        }
    }

    public boolean containsKey(Object key) {
        if (null == key)
            throw new ArgumentNullException();

        try {
            return contains(key);
        } catch (RuntimeException ex) {
            throw new IllegalStateException();
        }
    }

    public Object getValueAt(int index) {
        // Indices follow key order, so index 0 holds the smallest key.
        if (index < 0 || index >= size())
            throw new ArgumentOutOfRangeException("index out of range");
        else
            return entries[index].value;
    }

    public Object getKeyAt(int index) {
        if (index < 0 || index >= size())
            throw new ArgumentOutOfRangeException("index out of range");
        else
            return entries[index].key;
    }

    public int getCount() {
        return size();
    }

    /**
     * The key at index of a list keyed by integers (such as character codes).
     */
    public Integer getKey(int index) {
        // Throws ClassCastException when the key at index is not an Integer.
        return (Integer) getKeyAt(index);
    }

    public Object getByIndex(int index) {
        return getValueAt(index);
    }


    ////////////////////////////////////////////////////////////////////////
    //
    // Inner Classes
    //
    ////////////////////////////////////////////////////////////////////////
    private static final class SortedListEnumerator implements DeepCloneable, IDictionaryEnumerator {
        /**
         * Mode constants select what next returns; their values match the names registered in
         * EnumModes.
         */
        public final static int KEY_MODE = 0;
        public final static int VALUE_MODE = 1;
        public final static int ENTRY_MODE = 2;

        private SortedList list;
        private Object key;
        private Object value;
        private int version;
        private int index;
        private int count;
        private int mode;
        private boolean closed = false;

        private static String outOfSyncMessage =
                "SortedList.Enumerator: snapshot out of sync.";

        /**
         * Snapshots the list's version and count; any later change to the list makes hasNext
         * throw.
         */
        public SortedListEnumerator(SortedList l, int mode) {
            this.list = l;
            this.version = l.version;
            this.count = l.size();
            this.mode = mode;
            // Passes here because version was just copied; what it does in this call is move the
            // cursor before the first entry.
            checkVersion();
        }

        public void checkVersion() {
            if (list.version != version || closed) {
                throw new IllegalStateException(outOfSyncMessage);
            }
            this.index = -1;
            this.key = null;
            this.value = null;
        }

        /**
         * Advances as well as tests: each call moves index forward by one, so calling it twice in
         * a row skips an entry.
         */
        public boolean hasNext() {
            if ((list.version == version) && !closed) {
                KeyValueEntry[] entries = list.entries;
                if (++index < this.count) {
                    // Caches the key and value in fields, so the accessors return this pair until
                    // the next hasNext call.
                    KeyValueEntry entry = entries[index].duplicate();
                    key = entry.key;
                    value = entry.value;

                    return true;
                }
            } else {
                // A modified list throws InvalidOperationException here, while checkVersion throws
                // IllegalStateException for the same condition.
                throw new InvalidOperationException(outOfSyncMessage);
            }

            // Once past the end, index stays at or beyond count, so later hasNext calls keep
            // returning false and the accessors throw.
            key = null;
            value = null;
            return false;
        }


        public FixedRecord getEntry() {
            // Valid only after a hasNext call that returned true; index -1 means hasNext has not
            // run yet. The accessors skip the version check and return the cached pair.
            if (closed || index >= this.count || index == -1) {
                throw new IllegalStateException(outOfSyncMessage);
            }

            return new FixedRecord(key, value);
        }

        public Object getKey() {
            if (closed || index >= this.count || index == -1) {
                throw new IllegalStateException(outOfSyncMessage);
            }

            return key;
        }

        public Object getValue() {
            if (closed || index >= this.count || index == -1) {
                throw new IllegalStateException(outOfSyncMessage);
            }

            return value;
        }

        /**
         * Returns based on the enumeration mode
         */
        public Object next() {
            if (closed || index >= this.count || index == -1) {
                throw new IllegalStateException(outOfSyncMessage);
            }

            switch (mode) {
                case KEY_MODE:
                    return key;
                case VALUE_MODE:
                    return value;
                case ENTRY_MODE:
                    // Allocates a new FixedRecord on each call, so repeated calls return distinct
                    // objects holding the same pair.
                    return getEntry();
                default:
                    // Reached only for a mode outside 0 to 2; EnumModes supplies the names that
                    // getName can render.
                    throw new NotSupportedException(StringConcat.format(new String[]{
                            EnumBase.getName(SortedListEnumerator.EnumModes.class, mode), " is not a supported mode."}));
            }
        }


        public Object deepClone() {
            // The constructor snapshots the list's current version, then this enumerator's own
            // version is copied back over it, so a clone of a stale enumerator stays stale.
            SortedListEnumerator clone = new SortedListEnumerator(this.list, this.mode);
            clone.version = this.version;
            clone.index = this.index;
            clone.count = this.count;
            clone.key = this.key;
            clone.value = this.value;
            clone.closed = this.closed;
            return clone;
        }

        public void remove() {
            throw new NotSupportedException();
        }


        /**
         * <p>
         * The enumeration modes
         * </p>
         */
        private static final class EnumModes extends EnumBase {
            static {
                // Registers the three mode names so EnumBase.getName can turn a mode number into
                // text for the NotSupportedException message.
                register(new EnumBase.PlainEnumType(EnumModes.class, Integer.class) {{
                    addValue("KEY_MODE", 0L);
                    addValue("VALUE_MODE", 1L);
                    addValue("ENTRY_MODE", 2L);
                }});
            }
        }
    }

    /**
     * Live view of the keys in sorted order; it holds the owning list, so later changes show
     * through.
     */
    private static class KeyList implements IList {
        private SortedList list;


        public KeyList(SortedList l) {
            if (l == null)
                throw new ArgumentNullException();
            this.list = l;
        }

        public int size() {
            return list.size();
        }

        public Object getSyncRoot() {
            return list.getSyncRoot();
        }

        public void copyTo(SystemArray array, int index) {
            list.copyEntries(array, index, SortedListEnumerator.KEY_MODE);
        }

        public Object getItem(int index) {
            return list.getKeyAt(index);
        }

        /**
         * Keys can be added only through the owning SortedList.
         */
        public int add(Object value) {
            throw new NotSupportedException("IList::Add not supported");
        }

        public ElementCursor iterator() {
            return new SortedListEnumerator(list,
                    SortedListEnumerator.KEY_MODE);
        }
    }

    /**
     * Live view like KeyList, but it yields values in key order.
     */
    private static class ValueList implements IList {
        private SortedList list;

        public ValueList(SortedList l) {
            if (l == null)
                throw new ArgumentNullException();
            this.list = l;
        }

        public int size() {
            return list.size();
        }

        public Object getSyncRoot() {
            return list.getSyncRoot();
        }

        public void copyTo(SystemArray array, int index) {
            list.copyEntries(array, index, SortedListEnumerator.VALUE_MODE);
        }

        public Object getItem(int index) {
            return list.getValueAt(index);
        }

        public int add(Object value) {
            throw new NotSupportedException("IList::Add not supported");
        }

        public ElementCursor iterator() {
            return new SortedListEnumerator(list,
                    SortedListEnumerator.VALUE_MODE);
        }
    }


    /**
     * Slot type of the backing array; SortedList reads and writes its key and value fields
     * directly.
     */
    public static class KeyValueEntry extends Struct {
        /**
         * The key
         */
        Object key;
        /**
         * The value
         */
        Object value;


        public void copyTo(KeyValueEntry target) {
            target.key = this.key;
            target.value = this.value;
        }


        /**
         * Shallow copy: the new entry refers to the same key and value objects.
         */
        public KeyValueEntry duplicate() {
            KeyValueEntry o = new KeyValueEntry();
            copyTo(o);
            return o;
        }


        @Override
        public Object clone() {
            return duplicate();
        }


        private boolean equalsEntry(KeyValueEntry valueObj) {
            return ObjectUtil.isEqual(valueObj.key, this.key) && ObjectUtil.isEqual(valueObj.value, this.value);

        }

        @Override
        public boolean equals(Object valueObj) {
            assert (valueObj != null);
            if (ObjectUtil.isSameReference(null, valueObj)) return false;
            if (ObjectUtil.isSameReference(this, valueObj)) return true;
            // Only another KeyValueEntry can be equal; a FixedRecord holding the same pair is not.
            if (!(valueObj instanceof KeyValueEntry)) return false;

            return equalsEntry((KeyValueEntry) valueObj);
        }


        public Object Clone() {
            return duplicate();
        }

        public void CloneTo(Object target) {
            copyTo((KeyValueEntry) target);
        }


    }

    /**
     * Copy the entries to the given array at the given index using the
     * enumeration mode.
     */
    private void copyEntries(SystemArray array, int index, int mode) {
        if (array == null)
            throw new ArgumentNullException("arr");
        // Example: copying 3 entries into an array of length 4 at index 2 fails, since 2 + 3 > 4.
        if (index < 0 || index + size() > array.getLength())
            throw new ArgumentOutOfRangeException("i");
        // Reuses the enumerator so that each mode writes keys or values in sorted order.
        ElementCursor en = new SortedListEnumerator(this, mode);
        while (en.hasNext())
            array.setValueAt(en.next(), index++);
    }

    /**
     * Does a binary search for the key in the entries.
     *
     * @param key The key to search for.
     * @return If the key was found, this method returns the index.  If the
     * key was not found, this method return 2's complement of the index
     *         where it would be found.
     */
    private int binarySearch(Object key) {
        KeyValueEntry[] list = entries;
        int lo = 0;
        // Searches only the first count slots; spare capacity beyond them is never compared.
        int hi = size() - 1;
        if (hi == -1)
            return -1; // empty list: complement of insertion index 0
        int i = 0;
        int c = 0;
        Comparator comparer = (this.comparer == null) ? KeyComparer.invariantComparer : this.comparer;
        while (lo <= hi) {
            i = (lo + hi) >> 1;
            // Compares the stored key against the target, so a negative c means the target lies to
            // the right of i.
            c = comparer.compare(list[i].key, key);
            if (c == 0)
                return i;
            if (c < 0)
                lo = i + 1;
            else
                hi = i - 1;
        }
        // On a miss lo is the insertion point, complemented to make it negative. Example: with
        // keys 10, 20 and 30, target 25 narrows to lo = 2 and returns ~2 = -3.
        return ~lo;
    }


    /**
     * Prepare the entries array so a new value can be inserted at the
     * given index, growing it when the requested size exceeds the capacity.
     */
    private void resizeForInsert(int size, int index) {
        // If size has to grow, create a new array.
        KeyValueEntry[] newEntries = null;
        int capacity = getCapacity();
        // size() is still the old count because putValue increments count only after this returns,
        // so an index equal to size() means appending at the end.
        boolean indexIsInRange = index >= 0 && index < size();
        if (size > capacity)
            newEntries = ArrayUtil.newArray(KeyValueEntry.class, size << 1);
        if (newEntries != null) {
            // Copies the prefix and shifts the suffix up by one, leaving slot index free for the
            // new pair.
            if (indexIsInRange) {
                KeyValueEntry[] list = entries;
                if (index > 0)
                    SystemArray.copy(SystemArray.wrap((Object) list), 0, SystemArray.wrap((Object) newEntries), 0, index);
                int sizeMinusIndex = size() - index;
                if (sizeMinusIndex > 0)
                    SystemArray.copy(SystemArray.wrap((Object) list), index, SystemArray.wrap((Object) newEntries), index + 1, sizeMinusIndex);
            } else {
                // When appending, the existing entries keep their positions and slot index is the
                // first one after them.
                SystemArray.copy(SystemArray.wrap((Object) entries), 0, SystemArray.wrap((Object) newEntries), 0, size());
            }
            entries = newEntries;
        } else {
            // Capacity suffices; shift the entries from the index up by one.
            if (indexIsInRange)
                SystemArray.copy(SystemArray.wrap((Object) entries.clone()), index, SystemArray.wrap((Object) entries), index + 1, size() - index);
        }
    }


    /**
     * Does a binary search for a key, and set or inserts a value at that
     * key.
     */
    private void putValue(Object key, Object value, boolean overwrite) {
        if (key == null)
            throw new ArgumentNullException("null key");
        KeyValueEntry[] list = entries;
        int i = -1;
        try {
            i = binarySearch(key);
        } catch (RuntimeException ex) {
            // Comparer failures surface here as InvalidOperationException, whereas contains
            // rethrows them as IllegalStateException.
            throw new InvalidOperationException();
        }
        if (i >= 0) {
            if (!overwrite) {
                String fmt = "Key '{0}' already exists in list.";
                throw new ArgumentException(StringConcat.format(fmt, new Object[]{key}));
            }
            // Overwrites the found entry in place; count is unchanged but version still
            // increments.
            list[i].value = value;
            version++;
            return;
        }

        // Undoes the complement to recover the sorted insertion index.
        i = ~i;
        if (i > getCapacity() + 1)
            throw new RuntimeException(StringConcat.format(new Object[]{"SortedList::internal error (", key, ", ", value, ") at [", i, "]"}));
        resizeForInsert(size() + 1, i);
        // Re-reads entries because resizeForInsert may have replaced the array.
        list = entries;
        // Fills the entry object already in slot i rather than storing a new KeyValueEntry.
        list[i].key = key;
        list[i].value = value;
        count++;
        version++;
    }

    private Object lookupValue(Object key) {
        int i = binarySearch(key);
        if (i >= 0)
            return entries[i].value;
        return null;
    }

    /**
     * Replaces the array and drops all entries by zeroing count and version; with lower false, a
     * request below minimumCapacity is raised to it.
     */
    private void setCapacity(int value, boolean lower) {
        if (lower || value >= minimumCapacity)
            entries = ArrayUtil.newArray(KeyValueEntry.class, value);
        else
            entries = ArrayUtil.newArray(KeyValueEntry.class, minimumCapacity);
        count = 0;
        version = 0;
    }


}
