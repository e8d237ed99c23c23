/*
 * Mutable holder pairing a KeyDataElement with an EncryptedKeyElement, both null until set, next
 * to two int values fixed at construction.
 */
package com.aspose.tasks;

class LinkedPair
{
	private KeyDataElement primary;
	private EncryptedKeyElement secondary;
	private final int value;
	private final int key;

	public LinkedPair(int value, int key)
	{
		this.value = value;
		this.key = key;
	}

	public KeyDataElement getPrimary()
	{
		return this.primary;
	}

	public void setPrimary(KeyDataElement value)
	{
		this.primary = value;
	}

	public EncryptedKeyElement getSecondary()
	{
		return this.secondary;
	}

	public void setSecondary(EncryptedKeyElement value)
	{
		this.secondary = value;
	}
}
