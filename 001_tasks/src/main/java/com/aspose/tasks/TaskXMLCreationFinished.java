package com.aspose.tasks;

/** 
 Represents the method that will handle TaskXMLCreationFinished event
 of <see cref="T:com.aspose.tasks.ProjectWriter" /> object.
*/
public interface TaskXMLCreationFinished
{
	/** 
	 Represents the method that will handle TaskXMLCreationFinished event
	 of <see cref="T:com.aspose.tasks.ProjectWriter" /> object.
	 
	 @param taskNode Xml element the task was written to.
	 
	 @param task Task object.
	*/
	void invoke(com.aspose.tasks.private_.xml.XmlElement taskNode, Task task);
}
