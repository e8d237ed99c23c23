package com.aspose.tasks;

/**
 * Gives the text a task shows in one column (or on its bar).
 */
interface TaskToColumnTextConverter
{
	/**
	 * Takes the task whose column or bar text is wanted and returns that text.
	 */
	String invoke(Task task);
}
