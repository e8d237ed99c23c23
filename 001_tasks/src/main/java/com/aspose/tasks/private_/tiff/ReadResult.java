/*
 * Value-type result of a bit read, copied field by field and equal only when status, message and
 * bits all match.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.ObjectHelper;
import com.aspose.tasks.private_.ms.lang.Struct;

/**
 * Result of a bit read: the status (0 for success), the error message if any,
 * and the bits that were read.
 */
class ReadResult extends Struct
{
	public int status;
	public String errorMessage;
	public int bits;

	public ReadResult()
	{
	}

	public void copyTo(ReadResult dst)
	{
		// The message string is shared, not copied; strings are immutable, so the two results
		// still stay independent.
		dst.status = status;
		dst.errorMessage = errorMessage;
		dst.bits = bits;
	}

	public ReadResult copy()
	{
		ReadResult dst = new ReadResult();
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
		if (!(obj instanceof ReadResult))
			return false;
		return matchesResult((ReadResult) obj);
	}

	private boolean matchesResult(ReadResult obj)
	{
		return obj.status == status
				&& ObjectHelper.areEqual(obj.errorMessage, errorMessage)
				&& obj.bits == bits;
	}

	@Override
	public Object Clone()
	{
		return clone();
	}

	@Override
	public void CloneTo(Object dst)
	{
		// The cast throws ClassCastException when dst is not a ReadResult.
		copyTo((ReadResult) dst);
	}
}
