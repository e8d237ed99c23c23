/*
 * Checks a password against an encrypted key descriptor and recovers the key material it protects.
 * The constructor hashes the descriptor salt plus the password, then rehashes once per spin-count
 * round to get derivedKey. encrypt hashes derivedKey with a per-block salt array and resizes the
 * result to segmentSize bytes, and that result keys a block cipher state built with the descriptor
 * salt. getKeyData, getVerifierData and getIntegrityKey each decrypt one stored value this way on
 * first request and keep it in a field. verifyPassword passes when the hash of the decrypted
 * verifier input matches the decrypted verifier hash.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.crypto.BlockCipherState;
import com.aspose.tasks.private_.crypto.HashAlgorithm;
import com.aspose.tasks.private_.crypto.SymmetricEngine;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.ms.System.BitConverter;
import com.aspose.tasks.private_.ms.System.SystemArray;

class PasswordVerifier
{
	private final EncryptedKeyElement encryptionParams;
	private final String password;
	private byte[] derivedKey;
	private final HashAlgorithm cipher;
	private final SymmetricEngine cipherFactory;

	private final byte[] keyBlockSalt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
	private final byte[] verifierBlockSalt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * Length in bytes of each key from encrypt. It is key bits divided by 8, so 256 bits give 32.
	 */
	final long segmentSize;

	private byte[] integrityKey;
	private byte[] keyData;
	private byte[] verifierData;

	public PasswordVerifier(String pwd, EncryptedKeyElement params)
	{
		password = pwd;
		encryptionParams = params;
		cipher = params.createHash();
		cipherFactory = params.createCipher();
		// Runs before segmentSize is assigned. deriveKey reads only the password, the salt and the
		// spin count, so it does not depend on that field.
		deriveKey();
		// key size is an unsigned bit count
		segmentSize = (params.getKeyBits() & 0xffffffffL) / 8L;
	}

	/**
	 * Chains hashes: H0 = hash(salt + password), then H1 = hash(bytes(0) + H0), H2 = hash(bytes(1)
	 * + H1), and so on for spin-count rounds. The spin count is read as unsigned, and with a spin
	 * count of 0 the key is H0.
	 */
	private void deriveKey()
	{
		// The password bytes come from the default encoding, so the same text under a different
		// encoding gives a different key.
		byte[] passwordBytes = DefaultOptions.getEncoding().getBytes(password);
		byte[] hash = cipher.computeHash(ArrayUtils.concat(encryptionParams.getSaltValue(), passwordBytes));
		for (int i = 0; i < (encryptionParams.getSpinCount() & 0xffffffffL); i++)
		{
			byte[] iterationBytes = BitConverter.getBytes(i);
			hash = cipher.computeHash(ArrayUtils.concat(iterationBytes, hash));
		}
		derivedKey = hash;
	}

	/**
	 * Hashes the decrypted verifier input and compares the digest byte by byte with the decrypted
	 * verifier hash. It returns false at the first mismatch. Only as many bytes as the digest
	 * holds are compared.
	 */
	public boolean verifyPassword()
	{
		byte[] keyBytes = getKeyData();
		// A new hash object is used here, separate from the cipher field used for key derivation.
		HashAlgorithm hash = encryptionParams.createHash();
		hash.update(keyBytes, 0, SystemArray.wrap(keyBytes).getLength());
		byte[] verifierBytes = getVerifierData();

		for (int i = 0; i < SystemArray.wrap(hash.getDigest()).getLength(); i++)
		{
			if (verifierBytes[i] != hash.getDigest()[i])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Computed once and cached. The key comes from encrypt(keyBlockSalt), and the descriptor salt
	 * is the second argument to createState.
	 */
	public byte[] getKeyData()
	{
		if (keyData == null)
		{
			byte[] salt = encrypt(keyBlockSalt);
			BlockCipherState blockCipher = cipherFactory.createState(salt, encryptionParams.getSaltValue());
			keyData = transform(encryptionParams.getEncryptedVerifierHashInput(), blockCipher);
		}
		return keyData;
	}

	public byte[] getVerifierData()
	{
		if (verifierData == null)
		{
			byte[] salt = encrypt(verifierBlockSalt);
			BlockCipherState blockCipher = cipherFactory.createState(salt, encryptionParams.getSaltValue());
			verifierData = transform(encryptionParams.getEncryptedVerifierHashValue(), blockCipher);
		}
		return verifierData;
	}

	/**
	 * Follows the same pattern as getKeyData, but keys the cipher with integrityBlockSalt and
	 * decrypts the encrypted key value.
	 */
	public byte[] getIntegrityKey()
	{
		if (integrityKey == null)
		{
			byte[] salt = encrypt(integrityBlockSalt);
			BlockCipherState blockCipher = cipherFactory.createState(salt, encryptionParams.getSaltValue());
			integrityKey = transform(encryptionParams.getEncryptedKeyValue(), blockCipher);
		}
		return integrityKey;
	}

	private byte[] transform(byte[] data, BlockCipherState blockCipher)
	{
		return blockCipher.process(data, 0, SystemArray.wrap(data).getLength());
	}

	/**
	 * Hashes derivedKey followed by data, then resizes the digest to segmentSize bytes with
	 * ByteArrayResizer.
	 */
	public byte[] encrypt(byte[] data)
	{
		return ByteArrayResizer.resize(cipher.computeHash(ArrayUtils.concat(derivedKey, data)), segmentSize);
	}

	private static final byte[] integrityBlockSalt = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

}
