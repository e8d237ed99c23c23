package com.aspose.tasks;

import com.aspose.tasks.private_.document.XpsDocument;

/**
 * Determines how the project is saved as XPS.
 */
public class XpsOptions extends SaveOptions
{
	/**
	 * Created once per options object; getRenderOptions returns this same instance to be changed
	 * in place.
	 */
	private final XpsDocument.RenderOptions renderOptions = new XpsDocument.RenderOptions();

	public XpsOptions()
	{
		saveFormat = 8;
		setSaver(new XpsProjectSaver(this));
	}

	XpsDocument.RenderOptions getRenderOptions()
	{
		return renderOptions;
	}
}
