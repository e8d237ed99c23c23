/*
 * Value-type record of a flag and a label, copied field by field and equal when both fields match.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * A flag paired with a label, compared by value.
 */
class EntryRecord extends Struct
{
	public boolean isValid;
	public String label;

	public EntryRecord()
	{
	}

	public void copyTo(EntryRecord dst)
	{
		dst.isValid = isValid;
		dst.label = label;
	}

	public EntryRecord copy()
	{
		EntryRecord dst = new EntryRecord();
		copyTo(dst);
		return dst;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public boolean equals(Object obj)
	{
		// The assertion rejects null only when assertions are enabled; otherwise the reference
		// check below returns false.
		assert obj != null;
		if (ObjectHelper.referenceEquals(null, obj))
			return false;
		if (ObjectHelper.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof EntryRecord))
			return false;
		return matchesEntry((EntryRecord) obj);
	}

	private boolean matchesEntry(EntryRecord obj)
	{
		return obj.isValid == isValid
				&& ObjectHelper.areEqual(obj.label, label);
	}

	/**
	 * Clone returns a fresh copy through copy, and CloneTo casts dst, so a dst that is not an
	 * EntryRecord throws ClassCastException.
	 */
	@Override
	public Object Clone()
	{
		return clone();
	}

	@Override
	public void CloneTo(Object dst)
	{
		copyTo((EntryRecord) dst);
	}
}
