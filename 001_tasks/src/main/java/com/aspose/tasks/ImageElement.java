/*
 * A render item drawn between a start point and an end point with a bend.
 */
package com.aspose.tasks;

interface ImageElement extends RenderItem
{
	com.aspose.tasks.private_.drawing.Point2 getStart();

	com.aspose.tasks.private_.drawing.Point2 getEnd();

	float getBend();
}
