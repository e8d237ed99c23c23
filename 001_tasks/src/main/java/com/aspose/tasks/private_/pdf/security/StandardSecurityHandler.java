/*
 * Builds the /Standard encryption dictionary for a PDF and the keys it needs. The constructor
 * reads the document's encryption settings, sets revision and key length, adjusts the permission
 * bits, then derives the owner key, the file encryption key and the user key. That order matters,
 * because the encryption key hashes the owner key and permissions, and the user key is built from
 * the encryption key. writeTo emits the dictionary, and createObjectKey derives a per-object key
 * from the encryption key.
 */
package com.aspose.tasks.private_.pdf.security;

import com.aspose.tasks.private_.Exceptions.ArgumentException;
import com.aspose.tasks.private_.Exceptions.InvalidOperationException;
import com.aspose.tasks.private_.crypto.CipherContext;
import com.aspose.tasks.private_.diagnostics.ErrorReporter;
import com.aspose.tasks.private_.encodings.DefaultOptions;
import com.aspose.tasks.private_.pdf.PdfDocument;
import com.aspose.tasks.private_.pdf.PdfObject;
import com.aspose.tasks.private_.pdf.PdfWriter;
import com.aspose.tasks.private_.ms.System.DurationMath;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;
import com.aspose.tasks.private_.ms.System.StringHelper;

public class StandardSecurityHandler extends PdfObject
{
	private byte[] ownerKey;
	private byte[] userKey;
	private byte[] encryptionKey;
	private int permissions;
	private int revision;
	private int keyLength;
	/**
	 * Scratch buffer overwritten on each createObjectKey call.
	 */
	private byte[] objectKey = new byte[5];
	private final com.aspose.tasks.private_.crypto.Rc4Cipher cipher = new com.aspose.tasks.private_.crypto.Rc4Cipher();
	/**
	 * Fixed 32-byte table used to pad passwords and as input to the user key.
	 */
	private static final byte[] passwordPadding = new byte[] {
		0x28, (byte)0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte)0x8A, 0x41, 0x64, 0x00,
		0x4E, 0x56, (byte)0xFF, (byte)0xFA, 0x01, 0x08, 0x2E, 0x2E, 0x00,
		(byte)0xB6, (byte)0xD0, 0x68, 0x3E, (byte)0x80, 0x2F, 0x0C, (byte)0xA9,
		(byte)0xFE, 0x64, 0x53, 0x69, 0x7A };
	
	private static final byte[] aesSalt = new byte[] { 0x00, 0x00, 0x00, 0x00 };
	
	public StandardSecurityHandler(PdfDocument document, byte[] id)
	{
		super(document);
		final EncryptionSettings info = document.getOptions().getEncryptionSettings();
		ErrorReporter.assertTrue(info != null);
		// Must run before the permission adjustment, which reads revision.
		setEncryptionMode(info.getEncryptionMode());
		permissions = info.getPermissions();
		// set the reserved permission bits for the revision and clear the two lowest bits
		permissions |= revision != 3 && revision != 4 ? -64 : -3904;
		// Example: permissions 4 at revision 2 become 4 | -64 = -60, and clearing bits 0 and 1
		// leaves -60.
		permissions &= ~3;
		byte[] userPassword = StringHelper.isNotEmpty(info
				.getUserPassword()) ? DefaultOptions.getEncoding().getBytes(
				info.getUserPassword()) : com.aspose.tasks.private_.util.ByteArrays.EMPTY;
		// An empty owner password falls back to the document id bytes.
		byte[] ownerPassword = StringHelper.isNotEmpty(info
				.getOwnerPassword()) ? DefaultOptions.getEncoding().getBytes(
				info.getOwnerPassword()) : id;
		computeOwnerKey(userPassword, ownerPassword);
		computeEncryptionKey(id, userPassword);
		computeUserKey(id);
	}
	
	/**
	 * O and U are written as hex strings. Revision 2 writes V 1; revision 3 writes V 2 with Length
	 * 128; any other revision throws.
	 */
	@Override
	public void writeTo(PdfWriter writer)
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.write("/Filter /Standard");
		writer.writeEntry("/O", StringConcat
				.format("<{0}>", new Object[]
						{
						StringHelper.toHexString(ownerKey) }));
		writer.writeEntry("/U", StringConcat
				.format("<{0}>", new Object[]
						{
						StringHelper.toHexString(userKey) }));
		writer.writeIntEntry("/P", permissions);
		writer.writeIntEntry("/R", revision);
		switch (revision)
		{
			case 2:
				writer.writeIntEntry("/V", 1);
				break;
			case 3:
				writer.writeIntEntry("/V", 2);
				writer.writeIntEntry("/Length", 128);
				break;
			default:
				throw new InvalidOperationException(
						"Unexpected encryption method.");
		}
		
		writer.endDictionary();
		writer.endObject();
	}
	
	/**
	 * Hashes the encryption key followed by five bytes: the low three bytes of the object number
	 * and the low two of the generation, least significant first.
	 */
	public ObjectCipherKey createObjectKey(
			int objectNumber,
			int objectGeneration)
	{
		// Example: object 258, generation 1 gives bytes 2, 1, 0, 1, 0.
		objectKey[0] = (byte)objectNumber;
		objectKey[1] = (byte)(objectNumber >> 8);
		objectKey[2] = (byte)(objectNumber >> 16);
		objectKey[3] = (byte)objectGeneration;
		objectKey[4] = (byte)(objectGeneration >> 8);
		CipherContext context = new CipherContext();
		
		context.update(encryptionKey, SystemArray.wrap(encryptionKey)
				.getLength());
		context.update(objectKey, SystemArray.wrap(objectKey)
				.getLength());
		
		if (revision == 4)
		{
			context.update(aesSalt, SystemArray.wrap(objectKey)
					.getLength());
		}
		
		context.finish();
		byte[] result = context.getHash();
		// The key length is the encryption key length plus 5, capped at 16: 40-bit keys give 10
		// and 128-bit keys give 16.
		int objLength = SystemArray.wrap(encryptionKey)
				.getLength() + 5;
		if (objLength > 16)
		{
			objLength = 16;
		}
		
		return new ObjectCipherKey(result, objLength);
	}

	/**
	 * Mode 0 selects 40-bit keys with revision 2, mode 1 selects 128-bit keys with revision 3, and
	 * anything else throws ArgumentException.
	 */
	private void setEncryptionMode(int mode)
	{
		switch (mode)
		{
			case 0:
				keyLength = 40;
				revision = 2;
				break;
			case 1:
				keyLength = 128;
				revision = 3;
				break;
			default:
				throw new ArgumentException("Invalid encryption mode.");
		}
	}
	
	/**
	 * Falls back to the user password when the owner bytes are null or empty, then hashes the
	 * padded owner password.
	 */
	private void computeOwnerKey(
			byte[] userPadBytes,
			byte[] ownerPadBytes)
	{
		ownerKey = new byte[32];
		byte[] ownerPass = padPassword(ownerPadBytes);
		if (ownerPadBytes == null
				|| SystemArray.wrap(ownerPadBytes)
						.getLength() == 0)
		{
			ownerPass = padPassword(userPadBytes);
		}
		
		CipherContext md5 = new CipherContext();
		byte[] hashData = md5.computeHash(ownerPass);
		byte[] userPass = padPassword(userPadBytes);
		// For revisions 3 and 4, the first keyLength/8 bytes of the hash are rehashed 50 times in
		// place. The padded user password is then encrypted 20 times, each round keyed by the hash
		// bytes XOR the round number.
		if (revision == 3 || revision == 4)
		{
			byte[] key = new byte[keyLength / 8];
			// this is the difference between 40-bit and 128-bit encryption
			md5 = new CipherContext();
			try
			{
				for (int i = 0; i < 50; i++)
				{
					SystemArray.copy(SystemArray
							.wrap(md5.computeHashRange(hashData, 0, SystemArray
									.wrap(key)
									.getLength())), 0, SystemArray
							.wrap(hashData), 0, SystemArray.wrap(key)
							.getLength());
				}
			}
			finally
			{
				if (md5 != null)
				{
					md5.dispose();
				}
			}
			
			SystemArray.copy(SystemArray.wrap(userPass), 0, SystemArray
					.wrap(ownerKey), 0, 32);
			for (int i = 0; i < 20; i++)
			{
				for (int j = 0; j < SystemArray.wrap(key).getLength(); j++)
				{
					// Example: round 3 with hash byte 0x10 gives key byte 0x13.
					key[j] = (byte)(hashData[j] & 0xff ^ i);
				}
				
				cipher.setKey(key);
				cipher.encrypt(ownerKey);
			}
		}
		else
		{
			// Revision 2 uses the first 5 hash bytes as the key and encrypts the padded user
			// password once.
			cipher.setKeyRange(hashData, 0, 5);
			cipher.encryptTo(userPass, ownerKey);
		}
	}
	
	/**
	 * Hashes the padded user password (32 bytes), the owner key (32 bytes), the permissions and,
	 * if present, the id. The first keyLength/8 bytes of the hash become the key: 5 for 40-bit and
	 * 16 for 128-bit.
	 */
	private void computeEncryptionKey(
			byte[] id,
			byte[] userPadBytes)
	{
		encryptionKey = new byte[keyLength / 8];
		CipherContext md5 = new CipherContext();
		byte[] userPass = padPassword(userPadBytes);
		md5.update(userPass, SystemArray.wrap(userPass)
				.getLength());
		md5.update(ownerKey, SystemArray.wrap(ownerKey).getLength());
		byte[] pBytes = new byte[4];
		// Permissions are fed least significant byte first, so -60 gives C4 FF FF FF.
		pBytes[0] = (byte)permissions;
		pBytes[1] = (byte)(permissions >> 8);
		pBytes[2] = (byte)(permissions >> 16);
		pBytes[3] = (byte)(permissions >> 24);
		md5.update(pBytes, 4);
		if (id != null)
		{
			md5.update(id, SystemArray.wrap(id).getLength());
		}
		
		md5.finish();
		byte[] mdResult = md5.getHash();
		byte[] key = new byte[SystemArray.wrap(encryptionKey)
				.getLength()];
		SystemArray.copy(SystemArray.wrap(mdResult), 0, SystemArray
				.wrap(key), 0, SystemArray.wrap(encryptionKey).getLength());
		
		// The truncated key is rehashed 50 times, each time keeping its first keyLength/8 bytes.
		if (revision == 3 || revision == 4)
		{
			// this is the difference between 40-bit and 128-bit encryption
			md5 = new CipherContext();
			try
			{
				for (int i = 0; i < 50; i++)
				{
					SystemArray.copy(
							SystemArray.wrap(md5.computeHash(key)), 0, SystemArray
									.wrap(key), 0, SystemArray.wrap(
									encryptionKey).getLength());
				}
			}
			finally
			{
				if (md5 != null)
				{
					md5.dispose();
				}
			}
		}
		
		SystemArray.copy(SystemArray.wrap(key), 0, SystemArray
				.wrap(encryptionKey), 0, SystemArray
				.wrap(encryptionKey).getLength());
	}
	
	/**
	 * Unlike computeEncryptionKey, this path uses id without a null check.
	 */
	private void computeUserKey(byte[] id)
	{
		userKey = new byte[32];
		if (revision == 3 || revision == 4)
		{
			CipherContext md5 = new CipherContext();
			md5.update(passwordPadding, SystemArray
					.wrap(passwordPadding).getLength());
			md5.update(id, SystemArray.wrap(id).getLength());
			md5.finish();
			byte[] digest = md5.getHash();
			// The first 16 bytes of userKey take the hash of the padding table and id, and the
			// last 16 stay zero.
			SystemArray.copy(SystemArray.wrap(digest), 0, SystemArray
					.wrap(userKey), 0, 16);
			for (int i = 16; i < 32; i++)
			{
				userKey[i] = 0;
			}
			
			// Twenty rounds encrypt those 16 bytes, each keyed by the encryption key XOR the round
			// number; the digest buffer is reused to hold that key.
			for (int i = 0; i < 20; i++)
			{
				for (int j = 0; j < SystemArray.wrap(encryptionKey)
						.getLength(); j++)
				{
					digest[j] = (byte)(encryptionKey[j] & 0xff ^ i);
				}
				
				cipher.setKeyRange(digest, 0, SystemArray
						.wrap(encryptionKey).getLength());
				cipher.encryptRange(userKey, 0, 16);
			}
		}
		else
		{
			// Revision 2 encrypts the padding table once with the encryption key.
			cipher.setKey(encryptionKey);
			cipher.encryptTo(passwordPadding, userKey);
		}
	}
	
	/**
	 * Always returns 32 bytes. Password bytes beyond 32 are dropped, and a null or empty password
	 * yields a copy of the padding table.
	 */
	private static byte[] padPassword(byte[] userPassword)
	{
		byte[] userPad = new byte[32];
		if (userPassword == null
				|| SystemArray.wrap(userPassword).getLength() == 0)
		{
			SystemArray.copy(SystemArray.wrap(passwordPadding), 0,
					SystemArray.wrap(userPad), 0, 32);
			return userPad;
		}
		
		SystemArray.copy(SystemArray.wrap(userPassword), 0,
				SystemArray.wrap(userPad), 0, DurationMath.min(
				SystemArray.wrap(userPassword).getLength(), 32));
		// A shorter password is followed by the first bytes of the table; a 5-byte password gets
		// the first 27.
		if (SystemArray.wrap(userPassword).getLength() < 32)
		{
			SystemArray
					.copy(SystemArray.wrap(passwordPadding), 0, SystemArray
							.wrap(userPad), SystemArray.wrap(
							userPassword).getLength(), 32 - SystemArray
							.wrap(userPassword).getLength());
		}
		
		return userPad;
	}
}
