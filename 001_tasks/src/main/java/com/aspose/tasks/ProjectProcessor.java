package com.aspose.tasks;

/**
 * Takes values one at a time through handle and has a separate reset.
 */
interface ProjectProcessor
{

	void handle(Object value);

	void reset();
}
