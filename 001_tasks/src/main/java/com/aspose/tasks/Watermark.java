/*
 * A group task used for summaries; createSummary returns one.
 */
package com.aspose.tasks;

interface Watermark extends GroupTask
{
}
