/*
 * Writes a whole project into a byte output stream.
 */
package com.aspose.tasks;

interface DocumentWriter
{
	void write(Project source, com.aspose.tasks.private_.io.ByteOutputStream output);
}
