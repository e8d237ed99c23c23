/*
 * A value-style holder of a flag, a count and a label, kept in public fields. copyTo overwrites
 * all three fields of the target; copy, clone and Clone each build a new instance through it, and
 * CloneTo does the same into an existing PropertyItem.
 */
package com.aspose.tasks.private_.dithering;

public class PropertyItem extends com.aspose.tasks.private_.ms.lang.Struct {
    public boolean flag;
    public int count;
    public String label;

    /**
     * Constructor.
     */
    public PropertyItem() {
    }


    public void copyTo(PropertyItem obj) {
        obj.flag = this.flag;
        obj.count = this.count;
        // The label reference is assigned to the target, not duplicated; Java strings are
        // immutable, so this is enough for the copy to keep its text.
        obj.label = this.label;
    }

    public PropertyItem copy() {
        PropertyItem val = new PropertyItem();
        this.copyTo(val);
        return val;
    }

    /**
     * Clones the object.
     *
     * @return Cloned object.
     */
    public Object clone() {
        return this.copy();
    }

    private boolean equalsFields(PropertyItem obj) {
        return obj.flag == this.flag &&
                obj.count == this.count &&
                com.aspose.tasks.private_.ms.System.ObjectHelper.areEqual(obj.label, this.label);
    }

    public boolean equals(Object obj) {
        assert obj != null;
        if (com.aspose.tasks.private_.ms.System.ObjectHelper.isSameReference(null, obj))
            return false;
        if (com.aspose.tasks.private_.ms.System.ObjectHelper.isSameReference(this, obj))
            return true;
        if (!(obj instanceof PropertyItem))
            return false;
        return this.equalsFields((PropertyItem) obj);
    }

    public Object Clone() {
        return this.copy();
    }

    public void CloneTo(Object obj) {
        this.copyTo((PropertyItem) obj);
    }

}
