package com.aspose.tasks;

/** 
 Represents the method that will handle ProjectXMLParsingStarted event.
*/
public interface ProjectXMLParsingStarted
{
	/** 
	 Represents the method that will handle ProjectXMLParsingStarted event.
	 
	 @param xmlContext Xml serialization context.
	 
	 @param project Project object.
	*/
	void invoke(com.aspose.tasks.private_.xml.ProjectXmlContext xmlContext, Project project);
}
