/*
 * Wraps Java arrays, including nested arrays treated as rectangular blocks, in a SystemArray with
 * zero-based bounds. It offers rank, bounds, element access, copying, reversing, sorting and
 * enumeration. Static wrap goes through createWrapper, which builds an ArrayShape once per wrapper
 * by walking the component types and the first element of each level; rank-1, non-partial wrappers
 * are kept in a small identity cache shared by all threads under cacheLock. Element reads and
 * writes go through an ArrayAccessor for the element type, and Java array exceptions are rethrown
 * as the library's argument, index and cast exceptions. Enumerators advance inside hasNext and
 * then read or write the current slot with next and setValue. Sorting runs quicksort variants
 * either over raw Object[] arrays or through getValueAt and setValueAt, moving an optional items
 * array in step with the keys.
 */
package com.aspose.tasks.private_.ms.System;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.ArgumentOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.ArrayTypeMismatchException;
import com.aspose.tasks.private_.Exceptions.IndexOutOfRangeException;
import com.aspose.tasks.private_.Exceptions.InvalidCastException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.Exceptions.NotImplementedException;
import com.aspose.tasks.private_.Exceptions.NotSupportedException;
import com.aspose.tasks.private_.Exceptions.RankException;
import com.aspose.tasks.private_.Exceptions.TypeLoadException;
import com.aspose.tasks.private_.arrays.ArrayAccessor;
import com.aspose.tasks.private_.collections.CacheList;
import com.aspose.tasks.private_.collections.Comparators;
import com.aspose.tasks.private_.collections.ElementCollection;
import com.aspose.tasks.private_.io.ElementCursor;
import com.aspose.tasks.private_.collections.ElementList;
import com.aspose.tasks.private_.io.ViewColumnSource;
import com.aspose.tasks.private_.generic.Comparer;
import com.aspose.tasks.private_.generic.ElementIterator;
import com.aspose.tasks.private_.collections.EqualityComparer;
import com.aspose.tasks.private_.generic.IndexedList;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.Struct;
import com.aspose.tasks.private_.types.TypeUtil;

import java.lang.reflect.Array;
import java.util.Comparator;

/**
 * Abstract base whose private constructor limits subclasses to the nested wrapper types; each
 * concrete wrapper supplies the raw array, its computed shape, the element accessor and an
 * enumerator factory.
 */
public abstract class SystemArray implements DeepCloneable, ViewColumnSource,
        ElementCollection, ElementList {
    /**
     * Identity cache of recent rank-1, non-partial wrappers. createWrapper evicts the oldest entry
     * once more than two are held, so it never grows past three entries. Every read and write of
     * it happens while holding cacheLock.
     */
    private static final CacheList cache = new CacheList();
    /**
     * Guards cache, which wrap calls from any thread share.
     */
    private static final Object cacheLock = new Object();
    
    private SystemArray() {
    }
    
    /**
     * The Java array this wrapper was built around; unwrap returns this same object, so writes
     * through the wrapper and through the raw array reach the same storage.
     */
    protected abstract Object getArray();
    /**
     * Rank, element type, per-dimension upper bounds and total length, computed once when the
     * wrapper is created.
     */
    protected abstract ArrayShape getShape();
    /**
     * Reads and writes elements at the innermost level; it is chosen from the shape's element
     * type.
     */
    protected abstract ArrayAccessor getAccessor();
    /**
     * Returns a cursor over length elements starting at zero-based flat position index; the cursor
     * must be advanced with hasNext before next or setValue may be used.
     */
    protected abstract ArrayEnumerator enumerate(final int index, final int length);
    
    /**
     * Wrap array and return SystemArray wrapper.
     *
     * @param array array object to wrap
     * @return SystemArray wrapper for specified array
     */
    public static SystemArray wrap(final Object array) {
        // The default wrap treats the array as one-dimensional and non-partial, so a recently
        // wrapped array object gets its cached wrapper back.
        return createWrapper(array, 1, false);
    }
    
    /**
     * Wrap array and return SystemArray wrapper.
     *
     * @param array array object to wrap
     * @param rank required dimensions of the specified array
     * @param partially specify if only <code>rank</code> first dimensions must be considered
     * @return SystemArray wrapper for specified array
     */
    public static SystemArray wrap(final Object array, final int rank,
            final boolean partially) {
        // With partially true the shape stops after rank levels, so deeper arrays become elements
        // rather than dimensions and may be null.
        return createWrapper(array, rank, partially);
    }
    
    /**
     * Returns null for a null array and rejects a rank below 1. Only the rank-1, non-partial case
     * consults and fills the cache, matching by reference, so two equal but distinct arrays get
     * separate wrappers. Partial and multidimensional wrappers are built fresh on every call.
     */
    private static ArrayWrapper createWrapper(final Object array, final int rank,
            final boolean partially) {
        if (array == null)
            return null;
        if (rank < 1)
            throw new ArgumentException("Incorrect dimension of array", "rank");
        switch (rank) {
            case 1:
                if (!partially)
                    synchronized (cacheLock) {
                        // A linear search is enough because the cache holds at most three entries.
                        for (final Object item : (Iterable) cache) {
                            final CacheEntry entry = (CacheEntry) item;
                            if (entry.array == array)
                                return entry.wrapper;
                        }
                    }
                // The shape is computed here, outside the lock, before the wrapper is added to the
                // cache.
                final SingleDimArray wrapper = new SingleDimArray(array, partially);
                if (!partially)
                    synchronized (cacheLock) {
                        // The oldest entry goes first: with three arrays cached, wrapping a fourth
                        // pushes out the one wrapped earliest.
                        if (cache.size() > 2)
                            cache.removeFirst();
                        cache.add(new CacheEntry(array, wrapper));
                    }
                return wrapper;
            default:
                // Multidimensional wrappers are never cached, so each call walks the array again
                // to compute its shape.
                return new MultiDimArray(array, rank, partially);
        }
    }
    
    /**
     * Unlike wrap, a null argument is an error here rather than being passed through.
     */
    public static Object unwrap(final SystemArray array) {
        if (array == null)
            throw new ArgumentNullException("array is null");
        return array.getArray();
    }
    
    /**
     * List view of a Java array. A null array yields null because wrap returns null for it.
     */
    public static <T> IndexedList<T> asList(final T[] array) {
        final SystemArray wrapper = SystemArray.wrap(array);
        return wrapper == null ? null : SystemArray.<T>toList(wrapper);
    }
    
    public static <T> IndexedList<T> toList(final SystemArray array) {
        // No copy is made: the adapter reads through the wrapper, so later writes to the array
        // show up in the list.
        return new ArrayListAdapter<T>(array);
    }
    
    /**
     * Resets length elements from index to the element type's default value. Because the lower
     * bound is always 0, shiftedIndex equals index. The end check is written as index > size -
     * length so that index + length cannot overflow; with size 5 and index 3, length 2 passes and
     * length 3 fails.
     */
    public static void clearRange(final SystemArray array, final int index,
            final int length) {
        if (array == null)
            throw new ArgumentNullException("array");
        if (length < 0)
            throw new IndexOutOfRangeException("Non-negative number required.");
        final int shiftedIndex = index - array.getLowerBound(0);
        if (shiftedIndex < 0)
            throw new IndexOutOfRangeException("index < lower bound");
        if (shiftedIndex > array.getLength() - length)
            throw new IndexOutOfRangeException("index + length > size");
        final ArrayEnumerator en = array.enumerate(shiftedIndex, length);
        final Class eType = array.getShape().elementType;
        // hasNext advances the cursor, so each pass writes exactly one slot; a length of 0 writes
        // nothing.
        while (en.hasNext())
            en.setValue(Cast.defaultValue(eType));
    }
    
    /**
     * Copies into a fresh rank-1 array of the same element type via copyTo. Struct elements are
     * cloned by copy, while other objects are shared between the two arrays.
     */
    public Object deepClone() {
        if (getRank() > 1)
            throw new NotImplementedException();
        final ArrayShape shape = getShape();
        final SystemArray systemArray = SystemArray.newArray(Cast.toTypeRef(shape.elementType),
                (int) shape.totalLength);
        this.copyTo(systemArray, 0);
        return systemArray;
    }
    
    /**
     * Copies a section of a one-dimensional Array starting at the first element
     * to another one-dimensional Array starting at the first element.
     * @param sourceArray Array to copy from
     * @param destinationArray Array to copy to
     * @param length number of elements to copy
     */
    public static void copy(final SystemArray sourceArray, final SystemArray destinationArray,
            final int length) {
        if (sourceArray == null)
            throw new ArgumentNullException("sourceArray");
        if (destinationArray == null)
            throw new ArgumentNullException("destinationArray");
        // Both start positions are the lower bounds, which are always 0.
        SystemArray.copy(sourceArray, sourceArray.getLowerBound(0), destinationArray,
                destinationArray.getLowerBound(0), length);
    }
    
    /**
     * All validation runs before any element moves, so a rejected call leaves the destination
     * untouched. Range checks compare the index against size minus length; for example, source
     * size 10 with sourceIndex 7 and length 4 fails because 7 > 6. Ranks are compared only after
     * these checks, which use total lengths.
     */
    public static void copy(final SystemArray sourceArray, final int sourceIndex,
            final SystemArray destinationArray, final int destinationIndex, final int length) {
        if (sourceArray == null)
            throw new ArgumentNullException("sourceArray");
        if (destinationArray == null)
            throw new ArgumentNullException("destinationArray");
        if (length < 0)
            throw new ArgumentOutOfRangeException("length", "Non-negative number required.");//$NON-NLS-1$
        if (sourceIndex < 0)
            throw new ArgumentOutOfRangeException("sourceIndex", "Non-negative number required.");//$NON-NLS-1$
        if (destinationIndex < 0)
            throw new ArgumentOutOfRangeException("destinationIndex", "Non-negative number required.");//$NON-NLS-1$
        if (sourceIndex > sourceArray.getLength() - length)
            throw new ArgumentException("length");//$NON-NLS-1$
        if (destinationIndex > destinationArray.getLength() - length)
            throw new ArgumentException(StringUtil.concat(new String[] {
                    "Destination array was not long enough. Check ", "destIndex and length, and the array's lower bounds"}),//$NON-NLS-1$ //$NON-NLS-2$
                    StringUtil.paramName);
        if (sourceArray.getRank() != destinationArray.getRank())
            throw new RankException("Arrays must be of same size.");//$NON-NLS-1$
        final Class<?> sourceArrayClass = sourceArray.getShape().elementType;
        final Class<?> destArrayClass = destinationArray.getShape().elementType;
        // Struct element types must be cloned element by element, which rules out the raw
        // arraycopy path.
        final boolean deepCopy = Struct.class.isAssignableFrom(sourceArrayClass);
        // if single dimension quick native copy with arraycopy() if possible
        if (!deepCopy && sourceArray.getRank() == 1 && tryArrayCopy(sourceArray, sourceIndex,
                destinationArray, destinationIndex, length))
            return;
        // Overlap only matters when both wrappers share one Java array. Copying forward in place
        // would read slots that were already overwritten; moving slots 0..2 to 1..3 would repeat
        // element 0.
        if (ObjectHelper.sameReference(unwrap(sourceArray), unwrap(destinationArray)) && overlaps(
                sourceIndex, destinationIndex, length)) {
            // overlapping ranges of the same array are copied through a buffer
            final SystemArray buffer = newArray(Cast.toTypeRef(sourceArrayClass), length);
            // Structs are cloned only on the way into the buffer; the second pass moves those
            // clones without cloning them again.
            copyElements(sourceArray, sourceIndex, buffer, 0, length, deepCopy);
            copyElements(buffer, 0, destinationArray, destinationIndex, length, false);
        } else
            copyElements(sourceArray, sourceIndex, destinationArray, destinationIndex, length, deepCopy);
    }
    
    /**
     * True when the ranges [lower, lower+length) and [upper, upper+length) share a slot and their
     * starts differ. (2, 4, 3) is true because 2 + 3 > 4, while (2, 5, 3) is false. Equal starts
     * give false, so such a copy writes each element onto its own slot.
     */
    private static boolean overlaps(final int lower, final int upper, final int length) {
        return lower < upper && lower + length > upper || upper < lower && upper + length > lower;
    }
    
    /**
     * Moves elements one at a time through getElement and setElement, so type checks and widening
     * apply per element. A failure part way through leaves the elements already written in place.
     */
    private static void copyElements(final SystemArray sourceArray, final int sourceIndex,
            final SystemArray destinationArray, final int destinationIndex, final int length,
            final boolean deepCopy) {
        try {
            // copy element by element, cloning structs when required
            if (!deepCopy)
                for (int i = 0; i < length; i++) {
                    destinationArray.setElement(sourceArray.getElement(sourceIndex + i),
                            destinationIndex + i);
                }
            else
                for (int i = 0; i < length; i++) {
                    destinationArray.setElement(((Struct) sourceArray.getElement(sourceIndex + i))
                            .Clone(), destinationIndex + i);
                }
        } catch (final Throwable ex) {
            // an object source array reports an invalid cast, any other
            // element type a type mismatch
            final Class<?> sourceT = sourceArray.getShape().elementType;
            // Whatever the cause, any throwable from the loop is replaced by one of the two
            // exceptions below, and the original is not attached as a cause.
            final Class<?> destT = destinationArray.getShape().elementType;
            if (sourceT.equals(Object.class))
                throw new InvalidCastException();
            final TypeRef sourceTRef = Cast.toTypeRef(sourceT);
            final TypeRef destTRef = Cast.toTypeRef(destT);
            throw new ArrayTypeMismatchException(StringUtil.format(
                    "sourceArray and destinationArray are of incompatible types (Types: source={0};  target={1})",
                    new Object[] {sourceTRef.getName(), destTRef.getName()}));//$NON-NLS-1$
        }
    }
    
    public static void copy(final SystemArray sourceArray, final SystemArray destinationArray,
            final long length) {
        // Accepts a long length only within the int range, then delegates. For example,
        // 3000000000L is rejected before the cast could turn it into a negative int.
        if (length < 0 || length > Integer.MAX_VALUE)
            throw new ArgumentOutOfRangeException("length",//$NON-NLS-1$
                    "Value must be >= 0 and <= Int32.MaxValue.");//$NON-NLS-1$
        SystemArray.copy(sourceArray, destinationArray, (int) length);
    }
    
    /**
     * Uses System.arraycopy only when TypeUtil reports the element types as copy-compatible;
     * otherwise it returns false and the caller copies element by element. arraycopy already
     * handles overlapping ranges of one array as if through a temporary copy, so this path needs
     * no overlap handling.
     */
    private static boolean tryArrayCopy(final SystemArray sourceArray, final int sourceIndex,
            final SystemArray destinationArray, final int destinationIndex, final int length) {
        final Class<?> sourceClass = sourceArray.getShape().elementType;
        final Class<?> destClass = destinationArray.getShape().elementType;
        if (TypeUtil.isCopyCompatible(sourceClass, destClass)) {
            System.arraycopy(unwrap(sourceArray), sourceIndex, unwrap(destinationArray), destinationIndex,
                    length);
            return true;
        }
        return false;
    }
    
    /**
     * Copies all the elements of the current one-dimensional
     * <code>SystemArray</code> to the specified one-dimensional array starting
     * at the specified destination array index. The index is specified as a
     * 32-bit integer.
     @param array The one-dimensional array that is the destination of the
     elements copied from the current <code>SystemArray</code>.
     @param startIndex A 32-bit integer that represents the index in the
     <paramref name="array">Array</paramref> at which copying
     begins.
     */
    public void copyTo(SystemArray array, int startIndex) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        // Checks destination capacity. Copying 3 elements into a 5-element array works at
        // startIndex 2 (2 + 3 = 5) and fails at 3. This check runs before the destination rank
        // check and the negative-index check.
        if (startIndex + getDimLength(0) > array.getLowerBound(0)
                + array.getDimLength(0)) {
            throw new ArgumentException(StringUtil.concat(new String[] {
                    "Destination array was not long ",
                    "enough. Check destIndex and length, and the array's ",
                    "lower bounds."}));
        }
        if (array.getRank() > 1) {
            throw new RankException(
                    "Only single dimension arrays are supported.");
        }
        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("index",
                    "Non-negative number required.");
        }
        // Copies the whole source. copy repeats the bounds and type checks and chooses between the
        // arraycopy path and the per-element path.
        SystemArray.copy(this, getLowerBound(0), array, startIndex,
                getDimLength(0));
    }
    
    /**
     * Returns the index of the first occurrence of a given value in a range of
     * a one-dimensional array.
     *
     * @param array
     * The one-dimensional array to search.
     * @param value
     * The object to locate in array.
     * @param startIndex
     * The starting index of the range to search.
     * @param count
     * The number of elements in the range to search.
     *
     * @return
     * The index of the first occurrence of value in the range of array that
     * starts at startIndex and contains count number of elements, if found;
     * otherwise, -1.
     *
     * @exception ArgumentOutOfRangeException
     * count is less than zero. -or- startIndex and count do not
     * specify a valid section in array.
     */
    public static <T> int indexOf(final T[] array, final T value, final int startIndex,
            final int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        // The range is valid when startIndex + count <= length, written without the addition. For
        // length 5 (upper bound 4), startIndex 2 and count 3 give 1 <= 1, so slots 2 to 4 are
        // searched. wrap is called twice; the second call finds the first wrapper in the cache.
        if (count >= 0 && startIndex >= wrap(array).getLowerBound(0)
                && startIndex - 1 <= wrap(array).getUpperBound(0) - count) {
            final int endIndex = startIndex + count;
            EqualityComparer<T> comparer = new EqualityComparer.DefaultEqualityComparer<T>();
            // Scans forward and returns the first matching absolute index, or -1 once endIndex is
            // reached.
            for (int i = startIndex; i < endIndex; i++) {
                if (comparer.areEqual(array[i], value)) {
                    return i;
                }
            }
            return -1;
        }
        // The parameter name reported depends only on the sign of count; every other failure is
        // blamed on startIndex.
        throw new ArgumentOutOfRangeException(count < 0 ? "count"
                : "startIndex", count < 0 ? "Count must be positive and "
                + "count must refer to a location within the string/array/collection."
                : "Index was out of range. Must be non-negative and "
                + "less than the size of the collection.");
    }
    
    /**
     * Swaps two zero-based positions, so reverse can use one loop for both kinds of array.
     */
    static interface ElementSwapper {
        public void swap(final int a, final int b);
    }
    
    /**
     * Object[] arrays swap their slots directly; arrays of primitives go through the element
     * accessors, with boxing.
     */
    static ElementSwapper createSwapper(final SystemArray array) {
        if (unwrap(array) instanceof Object[])
            return new ElementSwapper() {
                public void swap(final int a, final int b) {
                    array.swapElements(a, b);
                }
            };
        else
            return new ElementSwapper() {
                public void swap(final int a, final int b) {
                    array.swapGeneric(a, b);
                }
            };
    }
    
    /**
     * Precondition: the wrapped array is an Object[]. createSwapper only picks this path in that
     * case.
     */
    private void swapElements(final int a, final int b) {
        final Object[] objArray = unwrap(this) instanceof Object[] ? (Object[]) unwrap(this)
                : null;
        Object tv = objArray[a];
        objArray[a] = objArray[b];
        objArray[b] = tv;
    }
    
    /**
     * Reads a through getElement but b through getValueAt, which also checks rank and bounds. Both
     * writes go through setElement, which applies the null and widening rules.
     */
    private void swapGeneric(final int a, final int b) {
        final Object tv = this.getElement(a);
        this.setElement(getValueAt(b), a);
        this.setElement(tv, b);
    }
    
    /**
     * Reverses the sequence of the elements in a one-dimensional array.
     *
     * @param array
     * The one-dimensional array to reverse.
     */
    public static void reverse(final SystemArray array, int index, int length) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (array.getRank() > 1) {
            throw new RankException("Only single dimension arrays are supported.");
        }
        // index must be at least the lower bound. The reported name is "index" only for a negative
        // index and "length" otherwise.
        if (index < array.getLowerBound(0) || length < 0) {
            throw new ArgumentOutOfRangeException((index < 0) ? "index"
                    : "length", "Non-negative number required.");
        }
        // Checks the range end without overflow. With 5 elements (upper bound 4), index 1 and
        // length 3 pass since 1 <= 2; slots 1 and 3 are swapped and slot 2 stays.
        if (index > array.getUpperBound(0) + 1 - length) {
            throw new ArgumentException("Offset and length were out of bounds "//$NON-NLS-1$
                    + "for the array or count is greater than the number of "//$NON-NLS-1$
                    + "elements from index to the end of the source collection.");//$NON-NLS-1$
        }
        // Two pointers meet in the middle. For length 0 or 1, indexEnd <= indexStart and nothing
        // moves.
        int indexStart = index, indexEnd = index + length - 1;
        
        // Try fast version
        final Object arr = unwrap(array);
        final Object[] objArr = arr instanceof Object[] ? (Object[]) arr
                : null;
        if (objArr != null) {
            while (indexStart < indexEnd) {
                Object tv = objArr[indexStart];
                objArr[indexStart] = objArr[indexEnd];
                objArr[indexEnd] = tv;
                indexStart++;
                indexEnd--;
            }
        } else {
            // This branch is reached only for non-Object[] arrays, so the swapper created here is
            // always the generic one.
            final ElementSwapper swapper = createSwapper(array);
            while (indexStart < indexEnd) {
                swapper.swap(indexStart, indexEnd);
                indexStart++;
                indexEnd--;
            }
        }
    }
    
    /**
     * Replaces each null element with the default value Cast gives for the element type and leaves
     * non-null elements alone. On a multidimensional wrapper the enumerator visits every cell.
     * newArray calls this on every array it creates.
     */
    public void initNulls() {
        final ArrayEnumerator en = enumerate(0, getLength());
        final Class eType = getShape().elementType;
        while (en.hasNext()) {
            Object next = en.next();
            if (next == null) {
                en.setValue(Cast.defaultValue(eType));
            }
        }
    }
    
    /**
     * Gets the element at the specified zero-based index of a one-dimensional
     * array.
     */
    public Object getValue(final int index) {
        // Accepts zero-based indices below the total length and only then rejects multidimensional
        // arrays. An out-of-range index raises ArgumentOutOfRangeException here, unlike
        // getValueAt, which raises IndexOutOfRangeException.
        if (index < getLength() && index >= 0) {
            if (getRank() > 1)
                throw new ArgumentException("Only single dimension arrays are supported.");
            return getElement(index);
        }
        throw new ArgumentOutOfRangeException("index");
    }
    
    /**
     * Not supported: a <code>SystemArray</code> has a fixed size.
     *
     * @param value
     * The <code>Object</code> to add to the <code>SystemArray</code>.
     *
     * @return Never returns normally.
     */
    public int add(final Object value) {
        throw new NotSupportedException("Collection was of a fixed size.");//$NON-NLS-1$
    }
    
    /**
     * Determines whether an element is in the <code>SystemArray</code>.
     *
     * @param value
     * The <code>Object</code> to locate in the <code>SystemArray</code>.
     * The value can be null.
     * @return True if the <code>Object</code> is found in the
     * <code>SystemArray</code>; otherwise, false.
     *
     * @exception RankException
     * This SystemArray is multidimensional.
     */
    public boolean contains(final Object value) {
        if (getRank() > 1)
            throw new RankException("Only single dimension arrays are supported.");//$NON-NLS-1$
        // Linear scan with ObjectHelper.equal over zero-based positions; an empty array returns
        // false.
        int len = getLength();
        for (int i = 0; i < len; i++) {
            if (ObjectHelper.equal(getElement(i), value))
                return true;
        }
        return false;
    }
    
    /**
     * Returns the number of elements in the <code>SystemArray</code>.
     */
    public int size() {
        return getLength();
    }
    
    public Object self() {
        return this;
    }
    
    /**
     * The wrapper itself is the lock object, so two distinct wrappers over the same array lock
     * separately.
     */
    public Object getSyncRoot() {
        return this;
    }
    
    /**
     * Returns an enumerator that can iterate through the
     * <code>SystemArray</code> collection.
     */
    public ElementCursor iterator() {
        // The returned cursor starts before the first element: call hasNext, which advances,
        // before each call to next.
        return enumerate(0, getLength());
    }
    
    /**
     * Maps Java array errors onto the library's exceptions. An index outside the array becomes
     * ArgumentOutOfRangeException and a value of the wrong class becomes InvalidCastException; any
     * other exception passes through unchanged.
     */
    private static void setElement(final ArrayAccessor accessor, final Object array, final int index,
            final Object value) {
        try {
            accessor.set(array, index, value);
        } catch (final ArrayIndexOutOfBoundsException err) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes for the current Array", err);
        } catch (final ArrayStoreException err) {
            throw new InvalidCastException(err.getMessage());
        }
    }
    
    /**
     * On the read side a bad index becomes IndexOutOfRangeException, not the
     * ArgumentOutOfRangeException used for writes.
     */
    private static Object getElement(final ArrayAccessor accessor, final Object array, final int index) {
        try {
            return accessor.get(array, index);
        } catch (final ArrayIndexOutOfBoundsException err) {
            throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array", err);
        }
    }
    
    /**
     * Reads index straight from the top-level array using the element accessor. SingleDimArray
     * overrides this and routes it through its varargs overload.
     */
    protected Object getElement(final int index) {
        return SystemArray.getElement(this.getAccessor(), this.getArray(), index);
    }
    
    /**
     * Java picks this overload for a single int index. Only SingleDimArray overrides it, so on any
     * other wrapper a single-index write fails.
     */
    protected void setElement(final Object value, final int index) {
        throw new InvalidOperationException("Array was not a one-dimensional array.");
    }
    
    /**
     * Gets the element at the specified indices.
     */
    protected Object getElement(final int... indices) {
        // Every index except the last selects a nested array through the root accessor, and the
        // last reads the element with the element-type accessor. Indices {1, 2} on an int[2][3]
        // read arr[1][2].
        Object array = this.getArray();
        final int v = indices.length - 1;
        for (int d = 0; d < v; d++)
            array = SystemArray.getElement(ArrayAccessor.root(), array, indices[d]);
        return SystemArray.getElement(this.getAccessor(), array, indices[v]);
    }
    
    protected void setElement(Object value, final int... indices) {
        final Class eType = getShape().elementType;
        // A null stored into a primitive array becomes that type's default value instead of
        // failing.
        if (value == null && eType.isPrimitive())
            value = Cast.defaultValue(eType);
        // Values whose class cannot widen to the element type are rejected only when the element
        // type is primitive or has a wrapper class. Other reference element types are left to the
        // store check below.
        if (value != null
                && !TypeUtil.canWiden(value.getClass(), eType)
                && (eType.isPrimitive() || TypeUtil.wrapperOf(eType) != null)) {
            throw new ArgumentException(
                    "Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");//$NON-NLS-1$
        }
        Object array = this.getArray();
        final int v = indices.length - 1;
        // The descent happens outside the try, so a bad leading index surfaces unchanged as
        // IndexOutOfRangeException.
        for (int d = 0; d < v; d++) {
            array = SystemArray.getElement(ArrayAccessor.root(), array, indices[d]);
        }
        // Out-of-range errors keep their type. Every other failure is replaced by a plain
        // InvalidCastException, including the InvalidCastException that setElement raises for a
        // store error.
        try {
            SystemArray.setElement(this.getAccessor(), array, indices[v], value);
        } catch (final ArgumentOutOfRangeException err) {
            throw err;
        } catch (final Throwable th) {
            throw new InvalidCastException("Cannot save value in this array");
        }
    }
    
    public int getRank() {
        return getShape().rank;
    }
    
    /**
     * Every dimension starts at 0; the checks only validate the dimension number.
     */
    public int getLowerBound(final int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");
        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        return 0;
    }
    
    /**
     * Creates a one-dimensional array and fills its null elements with values
     * produced by the factory.
     */
    public static <T> SystemArray newArray(final Class<T> elementClass, final int length,
            final ElementFactory<T> factory) {
        // The new array is rank-1 and is wrapped through the cache like any other. factory.create
        // is called once per null slot, so each slot gets its own value.
        final SystemArray systemArray = wrap(Array.newInstance(elementClass, length));
        final ArrayEnumerator en = systemArray.enumerate(0, length);
        while (en.hasNext()) {
            if (en.next() == null) {
                en.setValue(factory.create());
            }
        }
        return systemArray;
    }
    
    /**
     * Delegates to the varargs overload with a single length.
     */
    public static SystemArray newArray(final TypeRef elementType, final int length) {
        return newArray(elementType, new int[] {length});
    }

    /**
     * Array.CreateInstance: a one-dimensional array of the element type.
     */
    public static SystemArray createInstance(final TypeRef elementType, final int length) {
        return newArray(elementType, length);
    }
    
    /**
     * Rejects a null type or null lengths, more than 32 dimensions and a void element type before
     * the private overload builds the array. Lower bounds are always null on this path.
     */
    public static SystemArray newArray(final TypeRef elementType, final int... lengths) {
        if (elementType == null)
            throw new ArgumentNullException("elementType");
        if (lengths == null)
            throw new ArgumentNullException("lengths");
        if (lengths.length > 32)
            throw new TypeLoadException("Array has too many dimensions.");
        int[] lowerBounds = null;
        if (elementType.isSameType(Cast.toTypeRef(void.class)))
            throw new NotSupportedException("Array type can not be void");
        return newArray(elementType, lengths, lowerBounds);
    }
    
    /**
     * Allocates through reflection. One length gives a rank-1 array; several give a rectangular
     * nested array.
     */
    private static SystemArray newArray(final TypeRef elementType, final int[] lengths,
            final int[] lowerBounds) {
        // Non-null lower bounds are not supported.
        if (lowerBounds != null) {
            throw new NotImplementedException("Not implemented yet");
        }
        if (lengths == null)
            throw new ArgumentNullException("lengths");
        if (lengths.length < 1)
            throw new ArgumentException("Arrays must contain >= 1 elements.");
        if (lengths.length > 32) {
            throw new TypeLoadException("Array has too many dimensions.");
        }
        // Each length must be zero or more; {2, -1} fails and names lengths[1].
        for (int i = 0; i < lengths.length; i++) {
            if (lengths[i] < 0) {
                throw new ArgumentOutOfRangeException("lengths[" + i + ']', "Non-negative number required.");
            }
        }
        // Counts how many levels deep elementType itself is an array type; for an element type of
        // String[] this gives 1.
        int dimensions = 0;
        for (Class componentType = elementType.getJavaClass().getComponentType(); componentType != null;
                componentType = componentType.getComponentType()) {
            dimensions++;
        }
        final Object arr;
        final boolean multidim = lengths.length > 1;
        if (multidim) {
            arr = Array.newInstance(elementType.getJavaClass(), lengths);
        } else {
            arr = Array.newInstance(elementType.getJavaClass(), lengths[0]);
        }
        // When the element type is itself an array, the wrapper is partial. The shape then stops
        // at lengths.length levels and accepts the null inner arrays; a non-partial shape would
        // reject them as a jagged array. Element type int[] with length 4 gives an int[4][] whose
        // rows start out null.
        final SystemArray systemArray = wrap(arr, lengths.length, dimensions > 0);
        // Fills the nulls left by allocation with the element type's default value.
        systemArray.initNulls();
        return systemArray;
    }
    
    /**
     * array is a one-slot holder: array[0] is replaced by a new array of the requested length that
     * keeps the leading elements, and a null array[0] just receives a fresh array. Resizing 3
     * elements to 5 copies 3 and defaults the last 2; resizing to 2 keeps the first 2.
     */
    public static <T> void resize(final T[][] array, final int length) {
        if (length < 0)
            throw new ArgumentOutOfRangeException("Non-negative number required.");
        if (array[0] == null) {
            array[0] = (T[]) unwrap(SystemArray.newArray(
                    Cast.toTypeRef(array.getClass().getComponentType().getComponentType()), length));
            return;
        }
        final int arrLength = array[0].length;
        // When the length is unchanged, the existing array is kept and not copied.
        if (arrLength == length)
            return;
        // Depth of array[0]'s element type as an array. A positive value means the elements are
        // themselves arrays, so the source must be wrapped partially.
        int dim = 0;
        for (Class c = array[0].getClass().getComponentType(); c != null; c = c.getComponentType())
            dim++;
        final SystemArray data = newArray(Cast.toTypeRef(array[0].getClass().getComponentType()), length);
        // Copies min(length, arrLength) elements. tryArrayCopy copies only when TypeUtil reports
        // the two element types as compatible.
        if (arrLength != 0)
            SystemArray.tryArrayCopy(SystemArray.wrap(array[0], 1, dim > 0), 0, data, 0,
                    DurationMath.min(length, arrLength));
        array[0] = (T[]) unwrap(data);
    }
    
    public int getLength() {
        // Total element count across all dimensions, narrowed from the shape's long.
        return (int) getShape().totalLength;
    }
    
    public long getLongLength() {
        return getShape().totalLength;
    }
    
    /**
     * Takes an index relative to the lower bound, so with bounds 0..4 an index of 5 fails. The
     * rank is checked first.
     */
    public Object getValueAt(final int index) {
        if (getRank() != 1)
            throw new ArgumentException("Array was not a one-dimensional array.");
        if (index >= getLowerBound(0) && index <= getUpperBound(0))
            return getElement(index);
        throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
    }
    
    /**
     * Converts the bounded index to a zero-based slot before delegating to setElement, which on
     * SingleDimArray applies the null and widening rules.
     */
    public void setValueAt(final Object value, final int index) {
        if (getRank() != 1)
            throw new ArgumentException("Array was not a one-dimensional array.");
        if (index >= getLowerBound(0) && index <= getUpperBound(0)) {
            setElement(value, index - getLowerBound(0));
            return;
        }
        throw new IndexOutOfRangeException("index is outside the range of valid indexes for the current Array");
    }
    
    /**
     * The shape stores length - 1 for each dimension, so this is the last valid index, or -1 for
     * an empty dimension.
     */
    public int getUpperBound(final int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");
        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        return getShape().lengths[dimension];
    }
    
    /**
     * Adds back the 1 that the shape subtracted; an empty dimension gives 0.
     */
    public int getDimLength(final int dimension) {
        if (dimension < 0)
            throw new IndexOutOfRangeException("dimension is less than zero");
        if (dimension >= getRank())
            throw new IndexOutOfRangeException("dimension is equal to or greater than Rank");
        return getShape().lengths[dimension] + 1;
    }
    
    /**
     * Sorts the whole array with the default comparer, because null is passed as the comparator.
     */
    public static <T> void sort(final T[] array) {
        if (array == null)
            throw new ArgumentNullException("array");
        
        sort(array, SystemArray.wrap(array).getLowerBound(0), array.length, null);
    }
    
    /**
     * Sorts the full range of keys and moves items in step.
     */
    public static void sort(final SystemArray keys, final SystemArray items, final Comparator comparator) {
        if (keys == null)
            throw new ArgumentNullException("keys");
        
        sort(keys, items, keys.getLowerBound(0), keys.getLength(), comparator);
    }
    
    /**
     * Sorts length elements starting at index. Ranges of 0 or 1 element return without any
     * comparison.
     */
    public static <T> void sort(final T[] array, final int index, final int length,
            final Comparator<T> comparator) {
        if (array == null)
            throw new ArgumentNullException("array");
        if (index < 0 || length < 0)
            throw new ArgumentOutOfRangeException((length < 0) ? "length"
                    : "index", "Non-negative number required");
        // Written as array.length - index < length so that index + length cannot overflow; for
        // example, array length 10, index 8 and length 3 fail.
        if (array.length - index < length)
            throw new ArgumentException("Offset and length were out of bounds "//$NON-NLS-1$
                    + "for the array or count is greater than the number of "//$NON-NLS-1$
                    + "elements from index to the end of the source collection.");//$NON-NLS-1$
        
        if (length > 1) {
            // Both branches end in the keys/values overload with no values; the test only chooses
            // between the given comparator and the default.
            if (comparator != null
                    && comparator != Comparer.getDefault()) {
                sort(array, null, index, length, comparator);
            } else {
                SystemArray.<T, T>sort(array, null, index, length, Comparer.getDefault());
            }
        }
    }
    
    /**
     * Keys and optional values are permuted together, so values[k] stays paired with keys[k]. A
     * null comparator means the default comparer.
     */
    public static <TKey, TValue> void sort(final TKey[] keys, final TValue[] values,
            final int index, final int length, Comparator<TKey> comparator) {
        if (keys == null) {
            throw new ArgumentNullException("keys");
        }
        if (index < 0 || length < 0) {
            throw new ArgumentOutOfRangeException((length < 0) ? "length"
                    : "index", "Non-negative number required");
        }
        // values may be shorter than keys, as long as it still covers index..index+length-1.
        if (keys.length - index < length || values != null
                && index > values.length - length) {
            throw new ArgumentException("Offset and length were out of bounds "
                    + "for the array or count is greater than the number of "
                    + "elements from index to the end of the source collection.");
        }
        if (comparator == null) {
            comparator = Comparer.getDefault();
        }
        if (length > 1) {
            if (comparator != null
                    && comparator != Comparer.getDefault()) {
                SystemArray.quickSort(keys, values, index, index + length - 1,
                        comparator);
            } else {
                SystemArray.quickSort(keys, values, index, index + length - 1,
                        Comparer.getDefault());
            }
        }
    }
    
    /**
     * Recursive Hoare-style quicksort on the closed range [left, right], with the middle value as
     * pivot. Both partitions are sorted by recursion, and elements that compare equal may change
     * order.
     */
    private static <TKey, TValue> void quickSort(final TKey[] arr,
            final TValue[] values, final int left, final int right,
            final Comparator<TKey> comparator) {
        int i = left;
        int j = right;
        // The pivot value is copied out before any swap, so moving the middle slot does not change
        // it.
        final Object x = arr[(i + j) / 2];
        do {
            // The scans stop at an element not less than, or not greater than, the pivot; the
            // pivot's own slot stops them on the first pass.
            while (comparator.compare(arr[i], (TKey) x) < 0) {
                i++;
            }
            while (comparator.compare(arr[j], (TKey) x) > 0) {
                j--;
            }
            // After a swap both cursors step past the exchanged pair. The loop ends once they
            // cross, leaving left..j and i..right to sort.
            if (i <= j) {
            
                // Exchanging elements
                Object tmp = arr[i];
                arr[i] = arr[j];
                arr[j] = (TKey) tmp;
                if (values != null) {
                    tmp = values[i];
                    values[i] = values[j];
                    values[j] = (TValue) tmp;
                }
                i++;
                j--;
            }
        } while (i < j);
        if (left < j) {
            quickSort(arr, values, left, j, comparator);
        }
        if (i < right) {
            quickSort(arr, values, i, right, comparator);
        }
    }
    
    /**
     * Requires keys and values to be rank-1 with matching lower bounds and the range to fit both
     * arrays.
     */
    public static void sort(final SystemArray keys, final SystemArray values,
            final int index, final int length, final Comparator comparator) {
        if (keys == null)
            throw new ArgumentNullException("keys");
        if (keys.getRank() != 1 || values != null && values.getRank() != 1)
            throw new RankException("Only single dimension arrays are supported");
        if (values != null && keys.getLowerBound(0) != values.getLowerBound(0))
            throw new ArgumentException("Lower bounds must match");
        if (index < keys.getLowerBound(0) || length < 0)
            throw new ArgumentOutOfRangeException((length < 0) ? "length"
                    : "index", "Non-negative number required");
        // The range fits when (index - lower bound) + length <= size; for example, size 8 with
        // index 5 and length 4 fails.
        if (keys.getLength() - (index - keys.getLowerBound(0)) < length
                || values != null && (index - values.getLowerBound(0)) > values.getLength() - length)
            throw new ArgumentException("Offset and length were out of bounds "//$NON-NLS-1$
                    + "for the array or count is greater than the number of "//$NON-NLS-1$
                    + "elements from index to the end of the source collection.");//$NON-NLS-1$
        
        // A null comparator sorts with the default comparer; Comparators.NO_COMPARATOR leaves the array unsorted.
        if (comparator == null) {
            sort(keys, values, index, length, Comparer.getDefault());
            return;
        }
        // Ranges of fewer than two elements need no work.
        if (length > 1 && comparator != Comparators.NO_COMPARATOR) {
            final Object keysObj = unwrap(keys);
            final Object valuesObj = values != null ? unwrap(values) : null;
            // valuesObjArray is computed only when the keys are an Object[]; otherwise it stays
            // null.
            final Object[] keysObjArray = (keysObj instanceof Object[]) ? (Object[]) keysObj
                    : null;
            final Object[] valuesObjArray = (keysObjArray != null) ? ((valuesObj instanceof Object[]) ? (Object[]) valuesObj
                    : null)
                    : null;
            // in some cases, not all of the arrays are object arrays, for example
            // keys=int[] and items=String[]
            // we need to consider this sort of arrays separately
            if (keysObjArray != null && (values == null || valuesObjArray != null)) {
                // The fast path indexes the raw Object[] arrays directly.
                quickSort(keysObjArray, valuesObjArray, comparator, index, index
                        + length - 1);
            } else {
                // The fallback reads and writes through getValueAt and setValueAt, boxing
                // primitive elements and storing them back through the widening rules.
                quickSort(keys, values, comparator, index, index + length - 1);
            }
        }
    }
    
    private static int midpoint(final int i, final int j) {
        // Avoids overflowing i + j; midpoint(2, 7) = 2 + (5 >> 1) = 4.
        return i + ((j - i) >> 1);
    }
    
    /**
     * Puts keys[l] and keys[r] in ascending order, swapping items in step; l == r does nothing.
     * Called three times to order the low, middle and high slots before partitioning.
     */
    private static void swapIfGreater(final Object[] keys, final Object[] items,
            final Comparator comparator, final int l, final int r) {
        try {
            if (l != r && comparator.compare(keys[l], keys[r]) > 0) {
                // Does not clone. Primitives are immutables, Structs are
                // considered to be primitives
                Object tmp = keys[l];
                keys[l] = keys[r];
                keys[r] = tmp;
                if (items != null) {
                    tmp = items[l];
                    items[l] = items[r];
                    items[r] = tmp;
                }
            }
        } catch (final IndexOutOfRangeException err) {
            // Index and comparison errors are rethrown as ArgumentOutOfRangeException and
            // InvalidOperationException, with the original exception as the cause.
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", err);
        } catch (final ComparisonException err) {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", err);
        }
    }
    
    /**
     * Same as the Object[] version but goes through getValueAt and setValueAt, whose indices are
     * relative to lower bound 0.
     */
    private static void swapIfGreater(final SystemArray keys, final SystemArray items,
            final Comparator comparator, final int l, final int r) {
        try {
            if (l != r && comparator.compare(keys.getValueAt(l), keys.getValueAt(r)) > 0) {
                // Does not clone. Primitives are immutables, Structs are
                // considered to be primitives
                Object tmp = keys.getValueAt(l);
                keys.setValueAt(keys.getValueAt(r), l);
                keys.setValueAt(tmp, r);
                if (items != null) {
                    tmp = items.getValueAt(l);
                    items.setValueAt(items.getValueAt(r), l);
                    items.setValueAt(tmp, r);
                }
            }
        } catch (final IndexOutOfRangeException err) {
            throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", err);
        } catch (final ComparisonException err) {
            throw new InvalidOperationException("Unexpected exception during the sorting operation", err);
        }
    }
    
    // Median-of-three quick sort over object arrays; the smaller partition is
    // sorted recursively, the larger one iteratively.
    private static void quickSort(final Object[] arr, final Object[] items,
            final Comparator comparator, int left, int right) {
        // Median-of-three leaves arr[lo] <= pivot <= arr[hi]. This keeps both inner scans inside
        // [left, right] without explicit bounds checks.
        do {
            int i = left;
            int j = right;
            final int lo = i;
            final int hi = j;
            final int mid = SystemArray.midpoint(lo, hi);
            SystemArray.swapIfGreater(arr, items, comparator, lo, mid);
            SystemArray.swapIfGreater(arr, items, comparator, lo, hi);
            SystemArray.swapIfGreater(arr, items, comparator, mid, hi);
            // The pivot value is held in a local, so swaps that move the middle slot do not change
            // it.
            final Object pivot = arr[mid];
            do {
                try {
                    while (comparator.compare(arr[i], pivot) < 0)
                    {
                        i++;
                    }
                    while (comparator.compare(pivot, arr[j]) < 0)
                    {
                        j--;
                    }
                } catch (final IndexOutOfRangeException err) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", err);
                } catch (final ComparisonException err) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", err);
                }
                // The cursors have crossed, so this partition pass is finished.
                if (i > j) {
                    break;
                }
                if (i < j) {
                    // Does not clone. Primitives are immutables, Structs are
                    // considered to be primitives
                    Object tmp = arr[i];
                    arr[i] = arr[j];
                    arr[j] = tmp;
                    if (items != null) {
                        tmp = items[i];
                        items[i] = items[j];
                        items[j] = tmp;
                    }
                }
                // i steps forward here and j steps back in the loop test, so runs of elements
                // equal to the pivot still make progress.
                i++;
            } while (i <= --j);
            // Example: with left 0, right 9, j 3 and i 5, the left part (4 slots) is not larger
            // than the right part (5 slots). The left part is sorted by recursion, and left
            // becomes 5 for the next pass.
            if (j - left <= right - i) {
                if (left < j) {
                    SystemArray.quickSort(arr, items, comparator, left, j);
                }
                left = i;
            } else {
                if (i < right) {
                    SystemArray.quickSort(arr, items, comparator, i, right);
                }
                right = j;
            }
        } while (left < right);
    }
    
    private static <T> void quickSort(final SystemArray keys, final SystemArray items,
            final Comparator comparator, int left, int right) {
        // Same median-of-three partitioning as the Object[] version, with every access going
        // through the wrappers.
        do {
            int i = left;
            int j = right;
            final int lo = i;
            final int hi = j;
            final int mid = SystemArray.midpoint(lo, hi);
            SystemArray.swapIfGreater(keys, items, comparator, lo, mid);
            SystemArray.swapIfGreater(keys, items, comparator, lo, hi);
            SystemArray.swapIfGreater(keys, items, comparator, mid, hi);
            final Object pivot = keys.getValueAt(mid);
            do {
                try {
                    while (comparator.compare(keys.getValueAt(i), pivot) < 0)
                    {
                        i++;
                    }
                    while (comparator.compare(pivot, keys.getValueAt(j)) < 0)
                    {
                        j--;
                    }
                } catch (final IndexOutOfRangeException err) {
                    throw new ArgumentOutOfRangeException("index is outside the range of valid indexes during the sorting operation", err);
                } catch (final ComparisonException err) {
                    throw new InvalidOperationException("Unexpected exception during the sorting operation", err);
                }
                if (i > j) {
                    break;
                }
                if (i < j) {
                    // Does not clone. Primitives are immutables, Structs are
                    // considered to be primitives
                    Object tmp = keys.getValueAt(i);
                    keys.setValueAt(keys.getValueAt(j), i);
                    keys.setValueAt(tmp, j);
                    if (items != null) {
                        tmp = items.getValueAt(i);
                        items.setValueAt(items.getValueAt(j), i);
                        items.setValueAt(tmp, j);
                    }
                }
                // The guards keep i and j from wrapping around at Integer.MAX_VALUE or
                // Integer.MIN_VALUE.
                if (i != Integer.MAX_VALUE)
                    i++;
                if (j != Integer.MIN_VALUE)
                    j--;
            } while (i <= j);
            // As in the Object[] version, only the smaller part is recursed, and the loop
            // continues on the larger one.
            if (j - left <= right - i) {
                if (left < j) {
                    SystemArray.quickSort(keys, items, comparator, left, j);
                }
                left = i;
            } else {
                if (i < right) {
                    SystemArray.quickSort(keys, items, comparator, i, right);
                }
                right = j;
            }
        } while (left < right);
    }
    
    /**
     * Produces one value per call; newArray calls it once for each null slot of a new array.
     */
    public abstract static class ElementFactory<T> {
        public abstract T create();
    }
    
    /**
     * Cursor over a wrapper: hasNext moves to the next slot and reports whether it exists, next
     * reads that slot, and setValue writes it. Both next and setValue fail before the first
     * hasNext and after the end.
     */
    private interface ArrayEnumerator extends DeepCloneable, ElementCursor, Cloneable {
        void setValue(Object value);
    }
    
    /**
     * List view over a SystemArray offering get, size and iteration. get uses getValue, so indices
     * are zero-based and range-checked, and nothing is copied.
     */
    private static final class ArrayListAdapter<T> implements IndexedList<T> {
        private SystemArray source;
        
        private ArrayListAdapter(final SystemArray source) {
            super();
            this.source = source;
        }
        
        public T get(final int index) {
            return (T) source.getValue(index);
        }
        
        public int size() {
            return source.getLength();
        }
        
        public ElementIterator<T> iterator() {
            return new ArrayListIterator<T>();
        }
        
        /**
         * Each iterator gets a fresh cursor from source.iterator().
         */
        private class ArrayListIterator<T> implements ElementIterator<T> {
            ElementCursor enumerator = source.iterator();
            
            /**
             * Does not advance; hasNext does. A hasNext-then-next loop visits each element once,
             * while two next calls in a row return the same element.
             */
            public T next() {
                return (T) enumerator.next();
            }
            
            /**
             * Delegates to the cursor, which refuses removal because the array has a fixed size.
             */
            public void remove() {
                enumerator.remove();
            }
            
            public boolean hasNext() {
                return enumerator.hasNext();
            }
            
            /**
             * Does nothing, so the cursor keeps its current position.
             */
            public void reset() {
            }
        }
    }
    
    /**
     * Wrapper for rank 2 or more; its enumerator walks all cells in row-major order.
     */
    private static final class MultiDimArray extends ArrayWrapper {
        private MultiDimArray(final Object array, final int rank, final boolean partially) {
            super(array, rank, partially);
        }
        
        protected SystemArray.ArrayEnumerator enumerate(final int index, final int length) {
            return new MultiDimEnumerator(this, index, length);
        }
    }
    
    /**
     * Walks a flat range of positions while keeping the per-dimension coordinates in indices, with
     * the last dimension changing fastest.
     */
    private static final class MultiDimEnumerator implements DeepCloneable,
            ArrayEnumerator, ElementCursor, Cloneable {
        private final SystemArray array;
        private int upperBound;
        /**
         * index counts flat positions and starts one before lowerBound; lowerBound and upperBound
         * are the first and last flat positions of the range.
         */
        private int index;
        private int lowerBound;
        private boolean done;
        private int[] indices;
        
        private MultiDimEnumerator(final MultiDimEnumerator donor) {
            this.array = donor.array;
            this.lowerBound = donor.lowerBound;
            this.index = donor.index;
            this.upperBound = donor.upperBound;
            this.done = donor.done;
            // The coordinates are copied, so a clone advances independently of its donor.
            this.indices = donor.indices.clone();
        }
        
        MultiDimEnumerator(final SystemArray array, final int index, final int length) {
            this.array = array;
            this.lowerBound = index;
            // A length of 0 puts upperBound below lowerBound, which reset reports as done at once.
            this.upperBound = index + length - 1;
            indices = new int[array.getRank()];
            this.reset();
        }
        
        /**
         * next and setValue are valid only after a hasNext call that returned true.
         */
        private void checkState() {
            if (index < lowerBound)
                throw new InvalidOperationException("Enumeration has not started");
            if (done)
                throw new InvalidOperationException("Enumeration has already ended");
        }
        
        public Object next() {
            checkState();
            return array.getElement(indices);
        }
        
        public void setValue(final Object value) {
            checkState();
            array.setElement(value, indices);
        }
        
        /**
         * Moves one flat position and carries like an odometer. On a 2x3 array, [0,2] becomes
         * [0,3], which exceeds upper bound 2, so dimension 1 resets to 0 and dimension 0
         * increments, giving [1,0]. A carry out of dimension 0 ends the walk.
         */
        private void advance() {
            index++;
            if (index > upperBound) {
                done = true;
                return;
            }
            final int rank = array.getRank();
            indices[rank - 1]++;
            for (int d = rank - 1; d >= 0; d--) {
                if (indices[d] > array.getUpperBound(d)) {
                    if (d == 0) {
                        done = true;
                        indices[0] = array.getLowerBound(0);
                        break;
                    }
                    for (int i = d; i < rank; i++) {
                        indices[i] = array.getLowerBound(i);
                    }
                    indices[d - 1]++;
                }
            }
        }
        
        /**
         * hasNext is not idempotent: each call advances, so calling it twice skips an element.
         */
        public boolean hasNext() {
            if (done)
                return false;
            advance();
            return !done;
        }
        
        /**
         * Computes the starting coordinates for lowerBound through DurationMath.computeIndex,
         * passing idx as a one-element holder. The last coordinate is then set one step before
         * idx[0], so the first hasNext lands on the start.
         */
        public void reset() {
            index = lowerBound - 1;
            final int[] idx = new int[] { lowerBound };
            int precedingProduct = 1;
            for (int d = 0; d < array.getRank(); d++) {
                final int len = array.getDimLength(d);
                indices[d] = DurationMath.computeIndex(idx[0], len, idx);
                precedingProduct *= len;
            }
            
            final int lastDimensionSize = array.getDimLength(indices.length - 1);
            indices[indices.length - 1] = idx[0] - 1;
            // precedingProduct ends as the product of all dimension lengths, so an empty dimension
            // or an empty range marks the enumerator done before it starts.
            done = precedingProduct * lastDimensionSize == 0 || lowerBound > upperBound;
        }
        
        public Object deepClone() {
            return this.cloneObject();
        }
        
        /**
         * Clones this enumerator, reporting an unsupported clone as an
         * illegal state.
         *
         * @return clone of the current object
         */
        protected Object cloneObject() {
            try {
                return this.clone();
            } catch (final CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
        
        /**
         * Builds the copy through the donor constructor rather than Object.clone, so the indices
         * array is not shared.
         */
        protected Object clone() throws CloneNotSupportedException {
            return new MultiDimEnumerator(this);
        }
        
        public void remove() {
            throw new NotSupportedException("Collection was of a fixed size.");
        }
    }
    
    /**
     * One-dimensional cursor whose flat position is the array index itself.
     */
    private static class SingleDimEnumerator implements ArrayEnumerator {
        private final SystemArray array;
        private int lowerBound;
        private int index;
        private int upperBound;
        private boolean done;
        
        public SingleDimEnumerator(final SystemArray array, final int index, final int length) {
            this.array = array;
            this.lowerBound = index;
            this.upperBound = index + length - 1;
            this.reset();
        }
        
        private SingleDimEnumerator(final SingleDimEnumerator donor) {
            this.array = donor.array;
            this.lowerBound = donor.lowerBound;
            this.index = donor.index;
            this.upperBound = donor.upperBound;
            this.done = donor.done;
        }
        
        private void checkState() {
            if (index < lowerBound)
                throw new InvalidOperationException("Enumeration has not started.");
            if (done)
                throw new InvalidOperationException("Enumeration has already ended");
        }
        
        public Object next() {
            checkState();
            return array.getElement(index);
        }
        
        public void setValue(final Object value) {
            checkState();
            array.setElement(value, index);
        }
        
        /**
         * Example: a range with index 2 and length 2 has bounds 2..3. hasNext moves to 2, then to
         * 3, and a third call moves to 4 and sets done.
         */
        private void advance() {
            index++;
            done = index > upperBound;
        }
        
        public boolean hasNext() {
            if (done)
                return false;
            advance();
            return !done;
        }
        
        /**
         * Places the cursor one before lowerBound; an empty range is done at once.
         */
        public void reset() {
            index = lowerBound - 1;
            done = lowerBound > upperBound;
        }
        
        public Object deepClone() {
            return this.cloneObject();
        }
        
        /**
         * Clones this enumerator, reporting an unsupported clone as an
         * illegal state.
         *
         * @return clone of the current object
         */
        protected Object cloneObject() {
            try {
                return this.clone();
            } catch (final CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
        
        /**
         * Copies the position and bounds, so the clone continues from the same slot independently.
         */
        protected Object clone() throws CloneNotSupportedException {
            return new SingleDimEnumerator(this);
        }
        
        public void remove() {
            throw new NotSupportedException("Collection was of a fixed size.");
        }
    }
    
    /**
     * Cache key matched by reference to the raw array, paired with its wrapper.
     */
    private static class CacheEntry {
        Object array;
        ArrayWrapper wrapper;
        
        private CacheEntry(final Object array, final ArrayWrapper wrapper) {
            this.array = array;
            this.wrapper = wrapper;
        }
    }
    
    /**
     * Describes a wrapped array as a rectangular block: rank, element type, upper bound of each
     * dimension and total element count.
     */
    private static final class ArrayShape {
        private final int rank;
        private final Class<?> elementType;
        private final int[] lengths;
        private final boolean partial;
        private final long totalLength;
        
        private ArrayShape(final Object array, final int rank, final boolean partial) {
            super();
            int dim = 0;
            Class<?> elementType = null;
            Class c = array.getClass().getComponentType();
            
            // Walks component types to find the nesting depth and element type; a partial shape
            // stops once rank levels have been counted. For int[][] with rank 1, a partial shape
            // gets element type int[], and a non-partial one walks on to int.
            while (c != null) {
                elementType = c;
                dim++;
                c = elementType.getComponentType();
                if (partial && dim == rank)
                    break;
            }
            // A non-array object has no component type, so dim stays 0.
            if (dim == 0)
                throw new ArgumentException("Array required");
            // The requested rank cannot exceed the actual nesting depth; rank 3 on an int[][]
            // fails.
            if (rank > dim)
                throw new ArgumentException("Required arrays dimension doesn't match to actual", "rank");
            
            this.rank = rank;
            this.elementType = elementType;
            this.lengths = new int[rank];
            // Upper bounds start at -1 and keep that value for every dimension from the first
            // empty one on.
            for (int i = 0; i < rank; i++)
                lengths[i] = -1;
            this.partial = partial;
            
            Object o = array;
            int d = 0;
            int totalLen = 1;
            final ArrayAccessor root = ArrayAccessor.root();
            final ArrayAccessor accessor = ArrayAccessor.of(this.elementType);
            // Measures one level per pass by following element 0 downward, so the lengths along
            // the first element define the shape of the whole block. For new int[2][3] with rank
            // 2: level 0 has length 2 and upper bound 1, level 1 has length 3 and upper bound 2,
            // total 6.
            while (true) {
                // Null inner arrays are allowed only in partial shapes.
                if (o == null && !partial)
                    throw new ArgumentException("Jagged array not expected", "array");
                // Levels above the last requested dimension are arrays of arrays and are read with
                // the root accessor; the last level uses the element-type accessor.
                final boolean landed = (d < rank - 1);
                int len = landed ? root.length(o) : accessor.length(o);
                totalLen *= len;
                // Once the product reaches 0 the walk stops, so no deeper level is read below an
                // empty one.
                if (totalLen != 0)
                    lengths[d] = len - 1;
                else
                    break;
                
                if (landed) {
                    o = getElement(root, o, 0);
                    d++;
                } else
                    break;
            }
            this.totalLength = totalLen;
        }
    }
    
    /**
     * Holds the array, its shape and its element accessor. The shape is computed once in the
     * constructor and is not refreshed if inner arrays are replaced later.
     */
    private abstract static class ArrayWrapper extends SystemArray {
        private final Object array;
        private final ArrayShape shape;
        private final ArrayAccessor accessor;
        
        ArrayWrapper(final Object array, final ArrayShape shape) {
            super();
            this.array = array;
            this.shape = shape;
            // The accessor is picked from the element type, so primitive and reference arrays each
            // get their matching accessor.
            this.accessor = ArrayAccessor.of(shape.elementType);
        }
        
        ArrayWrapper(final Object array, final int rank, final boolean partially) {
            this(array, new ArrayShape(array, rank, partially));
        }
        
        @Override
        protected Object getArray() {
            return array;
        }
        
        @Override
        protected ArrayShape getShape() {
            return shape;
        }
        
        @Override
        protected ArrayAccessor getAccessor() {
            return accessor;
        }
    }
    
    /**
     * Rank-1 wrapper whose cursor and element access index the array directly.
     */
    private static final class SingleDimArray extends ArrayWrapper {
        private SingleDimArray(final Object array, final boolean partially) {
            super(array, 1, partially);
        }
        
        protected SystemArray.ArrayEnumerator enumerate(final int index, final int length) {
            return new SingleDimEnumerator(this, index, length);
        }
        
        /**
         * Routes through the varargs overload below.
         */
        protected Object getElement(final int index) {
            return this.getElement(new int[] {index});
        }
        
        /**
         * Only indices[0] is used.
         */
        protected Object getElement(final int... indices) {
            final int index = indices[0];
            return SystemArray.getElement(this.getAccessor(), this.getArray(), index);
        }
        
        /**
         * Gives single-index writes, which the base class refuses, the same null and widening
         * rules as the varargs path.
         */
        protected void setElement(final Object value, final int index) {
            this.setElement(value, new int[] {index});
        }
        
        /**
         * Mirrors the base setElement without the descent. A null in a primitive array stores the
         * default, values that cannot widen are rejected, and store failures other than
         * out-of-range become InvalidCastException.
         */
        protected void setElement(Object value, final int... indices) {
            final int index = indices[0];
            final Class eType = getShape().elementType;
            if (value == null && eType.isPrimitive())
                value = Cast.defaultValue(eType);
            if (value != null
                    && !TypeUtil.canWiden(value.getClass(), eType)
                    && (eType.isPrimitive() || TypeUtil.wrapperOf(eType) != null)) {
                throw new ArgumentException(
                        "Cannot widen from source type to target type either because the source type is a not a primitive type or the conversion cannot be accomplished");//$NON-NLS-1$
            }
            try {
                SystemArray.setElement(this.getAccessor(), this.getArray(), index, value);
            } catch (final ArgumentOutOfRangeException err) {
                throw err;
            } catch (final Throwable th) {
                throw new InvalidCastException("Cannot save value in this array");
            }
        }
    }
}
