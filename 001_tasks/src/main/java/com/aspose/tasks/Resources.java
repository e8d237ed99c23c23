/*
 * Keeps a fixed table of message texts and weekday initials keyed by name. The static initializer
 * fills it once and getString reads it.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.IntegerMap;

class Resources
{
	/**
	 * The map is shared by all callers, and the shown code adds entries only in the static block.
	 */
	private static IntegerMap strings = new IntegerMap();
	
	static
	{
		// Texts containing {0} or {1} are returned with the placeholders unfilled, so substituting
		// the values is left to the caller.
		strings.add("BadDateRange", "Selected date range is unacceptable.");
		strings.add("BadScale", "The project can't be rendered with this scale value.");
		strings.add("FactoryNotDefined", "Renderer factory not defined for '{0}'.");
		strings.add("FileNotExistsError", "File '{0}' not found.");
		strings.add("FormatNotSupported", "Required format is not supported yet.");
		// Day names map to single initials, so Saturday and Sunday both give "S", and Tuesday and
		// Thursday both give "T".
		strings.add("Friday", "F");
		strings.add("HtmlParamExpected", "Parameter of BaseHtmlRenederParam type was expected for html rendering.");
		strings.add("ImageParamExpected", "Parameter of BaseImageRenederParam type was expected for image rendering.");
		strings.add("Monday", "M");
		strings.add("NoTasksInProject", "There are no tasks in the project.");
		strings.add("PageOutOfRange", "Page number '{0}' is out of range.");
		strings.add("RendererNotSupport", "The renderer '{0}' does not support '{1}' type.");
		strings.add("Saturday", "S");
		strings.add("Sunday", "S");
		strings.add("TaskName", "Task name");
		strings.add("Thursday", "T");
		strings.add("Tuesday", "T");
		strings.add("Wednesday", "W");
	}

	public static String getString(String key)
	{
		// Casts the stored value for the key to String.
		return (String)strings.get(key);
	}
}
