package com.aspose.tasks;

/**
 * A flag of a field in a fixed record (see ByteKeyPair), under the name the MPP task and resource
 * writers use in their field maps.
 */
class FieldDescriptor extends ByteKeyPair
{
	FieldDescriptor(int byteIndex, int mask)
	{
		super(byteIndex, mask);
	}

	/**
	 * Variant that also records the field id the flag belongs to.
	 */
	FieldDescriptor(int fieldId, int byteIndex, int mask)
	{
		super(fieldId, byteIndex, mask);
	}
}
