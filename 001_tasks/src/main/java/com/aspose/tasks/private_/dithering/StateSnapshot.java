/*
 * Holds a reference to a byte array with an offset, a length and a text value, copied and compared
 * field by field; copies share the same array and string rather than duplicating them.
 */
package com.aspose.tasks.private_.dithering;

import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Definition for struct type StateSnapshot
 */
public class StateSnapshot extends Struct {

    public byte[] data;
    public int offset;
    public int length;
    public String text;

    public StateSnapshot duplicate() {
        StateSnapshot rv = new StateSnapshot();
        this.copyTo(rv);
        return rv;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    /**
     * Shallow copy: target ends up referring to the same data array and string.
     */
    public void copyTo(StateSnapshot target) {
        target.data = this.data;
        target.offset = this.offset;
        target.length = this.length;
        target.text = this.text;
    }

    private boolean valuesEqual(StateSnapshot other) {
        return com.aspose.tasks.private_.ms.System.ObjectHelper.areEqual(other.data, this.data)
                && other.offset == this.offset
                && other.length == this.length
                && com.aspose.tasks.private_.ms.System.ObjectHelper.areEqual(other.text, this.text);
    }

    @Override
    public boolean equals(Object other) {
        // With assertions enabled a null argument fails here; otherwise the check below returns
        // false.
        assert other != null;
        if (com.aspose.tasks.private_.ms.System.ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (com.aspose.tasks.private_.ms.System.ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        if (!(other instanceof StateSnapshot)) {
            return false;
        }
        StateSnapshot otherAsStateSnapshot = (StateSnapshot) other;
        // Equal when both arrays and both texts match under ObjectHelper.areEqual and offset and
        // length are the same.
        return this.valuesEqual(otherAsStateSnapshot);
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a StateSnapshot.
        copyTo((com.aspose.tasks.private_.dithering.StateSnapshot) target);
    }

}
