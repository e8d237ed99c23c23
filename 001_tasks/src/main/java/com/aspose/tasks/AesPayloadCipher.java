/*
 * Encrypts and decrypts byte payloads with a block cipher whose settings come from an XML key
 * descriptor held in the inherited data array. The constructor first parses that descriptor
 * through loadKeyData and then builds the key context, cipher engine and hash engine from it, so
 * every later call depends on that order. Both payload methods split the body into 4096-byte
 * segments and restart the cipher for each one with a vector derived from the salt and the segment
 * number. encryptPayload writes the layout that decryptPayload reads.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.crypto.BlockCipherState;
import com.aspose.tasks.private_.crypto.HashAlgorithm;
import com.aspose.tasks.private_.crypto.SymmetricEngine;
import com.aspose.tasks.private_.ms.System.BitConverter;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.xml.ProjectXmlContext;

/**
 * Decrypts a payload in 4096-byte segments. The key descriptor is XML stored in `data` after an
 * 8-byte header, and the first two 16-bit header values feed `LinkedPair`.
 */
class AesPayloadCipher extends AbstractCipher
{
	private LinkedPair keyInfo;
	private final CipherContext cipherContext;
	private SymmetricEngine symmetricEngine;
	private HashAlgorithm macEngine;
	private int blockSize;

	public AesPayloadCipher(String filePath, byte cipherType, byte[] data)
	{
		super(filePath, cipherType, data);
		loadKeyData();
		cipherContext = new CipherContext(filePath, keyInfo.getSecondary());
		symmetricEngine = keyInfo.getPrimary().createCipher();
		macEngine = keyInfo.getPrimary().createHashAlgorithm();
		// Block length in bytes, so 128 bits gives 16. It is both the step of each processBlock
		// call and the length of every derived vector.
		blockSize = symmetricEngine.getBlockBits() / 8;
	}

	@Override
	public byte[] encrypt(byte[] unencryptedData)
	{
		return encryptPayload(unencryptedData);
	}

	@Override
	public byte[] decrypt(byte[] encryptedData)
	{
		return decryptPayload(encryptedData);
	}

	private void loadKeyData()
	{
		final String xml = DefaultOptions.getUtf8().getString(extractPayload());
		final ProjectXmlContext context = new ProjectXmlContext();
		context.load(xml);
		keyInfo = new LinkedPair(BinaryUtil.readInt16(data, 0), BinaryUtil.readInt16(data, 2));
		// Both elements are looked up in the same parsed tree. The primary supplies the salt,
		// cipher and hash, and the secondary goes to CipherContext for the key.
		keyInfo.setPrimary(new KeyDataElement(BaselineConverter.findElement(context.getRoot(), "keyData")));
		keyInfo.setSecondary(new EncryptedKeyElement(BaselineConverter.findElement(context.getRoot(), "p:encryptedKey")));
	}

	@Override
	public boolean isValid()
	{
		return cipherContext.isReady();
	}

	public byte[] decryptPayload(byte[] encryptedData)
	{
		final byte[] key = cipherContext.getKey();
		final byte[] saltValue = keyInfo.getPrimary().getSaltValue();
		BlockCipherState blockCipher = null;
		int blockIndex = 0;
		// The body after the header is rounded down to 16 bytes and one more block is added, so
		// 5016 input bytes give (5008 / 16 + 1) * 16 = 5024 and the tail after the copy stays
		// zero.
		byte[] unencryptedData = new byte[((SystemArray.wrap(encryptedData).getLength() - 8) / 16 + 1) * 16];
		// the first 8 bytes hold the plain size, the cipher text follows
		int szUnencryptedData = BinaryUtil.readInt32(encryptedData, 0);
		// A stored size that is negative or longer than the buffer is rejected before any copy, so
		// the final trimmed copy cannot run past the buffer.
		if (szUnencryptedData < 0 || szUnencryptedData > SystemArray.wrap(unencryptedData).getLength())
		{
			throw new IllegalArgumentException("Invalid plain size in encrypted data.");
		}

		SystemArray.copy(SystemArray.wrap(encryptedData), 8, SystemArray.wrap(unencryptedData), 0, SystemArray.wrap(encryptedData).getLength() - 8);
		for (int blockOffset = 0; blockOffset < SystemArray.wrap(unencryptedData).getLength();)
		{
			// a new cipher state is started for every 4096-byte segment, its vector made from the
			// segment number
			if (blockOffset % 4096 == 0)
			{
				blockCipher = symmetricEngine.createState(key, deriveKeyStream(saltValue, BitConverter.getBytes(blockIndex++)));
			}
			// Decryption works in place, and the offset advances by what processBlock reports. A
			// new state starts only when the offset lands exactly on a multiple of 4096.
			blockOffset += blockCipher.processBlock(unencryptedData, blockOffset, blockSize, unencryptedData, blockOffset);
		}
		byte[] result = new byte[szUnencryptedData];
		SystemArray.copy(SystemArray.wrap(unencryptedData), SystemArray.wrap(result), szUnencryptedData);
		// The padded plain-text buffer is cleared after the trimmed copy has been taken.
		wipeBuffer(unencryptedData);
		return result;
	}

	/**
	 * The inverse of decryptPayload: the plain size in the first 8 bytes, then the data padded
	 * with zeros to whole blocks and encrypted in 4096-byte segments.
	 */
	public byte[] encryptPayload(byte[] unencryptedData)
	{
		final byte[] key = cipherContext.getKey();
		final byte[] saltValue = keyInfo.getPrimary().getSaltValue();
		int length = SystemArray.wrap(unencryptedData).getLength();
		// The result is the header plus the data rounded up to whole blocks, so 5000 bytes with
		// 16-byte blocks give 8 + 5008 = 5016.
		byte[] result = new byte[8 + (length + blockSize - 1) / blockSize * blockSize];
		// The original length is stored so the reader can drop the zero padding.
		BinaryUtil.writeInt32(length, result, 0);
		BinaryUtil.copyBytes(unencryptedData, result, 8);
		BlockCipherState blockCipher = null;
		int blockIndex = 0;
		for (int blockOffset = 8; blockOffset < result.length;)
		{
			// Segments are counted from the end of the header. With 5016 bytes, new states start
			// at offsets 8 (segment 0) and 4104 (segment 1), which match decryptPayload's offsets
			// 0 and 4096.
			if ((blockOffset - 8) % 4096 == 0)
			{
				blockCipher = symmetricEngine.createEncryptState(key, deriveKeyStream(saltValue, BitConverter.getBytes(blockIndex++)));
			}
			blockOffset += blockCipher.processBlock(result, blockOffset, blockSize, result, blockOffset);
		}
		return result;
	}

	private byte[] extractPayload()
	{
		// The 8-byte header is skipped. Data shorter than 8 bytes gives a negative array size and
		// throws.
		final byte[] xmlData = new byte[SystemArray.wrap(data).getLength() - 8];
		SystemArray.copy(SystemArray.wrap(data), 8, SystemArray.wrap(xmlData), 0, SystemArray.wrap(xmlData).getLength());
		return xmlData;
	}

	public byte[] deriveKeyStream(byte[] inputKey, byte[] blockKey)
	{
		// Without a block key, the salt itself, resized to blockSize, is the vector. Otherwise the
		// hash of the salt followed by the block key is resized to it.
		if (blockKey == null) return ByteArrayResizer.resize(inputKey, blockSize);
		return ByteArrayResizer.resize(macEngine.computeHash(ArrayUtils.concat(inputKey, blockKey)), blockSize);
	}

	private void wipeBuffer(byte[] buffer)
	{
		// Buffers under 16 bytes are overwritten with zeros in full.
		if (SystemArray.wrap(buffer).getLength() < 16)
		{
			BinaryUtil.copyBytes(new byte[SystemArray.wrap(buffer).getLength()], buffer, 0);
			return;
		}
		final byte[] sourceData = new byte[16];
		for (int blockOffset = 0; blockOffset < SystemArray.wrap(buffer).getLength(); blockOffset += 16 * 256)
		{
			BinaryUtil.copyBytes(sourceData, buffer, blockOffset);
		}
	}
}
