package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * Registers the cipher algorithm names of an encryption key data element; only AES (0) is
 * supported.
 */
final class CipherAlgorithm
{
	static
	{
		EnumBase.register(new EnumBase.PlainEnumType(CipherAlgorithm.class, Integer.class)
		{
			{
				// The names and codes exist only in this registration; the class declares no
				// constants of its own.
				addValue("AES", 0L);
				addValue("RC2", 1L);
				addValue("RC4", 2L);
				addValue("DES", 3L);
				addValue("DESX", 4L);
				addValue("3DES", 5L);
				addValue("3DES_112", 6L);
			}
		});
	}

	private CipherAlgorithm()
	{
	}
}
