/*
 * Registers the predictor values None as 1 and Horizontal as 2 with the enum registry, as Integer
 * values.
 */
package com.aspose.tasks.private_.tiff;

/**
 Represents predictor values.
 */
final class Predictor extends com.aspose.tasks.private_.ms.System.EnumBase
{
	private Predictor()
	{
	}

	static {
		register(new EnumDescriptor(Predictor.class,
				Integer.class) { {
			addValue("None", (long)1);
			addValue("Horizontal", (long)2);
		} });
	}
}
