package com.aspose.tasks;

/**
 * Determines how the project is saved as XAML: the pages become FixedPage content and the
 * images go to a resources folder.
 */
public class XamlOptions extends SaveOptions
{
	private String resourcesFolder = "";

	public XamlOptions()
	{
		saveFormat = 9;
		// The saver holds this options object, so the resources folder is read when saving rather
		// than now.
		setSaver(new XamlProjectSaver(this));
	}

	/**
	 * The folder the images are saved to and referred to by; empty means the working folder.
	 */
	public String getResourcesFolder()
	{
		return resourcesFolder;
	}

	public void setResourcesFolder(String value)
	{
		// null becomes empty, so the saver never receives null.
		resourcesFolder = value == null ? "" : value;
	}
}
