package com.aspose.tasks;

/**
 * A calculation over a project or task tree: initialize with the object to work on, then
 * execute.
 */
interface ProjectProcessor
{

	void initialize(Object value);

	void execute();
}
