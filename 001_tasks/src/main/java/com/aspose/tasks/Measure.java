/*
 * An extent type with no members of its own.
 */
package com.aspose.tasks;

interface Measure extends Extent
{
}
