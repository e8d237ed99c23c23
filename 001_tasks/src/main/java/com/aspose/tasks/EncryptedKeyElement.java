package com.aspose.tasks;

import com.aspose.tasks.private_.crypto.HashAlgorithm;
import com.aspose.tasks.private_.ms.System.UInt32;

/**
 * The encrypted key of an encrypted file, read from its XML node: the key-encryption settings
 * every key element has, plus the spin count of the password hash and the encrypted verifier and
 * key values.
 */
class EncryptedKeyElement extends KeyDataElement
{
	private final long spinCount;
	private final long keyBits;
	private final byte[] encryptedVerifierHashInput;
	private final byte[] encryptedVerifierHashValue;
	private final byte[] encryptedKeyValue;

	EncryptedKeyElement(com.aspose.tasks.private_.xml.XmlNode info)
	{
		super(info);
		// spinCount and keyBits are unsigned 32-bit values, kept in longs so values above 2^31-1
		// stay positive.
		this.spinCount = UInt32.parse(info.getSetting("spinCount"));
		this.keyBits = UInt32.parse(info.getSetting("keyBits"));
		// The values must be standard Base64; a malformed one makes decode throw
		// IllegalArgumentException.
		java.util.Base64.Decoder decoder = java.util.Base64.getDecoder();
		this.encryptedVerifierHashInput = decoder.decode(info.getSetting("encryptedVerifierHashInput"));
		this.encryptedVerifierHashValue = decoder.decode(info.getSetting("encryptedVerifierHashValue"));
		this.encryptedKeyValue = decoder.decode(info.getSetting("encryptedKeyValue"));
	}

	HashAlgorithm createHash()
	{
		return createHashAlgorithm();
	}

	long getSpinCount()
	{
		return spinCount;
	}

	long getKeyBits()
	{
		return keyBits;
	}

	byte[] getEncryptedVerifierHashInput()
	{
		return encryptedVerifierHashInput;
	}

	byte[] getEncryptedVerifierHashValue()
	{
		return encryptedVerifierHashValue;
	}

	byte[] getEncryptedKeyValue()
	{
		return encryptedKeyValue;
	}
}
