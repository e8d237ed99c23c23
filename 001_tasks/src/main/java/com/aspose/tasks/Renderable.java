/*
 * Binds a renderer factory, then renders with parameters; EmptyCell renders empty when unbound.
 */
package com.aspose.tasks;

interface Renderable
{

	void bindRenderer(RendererFactoryInterface rendererFactory);

	IRenderResult render(IRenderParam param);
}
