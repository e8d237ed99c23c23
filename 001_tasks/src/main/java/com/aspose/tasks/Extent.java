/*
 * A counted span with a start and an end value.
 */
package com.aspose.tasks;

interface Extent extends Countable
{

	int getStart();

	int getEnd();
}
