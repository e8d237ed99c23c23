package com.aspose.tasks.private_.pdf.security;

/**
 * Standard security settings: the mode (0 RC4 40-bit, 1 RC4 128-bit), the permission bits and
 * the passwords.
 */
public class EncryptionSettings
{
	private final String userPassword;
	private final String ownerPassword;
	/**
	 * Values are kept as given; nothing here checks the mode or the permission bits.
	 */
	private final int permissions;
	private final int encryptionMode;

	public EncryptionSettings(String userPassword, String ownerPassword, int permissions, int encryptionMode)
	{
		this.userPassword = userPassword;
		this.ownerPassword = ownerPassword;
		this.permissions = permissions;
		this.encryptionMode = encryptionMode;
	}

	public String getUserPassword()
	{
		return this.userPassword;
	}

	public String getOwnerPassword()
	{
		return this.ownerPassword;
	}

	public int getPermissions()
	{
		return this.permissions;
	}

	public int getEncryptionMode()
	{
		return this.encryptionMode;
	}
}
