/*
 * Marks a render source drawn as a parent-task cell; renderParentTask takes it.
 */
package com.aspose.tasks;

interface ArrowElement extends RenderSource
{
}
