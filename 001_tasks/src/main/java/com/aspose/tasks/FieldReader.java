package com.aspose.tasks;

/**
 * Reads one object's fields from an XML element. path[0] holds the element path the reader is at,
 * which a reader updates while it reads so that an error can name the element.
 */
interface FieldReader
{
	void read(com.aspose.tasks.private_.xml.XmlElement element, Object obj, String[] path);
}
