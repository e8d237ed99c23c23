package com.aspose.tasks;

/**
 * Checks a password against the encrypted key of an agile-encrypted file and, when it matches,
 * gives the key that decrypts the data.
 */
class CipherContext
{
	private final PasswordVerifier verifier;
	private final boolean ready;

	CipherContext(String password, EncryptedKeyElement encryptedKey)
	{
		verifier = new PasswordVerifier(password, encryptedKey);
		// The password is checked once, here; isReady reports that result and never checks again.
		ready = verifier.verifyPassword();
	}

	boolean isReady()
	{
		return ready;
	}

	byte[] getKey()
	{
		return verifier.getIntegrityKey();
	}
}
