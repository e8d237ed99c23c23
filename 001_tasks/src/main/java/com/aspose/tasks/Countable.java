/*
 * Exposes one count of items, which extents build on.
 */
package com.aspose.tasks;

interface Countable
{

	int getCount();
}
