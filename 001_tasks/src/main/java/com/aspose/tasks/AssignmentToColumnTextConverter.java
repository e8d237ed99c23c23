package com.aspose.tasks;

/**
 * Gives the text a resource assignment shows in one column.
 */
interface AssignmentToColumnTextConverter
{
	/**
	 * Returns the cell text for one assignment, which AssignmentViewColumn shows unchanged.
	 */
	String invoke(ResourceAssignment assignment);
}
