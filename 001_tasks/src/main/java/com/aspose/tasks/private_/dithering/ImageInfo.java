/*
 * A value-style record of a type byte, a flags byte, an offset and a length, kept in public
 * fields. copyTo overwrites every field of the target, and copy, clone and Clone each return a new
 * instance filled that way, while equals compares the four fields of another ImageInfo.
 */
package com.aspose.tasks.private_.dithering;

class ImageInfo extends com.aspose.tasks.private_.ms.lang.Struct {
    public byte type;
    public byte flags;
    public int offset;
    public int length;

    /**
     * Constructor.
     */
    public ImageInfo() {
    }


    public void copyTo(ImageInfo obj) {
        obj.type = this.type;
        obj.flags = this.flags;
        obj.offset = this.offset;
        obj.length = this.length;
    }

    public ImageInfo copy() {
        ImageInfo val = new ImageInfo();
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

    private boolean equalsFields(ImageInfo obj) {
        return obj.type == this.type &&
                obj.flags == this.flags &&
                obj.offset == this.offset &&
                obj.length == this.length;
    }

    public boolean equals(Object obj) {
        assert obj != null;
        if (com.aspose.tasks.private_.ms.System.ObjectHelper.isSameReference(null, obj))
            return false;
        if (com.aspose.tasks.private_.ms.System.ObjectHelper.isSameReference(this, obj))
            return true;
        if (!(obj instanceof ImageInfo))
            return false;
        return this.equalsFields((ImageInfo) obj);
    }

    public Object Clone() {
        return this.copy();
    }

    /**
     * The argument must be an ImageInfo; any other type fails the cast with ClassCastException
     * before a field is written.
     */
    public void CloneTo(Object obj) {
        this.copyTo((ImageInfo) obj);
    }

}
