package com.aspose.tasks;

/**
 * Decodes the streams of a protected project. It keeps the password the file must match, the
 * one-byte key of the simple XOR scheme and the stored key data; decode runs decrypt on a stream.
 */
abstract class AbstractCipher
{
	protected final String expectedVerifier;
	protected final byte xorKey;
	protected final byte[] data;
	protected final byte[] encryptedVerifier;

	protected AbstractCipher(String password, byte key, byte[] data)
	{
		this.expectedVerifier = password;
		this.xorKey = key;
		this.data = data;
		// data and encryptedVerifier hold the same array reference, so a change made through
		// either field shows in the other.
		this.encryptedVerifier = data;
	}

	public abstract byte[] encrypt(byte[] data);

	public abstract byte[] decrypt(byte[] data);

	/**
	 * Whether the password matches the stored verifier, so that streams can be decoded.
	 */
	public abstract boolean isValid();

	/**
	 * The bytes of the stream as stored, decrypted.
	 */
	public byte[] decode(byte[] buffer)
	{
		// decode adds nothing to decrypt, so a subclass changes decoding by overriding decrypt.
		return decrypt(buffer);
	}

	/**
	 * Each byte XOR the key, in a new array.
	 */
	protected static byte[] applyXor(byte[] buffer, byte key)
	{
		// The input array is never changed. Applying the same key twice gives the input back: 0x5A
		// ^ 0x0F is 0x55, and 0x55 ^ 0x0F is 0x5A.
		byte[] result = new byte[buffer.length];
		for (int i = 0; i < buffer.length; i++)
		{
			result[i] = (byte) (buffer[i] ^ key);
		}
		return result;
	}
}
