package com.aspose.tasks;

import com.aspose.tasks.private_.io.SortedList;

/**
 * The buffers of one resource record while it is written: the fixed record (meta and data), the
 * meta of the second fixed record and the variable data keyed by field.
 */
class ResourceRecordParts
{
	private final byte[] fixedA;
	private final byte[] fixedB;
	private final byte[] fixed2A;
	private final SortedList varRecord;

	/**
	 * Holds the buffers as given, not copies, so writes through the getters change the caller's
	 * arrays and list.
	 */
	ResourceRecordParts(byte[] fixedA, byte[] fixedB, byte[] fixed2A, SortedList varRecord)
	{
		this.fixedA = fixedA;
		this.fixedB = fixedB;
		this.fixed2A = fixed2A;
		this.varRecord = varRecord;
	}

	byte[] getFixedA()
	{
		return fixedA;
	}

	byte[] getFixedB()
	{
		return fixedB;
	}

	byte[] getFixed2A()
	{
		return fixed2A;
	}

	SortedList getVarRecord()
	{
		return varRecord;
	}
}
