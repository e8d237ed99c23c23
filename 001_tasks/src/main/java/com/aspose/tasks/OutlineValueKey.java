package com.aspose.tasks;

/**
 * Sort key of an outline value: the stored sequence first, then the insertion number, so that
 * values with the same sequence keep their file order and never share a key.
 */
final class OutlineValueKey implements Comparable<OutlineValueKey>
{
	/**
	 * Together the two fields decide ordering, equality and hashing.
	 */
	private final int sequence;
	private final int position;

	OutlineValueKey(int sequence, int position)
	{
		this.sequence = sequence;
		this.position = position;
	}

	public int compareTo(OutlineValueKey other)
	{
		int result = Integer.compare(sequence, other.sequence);
		return result != 0 ? result : Integer.compare(position, other.position);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equal exactly when both fields match, so equals agrees with compareTo.
		return obj instanceof OutlineValueKey && compareTo((OutlineValueKey) obj) == 0;
	}

	@Override
	public int hashCode()
	{
		// Keys that compare equal have the same fields, so they also hash alike.
		return sequence * 31 + position;
	}
}
