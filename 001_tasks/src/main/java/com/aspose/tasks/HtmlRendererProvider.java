/*
 * Hands out one shared HtmlRenderVisitor at priority 1, so EmptyCell passes through to it.
 */
package com.aspose.tasks;

class HtmlRendererProvider implements RendererFactoryInterface
{
	private HtmlRenderVisitor renderer = new HtmlRenderVisitor();

	@Override
	public RenderVisitor getRenderer()
	{
		return renderer;
	}

	@Override
	public int getPriority()
	{
		return 1;
	}
}
