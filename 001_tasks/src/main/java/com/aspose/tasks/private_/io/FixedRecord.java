/*
 * Holds a mutable key and value pair that can serve as a Map.Entry, with value-based equality and
 * copy helpers. duplicate creates a blank record and copyTo fills it, so copies share the key and
 * value objects rather than copying them. clone and Clone both go through duplicate. CloneTo casts
 * its target to FixedRecord before copying.
 */
package com.aspose.tasks.private_.io;

import com.aspose.tasks.private_.ms.System.ObjectUtil;
import com.aspose.tasks.private_.ms.lang.Struct;

import java.util.Map;

public class FixedRecord extends Struct implements Map.Entry {
    ////////////////////////////////////////////////////////////////////////
    //
    // Fields
    //
    ////////////////////////////////////////////////////////////////////////

    private Object key;
    private Object value;

    ////////////////////////////////////////////////////////////////////////
    //
    // Constructors/Initializers
    //
    ////////////////////////////////////////////////////////////////////////

    public FixedRecord() {
    }


    public FixedRecord(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    ////////////////////////////////////////////////////////////////////////


    @Override
    public Object getKey() {
        return this.key;
    }

    public void setKey(Object value) {
        this.key = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Object setValue(Object value) {
        // Returns the replaced value, as Map.Entry.setValue requires.
        Object old = this.value;
        this.value = value;
        return old;
    }


    ////////////////////////////////////////////////////////////////////////
    //
    // Public Methods
    //
    ////////////////////////////////////////////////////////////////////////

    public void copyTo(FixedRecord target) {
        target.key = this.key;
        target.value = this.value;
    }

    public FixedRecord duplicate() {
        FixedRecord o = new FixedRecord();
        copyTo(o);
        return o;
    }


    @Override
    public Object clone() {
        return duplicate();
    }


    ////////////////////////////////////////////////////////////////////////
    //
    // Object-Method Overrides
    //
    ////////////////////////////////////////////////////////////////////////


    private boolean equalsEntry(FixedRecord valueObj) {
        // Equal only when both the keys and the values match under ObjectUtil.isEqual.
        return ObjectUtil.isEqual(valueObj.key, this.key) && ObjectUtil.isEqual(valueObj.value, this.value);

    }

    public boolean equals(Object valueObj) {
        // With assertions disabled, a null argument passes through to the next check, which
        // returns false.
        assert (valueObj != null);
        if (ObjectUtil.isSameReference(null, valueObj)) return false;
        if (ObjectUtil.isSameReference(this, valueObj)) return true;
        // Only another FixedRecord can be equal, so a different Map.Entry holding the same pair
        // compares unequal.
        if (!(valueObj instanceof FixedRecord)) return false;

        return equalsEntry((FixedRecord) valueObj);
    }


    ////////////////////////////////////////////////////////////////////////
    //
    // Interface Implementations/Overrides
    //
    ////////////////////////////////////////////////////////////////////////

    public Object Clone() {
        return duplicate();
    }

    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a FixedRecord.
        copyTo((FixedRecord) target);
    }


}
