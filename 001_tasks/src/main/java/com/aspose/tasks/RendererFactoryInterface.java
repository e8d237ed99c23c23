/*
 * Supplies a render visitor and a priority; EmptyCell skips drawing at priority 0.
 */
package com.aspose.tasks;

interface RendererFactoryInterface
{

	RenderVisitor getRenderer();

	int getPriority();
}
