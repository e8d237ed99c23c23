package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.ms.System.Guid;

/**
 An image encoder setting, named by its GUID.
 */
public final class Encoder
{
	/**
	 Multi-frame saving: value 18 starts a sequence of frames.
	 */
	public static final Encoder SaveFlag = new Encoder(new Guid("292266fc-ac40-47bf-8cfc-a85b89a655de"));

	private final Guid guid;

	public Encoder(Guid guid)
	{
		this.guid = guid;
	}

	public Guid getGuid()
	{
		return guid;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality and hash depend on the GUID only, so a new Encoder with the same GUID equals
		// SaveFlag.
		return obj instanceof Encoder && ((Encoder) obj).guid.equals(guid);
	}

	@Override
	public int hashCode()
	{
		return guid.hashCode();
	}
}
