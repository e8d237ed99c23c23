package com.aspose.tasks;

/** 
 Determines how the project file should be saved in the SVG format.
*/
public class SvgOptions extends SaveOptions
{
	/**
	 * Uses format code 10 with an SVG saver that keeps no reference to these options.
	 */
	public SvgOptions()
	{
		saveFormat = 10;
		setSaver(new SvgSaver());
	}
}
