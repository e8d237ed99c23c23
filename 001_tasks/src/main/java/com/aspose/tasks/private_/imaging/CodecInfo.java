package com.aspose.tasks.private_.imaging;

import com.aspose.tasks.private_.imageio.ImageCodec;
import com.aspose.tasks.private_.ms.System.Guid;

import java.util.Collection;
import java.util.HashMap;

/**
 Represents a codec.
 */
public final class CodecInfo implements Cloneable
{
	private Guid clsid = new Guid();
	private String name;
	private String shortName;
	private String mimeType;
	private int version;
	private String description;
	private Guid formatGuid = new Guid();
	private String filenameExtension;
	private byte[][] signaturePatterns;
	private byte[][] signatureMasks;
	private int flags;

	public CodecInfo()
	{
	}

	/**
	 @return Copies of all registered codecs.
	 */
	public static CodecInfo[] copyAll() {
		// The values come from the encoder map. Each entry is a new CodecInfo, but its Guids and
		// signature arrays are shared with the registered codec.
		HashMap readers = ImageCodec.getEncoderInfos();
		CodecInfo[] codecInfos = new CodecInfo[readers.size()];
		int i = 0;
		for (CodecInfo codec : (Collection<CodecInfo>) readers.values()) {
			codecInfos[i] = new CodecInfo();
			codecInfos[i].clsid = codec.clsid;
			codecInfos[i].formatGuid = codec.formatGuid;
			codecInfos[i].name = codec.name;
			codecInfos[i].shortName = codec.shortName;
			codecInfos[i].version = codec.version;
			codecInfos[i].mimeType = codec.mimeType;
			codecInfos[i].description = codec.description;
			codecInfos[i].filenameExtension = codec.filenameExtension;
			codecInfos[i].signaturePatterns = codec.signaturePatterns;
			codecInfos[i].signatureMasks = codec.signatureMasks;
			codecInfos[i].flags = codec.flags;
			i++;
		}
		return codecInfos;
	}

	/**
	 @return A GUID which identifies the codec.
	 */
	public Guid getClsid() {
		// Returns the field itself, so changing the returned Guid changes this codec.
		return clsid;
	}

	/**
	 * Despite the name, this copies the given value into this codec's clsid.
	 */
	public void copyClsidTo(Guid value) {
		value.copyTo(this.clsid);
	}


	/**
	 Sets the name of the codec.
	 @param name The codec name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 Returns the MIME type for the codec.
	 @return The MIME type for the codec.
	 */
	public String getShortName()
	{
		return mimeType;
	}

	/**
	 Sets the MIME type for the codec.
	 @param mimeType The MIME type for the codec.
	 */
	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	/**
	 Returns the version of the codec.
	 @return The version of the codec.
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 Sets the version of the codec.
	 @param version The version of the codec.
	 */
	public void setVersion(int version)
	{
		this.version = version;
	}

	/**
	 Sets the description of the codec.
	 @param description The description of the codec.
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 The GUID of the codec's file format.
	 */
	public Guid getFormatGuid() {
		return formatGuid;
	}
	/**
	 * Copies the given value into this codec's format Guid, not out of it.
	 */
	public void copyFormatGuidTo(Guid value) {
		value.copyTo(this.formatGuid);
	}

	/**
	 Gets or sets the filename extension of the codec.
	 */
	public String getFilenameExtension()
	{
		return filenameExtension;
	}
	public void setFilenameExtension(String value)
	{
		filenameExtension = value;
	}

	/**
	 Sets the pattern of the signature.
	 @param signaturePatterns The pattern of the signature.
	 */
	public void setSignaturePatterns(byte[][] signaturePatterns)
	{
		this.signaturePatterns = signaturePatterns;
	}
	/**
	 Sets the mask of the signature.
	 @param signatureMasks The mask of the signature.
	 */
	public void setSignatureMasks(byte[][] signatureMasks)
	{
		this.signatureMasks = signatureMasks;
	}

	/**
	 Sets the flags of the codec.
	 @param flags The flags of the codec.
	 */
	public void setFlags(int flags)
	{
		this.flags=flags;
	}
}
