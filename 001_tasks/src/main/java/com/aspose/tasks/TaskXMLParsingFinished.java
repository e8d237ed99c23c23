package com.aspose.tasks;

/**
 * Handles the end of reading one task from XML.
 */
interface TaskXMLParsingFinished
{
	/**
	 * Called with the task's XML element and the task read from it.
	 */
	void invoke(com.aspose.tasks.private_.xml.XmlElement element, Task task);
}
