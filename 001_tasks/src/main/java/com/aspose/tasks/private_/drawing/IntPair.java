/*
 * Holds a mutable pair of ints with value equality, a matching hash, and ordering by first value
 * then second value. copy, clone and Clone all build a new instance and fill it through copyTo.
 * CloneTo writes into an existing IntPair instead.
 */
package com.aspose.tasks.private_.drawing;

import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.lang.Struct;

public class IntPair extends Struct implements Comparable<IntPair> {
    private int first;
    private int second;

    public IntPair() {
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Orders by the first value, then by the second.
     */
    @Override
    public int compareTo(IntPair other) {
        return first != other.first ? Integer.compare(first, other.first) : Integer.compare(second, other.second);
    }

    /**
     * Overwrites both fields of outValue. A null target throws NullPointerException.
     */
    public void copyTo(IntPair outValue) {
        outValue.first = this.first;
        outValue.second = this.second;
    }

    public IntPair copy() {
        IntPair val = new IntPair();
        this.copyTo(val);
        return val;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean valuesEqual(IntPair obj) {
        return obj.first == this.first && obj.second == this.second;
    }

    @Override
    public boolean equals(Object obj) {
        // When assertions are enabled with -ea, equals(null) fails here with AssertionError.
        // Without -ea the next check returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        } else if (!(obj instanceof IntPair)) {
            return false;
        } else {
            // Only the two int fields are compared, so any two IntPair objects holding the same
            // values are equal.
            return this.valuesEqual((IntPair) obj);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal pairs hash alike. For example, (1, 2) gives
        // 31 * 1 + 2 = 33. Overflow wraps silently.
        return 31 * first + second;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object outValue) {
        // The cast means a target that is not an IntPair throws ClassCastException.
        this.copyTo((IntPair) outValue);
    }
}
