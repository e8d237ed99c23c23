/*
 * Supplies layout bounds with column and row positions.
 */
package com.aspose.tasks;

interface LayoutProvider
{
	Bounds getLayout();
}
