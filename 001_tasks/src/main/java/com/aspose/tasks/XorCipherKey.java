/*
 * Applies an XOR cipher to key bytes, using the verifier fields and xorKey of AbstractCipher.
 * Encrypt and decrypt both apply the same XOR, since XOR undoes itself, and both return an empty
 * array for null input. isValid XORs the encrypted verifier, gathers the bytes at the positions in
 * a fixed table, cuts the text at the first NUL and compares it with the expected verifier.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

class XorCipherKey extends AbstractCipher
{
	private static final byte[] shuffleIndexTable =
			new byte[] {
					(byte)0x3C, (byte)0x1E, (byte)0x30, (byte)0x02, (byte)0x06, (byte)0x0E, (byte)0x08, (byte)0x16, (byte)0x2C, (byte)0x0C, (byte)0x26, (byte)0x0A, (byte)0x3E, (byte)0x10, (byte)0x22, (byte)0x18
			};

	public XorCipherKey(String verifier, byte fDataEncryption, byte[] encryptedVerifier)
	{
		super(verifier, fDataEncryption, encryptedVerifier);
	}

	@Override
	public byte[] decrypt(byte[] key)
	{
		if (key == null)
		{
			return new byte[0];
		}

		return applyXor(key, xorKey);
	}

	@Override
	public boolean isValid()
	{
		// With neither verifier set there is nothing to check, so the key counts as valid.
		if (encryptedVerifier == null && expectedVerifier == null)
		{
			return true;
		}
		// At least 63 bytes are needed so every table position falls within the array; a shorter
		// or missing encrypted verifier fails.
		if (encryptedVerifier != null && SystemArray.wrap(encryptedVerifier).getLength() >= 63)
		{
			StringBuilder plainVerifier = new StringBuilder();
			byte[] cipherVerifier = applyXor(encryptedVerifier, xorKey);
			for (int i = 0; i < SystemArray.wrap(shuffleIndexTable).getLength(); i++)
			{
				// Each table entry is masked to an unsigned index, and each picked byte becomes
				// one character.
				plainVerifier.append((char)(cipherVerifier[shuffleIndexTable[i] & 0xFF] & 0xFF));
			}
			String verifier = plainVerifier.toString();
			int iEnd = StringConcat.indexOf(verifier, "\00");
			// A verifier with no NUL terminator is rejected.
			if (iEnd == -1)
			{
				return false;
			}

			verifier = StringConcat.substring(verifier, 0, iEnd);
			return StringConcat.areEqual(verifier, expectedVerifier);
		}

		return false;
	}

	@Override
	public byte[] encrypt(byte[] key)
	{
		if (key == null)
		{
			return new byte[0];
		}

		return applyXor(key, xorKey);
	}
}
