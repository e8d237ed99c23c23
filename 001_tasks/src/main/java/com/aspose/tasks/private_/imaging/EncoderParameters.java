package com.aspose.tasks.private_.imaging;

/**
 The settings handed to an image encoder.
 */
public final class EncoderParameters
{
	private EncoderParameter[] params;

	public EncoderParameters(int count)
	{
		// All slots start null until filled through the array or replaced by setParams.
		params = new EncoderParameter[count];
	}

	public EncoderParameter[] getParams()
	{
		return params;
	}

	public void setParams(EncoderParameter[] value)
	{
		params = value;
	}
}
