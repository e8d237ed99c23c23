package com.aspose.tasks;

/** 
 Represents the method that will handle ProjectXMLCreationFinished event
 of <see cref="T:com.aspose.tasks.ProjectWriter" /> object.
*/
public interface ProjectXMLCreationFinished
{
	/** 
	 Represents the method that will handle ProjectXMLCreationFinished event
	 of <see cref="T:com.aspose.tasks.ProjectWriter" /> object.
	 
	 @param xmlContext Xml serialization context.
	 
	 @param project Project object.
	*/
	void invoke(com.aspose.tasks.private_.xml.ProjectXmlContext xmlContext, Project project);
}
