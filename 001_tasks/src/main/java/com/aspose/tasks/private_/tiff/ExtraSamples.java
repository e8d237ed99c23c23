/*
 * Registers three named integer constants, Unspecified, Associated and Unassociated, with values
 * 0, 1 and 2; the private constructor prevents instances.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.EnumBase;

final class ExtraSamples extends EnumBase
{
	private ExtraSamples()
	{
	}

	static
	{
		register(new EnumDescriptor(ExtraSamples.class, Integer.class)
		{

			{
				addConstant("Unspecified", 0L);
				addConstant("Associated", 1L);
				addConstant("Unassociated", 2L);
			}
		});
	}


}
