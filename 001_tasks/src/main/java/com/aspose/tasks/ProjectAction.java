/*
 * Applies an operation to a project, writing into a byte stream.
 */
package com.aspose.tasks;

interface ProjectAction
{
	void apply(Project project, com.aspose.tasks.private_.io.ByteOutputStream stream);
}
