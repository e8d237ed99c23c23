/*
 * Describes a column by width, name and alignment, and gives its text for an object.
 */
package com.aspose.tasks;

interface Column
{

	int getWidth();

	String getName();

	String getText(Object obj);

	int getStringAlignment();
}
