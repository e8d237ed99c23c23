package com.aspose.tasks;

/**
 * Writes one object into an XML element; index is the object's position in its list.
 */
interface FieldWriter
{
	void write(Object obj, com.aspose.tasks.private_.xml.XmlElement element, int index);
}
