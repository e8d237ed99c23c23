/*
 * Registers codes 1 and 2 with EnumBase so ImageFileDirectory.setPlanarConfiguration can check
 * values through EnumBase.isDefined.
 */
package com.aspose.tasks.private_.tiff;

import com.aspose.tasks.private_.ms.System.EnumBase;

/**
 * Values of the TIFF tag "Planar Configuration".
 */

final class PlanarConfiguration extends EnumBase {

	private PlanarConfiguration()
	{}

	static 
	{
		EnumBase.register(new EnumDescriptor(PlanarConfiguration.class, Integer.class) {{

			define("Contiguous", 1);
			define("Separate", 2);
		}});	
	}	
	
		
}
