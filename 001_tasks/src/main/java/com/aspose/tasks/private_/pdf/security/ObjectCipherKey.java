package com.aspose.tasks.private_.pdf.security;

import com.aspose.tasks.private_.crypto.Rc4Cipher;
import com.aspose.tasks.private_.security.Encryptor;

/**
 * The RC4 key of one object: the first bytes of the hash of the document key and the object
 * number.
 */
public class ObjectCipherKey implements Encryptor
{
	private final byte[] key;

	public ObjectCipherKey(byte[] hash, int length)
	{
		// copyOf cuts the hash to length bytes, or pads it with zeros if length is larger.
		this.key = java.util.Arrays.copyOf(hash, length);
	}

	public byte[] getKey()
	{
		// A copy is returned, so callers cannot change the key.
		return this.key.clone();
	}

	@Override
	public byte[] encrypt(byte[] data)
	{
		// The input stays unchanged; a new cipher per call starts each stream from the key's
		// beginning.
		byte[] result = data.clone();
		Rc4Cipher cipher = new Rc4Cipher();
		cipher.setKey(this.key);
		cipher.encrypt(result);
		return result;
	}
}
