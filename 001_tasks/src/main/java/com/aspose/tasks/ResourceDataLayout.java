package com.aspose.tasks;

/**
 * Resource field layout; entryCount is the GUID offset in the mpx record, 0 by default.
 */
class ResourceDataLayout extends ResourceFieldOffsets
{
	int entryCount = 0;

	ResourceDataLayout()
	{
		overtimeBlock = new ByteKeyPair(43, 4);
	}
}
