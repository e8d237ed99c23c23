package com.aspose.tasks.private_.imaging;

/**
 One encoder setting: the encoder it is for and its value. Value type 4 is a 32-bit integer.
 */
public final class EncoderParameter
{
	private final Encoder encoder;
	private final int value;

	public EncoderParameter(Encoder encoder, int value)
	{
		this.encoder = encoder;
		this.value = value;
	}

	public Encoder getEncoder()
	{
		return encoder;
	}

	public int getValue()
	{
		return value;
	}

	public int getValueType()
	{
		// Always 4, since a parameter holds exactly one 32-bit integer.
		return 4;
	}

	public int getNumberOfValues()
	{
		return 1;
	}
}
