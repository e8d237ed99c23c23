package com.aspose.tasks;

/**
 * Gives the text a resource shows in one column.
 */
interface ResourceToColumnTextConverter
{
	/**
	 * ResourceViewColumn passes its argument on unchecked, so a null resource can arrive here.
	 */
	String invoke(Resource resource);
}
